package app.poll.widget

/** Told when a widget action has been carried out, so the widget can take input again. */
typealias WidgetUiCallBack = () -> Unit

/**
 * Receives the actions of interactive widgets (a poll): [onWidgetToggle] when option [optionId]
 * of widget [widgetId] (the row at [position]) is chosen ([isEnabled] also asks to replace an
 * earlier choice), [onWidgetAction] when an action with [optionValue] (such as the vote to take
 * back) is asked of it. [uiCallBack] runs once the action is done.
 */
interface WidgetActionCallbacks {
    fun onWidgetToggle(widgetId: String, optionId: String, position: Int, isEnabled: Boolean, uiCallBack: WidgetUiCallBack)

    fun onWidgetAction(position: Int, widgetId: String, optionId: String, optionValue: String?, uiCallBack: WidgetUiCallBack)
}
