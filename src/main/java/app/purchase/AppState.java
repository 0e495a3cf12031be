/*
 * Keeps process-wide static state shared by the billing, loading and playlist screens, with small
 * helpers over it. BillingConnector publishes the connected billing client here for
 * PurchaseLauncher. PlaylistLoader drives progressBar and playlistsAdapter and calls savePlaylists
 * after each download. The static references start null and must be assigned before any helper
 * that reads them runs.
 */
package app.purchase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;

import com.connectsdk.device.ConnectableDevice;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import d1.h_2;

import it.ft.flamingo.iptvcast.R;

import java.util.ArrayList;

import m3u.Channel;
import model.Playlist;
import ui.PlaylistsAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class AppState {

    public static ArrayList<Playlist> playlists;
    public static SharedPreferences prefs;
    public static boolean adsRemoved = false;

    public static h_2 helper;
    public static z0.c_2 billingClient;
    public static ProgressBar progressBar;
    public static PlaylistsAdapter playlistsAdapter;

    public static ConnectableDevice castDevice;
    public static boolean castActive = false;
    public static boolean castReady = false;

    /**
     * Returns the first non-null, non-empty value of title, name and id. A title of "" with a name
     * of "News" yields "News", and a channel with none of the three yields the "-" sentinel.
     */
    public static String getDisplayName( Channel channel ) {
        if( channel.title != null && !channel.title.isEmpty() ) {
            return channel.title;
        } else if( channel.name != null && !channel.name.isEmpty() ) {
            return channel.name;
        } else if( channel.id != null && !channel.id.isEmpty() ) {
            return channel.id;
        } else {
            return "-";
        }
    }

    /**
     * Favorites are keyed by display name, so channels that share one also share favorite status,
     * and nameless channels are never favorites.
     */
    public static boolean isFavorite( Playlist list, Channel c ) {
        String name = getDisplayName( c );
        if( name.equals( "-" ) ) return false;
        return list.favorites.contains( name );
    }

    /**
     * Linear scan that returns the first match, or null if there is none. playlists must be
     * assigned and no stored id may be null.
     */
    public static Playlist findPlaylist( String id ) {
        for( Playlist list : playlists ) {
            if( list.id.equals( id ) ) {
                return list;
            }
        }
        return null;
    }

    public static void removeAds( Activity activity ) {
        adsRemoved = true;
        // Stored under "noads" so the flag outlives the process.
        SharedPreferences.Editor editor = AppState.prefs.edit();
        editor.putBoolean( "noads", AppState.adsRemoved );
        editor.apply();

        activity.findViewById( R.id.ads_homebanner ).setVisibility( View.GONE );
        activity.findViewById( R.id.removeads_button ).setVisibility( View.GONE );

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( activity );
        builder.setTitle( "IPTVCast" );
        builder.setMessage( "ADS Removed! Thanks for support us!" );
        builder.setPositiveButton( "Ok", null );
        builder.create().show();
    }

    public static void savePlaylists() {
        // If any toJson throws, the method returns before editing, so the previously saved list
        // stays intact.
        JSONArray jsonArray = new JSONArray();
        try {
            for( Playlist p : playlists ) {
                jsonArray.put( p.toJson() );
            }
        } catch( JSONException e ) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString( "playlists", jsonArray.toString() );
        editor.apply();
    }
}
