/*
 * Shows a form where the user types a message and submits it either as a report or as a block,
 * chosen by the "reportUserOrPost" intent extra. The button's label, loading spinner and enabled
 * state are recomputed by updateState whenever the text changes or the view model's isSubmitting
 * changes. The view model's reportSuccess result then decides the outcome: true closes the screen,
 * false shows a snackbar and leaves the form open for another try.
 */
package com.quaranix.messenger.android.feature.home.timeline.reportitem

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityReportItemBinding
import com.google.android.material.snackbar.Snackbar
import app.inject.InjectableActivity
import app.views.bind.viewBinding

class ReportItemActivity : InjectableActivity(R.layout.activity_report_item, 24) {

    val binding: ActivityReportItemBinding by viewBinding(ActivityReportItemBinding::bind)
    val viewModel: ReportItemViewModel by viewModels()
    var reportUserOrPost = false // true to report, false to block

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        setSupportActionBar(binding.toolbar)

        intent?.apply {
            getBooleanExtra("blockUserOrPost", false)
            reportUserOrPost = getBooleanExtra("reportUserOrPost", false)
        }

        supportActionBar?.apply {
            // The title is set once here from the extra read just above, so the extra has to be
            // read before this block.
            title = if (reportUserOrPost) getString(R.string.report_title) else getString(R.string.shared_block) + " Post"
        }

        binding.reportMessage.addTextChangedListener {
            updateState()
        }

        // When the extra is true this calls onReportUserSubmitted, otherwise
        // onReportPostSubmitted; both send the typed text as it stands.
        binding.reportButton.setOnClickListener {
            if (reportUserOrPost) {
                viewModel.onReportUserSubmitted(binding.reportMessage.text.toString())
            } else {
                viewModel.onReportPostSubmitted(binding.reportMessage.text.toString())
            }
        }

        // Each change of isSubmitting refreshes the button, so it shows loading and stays disabled
        // while a request is running.
        viewModel.isSubmitting.observe(this) {
            updateState()
        }
        viewModel.reportSuccess.observe(this) {
            onReportSuccessChanged(it)
        }
        // Nothing typed yet: the button starts disabled.
        updateState()
    }

    private fun onReportSuccessChanged(reportSuccess: Boolean) {
        if (reportSuccess) {
            finish()
        } else {
            Snackbar.make(
                binding.reportButton, // Reuse Report button as anchor view
                R.string.something_went_wrong,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    private fun updateState() {
        // Before the first submit isSubmitting holds no value, and null counts as not submitting.
        val submitted = viewModel.isSubmitting.value ?: false
        // Both conditions must hold: text of only spaces, such as "  ", keeps the button disabled,
        // and so does a request in flight.
        val enabled = binding.reportMessage.text.isNotBlank() && !submitted
        binding.reportButton.setState(
            text = if (reportUserOrPost) getString(R.string.report_title) else getString(R.string.shared_block),
            loading = submitted,
            enabled = enabled
        )
    }
}
