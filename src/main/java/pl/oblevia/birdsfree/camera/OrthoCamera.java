/*
 * Camera whose viewport always covers the fixed world given by Const.WIDTH and Const.HEIGHT; the
 * constructor calls resize, so the camera is usable at once.
 */
package pl.oblevia.birdsfree.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;

import pl.oblevia.birdsfree.Const;

/**
 * Orthographic camera over the fixed 720x1280 world, y up.
 */
public class OrthoCamera extends OrthographicCamera {

    public OrthoCamera() {
        resize();
    }

    /**
     * Sets the viewport back to the whole 720x1280 world, centred, and updates the matrices.
     */
    public void resize() {
        setToOrtho(false, Const.WIDTH, Const.HEIGHT);
    }
}
