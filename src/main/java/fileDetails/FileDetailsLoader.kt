/*
 * Builds the LiveData that the file details view model observes. Type 0 takes a FileData and
 * streams that file's details. Other types take a loaded ArticleResult and stream aggregated
 * details for its FileDetails content.
 */
package fileDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import app.data.ArticleResult

class FileDetailsLoader(private val model: FileDetailsViewModel,
                        private val type: Int): (Any?) -> LiveData<*>? {
    override fun invoke(arg: Any?): LiveData<*>? {
        return when (type) {
            0 -> {
                val file = arg as FileData
                // If either the id or the senderId is missing, null is returned and no LiveData is
                // built.
                val id = file.id ?: return null
                val senderId = file.senderId ?: return null
                model.fileDetailsRepository.getFileDetails(senderId, id).asLiveData()
            }
            else -> (arg as ArticleResult).content?.let {
                model.fileDetailsRepository.aggregatedFileDetails((it as FileDetails).id).asLiveData()
            } ?: MutableLiveData<LikeCountResponse>().apply { value = LikeCountResponse() }
        }
    }
}
