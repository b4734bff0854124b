/*
 * Icon download callback: success delivers a TextureRegion, failure carries nothing.
 */
package pl.oblevia.birdsfree.listeners;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface DownloadIconListener
{
    void downloadEndedSuccess(TextureRegion iconTexture);

    void downloadEndedFalse();
}
