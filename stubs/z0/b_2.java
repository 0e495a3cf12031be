// Stand-in for Play Billing (no registry here serves it under these shrunk names, and this machine has no Play Store).
// The acknowledge listener.
package z0;

import com.android.billingclient.api.BillingResult;

public interface b_2 {

    void a( BillingResult billingResult );
}
