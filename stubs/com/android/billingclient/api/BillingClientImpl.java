// Stand-in for Play Billing (see README).
// The client: connects through the Play billing service when the device has one, and owns no purchase
// unless a test adds a record to its history.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import z0.d_2;
import z0.h_2;
import z0.i_2;
import z0.l_2;
import z0.m_2;

public class BillingClientImpl extends z0.c_2 {

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a = 0;
    public String b = "3.0.0";
    public l_2 d;
    public Context e;
    public ServiceConnection g;
    public boolean h, i, j, k;
    public boolean n;
    /** The purchases that the Play account owns. */
    public final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private final Handler main = new Handler( Looper.getMainLooper() );
    public ResultReceiver p = new ResultReceiver( main ) {
        @Override
        protected void onReceiveResult( int resultCode, Bundle resultData ) {
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.a = resultCode;
            ( (m_2) d.d ).a.a( builder.build(), m_2.purchases( resultData ) );
        }
    };

    public BillingClientImpl( boolean pendingPurchases, Context context, h_2 listener ) {
        n = pendingPurchases;
        e = context.getApplicationContext();
        d = new l_2( e, listener );
    }

    public boolean isReady() {
        return a == 2;
    }

    public Future c( Callable callable, long ms, Runnable onTimeout ) {
        FutureTask task = new FutureTask( callable );
        new Thread( task ).start();
        if( onTimeout != null ) {
            main.postDelayed( () -> {
                if( !task.isDone() ) {
                    task.cancel( true );
                    onTimeout.run();
                }
            }, ms );
        }
        return task;
    }

    public BillingResult e() {
        return f_2.l;
    }

    public void b( BillingResult result ) {
        main.post( () -> ( (m_2) d.d ).a.a( result, null ) );
    }

    @Override
    public void querySkuDetailsAsync( String type, List<String> skus, i_2 listener ) {
        boolean ready = isReady();
        // Every requested id gets details holding only productId and type, and nothing asks Play.
        // The library's querySkuDetailsAsync instead answers with what Play returns for each id,
        // such as price and title.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for( int index = 0; ready && index < skus.size(); index++ ) {
                details.add( new SkuDetails( new JSONObject().put( "productId", skus.get( index ) ).put( "type", type ).toString() ) );
            }
        } catch( JSONException ex ) {
            throw new IllegalArgumentException( ex );
        }
        main.post( () -> listener.a( ready ? f_2.k : f_2.l, details ) );
    }

    public class a_3 implements ServiceConnection {

        private final d_2 listener;

        public a_3( d_2 listener, Object unused ) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected( ComponentName name, IBinder service ) {
            a = 2;
            h = i = j = k = true;
            listener.a( f_2.k );
        }

        @Override
        public void onServiceDisconnected( ComponentName name ) {
            a = 0;
        }
    }
}
