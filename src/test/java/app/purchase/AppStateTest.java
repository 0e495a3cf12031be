/*
 * Checks AppState's channel display name, its favorites test and its playlist lookup by id, using
 * bare Channel and Playlist objects with only the fields under test set.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import m3u.Channel;
import model.Playlist;

import org.junit.Test;

public class AppStateTest {

    private static Channel channel( String id, String name, String title ) {
        Channel channel = new Channel();
        channel.id = id;
        channel.name = name;
        channel.title = title;
        return channel;
    }

    private static Playlist playlist( String id ) {
        Playlist playlist = new Playlist();
        playlist.id = id;
        return playlist;
    }

    @Test
    public void displayNameIsTheTitleThenTheNameThenTheIdElseADash() {
        assertEquals( "T", AppState.getDisplayName( channel( "I", "N", "T" ) ) );
        // An empty title counts as missing and falls through to the name. The last case shows that
        // an empty id falls through to the dash the same way.
        assertEquals( "N", AppState.getDisplayName( channel( "I", "N", "" ) ) );
        assertEquals( "I", AppState.getDisplayName( channel( "I", null, null ) ) );
        assertEquals( "-", AppState.getDisplayName( channel( "", null, "" ) ) );
    }

    @Test
    public void aChannelIsAFavoriteWhenItsDisplayNameIsInTheFavorites() {
        Playlist list = playlist( "p" );
        list.favorites.add( "N" );
        list.favorites.add( "-" );
        assertTrue( AppState.isFavorite( list, channel( "I", "N", null ) ) );
        // Matching goes by display name, not by id: this channel's id N is in the favorites, but
        // its display name Other is not.
        assertFalse( AppState.isFavorite( list, channel( "N", "Other", null ) ) );
        // Putting - in the favorites doesn't make a channel with no id, name or title a favorite.
        assertFalse( AppState.isFavorite( list, channel( null, null, null ) ) );
    }

    @Test
    public void findPlaylistFindsByIdOrGivesNull() {
        Playlist second = playlist( "p2" );
        // Replaces the static list, so AppState.playlists stays changed for any test that runs
        // after this one in the same JVM.
        AppState.playlists = new ArrayList<>();
        AppState.playlists.add( playlist( "p1" ) );
        AppState.playlists.add( second );
        assertSame( second, AppState.findPlaylist( "p2" ) );
        assertNull( AppState.findPlaylist( "p3" ) );
    }
}
