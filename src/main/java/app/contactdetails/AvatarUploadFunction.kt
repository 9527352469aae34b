/*
 * Picks one step for the avatar and ignores the argument passed in. The choice rests only on
 * hasImage and imageUrl, fixed at construction: delete the avatar, upload a new one, or emit Unit
 * at once.
 */
package app.contactdetails

import app.sync.UploadType as UserImageType
import app.chat.model.FileUpload as Attachment
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import io.reactivex.rxjava3.core.Single
import java.util.Locale

/**
 * Uploads the avatar image or deletes the existing one. Returns a [Single].
 */
class AvatarUploadFunction(private val viewModel: ContactDetailsViewModel, private val hasImage: Boolean, private val imageUrl: String?) : (Any) -> Single<*> {

    override fun invoke(it: Any): Single<*> {
        val resultSingle = if (hasImage) {
            val userId = viewModel.sharedPrefsStorage.getUserId()

            if (imageUrl.isNullOrBlank()) {
                // A null or blank URL with hasImage set means removal. Lowercasing with Locale.US
                // keeps the type name the same whatever the device locale is.
                viewModel.updateUserInteractor.api.deleteAvatarOrCover(userId, "AVATAR".lowercase(Locale.US))
            } else {
                viewModel.updateUserInteractor.uploadImage(UserImageType.AVATAR, Attachment("AVATARIMAGE", imageUrl, "", null, System.currentTimeMillis(), true), userId)
            }
        } else {
            // With no image change, Single.just(Unit) completes at once, so the chain goes on
            // without a network call.
            Single.just(Unit)
        }
        // subscribeOn moves the chosen call onto apiScheduler when the Single is subscribed, so
        // the caller's thread does not run it.
        return resultSingle.subscribeOn(viewModel.apiScheduler)
    }
}
