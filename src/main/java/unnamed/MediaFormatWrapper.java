package unnamed;

import android.media.MediaFormat;

public class    MediaFormatWrapper extends MediaFormat2
{
    /**
     * Original {@link MediaFormat}
     */
    public MediaFormat format;

    /**
     * Constructor for {@link MediaFormatWrapper}
     * @param format the {@link MediaFormat}
     */
    public MediaFormatWrapper(MediaFormat format)
    {
        super();
        this.format = format;

        // The constructor dereferences format and reads width and height, so it needs a non-null
        // format that carries both keys.
        int w = format.getInteger(MediaFormat.KEY_WIDTH);
        int h = format.getInteger(MediaFormat.KEY_HEIGHT);

        width = w;
        height = h;
        format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Wrapper of {@link MediaFormat#getLong(String)}
     * that returns 0 if there is no wrapped {@link MediaFormat}
     * @param name the name of the 'long' in the {@link MediaFormat}
     * @return the 'long' in the {@link MediaFormat}
     */
    
    @Override
    public long getLong(String name)
    {
        // The null branch can only be reached if the public format field is set to null after
        // construction.
        return format != null
                ? format.getLong(name)
                : 0;
    }

    /**
     * Wrapper of {@link MediaFormat#getString(String)}
     * that returns an empty string if there is no wrapped {@link MediaFormat}
     * @param name the name of the 'String' in the {@link MediaFormat}
     * @return the 'String' in the {@link MediaFormat}
     */
    
    @Override
    public String getString(String name)
    {
        return format != null
                ? format.getString(name)
                : "";
    }
}
