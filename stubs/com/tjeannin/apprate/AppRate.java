/*
 * Stand-in for the AppRate rating-prompt library, which no registry here serves; written from the
 * calls in MainActivity. init() counts launches and keeps the first launch's time in
 * SharedPreferences, and shows the given dialog once both minimums are reached, unless the user
 * already rated or declined, or, when told so, the app crashed before. The dialog's buttons keep
 * their texts: positive opens this app's store page and stops the prompts, negative stops them,
 * neutral starts the count again.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {

    private static final String LAUNCHES = "launch_count";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String DONT_SHOW = "dont_show_again";
    private static final String CRASHED = "app_has_crashed";

    private final Activity activity;
    private final SharedPreferences prefs;
    private AlertDialog.Builder dialogBuilder;
    private boolean showIfHasCrashed = true;
    private long minDays;
    private long minLaunches;

    public AppRate(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("apprate_prefs", Activity.MODE_PRIVATE);
    }

    public AppRate setCustomDialog(AlertDialog.Builder builder) {
        dialogBuilder = builder;
        return this;
    }

    public AppRate setShowIfAppHasCrashed(boolean show) {
        showIfHasCrashed = show;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long days) {
        minDays = days;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long launches) {
        minLaunches = launches;
        return this;
    }

    public void init() {
        if (!showIfHasCrashed) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            if (!(previous instanceof CrashRecorder)) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(previous));
            }
        }
        if (prefs.getBoolean(DONT_SHOW, false) || (!showIfHasCrashed && prefs.getBoolean(CRASHED, false))) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = prefs.getLong(LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
        prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).commit();
        if (launches >= minLaunches && now - firstLaunch >= minDays * 24 * 60 * 60 * 1000) {
            showDialog();
        }
    }

    private void showDialog() {
        final AlertDialog dialog = dialogBuilder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // no store app: the prompt still stops, as the user chose to rate
            }
            prefs.edit().putBoolean(DONT_SHOW, true).commit();
            dialog.dismiss();
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            prefs.edit().putBoolean(DONT_SHOW, true).commit();
            dialog.dismiss();
        });
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
            prefs.edit().remove(LAUNCHES).remove(FIRST_LAUNCH).commit();
            dialog.dismiss();
        });
    }

    /** Notes a crash in the preferences, then hands the exception on. */
    private class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            prefs.edit().putBoolean(CRASHED, true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
