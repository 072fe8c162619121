/* Stand-in for AndEngine's GenericPool: hands out recycled items, allocating when none is free. */
package org.andengine.util.adt.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {
    private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

    protected abstract T onAllocatePoolItem();

    protected void onHandleObtainItem(final T pItem) { }

    protected void onHandleRecycleItem(final T pItem) { }


    public synchronized T obtainPoolItem() {
        // An empty pool allocates one item at a time, with none of AndEngine's initial size,
        // growth or maximum.
        final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.pop();
        onHandleObtainItem(item);
        return item;
    }

    public synchronized void recyclePoolItem(final T pItem) {
        if (pItem == null) throw new IllegalArgumentException("Cannot recycle null item!");
        onHandleRecycleItem(pItem);
        mAvailableItems.push(pItem);
    }
}
