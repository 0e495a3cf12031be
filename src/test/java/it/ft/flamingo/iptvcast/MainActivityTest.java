/*
 * Starts MainActivity under Robolectric with one saved playlist in default preferences. It checks
 * that the row shows the saved URL and the stored count. The banner and remove-ads button must be
 * visible until noads is true, and gone on the next start.
 */
package it.ft.flamingo.iptvcast;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith( RobolectricTestRunner.class )
public class MainActivityTest {

    @Test
    public void startShowsSavedPlaylistsAndTheAdsUntilRemoved() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() );
        // commit writes synchronously, so the activity built next reads these values. The entry
        // has no favorites or lastUpdate, which fromJson accepts.
        prefs.edit().putString( "playlists", "[{\"id\":\"p1\",\"url\":\"http://host/list.m3u\",\"channelCount\":7}]" ).commit();

        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        View row = Screen.firstRow( activity );
        assertEquals( "http://host/list.m3u", Screen.text( row, android.R.id.text1 ) );
        assertEquals( "7 channels", Screen.text( row, android.R.id.text2 ) );
        assertEquals( View.VISIBLE, activity.findViewById( R.id.ads_homebanner ).getVisibility() );
        assertEquals( View.VISIBLE, activity.findViewById( R.id.removeads_button ).getVisibility() );

        prefs.edit().putBoolean( "noads", true ).commit();
        activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
        assertEquals( View.GONE, activity.findViewById( R.id.ads_homebanner ).getVisibility() );
        assertEquals( View.GONE, activity.findViewById( R.id.removeads_button ).getVisibility() );
        // The playlist still loads with ads removed, so removing the ads affects only the two
        // views.
        assertEquals( "7 channels", Screen.text( Screen.firstRow( activity ), android.R.id.text2 ) );
    }
}
