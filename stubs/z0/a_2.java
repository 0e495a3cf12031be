// Stand-in for Play Billing (no registry here serves it under these shrunk names, and this machine has no Play Store).
// The acknowledge parameters.
package z0;

public class a_2 {

    /** The purchase token. */
    public String a;

    public a_2( Object unused ) {
    }
}
