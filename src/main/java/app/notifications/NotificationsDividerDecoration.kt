package app.notifications

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration

/** The thin divider between the rows of the notifications list of [fragment]. */
class NotificationsDividerDecoration(fragment: Fragment) :
    DividerItemDecoration(fragment.requireContext(), VERTICAL)
