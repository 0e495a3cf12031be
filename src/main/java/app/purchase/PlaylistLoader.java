/*
 * Downloads a playlist's URL into a file in the app's files directory and parses it as M3U. It
 * stores the resulting channels on the Playlist, then refreshes the shared adapter and persists
 * all playlists through AppState. The progress bar is shown when load starts and hidden when the
 * request finishes or fails to start.
 */
package app.purchase;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import it.ft.flamingo.iptvcast.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

import m3u.Channel;
import m3u.M3uParser;
import model.Playlist;

public class PlaylistLoader {

    public Activity activity;
    public Playlist playlist;

    public PlaylistLoader( Activity activity, Playlist playlist ) {
        this.activity = activity;
        this.playlist = playlist;
    }

    public void load() {
        AppState.progressBar.setVisibility( View.VISIBLE );
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setUserAgent( "Mozilla/5.0" );
            // Named from the playlist id, so reloading a playlist overwrites the same file.
            File file = new File( activity.getFilesDir(), playlist.id + ".m3u" );
            client.get( playlist.url, new FileAsyncHttpResponseHandler( file, false, false ) {

                @Override
                public void onFailure( int statusCode, Header[] headers, Throwable throwable, File file ) {
                    // Only shows a message; the playlist keeps its previous channels and
                    // lastUpdate.
                    Snackbar.make( activity.findViewById( R.id.nav_host_fragment ), "Failed to load playlist!", Snackbar.LENGTH_LONG ).show();
                }

                @Override
                public void onSuccess( int statusCode, Header[] headers, File response ) {
                    try( FileInputStream fileInputStream = new FileInputStream( response ) ) {
                        List<Channel> channels
                            = new M3uParser().parse( fileInputStream );
                        // Reached only after a full parse. lastUpdate is stamped in milliseconds,
                        // and the cached groups and channels are cleared even when no channel was
                        // found.
                        playlist.lastUpdate = ( new Date() ).getTime();
                        playlist.cachedGroups = null;
                        playlist.cachedChannels = null;
                        // An empty parse stores null rather than an empty list; a parse returning
                        // 3 channels gives channelCount 3.
                        if( channels.size() > 0 ) {
                            playlist.channelCount = channels.size();
                            playlist.channels = channels;
                        } else {
                            playlist.channelCount = 0;
                            playlist.channels = null;
                        }
                    } catch( Exception e ) {
                        e.printStackTrace();
                        onFailure( statusCode, headers, e, response );
                        return;
                    }

                    AppState.playlistsAdapter.notifyDataSetChanged();
                    AppState.savePlaylists();
                }

                @Override
                public void onFinish() {
                    AppState.progressBar.setVisibility( View.GONE );
                }
            } );
        } catch( Exception e ) {
            AppState.progressBar.setVisibility( View.GONE );
            Snackbar.make( activity.findViewById( R.id.nav_host_fragment ), "Failed to load playlist!", Snackbar.LENGTH_LONG ).show();
            Log.w( PlaylistLoader.class.getName(), e.getMessage() );
        }
    }

}
