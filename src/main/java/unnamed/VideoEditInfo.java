/*
 * Serializable pair of a file path and a long time value; toString renders both inside
 * VideoEditInfo{...}.
 */
package unnamed;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long   time;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append("VideoEditInfo{path='");
        StringHelper.appendStringCharString(sb, this.path, '\'', ", time='");
        sb.append(this.time).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
