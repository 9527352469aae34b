/*
 * Sets a menu item's title to the given string drawn in a single color taken from a color resource
 * through the activity. invoke casts its argument to String and, by the constructor's type, calls
 * one of two methods. Type 0 and every other type run identical steps, so the type does not change
 * the result. Each call wraps the title in a SpannableString, spans its full length with a
 * ForegroundColorSpan and sets that on the stored menu item.
 */
package app.contactdetails;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;

import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MenuTitleColorer implements Function1<Object, Object> {
    public final MenuItem item;
    public final int type;
    public final ContactDetailsActivity activity;
    public final int colorRes;

    @Override
    public final Object invoke(Object object) {
        Unit unit;
        // For example, type 0 and type 5 both give the item the same colored title, since both
        // methods do the same work.
        switch (type) {
            case 0: {
                // A non-String argument fails this cast with ClassCastException before any title
                // is built.
                unit = setColoredTitle((String) object);
                break;
            }
            default: {
                unit = setColoredTitleFallback((String) object);
            }
        }
        return unit;
    }

    public final Unit setColoredTitleFallback(String title) {
        SpannableString spannableString = new SpannableString(title);
        // colorRes holds a color resource id, not a resolved color. It is resolved on each call.
        int colorRes = this.colorRes;
        ContactDetailsActivity contactDetailsActivity = this.activity;
        MenuItem menuItem = this.item;
        // A resource id that names no color makes getColor throw Resources.NotFoundException, and
        // the menu item keeps its old title.
        int color = ContextCompat.getColor(contactDetailsActivity, colorRes);
        // The span is inclusive at both ends, so the color covers the whole string. An empty title
        // gets a zero-length span.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
        return Unit.INSTANCE;
    }

    /**
     * Same steps and same result as setColoredTitleFallback, so the notes on color resolution and
     * span bounds there apply here as well.
     */
    public final Unit setColoredTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        int colorRes = this.colorRes;
        ContactDetailsActivity contactDetailsActivity = this.activity;
        MenuItem menuItem = this.item;
        int color = ContextCompat.getColor(contactDetailsActivity, colorRes);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Setting the title replaces any earlier title, so repeated calls leave only the last
        // string's spans on the item.
        menuItem.setTitle(spannableString);
        return Unit.INSTANCE;
    }

    public MenuTitleColorer(MenuItem menuItem, ContactDetailsActivity contactDetailsActivity, int colorRes, int type) {
        this.type = type;
        this.item = menuItem;
        this.activity = contactDetailsActivity;
        this.colorRes = colorRes;
    }
}
