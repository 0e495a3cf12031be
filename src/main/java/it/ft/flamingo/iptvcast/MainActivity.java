/*
 * Builds the start screen from default shared preferences. The ads flag and the saved playlists go
 * into static AppState fields, and the ad banner and remove-ads button are hidden when ads were
 * removed. The list shows through a PlaylistsAdapter that reads AppState.playlists directly. It
 * then runs BillingConnector and wires the remove-ads button to a PurchaseLauncher. The launcher
 * gets the result f_2.l with an empty list when no billing client exists, and otherwise the answer
 * of a SKU details query.
 */
package it.ft.flamingo.iptvcast;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.AppState;
import app.purchase.BillingConnector;
import app.purchase.PurchaseLauncher;

import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.Collections;

import model.Playlist;
import ui.PlaylistsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        // AppState.prefs must be set before anything reads preferences. The flag defaults to
        // false, so ads show until noads is stored as true.
        AppState.prefs = PreferenceManager.getDefaultSharedPreferences( this );
        AppState.adsRemoved = AppState.prefs.getBoolean( "noads", false );
        if( AppState.adsRemoved ) {
            findViewById( R.id.ads_homebanner ).setVisibility( View.GONE );
            findViewById( R.id.removeads_button ).setVisibility( View.GONE );
        }

        // The list is replaced on every create, so a recreated activity reloads from preferences.
        // A malformed entry ends the loop at that entry: earlier entries stay, later ones are
        // dropped, and only a warning is logged. Text that is not a JSON array leaves the list
        // empty.
        AppState.playlists = new ArrayList<>();
        try {
            JSONArray saved = new JSONArray( AppState.prefs.getString( "playlists", "[]" ) );
            for( int i = 0; i < saved.length(); i++ ) {
                AppState.playlists.add( Playlist.fromJson( saved.getJSONObject( i ) ) );
            }
        } catch( JSONException e ) {
            Log.w( MainActivity.class.getName(), e.getMessage() );
        }

        AppState.progressBar = findViewById( R.id.progress );
        RecyclerView list = findViewById( R.id.playlists );
        list.setLayoutManager( new LinearLayoutManager( this ) );
        // The adapter keeps no copy and reads AppState.playlists when it counts and binds rows, so
        // it shows whatever that static list holds.
        AppState.playlistsAdapter = new PlaylistsAdapter( this );
        list.setAdapter( AppState.playlistsAdapter );

        new BillingConnector( this ).run();
        findViewById( R.id.removeads_button ).setOnClickListener( v -> {
            PurchaseLauncher launcher = new PurchaseLauncher( this );
            // With no client, the launcher is called directly with f_2.l and no details;
            // RemoveAdsTest shows this as the cannot-connect message.
            if( AppState.billingClient == null ) {
                launcher.a( f_2.l, new ArrayList<>() );
            } else {
                // the product id that PurchaseLauncher looks for in the purchase history
                AppState.billingClient.querySkuDetailsAsync( "inapp", Collections.singletonList( getPackageName() + ".ads" ), launcher );
            }
        } );
    }
}
