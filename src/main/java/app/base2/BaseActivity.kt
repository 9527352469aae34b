package app.base2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.di.ControllerFactory
import app.di.PresenterProviderFactory
import app.di.ServiceLocatorFactory
import app.error.ErrorConsumer
import app.helper.ActivityHelper
import app.views.bind.ActivityLink
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob


abstract class BaseActivity(menu: Int): Fragment(menu), CoroutineScope {

    lateinit var navigatorFactory: PresenterProviderFactory

    lateinit var errorConsumerFactory: ControllerFactory

    lateinit var urlNavigatorFactory: ServiceLocatorFactory

    /**
     * Replaced in stopCoroutines, so coroutineContext must stay a getter to pick up the new job.
     */
    var job: CompletableJob = SupervisorJob()

    /**
     * Each lazy runs its DependencyProvider once, on first access; index 0 to 4 selects navigator,
     * URL navigator, error consumer, activity link and helper.
     */
    val navigatorLazy = lazy(DependencyProvider(this, 0))
    val urlNavigatorLazy = lazy(DependencyProvider(this, 1))
    val errorConsumerLazy = lazy(DependencyProvider(this, 2))
    val activityLinkLazy = lazy(DependencyProvider(this, 3))
    val activityHelperLazy = lazy(DependencyProvider(this, 4))

    /**
     * The casts assume the index-to-type mapping in DependencyProvider; a mismatch throws
     * ClassCastException on first access.
     */
    val activityHelper get() = activityHelperLazy.value as ActivityHelper
    val activityLink get() = activityLinkLazy.value as ActivityLink
    val navigator: AppNavigator get() = navigatorLazy.value as AppNavigator
    val urlNavigator: UrlNavigator get() = urlNavigatorLazy.value as UrlNavigator
    /** Signs the device out (the session's local part); the error consumer of this screen. */
    val accountManager: ErrorConsumer get() = errorConsumerLazy.value as ErrorConsumer

    val started = AtomicBoolean(false)

    /**
     * The cancelled job is swapped for a fresh SupervisorJob so that later launches in this scope
     * can still run.
     */
    open fun stopCoroutines(){
        started.set(false)
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    final override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    open fun hasCustomBackHandling(): Boolean {
        return false
    }

    open fun handleCustomBack() {}

    /** Whether this screen's tab is the one shown in the home screen's tabs. */
    val isTabSelected = AtomicBoolean(false)

    open fun onTabSelected() {
        isTabSelected.set(true)
    }

    open fun onTabUnselected() {
        isTabSelected.set(false)
    }

    /** The shown tab was tapped again; screens that scroll back or reload override this. */
    open fun onTabReselected() {}

    /** This page of a pager became the shown one. */
    open fun onPageSelected() {
        isTabSelected.set(true)
    }

    /** This page of a pager stopped being the shown one. */
    open fun onPageDeselected() {
        isTabSelected.set(false)
    }

    /** The shown page was selected again: screens start over (see [onInit]). */
    open fun onPageReselected() {
        onInit()
    }

    /** Brings the screen back to its start (e.g. the list scrolled to the top); none by default. */
    open fun onInit() {}

    /** A back press for this page: true when the page used it (e.g. to close a search). */
    open fun handleBackPress(): Boolean = false

    open fun hideAppBarContent() {
        // Also marks the screen as started, which stopCoroutines resets.
        started.set(true)
        // Only HomeActivity hosts the extra app bar content; view is null before creation or after
        // destruction, and then nothing is hidden.
        if (activity is HomeActivity) {
            view
                ?.findViewById<ConstraintLayout>(R.id.homeActivityAdditionalAppBarContent)
                ?.children
                ?.forEach { it.isVisible = false }
        }
    }
}
