/*
 * Hosts the comment thread screen around its toolbar: the title follows the translated
 * shared_comment string and the back button finishes the activity.
 */
package com.quaranix.messenger.android.feature.comments

import android.os.Bundle
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.data.TranslationsRepository
import app.views.bind.bindActivityViewBinding

@AndroidEntryPoint
class SubCommentActivity : InjectableActivity(R.layout.activity_sub_comment, 6) {

    private val toolbarBinding: ViewDetailScreenToolbarBinding by bindActivityViewBinding(
        ViewDetailScreenToolbarBinding::bind
    )

    @Inject
    lateinit var translationRepository: TranslationsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the activity as lifecycle owner, so the title is rewritten whenever the
        // translation emits and updates stop once the activity is destroyed.
        translationRepository.observeString(R.string.shared_comment).observe(this) {
            toolbarBinding.toolbarTitle.text = it
        }
        toolbarBinding.backButton.setOnClickListener {
            finish()
        }
    }

}
