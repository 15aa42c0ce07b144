package unnamed;

/**
 * Selection listener bound to a {@link BackgroundTextureFragment}.
 */
public class PresenterCallback implements TexturePatternAdapter.SelectionListener {

    /**
     * Only holds the fragment. No methods are overridden, so SelectionListener declares no
     * abstract ones.
     */
    public final BackgroundTextureFragment fragment;

    public PresenterCallback(BackgroundTextureFragment backgroundTextureFragment) {
        fragment = backgroundTextureFragment;
    }
}
