/*
 * A fragment whose view is a GridView bound to a RecycleAdapter built in the constructor, so
 * selections and list changes work with or without a view. c holds the current item list and is
 * replaced together with the adapter's list by f(). The short methods expose the adapter, the item
 * count, an icon lookup, the tab index and a redraw.
 */
package com.lorvotor.avatar.factory.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.ui.adapter.RecycleAdapter;

import java.util.ArrayList;

/**
 * One tab's grid of items: mode 1 images, mode 2 colours. Its adapter exists from the start, so
 * the pager adapter can select in tabs never shown.
 */
public class ImageViewFragment extends Fragment {
    public ArrayList<DataNode> c;
    public RecycleAdapter m;
    private final int mode;
    private final int pos;

    public ImageViewFragment(Context context, RecycleAdapter.OnItemClickListener onItemClick, ArrayList<DataNode> list, int mode, int pos) {
        this.c = list;
        this.mode = mode;
        this.pos = pos;
        // The adapter shares this list instance with c until f() swaps both.
        m = new RecycleAdapter(context, list, pos, onItemClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        // Colour swatches use six columns and images use five.
        grid.setNumColumns(mode == 2 ? 6 : 5);
        // Reattaching the same adapter keeps its selection when the view is recreated.
        grid.setAdapter(m);
        return grid;
    }

    public RecycleAdapter a() {
        return m;
    }

    public int b() {
        return c.size();
    }

    /** The index of the item whose icon is name, -1 when none. */
    public int c(String name) {
        return m.indexOf(name);
    }

    public int d() {
        return pos;
    }

    public void e() {
        // Redraws the cells after a selection change made on the adapter.
        m.notifyDataSetChanged();
    }

    public void f(ArrayList<DataNode> list) {
        // c and the adapter must hold the same list, because the editor's getSenceValue reads c
        // while the grid reads the adapter.
        c = list;
        m.setLoadImageList(list);
        m.notifyDataSetChanged();
    }
}
