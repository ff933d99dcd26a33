/*
 * Fragment type for the background tab. It adds no behaviour and passes every argument on to
 * ImageViewFragment, so it works exactly as that grid does.
 */
package com.lorvotor.avatar.factory.ui.fragment;

import android.content.Context;

import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.ui.adapter.RecycleAdapter;

import java.util.ArrayList;

/**
 * The background tab's grid, which also takes backgrounds added from the gallery.
 */
public class ImageViewBgFragment extends ImageViewFragment {

    public ImageViewBgFragment(Context context, RecycleAdapter.OnItemClickListener onItemClick, ArrayList<DataNode> list, int mode, int pos) {
        super(context, onItemClick, list, mode, pos);
    }
}
