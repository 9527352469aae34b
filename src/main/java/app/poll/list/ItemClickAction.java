/*
 * Turns a stored two-argument click handler into a no-argument callback. On invoke, it calls the
 * handler with a key taken from the stored items and either a second value or the boxed index,
 * depending on caseIndex.
 */
package app.poll.list;

import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.Page;

import app.chat.model.AttachmentItem;
import app.chat.model.IconOption;

import java.util.List;

import lq.Unit;

import zq.Function2;
import zq.NoArgLambda;

public final class ItemClickAction implements NoArgLambda {

    public final int caseIndex;

    public final int index;

    public final Object items;

    public final Function2 onClick;

    public ItemClickAction(Function2 function2, Object obj, int i, int i2) {
        this.caseIndex = i2;
        this.onClick = function2;
        this.items = obj;
        this.index = i;
    }

    @Override 
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The list is read at index twice, once for label and once for value; an index
                // outside the list throws from get.
                this.onClick.invoke(((IconOption) ((List) this.items).get(this.index)).label, ((IconOption) ((List) this.items).get(this.index)).value);
                break;
            case 1:
                // Cases 1, 2 and the default each pass the object's id with the index boxed as an
                // Integer.
                this.onClick.invoke(((Community) this.items).id, Integer.valueOf(this.index));
                break;
            case 2:
                this.onClick.invoke(((Page) this.items).id, Integer.valueOf(this.index));
                break;
            default:
                this.onClick.invoke(((AttachmentItem) this.items).id, Integer.valueOf(this.index));
                break;
        }
        return Unit.INSTANCE;
    }
}
