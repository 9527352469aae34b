package evtaria

import android.widget.TextView

/**
 * Shows a subscribe button's label in [label]: [kind] 0 the "subscribed" text, 1 the
 * "subscribed automatically" text, of [fragment]'s page.
 */
class SubscriptionLabelUpdater(
    private val label: TextView,
    private val fragment: EvtaRiaFragment,
    private val kind: Int
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        label.text = text.orEmpty()
        // An automatic subscription can't be undone, so its button takes no taps.
        fragment.binding.subscribeButton.isClickable = kind != 1
    }
}
