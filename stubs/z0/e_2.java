// Stand-in for Play Billing (see README).
// The billing flow parameters.
package z0;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class e_2 {

    public String a, b, c, d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    public e_2( Object unused ) {
    }
}
