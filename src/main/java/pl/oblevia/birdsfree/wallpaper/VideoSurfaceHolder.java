/*
 * Wraps a SurfaceHolder and passes every call straight through to it, except setKeepScreenOn,
 * which does nothing. The wallpaper service hands this wrapper to its MediaPlayer as the display.
 * The player therefore draws on the engine's surface, while keep-screen-on requests stop here.
 */
package pl.oblevia.birdsfree.wallpaper;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class VideoSurfaceHolder implements SurfaceHolder {
    /**
     * The holder that every forwarded call goes to; the constructor sets it once and nothing
     * replaces it.
     */
    private SurfaceHolder surfaceHolder;

    public VideoSurfaceHolder(SurfaceHolder inSurfaceHolder) {
        surfaceHolder = inSurfaceHolder;
    }

    @Override
    public void setKeepScreenOn(boolean inScreenOn) {
    }

    @Override
    public void addCallback( Callback inCallback) {
        surfaceHolder.addCallback(inCallback);
    }

    @Override
    @SuppressLint("NewApi")
    public Surface getSurface() {
        return surfaceHolder.getSurface();
    }

    @Override
    public Rect getSurfaceFrame() {
        return surfaceHolder.getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return surfaceHolder.isCreating();
    }

    @Override
    public Canvas lockCanvas() {
        return surfaceHolder.lockCanvas();
    }

    @Override
    public void removeCallback(Callback inCallback) {
        surfaceHolder.removeCallback(inCallback);
    }

    @Override
    @SuppressLint("NewApi")
    public void setFixedSize(int inWidth, int inHeight) {
        surfaceHolder.setFixedSize(inWidth, inHeight);
    }

    @Override
    public void setFormat(int format) {
        surfaceHolder.setFormat(format);
    }

    @Override
    @SuppressLint("NewApi")
    public void setSizeFromLayout() {
        surfaceHolder.setSizeFromLayout();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setType(int type) {
        surfaceHolder.setType(type);
    }

    @Override
    public void unlockCanvasAndPost(Canvas inCanvas) {
        surfaceHolder.unlockCanvasAndPost(inCanvas);
    }

    @Override
    @SuppressLint("NewApi")
    public Canvas lockCanvas(Rect inDirty) {
        return surfaceHolder.lockCanvas(inDirty);
    }

}
