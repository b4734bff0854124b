/*
 * Read-only model of one content entry: Gson fills the private fields by name, and the rest of the
 * program reads them through getters. Fields missing from the JSON keep Java defaults: 0, false or
 * null.
 */
package pl.oblevia.birdsfree.data;

/**
 * One entry of the wallpaper content list, read by Gson; the JSON field names are the field names
 * below.
 */
public class DownloadableContentData {

    /**
     * key is kept as given; this class does not check it for presence or duplicates.
     */
    private String key;
    private String mp4Url;
    private String templateThumbUrl;
    private int rank;
    private int listIndex;
    private boolean newTemplate;
    private boolean templateLockedByAdrewards;
    private int unlockValue;
    /**
     * The name is capitalized, so the JSON key must be spelled CMAd exactly; isCMAd reads it.
     */
    private boolean CMAd;
    private String adUrl;
    private String adPackage;

    public String getKey() {
        return key;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getTemplateThumbUrl() {
        return templateThumbUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getListIndex() {
        return listIndex;
    }

    public boolean isNewTemplate() {
        return newTemplate;
    }

    public boolean isTemplateLockedByAdrewards() {
        return templateLockedByAdrewards;
    }

    public int getUnlockValue() {
        return unlockValue;
    }

    public boolean isCMAd() {
        return CMAd;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdPackage() {
        return adPackage;
    }

    @Override
    public String toString() {
        // For logging; string fields are quoted, so a missing url prints as 'null'.
        return "DownloadableContentData{" +
                "key='" + key + '\'' +
                ", mp4Url='" + mp4Url + '\'' +
                ", templateThumbUrl='" + templateThumbUrl + '\'' +
                ", rank=" + rank +
                ", listIndex=" + listIndex +
                ", newTemplate=" + newTemplate +
                ", templateLockedByAdrewards=" + templateLockedByAdrewards +
                ", unlockValue=" + unlockValue +
                ", CMAd=" + CMAd +
                ", adUrl='" + adUrl + '\'' +
                ", adPackage='" + adPackage + '\'' +
                '}';
    }
}
