/*
 * Groups stateless helpers in a companion object. They format a date range per locale, load a
 * drawable through AppCompat with fallbacks, estimate whether the soft keyboard is shown,
 * lowercase and trim text by English rules, and build a Koin module. They also offer an Rx
 * shortcut that feeds an observer directly when its sources are Callable. The only shared state is
 * appCompatDrawablesEnabled: loadDrawable reads it and switches it off after NoClassDefFoundError,
 * and nothing here turns it back on.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.app.Activity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import compat.FallbackDrawables
import androidx.core.content.res.ResourcesCompat
import app.logging.Logger
import org.koin.core.module.Module
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.exceptions.Exceptions
import java.util.Objects
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap.ScalarDisposable
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

abstract class AppUtils {

    companion object {

        /**
         * Volatile makes a thread's write to this flag visible to every thread that later calls
         * loadDrawable.
         */
        @Volatile
        var appCompatDrawablesEnabled = true

        fun areIntsEqual(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Both inputs must match yyyy-MM-dd'T'HH:mm:ss. Blank or unparseable input returns an
         * empty string. The branch is chosen by whether the locale's language is German and
         * whether both timestamps fall on the same calendar day.
         */
        fun formatDateRange(startDateTimeStamp: String, endDateTimeStamp: String, locale: Locale, shortVersionPreferred: Boolean): String {
            if (startDateTimeStamp.isBlank() || endDateTimeStamp.isBlank())
                return ""
            val symbols = DateFormatSymbols(locale)
            // The lowercase am/pm strings are used only by the two 12-hour formatters in the
            // non-German branch.
            symbols.amPmStrings = arrayOf("am", "pm")
            // The pattern has no zone field, so timestamps are read in the default time zone,
            // which is the same zone the Calendar day comparison below uses.
            val dbDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val startDate: Date
            val endDate: Date
            var ctrlEqualsDate = false
            try {
                // parse throws ParseException when the start of the text does not match, and the
                // catch below turns that into an empty result.
                startDate = dbDateFormat.parse(startDateTimeStamp)!!
                endDate = dbDateFormat.parse(endDateTimeStamp)!!

                val cal1 = Calendar.getInstance()
                cal1.time = startDate
                // Day 45 of a year encodes as year*1000+45. DAY_OF_YEAR never exceeds 366, so two
                // different days never give the same number.
                val day1 = cal1.get(Calendar.YEAR) * 1000 + cal1.get(Calendar.DAY_OF_YEAR)

                val cal2 = Calendar.getInstance()
                cal2.time = endDate
                val day2 = cal2.get(Calendar.YEAR) * 1000 + cal2.get(Calendar.DAY_OF_YEAR)

                // The year and the day of the year are compared, so only dates on the same
                // calendar day count as the same day.
                if (day1 == day2) {
                    ctrlEqualsDate = true
                }

                // Locale.GERMAN.toString() is "de", so any German-language locale takes this
                // branch whatever its country.
                if (locale.language == Locale.GERMAN.toString()) {
                    if (shortVersionPreferred && ctrlEqualsDate) {
                        // When the locale's abbreviation already ends in a period, the quoted
                        // period doubles it, and replacing ".." collapses that to one.
                        return SimpleDateFormat("EE'.', d'.' LLL'.'", locale).format(startDate).replace("..", ".")
                    }

                    if (!shortVersionPreferred && ctrlEqualsDate) {
                        // k prints hours 1 to 24, so midnight appears as 24:mm and not 0:mm.
                        val startText = SimpleDateFormat("EE'.', d'.' LLL'.' k:mm", locale).format(startDate)
                        val endText = SimpleDateFormat("k:mm").format(endDate)
                        return (startText + " - " + endText).replace("..", ".")
                    }

                    // The first half is true for either preference, so every multi-day range shows
                    // only the two day labels, without times.
                    if ((!shortVersionPreferred || shortVersionPreferred) && !ctrlEqualsDate) {
                        val dateFormat = SimpleDateFormat("EE'.', d'.' LLL'.'", locale)
                        return (dateFormat.format(startDate) + " - " + dateFormat.format(endDate)).replace("..", ".")
                    }

                } else {

                    // The locale argument only selects this branch. These formatters are built
                    // without it, so day and month names follow the device default locale.
                    if (shortVersionPreferred && ctrlEqualsDate) {
                        return SimpleDateFormat("EE'.', LLL'.' d'.'").format(startDate)
                    }

                    if (!shortVersionPreferred && ctrlEqualsDate) {
                        // h:mm a gives 12-hour time with the lowercase markers, e.g. 14:05 becomes
                        // "2:05 pm".
                        val startTime = SimpleDateFormat("EE'.', LLL'.' d'.' h:mm a")
                        startTime.dateFormatSymbols = symbols
                        val formattedStart = startTime.format(startDate)
                        val endTime = SimpleDateFormat("h:mm a")
                        endTime.dateFormatSymbols = symbols
                        val formattedEnd = endTime.format(endDate)
                        return "$formattedStart - $formattedEnd"
                    }

                    if ((!shortVersionPreferred || shortVersionPreferred) && !ctrlEqualsDate) {
                        val dateFormat = SimpleDateFormat("EE'.', LLL'.' d'.'")
                        return dateFormat.format(startDate) + " - " + dateFormat.format(endDate)
                    }
                }

                return ""
            } catch (e: Exception) {
                // This also catches the NullPointerException from !!, so callers get "" for blank
                // and for bad input alike.
                Logger.instance.d("Event Date formatting failed.")
                return ""
            }
        }

        /**
         * When enabled, it first asks AppCompatResources, themed by theme if given, and returns
         * its result even if null. NoClassDefFoundError disables that path and NotFoundException
         * skips it; both then go to ResourcesCompat below. The context argument is only used to
         * compare package names.
         */
        fun loadDrawable(context: Context, baseContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (appCompatDrawablesEnabled) {
                    var themeContext = baseContext
                    if (theme != null) {
                        themeContext = ContextThemeWrapper(baseContext, theme)
                    }
                    return AppCompatResources.getDrawable(themeContext, resId)
                }
            } catch (e: NoClassDefFoundError) {
                // the loader is unavailable, don't try it again
                appCompatDrawablesEnabled = false
            } catch (e: IllegalStateException) {
                // When both contexts share a package, the IllegalStateException is rethrown to the
                // caller unchanged.
                if (context.packageName != baseContext.packageName) {
                    // the resource comes from another package, load it through the fallback
                    return FallbackDrawables.loadFallbackDrawable(baseContext, resId)
                }
                throw e
            } catch (e: Resources.NotFoundException) {
                // fall through to loading it from the resources below
            }

            // Without an explicit theme, the resource is resolved against the base context's own
            // theme.
            val drawableTheme = if (theme != null) theme else baseContext.theme
            val rs = baseContext.resources

            // Load Drawable from resources
            return ResourcesCompat.getDrawable(rs, resId, drawableTheme)
        }

        /**
         * Compares the window's visible frame with the root view height; more than 15% hidden
         * counts as a keyboard. A 2000 px root with a 1400 px frame hides 600 > 300, giving true;
         * a 1800 px frame hides only 200, giving false. The content view must have at least one
         * child.
         */
        fun isKeyboardVisible(activity: Activity): Boolean {
            val diffBetweenParent = 0.15 // keyboard is visible when diffBetweenParent is > ~0.15ish
            val rectangle = Rect()
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            val viewChild = contentView.getChildAt(0)
            viewChild.getWindowVisibleDisplayFrame(rectangle)
            val parentSize = viewChild.rootView.height
            val diff = parentSize - rectangle.height()
            return diff > parentSize * diffBetweenParent
        }

        /**
         * Locale.ENGLISH keeps results independent of the device locale; under Turkish rules, for
         * example, "I" would lowercase to a dotless i. Null gives an empty string.
         */
        fun toLowerCaseEnglish(string: String?): String {
            return string?.lowercase(Locale.ENGLISH) ?: ""
        }

        fun buildModule(moduleDeclaration: (Module.() -> Unit)): Module {
            val moduleBuilder = Module(false)
            moduleDeclaration.invoke(moduleBuilder)
            return moduleBuilder
        }

        /**
         * Null gives "", and " Foo " gives "foo".
         */
        fun normalizeString(string: String?) = toLowerCaseEnglish(string).trim()

        // subscribes directly when the source and the mapped source can deliver their value synchronously
        fun subscribeCallable(source: ObservableSource<Any>, observer: Observer<Any>, mapper: Function<Any, ObservableSource<Any>>): Boolean {
            // Returns false only when source is not Callable, leaving the observer untouched so
            // the caller must subscribe it normally. Otherwise it always returns true after
            // signalling the observer itself.
            if (source is Callable<*>) {
                @Suppress("UNCHECKED_CAST")
                val callable = source as Callable<Any>

                val t: Any?
                try {
                    t = callable.call()
                } catch (ex: Throwable) {
                    // Fatal errors are rethrown here instead of being passed to onError.
                    Exceptions.throwIfFatal(ex)
                    // Rx requires onSubscribe before any other signal, so an empty disposable is
                    // sent first on every early exit.
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(ex)
                    return true
                }
                // A null value means the source is empty, so the observer only completes.
                if (t == null) {
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onComplete()
                    return true
                }

                val other: ObservableSource<Any>
                try {
                    other = mapper.apply(t)
                    // A null mapper result becomes a NullPointerException, which the catch
                    // delivers through onError.
                    Objects.requireNonNull(other, "The mapper returned a null ObservableSource")
                } catch (ex: Throwable) {
                    Exceptions.throwIfFatal(ex)
                    observer.onSubscribe(EmptyDisposable.INSTANCE)
                    observer.onError(ex)
                    return true
                }

                // An inner Callable source is read at once, with no real subscription to it.
                if (other is Callable<*>) {
                    @Suppress("UNCHECKED_CAST")
                    val supplier = other as Callable<Any>

                    val v: Any?
                    try {
                        v = supplier.call()
                    } catch (ex: Throwable) {
                        Exceptions.throwIfFatal(ex)
                        observer.onSubscribe(EmptyDisposable.INSTANCE)
                        observer.onError(ex)
                        return true
                    }
                    if (v == null) {
                        observer.onSubscribe(EmptyDisposable.INSTANCE)
                        observer.onComplete()
                        return true
                    }

                    // onSubscribe comes first so the observer can dispose; run then emits v and
                    // completes unless it was disposed.
                    val sd = ScalarDisposable(observer, v)
                    observer.onSubscribe(sd)
                    sd.run()
                } else {
                    // Any other inner source gets an ordinary subscription.
                    other.subscribe(observer)
                }
                return true
            }
            return false
        }
    }

    abstract fun getTimeoutMillis(): Long
}
