// Stand-in for Play Billing (see README).
// The acknowledge listener.
package z0;

import com.android.billingclient.api.BillingResult;

public interface b_2 {

    void a( BillingResult billingResult );
}
