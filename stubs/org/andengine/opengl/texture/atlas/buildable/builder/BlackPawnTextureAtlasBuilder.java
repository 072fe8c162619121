/* Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: packs regions in rows, left to right, with the
 * given spacing, padding and border; throws when one does not fit. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureAtlasBuilder<T extends TextureRegion, A extends BitmapTextureAtlas> implements ITextureAtlasBuilder<T, A> {
    private final int mTextureAtlasBorderSpacing, mTextureAtlasSourceSpacing, mTextureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
        mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
        mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
        mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
    }

    /**
     * Regions are placed in list order on shelves rather than by AndEngine's tree packing, so
     * their positions differ from AndEngine's.
     */
    @Override
    public void build(final A pTextureAtlas, final List<T> pTextureAtlasSources) throws TextureAtlasBuilderException {
        final int right = pTextureAtlas.getWidth() - mTextureAtlasBorderSpacing;
        final int bottom = pTextureAtlas.getHeight() - mTextureAtlasBorderSpacing;
        float x = mTextureAtlasBorderSpacing, y = mTextureAtlasBorderSpacing, rowHeight = 0;
        for (final T source : pTextureAtlasSources) {
            final float width = source.getTextureWidth() + 2 * mTextureAtlasSourcePadding;
            final float height = source.getTextureHeight() + 2 * mTextureAtlasSourcePadding;
            if (x + width > right) {
                x = mTextureAtlasBorderSpacing;
                y += rowHeight + mTextureAtlasSourceSpacing;
                rowHeight = 0;
            }
            if (x + width > right || y + height > bottom) {
                throw new TextureAtlasBuilderException("Could not build: '" + source + "' does not fit into the TextureAtlas.");
            }
            source.setTexturePosition(x + mTextureAtlasSourcePadding, y + mTextureAtlasSourcePadding);
            x += width + mTextureAtlasSourceSpacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
