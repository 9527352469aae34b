package app.base2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.di.ControllerFactory
import app.di.PresenterProviderFactory
import app.di.ServiceLocatorFactory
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

private typealias AppNavigator = PresenterProvider
private typealias UrlNavigator = ServiceLocator

abstract class BaseActivity(menu: Int): Fragment(menu), CoroutineScope {

    lateinit var navigatorFactory: PresenterProviderFactory

    lateinit var viewModelErrorConsumerFactory: ControllerFactory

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
