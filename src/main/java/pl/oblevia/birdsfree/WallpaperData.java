/*
 * A mutable bean for one wallpaper list entry. It holds a key, local paths and remote URLs for the
 * image and its thumbnail, a saved-data path, lock flags, rank, list position and unlock value.
 * When isCMAd is set, adUrl and adPackage describe an ad target. Every field has a plain getter
 * and setter with no checks. The no-argument constructor leaves strings null, ints at 0 and
 * booleans false.
 */
package pl.oblevia.birdsfree;

public class WallpaperData {
    private String key;
    private String wallpaperPath;
    private String wallpaperThumbPath;
    private String wallpaperUrl;
    private String wallpaperThumbUrl;
    private String savedDataPath;
    /**
     * isLocked and isLockedByAdrewards are separate flags; nothing here keeps them consistent with
     * each other.
     */
    private boolean isLocked;
    private boolean isLockedByAdrewards;
    private boolean isNew;
    private int listIndex;
    private boolean isCMAd;
    private String adUrl;
    private String adPackage;
    private int unlockValue;
    private int rank;

    public WallpaperData() {
    }

    /**
     * Parameter order differs from field order: rank comes right after savedDataPath, and the ad
     * fields come last, after unlockValue and isCMAd. Positional arguments must follow this
     * signature, not the field list.
     */
    public WallpaperData(String key, String wallpaperPath, String wallpaperThumbPath, String wallpaperUrl,
                         String wallpaperThumbUrl, String savedDataPath, int rank, boolean isLocked,
                         boolean isLockedByAdrewards, boolean isNew, int listIndex, int unlockValue,
                         boolean isCMAd, String adUrl, String adPackage) {
        this.key = key;
        this.wallpaperPath = wallpaperPath;
        this.wallpaperThumbPath = wallpaperThumbPath;
        this.wallpaperUrl = wallpaperUrl;
        this.wallpaperThumbUrl = wallpaperThumbUrl;
        this.savedDataPath = savedDataPath;
        this.rank = rank;
        this.isLocked = isLocked;
        this.isLockedByAdrewards = isLockedByAdrewards;
        this.isNew = isNew;
        this.listIndex = listIndex;
        this.adUrl = adUrl;
        this.isCMAd = isCMAd;
        this.adPackage = adPackage;
        this.unlockValue = unlockValue;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getKey() {
        return key;
    }

    public int getListIndex() {
        return listIndex;
    }

    public int getRank() {
        return rank;
    }

    public String getSavedDataPath() {
        return savedDataPath;
    }

    public int getUnlockValue() {
        return unlockValue;
    }

    public String getWallpaperPath() {
        return wallpaperPath;
    }

    public String getWallpaperThumbPath() {
        return wallpaperThumbPath;
    }

    public String getWallpaperThumbUrl() {
        return wallpaperThumbUrl;
    }

    public String getWallpaperUrl() {
        return wallpaperUrl;
    }

    /**
     * Follows the bean naming pattern for booleans, so isCMAd pairs with setCMAd.
     */
    public boolean isCMAd() {
        return isCMAd;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isLockedByAdrewards() {
        return isLockedByAdrewards;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setAdPackage(String adPackage) {
        this.adPackage = adPackage;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setCMAd(boolean CMAd) {
        isCMAd = CMAd;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    /**
     * Changes isLocked only; an ad-reward lock is set through setLockedByAdrewards.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setLockedByAdrewards(boolean lockedByAdrewards) {
        isLockedByAdrewards = lockedByAdrewards;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSavedDataPath(String savedDataPath) {
        this.savedDataPath = savedDataPath;
    }

    public void setUnlockValue(int unlockValue) {
        this.unlockValue = unlockValue;
    }

    public void setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
    }

    public void setWallpaperThumbPath(String wallpaperThumbPath) {
        this.wallpaperThumbPath = wallpaperThumbPath;
    }

    public void setWallpaperThumbUrl(String wallpaperThumbUrl) {
        this.wallpaperThumbUrl = wallpaperThumbUrl;
    }

    public void setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
    }

    @Override
    public String toString() {
        // Labels differ from field names: the class prints as VideoData, isLockedByAdrewards as
        // isTemplateLockedByAdrewards and isNew as isNewTemplate. rank is left out. Null strings
        // print as 'null' inside the quotes.
        return "VideoData{" +
                "key='" + key + '\'' +
                ", wallpaperPath='" + wallpaperPath + '\'' +
                ", wallpaperThumbPath='" + wallpaperThumbPath + '\'' +
                ", wallpaperUrl='" + wallpaperUrl + '\'' +
                ", wallpaperThumbUrl='" + wallpaperThumbUrl + '\'' +
                ", savedDataPath='" + savedDataPath + '\'' +
                ", isLocked=" + isLocked +
                ", isTemplateLockedByAdrewards=" + isLockedByAdrewards +
                ", isNewTemplate=" + isNew +
                ", listIndex=" + listIndex +
                ", isCMAd=" + isCMAd +
                ", adUrl='" + adUrl + '\'' +
                ", adPackage='" + adPackage + '\'' +
                ", unlockValue=" + unlockValue +
                '}';
    }
}
