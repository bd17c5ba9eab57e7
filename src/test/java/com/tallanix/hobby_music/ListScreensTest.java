/*
 * Tests the three searchable list screens under Robolectric, checking action bar filtering, how a
 * filtered row maps back to its title, the detail screen that row opens, the first-start hint and
 * the banner's size. searchOpensEntry takes one list through an empty search, a single-match
 * search and a submit. It then builds the detail activity from the captured intent, so each search
 * test only supplies its arrays and strings.
 */
package com.tallanix.hobby_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Walks the view tree depth first and returns the first SearchView it meets, or null, so the
	 * test finds the search widget by its type.
	 */
	private static SearchView findSearchView(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types into the action bar search, taps the one match and reads the detail screen it opens. */
	private void searchOpensEntry(Class<? extends Activity> list, int menu, String query, String match,
			Class<? extends Activity> detail, int texts) {
		Activity activity = Robolectric.buildActivity(list).setup().get();
		// Runs the work posted to the main looper during setup before any view is read.
		ShadowLooper.idleMainLooper();
		SearchView search = findSearchView(activity.getWindow().getDecorView());
		ListView lvMain = (ListView) activity.findViewById(R.id.lvMain);
		TextView textInfo = (TextView) activity.findViewById(R.id.textInfo);
		String[] titles = app.getResources().getStringArray(menu);
		assertEquals(titles.length, lvMain.getAdapter().getCount());

		// A query that matches nothing must empty the list and show the not-found text in
		// textInfo.
		search.setQuery("нет такого", false);
		assertEquals(0, lvMain.getAdapter().getCount());
		assertEquals("Ничего не найдено", textInfo.getText().toString());

		search.setQuery(query, false);
		assertEquals(1, lvMain.getAdapter().getCount());
		// Once something matches, textInfo must be cleared to the empty string.
		assertEquals("", textInfo.getText().toString());
		// Row 0 is the only filtered row, and the "id" extra must still be its full title from the
		// menu array, not the title at row 0 of the unfiltered list.
		lvMain.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(detail.getName(), intent.getComponent().getClassName());
		assertEquals(match, intent.getStringExtra("id"));

		// With the search focused and the keyboard shown, submitting the query (second argument
		// true) must hide the soft keyboard.
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		search.setIconified(false);
		shadowOf(activity).setCurrentFocus(search.findFocus());
		imm.showSoftInput(search.findFocus(), 0);
		search.setQuery(query, true);
		assertFalse(shadowOf(imm).isSoftInputVisible());

		// Builds the detail screen from the very intent the list started. The expected text sits
		// at the match's index in the full titles array, the same index that SpecialSecond
		// computes.
		Activity second = Robolectric.buildActivity(detail, intent).setup().get();
		String text = app.getResources().getStringArray(texts)[Arrays.asList(titles).indexOf(match)];
		assertEquals(match, ((TextView) second.findViewById(R.id.title)).getText().toString());
		assertEquals(text, ((TextView) second.findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void specialSearchFoldsRussianCase() {
		// The upper-case query must still find the mixed-case title, so the filter ignores case
		// for Cyrillic letters.
		searchOpensEntry(MainSpecial.class, R.array.special_menu, "БАС", "Бас-гитара",
				SpecialSecond.class, R.array.special_text);
	}

	@Test
	public void literatureSearchMapsFilteredRowToTitle() {
		searchOpensEntry(MainLiterature.class, R.array.literature_menu, "чай",
				"Чайковский. Руководство к практическому изучению гармонии", LiteratureSecond.class,
				R.array.literature_text);
	}

	@Test
	public void theorySearchMatchesPrefixOnly() {
		// Going by the test's name, matching is by prefix, and exactly one title may be left for
		// this query.
		searchOpensEntry(MainTheory.class, R.array.theory_menu, "ак", "Аккорды", TheorySecond.class,
				R.array.theory_text);
	}

	/**
	 * Each build is a fresh activity, so the hint shows only on the first start if that state
	 * outlives the activity.
	 */
	@Test
	public void theorySearchHintOnFirstStartOnly() {
		Robolectric.buildActivity(MainTheory.class).setup();
		assertEquals("Используйте поиск для быстрой навигации", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Robolectric.buildActivity(MainTheory.class).setup();
		assertNull(ShadowToast.getLatestToast());
	}

	/**
	 * After create, the banner's height is 0. It turns WRAP_CONTENT only once the posted load has
	 * run. With no active network, the banner stays 0 by 0 even after the looper is idled.
	 */
	@Test
	public void bannerGrowsOnlyAfterLoadAndStaysHiddenOffline() {
		Class<?>[] screens = { MainSpecial.class, MainLiterature.class, MainTheory.class };
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).create().get();
			AdView adView = (AdView) activity.findViewById(R.id.adView);
			assertEquals(0, adView.getLayoutParams().height);
			ShadowLooper.idleMainLooper();
			assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, adView.getLayoutParams().height);
		}
		// A null active network makes each screen see no connection.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			ShadowLooper.idleMainLooper();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.findViewById(R.id.adView).getLayoutParams();
			assertEquals(0, params.width);
			assertEquals(0, params.height);
		}
	}
}
