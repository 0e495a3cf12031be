// Stand-in for Play Billing (no registry here serves it under these shrunk names, and this machine has no Play Store).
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
