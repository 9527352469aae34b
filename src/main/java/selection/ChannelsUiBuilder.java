package selection;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.selection.BandPredicate;
import androidx.recyclerview.selection.FocusDelegate;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.selection.ItemKeyProvider;
import androidx.recyclerview.selection.OnContextClickListener;
import androidx.recyclerview.selection.OnDragInitiatedListener;
import androidx.recyclerview.selection.OnItemActivatedListener;
import androidx.recyclerview.selection.OperationMonitor;
import androidx.recyclerview.selection.SelectionPredicates;
import androidx.recyclerview.selection.SelectionTracker;
import androidx.recyclerview.selection.StorageStrategy;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The settings of the chat list's selection, gathered as SelectionTracker.Builder gathers them:
 * ChannelsFragment builds the tracker and its input handling from these fields. The listeners
 * stay null until set; the fragment fills in its defaults.
 */
public final class ChannelsUiBuilder {
    public final RecyclerView recyclerView;
    public final ItemKeyProvider<String> keyProvider;
    /** Finds the row under a touch; it decides which taps and long presses reach the selection. */
    public final ItemDetailsLookup<String> activationHandler;
    public final StorageStrategy<String> storage;
    public final String selectionId = "channels_selection";
    /** Any chat may be selected, several at once. */
    public final SelectionTracker.SelectionPredicate<String> predicate = SelectionPredicates.createSelectAnything();
    public final RecyclerView.Adapter<?> adapter;
    public final Context context;
    /** Counts the drags and bands in progress. */
    public final OperationMonitor pool = new OperationMonitor();
    public OnDragInitiatedListener dragListener;
    public OnItemActivatedListener<String> activationListener;
    public OnContextClickListener clickListener;
    public FocusDelegate<String> focusDelegate;
    /** Tools whose taps and long presses select (finger, and unknown tools). */
    public int[] primaryToolTypes = {MotionEvent.TOOL_TYPE_FINGER, MotionEvent.TOOL_TYPE_UNKNOWN};
    /** Tools that select by clicks and bands (mouse). */
    public int[] secondaryToolTypes = {MotionEvent.TOOL_TYPE_MOUSE};
    /** Drawable of the band; 0: the band host paints the band itself. */
    public int overlay = 0;
    /** A mouse band may start only over the list's empty area, not over a row. */
    public BandPredicate bounds;

    /** The recycler view must have its adapter set already. */
    public ChannelsUiBuilder(RecyclerView recyclerView, ItemKeyProvider<String> keyProvider,
            ItemDetailsLookup<String> detailsLookup, StorageStrategy<String> storage) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.activationHandler = detailsLookup;
        this.storage = storage;
        this.adapter = recyclerView.getAdapter();
        this.context = recyclerView.getContext();
        if (adapter == null) {
            throw new IllegalArgumentException("The recycler view needs its adapter before the selection is built");
        }
        this.focusDelegate = new FocusDelegate<String>() {
            private int focused = RecyclerView.NO_POSITION;

            @Override
            public void focusItem(ItemDetailsLookup.ItemDetails<String> item) {
                focused = item.getPosition();
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(focused);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }

            @Override
            public boolean hasFocusedItem() {
                return focused != RecyclerView.NO_POSITION;
            }

            @Override
            public int getFocusedPosition() {
                return focused;
            }

            @Override
            public void clearFocus() {
                View view = recyclerView.getFocusedChild();
                if (view != null) {
                    view.clearFocus();
                }
                focused = RecyclerView.NO_POSITION;
            }
        };
        this.bounds = new BandPredicate() {
            @Override
            public boolean canInitiate(MotionEvent e) {
                return recyclerView.findChildViewUnder(e.getX(), e.getY()) == null;
            }
        };
    }
}
