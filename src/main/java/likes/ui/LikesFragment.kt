/*
 * Shows the list of reactions to one target in a sheet. The view model is scoped to the sheet
 * itself. The adapter, layout manager and navigator are built lazily through LikesFragmentFactory
 * on first use, which must come after injection and view creation because the adapter reads
 * injected fields and viewLifecycleOwner. The paged list goes to the adapter and the title text to
 * the header, and row clicks come back through onLikeSent.
 */
package likes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.AppNavigator
import app.base2.FeatureFlags
import app.chat.model.Sender
import app.di.PresenterProviderFactory
import app.inject.ClickDispatcher
import onboard.CreationExtrasProvider as ViewModelExtrasProducer
import onboard.ViewModelFactoryProvider as ViewModelFactoryProducer
import onboard.ViewModelStoreProvider as ViewModelStoreProducer
import app.prefs.SharedPrefsStorage
import app.timeline.OnClickSender
import app.ui.actions.ActionsFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.likes.ReactionsViewModel
import com.quaranix.messenger.android.databinding.BottomSheetReactionsListBinding as LikesFragmentBinding
import image2.ImageLoader
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

class LikesFragment : ActionsFragment(ONLY_TOP_LEVEL_ACTION), OnClickSender {

  lateinit var binding : LikesFragmentBinding
  @Inject lateinit var navigatorFactory : PresenterProviderFactory
  @Inject lateinit var imageLoader : ImageLoader
  @Inject lateinit var featureManager : FeatureFlags
  @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage

  @Inject lateinit var coroutineContext: CoroutineContext


  /**
   * The store owner is the sheet itself, so its view model reads the sheet's arguments (the target's
   * id and type). NONE means it must only be read from one thread.
   */
  private val storeOwner = lazy(LazyThreadSafetyMode.NONE, LazyStoreOwnerFunction(0) { this })
  /**
   * The view model's store, factory and creation extras all come from storeOwner, so they resolve
   * against this fragment.
   */
  val reactionsViewModel by ViewModelLazy(ReactionsViewModel::class, ViewModelStoreProducer(storeOwner, 27), ViewModelFactoryProducer(this, storeOwner, 27), ViewModelExtrasProducer(storeOwner, 27))
  /**
   * Built once per fragment instance on first access in onViewCreated, taking the
   * viewLifecycleOwner that is current at that time.
   */
  private val adapter by lazy(LikesFragmentFactory(this, 0))
  private val layoutManager by lazy(LikesFragmentFactory(this, 1))
  private val navigator by lazy(LikesFragmentFactory(this, 2))

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Passing attachToParent as false leaves adding the view to the container to the fragment manager.
    binding = LikesFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The casts are needed because the factory returns Any?.
    binding.recyclerView.adapter = adapter as LikesAdapter
    binding.recyclerView.layoutManager = layoutManager as LinearLayoutManager

    binding.closeButton.setOnClickListener(ClickDispatcher(this, 23))

    reactionsViewModel.let {
      // The list observer is bound to the activity, so it outlives this view; the title observer follows the view.
      it.reactionsPagedList.observe(requireActivity(), Observer { pagedList -> (adapter as LikesAdapter).submitList(pagedList) })
      it.titleFor(R.string.like_list_title).observe(viewLifecycleOwner, Observer(ReactionsTextCallback(this, 0)))
      }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Removes the activity-bound list observer, which would otherwise keep submitting to this
    // view's adapter after the view is gone and be added twice when the view is recreated.
    reactionsViewModel.reactionsPagedList.removeObservers(requireActivity())
  }

  /**
   * Called by rows through OnClickSender. If navigation throws, errorMessage is observed and each
   * emitted message is shown with showToast.
   */
  override fun onLikeSent(sender: Sender) {
    try {
      (navigator as AppNavigator).openSenderTarget(sender)
    } catch (unused: Exception) {
      reactionsViewModel.errorMessage.observe(this, Observer(ReactionsTextCallback(this, 1)))
    }
  }

  companion object {
    private const val ONLY_TOP_LEVEL_ACTION = 3
  }
}
