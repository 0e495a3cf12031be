// Stand-in for Play Billing (see README).
// The acknowledge parameters.
package z0;

public class a_2 {

    /** The purchase token. */
    public String a;

    public a_2( Object unused ) {
    }
}
