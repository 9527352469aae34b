package app.views.bind

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import app.chat.model.Contact
import app.membership.TextListener
import app.session.FormState
import com.quaranix.messenger.android.views.InputBox
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import listeners.MentionSuggestionCallback
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import suggestions.BaseMentionPresenter
import suggestions.SuggestionView

/**
 * View and file-format helpers that callers reach through this object; the same view helpers
 * also stand as top-level functions of this package (ViewExtensions.kt).
 */
object MimeTypeUtils {

    /** The shown text of a picked date (ISO, as the profile's date fields store it). */
    @JvmField
    val fullDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** The shown text of a picked date without its year. */
    @JvmField
    val compactDateFormat: DateFormat = SimpleDateFormat("--MM-dd", Locale.US)

    /** Reads a date field's text as [fullDateFormat] shows it. */
    val dateFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /** Reads a date field's text as [compactDateFormat] shows it. */
    val dayMonthFormatter: DateTimeFormatter = DateTimeFormat.forPattern("--MM-dd")

    /** Preview formats that the image loader can decode on the device. */
    private val supportedFormats = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp")

    /** Whether a preview in [format] (a file extension such as "webp") can be shown. */
    @JvmStatic
    fun isSupportedFormat(format: String): Boolean = format.lowercase(Locale.US) in supportedFormats

    /** VISIBLE for true, GONE for false. */
    @JvmStatic
    fun toVisibility(visible: Boolean): Int = app.views.bind.toVisibility(visible)

    /** Shows [view] when [visible], else removes it from the layout. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    /** Shows [view] when [text] is not empty, else removes it from the layout. */
    @JvmStatic
    fun setVisibleForText(view: View, text: CharSequence?) = view.setVisible(!text.isNullOrEmpty())

    /** The scheme of the links that [bindLinks] makes of @mentions: "mention:<contact id>". */
    const val MENTION_SCHEME = "mention:"

    /**
     * Makes the links in [textView]'s text tappable: web and e-mail addresses, and "@Name" for each
     * of [mentions] (as "mention:<contact id>"). A tapped link goes to [linkHandler]; a touch that
     * hits no link goes on to [fallbackView], so a row stays clickable around its links.
     */
    @JvmStatic
    fun bindLinks(textView: TextView, mentions: List<Contact>?, linkHandler: TextListener, fallbackView: View?) {
        val linkTouchHandler = BetterLinkMovementMethod.linkify(Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES, textView)
        if (!mentions.isNullOrEmpty()) {
            val names = mentions.map { Pattern.quote(it.displayName) }
            Linkify.addLinks(
                textView,
                Pattern.compile("@(" + names.joinToString("|") + ")"),
                MENTION_SCHEME,
                FilterAtLinks(mentions),
            ) { match, _ -> mentions.first { "@" + it.displayName == match.group() }.id }
        }
        linkTouchHandler.setOnLinkClickListener { _, url ->
            linkHandler.onText(url)
            true
        }
        textView.setOnTouchListener(TextLinkTouchListener(linkTouchHandler, textView, fallbackView))
    }

    /** [bindLinks] under the name the timeline rows use for texts with @mentions. */
    @JvmStatic
    fun applyMentionLinks(textView: TextView, mentions: List<Contact>?, linkHandler: TextListener, fallbackView: View?) =
        bindLinks(textView, mentions, linkHandler, fallbackView)

    /** [bindLinks] under the name the article rows use. */
    @JvmStatic
    fun linkify(textView: TextView, mentions: List<Contact>?, linkHandler: TextListener, fallbackView: View?) =
        bindLinks(textView, mentions, linkHandler, fallbackView)

    /** Whether [mimeType] is an image type ("image/..."); false for null. */
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.lowercase(Locale.US)?.startsWith("image/") == true

    /** Whether the content type [contentType] is an image type. */
    @JvmStatic
    fun isImageType(contentType: String): Boolean = isImage(contentType)

    /** VISIBLE for true, GONE for false. */
    @JvmStatic
    fun visibleOrGone(visible: Boolean): Int = toVisibility(visible)

    /** Makes [view] visible. */
    @JvmStatic
    fun show(view: View) = view.show()

    /** Sets [listener] as [view]'s click listener. */
    @JvmStatic
    fun setClickListener(listener: View.OnClickListener, view: View) = view.setOnClickListener(listener)

    /** Shows the translate button only for content that can be translated. */
    @JvmStatic
    fun bindTranslateVisibility(translateButton: View, canTranslate: Boolean) = translateButton.setVisible(canTranslate)

    /** Fades [view] in from transparent over [duration] ms. */
    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, duration: Long = FADE_DURATION) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).setListener(null)
    }

    /** Fades [view] out over [duration] ms and then removes it from the layout. */
    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View, duration: Long = FADE_DURATION) {
        view.animate().cancel()
        view.animate().alpha(0f).setDuration(duration).withEndAction {
            view.visibility = View.GONE
            view.alpha = 1f
        }
    }

    private const val FADE_DURATION = 200L

    /** Runs [action] once [view] has been laid out (at once if it already is). */
    @JvmStatic
    fun postOnLayout(view: View, action: Runnable) {
        if (view.isLaidOut && !view.isLayoutRequested) {
            action.run()
        } else {
            view.post(action)
        }
    }

    /** Empties the text of a comment [inputBox]. */
    @JvmStatic
    fun clearInput(inputBox: InputBox) {
        inputBox.message = ""
    }

    /** Hides the soft keyboard that [view]'s window shows. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Settings an article web view needs: its scripts (the app's JavaScript bridge) and DOM storage. */
    @JvmStatic
    fun configure(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
    }

    /** Opens the system share sheet for [text]. */
    @JvmStatic
    fun share(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens [url] in the app that handles it (a browser for web links); false if none can. */
    @JvmStatic
    fun open(context: Context, url: String): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** [open] under the name the wiki menu uses. */
    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean = open(context, url)

    /**
     * Lets [presenter] suggest people while the user types "@name" in [editText]: the editor's
     * [SuggestionView] becomes the presenter's, and its queries go to the presenter when it takes
     * them ([MentionSuggestionCallback]). [onAttached] runs once all is set up.
     */
    @JvmStatic
    fun attachMentions(editText: EditText, presenter: BaseMentionPresenter, onAttached: () -> Any?) {
        val suggestionView = SuggestionView(editText, SuggestionView.Popup(PopupWindow(editText.context)))
        suggestionView.callback = presenter as? MentionSuggestionCallback
        presenter.suggestionHolder = BaseMentionPresenter.Holder(suggestionView)
        onAttached()
    }

    /**
     * Shows the alert that [state] describes: its title ([FormState.name]), message
     * ([FormState.email]) and the texts of its positive and negative buttons ([FormState.phone],
     * [FormState.password]; a blank text gives no button). The buttons close it.
     */
    @JvmStatic
    fun showDialog(context: Context, state: FormState) {
        val builder = android.app.AlertDialog.Builder(context)
            .setTitle(state.name)
            .setMessage(state.email)
        if (state.phone.isNotBlank()) builder.setPositiveButton(state.phone, null)
        if (state.password.isNotBlank()) builder.setNegativeButton(state.password, null)
        builder.show()
    }

    /** Sets [view]'s start and end margins, in dp. */
    fun setMargins(view: View, start: Int, end: Int) {
        (view.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.apply {
            marginStart = app.analytics.dpToPx(start)
            marginEnd = app.analytics.dpToPx(end)
        }
    }
}
