/*
 * Drives MainActivity's remove-ads flow against the billing client classes. Whether the Play
 * billing service resolves decides whether a client connects. Without it, the button shows the
 * cannot-connect message. With it, three cases follow. An owned product named after the package
 * removes the ads and stores noads. A purchase screen that answers with no purchase shows the
 * failure dialog. Broadcast purchase updates remove the ads only for code 0 with purchaseState 1,
 * and then acknowledge the purchase. The main looper is idled after each step, because the results
 * arrive as posted callbacks.
 */
package it.ft.flamingo.iptvcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import app.purchase.AppState;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith( RobolectricTestRunner.class )
public class RemoveAdsTest {

    private MainActivity activity;

    @Before
    public void forgetTheClient() {
        // AppState outlives each activity. Without this reset, the assertNull after start(false)
        // could see a client left by an earlier test.
        AppState.billingClient = null;
    }

    private void start( boolean playStore ) {
        // Registers the Play Store billing service for the BIND intent so the bind can resolve.
        // Without it the client stays null, as the first test checks.
        if( playStore ) {
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
            Intent bind = new Intent( "com.android.vending.billing.InAppBillingService.BIND" ).setPackage( "com.android.vending" );
            shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).addResolveInfoForIntent( bind, info );
        }
        activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        // Runs posted callbacks, such as the connection result, before the test goes on.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    private void tapRemoveAds() {
        activity.findViewById( R.id.removeads_button ).performClick();
        shadowOf( Looper.getMainLooper() ).idle();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null until some dialog has been shown, which lets waitFor poll for the first one.
        return dialog == null ? null : ( (TextView) dialog.findViewById( android.R.id.message ) ).getText().toString();
    }

    private void assertAds( int visibility ) {
        assertEquals( visibility, activity.findViewById( R.id.ads_homebanner ).getVisibility() );
        assertEquals( visibility, activity.findViewById( R.id.removeads_button ).getVisibility() );
    }

    private static void sendPurchaseUpdate( int code, String purchase ) {
        Intent intent = new Intent( "com.android.vending.billing.PURCHASES_UPDATED" ).putExtra( "RESPONSE_CODE", code );
        intent.putStringArrayListExtra( "INAPP_PURCHASE_DATA_LIST", new ArrayList<>( List.of( purchase ) ) );
        RuntimeEnvironment.getApplication().sendBroadcast( intent );
        // Runs the callbacks that the broadcast causes before the caller asserts.
        shadowOf( Looper.getMainLooper() ).idle();
    }

    @Test
    public void withoutPlayStoreTheButtonSaysItCannotConnect() {
        start( false );
        assertNull( AppState.billingClient );
        tapRemoveAds();
        // With no client, the launcher got f_2.l, which shows this message and leaves the ads in
        // place.
        assertTrue( Screen.shows( activity.getWindow().getDecorView(), "Cannot connect to Play Store. Please restart application" ) );
        assertAds( View.VISIBLE );
    }

    @Test
    public void aProductInThePurchaseHistoryRemovesTheAds() throws Exception {
        start( true );
        ( (BillingClientImpl) AppState.billingClient ).history.add(
            new PurchaseHistoryRecord( "{\"productId\":\"" + activity.getPackageName() + ".ads\"}" ) );
        // The history record's productId is the id MainActivity queries, so the launcher finds the
        // product owned and shows the thank-you dialog without a purchase screen.
        tapRemoveAds();
        Screen.waitFor( () -> dialogMessage() != null );
        assertEquals( "ADS Removed! Thanks for support us!", dialogMessage() );
        assertAds( View.GONE );
        assertTrue( PreferenceManager.getDefaultSharedPreferences( activity ).getBoolean( "noads", false ) );
    }

    @Test
    public void aPurchaseScreenThatBuysNothingLeavesTheAds() throws Exception {
        start( true );
        tapRemoveAds();
        // With an empty history, the launcher starts the purchase screen instead. Its intent must
        // carry the client's receiver p, so the answer comes back to that client.
        Screen.waitFor( () -> shadowOf( activity ).peekNextStartedActivity() != null );
        Intent purchase = shadowOf( activity ).getNextStartedActivity();
        assertEquals( ProxyBillingActivity.class.getName(), purchase.getComponent().getClassName() );
        assertSame( ( (BillingClientImpl) AppState.billingClient ).p, purchase.getParcelableExtra( "result_receiver" ) );

        // That activity answers through the receiver with code 1 and no purchases, which the app
        // reports as a failure.
        Robolectric.buildActivity( ProxyBillingActivity.class, purchase ).create();
        shadowOf( Looper.getMainLooper() ).idle();
        assertEquals( "Failed to remove ADS", dialogMessage() );
        assertAds( View.VISIBLE );
    }

    @Test
    public void purchaseUpdatesRemoveTheAdsForACompletedPurchaseAndAcknowledgeIt() throws Exception {
        start( true );
        // Code 0 with a purchaseState other than 1 is ignored: there is no dialog and the ads
        // stay.
        sendPurchaseUpdate( 0, "{\"purchaseState\":4}" );
        assertAds( View.VISIBLE );
        assertNull( dialogMessage() );

        // A failing code shows the failure dialog even when purchaseState is 1.
        sendPurchaseUpdate( 6, "{\"purchaseState\":1}" );
        assertEquals( "Failed to remove ADS", dialogMessage() );
        assertAds( View.VISIBLE );

        // Only code 0 with purchaseState 1 removes the ads. Here acknowledged is false with a
        // token present, and the acknowledge step is seen through its log message.
        sendPurchaseUpdate( 0, "{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"token\"}" );
        assertAds( View.GONE );
        Screen.waitFor( () -> ShadowLog.getLogs().stream().anyMatch( log -> log.msg.equals( "purchase acknowledged" ) ) );
        assertTrue( ShadowLog.getLogs().stream().anyMatch( log -> log.msg.equals( "purchase acknowledged" ) ) );
    }
}
