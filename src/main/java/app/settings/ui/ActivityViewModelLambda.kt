package app.settings.ui

import androidx.lifecycle.d2_2
import androidx.lifecycle.z1_2
import c.r_2
import kotlin.jvm.internal.Lambda

class ActivityViewModelLambda(
    val activity: r_2,
    val branchIndex: Int
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Even indexes yield the activity's view-model store, odd indexes its default factory; every
     * index above 10 falls to the factory.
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
     * All branches return the same call, so the index does not change the result here.
     */
    fun viewModelStore(): z1_2 = when (branchIndex) {
        0 -> activity.l()
        2 -> activity.l()
        4 -> activity.l()
        6 -> activity.l()
        8 -> activity.l()
        else -> activity.l()
    }

    /**
     * All branches return the same call; the index only selects this method in invoke.
     */
    fun defaultViewModelFactory(): d2_2 = when (branchIndex) {
        1 -> activity.v()
        3 -> activity.v()
        5 -> activity.v()
        7 -> activity.v()
        9 -> activity.v()
        else -> activity.v()
    }
}
