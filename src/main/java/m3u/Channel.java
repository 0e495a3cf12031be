/*
 * One playlist entry as M3uParser fills it: id, name and title may stay null, while the parser
 * always sets url.
 */
package m3u;

public class Channel {

    public String id;
    public String name;
    public String title;
    public String url;
}
