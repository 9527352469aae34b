package widgets

import android.graphics.Typeface
import android.widget.TextView

/** The typefaces the app's text inputs use. */
object ViewFonts {

    /** The app's sans-serif family in the weight and style [view] has now. */
    fun typefaceFor(view: TextView): Typeface = Typeface.create(Typeface.SANS_SERIF, view.typeface?.style ?: Typeface.NORMAL)
}
