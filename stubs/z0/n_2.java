// Stand-in for Play Billing (see README).
// Runs when a call times out: hands its listener SERVICE_TIMEOUT.
package z0;

import com.android.billingclient.api.f_2;

public class n_2 implements Runnable {

    private final b_2 acknowledgeListener;
    private final g_2 historyListener;

    public n_2( b_2 listener ) {
        acknowledgeListener = listener;
        historyListener = null;
    }

    public n_2( g_2 listener ) {
        acknowledgeListener = null;
        historyListener = listener;
    }

    @Override
    public void run() {
        if( acknowledgeListener != null ) {
            acknowledgeListener.a( f_2.m );
        } else {
            historyListener.a( f_2.m, null );
        }
    }
}
