// Stand-in for Play Billing (see README).
// The receiver of purchase updates: hands their response code and purchases to the purchases listener.
package z0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class m_2 extends BroadcastReceiver {

    public final h_2 a;
    public boolean b;
    public l_2 c;

    public m_2( l_2 manager, h_2 listener ) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.a = s2.b_2.a( intent.getExtras(), "BillingBroadcastManager" );
        a.a( builder.build(), purchases( intent.getExtras() ) );
    }

    /** The purchases of a bundle's INAPP_PURCHASE_DATA_LIST; null when it has none. */
    public static List<Purchase> purchases( Bundle bundle ) {
        ArrayList<String> data = bundle == null ? null : bundle.getStringArrayList( "INAPP_PURCHASE_DATA_LIST" );
        if( data == null ) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for( String json : data ) {
                purchases.add( new Purchase( json ) );
            }
        } catch( JSONException e ) {
            s2.b_2.f( "BillingBroadcastManager", "Got an exception trying to decode the purchase: " + e );
            return null;
        }
        return purchases;
    }
}
