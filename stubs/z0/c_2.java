// Stand-in for Play Billing (see README).
// The abstract client that the app holds.
package z0;

import java.util.List;

public abstract class c_2 {

    /** Answers the details of the given product ids of one type to the listener. */
    public abstract void querySkuDetailsAsync( String type, List<String> skus, i_2 listener );
}
