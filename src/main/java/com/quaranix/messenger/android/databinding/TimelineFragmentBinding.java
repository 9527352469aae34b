package com.quaranix.messenger.android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's bindings, which tools/bindings.py generates from the layouts: the root
 * view, the lifecycle owner, and mapBindings, by which DataBinderMapperImpl finds the views of an
 * inflated layout at the indexes it reads.
 */
public abstract class TimelineFragmentBinding {
    /** Binding expressions still to run; all set after invalidateAll. */
    public long dirtyFlags;
    /** The binding whose layout includes this one, if any. */
    public TimelineFragmentBinding containingBinding;
    private final View root;
    private LifecycleOwner lifecycleOwner;
    /** Layout variables holding LiveData, with the text views that show them. */
    private final List<Object[]> liveTexts = new ArrayList<>();

    protected TimelineFragmentBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void invalidateAll() {
        dirtyFlags = -1L;
    }

    public void executePendingBindings() {
        dirtyFlags = 0L;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        for (Object[] liveText : liveTexts) {
            if (liveText[2] != null) ((LiveData<?>) liveText[0]).removeObserver((androidx.lifecycle.Observer) liveText[2]);
            liveText[2] = lifecycleOwner == null ? null : observeText((LiveData<?>) liveText[0], (TextView[]) liveText[1]);
        }
    }

    /** Shows a layout variable in its text views: a LiveData's values while the lifecycle owner lives, else the value it holds. */
    protected void bindText(Object value, TextView... views) {
        // A new value of the variable replaces the LiveData shown before in these views (a row
        // bound again), so that the old one no longer writes into them.
        for (java.util.Iterator<Object[]> it = liveTexts.iterator(); it.hasNext(); ) {
            Object[] liveText = it.next();
            if (java.util.Arrays.equals((TextView[]) liveText[1], views)) {
                if (liveText[2] != null) ((LiveData<?>) liveText[0]).removeObserver((androidx.lifecycle.Observer) liveText[2]);
                it.remove();
            }
        }
        if (value instanceof LiveData) {
            Object[] liveText = {value, views, null};
            liveTexts.add(liveText);
            if (lifecycleOwner != null) {
                liveText[2] = observeText((LiveData<?>) value, views);
                return;
            }
            // Without a lifecycle owner a LiveData shows the value it holds now, as data binding does.
            value = ((LiveData<?>) value).getValue();
        }
        for (TextView view : views) {
            view.setText(value == null ? null : String.valueOf(value));
        }
    }

    private androidx.lifecycle.Observer<Object> observeText(LiveData<?> liveData, TextView[] views) {
        androidx.lifecycle.Observer<Object> observer = value -> {
            for (TextView view : views) {
                view.setText(value == null ? null : String.valueOf(value));
            }
        };
        ((LiveData<Object>) liveData).observe(lifecycleOwner, observer);
        return observer;
    }

    /**
     * The views of the layout under root at their indexes: the root at 0 unless its id gives
     * another; a view whose id is in viewsWithIds at that index; an included layout whose id is in
     * includes as its own binding; a view tagged "binding_N" at N.
     */
    public static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int id = view.getId();
        if (!isRoot && includes != null && includes.binders.get(id) != null) {
            store(bindings, includes.indexes.get(id), includes.binders.get(id).bind(view));
            return;
        }
        int index = viewsWithIds == null ? -1 : viewsWithIds.get(id, -1);
        Object tag = view.getTag();
        if (index < 0 && tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        store(bindings, index, view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, includes, viewsWithIds);
            }
        }
    }

    private static void store(Object[] bindings, int index, Object value) {
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = value;
        }
    }

    /** The first view with this id under any of the roots. */
    protected static View find(View[] roots, int id) {
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    protected static <T> T bindInclude(View view, Binder<T> binder) {
        return view == null ? null : binder.bind(view);
    }

    /** Makes the binding of an included layout from its root view. */
    public interface Binder<T> {
        T bind(View view);
    }

    /** The included layouts of a layout: their ids, indexes and binders. */
    public static final class IncludedLayouts {
        final SparseIntArray indexes = new SparseIntArray();
        final SparseArray<Binder<?>> binders = new SparseArray<>();

        public void put(int id, int index, Binder<?> binder) {
            indexes.put(id, index);
            binders.put(id, binder);
        }
    }
}
