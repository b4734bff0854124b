package pl.oblevia.birdsfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * A list setting whose choices are shown with an icon each (row layout custom_list_item).
 */
public class IconListPreference extends ListPreference {
    private int[] entryIcons = new int[0];

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param arrayRes an array of drawables, in the order of the entries
     */
    public void setEntryIcons(int arrayRes) {
        TypedArray icons = getContext().getResources().obtainTypedArray(arrayRes);
        entryIcons = new int[icons.length()];
        for (int i = 0; i < entryIcons.length; i++) {
            entryIcons[i] = icons.getResourceId(i, 0);
        }
        icons.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final CharSequence[] values = getEntryValues();
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                R.layout.custom_list_item, R.id.title, getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ImageView icon = row.findViewById(R.id.icon);
                icon.setImageResource(position < entryIcons.length ? entryIcons[position] : 0);
                return row;
            }
        };
        builder.setSingleChoiceItems(adapter, findIndexOfValue(getValue()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = values[which].toString();
                if (callChangeListener(value)) {
                    setValue(value);
                }
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(null, null);
    }
}
