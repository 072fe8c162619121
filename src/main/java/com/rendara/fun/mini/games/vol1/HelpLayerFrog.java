package com.rendara.fun.mini.games.vol1;

/**
 * Singleton help layer of the frog game, opened by the frog selectors' help button.
 */
public class HelpLayerFrog extends HelpLayer {
    private static HelpLayerFrog INSTANCE;

    public static HelpLayerFrog getInstance() {
        if (INSTANCE == null)
            INSTANCE = new HelpLayerFrog();
        return INSTANCE;
    }

    private HelpLayerFrog() {
        super(ResourceManager.getInstance().background_layer_frogITextureRegion, ResourceManager.getInstance().help_layer_frogITextureRegion, ResourceManager.getInstance().button_back_frogITextureRegion);
    }
}
