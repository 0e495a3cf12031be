// Stand-in for Play Billing (see README).
// Holds the context and the receiver of purchase updates.
package z0;

import android.content.Context;

public class l_2 {

    public Object c;
    public Object d;

    public l_2( Context context, h_2 listener ) {
        c = context;
        d = new m_2( this, listener );
    }
}
