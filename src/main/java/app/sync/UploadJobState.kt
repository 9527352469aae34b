/*
 * Serves as the base for an OkHttp request body with a fixed content type. It carries progress as
 * LiveData starting at 0 and an atomic cancelled flag.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MediaType
import okhttp3.RequestBody

abstract class UploadJobState(
	val mediaType: MediaType,
) : RequestBody() {

	final override fun contentType(): MediaType = mediaType

	val progress = MutableLiveData<Float>(0f)
	val cancelled = AtomicBoolean(false)

	/** The upload's progress from 0 to 1, as observers read it. */
	val stateLiveData: androidx.lifecycle.LiveData<Float>
		get() = progress
}
