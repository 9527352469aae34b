package com.quaranix.messenger.android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps an inflated layout to its binding (the base of DataBinderMapperImpl). */
public abstract class DataBinderMapper {
    /** The binding of the layout with this id whose root is view, or null if it is not a layout of this mapper. */
    public abstract TimelineFragmentBinding getDataBinder(View view, int layoutId);

    /** The same for a layout with several root views. */
    public abstract TimelineFragmentBinding getDataBinder(View[] views, int layoutId);

    /** Other mappers to consult for layouts that this one doesn't map. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
