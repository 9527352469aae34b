/*
 * A suspend lambda that opens the image preview for the avatar of the contact shown by a
 * contact-details activity. invoke builds a fresh instance through create and runs its body at
 * once with Unit. The body rethrows a failed result, then reads the activity's contact profile and
 * hands its avatar to the navigator. It never suspends, so it completes in one step and returns
 * Unit.
 */
package app.contactdetails;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;

import app.chat.model.Contact;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import image2.ImageLoader;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import app.base2.AppNavigator;

public final class LoadAvatarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactDetailsActivity object;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown here, before the navigator or contact profile is touched.
        ResultKt.throwOnFailure(result);
        ContactDetailsActivity activity = this.object;
        AppNavigator navigator = activity.getNavigator();
        ImageLoader imageLoader = activity.getImageLoader();
        Contact contact = activity.getContactProfile();
        navigator.openImagePreview(contact.getAvatar());
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LoadAvatarCoroutine(this.object, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        LoadAvatarCoroutine coroutine = (LoadAvatarCoroutine) create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public LoadAvatarCoroutine(ContactDetailsActivity contactDetailsActivity, Continuation continuation) {
        // Arity 2 matches Function2: one receiver argument plus the continuation.
        super(2, continuation);
        this.object = contactDetailsActivity;
    }
}
