/*
 * Builds the wallpaper's settings screen from an XML preference resource and then extends it at
 * runtime. The background list gets its labels, values and icons from array resources, and it
 * writes the chosen label into its summary on each change. After the XML rows come one link row
 * for each item in the cross-promo set's settings list, then a trademark category. Cross-promo
 * data is seeded and possibly downloaded before its list is read, and each lifecycle callback is
 * forwarded to AdsWrapper.
 */
package pl.oblevia.birdsfree;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import com.camocode.android.ads.AdsWrapper;
import com.camocode.android.ads.EndAdListener;

import java.util.List;

import pl.oblevia.birdsfree.cosmicmobile.lw.helpers.AdHelper;
import pl.oblevia.birdsfree.crosspromo.CrossPromoItem;
import pl.oblevia.birdsfree.crosspromo.CrossPromoLogic;
import pl.oblevia.birdsfree.crosspromo.CrossPromoSet;

public class BirdsPreferenceActivity extends PreferenceActivity {

    private IconListPreference selectBackgroundPreference;
    private IconPreference moreFreeScreen;
    private IconPreference otherFunnyScreen;

    /**
     * Opens the developer page in any app that handles ACTION_VIEW for the link; returning true
     * marks the click as handled.
     */
    private Preference.OnPreferenceClickListener otherFunnyClick = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            String link = "https://play.google.com/store/apps/developer?id=Example+Studio";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.birds_wallpapper_settings);

        // Generate background List
        selectBackgroundPreference = (IconListPreference) getPreferenceScreen().findPreference("prefbackground");
        // Entries and entry values are paired by index, since the summary lookup below matches
        // value i to label i, so both arrays must list the backgrounds in the same order.
        selectBackgroundPreference.setEntries(R.array.background_labels);
        selectBackgroundPreference.setEntryValues(R.array.background_values);

        selectBackgroundPreference.setEntryIcons(R.array.background_images);

        // This code sets no summary at startup; the listener fills it in only when the user picks
        // a background.
        selectBackgroundPreference.setOnPreferenceChangeListener(selectPreferenceListener);

        //generate other funny apps screen
        otherFunnyScreen = (IconPreference) getPreferenceScreen().findPreference("otherFunnyApps");
        otherFunnyScreen.setIconPref(getResources().getDrawable(R.drawable.en_generic_rgb_wo_60));
        otherFunnyScreen.setOnPreferenceClickListener(otherFunnyClick);

        // generate the recommended apps screen
        moreFreeScreen = (IconPreference) getPreferenceScreen().findPreference("recommendedApps");
        moreFreeScreen.setIconPref(getResources().getDrawable(R.drawable.en_generic_rgb_wo_60));

        String appId = "wp-birds";
        CrossPromoLogic crossPromoLogic = CrossPromoLogic.getInstance();
        // Order matters here: initialize runs before the stored set is read. An initial set is
        // saved when none exists, so the reads below find one. A download starts only when
        // ifDownloadNewData allows it.
        crossPromoLogic.initialize(appId, this);

        if (crossPromoLogic.getCrossPromoSet() == null) {
            crossPromoLogic.saveCrossPromoSet(CrossPromoSet.initial(appId));
        }

        if (crossPromoLogic.ifDownloadNewData()) {
            crossPromoLogic.downloadData();
        }

        // Items are read from the set as it is stored now and appended in list order after the XML
        // rows.
        List<CrossPromoItem> items = crossPromoLogic.getCrossPromoSet().settings;
        for (CrossPromoItem cpi : items) {
            LinkPreference linkPreference = new LinkPreference(this);
            linkPreference.setIconId(cpi.ico_local);
            linkPreference.setIconUrl(cpi.ico_url);
            linkPreference.setLabel(cpi.title);
            linkPreference.setUrl(cpi.url);
            getPreferenceScreen().addPreference(linkPreference);
        }

        // Added after the link rows so the trademark text comes last on the screen.
        PreferenceCategory pref = new PreferenceCategory(getApplicationContext());
        pref.setKey("trademark");
        pref.setLayoutResource(R.layout.textview_preferencecategory);
        pref.setTitle(R.string.trade_mark);
        getPreferenceScreen().addPreference(pref);

        AdHelper.initAds(this);
        AdsWrapper.loadInterstitial(this);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Super is not called, so Back alone does not close the screen; the activity finishes only
     * when the end-ad listener's onClick fires.
     */
    @Override
    public void onBackPressed() {
        AdsWrapper.loadInterstitialEnd(this, new EndAdListener() {
            @Override
            public void onClick() {
                BirdsPreferenceActivity.this.finish();
            }
        });
    }

    /**
     * Returning true lets the new value be saved after the summary has been updated.
     */
    private Preference.OnPreferenceChangeListener selectPreferenceListener = new Preference.OnPreferenceChangeListener() {
        public boolean onPreferenceChange(
                Preference preference, Object newValue) {
            setListPreferenceSummary(preference, newValue);
            return true;
        }
    };

    /**
     * Uses as the summary the label whose value equals newValue, ignoring case. For example,
     * values {background_1, background_2} with newValue BACKGROUND_2 give the label at index 1.
     * When nothing matches, the summary becomes empty. The loop runs over the entries, so the
     * values array must be at least as long.
     */
    private void setListPreferenceSummary(Preference preference, Object newValue) {
        String summary = "";
        CharSequence[] oldValues = null;
        CharSequence[] oldEntries = null;

        if (preference instanceof IconListPreference) {
            oldValues = ((IconListPreference) preference).getEntryValues();
            oldEntries = ((IconListPreference) preference).getEntries();
        } else {
            // Anything that is not an IconListPreference is cast to ListPreference, so only those
            // two types may use this listener.
            oldValues = ((ListPreference) preference).getEntryValues();
            oldEntries = ((ListPreference) preference).getEntries();
        }

        for (int index = 0; index < oldEntries.length; index++) {
            CharSequence entry = oldEntries[index];
            CharSequence value = oldValues[index];
            if (value.toString().equalsIgnoreCase(newValue.toString())) {
                summary = entry.toString();
                break;
            }
        }
        preference.setSummary(summary);
    }

    @Override
    protected void onStop() {
        // Ads are notified before super when stopping, pausing and destroying, and after super
        // when starting and resuming.
        AdsWrapper.onStop(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        AdsWrapper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsWrapper.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdsWrapper.onStart(this);
    }

    @Override
    protected void onDestroy() {
        AdsWrapper.onDestroy(this);
        super.onDestroy();
    }
}
