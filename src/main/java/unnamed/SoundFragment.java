package unnamed;

/**
 * Sound tab of the audio picker: the same catalog cards for the sound sub-category.
 */
public class SoundFragment extends MusicFragment {

    @Override
    public int getSubCategoryId() {
        return AdLauncher.getInstance().soundCategoryId;
    }
}
