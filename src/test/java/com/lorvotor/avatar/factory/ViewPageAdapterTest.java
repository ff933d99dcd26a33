/*
 * Checks how ViewPageAdapter fills its tab fragments: the order of saved faces in the people tab,
 * the background tab built from fixed entries plus saved files, reuse of a tab's fragment, and the
 * colour flag of a tab. The pages and logs helpers are static so that EditorTest can use them too.
 */
package com.lorvotor.avatar.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import b.g.a.a.i.k;

import com.lorvotor.avatar.factory.app.BaseApplication;
import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.ui.activity.MengActivity1;
import com.lorvotor.avatar.factory.ui.adapter.ViewPageAdapter;
import com.lorvotor.avatar.factory.ui.fragment.ImageViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPageAdapterTest {

    static ViewPageAdapter pages(MengActivity1 activity) {
        return (ViewPageAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
    }

    /** The file names of what a tab's cells show. */
    static List<String> logs(ImageViewFragment fragment) {
        List<String> logs = new ArrayList<>();
        // getName drops the folders, so the assertions compare only the file names of each node's
        // getLog path.
        for (DataNode node : fragment.c)
            logs.add(new File(node.getLog()).getName());
        return logs;
    }

    @Test
    public void peopleTabListsSavedFacesHighestNumberFirst() throws Exception {
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        for (String name : new String[] {"face3.png", "face12.png", "face.png", "face7.png"})
            new File(k.c(activity) + "/myFace/" + name).createNewFile();
        pages(activity).flushPs();

        List<String> logs = logs((ImageViewFragment) pages(activity).getItem(0));
        // face.png carries no number, so its place is not asserted; assertTrue fails if it is
        // missing.
        assertTrue(logs.remove("face.png"));
        // The order is numeric. A plain descending string sort would give face7, face3, face12,
        // because '1' sorts before '3'.
        assertEquals(Arrays.asList("add_ps.png", "face12.png", "face7.png", "face3.png"), logs);
    }

    @Test
    public void tabsBuildTheirListsOnceByTitle() throws Exception {
        // The file is made before the activity so the background list built at setup already
        // includes it. mkdirs covers a missing folder.
        File saved = new File(k.d(RuntimeEnvironment.getApplication()), "bg1.png");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        MengActivity1 activity = Robolectric.setupActivity(MengActivity1.class);
        ViewPageAdapter pages = pages(activity);

        ImageViewFragment background = (ImageViewFragment) pages.getItem(1);
        // bg1.png appears twice, once as a fixed entry at index 1 and once as the saved file at
        // index 4, which the next line tells apart by full path.
        assertEquals(Arrays.asList("f_add_dir.png", "bg1.png", "bg2.png", "clear.png", "bg1.png"), logs(background));
        assertEquals(saved.getPath(), background.c.get(4).getLog());
        // A second getItem for the same tab returns the same fragment, not a new one.
        assertSame(background, pages.getItem(1));
        pages.getItem(5);
        assertEquals("color5", BaseApplication.k.getTabs().get(5).getTitle());
        assertTrue(pages.getIsColor(5));
    }
}
