// Stand-in for Play Billing (see README).
// There is no Play purchase screen here: it answers USER_CANCELED with no purchase, and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        ResultReceiver receiver = getIntent().getParcelableExtra( "result_receiver" );
        receiver.send( 1, null );
        finish();
    }
}
