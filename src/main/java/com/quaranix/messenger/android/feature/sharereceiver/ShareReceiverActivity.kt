/*
 * Receives content shared from other apps and hands it to ShareReceiverViewModel, which the added
 * ShareReceiverFragment shares through activityViewModel. onCreate first sends signed-out users to
 * onboarding. Otherwise it builds the screen and adds the fragment. On a first launch only, it
 * unpacks the share intent into the view model's uris or sharedText. Errors posted to the view
 * model appear as toasts.
 */
package com.quaranix.messenger.android.feature.sharereceiver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.weblogin.GeneratedActivityBase
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AboutBinding
import com.quaranix.messenger.android.databinding.ActivityShareReceiverBinding
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import kotlinx.coroutines.launch
import app.sharereceiver.ShareReceiverFragment
import java.net.URI

class ShareReceiverActivity : GeneratedActivityBase(0, 8) {
    /**
     * Created lazily and kept across configuration changes, so what the first launch unpacked
     * survives a rotation.
     */
    private val viewModel: ShareReceiverViewModel by viewModels()
    private val fragmentManager = supportFragmentManager

    /** The share's view model, kept by this activity and shared with its target list fragment. */
    fun activityViewModel(): ShareReceiverViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-out case returns before setContentView, starting onboarding in a new task
        // that clears this one.
        if(!sharedPrefs.isLoggedIn()) {
            navigator.startIntent(Intent(this, OnBoardingActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
            return
        }
        ActivityShareReceiverBinding.inflate(layoutInflater, null, false).also { binding ->
            val aboutBinding = AboutBinding.bind(binding.root)
            setContentView(binding.root)
            aboutBinding.toolbarTitle.text = resources.getString(R.string.shared_share_with)
            aboutBinding.backButton.setOnClickListener {
                finish()
            }
            fragmentManager.commit {
                add(R.id.shareReceiverFragmentContainer, ShareReceiverFragment())
            }
            // Only non-null values raise a toast, so the initial null error shows nothing.
            viewModel.error.observe(this@ShareReceiverActivity) {
                if (it != null) {
                    Toast.makeText(this@ShareReceiverActivity, it.toString(), Toast.LENGTH_LONG).show()
                }
            }
            // After recreation the view model already holds the unpacked share, so parsing is
            // skipped and the uris are not posted again.
            if (savedInstanceState == null) {
                when (intent.action) {
                    Intent.ACTION_SEND -> {
                        // A stream takes precedence over text when an intent carries both.
                        if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                            // The file-sharing setting blocks a shared file.
                            when (sharedPrefs.isChatFileUploadBlocked()) {
                                true -> Toast.makeText(this@ShareReceiverActivity, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
                                else -> (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
                                    // The platform Uri becomes a java.net.URI through its string
                                    // form; postValue delivers the one-element list to observers
                                    // later on the main thread.
                                    viewModel.uris.postValue(listOf(URI.create(it.toString())))
                                }
                            }
                        } else if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                            viewModel.apply { sharedText = intent.getStringExtra(Intent.EXTRA_TEXT) }
                        } else {
                            Toast.makeText(this@ShareReceiverActivity, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
                        }
                    }
                    Intent.ACTION_SEND_MULTIPLE -> {
                        when (sharedPrefs.isChatFileUploadBlocked()) {
                            true -> Toast.makeText(this@ShareReceiverActivity, R.string.share_unsupported_format, Toast.LENGTH_LONG).show()
                            else -> (intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM) as List<*>?)?.let { list ->
                                viewModel.uris.postValue(list.map {
                                    URI.create(it.toString())
                                })
                            }
                        }
                    }
                }
            }
        }
    }

}
