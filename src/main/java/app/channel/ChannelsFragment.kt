/*
 * Adds multi-select to the channel list, but only when the feature gate passes. It builds one
 * DefaultSelectionTracker from the ChannelsUiBuilder's key provider, predicate and storage, and
 * connects it to the adapter. Three EventRouters hang on the RecyclerView as item-touch listeners
 * and pass touch, mouse, gesture, band and pointer-drag events to handlers picked by tool type or
 * key. Resettable parts are gathered in one ResetManager, and the tracker reaches channelsAdapter
 * only after all wiring is done. A lazily built ChannelSelectionCounter observes the tracker, and
 * onBackPressed uses its count to end action mode.
 */
package app.channel

import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import callback.ChannelsCallback
import common.ChannelSelectionDefaults
import app.repository.ChannelsDataSource as ChannelsRepository
import javax.inject.Inject
import layout.ChannelsLayoutHelper
import menu.ChannelsMenuCallback
import app.notifications2.MessagePreviewRenderer
import androidx.recyclerview.selection.DefaultBandHost
import androidx.recyclerview.selection.GestureSelectionHelper
import androidx.recyclerview.selection.ResetManager
import androidx.recyclerview.selection.BandSelectionHelper
import selection.ChannelsUiBuilder
import androidx.recyclerview.selection.ViewAutoScroller
import androidx.recyclerview.selection.GestureRouter
import androidx.recyclerview.selection.DefaultSelectionTracker
import androidx.recyclerview.selection.MouseInputHandler
import androidx.recyclerview.selection.PointerDragEventInterceptor
import androidx.recyclerview.selection.RecyclerViewHost
import androidx.recyclerview.selection.EventBackstop
import androidx.recyclerview.selection.Resettable
import androidx.recyclerview.selection.EventBridge
import androidx.recyclerview.selection.EventRouter
import androidx.recyclerview.selection.TouchInputHandler
import io.noties.markwon.Markwon
import app.channel.ChannelItemDetailsLookup
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel as ChannelsViewModel
import androidx.core.util.Preconditions

class ChannelsFragment : HiltFragmentBase() {

  /**
   * Field-injected and lateinit, so reading it before injection throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var repository: ChannelsRepository
  @Inject lateinit var messageRenderer: MessagePreviewRenderer
  @Inject lateinit var markwon: Markwon

  /**
   * The view model is created once, on first read of the viewModel override, from the factory with
   * the fragment's arguments.
   */
  val viewModelLazy = lazy { viewModel { viewModelFactory().create(arguments) } }

  /**
   * The factory result is cast, so a result that is not a ChannelSelectionCounter throws
   * ClassCastException on first access; either onViewCreated or onBackPressed may trigger that
   * first access.
   */
  val searchLazy = lazy {
    ChannelFactory(this, 1).invoke() as ChannelSelectionCounter
  }
  val search by searchLazy

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Setup goes on if either flag is true and stops only when both are false.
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
            ChannelKeyProvider(binding.channelsFragmentRecyclerView),
            ChannelItemDetailsLookup(binding.channelsFragmentRecyclerView),
            ChannelSelectionDefaults(0))

    // builds the selection tracker and wires its input handling into the recycler view
    val keyProvider = builder.keyProvider
    val predicate = builder.predicate
    val selectionId = builder.selectionId
    val storage = builder.storage
    // One tracker is shared by every handler built below, so selection state lives in a single
    // place.
    val tracker = DefaultSelectionTracker(selectionId, keyProvider, predicate, storage)
    val recycler = builder.recyclerView
    val postAction = ChannelsLayoutHelper(recycler, 6)
    val adapter = builder.adapter
    EventBridge(postAction, tracker, keyProvider, adapter)
    // Adapter data changes reach the tracker through its dataObserver, keeping selection in step
    // with inserts and removals.
    adapter.registerAdapterDataObserver(tracker.dataObserver)
    // This one scroller is shared by the drag-select controller and the band helper.
    val scroller = ViewAutoScroller(RecyclerViewHost(recycler, 1))
    val gestureDispatcher = GestureRouter()
    val detector = GestureDetector(builder.context, gestureDispatcher)
    val controller =
        GestureSelectionHelper(
            tracker, builder.predicate, RecyclerViewHost(recycler, 0), scroller, builder.pool)
    val defaultRouter = EventRouter()
    // The GestureDetector is wrapped in a router so taps go through gestureDispatcher, which later
    // picks a handler by tool type.
    val detectorRouter = EventRouter(detector)
    val secondaryRouter = EventRouter()
    val resetHandler = EventBackstop()
    val resetRouter = EventRouter(resetHandler)
    // Events the secondary router receives under key 1 go to the backstop router.
    secondaryRouter.register(1, resetRouter)
    // RecyclerView offers events to item-touch listeners in the order they were added, so the
    // default router sees each event before the detector and secondary routers.
    recycler.addOnItemTouchListener(defaultRouter)
    recycler.addOnItemTouchListener(detectorRouter)
    recycler.addOnItemTouchListener(secondaryRouter)

    val dispatcher = ResetManager()
    val resetCallback = dispatcher.resetCallback
    // Throws IllegalArgumentException if the manager has no reset callback, before a null could be
    // added to the tracker's observers.
    Preconditions.checkArgument(resetCallback != null)
    val observers = tracker.observers
    observers.add(resetCallback)
    // Key 0 on the default router goes to the manager's reset listener.
    defaultRouter.register(0, dispatcher.resetListener)
    // Every resettable part is registered here; the band helper is registered later, only if it is
    // built.
    dispatcher.add(tracker)
    dispatcher.add(builder.pool.listener as Resettable)
    dispatcher.add(controller)
    dispatcher.add(detectorRouter)
    dispatcher.add(defaultRouter)
    dispatcher.add(secondaryRouter)
    dispatcher.add(resetHandler)
    dispatcher.add(resetRouter)

    // Missing listeners get an ChannelSelectionDefaults(0) default, so the touch, mouse and pointer handlers
    // built below always receive a non-null listener.
    builder.dragListener = builder.dragListener ?: ChannelSelectionDefaults(0)
    builder.activationListener = builder.activationListener ?: ChannelSelectionDefaults(0)
    builder.clickListener = builder.clickListener ?: ChannelSelectionDefaults(0)

    val touchHandler =
        TouchInputHandler(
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
    // For each primary tool type, taps go to touchHandler and drag events go to the drag-select
    // controller.
    for (toolType in builder.primaryToolTypes) {
      registry.register(toolType, touchHandler)
      defaultRouter.register(toolType, controller)
    }

    val mouseHandler =
        MouseInputHandler(
            tracker,
            builder.keyProvider,
            builder.activationHandler,
            builder.clickListener,
            builder.activationListener,
            builder.focusDelegate)
    // Secondary tool types get only the mouse handler, with no drag-select controller.
    for (toolType in builder.secondaryToolTypes) {
      registry.register(toolType, mouseHandler)
    }

    val bandHandler =
        if (keyProvider.scope == 0) {
          val bandHelper = DefaultBandHost(recycler, builder.overlay, builder.keyProvider, predicate)
          BandSelectionHelper(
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
    // Key 3 on the default router goes to the pointer-drag interceptor.
    defaultRouter.register(
        3, PointerDragEventInterceptor(builder.activationHandler, builder.dragListener, bandHandler))

    // Forces the lazy counter so it observes the tracker from the start.
    val search = searchLazy.value
    Preconditions.checkArgument(search != null)
    observers.add(search)
    // The tracker is assigned last, so the adapter never sees a tracker with half-wired input.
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
