package pl.oblevia.birdsfree.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.assets.Assets;

/**
 * Wallpaper tile button. It draws the thumbnail, a lock icon and a "new" badge over itself.
 */
public class CustomTemplateButton extends ImageButton
{
    private TextureRegion  thumb;
    private boolean showLabel;
    private boolean isLocked;
    private Texture lockedTexture;
    private Texture newLabelTexture;
    private WallpaperData wallpaperData;

    public CustomTemplateButton (Drawable up, WallpaperData wallpaperData, Assets assets)
    {
        super(up);

        // These flags are read once from wallpaperData. showLabel never changes after this;
        // isLocked can later be cleared by draw.
        showLabel = wallpaperData.isNew();
        isLocked = wallpaperData.isLocked();
        newLabelTexture = assets.getTexture("ui/new_02.png");

        this.wallpaperData = wallpaperData;

        // The lock icon texture is loaded for every locked wallpaper, as draw shows it for each.
        if(isLocked)
        {
            lockedTexture = assets.getTexture("ui/ico_star2.png");
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        // The thumbnail is stretched to the button's bounds. Until one is set, the button's own
        // drawable shows instead.
        if(this.thumb != null)
        {
            batch.draw(this.thumb, this.getX(),this.getY(), this.getWidth(), this.getHeight());
        }
        else 
        {
            super.draw(batch, parentAlpha);
        }

        // Once wallpaperData stops reporting locked, the flag clears. The icon is drawn this frame
        // and not on later frames.
        if(isLocked)
        {
            if(!this.wallpaperData.isLocked())
            {
                isLocked = false;
            }

            // Lock icon in the top-right corner with a 10 px inset: x = right edge - icon width -
            // 10.
            batch.draw(this.lockedTexture, this.getX() + this.getWidth() - this.lockedTexture.getWidth() - 10f, this.getY() + this.getHeight() - lockedTexture.getHeight() - 10f, this.lockedTexture.getWidth(), this.lockedTexture.getHeight());
        }
         
        if(this.showLabel)
        {
            // The "new" badge sits flush in the top-left corner.
            batch.draw(this.newLabelTexture, this.getX(), this.getY() + this.getHeight() - this.newLabelTexture.getHeight(), this.newLabelTexture.getWidth(), this.newLabelTexture.getHeight());
        }
    }

    /**
     * Releases the textures, then clears the button's contents and removes it from its parent.
     */
    public void dispose ()
    {
        if(this.newLabelTexture != null)            { this.newLabelTexture.dispose(); }
        if(this.lockedTexture != null)              { this.lockedTexture.dispose(); }
        clear();
        remove();
    }

    /**
     * Get the value of thumb
     *
     * @return The value of thumb
     */
    public TextureRegion getThumb ()
    {
        return thumb;
    }

    /**
     * Get the value of isLocked
     *
     * @return The value of isLocked
     */
    public boolean isLocked ()
    {
        return isLocked;
    }

    /**
     * Set the value of isLocked
     *
     * @param isLocked new value of isLocked
     */
    public void setLocked (boolean isLocked)
    {
        // draw clears this again on the next frame if wallpaperData isn't locked.
        this.isLocked = isLocked;
    }
    /**
     * Set the value of thumb
     *
     * @param thumb new value of thumb
     */
    public void setThumb (TextureRegion thumb)
    {
        this.thumb = thumb;
    }
}
