// Stand-in for Play Billing (see README).
// The buy intent call with extra parameters: answers as the plain one does.
package z0;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

public class k_2 extends j_2 {

    public k_2( BillingClientImpl client, int version, SkuDetails details, String type, e_2 params, Bundle extraParams ) {
        super( client, details, type );
    }
}
