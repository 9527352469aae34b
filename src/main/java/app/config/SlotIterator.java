/*
 * Walks the SyncDirection values in the owner's SlotArray by index. remove() clears the value's
 * owner link and marks its slot with SlotArrays.REMOVED. It also flags the array as holding
 * garbage, instead of shifting the entries down.
 */
package app.config;

import app.collection.SlotArray;
import app.collection.SlotArrays;
import app.markers.MappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SlotIterator implements Iterator, MappedMarker {
    public int index;
    public final SlotOwner owner;
    public boolean removable;

    public SlotIterator(SlotOwner slotOwner) {
        this.owner = slotOwner;
        // Starts at -1 so that the first next() reads slot 0.
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        // E.g. with size 3, an index of 2 makes this false.
        return this.index + 1 < this.owner.slots.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.removable = true;
        this.index++;
        SyncDirection syncDirection = (SyncDirection) this.owner.slots.valueAt(this.index);
        return syncDirection;
    }

    @Override
    public final void remove() {
        if (!this.removable) {
            throw new IllegalStateException("You must call next() before you can remove an element".toString());
        }
        SlotArray slotArray = this.owner.slots;
        ((SyncDirection) slotArray.valueAt(this.index)).owner = null;
        int index = this.index;
        Object[] values = slotArray.values;
        Object value = values[index];
        Object removed = SlotArrays.REMOVED;
        // marks the slot as removed and flags the array as holding removed slots
        if (value != removed) {
            values[index] = removed;
            slotArray.garbage = true;
        }
        // Stepping back makes the following next() read the same index again. Clearing removable
        // makes a second remove() without next() throw.
        this.index--;
        this.removable = false;
    }
}
