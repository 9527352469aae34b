package app.contactdetails;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;

import app.chat.model.Contact;
import continuations.CoroutineContinuation;
import functions.BinaryFunction;
import image2.ImageLoader;
import intrinsics.SuspendMarkers;
import lambdas.SuspendLambdaBase;
import lang.ResultChecks;
import lang.UnitResult;
import app.base2.AppNavigator;

/**
 * Coroutine body that opens a full preview of the contact's avatar through the app navigator.
 */
public final class LoadAvatarCoroutine extends SuspendLambdaBase implements BinaryFunction {
    public final ContactDetailsActivity object;

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarkers.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed result is a failure, before any navigation.
        ResultChecks.throwOnFailure(result);
        ContactDetailsActivity activity = this.object;
        AppNavigator navigator = activity.getAppNavigator();
        ImageLoader imageLoader = activity.getImageLoader();
        // Reads activity.contact at run time, so it must be set before this runs or the field
        // access throws.
        Contact contact = activity.contact;
        navigator.navigate(imageLoader.buildPreview(contact.avatarUrl, contact.id, "AVATAR"));
        return UnitResult.INSTANCE;
    }

    @Override
    public final CoroutineContinuation create(Object object, CoroutineContinuation continuation) {
        return new LoadAvatarCoroutine(this.object, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Builds a fresh instance bound to the same activity and runs it at once with a unit
        // result, without going through suspension.
        LoadAvatarCoroutine coroutine = (LoadAvatarCoroutine) create(object, (CoroutineContinuation) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public LoadAvatarCoroutine(ContactDetailsActivity contactDetailsActivity, CoroutineContinuation continuation) {
        // Arity 2 matches the BinaryFunction form of invoke.
        super(2, continuation);
        this.object = contactDetailsActivity;
    }
}
