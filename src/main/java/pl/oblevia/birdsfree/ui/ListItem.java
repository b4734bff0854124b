/*
 * A list cell that fetches its wallpaper thumbnail on first draw and draws a frame around itself,
 * plus a rating strip on the best tab. The two-argument constructor loads the frame.
 * setWallpaperData must then run before the first draw, because it creates the rating view. On the
 * first draw, downloadAndSetIcon runs once. If the thumbnail file is already saved under the
 * downloaded wallpaper path, it is loaded from external storage in a posted runnable. Otherwise
 * the asset store downloads it. Either way, the resulting region becomes the thumb of the
 * CustomTemplateButton.
 */
package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.assets.Assets;
import pl.oblevia.birdsfree.assets.Paths;
import pl.oblevia.birdsfree.listeners.DownloadIconListener;
import pl.oblevia.birdsfree.screens.ScreenManager;

public class ListItem extends Table
{
    /**
     * Set to true once draw starts the thumbnail fetch, so each item fetches at most once. It is
     * never reset.
     */
    private boolean isIconDownloaded;
    private Assets assets;
    private boolean isTabBest;

    private CustomTemplateButton imageButton;
    private WallpaperData wallpaperData;
    private WallpaperRateView wallpaperRateView;
    private Texture frame;

    public ListItem ()
    {
        this.isIconDownloaded = false;
        this.assets = null;
        this.imageButton = null;
    }

    /**
     * Sprawdzamy, czy miniatura została już pobrana
     */
    private boolean checkIsThumbDownloaded (WallpaperData wallpaperData)
    {
        // The file name is everything after the last slash of the thumb URL, so
        // ".../thumbs/a1.jpg" gives "a1.jpg". With no slash, lastIndexOf returns -1 and the whole
        // URL is used.
        String thumbFileName = wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1 , wallpaperData.getWallpaperThumbUrl().length());
        FileHandle downloaded = Gdx.files.external(Paths.DownloadedWallpaperPath + thumbFileName);

