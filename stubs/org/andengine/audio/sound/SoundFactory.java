/* Stand-in for AndEngine's SoundFactory: opens the asset under its base path (missing: IOException). */
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        // This only checks that the asset opens, whereas AndEngine loads it into a SoundPool.
        pContext.getAssets().open(path).close();
        final Sound sound = new Sound(path);
        pSoundManager.add(sound);
        return sound;
    }
}
