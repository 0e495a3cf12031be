/*
 * A saved playlist. toJson and fromJson carry only id, url, lastUpdate, channelCount and
 * favorites, which is what MainActivity stores in preferences. channels and the two cached lists
 * live only in memory and are null after a restore.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import m3u.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playlist {

    public String id;
    public String url;
    /**
     * Starts empty rather than null, so fromJson and other callers can add to it directly.
     */
    public List<String> favorites = new ArrayList<>();
    public long lastUpdate;
    public int channelCount;
    public List<Channel> channels;
    public List<String> cachedGroups;
    public List<Channel> cachedChannels;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put( "id", id );
        json.put( "url", url );
        json.put( "lastUpdate", lastUpdate );
        json.put( "channelCount", channelCount );
        json.put( "favorites", new JSONArray( favorites ) );
        return json;
    }

    public static Playlist fromJson( JSONObject json ) throws JSONException {
        Playlist playlist = new Playlist();
        // id and url are required, and a missing one throws JSONException. lastUpdate and
        // channelCount default to 0, and favorites stays empty when absent.
        playlist.id = json.getString( "id" );
        playlist.url = json.getString( "url" );
        playlist.lastUpdate = json.optLong( "lastUpdate" );
        playlist.channelCount = json.optInt( "channelCount" );
        JSONArray favorites = json.optJSONArray( "favorites" );
        for( int i = 0; favorites != null && i < favorites.length(); i++ ) {
            playlist.favorites.add( favorites.getString( i ) );
        }
        return playlist;
    }
}
