/*
 * Shows the launcher list of the stored cross-promo set and keeps it current. onCreate points the
 * shared CrossPromoLogic at this activity and seeds a default set on first run. It starts a
 * background download when the stored set is stale and shows the stored one at once. The download
 * later calls refreshData to swap in the new list.
 */
package pl.oblevia.birdsfree.crosspromo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import pl.oblevia.birdsfree.R;

/**
 * "My other apps": the launcher's cross-promo items as a full-screen list; a tap on an item with a url
 * opens it.
 */
public class CrossPromoActivity extends Activity implements AdapterView.OnItemClickListener, CrossPromoRefreshable {
    private ListView listView;
    /**
     * The list the adapter was built from, so a click position maps to the same item.
     */
    private List<CrossPromoItem> rowItems;
    private CrossPromoLogic crossPromoLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crosspromo_activity);
        setTitle(R.string.my_other_apps);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        String appId = "wp-birds";
        crossPromoLogic = CrossPromoLogic.getInstance();
        // Must come before any other call, because reading the stored set needs this context.
        crossPromoLogic.initialize(appId, this);
        if (crossPromoLogic.getCrossPromoSet() == null) {
            crossPromoLogic.saveCrossPromoSet(CrossPromoSet.initial(appId));
        }
        if (crossPromoLogic.ifDownloadNewData()) {
            crossPromoLogic.downloadData();
        }
        refreshData();
    }

    @Override
    public void refreshData() {
        rowItems = crossPromoLogic.getCrossPromoSet().launcher;
        listView.setAdapter(new CrossPromoListViewAdapter(this, R.layout.custom_list_item, rowItems));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = rowItems.get(position).url;
        if (url != null && url.length() > 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
