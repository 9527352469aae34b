package channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.model.Channel
import app.membership.LeaveKind

/** Builds the channel details screen's state from the stored channel. */
object ChannelResourceMapper {

    /**
     * The state of the details screen for [channel], again whenever [leaveState] changes;
     * [isDetailsScreen] tells whether it is shown on the details screen itself.
     */
    fun mapChannelResource(channel: Channel, leaveState: LiveData<LeaveKind>, isDetailsScreen: Boolean): LiveData<ChannelResource> =
        leaveState.map { leaveKind -> ChannelResource(channel, leaveKind, isDetailsScreen) }
}

/** One state of the channel details screen: the channel and whether the user is leaving it. */
class ChannelResource(val channel: Channel, val leaveKind: LeaveKind, val isDetailsScreen: Boolean) {

    private val progress: IndefiniteProgress? =
        if (leaveKind == LeaveKind.LEAVING) IndefiniteProgress() else null

    /** The progress shown while the channel is being left; null while nothing is under way. */
    fun indefiniteProgress(): IndefiniteProgress? = progress
}

/** A progress indicator without an end that the screen shows until it is dismissed. */
class IndefiniteProgress {

    private val shownData = MutableLiveData(true)

    /** Whether the progress is still to be shown. */
    val shown: LiveData<Boolean> get() = shownData

    fun dismiss() {
        shownData.postValue(false)
    }
}
