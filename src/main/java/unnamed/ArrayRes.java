package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The stock video module's array resources.
 */
public class ArrayRes {
    public static final int obstockvideo_stock_tag_list = R.array.obstockvideo_stock_tag_list;
}
