/*
 * Shows the launcher screen: a list built from the stored cross-promo set's launcher items, a
 * button that opens the system live-wallpaper chooser, and a button that starts
 * CrossPromoActivity. Cross-promo data is prepared in the same order as on the settings screen.
 * refreshData later rebuilds the list from whatever set is stored at that time. A top banner is
 * requested only from the interstitial's action callback, and each lifecycle callback is forwarded
 * to AdsWrapper.
 */
package pl.oblevia.birdsfree;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsWrapper;
import com.camocode.android.ads.BannerAdListener;
import com.camocode.android.ads.banner.BannerPosition;

import java.util.List;

import pl.oblevia.birdsfree.crosspromo.CrossPromoActivity;
import pl.oblevia.birdsfree.crosspromo.CrossPromoItem;
import pl.oblevia.birdsfree.crosspromo.CrossPromoListViewAdapter;
import pl.oblevia.birdsfree.crosspromo.CrossPromoLogic;
import pl.oblevia.birdsfree.crosspromo.CrossPromoRefreshable;
import pl.oblevia.birdsfree.crosspromo.CrossPromoSet;

public class LauncherActivity extends Activity implements
        AdapterView.OnItemClickListener, View.OnClickListener, CrossPromoRefreshable {
    private ListView listView;
    private Button btnSetWallpaper;
    private Button btnViewMyOtherApps;
    private RelativeLayout rlLauncher;

    /**
     * Backs both the adapter and onItemClick, where a position indexes into this list, so
     * refreshData replaces the list and the adapter together.
     */
    private List<CrossPromoItem> rowItems;
    /**
     * Kept as a field so refreshData can reread the stored set after onCreate.
     */
    private CrossPromoLogic crossPromoLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);
        listView = findViewById(R.id.list);
        btnSetWallpaper = findViewById(R.id.btnSetWallpaper);
        btnViewMyOtherApps = findViewById(R.id.btnViewMyOtherApps);

        String appId = "wp-birds";
        crossPromoLogic = CrossPromoLogic.getInstance();
        crossPromoLogic.initialize(appId, this);

        if (crossPromoLogic.getCrossPromoSet() == null) {
            crossPromoLogic.saveCrossPromoSet(CrossPromoSet.initial(appId));
        }

        // A download runs only when ifDownloadNewData allows it; the launcher list is read right
        // after, from the set stored at that moment.
        if (crossPromoLogic.ifDownloadNewData()) {
            crossPromoLogic.downloadData();
        }

        rowItems = crossPromoLogic.getCrossPromoSet().launcher;

        CrossPromoListViewAdapter adapter = new CrossPromoListViewAdapter(this,
                R.layout.custom_list_item, rowItems);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        btnSetWallpaper.setOnClickListener(this);
        btnViewMyOtherApps.setOnClickListener(this);


        rlLauncher = findViewById(R.id.rlLauncher);

        // The banner is requested only inside startAction, so it is placed at the top of
        // rlLauncher only once the interstitial flow calls back; rlLauncher is looked up before
        // this call.
        AdsWrapper.loadInterstitialWithAction(this, new ActionAdListener() {
            @Override
            public void startAction() {
                AdsWrapper.loadBanner(LauncherActivity.this, rlLauncher, BannerPosition.BANNER_TOP, new BannerAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }
                });

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {


        // Tapping a row whose url is null or empty does nothing.
        if (rowItems.get(position).url != null && rowItems.get(position).url.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rowItems.get(position).url)));
        }

    }

    private void showLiveWallpapers() {
        Intent intent = new Intent();
        // Opens the system picker of live wallpapers, where the user chooses one, instead of
        // setting this wallpaper directly.
        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        startActivity(intent);
    }

    private void viewMyOtherApps() {
        startActivity(new Intent(this, CrossPromoActivity.class));
    }

    @Override
    public void refreshData() {
        rowItems = crossPromoLogic.getCrossPromoSet().launcher;
        CrossPromoListViewAdapter adapter = new CrossPromoListViewAdapter(this,
                R.layout.custom_list_item, rowItems);
        // A new adapter replaces the old one so the list shows the current launcher items.
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSetWallpaper:
                showLiveWallpapers();
                break;
            case R.id.btnViewMyOtherApps:
                viewMyOtherApps();
                break;
        }
    }

    @Override
    protected void onStop() {
        // AdsWrapper is called before super when stopping, pausing and destroying, and after super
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
