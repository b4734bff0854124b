/*
 * Gson model of a whole downloaded set, with a built-in default used before the first download.
 */
package pl.oblevia.birdsfree.crosspromo;

import java.util.ArrayList;
import java.util.List;

import pl.oblevia.birdsfree.R;

/**
 * The promoted apps of one app: the list shown by the launcher and the list shown in the settings.
 */
public class CrossPromoSet {
    private static final String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public String appId;
    /**
     * Both lists start empty, so a set built in code, or read from JSON without a list, still has
     * one.
     */
    public List<CrossPromoItem> launcher = new ArrayList<CrossPromoItem>();
    public List<CrossPromoItem> settings = new ArrayList<CrossPromoItem>();

    /**
     * The set used until one has been downloaded: a link to the developer's other apps in each list.
     */
    public static CrossPromoSet initial(String appId) {
        CrossPromoSet set = new CrossPromoSet();
        set.appId = appId;
        // The same single item goes into both lists, with the app icon as its bundled drawable.
        set.launcher.add(new CrossPromoItem(DEVELOPER_URL, R.drawable.ic_launcher, null, "More live wallpapers"));
        set.settings.add(new CrossPromoItem(DEVELOPER_URL, R.drawable.ic_launcher, null, "More live wallpapers"));
        return set;
    }
}
