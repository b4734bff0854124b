/*
 * Plain holder for one promo row, filled by Gson from the downloaded set or by
 * CrossPromoSet.initial.
 */
package pl.oblevia.birdsfree.crosspromo;

/**
 * One promoted app: the link it opens, its icon (a bundled drawable id or an icon url) and its title.
 * Field names are the JSON names of the downloaded set.
 */
public class CrossPromoItem {
    public String url;
    /**
     * 0 means no bundled icon; the adapter then shows the app icon.
     */
    public int ico_local;
    public String ico_url;
    public String title;

    public CrossPromoItem(String url, int ico_local, String ico_url, String title) {
        this.url = url;
        this.ico_local = ico_local;
        this.ico_url = ico_url;
        this.title = title;
    }
}
