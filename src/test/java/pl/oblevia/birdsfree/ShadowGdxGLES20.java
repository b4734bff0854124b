// Renderer stand-in for tests: Robolectric's GLES20 shadow (fresh ids) plus the IntBuffer queries libGDX makes, so its
// shaders compile and link, and a GL version string. Registered in robolectric.properties.
package pl.oblevia.birdsfree;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Overrides only these three GLES20 calls; every other call goes to ShadowGLES20.
 */
@Implements(GLES20.class)
public class ShadowGdxGLES20 extends ShadowGLES20 {
    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Writes at the buffer's current position without moving it. It returns GL_TRUE for
        // compile status and 0 for every other parameter, such as log length, so shaders count as
        // compiled.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // The same scheme for programs: link status reads GL_TRUE and every other parameter 0.
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // The extensions query gets an empty list; every other name gets a fixed version text.
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 stand-in";
    }
}
