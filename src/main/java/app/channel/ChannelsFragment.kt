package app.channel

import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import callback.ChannelsCallback
import common.ArticleLog
import app.repository.ChannelsDataSource as ChannelsRepository
import javax.inject.Inject
import layout.ChannelsLayoutHelper
import menu.ChannelsMenuCallback
import app.notifications2.MessagePreviewRenderer
import androidx.recyclerview.selection.DefaultBandHost as BandHelper
import androidx.recyclerview.selection.GestureSelectionHelper as ChannelsController
import androidx.recyclerview.selection.ResetManager as ChannelsDispatcher
import androidx.recyclerview.selection.BandSelectionHelper as ChannelsRefresher
import selection.ChannelsUiBuilder
import androidx.recyclerview.selection.ViewAutoScroller as EdgeScroller
import androidx.recyclerview.selection.GestureRouter as GestureDispatcher
import androidx.recyclerview.selection.DefaultSelectionTracker as ItemSelectionTracker
import androidx.recyclerview.selection.MouseInputHandler as MouseHandler
import androidx.recyclerview.selection.PointerDragEventInterceptor as PointerHandler
import androidx.recyclerview.selection.RecyclerViewHost as RecyclerHost
import androidx.recyclerview.selection.EventBackstop as ResetHandler
import androidx.recyclerview.selection.Resettable as ResetTarget
import androidx.recyclerview.selection.EventBridge as SelectionEventBridge
import androidx.recyclerview.selection.EventRouter as TouchEventRouter
import androidx.recyclerview.selection.TouchInputHandler as TouchHandler
import io.noties.markwon.Markwon as SettingsStore
import app.channel.ChannelGestureDetector as TranslateClickListener
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel as ChannelsViewModel
import androidx.core.util.Preconditions as BaseDao

class ChannelsFragment : HiltFragmentBase() {

  @Inject lateinit var repository: ChannelsRepository
  @Inject lateinit var playerManager: MessagePreviewRenderer
  @Inject lateinit var settingsStore: SettingsStore

  val viewModelLazy = lazy { viewModel { viewModelFactory().create(arguments) } }

  val searchLazy = lazy {
    ChannelFactory(this, 1).invoke() as ChannelSelectionCounter
  }
  val search by searchLazy

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val featureFlags = featureManager
    // Below this feature gate the fragment keeps its base behaviour and no selection tracker is
    // built, so channelsAdapter.selection stays unset.
    if (!featureFlags.isOnCoreHost && !featureFlags.isBackendVersionAtLeast20) {
      return
    }
    val model = viewModel
    val recyclerView = binding.channelsFragmentRecyclerView
    val builder =
        ChannelsUiBuilder(
            recyclerView,
            ItemClickListener(binding.channelsFragmentRecyclerView),
            TranslateClickListener(binding.channelsFragmentRecyclerView),
            ArticleLog(0))

    // builds the selection tracker and wires its input handling into the recycler view
    val keyProvider = builder.keyProvider
    val predicate = builder.predicate
    val selectionId = builder.selectionId
    val storage = builder.storage
    // The key provider, predicate and storage all come from the one builder, so the tracker, band
    // helper and touch handler agree on which items are selectable.
    val tracker = ItemSelectionTracker(selectionId, keyProvider, predicate, storage)
    val recycler = builder.recyclerView
    val postAction = ChannelsLayoutHelper(recycler, 6)
    val adapter = builder.adapter
    SelectionEventBridge(postAction, tracker, keyProvider, adapter)
    // Registering the tracker's data observer on the adapter keeps the selection in step when
    // items are inserted, moved or removed.
    adapter.registerAdapterDataObserver(tracker.dataObserver)
    val scroller = EdgeScroller(RecyclerHost(recycler, 1))
    val gestureDispatcher = GestureDispatcher()
    val detector = GestureDetector(builder.context, gestureDispatcher)
    val controller =
        ChannelsController(
            tracker, builder.predicate, RecyclerHost(recycler, 0), scroller, builder.pool)
    val defaultRouter = TouchEventRouter()
    val detectorRouter = TouchEventRouter(detector)
    val secondaryRouter = TouchEventRouter()
    val resetHandler = ResetHandler()
    val resetRouter = TouchEventRouter(resetHandler)
    // The reset router handles events only for tool type 1 and is reachable only through the
    // secondary router.
    secondaryRouter.register(1, resetRouter)
    recycler.addOnItemTouchListener(defaultRouter)
    recycler.addOnItemTouchListener(detectorRouter)
    // Touch listeners run in the order they are added: the default router first, then the gesture
    // detector, then the secondary router.
    recycler.addOnItemTouchListener(secondaryRouter)

