/*
 * A ScreenTransition that parcels as the single int 1, with no field values, and is rebuilt
 * through ParcelCreators(8). FLOW_OUT_RIGHT is a shared preset built from values 0 and 4,
 * TransitionAction(17) and the flow_out_right animation.
 */
package app.channel.ui

import android.os.Parcel
import android.os.Parcelable
import c9.ParcelCreators
import com.quaranix.beats.engage.android.R
import app.di.TransitionAction

class SlideRightTransition(
    startValue: Int,
    endValue: Int,
    action: TransitionAction,
    animationRes: Int,
) : ScreenTransition(
    startValue,
    endValue,
    action,
    animationRes
) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        val FLOW_OUT_RIGHT = SlideRightTransition(0, 4, TransitionAction(17), R.anim.flow_out_right)
        @JvmField
        val CREATOR: Parcelable.Creator<SlideRightTransition> = ParcelCreators(8)
    }
}
