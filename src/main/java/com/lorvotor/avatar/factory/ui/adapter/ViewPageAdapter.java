/*
 * A pager adapter that builds one page per entry of the tab list and caches each page's fragment
 * in a map keyed by tab title, so every later getItem call for that tab returns the same instance.
 * A tab's tips value picks its kind: 0 is a background tab, above 0 an image tab, and below 0 a
 * color tab whose title is rewritten to a per-position key. Page contents are DataNode lists drawn
 * from BaseApplication.k and from image files in app folders. setSelecteds and toggleFragments
 * walk every tab through getItem and push selection or list changes into each fragment's
 * RecycleAdapter; setSelecteds also stores the selection info that color tabs read back whenever
 * getItem returns them.
 */
package com.lorvotor.avatar.factory.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import b.a.a.a.a_2;
import b.g.a.a.d.b_2;
import b.g.a.a.d.c_2;
import b.g.a.a.i.j;
import b.g.a.a.i.k;

import com.lorvotor.avatar.factory.app.BaseApplication;
import com.lorvotor.avatar.factory.gson.DataNode;
import com.lorvotor.avatar.factory.ui.activity.MengActivity1;
import com.lorvotor.avatar.factory.ui.fragment.ImageViewBgFragment;
import com.lorvotor.avatar.factory.ui.fragment.ImageViewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ViewPageAdapter extends FragmentPagerAdapter {
	
	private Context context;
	private ArrayList<b_2> list;
	/**
	 * Fragments are cached by tab title key, so repeated getItem calls give the same object;
	 * setSelecteds relies on this when it matches fragments with fRemove.contains.
	 */
	private HashMap<String, ImageViewFragment> listHash = new HashMap<>();
	/**
	 * Taken once in the constructor, so getCount does not follow later changes to the size of
	 * list.
	 */
	private int count = 0;
	private String iconPath;
	private RecycleAdapter.OnItemClickListener onItemClick;
	private Boolean isToggle = false;
	private ArrayList<c_2> listIvInfo;
	/**
	 * Set only when the tips == 0 tab's fragment is first created; addBgData uses it and needs
	 * that to have happened.
	 */
	private ImageViewBgFragment bgFragment;
	private ArrayList<String> listUnLock;
	/**
	 * Static, so it holds the listener of the most recently constructed adapter.
	 */
	public static RecycleAdapter.OnItemClickListener onItemClickTemp;
	
	public ViewPageAdapter(FragmentManager fm, RecycleAdapter.OnItemClickListener onItemClick, Context context, ArrayList<b_2> list) {
		super(fm);
		// getExternalFilesDir returns null when external storage is unavailable, so the app's
		// internal files directory is used instead.
		File externalDir = context.getExternalFilesDir(null);
		String sDir;
		if (externalDir == null)
			sDir = context.getFilesDir().getPath();
		else
			sDir = externalDir.getPath();
		iconPath = a_2.g(sDir, "/icon/");
		this.context = context;
		this.list = list;
		this.count = list.size();
		this.onItemClick = onItemClick;
		onItemClickTemp = onItemClick;
	}
	
	/**
	 * Rebuilds tab 0's list as the people list. getItem(0) must return an ImageViewFragment or the
	 * cast throws.
	 */
	public void flushPs() {
		ArrayList<DataNode> list = getAddedPeopleList(this.list.get(0));
		ImageViewFragment imageViewFragment = (ImageViewFragment)getItem(0);
		imageViewFragment.c.clear();
		imageViewFragment.c.addAll(list);
		imageViewFragment.e();
	}
	
	/**
	 * Makes one node per file in the k.d folder, creating the folder first, so an empty folder
	 * yields an empty list; nodes keep listFiles order and always get nextUrl "addBg".
	 */
	private ArrayList<DataNode> getAddedBgList(final b_2 tab) {
		ArrayList<DataNode> list = new ArrayList<>();
		String svDir = k.d(context);
		if ( ! new File(svDir).exists())
			new File(svDir).mkdirs();
		File[] addBgs = new File(svDir).listFiles();
		if (addBgs != null && addBgs.length > 0) {
			for (int i = 0; i < addBgs.length; i++) {
				DataNode dataNode = getDataNode(tab);
				dataNode.setLog(addBgs[i].getPath());
				dataNode.setIcon(addBgs[i].getPath());
				dataNode.setType(1);
				dataNode.setNextUrl("addBg");
				list.add(dataNode);
			}
		}
		return list;
	}
	
	/**
	 * The fixed add tile comes first, followed by one node per myFace file in iniSourse order. The
	 * loop sets each node's nextUrl to "addPeople", replacing the tab's own value.
	 */
	private ArrayList<DataNode> getAddedPeopleList(final b_2 tab) {
		ArrayList<DataNode> list = new ArrayList<>();
		
		final DataNode dataNode = getDataNode(tab);
		dataNode.setLog("icon/add_ps.png");
		dataNode.setIcon("icon/add_ps.png");
		dataNode.setType(1);
		dataNode.setNextUrl("addPeople");
		dataNode.setPs(true);
		list.add(dataNode);
		
		String[] icons = iniSourse();
		if (icons != null && icons.length > 0) {
			for (int i = 0; i < icons.length; i++) {
				DataNode dataNodePs = getDataNode(tab);
				dataNodePs.setLog(icons[i]);
				dataNodePs.setIcon(icons[i]);
				dataNodePs.setType(1);
				dataNodePs.setNextUrl("addPeople");
				dataNodePs.setPs(true);
				list.add(dataNodePs);
			}
		}
		
		return list;
	}
	
	/**
	 * List order is: the add tile when tips is 0, the tab's content from BaseApplication.k, a
	 * clear tile when the tab allows delete, then saved backgrounds when tips is 0. A "people" tab
	 * returns early, so any add tile built above is dropped.
	 */
	private ArrayList<DataNode> getDataImageTab(final b_2 tab) {
		ArrayList<DataNode> list = new ArrayList<>();
		if (tab.getTips() == 0) {
			DataNode dataNode = getDataNode(tab);
			dataNode.setType(1);
			dataNode.setLog("icon/f_add_dir.png");
			dataNode.setIcon("my_wp_add1");
			list.add(dataNode);
		}

		if (tab.getTitle().equals("people"))
			return getAddedPeopleList(tab);
		if (BaseApplication.k.a(tab))
			list.addAll(BaseApplication.k.g(tab));
		else list.addAll(BaseApplication.k.e(tab));
		

		if (tab.getDelete()) {
			DataNode dataNodeDelete = getDataNode(tab);
			dataNodeDelete.setLog("icon/clear.png");
			dataNodeDelete.setDelete(false);
			dataNodeDelete.setType(1);
			list.add(dataNodeDelete);
		}

		if (tab.getTips() == 0)
			list.addAll(getAddedBgList(tab));

		return list;
	}

	/**
	 * Copies the tab's shared fields into a fresh node; type is 2 for color tabs (tips < 0) and 1
	 * otherwise, and several callers overwrite it afterwards.
	 */
	private DataNode getDataNode(final b_2 tab) {
		DataNode dataNode = new DataNode();
		dataNode.setNextUrl(tab.getNextUrl());
		dataNode.setEdit(tab.getEdit());
		dataNode.setTips(tab.getTips());
		dataNode.setDeleteAdd(tab.getDelete());
		dataNode.setType(tab.getTips() < 0 ? 2 : 1);
		return dataNode;
	}
	
	/**
	 * Returns the paths of the files in the myFace folder under k.c, creating the folder if it is
	 * missing.
	 */
	public String[] iniSourse() {
		String avatarFold = k.c(context);
		String path = avatarFold + "/myFace";
		if ( ! new File(path).exists())
			new File(path).mkdirs();
		File[] files = new File(path).listFiles();
		String[] paths = new String[files.length];
		for ( int i = 0 ; i < paths.length; i++) {
			paths[i] = files[i].getPath();
		}
		// sorted by the number contained in the file name, highest first
		Arrays.sort(paths, new Comparator<String>() {
			@Override
			public int compare(String s1, String s2) {
				try {
					double index1 = Double.parseDouble( new File(s1).getName().replaceAll("[^-+\\d]", ""));
					double index2 = Double.parseDouble(new File(s2).getName().replaceAll("[^-+\\d]", ""));
					// Only signs and digits of the file name are kept before parsing, so "face12.png" and
					// "face3.png" compare as 12 and 3; the result 3 - 12 = -9 puts 12 first. A
					// path with no parseable number makes compare return 1.
					return (int)(index2-index1);
				} catch (Exception e) { return 1; }
			}
		});
		
		return paths;
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragment;
		// For color tabs the key is computed from "color" and pos and written back as the title,
		// so notifySelected and getIsColor see that same key afterwards.
		String sFragment = list.get(pos).getTitle();
		if (list.get(pos).getTips() < 0) {
			sFragment = a_2.d("color", pos);
			list.get(pos).setTitle(sFragment);
		}
		if ( listHash.containsKey(sFragment) ) {
			fragment = listHash.get(sFragment);
			// A cached fragment whose b() count is below 1 gets its list rebuilt. For a background
			// fragment the list is assigned straight to c and handed to its adapter m.
			if (((ImageViewFragment)fragment).b() < 1) {
				if (fragment instanceof ImageViewBgFragment) {
					((ImageViewBgFragment)fragment).c = getDataImageTab(list.get(pos));
					((ImageViewBgFragment)fragment).m.setLoadImageList( ((ImageViewBgFragment)fragment).c);
				} else
					((ImageViewFragment)fragment).f( getDataImageTab(list.get(pos)));
			}
			String text = "ss: " + ((ImageViewFragment)fragment).b();
			// reuse the shared toast instance
			Toast toast = j.a;
			if (toast == null)
				j.a = Toast.makeText(context, text, Toast.LENGTH_SHORT);
			else
				toast.setText(text);
		} else {
			// tips 0 creates the background fragment and stores it in bgFragment, tips above 0 an
			// image fragment in mode 1, and tips below 0 a fragment in mode 2 fed from k.d with
			// the tab's nextUrl.
			if (list.get(pos).getTips() == 0) { //  background
				fragment = new ImageViewBgFragment(context, onItemClick, getDataImageTab(list.get(pos)), 1, pos);
				bgFragment = (ImageViewBgFragment)fragment;
			} else if (list.get(pos).getTips() > 0) {
				fragment = new ImageViewFragment(context, onItemClick, getDataImageTab(list.get(pos)), 1, pos);
			} else {
				fragment = new ImageViewFragment(context, onItemClick,  BaseApplication.k.d(list.get(pos).getNextUrl()), 2, pos);
			}
			listHash.put(sFragment, (ImageViewFragment)fragment);
		}
		// Runs on every getItem for a color tab, new or cached, so the selection from listIvInfo
		// is applied again each time.
		if (list.get(pos).getTips() < 0)
			notifySelected(pos);
		return fragment;
	}

	/**
	 * Finds the first entry whose sencePos equals fragment.d() and selects fragment.c of its
	 * Filename. With no match sel stays -1, which clears the selection. It returns early when no
	 * fragment is cached or setSelecteds has not run yet.
	 */
	private void notifySelected(int pos) {
		ImageViewFragment fragment = listHash.get(list.get(pos).getTitle());
		if (fragment == null || listIvInfo == null)
			return;
		int sel = -1;
		for (int i = 0; i < listIvInfo.size(); i++) {
			if (listIvInfo.get(i).sencePos == fragment.d()) {
				sel = fragment.c(listIvInfo.get(i).Filename);
				break;
			}
		}
		fragment.a().setSelect(sel);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

	public int getLayer(int pos) {
		return list.get(pos).getLayer();
	}

	public Boolean getIsColor(int pos) {
		return list.get(pos).getTitle().contains("color");
	}

	/**
	 * POSITION_NONE makes ViewPager treat every page as changed after notifyDataSetChanged and
	 * instantiate it again.
	 */
	@Override
	public int getItemPosition(Object object) {
		return FragmentPagerAdapter.POSITION_NONE;
	}

	public int getCount() {
		return count;
	}

	public Boolean getIsToggle() {
		return isToggle;
	}
	
	public void toggleFragments(MengActivity1 activity) {
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = getItem(i);
			// Tabs with a negative layer are skipped; the selection refresh below applies only to
			// tabs that have a nextBUrl.
			if (getLayer(i) < 0 || ! (fragment instanceof ImageViewFragment))
				continue;
			ImageViewFragment imageViewFragment = (ImageViewFragment)getItem(i);
			RecycleAdapter adapter = imageViewFragment.a();
			// An empty or missing adapter skips just this tab.
			if (adapter == null || adapter.getCount() < 1)
				continue;
			// change icon to toggle icon
			if ( ! TextUtils.isEmpty(list.get(i).getNextBUrl())) {
				ArrayList<DataNode> imageList = getDataImageTab(list.get(i));
				imageViewFragment.a().setLoadImageList(imageList);
				imageViewFragment.a().notifyDataSetChanged();
				int sel = adapter.getSelect();
				String icon = adapter.getIcon();
				// sel indexes the rebuilt list, which keeps the same order as before; -1 when
				// nothing is picked yet.
				if (sel < 0)
					continue;
				DataNode dataNode = imageList.get(sel);
				activity.I(dataNode, sel, adapter.getTabPos());
			}
		}
	}

	/**
	 * Copies nextUrl, edit and tips from the first item of the background list, so that list must
	 * not be empty. The later setNextUrl("addBg") replaces the copied nextUrl.
	 */
	public void addBgData(String filePath) {
		DataNode dataNode = new DataNode();
		dataNode.setNextUrl(bgFragment.c.get(0).getNextUrl());
		dataNode.setEdit(bgFragment.c.get(0).getEdit());
		dataNode.setTips(bgFragment.c.get(0).getTips());
		dataNode.setDelete(false);
		dataNode.setType(1);
		dataNode.setLog(filePath);
		dataNode.setIcon(filePath);
		dataNode.setNextUrl("addBg");
		bgFragment.c.add(dataNode);
		bgFragment.m.notifyDataSetChanged();
	}
	
	public void setSelecteds(ArrayList<c_2> listIvInfo) {
		// Stored before the loops because getItem calls notifySelected for color tabs, which reads
		// this field.
		this.listIvInfo = listIvInfo;
		ArrayList<Fragment> fRemove = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = getItem(i);
			if (getLayer(i) < 0 || ! (fragment instanceof ImageViewFragment))
				continue;
			boolean isBreak = false;
			ImageViewFragment imageViewFragment = (ImageViewFragment)getItem(i);
			RecycleAdapter adapter = imageViewFragment.a();
			if (adapter == null || adapter.getCount() < 1)
				continue;
			List<Integer> nodes = ((DataNode)adapter.getItem(0)).getSenceNode();
			for (int j = 0; j < listIvInfo.size(); j++) {
				c_2 ivInfo = listIvInfo.get(j);
				// isBreak lets only the first matching entry act on each tab, and within one entry
				// a tabPos match is tested before a sencePos match. Example: for tab 2 with
				// entries [A tabPos 2, B sencePos in nodes], only A's filename is selected.
				if (isBreak == false && i == ivInfo.tabPos) {
					isBreak = true;
					imageViewFragment.a().setSelect(ivInfo.getFilename());
					// isToggle changes only for tabs that have a nextBUrl; otherwise it keeps its
					// last value.
					if ( ! TextUtils.isEmpty( list.get(i).getNextBUrl()))
						isToggle = RecycleAdapter.isToggle;
					imageViewFragment.a().notifyDataSetChanged();
					fRemove.add(fragment);
				}
				if (isBreak == false && nodes != null && nodes.contains(ivInfo.sencePos)) {
					isBreak = true;
					imageViewFragment.a().setSelect(ivInfo.getColorTo() , ivInfo.getColorTos(), ivInfo.getSencePos());
					imageViewFragment.a().notifyDataSetChanged();
					fRemove.add(fragment);
				}
			}
		}

		// Second pass: each eligible tab not matched above has its selection cleared to -1.
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = getItem(i);
			if (fRemove.contains(fragment) || getLayer(i) < 0 || ! (fragment instanceof ImageViewFragment))
				continue;

			ImageViewFragment imageViewFragment = (ImageViewFragment)getItem(i);
			imageViewFragment.a().setSelect(-1);
			imageViewFragment.a().notifyDataSetChanged();
		}

		fRemove.clear();
	}
	
	public void setListUnLock(ArrayList<String> listUnLock) {
		this.listUnLock = listUnLock;
	}
	
	/**
	 * Does nothing until setListUnLock has supplied a list; files are added to the caller's list
	 * object that was stored there.
	 */
	public void addUnLock(String file) {
		if (listUnLock != null)
			listUnLock.add(file);
	}
}
