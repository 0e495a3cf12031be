/*
 * Feeds M3U text through M3uParser as a UTF-8 byte stream and checks the channel fields it yields.
 * The cases are quoted commas, missing attributes, skipped lines and a URL with no info line.
 */
package m3u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class M3uParserTest {

    private static List<Channel> parse( String text ) throws IOException {
        return new M3uParser().parse( new ByteArrayInputStream( text.getBytes( StandardCharsets.UTF_8 ) ) );
    }

    @Test
    public void readsAttributesWhenPresentAndTheTitleAfterTheFirstUnquotedComma() throws IOException {
        List<Channel> channels = parse( "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"a.id\" tvg-name=\"A, the first\" group-title=\"News\",Première A, HD\n"
            + "http://host/a\n"
            + "#EXTINF:-1,B\n"
            + "http://host/b\n" );
        assertEquals( 2, channels.size() );
        Channel a = channels.get( 0 );
        assertEquals( "a.id", a.id );
        // The comma inside tvg-name is quoted, so it does not end the attributes.
        assertEquals( "A, the first", a.name );
        // The title starts after the comma that follows group-title. Its own comma and the
        // accented letter are kept, the letter because the stream is decoded as UTF-8.
        assertEquals( "Première A, HD", a.title );
        assertEquals( "http://host/a", a.url );
        Channel b = channels.get( 1 );
        // An #EXTINF with no attributes leaves id and name null rather than empty.
        assertNull( b.id );
        assertNull( b.name );
        assertEquals( "B", b.title );
        assertEquals( "http://host/b", b.url );
    }

    @Test
    public void skipsOtherHashAndBlankLinesAndKeepsAUrlWithoutInfo() throws IOException {
        List<Channel> channels = parse( "http://host/bare\n\n"
            + "#EXTINF:-1 tvg-name=\"C\",C\n"
            + "#EXTVLCOPT:http-user-agent=x\n\n"
            + "http://host/c\n" );
        assertEquals( 2, channels.size() );
        assertEquals( "http://host/bare", channels.get( 0 ).url );
        // The leading bare URL becomes a channel with only its URL.
        assertNull( channels.get( 0 ).title );
        assertEquals( "C", channels.get( 1 ).name );
        assertEquals( "http://host/c", channels.get( 1 ).url );
    }
}
