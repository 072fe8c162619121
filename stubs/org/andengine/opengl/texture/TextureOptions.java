/* Stand-in for AndEngine's TextureOptions: the filtering a texture asks for (nothing is drawn). */
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions(false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

    public final boolean mPreMultiplyAlpha;

    private TextureOptions(final boolean pPreMultiplyAlpha) {
        mPreMultiplyAlpha = pPreMultiplyAlpha;
    }
}
