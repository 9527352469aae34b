/*
 * Picks its behaviour by index when called with two arguments: indices 0 to 10 read them as a
 * composer and a changed-flags integer and render one screen or widget from the captured object,
 * while any other index appends the captured string map to a builder. Each content branch casts
 * captured to the type it needs and reads view-model state from it. Callbacks follow one pattern:
 * the value from K() is used unless i() flags the captured object or K() gave c2.m_2.e, in which
 * case a new action is built and passed to f0(), each such block sitting between V(key) and
 * r(false).
 */
@file:Suppress("UNCHECKED_CAST")

package app.input

import a2.c8_2
import a2.e3_2
import a2.h3_2
import a2.h8_2
import a2.i8_2
import app.repository.q2_2
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import androidx.lifecycle.p1_2
import androidx.lifecycle.viewModelScope
import app.common.ButtonIcons
import app.common.ContextAction
import app.details.DetailsContent
import app.details.DetailsFragment
import app.events.ApplyEventDetailsBlock
import app.events.EventDetailAction
import app.events.EventDetailFragment
import app.events.EventListContent
import app.events.EventMediator
import events.EventRepository
import app.events.EventSourceFactory
import app.events.LoadEventBlock
import app.flow.FlowWrapper
import app.lambda.CapturedAction
import app.lambda.CapturedConsumer
import app.lambda.CapturedPairConsumer
import app.lambda.ComposeNodeSupport
import app.report.ReportUserScreen
import app.selection.SelectionAction
import app.selection.SelectionFragment
import app.selection.SelectionItemAction
import app.state.TitleState
import app.text.ResourceStringProvider
import app.text.StringProvider
import app.theme.AppTheme
import app.util.BundleReader
import c2.q3_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserViewModel
import com.quaranix.messenger.android.feature.events.EventListActivity
import com.quaranix.messenger.android.feature.launchpad.LaunchpadActivity
import com.quaranix.messenger.android.feature.launchpad.LaunchpadViewModel
import com.quaranix.messenger.android.io.model.EventStatus
import com.quaranix.messenger.android.io.persistence.data.Event
import app.persistence.dao.k3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import v3.l0_2
import x8.c0_2
import x8.y4_2

/**
 * Composable content lambdas (indices 0..10) and a URL builder lambda that
 * appends the captured map as query parameters (other indices).
 */
class ComposeLambda(val captured: Any?, val index: Int) : (Any?, Any?) -> Any? {

