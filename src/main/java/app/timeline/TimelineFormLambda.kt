/*
 * Renders one of three composable bodies chosen by kind, casting the five untyped constructor
 * values to different types in each branch. Kind 1, used by the secondary constructor, passes the
 * item id to impl.T and then wraps a kind-0 instance of this same class in ng.Theme.AppTheme. Kind
 * 0 lays out a node and passes the item's data, together with four click actions tied to the
 * FormItemViewHolder, to solbenor.FormItem.Content. Any other kind reads title as an options list
 * and the other four values as c2.m1_2 holders, then emits a fixed sequence of form fields ending
 * in a Submit button. Every cast assumes the values match the branch, so a mismatch throws
 * ClassCastException at render time.
 */
package app.timeline

import app.repository.q2_2
import android.content.Context
import c2.q3_2
import c2.x1_2
import app.prefs.TimelineListItem
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import app.persistence.dao.k3_2
import app.chat.model.TimelineItem

/**
 * Composable content shared by the timeline form items; [kind] selects what is rendered.
 */
class TimelineFormLambda(
    val title: Any?,
    val subtitle: Any?,
    val item: Any?,
    val owner: Any?,
    val state: Any?,
    val kind: Int,
) : (c2.n_2, Int) -> Unit {

    /**
     * Maps the typed arguments onto the untyped fields, moving item into third position, and fixes
     * kind to 1, so callers using this constructor always reach the themed wrapper branch.
     */
    constructor(
        item: TimelineItem,
        title: String,
        subtitle: String,
        owner: FormItemViewHolder,
        state: TimelineListItem,
    ) : this(title, subtitle, item, owner, state, 1)

    /**
     * Every branch starts with the same guard: when the low two bits of changed equal 2 and
     * skipping.A() is true, it calls P() and returns without emitting anything. For example,
     * changed = 6 gives 6 and 3 = 2, so the guard runs, while changed = 1 gives 1 and it does not.
     */
    fun render(composer: c2.n_2, changed: Int) {
        // This sentinel is compared by identity with each K() result below to decide whether a new
        // action object has to be built.
        val empty = c2.m_2.e
        val start = o2.b_2.u0
        val modifier = o2.o_2.b
        when (kind) {
            0 -> {
                if ((changed and 3) == 2) {
                    val skipping = composer as c2.r_2
                    if (skipping.A()) {
                        skipping.P()
                        return
                    }
                }
                // These casts hold only for the instance the kind-1 branch builds, which passes
                // String, String, TimelineItem, FormItemViewHolder and TimelineListItem in that
                // order.
                val itemTitle = title as String
                val itemSubtitle = subtitle as String
                val timelineItem = item as TimelineItem
                val holder = owner as FormItemViewHolder
                val listItem = state as TimelineListItem
                val measurePolicy = p1.y_2.a(p1.m_2.c, start, composer, 0)
                val impl = composer as c2.r_2
                val keyHash = impl.P
                val locals: x1_2 = impl.n()
                val nodeModifier = o2.a_2.d(composer, modifier)
                val factory = m3.k_2.b
                if (impl.a !is c2.f_2) {
                    q2_2.e0()
                }
                impl.Z()
                // The same impl.O flag also forces the setCompositeKeyHash call below, even when
                // K() already equals keyHash.
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.i0()
                }
                // The measure policy, the locals and nodeModifier each go to k3_2.r with their own
                // m3.k_2 member, in this order, before the content is emitted.
                k3_2.r(composer, measurePolicy, m3.k_2.g)
                k3_2.r(composer, locals, m3.k_2.f)
                val setKeyHash = m3.k_2.j
                if (impl.O || impl.K() != keyHash) {
                    unnamed.NodeUpdater.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                k3_2.r(composer, nodeModifier, m3.k_2.d)
                // When data is null, headline, description and items are all passed to Content as
                // null, while highlighted still comes from the item itself.
                val highlighted = timelineItem.isHighlighted
                val data: TimelineData? = timelineItem.data
                val headline = data?.headline
                val description = data?.description
                val items = data?.items

                // Each of the four action blocks follows the same pattern: V with a constant,
                // checking the inputs with i, reading K, building a new action only if an input
                // changed or K returned the empty sentinel, storing it with f0, then r(false). The
                // first two blocks differ only in the index 0 or 1 given to FormItemAction.
                impl.V(-1152878607)
                val firstChanged = impl.i(holder)
                var firstAction = impl.K()
                if (firstChanged || firstAction === empty) {
                    firstAction = FormItemAction(holder, 0)
                    impl.f0(firstAction)
                }
                val onFirstAction = firstAction as () -> Unit
                impl.r(false)

                impl.V(-1152876537)
                val secondChanged = impl.i(holder)
                var secondAction = impl.K()
                if (secondChanged || secondAction === empty) {
                    secondAction = FormItemAction(holder, 1)
                    impl.f0(secondAction)
                }
                val onSecondAction = secondAction as () -> Unit
                impl.r(false)

                impl.V(-1152874752)
                // Uses "or" instead of "||" so that i is called on both holder and listItem every
                // time, instead of stopping after the first true result.
                val listItemChanged = impl.i(holder) or impl.i(listItem)
                var listItemAction = impl.K()
                if (listItemChanged || listItemAction === empty) {
                    // This uses the same TimelineItemAction class as the next block; the two
                    // differ in the number 17 versus 18 and in receiving the list item rather than
                    // the timeline item.
                    listItemAction = app.ui.actions.TimelineItemAction(17, holder, listItem)
                    impl.f0(listItemAction)
                }
                val onListItemAction = listItemAction as () -> Unit
                impl.r(false)

                impl.V(-1152872094)
                val itemChanged = impl.i(holder) or impl.i(timelineItem)
                var itemAction = impl.K()
                if (itemChanged || itemAction === empty) {
                    itemAction = app.ui.actions.TimelineItemAction(18, holder, timelineItem)
                    impl.f0(itemAction)
                }
                val onItemAction = itemAction as () -> Unit
                impl.r(false)

                // The context comes from the view behind holder.binding.d, and the same holder
                // supplies the markwon and lifecycleOwner values passed next to it.
                val context: Context = holder.binding.d.context
                solbenor.FormItem.Content(
                    itemTitle,
                    itemSubtitle,
                    highlighted,
                    headline,
                    description,
                    items,
                    onFirstAction,
                    onSecondAction,
                    onListItemAction,
                    onItemAction,
                    context,
                    holder.markwon,
                    holder.lifecycleOwner,
                    composer,
                    0,
                    0
                )
                // Pairs with the impl.Z() call above; both layout branches end with r(true).
                impl.r(true)
            }
            1 -> {
                if ((changed and 3) == 2) {
                    val skipping = composer as c2.r_2
                    if (skipping.A()) {
                        skipping.P()
                        return
                    }
                }
                val timelineItem = item as TimelineItem
                val id = timelineItem.id
                val impl = composer as c2.r_2
                // The T call that receives the id and the r(false) call after AppTheme bracket the
                // themed content.
                impl.T(-1672629674, id)
                // A new kind-0 TimelineFormLambda holding the same five values is built on every
                // pass through this branch, then handed with impl to k2.h_2.b, whose result
                // becomes AppTheme's content argument.
                ng.Theme.AppTheme(
                    false,
                    k2.h_2.b(
                        1758622440,
                        TimelineFormLambda(
                            title as String,
                            subtitle as String,
                            timelineItem,
                            owner as FormItemViewHolder,
                            state as TimelineListItem,
                            0
                        ),
                        impl
                    ),
                    impl,
                    48,
                    1
                )
                impl.r(false)
            }
            else -> {
                if ((changed and 3) == 2) {
                    val skipping = composer as c2.r_2
                    if (skipping.A()) {
                        skipping.P()
                        return
                    }
                }
                // The root modifier applies c_2.b with 1f, then c_2.m, then a_2.d with the two v2
                // values; a_2.q then adds 16f, and the same 16f is passed to p1.m_2.g for the
                // arrangement.
                val background = androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.c_2.m(
                        androidx.compose.foundation.layout.c_2.b(
                            modifier,
                            1f
                        )
                    ),
                    v2.v_2.c,
                    v2.o0_2.a
                )
                val spacing = 16f
                val padded = androidx.compose.foundation.layout.a_2.q(background, spacing)
                val arrangement = p1.m_2.g(spacing)
                // Here the fields take other types: title is the options list, and subtitle, item,
                // owner and state are c2.m1_2 holders for the link text, the link error, the
                // selected option and the checked flag.
                val options = title as List<*>
                val linkText = subtitle as c2.m1_2
                val linkError: q3_2 = item as c2.m1_2
                val selectedOption = owner as c2.m1_2
                val checked = state as c2.m1_2
                val measurePolicy = p1.y_2.a(arrangement, start, composer, 6)
                val impl = composer as c2.r_2
                val keyHash = impl.P
                val locals: x1_2 = impl.n()
                val nodeModifier = o2.a_2.d(composer, padded)
                val factory = m3.k_2.b
                if (impl.a !is c2.f_2) {
                    q2_2.e0()
                }
                impl.Z()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.i0()
                }
                k3_2.r(composer, measurePolicy, m3.k_2.g)
                k3_2.r(composer, locals, m3.k_2.f)
                val setKeyHash = m3.k_2.j
                if (impl.O || impl.K() != keyHash) {
                    unnamed.NodeUpdater.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                k3_2.r(composer, nodeModifier, m3.k_2.d)

                val link = linkText.value as String
                impl.V(711957187)
                var onLinkChange = impl.K()
                // Unlike the kind-0 blocks, this one compares no inputs; a new StateUpdateAction
                // is built only when K() returns the empty sentinel.
                if (onLinkChange === empty) {
                    // StateUpdateAction receives the holder plus an index: 0 for the link text, 1
                    // for the selected option and 2 for the checked flag.
                    onLinkChange = app.formapp.StateUpdateAction(linkText, 0)
                    impl.f0(onLinkChange)
                }
                val linkChange = onLinkChange as (String) -> Unit
                impl.r(false)
                // linkError.value is passed as Boolean?, so null is accepted here, whereas
                // checked.value below is cast to a non-null Boolean and throws if it is null.
                ka.FormFields.linkField(
                    "Link",
                    link,
                    linkChange,
                    false,
                    linkError.value as Boolean?,
                    composer,
                    390,
                    8
                )

                // The text field, the number fields and the date field get only labels and fixed
                // arguments, with no state or callbacks from this class.
                ka.FormFields.textField(null, "Text", 5, 100, false, composer, 3504, 17)
                ka.FormFields.numberField(null, "Number 1", 5, 100, false, composer, 3504, 17)

                impl.V(711967413)
                var onSelectUsers = impl.K()
                if (onSelectUsers === empty) {
                    // EmptyAction with 5 becomes the user-picker callback; the Submit button gets
                    // EmptyAction with 6 in the same way.
                    onSelectUsers = app.inject.EmptyAction(5)
                    impl.f0(onSelectUsers)
                }
                val selectUsers = onSelectUsers as () -> Unit
                impl.r(false)
                ka.FormFields.userPicker(
                    modifier,
                    "User",
                    "Select users",
                    selectUsers,
                    false,
                    composer,
                    3510,
                    16
                )

                impl.V(711970031)
                var onOptionChange = impl.K()
                if (onOptionChange === empty) {
                    onOptionChange = app.formapp.StateUpdateAction(selectedOption, 1)
                    impl.f0(onOptionChange)
                }
                val optionChange = onOptionChange as (String) -> Unit
                impl.r(false)
                // Only selectedOption's change action reaches the dropdown; its current value is
                // never read in this branch.
                app.helpers.Dropdowns.optionsField(
                    "Options 1",
                    false,
                    options,
                    optionChange,
                    composer,
                    3462,
                    2
                )
                app.settings.ui.DateFields.dateField(6, 2, composer, "Date", false)
                ka.FormFields.numberField(null, "Number 2", 5, 100, false, composer, 3504, 17)

                // The non-null cast throws if the checked holder contains null.
                val isChecked = checked.value as Boolean
                impl.V(711979045)
                var onCheckedChange = impl.K()
                if (onCheckedChange === empty) {
                    onCheckedChange = app.formapp.StateUpdateAction(checked, 2)
                    impl.f0(onCheckedChange)
                }
                val checkedChange = onCheckedChange as (Boolean) -> Unit
                impl.r(false)
                ka.FormFields.checkbox(
                    null,
                    "Check me",
                    isChecked,
                    false,
                    checkedChange,
                    composer,
                    24624,
                    9
                )

                val buttonModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1f)
                impl.V(711982965)
                var onSubmit = impl.K()
                if (onSubmit === empty) {
                    onSubmit = app.inject.EmptyAction(6)
                    impl.f0(onSubmit)
                }
                val submit = onSubmit as () -> Unit
                impl.r(false)
                sv.Buttons.primaryButton(
                    buttonModifier,
                    "Submit",
                    null,
                    false,
                    submit,
                    composer,
                    24630,
                    12
                )
                // Pairs with the impl.Z() call at the start of this branch.
                impl.r(true)
            }
        }
    }

    /**
     * All three kinds call render with the same arguments, so kind matters only inside render.
     */
    override fun invoke(composer: c2.n_2, changed: Int) {
        when (kind) {
            0 -> render(composer, changed)
            1 -> render(composer, changed)
            else -> render(composer, changed)
        }
    }
}
