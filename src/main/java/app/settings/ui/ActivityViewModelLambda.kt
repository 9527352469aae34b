/*
 * Supplies either the activity's ViewModelStore or its default ViewModel factory as a no-argument
 * function, with the branch index fixed at construction choosing which one.
 */
package app.settings.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelLambda(
    val activity: ComponentActivity,
    val branchIndex: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Even indices from 0 to 10 return the store; odd indices and any value outside 0..10,
     * negative ones included, return the factory. For example, 4 yields the store and 11 the
     * factory.
     */
    override fun invoke(): Any {
        return when (branchIndex) {
            0 -> viewModelStore()
            1 -> defaultViewModelFactory()
            2 -> viewModelStore()
            3 -> defaultViewModelFactory()
            4 -> viewModelStore()
            5 -> defaultViewModelFactory()
            6 -> viewModelStore()
            7 -> defaultViewModelFactory()
            8 -> viewModelStore()
            9 -> defaultViewModelFactory()
            10 -> viewModelStore()
            else -> defaultViewModelFactory()
        }
    }

    /**
     * Every branch reads the same property, so the result never depends on branchIndex.
     */
    fun viewModelStore(): ViewModelStore = when (branchIndex) {
        0 -> activity.viewModelStore
        2 -> activity.viewModelStore
        4 -> activity.viewModelStore
        6 -> activity.viewModelStore
        8 -> activity.viewModelStore
        else -> activity.viewModelStore
    }

    /**
     * As with the store, every branch returns the same factory.
     */
    fun defaultViewModelFactory(): ViewModelProvider.Factory = when (branchIndex) {
        1 -> activity.defaultViewModelProviderFactory
        3 -> activity.defaultViewModelProviderFactory
        5 -> activity.defaultViewModelProviderFactory
        7 -> activity.defaultViewModelProviderFactory
        9 -> activity.defaultViewModelProviderFactory
        else -> activity.defaultViewModelProviderFactory
    }
}
