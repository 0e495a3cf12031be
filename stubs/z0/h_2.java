// Stand-in for Play Billing (see README).
// The purchases listener.
package z0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {

    void a( BillingResult billingResult, List<Purchase> purchases );
}
