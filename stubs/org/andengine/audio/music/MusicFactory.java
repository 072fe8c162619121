/* Stand-in for AndEngine's MusicFactory: opens the asset under its base path (missing: IOException). */
package org.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

public class MusicFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        // This only checks that the asset opens, whereas AndEngine builds a MediaPlayer from it.
        pContext.getAssets().open(path).close();
        final Music music = new Music(path);
        pMusicManager.add(music);
        return music;
    }
}
