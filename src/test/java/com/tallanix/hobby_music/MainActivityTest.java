/*
 * Tests the start screen and the menu shared by the list screens under Robolectric: the six
 * section rows, the store links and their fallbacks, the author screen, the rating prompt and the
 * full-screen ad. launch builds MainActivity and drains the main looper, so work posted during
 * setup has run before the checks. Preferences persist between launches within one test, and the
 * launch-count tests rely on that.
 */
package com.tallanix.hobby_music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void startScreenShowsSixSectionsAndOpensEach() {
		MainActivity activity = launch();
		ListView lvMain = (ListView) activity.findViewById(R.id.lvMain);
		String[] titles = app.getResources().getStringArray(R.array.main_menu);
		// The order of sections must match main_menu. Row i must show titles[i] and start
		// sections[i].
		Class<?>[] sections = { MainSpecial.class, MainLiterature.class, MainSites.class,
				MainTheory.class, MainHistory.class, MainEvents.class };
		assertEquals(6, lvMain.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			TextView text = (TextView) lvMain.getAdapter().getView(i, null, lvMain).findViewById(R.id.text);
			assertEquals(titles[i], text.getText().toString());
			lvMain.performItemClick(null, i, lvMain.getAdapter().getItemId(i));
			assertEquals(sections[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void storeLinksFallBackToWebThenToastAndAuthorOpens() {
		// With checkActivities on, starting an intent that nothing resolves throws. With no
		// handler at all, item_dev must end in the no-browser toast, while item_author still opens
		// SettingsAuthor.
		shadowOf(app).checkActivities(true);
		Class<?>[] screens = { MainActivity.class, MainSpecial.class, MainLiterature.class, MainTheory.class };
		for (Class<?> screen : screens) {
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			shadowOf(activity).clickMenuItem(R.id.item_dev);
			assertEquals("No Browser installed on device", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();

			shadowOf(activity).clickMenuItem(R.id.item_author);
			Intent author = shadowOf(activity).getNextStartedActivity();
			assertEquals(SettingsAuthor.class.getName(), author.getComponent().getClassName());
		}
		// Registers a browser only for https VIEW intents. The store app's scheme stays unhandled,
		// so both items must fall back to their https pages and no toast may appear.
		ComponentName browser = new ComponentName("org.example.browser", "Browser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		for (Class<?> screen : screens) {
			Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			shadowOf(activity).clickMenuItem(R.id.item_review);
			assertEquals("https://play.google.com/store/apps/details?id=com.tallanix.hobby_music",
					shadowOf(activity).getNextStartedActivity().getDataString());
			shadowOf(activity).clickMenuItem(R.id.item_dev);
			assertEquals("https://play.google.com/store/apps/developer?id=Tallanix",
					shadowOf(activity).getNextStartedActivity().getDataString());
		}
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void storeLinkOpensStoreAppFirst() {
		MainActivity activity = launch();
		// Without checkActivities, the first intent counts as started, so item_dev must try the
		// store app's search before any web page.
		shadowOf(activity).clickMenuItem(R.id.item_dev);
		assertEquals("market://search?q=pub:Tallanix", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Five launches without the Play services package bring no prompt. Once the package is
	 * installed, the prompt must show on exactly the fifth launch after that and not sooner.
	 */
	@Test
	public void ratingPromptFromFifthLaunchOnlyWithPlayServices() {
		for (int i = 0; i < 5; i++) {
			launch();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		for (int i = 1; i <= 5; i++) {
			launch();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(i == 5, dialog != null && dialog.isShowing());
		}
	}

	@Test
	public void fullScreenAdOnSomeLaunchesOnlyOnline() {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		boolean shown = false;
		// The ad appears only on some launches, so up to 40 launches are tried until one shows it.
		for (int i = 0; i < 40 && !shown; i++) {
			launch();
			Dialog ad = ShadowDialog.getLatestDialog();
			shown = ad != null && ad.isShowing();
		}
		assertTrue(shown);

		// Resets the dialog record so that only dialogs from the offline launches count, and none
		// of 20 may show.
		ShadowDialog.reset();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (int i = 0; i < 20; i++) {
			launch();
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
