// Stand-in for the camocode app rater library (not served here): keeps its settings, counts launches
// and the first-launch day in SharedPreferences, and says whether the rate dialog may be shown.
package com.camocode.apprater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for AppRater, called members only.
 */
public class AppRater {
    private static final String PREFS = "apprater";
    private static final String LAUNCHES = "launches";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static AppRater instance;

    private int minDays;
    private int minLaunches;
    private String iconResource;
    private String flatIconResource;
    private String launchingActivity;
    private String appTitle;
    private boolean showRateDialog;

    public static synchronized AppRater getInstance() {
        if (instance == null) {
            instance = new AppRater();
        }
        return instance;
    }

    public AppRater setMinDays(int minDays) {
        this.minDays = minDays;
        return this;
    }

    public AppRater setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public AppRater setIconResource(String iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public AppRater setFlatIconResource(String flatIconResource) {
        this.flatIconResource = flatIconResource;
        return this;
    }

    public AppRater setLaunchingActivity(String launchingActivity) {
        this.launchingActivity = launchingActivity;
        return this;
    }

    public AppRater setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        return this;
    }

    public AppRater setShowRateDialog(boolean showRateDialog) {
        this.showRateDialog = showRateDialog;
        return this;
    }

    /**
     * Counts this launch and remembers the day of the first one.
     */
    public void build(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        if (!prefs.contains(FIRST_LAUNCH)) {
            editor.putLong(FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.apply();
    }

    public boolean canShowRateDialog(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, System.currentTimeMillis());
        long days = (System.currentTimeMillis() - firstLaunch) / DAY_MS;
        return showRateDialog && prefs.getInt(LAUNCHES, 0) >= minLaunches && days >= minDays;
    }
}