        return downloaded != null && downloaded.exists();
    }

    /**
     *
     * Pobieramy i ustawiamy miniaturę
     *
     */
    private void downloadAndSetIcon ()
    {
        // When the file exists, loading is posted so the texture is created on the render thread
        // on a later frame. Otherwise the success callback sets the thumb on the imageButton
        // field, which must already be set. On failure nothing happens, and the button keeps
        // drawing its up image.
        if (this.checkIsThumbDownloaded(this.wallpaperData)) { Gdx.app.postRunnable(new Runnable() { @Override public void run () { tryToLoadDownloadedThumb(); } }); }
        else                                                 { assets.createTexture(this.wallpaperData.getWallpaperThumbUrl(), this.wallpaperData.isCMAd(), new DownloadIconListener() { @Override public void downloadEndedSuccess (TextureRegion textureRegion) { imageButton.setThumb(textureRegion); } @Override public void downloadEndedFalse () { } }); }
    }

    /**
     * @param wallpaperData WallpaperData
     *
     * @return String
     */
    private String getThumbNameFromUrl (WallpaperData wallpaperData)
    {
        // Uses the same slash-based extraction as checkIsThumbDownloaded, so both look up the same
        // file.
        return wallpaperData.getWallpaperThumbUrl().substring(wallpaperData.getWallpaperThumbUrl().lastIndexOf("/") + 1 , wallpaperData.getWallpaperThumbUrl().length());
    }

    /**
     * Ładowanie i ustawianie pobranej miniatury
     */
    private void tryToLoadDownloadedThumb ()
    {
        String thumbName = this.getThumbNameFromUrl(this.wallpaperData);
        FileHandle downloaded = Gdx.files.external(Paths.DownloadedWallpaperPath + thumbName);

        // Checked again because this runs later, from the posted runnable. If the file is gone, it
        // falls back to downloading.
        if (downloaded != null && downloaded.exists())
        {
            Texture texture = this.assets.getTextureExternal(downloaded.path());

            // A null texture from the loader leaves the thumb unset, and nothing retries.
            if (texture != null)
            {
                // The thumb goes to child 0, which must be a CustomTemplateButton. This path does
                // not use the imageButton field.
                TextureRegion textureRegion = new TextureRegion(texture);
                ((CustomTemplateButton) this.getChildren().get(0)).setThumb(textureRegion);
            }
        }
        else
        {
            assets.createTexture(this.wallpaperData.getWallpaperThumbUrl(), this.wallpaperData.isCMAd(), new DownloadIconListener() { @Override public void downloadEndedSuccess (TextureRegion textureRegion) { ((CustomTemplateButton) getChildren().get(0)).setThumb(textureRegion); } @Override public void downloadEndedFalse () { } });
        }
    }

    /**
     * Requires setWallpaperData to have run, since it disposes the rating view created there
     * before Table clears the children.
     */
    @Override public void clear ()
    {
        this.wallpaperData = null;
        this.assets = null;
        this.wallpaperRateView.dispose();
        super.clear();
    }

    @Override public void draw (Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        // The fetch starts from draw, so items that are never drawn never load a thumbnail.
        if (!this.isIconDownloaded) { this.downloadAndSetIcon(); this.isIconDownloaded = true; }

        // On the best tab the frame reaches 70 below the item to enclose the rating strip: it
        // starts at y - 70 with height h + 70. Elsewhere it adds 5 on every side, so a 200x300
        // item at (10, 20) gets a 210x310 frame at (5, 15).
        if(this.isTabBest)
        {
            this.wallpaperRateView.render(batch, this.getX(), this.getY() - 70f);
            batch.draw(this.frame, this.getX() - 5f, this.getY() - 70f, this.getWidth() + 10f, this.getHeight() + 70f);
        }
        else
        {
            batch.draw(this.frame, this.getX() - 5f, this.getY() - 5f, this.getWidth() + 10f, this.getHeight() + 10f);
        }
    }

    /**
     * Get the value of imageButton
     *
     * @return The value of imageButton
     */
    public CustomTemplateButton getImageButton ()
    {
        return imageButton;
    }

    /**
     * Get the value of wallpaperData
     *
     * @return The value of wallpaperData
     */
    public WallpaperData getWallpaperData ()
    {
        return wallpaperData;
    }

    /**
     * Checks external storage first and local storage only when that misses. Returns true if
     * either one has the file.
     */
    protected boolean isBackgroundFileExists (String backgroundFilePath)
    {
        FileHandle externalBackgroundFileHandle = Gdx.files.external(backgroundFilePath);
        boolean isBackgroundFileExists = externalBackgroundFileHandle.exists();

        if(!isBackgroundFileExists)
        {
            FileHandle localBackgroundFileHandle = Gdx.files.local(backgroundFilePath);
            isBackgroundFileExists = localBackgroundFileHandle.exists();
        }



        return isBackgroundFileExists;
    }

    /**
     * Set the value of imageButton
     *
     * @param imageButton new value of imageButton
     */
    public void setImageButton (CustomTemplateButton imageButton)
    {
        this.imageButton = imageButton;
    }

    /**
     * Set the value of wallpaperData
     *
     * @param wallpaperData new value of wallpaperData
     */
    public void setWallpaperData (WallpaperData wallpaperData)
    {
        this.wallpaperData = wallpaperData;
        // The rating view takes this.assets, so the two-argument constructor must have set it
        // first.
        this.wallpaperRateView = new WallpaperRateView(ScreenManager.getInstance().skin, this.assets, this.wallpaperData.getRank());
    }

    /**
     * The frame texture is fetched here. draw needs it, so this constructor is the one to use for
     * drawn items.
     */
    public ListItem (Assets assets, boolean isTabBest)
    {
        this.assets = assets;
        this.isTabBest = isTabBest;
        this.frame = this.assets.getTexture("ui/frame.png");
    }
}
