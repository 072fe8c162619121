/* Stand-in for AndEngine's GLState: nothing is drawn, so its switches only keep their state. */
package org.andengine.opengl.util;

public class GLState {
    private boolean mDitherEnabled;

    public boolean enableDither() {
        final boolean changed = !mDitherEnabled;
        mDitherEnabled = true;
        return changed;
    }

    public boolean disableDither() {
        final boolean changed = mDitherEnabled;
        mDitherEnabled = false;
        return changed;
    }
}
