// Stand-in for Play Billing (see README).
// The acknowledge call and the buy intent calls.
package z0;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;

import java.util.concurrent.Callable;

public class j_2 implements Callable<Object> {

    private final b_2 acknowledgeListener;

    public j_2( BillingClientImpl client, a_2 params, b_2 listener ) {
        acknowledgeListener = listener;
    }

    public j_2( BillingClientImpl client, e_2 params, SkuDetails details ) {
        acknowledgeListener = null;
    }

    public j_2( BillingClientImpl client, SkuDetails details, String type ) {
        acknowledgeListener = null;
    }

    @Override
    public Object call() {
        if( acknowledgeListener != null ) {
            new Handler( Looper.getMainLooper() ).post( () -> acknowledgeListener.a( f_2.k ) );
            return null;
        }
        Bundle buyIntent = new Bundle();
        buyIntent.putInt( "RESPONSE_CODE", 0 );
        return buyIntent;
    }
}
