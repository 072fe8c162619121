/* Stand-in for AndEngine's BuildableBitmapTextureAtlas: its images are placed by a builder when built. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final List<TextureRegion> mTextureRegionsToPlace = new ArrayList<TextureRegion>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, pTextureOptions);
    }

    @Override
    public void addTextureAtlasSource(final TextureRegion pTextureRegion) {
        mTextureRegionsToPlace.add(pTextureRegion);
    }

    public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<TextureRegion, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        pTextureAtlasBuilder.build(this, mTextureRegionsToPlace);
        mTextureRegionsToPlace.clear();
        return this;
    }
}
