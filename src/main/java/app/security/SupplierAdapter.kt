/*
 * Supplies the activity's default ViewModel creation extras. Every index, including unknown ones,
 * returns the same default extras, read at call time.
 */
package app.security

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SupplierAdapter(private val owner: ComponentActivity, private val index: Int) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return when (index) {
            0 -> owner.defaultViewModelCreationExtras
            1 -> owner.defaultViewModelCreationExtras
            2 -> owner.defaultViewModelCreationExtras
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
