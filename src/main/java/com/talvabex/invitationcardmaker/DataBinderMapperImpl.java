/*
 * Builds the generated data-binding object for a layout resource id, and knows one layout, the
 * video-trim activity layout. The static layoutIds table turns the resource id into a small local
 * constant that the switch in getDataBinder branches on. The single-view getDataBinder checks the
 * root view's tag and builds ActivityVideoTrimBindingImpl only on an exact tag match.
 * collectDependencies returns the base-adapters mapper as this mapper's one dependency.
 */
package com.talvabex.invitationcardmaker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityVideoTrimBindingImpl;
import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
     * "not a layout of this mapper".
     */
    private static final int LAYOUT_ACTIVITYVIDEOTRIM = 1;

    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.activity_video_trim, LAYOUT_ACTIVITYVIDEOTRIM);
    }

    public DataBinderMapperImpl() {
        super();
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> children = new ArrayList<DataBinderMapper>(1);
        children.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return children;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
        // An id not in the table gives 0 here, skips the whole block and ends in the null return.
        int localizedLayoutId = layoutIds.get(id);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYVIDEOTRIM: {
                    // The tag must equal this exact string; a view tagged with any other string
                    // gets an IllegalArgumentException that quotes the tag it received.
                    if ("layout/activity_video_trim_0".equals(tag)) {
                        return new ActivityVideoTrimBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int id) {
        // A null or empty array returns null before any lookup; otherwise only the first view's
        // tag is checked, and this method returns null in every case where it does not throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(id);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
