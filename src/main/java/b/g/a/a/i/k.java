/*
 * A store deserialised by Gson. b() parses data.json from the assets into the tab list and a map
 * of item lists keyed by name, and the instance methods find a tab's list by its nextUrl or
 * nextBUrl. Each lookup returns a fresh copy, so callers can change the list without touching the
 * store. The static c() and d() build folder paths under the app's external files folder, and use
 * internal storage when that folder is unavailable.
 */
package b.g.a.a.i;

import android.content.Context;
import android.text.TextUtils;

import b.a.a.a.a_2;
import b.g.a.a.d.b_2;

import com.google.gson.Gson;
import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.ui.adapter.RecycleAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The data store, read from assets/data.json: the tab list and each item set by its name.
 */
public class k {
    private ArrayList<b_2> tabs;
    private HashMap<String, ArrayList<DataNode>> items;

    public static k b(Context context) {
        // try-with-resources closes the asset stream. Gson fills the private fields by reflection,
        // so the JSON keys must match the field names tabs and items.
        try (Reader reader = new InputStreamReader(context.getAssets().open("data.json"), "UTF-8")) {
            return new Gson().fromJson(reader, k.class);
        } catch (IOException e) {
            // A missing or unreadable data file is fatal. The unchecked exception propagates out
            // of the application's onCreate, which calls this method.
            throw new IllegalStateException(e);
        }
    }

    /** The folder of saved avatars; saved faces are in its myFace folder. */
    public static String c(Context context) {
        return a_2.g(root(context), "/avatar");
    }

    /** The folder of backgrounds added from the gallery. */
    public static String d(Context context) {
        return a_2.g(root(context), "/bg");
    }

    private static String root(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used then. The path has no trailing slash, which is why the suffixes in c() and d()
        // begin with one.
        return (dir == null ? context.getFilesDir() : dir).getPath();
    }

    public ArrayList<b_2> getTabs() {
        return tabs;
    }

    /** Whether the tab shows its toggled item set now. */
    public boolean a(b_2 tab) {
        // The toggle state is one static flag in RecycleAdapter that covers every tab. A tab whose
        // nextBUrl is null or empty never counts as toggled.
        return RecycleAdapter.isToggle && !TextUtils.isEmpty(tab.getNextBUrl());
    }

    public ArrayList<DataNode> e(b_2 tab) {
        return d(tab.getNextUrl());
    }

    public ArrayList<DataNode> g(b_2 tab) {
        return d(tab.getNextBUrl());
    }

    public ArrayList<DataNode> d(String url) {
        ArrayList<DataNode> list = items.get(url);
        // An unknown or null name yields an empty list rather than null. A found list is copied,
        // so callers never change the stored list.
        return list == null ? new ArrayList<DataNode>() : new ArrayList<>(list);
    }
}
