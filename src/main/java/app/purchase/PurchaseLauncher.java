/*
 * Reacts to a SKU details result. With at least one SKU, it asks the billing client for the in-app
 * purchase history; if the ads product already appears there, it removes ads at once. Otherwise it
 * builds billing flow parameters for the first SKU and opens the purchase screen through
 * ProxyBillingActivity. Every outcome that does not open that screen ends by passing a
 * BillingResult to the client's b method. It relies on AppState.billingClient having been
 * published by BillingConnector, and an empty SKU list only shows a message asking for a restart.
 */
package app.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.f_2;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import z0.e_2;
import z0.g_2;
import z0.i_2;
import z0.j_2;
import z0.n_2;

public class PurchaseLauncher implements i_2 {

    public final Activity activity;

    public PurchaseLauncher( Activity activity ) {
        this.activity = activity;
    }

    @Override
    public void a( BillingResult billingResult, List<SkuDetails> skuDetailsList ) {
        // The branch depends only on the list size; billingResult is not read.
        if( skuDetailsList.size() > 0 ) {
            z0.c_2 billingClient = AppState.billingClient;
            // Decides between unlocking and buying: a history entry for the ads product removes
            // ads without starting any billing flow.
            g_2 historyListener = new g_2() {
                @Override
                public void a( BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistory ) {
                    boolean buyed = false;
                    // Stops at the first record whose productId matches. A missing productId gives
                    // an empty string and never matches.
                    for( PurchaseHistoryRecord record : purchaseHistory ) {
                        if( record.c.optString( "productId" ).equals( "it.ft.flamingo.iptvcast.ads" ) ) {
                            buyed = true;
                            break;
                        }
                    }
                    if( buyed ) {
                        AppState.removeAds( activity );
                    } else {
                        // Only the first SKU is offered, even when the query returned several.
                        SkuDetails selectedSku = skuDetailsList.get( 0 );
                        e_2 billingFlowParams = new e_2( null );
                        ArrayList<SkuDetails> list = new ArrayList<>();

                        list.add( selectedSku );

                        if( list.isEmpty() ) {
                            throw new IllegalArgumentException( "SkuDetails must be provided." );
                        }

                        // A null first SKU throws here, before any billing call.
                        for( SkuDetails details : list ) {
                            if( details == null ) {
                                throw new IllegalArgumentException( "SKU cannot be null." );
                            }
                        }

                        if( list.size() > 1 ) {
                            SkuDetails first = list.get( 0 );
                            String type = first.b();
                            for( SkuDetails details : list ) {
                                if( !type.equals( details.b() ) ) {
                                    throw new IllegalArgumentException( "SKUs should have the same type." );
                                }
                            }
                            String packageName = first.c();
                            if( TextUtils.isEmpty( packageName ) ) {
                                for( SkuDetails details : list ) {
                                    if( !TextUtils.isEmpty( details.c() ) ) {
                                        throw new IllegalArgumentException( "All SKUs must have the same package name." );
                                    }
                                }
                            } else {
                                for( SkuDetails details : list ) {
                                    if( !packageName.equals( details.c() ) ) {
                                        throw new IllegalArgumentException( "All SKUs must have the same package name." );
                                    }
                                }
                            }
                        }

                        billingFlowParams.a = null;
                        billingFlowParams.d = null;
                        billingFlowParams.b = null;
                        billingFlowParams.c = null;
                        billingFlowParams.e = 0;

                        billingFlowParams.f = list;
                        billingFlowParams.g = false;

                        BillingClientImpl bg = (BillingClientImpl) AppState.billingClient;
                        Activity activity = PurchaseLauncher.this.activity;
                        // Starts as f_2.l, which is what reaches bg.b at the end when the client
                        // is not ready.
                        BillingResult billingResponse = f_2.l;
                        if( bg.isReady() ) {
                            ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll( billingFlowParams.f );
                            SkuDetails skuDetails = skuDetailsList.get( 0 );
                            String skuType = skuDetails.b();
                            // A subs SKU needs the h flag and a replacement needs the i flag. If
                            // either is missing, its own result is reported through bg.b and the
                            // method stops.
                            if( skuType.equals( "subs" ) && !bg.h ) {
                                s2.b_2.f( "BillingClient", "Current client doesn't support subscriptions." );
                                bg.b( f_2.n );
                                return;
                            }
                            // With b cleared above, this is false, so the launch below takes
                            // either the k_2 path or the j_2 form that takes SKU and type.
                            boolean subscriptionUpdate = billingFlowParams.b != null;
                            if( subscriptionUpdate && !bg.i ) {
                                s2.b_2.f( "BillingClient", "Current client doesn't support subscriptions update." );
                                bg.b( f_2.o );
                                return;
                            }
                            // true while every SKU carries a package name
                            boolean isExtraParamsRequired = true;
                            for( SkuDetails details : billingFlowParams.f ) {
                                if( details.c().isEmpty() ) {
                                    isExtraParamsRequired = false;
                                    break;
                                }
                            }
                            // Equals g, or a or d being set, or e being non-zero, or every SKU
                            // carrying a package name. With the cleared fields it reduces to
                            // whether the SKU's package name is non-empty, and a non-empty one
                            // makes the j flag required.
                            isExtraParamsRequired = !(!billingFlowParams.g && billingFlowParams.a == null && billingFlowParams.d == null && billingFlowParams.e == 0 && !isExtraParamsRequired);
                            if( isExtraParamsRequired && !bg.j ) {
                                s2.b_2.f( "BillingClient", "Current client doesn't support extra params for buy intent." );
                                bg.b( f_2.g );
                                return;
                            }
                            // Joins the SKUs' string forms with comma separators; three SKUs give
                            // "A, B, C".
                            String skusText = "";
                            for( int i = 0; i < skuDetailsList.size(); i++ ) {
                                skusText = skusText + skuDetailsList.get( i );
                                if( i < skuDetailsList.size() - 1 ) {
                                    skusText = skusText + ", ";
                                }
                            }
                            // The 41 added to the capacity is the combined length of the two
                            // literal pieces, 28 and 13 characters.
                            s2.b_2.c( "BillingClient", new StringBuilder( skusText.length() + 41 + String.valueOf( skuType ).length() ).append( "Constructing buy intent for " ).append( skusText ).append( ", item type: " ).append( skuType ).toString() );

                            Future future;
                            // With the j flag, the request carries an extras bundle through k_2.
                            // Without it, a replacement uses the j_2 form that takes the
                            // parameters, and anything else uses the j_2 form that takes SKU and
                            // type.
                            if( bg.j ) {
                                // Pending purchases are flagged only when both k and n are set.
                                boolean enablePendingPurchaseMetadata = bg.k && bg.n;

                                Bundle extraParams = new Bundle();
                                extraParams.putString( "playBillingLibraryVersion", bg.b );
                                // Each optional extra is added only when its field is set. With
                                // the parameters cleared above, only the library version, the
                                // pending flag, the SKU details token and the package name can
                                // appear.
                                if( billingFlowParams.e != 0 ) {
                                    extraParams.putInt( "prorationMode", billingFlowParams.e );
                                }
                                if( !TextUtils.isEmpty( billingFlowParams.a ) ) {
                                    extraParams.putString( "accountId", billingFlowParams.a );
                                }
                                if( !TextUtils.isEmpty( billingFlowParams.d ) ) {
                                    extraParams.putString( "obfuscatedProfileId", billingFlowParams.d );
                                }
                                if( billingFlowParams.g ) {
                                    extraParams.putBoolean( "vr", true );
                                }
                                if( !TextUtils.isEmpty( billingFlowParams.b ) ) {
                                    extraParams.putStringArrayList( "skusToReplace", new ArrayList<String>( Arrays.asList( billingFlowParams.b ) ) );
                                }
                                if( !TextUtils.isEmpty( billingFlowParams.c ) ) {
                                    extraParams.putString( "oldSkuPurchaseToken", billingFlowParams.c );
                                }
                                if( enablePendingPurchaseMetadata ) {
                                    extraParams.putBoolean( "enablePendingPurchases", true );
                                }
                                // optString yields an empty string when skuDetailsToken is absent,
                                // so the extra is then omitted.
                                if( !skuDetails.b.optString( "skuDetailsToken" ).isEmpty() ) {
                                    extraParams.putString( "skuDetailsToken", skuDetails.b.optString( "skuDetailsToken" ) );
                                }
                                if( !TextUtils.isEmpty( skuDetails.c() ) ) {
                                    extraParams.putString( "skuPackageName", skuDetails.c() );
                                }
                                if( !TextUtils.isEmpty( null ) ) {
                                    extraParams.putString( "accountName", null );
                                }
                                // Every SKU after the first is listed by its a() value; with a
                                // single SKU, no list is added.
                                if( skuDetailsList.size() > 1 ) {
                                    ArrayList<String> additionalSkusList = new ArrayList<>( skuDetailsList.size() - 1 );
                                    for( int k = 1; k < skuDetailsList.size(); k++ ) {
                                        additionalSkusList.add( skuDetailsList.get( k ).a() );
                                    }
                                    extraParams.putStringArrayList( "additionalSkus", additionalSkusList );
                                }

                                // Chooses 9 when k is set, otherwise 7 if g is set and 6 if not.
                                // With g cleared, the value is 9 or 6.
                                int paramsVersion = bg.k ? 9 : (billingFlowParams.g ? 7 : 6);
                                // c submits the task and returns a Future, which is then waited on
                                // for at most 5000 ms. A null Future fails at get and is caught by
                                // the general handler below.
                                future = bg.c( new z0.k_2( bg, paramsVersion, skuDetails, skuType, billingFlowParams, extraParams ), 5000L, null );
                            } else if( subscriptionUpdate ) {
                                future = bg.c( new j_2( bg, billingFlowParams, skuDetails ), 5000L, null );
                            } else {
                                future = bg.c( new j_2( bg, skuDetails, skuType ), 5000L, null );
                            }
                            try {
                                Bundle bundle = (Bundle) future.get( 5000L, TimeUnit.MILLISECONDS );
                                // A non-zero code read from the returned bundle is wrapped in a
                                // BillingResult through the builder's a field. That result is
                                // handed to bg.b instead of launching anything.
                                int responseCode = s2.b_2.a( bundle, "BillingClient" );
                                s2.b_2.e( bundle, "BillingClient" );
                                if( responseCode != 0 ) {
                                    s2.b_2.f( "BillingClient", new StringBuilder( 52 ).append( "Unable to buy item, Error response code: " ).append( responseCode ).toString() );
                                    BillingResult.Builder builder = BillingResult.newBuilder();
                                    builder.a = responseCode;
                                    billingResponse = builder.build();
                                    bg.b( billingResponse );
                                    return;
                                }
                                // A zero code starts ProxyBillingActivity with the bundle's
                                // BUY_INTENT PendingIntent and bg.p as the result_receiver, so the
                                // purchase screen opens from the given activity.
                                Intent intent = new Intent( activity, ProxyBillingActivity.class );
                                intent.putExtra( "result_receiver", bg.p );
                                intent.putExtra( "BUY_INTENT", (PendingIntent) bundle.getParcelable( "BUY_INTENT" ) );
                                activity.startActivity( intent );
                                return;
                            } catch( TimeoutException | CancellationException e ) {
                                s2.b_2.f( "BillingClient", "Time out while launching billing flow: ; for sku: " + skusText + "; try to reconnect" );
                                billingResponse = f_2.m;
                            } catch( Exception e ) {
                                s2.b_2.f( "BillingClient", "Exception while launching billing flow: ; for sku: " + skusText + "; try to reconnect" );
                                billingResponse = f_2.l;
                            }
                        }
                        bg.b( billingResponse );
                    }
                }
            };
            // The history query is only issued on a ready client; otherwise the listener is
            // invoked directly with f_2.l and a null list.
            BillingClientImpl client = (BillingClientImpl) billingClient;
            if( !client.isReady() ) {
                historyListener.a( f_2.l, null );
                // the history listener fails on a null list, so this is never passed
                throw null;
            }
            // Submits the k_2 history query for "inapp" purchases. On a non-null return, this
            // method does not call historyListener itself; on a null return, it calls the listener
            // at once with e()'s result and a null list.
            if( client.c( new com.android.billingclient.api.k_2( client, "inapp", historyListener ), 30000L, new n_2( historyListener ) ) == null ) {
                historyListener.a( client.e(), null );
                throw null;
            }
        } else {
            // Reached when the SKU query returned no SKUs. The message is anchored to the window's
            // decor view, so it needs no particular layout.
            Snackbar.make( activity.getWindow().getDecorView(), "Cannot connect to Play Store. Please restart application", Snackbar.LENGTH_LONG ).show();
        }
    }
}
