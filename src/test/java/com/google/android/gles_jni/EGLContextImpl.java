// Renderer stand-in for tests: android-all's EGLContextImpl builds a native GLImpl; this one holds no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    /**
     * Keeps the handle passed in and nothing more.
     */
    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        // There is no GL object behind this context, so anyone asking for one gets null.
        return null;
    }
}
