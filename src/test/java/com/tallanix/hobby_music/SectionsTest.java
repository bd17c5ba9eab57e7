/*
 * Tests the three expandable-list sections built on MainHistory, and the up arrow of every screen,
 * under Robolectric. expandAndTapEntry checks that the groups come from the group array and the
 * entries from the array named at the same index in the children array. It then expands group 1,
 * taps the first entry and returns the intent that started. Each section test checks that intent's
 * action and its data or search query.
 */
package com.tallanix.hobby_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/** Opens a section, taps its second group open and taps that group's first entry. */
	private Intent expandAndTapEntry(Class<? extends Activity> section, int groupsArray, int childrenArray) {
		Activity activity = Robolectric.buildActivity(section).setup().get();
		ExpandableListView elvMain = (ExpandableListView) activity.findViewById(R.id.elvMain);
		ExpandableListAdapter adapter = elvMain.getExpandableListAdapter();
		String[] groups = res.getStringArray(groupsArray);
		assertEquals(groups.length, adapter.getGroupCount());
		// Uses group 1 rather than 0, so a non-first index must reach its own children array.
		assertEquals(groups[1], ((TextView) adapter.getGroupView(1, false, null, elvMain)).getText().toString());

		// Flat position 1 is group 1's header while nothing is expanded, and the tap expands it.
		elvMain.performItemClick(null, 1, adapter.getGroupId(1));
		assertTrue(elvMain.isGroupExpanded(1));
		String[] entries = res.getStringArray(res.obtainTypedArray(childrenArray).getResourceId(1, 0));
		assertEquals(entries.length, adapter.getChildrenCount(1));
		// With only group 1 open, the flat positions run as group 0 at 0, group 1 at 1 and its
		// first entry at 2.
		elvMain.performItemClick(null, 2, adapter.getChildId(1, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void siteOpensInBrowser() {
		Intent intent = expandAndTapEntry(MainSites.class, R.array.sites_groups, R.array.sites_children);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://soundcloud.com", intent.getDataString());
	}

	@Test
	public void historyEntrySearchesWebWithItsPeriod() {
		Intent intent = expandAndTapEntry(MainHistory.class, R.array.history_groups, R.array.history_children);
		assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
		// The query must be the period's name, one space, then the entry.
		assertEquals("Барокко Бах", intent.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void eventSearchesWebWithItsMonth() {
		Intent intent = expandAndTapEntry(MainEvents.class, R.array.events_groups, R.array.events_children);
		assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
		assertEquals("Май Евровидение", intent.getStringExtra(SearchManager.QUERY));
	}

	/**
	 * Headers must cycle through selector1 to selector4 by group index modulo four. Group 4 gives
	 * 4 mod 4 = 0, which is selector1 again.
	 */
	@Test
	public void groupBackgroundsRotateEveryFourGroups() {
		ExpandableListView elvMain = (ExpandableListView) Robolectric.buildActivity(MainHistory.class)
				.setup().get().findViewById(R.id.elvMain);
		int[] selectors = { R.drawable.selector1, R.drawable.selector2, R.drawable.selector3,
				R.drawable.selector4, R.drawable.selector1 };
		for (int i = 0; i < selectors.length; i++) {
			assertEquals(selectors[i], shadowOf(elvMain.getExpandableListAdapter()
					.getGroupView(i, false, null, elvMain).getBackground()).getCreatedFromResId());
		}
	}

	/** Taps the up arrow on a screen; above is the screen it starts, or null where it just closes. */
	private void assertGoesBack(Class<? extends Activity> screen, Class<?> above, int titles) {
		// A detail screen needs an "id" that names a real title, or SpecialSecond's indexOf
		// returns -1 and the text lookup throws. The list screens get a null extra.
		Intent intent = new Intent().putExtra("id", titles == 0 ? null : res.getStringArray(titles)[0]);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// A null above means the screen closes itself with finish, as SettingsAuthor does, instead
		// of starting another screen.
		if (above == null) {
			assertTrue(activity.isFinishing());
		} else {
			assertEquals(above.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		// Every screen must set the same reverse slide, with right2 entering and left2 leaving.
		assertEquals(R.anim.right2, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.left2, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void upArrowGoesBackWithReverseSlide() {
		assertGoesBack(MainSpecial.class, MainActivity.class, 0);
		assertGoesBack(MainLiterature.class, MainActivity.class, 0);
		assertGoesBack(MainTheory.class, MainActivity.class, 0);
		assertGoesBack(MainSites.class, MainActivity.class, 0);
		assertGoesBack(MainHistory.class, MainActivity.class, 0);
		assertGoesBack(MainEvents.class, MainActivity.class, 0);
		// Each detail screen goes back to its own list, set through the parent field in its
		// constructor.
		assertGoesBack(SpecialSecond.class, MainSpecial.class, R.array.special_menu);
		assertGoesBack(LiteratureSecond.class, MainLiterature.class, R.array.literature_menu);
		assertGoesBack(TheorySecond.class, MainTheory.class, R.array.theory_menu);
		assertGoesBack(SettingsAuthor.class, null, 0);
	}
}
