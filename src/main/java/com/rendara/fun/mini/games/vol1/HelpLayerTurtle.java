package com.rendara.fun.mini.games.vol1;

/**
 * Singleton help layer of the turtle game, opened by the turtle selectors' help button.
 */
public class HelpLayerTurtle extends HelpLayer {
    private static HelpLayerTurtle INSTANCE;

    public static HelpLayerTurtle getInstance() {
        if (INSTANCE == null)
            INSTANCE = new HelpLayerTurtle();
        return INSTANCE;
    }

    private HelpLayerTurtle() {
        super(ResourceManager.getInstance().background_layer_turtleITextureRegion, ResourceManager.getInstance().help_layer_turtleITextureRegion, ResourceManager.getInstance().button_back_turtleITextureRegion);
    }
}
