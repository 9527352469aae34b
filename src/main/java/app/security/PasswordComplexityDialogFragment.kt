/*
 * Shows a bottom sheet of low, medium and high complexity options. onCreateDialog hides the option
 * equal to the current complexity and any option below the restriction, both read from the
 * arguments. onClick forwards the tapped option to clickListener and then dismisses the sheet.
 */
package app.security

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.messenger.android.databinding.BottomSheetPasswordBinding
import java.util.Locale

class PasswordComplexityDialogFragment :
    BottomSheetDialogFragment(),
    View.OnClickListener {
    /**
     * Receives the tapped option view; when null, a tap only closes the sheet.
     */
    var clickListener: View.OnClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val bottomSheetView =
            BottomSheetPasswordBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
        // Missing arguments or a missing key fall back to LOW. The name is uppercased so lowercase
        // values still match, while an unknown name makes valueOf throw IllegalArgumentException.
        val passwordComplexity = PasswordComplexity.valueOf(
            arguments?.getString(
                "key_password_complexity",
                PasswordComplexity.LOW.name
            )?.uppercase(Locale.US) ?: PasswordComplexity.LOW.name
        )
        val restrictionPasswordComplexity = PasswordComplexity.valueOf(
            (
                arguments?.getString(
                    "key_restriction_password_complexity",
                    PasswordComplexity.LOW.name
                )
                    ?: PasswordComplexity.LOW.name
                ).uppercase(Locale.US)
        )
        // Hides the option for the level already in use. Example: current MEDIUM with restriction
        // HIGH leaves only highOption visible.
        when (passwordComplexity) {
            PasswordComplexity.LOW ->
                bottomSheetView.lowOption.visibility = View.GONE
            PasswordComplexity.MEDIUM ->
                bottomSheetView.mediumOption.visibility = View.GONE
            PasswordComplexity.HIGH ->
                bottomSheetView.highOption.visibility = View.GONE
        }
        // Hides every option below the minimum; a LOW restriction hides nothing.
        when (restrictionPasswordComplexity) {
            PasswordComplexity.MEDIUM ->
                bottomSheetView.lowOption.visibility = View.GONE
            PasswordComplexity.HIGH -> {
                bottomSheetView.lowOption.visibility = View.GONE
                bottomSheetView.mediumOption.visibility = View.GONE
            }
            else -> {
                // do nothing
            }
        }
        bottomSheetView.lowOption.setOnClickListener(this)
        bottomSheetView.mediumOption.setOnClickListener(this)
        bottomSheetView.highOption.setOnClickListener(this)
        // The sheet was inflated without a parent, so it is attached here as the dialog's content.
        dialog.setContentView(bottomSheetView.root)
        return dialog
    }

    override fun onClick(view: View) {
        clickListener?.onClick(view)
        dismiss()
    }
}
