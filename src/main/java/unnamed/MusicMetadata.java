/*
 * Plain holder that pairs a title string with a list of tag strings.
 */
package unnamed;

import java.util.List;

public class MusicMetadata {

    public List<String> tags;
    public String title;

}
