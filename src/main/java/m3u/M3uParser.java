/*
 * Turns M3U text into channels. Each #EXTINF line starts a pending channel holding its tvg-id,
 * tvg-name and title. The next line that is neither blank nor starts with # gives that channel its
 * URL and closes it. A URL with no info line before it becomes a channel with only a URL, and
 * other # lines and blank lines are skipped.
 */
package m3u;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class M3uParser {

    /**
     * Matches key="value" pairs. A value can't hold a quote but can hold commas, so tvg-name="A,
     * B" yields A, B.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile( "([\\w-]+)=\"([^\"]*)\"" );

    public List<Channel> parse( InputStream stream ) throws IOException {
        BufferedReader reader = new BufferedReader( new InputStreamReader( stream, StandardCharsets.UTF_8 ) );
        List<Channel> channels = new ArrayList<>();
        Channel channel = null;
        String line;
        while( ( line = reader.readLine() ) != null ) {
            line = line.trim();
            if( line.startsWith( "#EXTINF:" ) ) {
                // A second #EXTINF before any URL replaces the pending channel, so the earlier
                // info is lost.
                channel = parseInfo( line );
            } else if( !line.isEmpty() && !line.startsWith( "#" ) ) {
                if( channel == null ) {
                    channel = new Channel();
                }
                channel.url = line;
                channels.add( channel );
                channel = null;
            }
        }
        return channels;
    }

    private Channel parseInfo( String line ) {
        Channel channel = new Channel();
        // Starts at the line length, so a line with no unquoted comma keeps all of its text for
        // attributes and leaves title null.
        int comma = line.length();
        boolean quoted = false;
        for( int i = 0; i < line.length(); i++ ) {
            char c = line.charAt( i );
            // Commas between quotes don't count. For tvg-name="A, B",T the first comma is quoted,
            // so the break comes at the one before T. Any later commas stay in the title.
            if( c == '"' ) {
                quoted = !quoted;
            } else if( c == ',' && !quoted ) {
                comma = i;
                channel.title = line.substring( i + 1 ).trim();
                break;
            }
        }
        // Only the text before the title is searched, so a key="value" inside the title is never
        // read as an attribute.
        Matcher attribute = ATTRIBUTE.matcher( line.substring( 0, comma ) );
        while( attribute.find() ) {
            if( attribute.group( 1 ).equals( "tvg-id" ) ) {
                channel.id = attribute.group( 2 );
            } else if( attribute.group( 1 ).equals( "tvg-name" ) ) {
                channel.name = attribute.group( 2 );
            }
        }
        return channel;
    }
}
