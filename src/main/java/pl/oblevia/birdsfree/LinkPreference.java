package pl.oblevia.birdsfree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * A settings row for one cross-promo item: its icon (the bundled drawable, else the one downloaded from
 * the icon url), its label, and a click that opens its url.
 */
public class LinkPreference extends Preference {
    private String url;

    public LinkPreference(Context context) {
        super(context);
    }

    public void setIconId(int iconId) {
        if (iconId != 0) {
            setIcon(iconId);
        }
    }

    /**
     * Downloads the icon on a background thread when no bundled icon was set.
     */
    public void setIconUrl(final String iconUrl) {
        if (getIcon() != null || iconUrl == null || iconUrl.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(iconUrl).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            setIcon(new BitmapDrawable(getContext().getResources(), bitmap));
                        }
                    });
                } catch (Exception e) {
                    Log.e("LinkPreference", "Icon download failed: " + iconUrl, e);
                }
            }
        }).start();
    }

    public void setLabel(String label) {
        setTitle(label);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onClick() {
        if (url != null && url.length() > 0) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
