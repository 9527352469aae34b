package app.channel;

import app.base2.BaseActivity;
import app.contact.list.ContactsFragment;
import app.search.QueryTextListener;

import kotlin.text.StringsKt;

/**
 * kind picks the target: 0 is a BookmarkClickListener2 search, any other value a ContactsFragment
 * filter.
 */
public final class SearchTextWatcher implements QueryTextListener {
    public final int kind;
    public final BaseActivity owner;

    public SearchTextWatcher(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(String text) {
        int kind = this.kind;
        BaseActivity owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // kind 0 requires owner to be a BookmarkClickListener2, or the cast throws.
                    BookmarkClickListener2 self = (BookmarkClickListener2) owner;
                    Object obj;
                    if (text == null) {
                        // A null query is passed on as an empty string, so the view model never
                        // receives null.
                        obj = "";
                    } else {
                        obj = text;
                    }
                    self.getViewModel().setSearchInput((String) obj);
                    // Reads back the stored input, so whitespace-only text counts as no search.
                    self.hasSearchText = !StringsKt.isBlank(self.getViewModel().searchInput);
                    return;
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
                    self.getViewModel().setFilter((String) obj);
                    return;
                }
        }
    }

    /**
     * Clearing is ignored; an empty query is expected to come through onTextChanged.
     */
    @Override
    public final void onTextCleared(String text) {
    }
}
