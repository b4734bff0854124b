// Renderer stand-in for tests: replaces android-all's EGLContext, whose static init needs a native EGL that Robolectric
// lacks. getEGL() answers every EGL10 call with nothing, except eglChooseConfig, which reports one config.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    /**
     * One proxy implements EGL10 for every caller.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                // eglChooseConfig(display, attribs, configs, configSize, numConfig): the configs
                // array can be null when the caller only counts, so an empty EGLConfig goes in
                // only when an array is given, and numConfig[0] = 1 reports one match.
                if (method.getName().equals("eglChooseConfig")) {
                    if (args[2] != null) {
                        ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
                    }
                    ((int[]) args[4])[0] = 1;
                }
                Class<?> type = method.getReturnType();
                // Boolean calls return TRUE, so every EGL step looks successful; int calls return
                // 0, and object calls such as eglCreateContext return null.
                return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
