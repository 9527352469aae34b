/*
 * Abstract Parcelable base whose four values (type id, index, loader and version) are fixed in the
 * constructor. Writing and reading parcels is left to subclasses.
 */
package app.channel.ui;

import android.os.Parcelable;

import app.di.DispatchFunction;

public abstract class ParcelableState implements Parcelable {
    public final int index;
    public final zq.k_2 loader;
    public final int typeId;
    public final int version;

    public ParcelableState(int typeId, int index, DispatchFunction loader, int version) {
        this.typeId = typeId;
        this.index = index;
        this.loader = loader;
        this.version = version;
    }
}