    /**
     * Renders the branch chosen by index. Every branch starts with the same check, which returns
     * after P() only when the low two bits of changed equal 2 and A() is true. For example,
     * changed = 6 gives 6 and 3 = 2, so A() is consulted, while changed = 7 gives 3 and the branch
     * always renders. Any index other than 0 to 9 reaches the final launchpad branch, and invoke
     * routes only index 10 there.
     */
    fun content(composer: c2.n_2, changed: Int) {
        // Compared by identity with the value from K(); a match, like i() returning true, makes a
        // branch build a new callback and pass it to f0().
        val empty = c2.m_2.e
        // Base modifier shared by the size, padding and spacer calls in branches 0 and 9.
        val modifier = o2.o_2.b
        when (index) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Date picker icon sized 24 through c_2.g with the description Select Date; its
                // click handler is the CapturedAction over the captured DatePickerDialog.
                val painter = k3_2.q(R.drawable.date_picker_icon, composer, 6)
                val size = androidx.compose.foundation.layout.c_2.g(modifier, 24f)
                val impl = composer as c2.r_2
                impl.V(-307590189)
                val dialog = captured as DatePickerDialog
                // A new CapturedAction with index 3 is built and handed to f0() only when
                // i(dialog) is true or K() returned the marker; otherwise the existing value from
                // K() becomes the click handler.
                val invalid = impl.i(dialog)
                var stored = impl.K()
                if (invalid || stored === empty) {
                    stored = CapturedAction(dialog, 3)
                    impl.f0(stored)
                }
                val onClick = stored as () -> Unit
                impl.r(false)
                h3_2.a(painter, "Select Date", androidx.compose.foundation.a_2.i(size, false, null, onClick, 7), 0L, impl, 48, 8)
            }
            1 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // captured must be the ReportUserActivity; its view model comes from
                // viewModelDelegate.value, and onBack is a CapturedAction with index 10 over the
                // activity, built under the same rule as branch 0.
                val activity = captured as ReportUserActivity
                val viewModel = activity.viewModelDelegate.value as ReportUserViewModel
                val impl = composer as c2.r_2
                impl.V(-1354550140)
                val invalid = impl.i(activity)
                var stored = impl.K()
                if (invalid || stored === empty) {
                    stored = CapturedAction(activity, 10)
                    impl.f0(stored)
                }
                val onBack = stored as () -> Unit
                impl.r(false)
                ReportUserScreen.render(viewModel, onBack, impl, 0)
            }
            2 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // captured is read as a q3_2 whose value is a TitleState, and its details title is
                // drawn with the j style read from the i8_2.b local; no callback is built, so this
                // branch has no V/r pair.
                val title = ((captured as q3_2<*>).value as TitleState).details.title
                val typography = i8_2.b
                c8_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as c2.r_2).l(typography) as h8_2).j, composer, 0, 0, 65534)
            }
            3 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                val event: Event?
                if (Build.VERSION.SDK_INT >= 33) {
                    val bundle = (captured as EventDetailFragment).arguments
                    event = if (bundle != null) {
                        BundleReader.readEventDetails(bundle) as Event?
                    } else {
                        null
                    }
                } else {
                    val bundle = (captured as EventDetailFragment).arguments
                    val serializable = if (bundle != null) {
                        bundle.getSerializable("event_details")
                    } else {
                        null
                    }
                    event = serializable as Event
                }
                if (event != null) {
                    val fragment = captured as EventDetailFragment
                    val model = fragment.viewModel
                    // Two coroutines start in the view model scope each time this branch runs with
                    // an event: ApplyEventDetailsBlock with the event, then LoadEventBlock with
                    // its id. They are launched in that order but run as separate coroutines.
                    model.viewModelScope.launch(
                        block = ApplyEventDetailsBlock(event, model, null) as suspend CoroutineScope.() -> Unit
                    )
                    val model1 = fragment.viewModel
                    val id = event.id
                    model1.viewModelScope.launch(
                        block = LoadEventBlock(model1, id, null) as suspend CoroutineScope.() -> Unit
                    )
                    // Three EventDetailAction callbacks with indices 0, 1 and 2 are built in turn,
                    // each rebuilt only when i(fragment) is true or the marker is seen, and passed
                    // to p1_2.p as its first, second and third actions.
                    val impl = composer as c2.r_2
                    impl.V(1039414846)
                    val invalid = impl.i(fragment)
                    var stored = impl.K()
                    if (invalid || stored === empty) {
                        stored = EventDetailAction(fragment, 0)
                        impl.f0(stored)
                    }
                    val firstAction = stored as () -> Unit
                    impl.r(false)
                    val eventState = q2_2.s(fragment.viewModel.eventState, impl, 0)
                    impl.V(1039418355)
                    val invalid1 = impl.i(fragment)
                    var stored1 = impl.K()
                    if (invalid1 || stored1 === empty) {
                        stored1 = EventDetailAction(fragment, 1)
                        impl.f0(stored1)
                    }
                    val secondAction = stored1 as () -> Unit
                    impl.r(false)
                    impl.V(1039419289)
                    val invalid2 = impl.i(fragment)
                    var stored2 = impl.K()
                    if (invalid2 || stored2 === empty) {
                        stored2 = EventDetailAction(fragment, 2)
                        impl.f0(stored2)
                    }
                    val thirdAction = stored2 as () -> Unit
                    impl.r(false)
                    // enabled is read from the view model settings on every pass, with no V/r
                    // block around it.
                    val enabled = fragment.viewModel.settings.isEnabled()
                    // attendees and invitees are read from their view model sources with k3_2.p,
                    // each given an empty list as its second argument.
                    val attendees = k3_2.p(fragment.viewModel.attendees, emptyList<Any?>(), impl, 48)
                    val invitees = k3_2.p(fragment.viewModel.invitees, emptyList<Any?>(), impl, 48)
                    impl.V(1039426740)
                    val invalid3 = impl.i(fragment)
                    var stored3 = impl.K()
                    if (invalid3 || stored3 === empty) {
                        stored3 = CapturedConsumer(fragment, 28)
                        impl.f0(stored3)
                    }
                    val firstConsumer = stored3 as (Any?) -> Unit
                    impl.r(false)
                    impl.V(1039429402)
                    // Uses or rather than ||, so g(event) is called even when i(fragment) is
                    // already true; the CapturedPairConsumer with index 18 is rebuilt when either
                    // call returns true or the marker is seen.
                    val invalid4 = impl.i(fragment) or impl.g(event)
                    var stored4 = impl.K()
                    if (invalid4 || stored4 === empty) {
                        stored4 = CapturedPairConsumer(18, fragment, event)
                        impl.f0(stored4)
                    }
                    val secondConsumer = stored4 as (Any?) -> Unit
                    impl.r(false)
                    p1_2.p(event, firstAction, eventState, secondAction, thirdAction, enabled, attendees, invitees,
                            firstConsumer, secondConsumer, impl, 0)
                }
            }
            4 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Three event sources are built the same way, one per EventStatus: ALL with
                // factory index 2, PENDING with 1 and ATTENDING with 0. Each re-reads the
                // repository from activity.viewModel, pairs an EventMediator over its api and
                // database with an EventSourceFactory, passes both with a y4_2(20, ...) config to
                // g7.d_2, ties the result to the view model through c0_2.a, and hands it wrapped
                // in FlowWrapper index 7 to y8.i_2.a.
                val activity = captured as EventListActivity
                val model = activity.viewModel
                val repository = model.repository as EventRepository
                val allFactory = EventSourceFactory(repository, 2)
                val allConfig = y4_2(20, 0, false, 0, 0, 62)
                val allStatus = EventStatus.ALL
                val allApi = repository.api
                val allDatabase = repository.database
                val allMediator = EventMediator(allApi, allDatabase, allStatus)
                val allFlow = c0_2.a(g7.d_2(allConfig, allMediator, allFactory).I, model)
                val allEvents = y8.i_2.a(FlowWrapper(allFlow, 7), composer)
                val model1 = activity.viewModel
                val repository1 = model1.repository as EventRepository
                val pendingFactory = EventSourceFactory(repository1, 1)
                val pendingConfig = y4_2(20, 0, false, 0, 0, 62)
                val pendingStatus = EventStatus.PENDING
                val pendingApi = repository1.api
                val pendingDatabase = repository1.database
                val pendingMediator = EventMediator(pendingApi, pendingDatabase, pendingStatus)
                val pendingFlow = c0_2.a(g7.d_2(pendingConfig, pendingMediator, pendingFactory).I, model1)
                val pendingEvents = y8.i_2.a(FlowWrapper(pendingFlow, 7), composer)
                val model2 = activity.viewModel
                val repository2 = model2.repository as EventRepository
                val attendingFactory = EventSourceFactory(repository2, 0)
                val attendingConfig = y4_2(20, 0, false, 0, 0, 62)
                val attendingStatus = EventStatus.ATTENDING
                val attendingApi = repository2.api
                val attendingDatabase = repository2.database
                val attendingMediator = EventMediator(attendingApi, attendingDatabase, attendingStatus)
                val attendingFlow = c0_2.a(g7.d_2(attendingConfig, attendingMediator, attendingFactory).I, model2)
                val attendingEvents = y8.i_2.a(FlowWrapper(attendingFlow, 7), composer)
                val listState = q2_2.s(activity.viewModel.listState, composer, 0)
                // The flag is false when the intent has no showEventsInviteList extra; it goes
                // with the three sources and listState into EventListContent inside AppTheme.
                val showInviteList = activity.intent.getBooleanExtra("showEventsInviteList", false)
                AppTheme.render(false, k2.h_2.b(1738829088,
                        EventListContent(activity, allEvents, pendingEvents, attendingEvents, showInviteList, listState),
                        composer), composer, 48, 1)
            }
            5 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Five callbacks are built under the branch 0 rule, each depending only on
                // i(fragment): SelectionAction 0, 1 and 2 and SelectionItemAction 6 and 7. p1_2.y
                // receives them interleaved with the data as suggestions, action 0, item action 6,
                // selected, action 1, item action 7, action 2, then the image URL formatter and
                // queryState.
                val fragment = captured as SelectionFragment
                val query = fragment.viewModel.query
                // queryState is built with query.d() as its second argument, while suggestions and
                // selected are passed as plain values taken through .value rather than as the
                // state objects.
                val queryState = k3_2.p(query, query.d(), composer, 0)
                val formatter = fragment.imageUrlFormatter
                val suggestions = q2_2.s(fragment.viewModel.suggestions, composer, 0).value
                val selected = q2_2.s(fragment.viewModel.selected, composer, 0).value
                val impl = composer as c2.r_2
                impl.V(-574618843)
                val invalid = impl.i(fragment)
                var stored = impl.K()
                if (invalid || stored === empty) {
                    stored = SelectionAction(fragment, 0)
                    impl.f0(stored)
                }
                val firstAction = stored as () -> Unit
                impl.r(false)
                impl.V(-574614886)
                val invalid1 = impl.i(fragment)
                var stored1 = impl.K()
                if (invalid1 || stored1 === empty) {
                    stored1 = SelectionItemAction(fragment, 6)
                    impl.f0(stored1)
                }
                val firstItemAction = stored1 as (Any?) -> Unit
                impl.r(false)
                impl.V(-574609723)
                val invalid2 = impl.i(fragment)
                var stored2 = impl.K()
                if (invalid2 || stored2 === empty) {
                    stored2 = SelectionAction(fragment, 1)
                    impl.f0(stored2)
                }
                val secondAction = stored2 as () -> Unit
                impl.r(false)
                impl.V(-574605776)
                val invalid3 = impl.i(fragment)
                var stored3 = impl.K()
                if (invalid3 || stored3 === empty) {
                    stored3 = SelectionItemAction(fragment, 7)
                    impl.f0(stored3)
                }
                val secondItemAction = stored3 as (Any?) -> Unit
                impl.r(false)
                impl.V(-574624301)
                val invalid4 = impl.i(fragment)
                var stored4 = impl.K()
                if (invalid4 || stored4 === empty) {
                    stored4 = SelectionAction(fragment, 2)
                    impl.f0(stored4)
                }
                val thirdAction = stored4 as () -> Unit
                impl.r(false)
                p1_2.y(suggestions, firstAction, firstItemAction, selected, secondAction, secondItemAction, thirdAction,
                        formatter, queryState, impl, 0)
            }
            6 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Reads uiState and dialogState through q2_2.s and passes both, with the fragment,
                // to DetailsContent index 1 inside AppTheme.
                val fragment = captured as DetailsFragment
                val uiState = q2_2.s(fragment.viewModel.uiState, composer, 0)
                val dialogState = q2_2.s(fragment.viewModel.dialogState, composer, 0)
                AppTheme.render(false, k2.h_2.b(-1042251897, DetailsContent(1, fragment, uiState, dialogState), composer),
                        composer, 48, 1)
            }
            // Delegates to the captured two-argument lambda with the composer and 0, so the
            // incoming changed flags are not forwarded.
            7 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                (captured as (Any?, Any?) -> Any?).invoke(composer, 0)
            }
            8 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // A ContextAction with index 1 over the captured Context is built under the branch
                // 0 rule and used as the click handler of e3_2.a, shown with ButtonIcons.icon.
                val impl = composer as c2.r_2
                impl.V(-997866762)
                val context = captured as Context
                val invalid = impl.i(context)
                var stored = impl.K()
                if (invalid || stored === empty) {
                    stored = ContextAction(context, 1)
                    impl.f0(stored)
                }
                val onClick = stored as () -> Unit
                impl.r(false)
                e3_2.a(onClick, null, false, null, ButtonIcons.icon, impl, 24576, 14)
            }
            9 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Row with the poll icon followed by the poll label.
                val alignment = o2.b_2.t0
                // The single spacing value of 8 pads the row through a_2.q and sizes the spacer
                // between icon and label through c_2.k.
                val arrangement = p1.m_2.e
                val spacing = 8f
                val padded = androidx.compose.foundation.layout.a_2.q(modifier, spacing)
                val provider = captured as StringProvider
                val measurePolicy = p1.p1_2.a(arrangement, alignment, composer, 54)
                val impl = composer as c2.r_2
                val hash = impl.P
                val locals = impl.n()
                val materialized = o2.a_2.d(composer, padded)
                val constructor = m3.k_2.b
                // When impl.a is not a c2.f_2, q2_2.e0() is called and a NullPointerException is
                // thrown before any node work begins.
                if (impl.a !is c2.f_2) {
                    q2_2.e0()
                    throw NullPointerException()
                }
                impl.Z()
                // The flag O selects m() with the m3.k_2.b constructor, otherwise i0() is called;
                // in both cases the measure policy, locals and the materialized modifier are then
                // written with k3_2.r.
                if (impl.O) {
                    impl.m(constructor)
                } else {
                    impl.i0()
                }
                k3_2.r(composer, measurePolicy, m3.k_2.g)
                k3_2.r(composer, locals, m3.k_2.f)
                val setHash = m3.k_2.j
                // The composite key hash is updated when O is set or the value from K() differs
                // from the hash read earlier from impl.P.
                if (impl.O || impl.K() != hash) {
                    ComposeNodeSupport.updateCompositeKeyHash(hash, impl, hash, setHash)
                }
                k3_2.r(composer, materialized, m3.k_2.d)
                val icon = k3_2.q(R.drawable.ic_poll_outlined, composer, 6)
                val color = v2.v_2.b
                h3_2.a(icon, "Poll Icon", androidx.compose.foundation.layout.c_2.g(modifier, 24f), color, composer, 3504, 0)
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.c_2.k(modifier, spacing), composer)
                // captured must be a ResourceStringProvider, because the StringProvider is cast to
                // it before the poll label is read.
                val text = (provider as ResourceStringProvider).getString(R.string.timeline_poll_view_text)
                val typography = i8_2.b
                val bodyStyle = ((composer as c2.r_2).l(typography) as h8_2).i
                // The label starts from the body style and overrides font size 15, line height 20,
                // weight 400 and colorPrimary; the color v2.v_2.b given to the icon is passed to
                // the text as well.
                val fontSize = com.bumptech.glide.d_2.n(15)
                val lineHeight = com.bumptech.glide.d_2.n(20)
                val weight = a4.d0_2(400)
                c8_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        l0_2.a(0, 16646136, com.bumptech.glide.e_2.l(R.color.colorPrimary, composer), fontSize, 0L,
                                lineHeight, null, bodyStyle, null, weight, null), composer, 384, 0, 65530)
                impl.r(true)
            }
            else -> {
                if ((changed and 3) == 2) {
                    val impl = composer as c2.r_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                // Index 10 ends here: captured must be the LaunchpadActivity, whose uiState is
                // read through q2_2.s and handed to ScreenLambda index 13 inside AppTheme.
                val activity = captured as LaunchpadActivity
                val uiState = q2_2.s((activity.viewModelDelegate.value as LaunchpadViewModel).uiState, composer, 0)
                AppTheme.render(false, k2.h_2.b(-1358163203, ScreenLambda(13, activity, uiState), composer), composer, 48, 1)
            }
        }
    }

    /**
     * Indices 0 to 10 read first as the composer and second as any Number converted with toInt,
     * while all other indices read first as a bo.i0_2 builder; both paths return Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        return when (index) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                content(first as c2.n_2, (second as Number).toInt())
                unit
            }
            else -> {
                // Appends every captured entry as a URL parameter.
                val builder = first as bo.i0_2
                // captured must be a Map of String to String, and each entry is appended to
                // builder.j in iteration order; a map of a to 1 and b to 2 makes two append calls,
                // and an empty map leaves the builder untouched.
                for ((key, value) in captured as Map<String, String>) {
                    builder.j.append(key, value)
                }
                unit
            }
        }
    }
}
