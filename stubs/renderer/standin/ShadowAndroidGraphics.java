// Stand-in for the one EGL question libGDX's AndroidGraphics asks before any surface exists:
// whether OpenGL ES 2.0 is there. Robolectric has no EGL, so this answers yes.
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // libGDX asks eglChooseConfig for an ES 2.0 config; this returns true without looking.
        return true;
    }
}
