/*
 * Runs MainActivity against a local HTTP server that serves a two-channel M3U at /list.m3u and
 * nothing else, then taps the first playlist row. For the good URL, the progress bar must show,
 * and the stored count 7 must become 2. The parsed channels and lastUpdate must be set, a file
 * named after the playlist id must be written, and the new count must survive a restart. For a
 * missing path, the failure message must show, and the saved data must stay as it was.
 */
package it.ft.flamingo.iptvcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import app.purchase.AppState;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import model.Playlist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class PlaylistRefreshTest {

    /**
     * Channel One has a tvg-id and Channel Two has only a title, so both header forms pass through
     * the parser.
     */
    private static final String M3U = "#EXTM3U\n"
        + "#EXTINF:-1 tvg-id=\"one\",Channel One\nhttp://127.0.0.1/one\n"
        + "#EXTINF:-1,Channel Two\nhttp://127.0.0.1/two\n";

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which startWithPlaylist reads back through
        // getAddress.
        server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
        // Only this path has a handler, so any other path, such as /missing.m3u, gets the server's
        // 404 response.
        server.createContext( "/list.m3u", exchange -> {
            byte[] body = M3U.getBytes( StandardCharsets.UTF_8 );
            // The body's byte count is sent as the length, so the client reads exactly these
            // bytes.
            exchange.sendResponseHeaders( 200, body.length );
            exchange.getResponseBody().write( body );
            exchange.close();
        } );
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop( 0 );
    }

    private MainActivity startWithPlaylist( String path ) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).edit()
            .putString( "playlists", "[{\"id\":\"p1\",\"url\":\"" + url + "\",\"channelCount\":7}]" ).commit();
        return Robolectric.buildActivity( MainActivity.class ).setup().get();
    }

    @Test
    public void tappingARowDownloadsParsesAndSavesThePlaylist() throws Exception {
        MainActivity activity = startWithPlaylist( "/list.m3u" );
        Screen.firstRow( activity ).performClick();
        // Checked before any waiting, so the bar must already show when the tap returns.
        assertEquals( View.VISIBLE, AppState.progressBar.getVisibility() );
        // The bar turning GONE marks the end of the load. waitFor keeps the main looper running
        // for up to ten seconds until then.
        Screen.waitFor( () -> AppState.progressBar.getVisibility() == View.GONE );

        Playlist playlist = AppState.playlists.get( 0 );
        assertEquals( 2, playlist.channelCount );
        assertEquals( "http://127.0.0.1/two", playlist.channels.get( 1 ).url );
        assertTrue( playlist.lastUpdate > 0 );
        assertTrue( new File( activity.getFilesDir(), "p1.m3u" ).exists() );
        assertEquals( "2 channels", Screen.text( Screen.firstRow( activity ), android.R.id.text2 ) );

        // A fresh activity rereads preferences, so seeing 2 here shows the new count was saved,
        // not only changed in memory.
        MainActivity next = Robolectric.buildActivity( MainActivity.class ).setup().get();
        assertEquals( "2 channels", Screen.text( Screen.firstRow( next ), android.R.id.text2 ) );
    }

    @Test
    public void aFailingUrlShowsTheSnackbarAndKeepsThePlaylist() throws Exception {
        MainActivity activity = startWithPlaylist( "/missing.m3u" );
        Screen.firstRow( activity ).performClick();
        View screen = activity.getWindow().getDecorView();
        Screen.waitFor( () -> Screen.shows( screen, "Failed to load playlist!" ) );

        assertTrue( Screen.shows( screen, "Failed to load playlist!" ) );
        assertEquals( View.GONE, AppState.progressBar.getVisibility() );
        // 7 and 0 are the values saved by startWithPlaylist, whose entry has no lastUpdate. A
        // failed load must change neither.
        assertEquals( 7, AppState.playlists.get( 0 ).channelCount );
        assertEquals( 0, AppState.playlists.get( 0 ).lastUpdate );
    }
}
