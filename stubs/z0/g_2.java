// Stand-in for Play Billing (see README).
// The purchase history listener.
package z0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface g_2 {

    void a( BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistory );
}
