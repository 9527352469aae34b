package androidx.databinding.library.baseAdapters;

import android.view.View;

import com.quaranix.messenger.android.databinding.DataBinderMapper;
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding;

/**
 * Stand-in for the data binding library's mapper of its base adapters (no registry here serves
 * the data binding runtime). That library has no layouts of its own, so it maps none.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public TimelineFragmentBinding getDataBinder(View view, int layoutId) {
        return null;
    }

    @Override
    public TimelineFragmentBinding getDataBinder(View[] views, int layoutId) {
        return null;
    }
}
