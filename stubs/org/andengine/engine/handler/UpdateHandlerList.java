/* Stand-in for AndEngine's UpdateHandlerList: runs each handler; one may unregister itself while it runs. */
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
    private static final long serialVersionUID = 1L;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler handler : toArray(new IUpdateHandler[0])) {
            handler.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void reset() {
        for (final IUpdateHandler handler : toArray(new IUpdateHandler[0])) {
            handler.reset();
        }
    }
}
