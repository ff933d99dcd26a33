/*
 * A BaseAdapter that builds a new square ImageView for each grid position, draws a colour swatch
 * or a decoded image in it, and reports taps through OnItemClickListener. It keeps one selected
 * index, which is set directly, by icon name, or by matching a colour pick, and draws that cell
 * with a frame. The static getBitmap and isToggle are shared with the editor and the data store.
 */
package com.lorvotor.avatar.factory.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvotor.avatar.factory.gson.DataNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cells of one tab's grid: each shows its item's log, the selected one framed; a tap goes to
 * the listener with the item, its index and the tab.
 */
public class RecycleAdapter extends BaseAdapter {

    /**
     * pos is the index in this adapter's list, and tabPos is the tab the adapter was built for.
     */
    public interface OnItemClickListener {
        void I(DataNode dataNode, int pos, int tabPos);
    }

    /** Whether tabs with a nextBUrl show their toggled item set. */
    public static boolean isToggle = false;

    private final Context context;
    private final OnItemClickListener onItemClick;
    private final int tabPos;
    private ArrayList<DataNode> list;
    /**
     * -1 means nothing is selected, and every setter can leave it at -1.
     */
    private int select = -1;

    public RecycleAdapter(Context context, ArrayList<DataNode> list, int tabPos, OnItemClickListener onItemClick) {
        this.context = context;
        this.list = list;
        this.tabPos = tabPos;
        this.onItemClick = onItemClick;
    }

    /** An asset path, or a file path when it starts with "/"; null when it can't be read. */
    public static Bitmap getBitmap(Context context, String path) {
        // Gallery backgrounds are stored by absolute path, so a leading slash selects the file
        // system. decodeFile also returns null for a file it can't read.
        if (path.startsWith("/"))
            return BitmapFactory.decodeFile(path);
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void setLoadImageList(ArrayList<DataNode> list) {
        // select is not reset here, and the caller has to notify the adapter so the grid redraws.
        this.list = list;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setSelect(String name) {
        select = indexOf(name);
    }

    /** The index of the item whose icon is name, -1 when none. */
    public int indexOf(String name) {
        // A null name never matches, and when icons repeat the first match wins.
        for (int i = 0; name != null && i < list.size(); i++)
            if (name.equals(list.get(i).getIcon()))
                return i;
        return -1;
    }

    /** Selects the colour item that gave colorTo to the scenes colorTos. */
    public void setSelect(int colorTo, List<Integer> colorTos, int sencePos) {
        // Cleared first, so no match leaves nothing selected, and among several matches the last
        // one wins. List.equals compares contents in order, so [3, 4] doesn't match [4, 3]. For
        // example, colorTo 0xFF43A047 with colorTos [4] selects the type-2 item whose log parses
        // to that colour and whose senceNode equals [4].
        select = -1;
        for (int i = 0; colorTos != null && i < list.size(); i++) {
            DataNode node = list.get(i);
            if (node.getType() == 2 && Color.parseColor(node.getLog()) == colorTo && colorTos.equals(node.getSenceNode()))
                select = i;
        }
    }

    public int getSelect() {
        return select;
    }

    public String getIcon() {
        // Null when nothing is selected.
        return select < 0 ? null : list.get(select).getIcon();
    }

    public int getTabPos() {
        return tabPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call instead of reusing convertView, so each bind decodes
        // its image again.
        ImageView cell = new ImageView(context);
        // The size follows the density the editor set. At density 1.0, a cell is 200 px with 20 px
        // padding on each side.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setPadding(size / 10, size / 10, size / 10, size / 10);
        DataNode node = list.get(position);
        // Type-2 items draw log as a solid colour, and parseColor throws on text it can't read.
        if (node.getType() == 2)
            cell.setImageDrawable(new ColorDrawable(Color.parseColor(node.getLog())));
        else
            cell.setImageBitmap(getBitmap(context, node.getLog()));
        // The orange background shows only through the selected cell's padding. It is drawn from
        // select at bind time, so a new selection appears only after notifyDataSetChanged.
        cell.setBackgroundColor(position == select ? Color.rgb(255, 160, 0) : Color.TRANSPARENT);
        // node and position are captured for each cell, so a tap reports the item that was shown
        // when the cell was bound.
        cell.setOnClickListener(v -> onItemClick.I(node, position, tabPos));
        return cell;
    }
}
