// Stand-in for Play Billing (see README).
// The set-up listener.
package z0;

import com.android.billingclient.api.BillingResult;

public interface d_2 {

    void a( BillingResult billingResult );
}
