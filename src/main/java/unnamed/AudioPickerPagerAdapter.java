/*
 * Supplies the two tabs of the audio picker. Page 0 is titled "my music" and holds a
 * MergeFragment. Page 1 is titled "my downloads" and holds a SongLibraryFragment. Each fragment
 * gets the audio option from the constructor in its arguments under "audio_opt".
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.socialmediavideoadsmaker.R;

public class AudioPickerPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public Integer audioOption;


    public AudioPickerPagerAdapter(Context context, FragmentManager fragmentManager, int audioOption) {
        super(fragmentManager);
        this.context = context;
        this.audioOption = Integer.valueOf(audioOption);
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, so the pager only asks for positions 0 and 1. The "" title and
        // null fragment for other positions are never requested.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return this.context.getString(R.string.obaudiopicker_action_my_music);
        }
        if (position != 1) {
            return "";
        }
        return this.context.getString(R.string.obaudiopicker_action_my_downloads);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            Helpers.newBuilder("getItem: ").append(this.audioOption).toString();
            Fragment fragment = new MergeFragment();
            Bundle args = new Bundle();
            // The boxed option is unboxed here. It cannot be null, because the constructor always
            // boxes a primitive int.
            args.putInt("audio_opt", this.audioOption.intValue());
            fragment.setArguments(args);
            return fragment;
        } else if (position != 1) {
            return null;
        } else {
            Fragment fragment2 = new SongLibraryFragment();
            Bundle args2 = new Bundle();
            args2.putInt("audio_opt", this.audioOption.intValue());
            fragment2.setArguments(args2);
            return fragment2;
        }
    }
}
