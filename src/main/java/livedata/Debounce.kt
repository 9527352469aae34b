package livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * The values of this LiveData, each passed on only once [timeoutMillis] have gone by without a
 * newer one; a newer value within that time replaces the waiting one.
 */
fun <T> LiveData<T>.debounce(timeoutMillis: Long): LiveData<T> {
    val result = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    result.addSource(this) { value ->
        pending?.let(handler::removeCallbacks)
        val emit = Runnable { result.value = value }
        pending = emit
        handler.postDelayed(emit, timeoutMillis)
    }
    return result
}
