package styling

import android.content.res.Resources
import android.view.ViewGroup

/** The resources a list row's layout reads its colours and texts from: those of the list [parent]. */
fun createResources(parent: ViewGroup): Resources = parent.resources
