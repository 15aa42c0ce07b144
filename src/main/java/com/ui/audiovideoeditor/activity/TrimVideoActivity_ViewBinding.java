/*
 * Binds a TrimVideoActivity to its inflated layout in the Butter Knife style. The constructor
 * looks up each required view by id from the source view, casts it into the activity's fields, and
 * sends taps on the filter button and the filter play/pause image to the activity's onClick. The
 * binding keeps the activity and both clickable views so that unbind can null the fields and
 * detach the listeners. unbind may run only once.
 */
package com.ui.audiovideoeditor.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marvhong.videoeffect.GlVideoView;
import com.socialmediavideoadsmaker.R;

public class TrimVideoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    public TrimVideoActivity target;

    /**
     * Held only so unbind can remove the click listener attached in the constructor.
     */
    public View btnfilterView;

    public View filterPlayPauseView;

    public TrimVideoActivity_ViewBinding(final TrimVideoActivity target, View source) {
        this.target = target;

        // A required lookup throws, naming the quoted field, if the layout lacks the id or the
        // view has another type, so a layout change fails at bind time and not later as a null
        // field.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurfaceview, "field 'mSurfaceView'", GlVideoView.class);
        target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mRlVideo'", RelativeLayout.class);
        target.mLlTrimContainer = Utils.findRequiredViewAsType(source, R.id.ll_trim_container, "field 'mLlTrimContainer'", LinearLayout.class);
        target.mHsvEffect = Utils.findRequiredViewAsType(source, R.id.hsv_effect, "field 'mHsvEffect'", HorizontalScrollView.class);
        target.mLlEffectContainer = Utils.findRequiredViewAsType(source, R.id.ll_effect_container, "field 'mLlEffectContainer'", LinearLayout.class);

        // Looked up once as a plain View for the listener, then cast for the field; the quoted
        // text names both uses for the error message.
        View btnfilter = Utils.findRequiredView(source, R.id.btnfilter, "field 'btnfilter' and method 'onClick'");
        target.btnfilter = Utils.castView(btnfilter, R.id.btnfilter, "field 'btnfilter'", TextView.class);
        btnfilterView = btnfilter;
        // Both clickable views share one onClick, which must tell them apart by the view passed
        // in.
        btnfilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View filterPlayPause = Utils.findRequiredView(source, R.id.filter_PlayPause, "field 'filterPlayPause' and method 'onClick'");
        target.filterPlayPause = Utils.castView(filterPlayPause, R.id.filter_PlayPause, "field 'filterPlayPause'", ImageView.class);
        filterPlayPauseView = filterPlayPause;
        filterPlayPause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
        target.textTimeSelection = Utils.findRequiredViewAsType(source, R.id.textTimeSelection, "field 'textTimeSelection'", TextView.class);
        target.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);

        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.sbPlayTime = Utils.findRequiredViewAsType(source, R.id.sbPlayTime, "field 'sbPlayTime'", SeekBar.class);
    }

    @Override
    public void unbind() {
        TrimVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest makes any later call hit the exception above.
        this.target = null;

        target.mSurfaceView = null;
        target.mRlVideo = null;
        target.mLlTrimContainer = null;
        target.mHsvEffect = null;
        target.mLlEffectContainer = null;
        target.btnfilter = null;
        target.filterPlayPause = null;
        target.textTime = null;
        target.textTimeSelection = null;
        target.textSize = null;
        target.tvEndTime = null;
        target.tvTime = null;
        target.sbPlayTime = null;

        // Detaching the listeners stops the anonymous listeners, which hold the activity, from
        // firing on a view that outlives the binding.
        btnfilterView.setOnClickListener(null);
        btnfilterView = null;
        filterPlayPauseView.setOnClickListener(null);
        filterPlayPauseView = null;
    }
}
