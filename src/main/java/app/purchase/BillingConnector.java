/*
 * Builds a billing client for the activity and starts its connection to the Play Store billing
 * service. When setup reports a result whose a field is 0, the state listener publishes the client
 * into AppState.billingClient, which PurchaseLauncher and the acknowledgment below rely on. For a
 * non-pending purchase, the purchases listener removes ads and, if the purchase is not yet
 * acknowledged, acknowledges it by token. A pending purchase is left alone, and any other result
 * or a null list shows a failure dialog.
 */
package app.purchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import org.json.JSONObject;

import z0.h_2;
import z0.j_2;
import z0.l_2;
import z0.m_2;
import z0.n_2;

public class BillingConnector implements Runnable {

    public final Activity activity;

    public BillingConnector( Activity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Activity context = activity;
        h_2 purchasesListener = new h_2() {
            @Override
            public void a( BillingResult billingResult, List<Purchase> purchases ) {
                if( billingResult.a == 0 && purchases != null ) {
                    // Only the first purchase in the list is examined.
                    Purchase purchase = purchases.get( 0 );
                    // a raw state of 4 is pending, every other state counts as purchased
                    int state = purchase.c.optInt( "purchaseState", 1 ) != 4 ? 1 : 2;
                    if( state == 1 ) {
                        AppState.removeAds( activity );
                    }
                    // A missing acknowledged key counts as acknowledged, so only purchases that
                    // report false are acknowledged here.
                    if( state == 1 && !purchase.c.optBoolean( "acknowledged", true ) ) {
                        JSONObject json = purchase.c;
                        // Falls back to purchaseToken when token is absent. With neither key,
                        // optString gives an empty string, which the TextUtils check below turns
                        // into f_2.i.
                        String token = json.optString( "token", json.optString( "purchaseToken" ) );
                        if( token == null ) {
                            throw new IllegalArgumentException( "Purchase token must be set" );
                        }
                        z0.a_2 acknowledgeParams = new z0.a_2( null );
                        acknowledgeParams.a = token;
                        z0.c_2 billingClient = AppState.billingClient;
                        z0.b_2 acknowledgeListener = new z0.b_2() {
                            @Override
                            public void a( BillingResult billingResult ) {
                                Log.i( "Iptvcast", "purchase acknowledged" );
                            }
                        };
                        // acknowledge the purchase
                        BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                        BillingResult result;
                        // Checks run in order: a client that is not ready gives f_2.l, an empty
                        // token gives f_2.i, and a false k flag gives f_2.b. Only when all of them
                        // pass is the j_2 task submitted.
                        if( !clientImpl.isReady() ) {
                            result = f_2.l;
                        } else if( TextUtils.isEmpty( acknowledgeParams.a ) ) {
                            s2.b_2.f( "BillingClient", "Please provide a valid purchase token." );
                            result = f_2.i;
                        } else if( !clientImpl.k ) {
                            result = f_2.b;
                        } else {
                            // On a non-null return from c, the method returns without calling the
                            // listener, leaving that to the j_2 task built with it. A null return
                            // reports e()'s result instead.
                            if( clientImpl.c( new j_2( clientImpl, acknowledgeParams, acknowledgeListener ), 30000L, new n_2( acknowledgeListener ) ) != null ) {
                                return;
                            }
                            result = clientImpl.e();
                        }
                        acknowledgeListener.a( result );
                    }
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( activity );
                    builder.setTitle( "IPTVCast" );
                    builder.setMessage( "Failed to remove ADS" );
                    builder.setPositiveButton( "Ok", null );
                    builder.create().show();
                }
            }
        };
        // Checked before the client is created, so a null activity fails before any connection
        // attempt.
        if( context == null ) {
            throw new IllegalArgumentException( "Please provide a valid Context." );
        }
        BillingClientImpl client = new BillingClientImpl( true, context, purchasesListener );
        z0.c_2 billingClient = client;
        z0.d_2 stateListener = new z0.d_2() {
            @Override
            public void a( BillingResult billingResult ) {
                // Any other result leaves AppState.billingClient at its previous value, which is
                // null on a first run.
                if( billingResult.a == 0 ) {
                    AppState.billingClient = billingClient;
                    Log.d( "Iptvcast", "play store connected" );
                }
            }
        };
        // connect to the billing service
        BillingResult result;
        // A ready client yields f_2.k, state 1 yields f_2.d and state 3 yields f_2.l. Each is
        // passed to stateListener at the end without a new bind.
        if( client.isReady() ) {
            s2.b_2.c( "BillingClient", "Service connection is valid. No need to re-initialize." );
            result = f_2.k;
        } else {
            int clientState = client.a;
            if( clientState == 1 ) {
                s2.b_2.f( "BillingClient", "Client is already in the process of connecting to billing service." );
                result = f_2.d;
            } else if( clientState == 3 ) {
                s2.b_2.f( "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance." );
                result = f_2.l;
            } else {
                // Setting state 1 before binding makes a repeated run take the already-connecting
                // branch while this attempt is pending.
                client.a = 1;
                l_2 broadcastManager = client.d;
                m_2 receiver = (m_2) broadcastManager.d;
                Context receiverContext = (Context) broadcastManager.c;
                IntentFilter filter = new IntentFilter( "com.android.vending.billing.PURCHASES_UPDATED" );
                // The b flag keeps the PURCHASES_UPDATED receiver from being registered twice
                // across setups.
                if( !receiver.b ) {
                    receiverContext.registerReceiver( (m_2) receiver.c.d, filter );
                    receiver.b = true;
                }
                s2.b_2.c( "BillingClient", "Starting in-app billing setup." );
                // client.g holds stateListener and is the connection passed to bindService. After
                // a successful bind, this method returns without calling the listener itself.
                client.g = client.new a_3( stateListener, null );
                Intent intent = new Intent( "com.android.vending.billing.InAppBillingService.BIND" );
                intent.setPackage( "com.android.vending" );
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices( intent, 0 );
                if( services != null && !services.isEmpty() ) {
                    ServiceInfo serviceInfo = services.get( 0 ).serviceInfo;
                    if( serviceInfo != null ) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        String message;
                        // Only the first resolved service counts, and only if it belongs to
                        // com.android.vending and has a class name. A service from another package
                        // gives the no valid Play Store message and falls through.
                        if( "com.android.vending".equals( packageName ) && name != null ) {
                            ComponentName component = new ComponentName( packageName, name );
                            Intent bindIntent = new Intent( intent );
                            bindIntent.setComponent( component );
                            bindIntent.putExtra( "playBillingLibraryVersion", client.b );
                            if( client.e.bindService( bindIntent, client.g, 1 ) ) {
                                s2.b_2.c( "BillingClient", "Service was bonded successfully." );
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        s2.b_2.f( "BillingClient", message );
                    }
                }
                // Every failure path, from no resolved service to a refused bind, ends here. It
                // resets the state to 0 so a later run can retry, and reports f_2.c.
                client.a = 0;
                s2.b_2.c( "BillingClient", "Billing service unavailable on device." );
                result = f_2.c;
            }
        }
        stateListener.a( result );
    }
}
