/*
 * Picks one step for the cover image and ignores the input value. Because it implements RxJava's
 * Function, it can be passed straight to an operator such as flatMap. Its result is a delete, an
 * upload or an immediate Unit, and each is subscribed on apiScheduler.
 */
package app.contactdetails

import app.sync.UploadType as UserImageType
import app.chat.model.FileUpload as Attachment
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Locale

/**
 * Uploads the cover image or deletes the existing one. Returns a [Single].
 */
class CoverUploadFunction(private val viewModel: ContactDetailsViewModel, private val hasImage: Boolean, private val imageUrl: String?) : Function<Any, Single<*>> {

    override fun apply(it: Any): Single<*> {
        val resultSingle = if (hasImage) {
            val userId = viewModel.sharedPrefsStorage.getUserId()

            if (imageUrl.isNullOrBlank()) {
                // A null or blank URL with hasImage set deletes the cover. The "cover" type name
                // is lowercased in a locale-independent way.
                viewModel.updateUserInteractor.api.deleteAvatarOrCover(userId, "COVER".lowercase(Locale.US))
            } else {
                viewModel.updateUserInteractor.uploadImage(UserImageType.COVER, Attachment("COVERIMAGE", imageUrl, "", null, System.currentTimeMillis(), true), userId)
            }
        } else {
            // An untouched cover emits Unit at once, with no request.
            Single.just(Unit)
        }
        return resultSingle.subscribeOn(viewModel.apiScheduler)
    }
}
