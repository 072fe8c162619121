/* Stand-in for AndEngine's ITextureRegion: a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
    float getTextureX();
    float getTextureY();
    float getWidth();
    float getHeight();
    ITexture getTexture();
    ITextureRegion deepCopy();
}
