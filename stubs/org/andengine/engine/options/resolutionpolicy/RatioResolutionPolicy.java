/* Stand-in for AndEngine's RatioResolutionPolicy: nothing is drawn, so the render view is not sized by it. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }

}