    val dispatcher = ChannelsDispatcher()
    val resetCallback = dispatcher.resetCallback
    // Selection changes must reach the dispatcher's reset callback, so a missing callback fails
    // here instead of leaving resets unwired.
    BaseDao.checkArgument(resetCallback != null)
    val observers = tracker.observers
    observers.add(resetCallback)
    // Every component added below is reset together through the dispatcher, so anything that keeps
    // gesture state must be added to it.
    defaultRouter.register(0, dispatcher.resetListener)
    dispatcher.add(tracker)
    dispatcher.add(builder.pool.listener as ResetTarget)
    dispatcher.add(controller)
    dispatcher.add(detectorRouter)
    dispatcher.add(defaultRouter)
    dispatcher.add(secondaryRouter)
    dispatcher.add(resetHandler)
    dispatcher.add(resetRouter)

    // Missing listeners get an ArticleLog(0) default, so the touch, mouse and pointer handlers
    // built below always receive a non-null listener.
    builder.dragListener = builder.dragListener ?: ArticleLog(0)
    builder.activationListener = builder.activationListener ?: ArticleLog(0)
    builder.clickListener = builder.clickListener ?: ArticleLog(0)

    val touchHandler =
        TouchHandler(
            tracker,
            builder.keyProvider,
            builder.activationHandler,
            builder.predicate,
            ChannelsCallback(controller, 21),
            builder.dragListener,
            builder.activationListener,
            builder.focusDelegate,
            ChannelsMenuCallback(builder, 16),
            ChannelsCallback(resetHandler, 22))
    val registry = gestureDispatcher.handlers
    // Each primary tool type, typically a finger, gets both tap and long-press handling through
    // the detector and drag handling through the controller.
    for (toolType in builder.primaryToolTypes) {
      registry.register(toolType, touchHandler)
      defaultRouter.register(toolType, controller)
    }

    val mouseHandler =
        MouseHandler(
            tracker,
            builder.keyProvider,
            builder.activationHandler,
            builder.clickListener,
            builder.activationListener,
            builder.focusDelegate)
    for (toolType in builder.secondaryToolTypes) {
      registry.register(toolType, mouseHandler)
    }

    val bandHandler =
        if (keyProvider.scope == 0) {
          val bandHelper = BandHelper(recycler, builder.overlay, builder.keyProvider, predicate)
          ChannelsRefresher(
                  bandHelper,
                  scroller,
                  builder.keyProvider,
                  tracker,
                  builder.bounds,
                  builder.focusDelegate,
                  builder.pool)
              .also { dispatcher.add(it) }
        } else {
          null
        }
    defaultRouter.register(
        3, PointerHandler(builder.activationHandler, builder.dragListener, bandHandler))

    val search = searchLazy.value
    // Reading search here creates it, and it observes selection changes so the count checked in
    // onBackPressed stays current.
    BaseDao.checkArgument(search != null)
    observers.add(search)
    channelsAdapter.selection = tracker
  }

  override fun onBackPressed(): Boolean =
      if (search.lastCount > 0) {
        search.stopActionMode()
        true
      } else {
        false
      }

  override val viewModel: ChannelsViewModel
    get() = viewModelLazy.value

  companion object {
    const val initialIndex = 0
  }
}
