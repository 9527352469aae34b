package com.quaranix.messenger.android.feature.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityFeedbackBinding
import app.views.bind.viewBinding

/**
 * The settings' "send feedback" screen: the user writes the feedback, and sending hands it to an
 * app of the user's choice (mail or messenger) as plain text.
 */
class FeedbackActivity : AppCompatActivity(R.layout.activity_feedback) {

    private val binding by viewBinding(ActivityFeedbackBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.sendButton.setOnClickListener {
            val text = binding.feedbackText.text.toString().trim()
            if (text.isEmpty()) {
                binding.feedbackText.error = getString(R.string.settings_feedback_empty)
                return@setOnClickListener
            }
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_send_feedback_title))
                .putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(intent, getString(R.string.shared_choose_app)))
            finish()
        }
    }
}
