/*
 * Stores one cross-promo set as JSON in a private SharedPreferences file and refreshes it from the
 * network at most once per interval. It is a process-wide singleton whose appId and context come
 * from initialize. initialize must run before every other method, because all of them read the
 * preferences through that context. The usual order is initialize, getCrossPromoSet, saving a
 * default when none is stored, ifDownloadNewData and downloadData; the download stores the set and
 * its time, then asks the screen to reread it.
 */
package pl.oblevia.birdsfree.crosspromo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.oblevia.birdsfree.R;

/**
 * Keeps the cross-promo set of the app in SharedPreferences and downloads a fresh one when the stored
 * one is older than a day. The set of an app is read from the base url (the string resource
 * crosspromo_url, or the "crosspromo_url" preference when set) followed by "appId.json".
 */
public class CrossPromoLogic {
    private static final String TAG = "CrossPromoLogic";
    private static final String PREFS = "crosspromo";
    public static final String KEY_URL = "crosspromo_url";
    private static final String KEY_SET = "crosspromo_set";
    private static final String KEY_DOWNLOAD_TIME = "crosspromo_download_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long REFRESH_INTERVAL = 24L * 60 * 60 * 1000;

    private static CrossPromoLogic instance;

    private String appId;
    private Context context;
    private final Gson gson = new Gson();

    /**
     * Synchronized so two threads asking at once still share one instance.
     */
    public static synchronized CrossPromoLogic getInstance() {
        if (instance == null) {
            instance = new CrossPromoLogic();
        }
        return instance;
    }

    /**
     * @param context the screen showing the set; refreshed after a download if it is a CrossPromoRefreshable
     */
    public void initialize(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored set, or null when none was stored yet
     */
    public CrossPromoSet getCrossPromoSet() {
        String json = getPreferences().getString(KEY_SET, null);
        return json == null ? null : gson.fromJson(json, CrossPromoSet.class);
    }

    public void saveCrossPromoSet(CrossPromoSet set) {
        // commit writes synchronously, so a getCrossPromoSet right afterwards sees the set; this
        // method also runs on the download thread.
        getPreferences().edit().putString(KEY_SET, gson.toJson(set)).commit();
    }

    /**
     * @return true when no set was downloaded yet or the last download is older than the refresh interval
     */
    public boolean ifDownloadNewData() {
        // The default 0 stands for no successful download, so the difference then exceeds the
        // interval. The test is strict, so a set exactly one day old is not yet stale.
        long downloadTime = getPreferences().getLong(KEY_DOWNLOAD_TIME, 0);
        return System.currentTimeMillis() - downloadTime > REFRESH_INTERVAL;
    }

    /**
     * Downloads the set on a background thread, stores it and then refreshes the screen on the main thread.
     * A failed download keeps the stored set, so the next start tries again.
     */
    public void downloadData() {
        // The screen is captured now because a later initialize on the shared instance may replace
        // context before the download ends.
        final Context screen = context;
        // For example, appId "wp-birds" reads the file wp-birds.json under the base url.
        final String url = getPreferences().getString(KEY_URL, context.getString(R.string.crosspromo_url)) + appId + ".json";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CrossPromoSet set = gson.fromJson(get(url), CrossPromoSet.class);
                    // An empty body parses to null; throwing sends that case to the catch below,
                    // so nothing is stored.
                    if (set == null) {
                        throw new IllegalStateException("empty cross-promo set");
                    }
                    saveCrossPromoSet(set);
                    // The time is written only after the set is stored, and this is what makes
                    // later starts skip the download for a day.
                    getPreferences().edit().putLong(KEY_DOWNLOAD_TIME, System.currentTimeMillis()).commit();
                    if (screen instanceof CrossPromoRefreshable) {
                        // Views may only be touched on the main thread, so the refresh is posted
                        // to its looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ((CrossPromoRefreshable) screen).refreshData();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Cross-promo download failed: " + url, e);
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 counts as a failure, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The bytes are collected first and decoded once as UTF-8, so a multibyte character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
