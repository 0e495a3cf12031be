/*
 * Reads what the activity tests need. This covers the first playlist row after a forced layout, a
 * TextView's text, and a search for a text anywhere in a view tree. It also provides a polling
 * wait that keeps the main looper running.
 */
package it.ft.flamingo.iptvcast;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/** What the tests read off the screen. */
class Screen {

    static View firstRow( MainActivity activity ) {
        RecyclerView list = activity.findViewById( R.id.playlists );
        // Robolectric draws no frames, so the RecyclerView has no children until it is measured
        // and laid out here. getChildAt(0) is null when no playlist is saved.
        list.measure( 1000, 1000 );
        list.layout( 0, 0, 1000, 1000 );
        return list.getChildAt( 0 );
    }

    static String text( View view, int id ) {
        return ( (TextView) view.findViewById( id ) ).getText().toString();
    }

    static boolean shows( View view, String text ) {
        // Searches depth first: the view itself is checked before its children. A view that is
        // neither a TextView nor a group gives false unless it matched.
        if( view instanceof TextView && ( (TextView) view ).getText().toString().equals( text ) ) {
            return true;
        }
        for( int i = 0; view instanceof ViewGroup && i < ( (ViewGroup) view ).getChildCount(); i++ ) {
            if( shows( ( (ViewGroup) view ).getChildAt( i ), text ) ) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitFor( BooleanSupplier done ) throws InterruptedException {
        // 200 rounds of 50 ms make the ten seconds. It returns quietly when time runs out, so
        // callers check the condition again afterward.
        for( int i = 0; i < 200 && !done.getAsBoolean(); i++ ) {
            Thread.sleep( 50 );
            shadowOf( Looper.getMainLooper() ).idle();
        }
    }
}
