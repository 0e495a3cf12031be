/*
 * Shows each entry of AppState.playlists as a two-line row, with the URL above the channel count.
 * Tapping a row starts a PlaylistLoader for that row's playlist. The adapter holds no list of its
 * own, so getItemCount and binding both follow the static list as it stands when they are called.
 */
package ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.purchase.AppState;
import app.purchase.PlaylistLoader;

import model.Playlist;

public class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.Row> {

    public final Activity activity;

    public PlaylistsAdapter( Activity activity ) {
        this.activity = activity;
    }

    public static class Row extends RecyclerView.ViewHolder {

        public Row( View view ) {
            super( view );
        }
    }

    @Override
    public Row onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new Row( LayoutInflater.from( parent.getContext() ).inflate( android.R.layout.simple_list_item_2, parent, false ) );
    }

    @Override
    public void onBindViewHolder( Row row, int position ) {
        Playlist playlist = AppState.playlists.get( position );
        ( (TextView) row.itemView.findViewById( android.R.id.text1 ) ).setText( playlist.url );
        ( (TextView) row.itemView.findViewById( android.R.id.text2 ) ).setText( playlist.channelCount + " channels" );
        // The listener captures the playlist bound now. A recycled row gets a fresh listener for
        // its new playlist on the next bind.
        row.itemView.setOnClickListener( v -> new PlaylistLoader( activity, playlist ).load() );
    }

    @Override
    public int getItemCount() {
        return AppState.playlists.size();
    }
}
