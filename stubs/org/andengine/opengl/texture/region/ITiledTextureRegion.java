/* Stand-in for AndEngine's ITiledTextureRegion: a texture region cut into equal tiles. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
    @Override ITiledTextureRegion deepCopy();
}
