// Stand-in for Play Billing (see README).
// The product details listener.
package z0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {

    void a( BillingResult billingResult, List<SkuDetails> skuDetailsList );
}
