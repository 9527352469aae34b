package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Base of the shared-module view models; [scope] is cancelled when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {
    val scope: CoroutineScope
        get() = viewModelScope
}
