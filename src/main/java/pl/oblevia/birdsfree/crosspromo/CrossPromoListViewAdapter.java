/*
 * Turns each CrossPromoItem into a row of the layout given to the constructor, reusing recycled
 * rows. CrossPromoActivity builds a new adapter every time the set is refreshed.
 */
package pl.oblevia.birdsfree.crosspromo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pl.oblevia.birdsfree.R;

/**
 * List adapter for cross-promo items: each row shows the item's bundled icon (or the app icon when it
 * has none) and its title.
 */
public class CrossPromoListViewAdapter extends ArrayAdapter<CrossPromoItem> {
    private final int layoutId;

    public CrossPromoListViewAdapter(Context context, int layoutId, List<CrossPromoItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused when there is one; otherwise a new row is inflated without
        // attaching it, because ListView adds it itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        CrossPromoItem item = getItem(position);
        ImageView icon = row.findViewById(R.id.icon);
        TextView title = row.findViewById(R.id.title);
        // An ico_local of 0 means no bundled icon, for example on an item downloaded with only
        // ico_url.
        icon.setImageResource(item.ico_local != 0 ? item.ico_local : R.drawable.ic_launcher);
        title.setText(item.title);
        return row;
    }
}
