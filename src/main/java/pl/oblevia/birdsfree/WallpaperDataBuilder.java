package pl.oblevia.birdsfree;

/**
 * Builder for WallpaperData; each setter returns the builder so calls can chain. Values not set
 * stay null, false or 0.
 */
public class WallpaperDataBuilder {
    private String key;
    private String wallpaperPath;
    private String wallpaperThumbPath;
    private String wallpaperUrl;
    private String wallpaperThumbUrl;
    private String savedDataPath;
    private int rank;
    private boolean isLocked;
    private boolean isLockedByAdrewards;
    private boolean isNew;
    private int listIndex;
    private int unlockValue;
    private boolean isCMAd;
    private String adUrl;
    private String adPackage;

    public WallpaperDataBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public WallpaperDataBuilder setWallpaperPath(String wallpaperPath) {
        this.wallpaperPath = wallpaperPath;
        return this;
    }

    public WallpaperDataBuilder setWallpaperThumbPath(String wallpaperThumbPath) {
        this.wallpaperThumbPath = wallpaperThumbPath;
        return this;
    }

    public WallpaperDataBuilder setWallpaperUrl(String wallpaperUrl) {
        this.wallpaperUrl = wallpaperUrl;
        return this;
    }

    public WallpaperDataBuilder setWallpaperThumbUrl(String wallpaperThumbUrl) {
        this.wallpaperThumbUrl = wallpaperThumbUrl;
        return this;
    }

    public WallpaperDataBuilder setSavedDataPath(String savedDataPath) {
        this.savedDataPath = savedDataPath;
        return this;
    }

    public WallpaperDataBuilder setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public WallpaperDataBuilder setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
        return this;
    }

    public WallpaperDataBuilder setIsLockedByAdrewards(boolean isLockedByAdrewards) {
        this.isLockedByAdrewards = isLockedByAdrewards;
        return this;
    }

    public WallpaperDataBuilder setIsNew(boolean isNew) {
        this.isNew = isNew;
        return this;
    }

    public WallpaperDataBuilder setListIndex(int listIndex) {
        this.listIndex = listIndex;
        return this;
    }

    public WallpaperDataBuilder setUnlockValue(int unlockValue) {
        this.unlockValue = unlockValue;
        return this;
    }

    public WallpaperDataBuilder setIsCMAd(boolean isCMAd) {
        this.isCMAd = isCMAd;
        return this;
    }

    public WallpaperDataBuilder setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        return this;
    }

    public WallpaperDataBuilder setAdPackage(String adPackage) {
        this.adPackage = adPackage;
        return this;
    }

    public WallpaperData createWallpaperData() {
        return new WallpaperData(key, wallpaperPath, wallpaperThumbPath, wallpaperUrl, wallpaperThumbUrl, savedDataPath,
                rank, isLocked, isLockedByAdrewards, isNew, listIndex, unlockValue, isCMAd, adUrl, adPackage);
    }
}
