/* Stand-in for AndEngine's IModifier: changes an item over time and tells its listeners when it starts
 * and finishes. */
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Returns the seconds it used of those elapsed. */
    float onUpdate(float pSecondsElapsed, T pItem);

    void reset();

    boolean isFinished();

    void addModifierListener(IModifierListener<T> pModifierListener);

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
