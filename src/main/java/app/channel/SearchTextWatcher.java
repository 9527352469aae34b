package app.channel;

import app.base2.BaseActivity;
import app.contact.list.ContactsFragment;
import androidx.appcompat.widget.SearchView;

import kotlin.text.StringsKt;

/**
 * kind picks the target: 0 is a BaseChannelsFragment search, any other value a ContactsFragment
 * filter.
 */
public final class SearchTextWatcher implements SearchView.OnQueryTextListener {
    public final int kind;
    public final BaseActivity owner;

    public SearchTextWatcher(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        int kind = this.kind;
        BaseActivity owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // kind 0 requires owner to be a BaseChannelsFragment, or the cast throws.
                    BaseChannelsFragment self = (BaseChannelsFragment) owner;
                    Object obj;
                    if (text == null) {
                        // A null query is passed on as an empty string, so the view model never
                        // receives null.
                        obj = "";
                    } else {
                        obj = text;
                    }
                    self.getViewModel().setSearchInput((String) obj);
                    // The view model stores the input as given, so whitespace-only text counts as no search.
                    self.hasSearchText = !StringsKt.isBlank((String) obj);
                    return true;
                }
            default:
                {
                    // Any kind other than 0 requires owner to be a ContactsFragment.
                    ContactsFragment self = (ContactsFragment) owner;
                    Object obj;
                    if (text == null) {
                        obj = "";
                    } else {
                        obj = text;
                    }
                    self.getViewModel().search((String) obj);
                    return true;
                }
        }
    }

    /**
     * Submitting is left to the search view; an empty query is expected to come through
     * onQueryTextChange.
     */
    @Override
    public final boolean onQueryTextSubmit(String text) {
        return false;
    }
}
