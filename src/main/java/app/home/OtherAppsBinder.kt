package app.home

import android.view.View
import app.databinding.ActivityOtherAppsBinding

object OtherAppsBinder : (View) -> ActivityOtherAppsBinding {
    override fun invoke(v: View) = ActivityOtherAppsBinding.bind(v)
}
