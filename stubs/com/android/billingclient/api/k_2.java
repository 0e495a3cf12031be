// Stand-in for Play Billing (see README).
// The purchase history query: answers OK with the records that the client's account owns, on the main thread.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import z0.g_2;

public class k_2 implements Callable<Object> {

    private final BillingClientImpl client;
    private final g_2 listener;

    public k_2( BillingClientImpl client, String type, g_2 listener ) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        ArrayList<PurchaseHistoryRecord> records = new ArrayList<>( client.history );
        new Handler( Looper.getMainLooper() ).post( () -> listener.a( f_2.k, records ) );
        return null;
    }
}
