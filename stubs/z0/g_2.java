// Stand-in for Play Billing (no registry here serves it under these shrunk names, and this machine has no Play Store).
// The purchase history listener.
package z0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface g_2 {

    void a( BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistory );
}
