// Stand-in for the renderer and the GL thread that a phone gives libGDX. Robolectric never creates
// the GL surface, so this hands libGDX a GL20 that draws nothing and answers what its setup asks,
// then makes the surface calls the GL thread would: onSurfaceChanged once (create and resize) and
// onDrawFrame for each frame (queued input, then render).
package standin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class RendererStandIn {
    private final AndroidGraphics graphics;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> defaultValue(method));
    private int handles = 0;

    public RendererStandIn(AndroidApplication app, int width, int height) {
        graphics = (AndroidGraphics) app.getGraphics();
        graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                new Class<?>[]{GL20.class}, (proxy, method, args) -> gl20(method, args)));
        graphics.onSurfaceChanged(gl10, width, height);
    }

    public void frame() {
        graphics.onDrawFrame(gl10);
    }

    private Object gl20(Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            // Every generated or created name comes from one counter, so none is ever 0.
            if (method.getReturnType() == int.class) return ++handles;
            IntBuffer buffer = (IntBuffer) args[args.length - 1];
            for (int i = buffer.position(); i < buffer.limit(); i++) buffer.put(i, ++handles);
            return null;
        }
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int pname = (Integer) args[1];
            boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
            ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
            return null;
        }
        // One string answers every glGetString name, unlike a real GL.
        if (name.equals("glGetString")) return "OpenGL ES 2.0";
        return defaultValue(method);
    }

    private static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        return null;
    }
}
