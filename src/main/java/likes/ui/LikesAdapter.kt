/*
 * Adapter for like rows, diffed with LikeDiffCallback, that also acts as a coroutine scope for its
 * holders. Every row is a LikeViewHolder, which reaches back into this adapter for the view
 * model's repository and launches lookups in this scope. That scope combines the injected context
 * with a supervisor job that is cancelled when the lifecycle owner is destroyed.
 */
package likes.ui

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import android.view.ViewGroup
import app.analytics.ClickLockViewHolder
import app.base2.FeatureFlags
import app.prefs.SharedPrefsStorage
import app.timeline.OnClickSender
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import contacts.selection.ItemViewHolder
import contacts.selection.MemberItem
import com.quaranix.messenger.android.databinding.ItemUserReactionBinding as LikeItemBinding
import diff.LikeDiffCallback
import image2.ImageLoader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder

class LikesAdapter(
    lifecycleOwner: LifecycleOwner,
    private val imageLoader: ImageLoader,
    private val coroutineCtx: CoroutineContext,
    val reactionsViewModel: ReactionsViewModel,
    private val onClickSender: OnClickSender,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val featureManager : FeatureFlags
) : ClickLockViewHolder<MemberItem, BaseViewHolder>(diffCallback, lifecycleOwner),
    CoroutineScope {

  private val job = SupervisorJob()

  init {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onDestroy(owner: LifecycleOwner) {
        // After this, a launch in this scope starts already cancelled, so holders bound later get
        // no listener from the user lookup.
        job.cancel()
      }
    })
  }

  /**
   * All coroutines share one supervisor job, so a failure in one doesn't cancel the others,
   * and all are cancelled when the lifecycle owner is destroyed.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineCtx.plus(job)

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // A null item leaves the holder as it was, showing whatever it bound last.
    getItem(position)?.let { (holder as ItemViewHolder).bind(it) }
  }

  /**
   * viewType is ignored, so every row is a LikeViewHolder, inflated without attaching because the
   * RecyclerView attaches it.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    return LikeViewHolder(
    LikeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    imageLoader, this, onClickSender,
    sharedPrefsStorage,
        featureManager)
  }

  companion object {
    private val diffCallback = LikeDiffCallback()
  }
}
