/* Stand-in for AndEngine's TextureManager: keeps the textures loaded to "hardware" (nothing is uploaded). */
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<ITexture> mTexturesLoaded = new HashSet<ITexture>();

    public synchronized void loadTexture(final ITexture pTexture) { mTexturesLoaded.add(pTexture); }
    public synchronized void unloadTexture(final ITexture pTexture) { mTexturesLoaded.remove(pTexture); }
    public synchronized boolean isTextureLoaded(final ITexture pTexture) { return mTexturesLoaded.contains(pTexture); }
}
