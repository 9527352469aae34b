package push

/** Whether push notifications are on while the user has not switched them ("system_wide_push_activated"). */
const val defaultPushActivated: Boolean = true
