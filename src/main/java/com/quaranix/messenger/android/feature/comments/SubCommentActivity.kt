package com.quaranix.messenger.android.feature.comments

import android.os.Bundle
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import repository.TranslationsRepository
import viewbinding.bindActivityViewBinding

@AndroidEntryPoint
class SubCommentActivity : InjectableActivity(R.layout.activity_sub_comment) {

    private val toolbarBinding: ViewDetailScreenToolbarBinding by bindActivityViewBinding(
        ViewDetailScreenToolbarBinding::bind
    )

    @Inject
    lateinit var translationRepository: TranslationsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar title is observed text, so it stays empty until the repository emits.
        translationRepository.text(R.string.shared_comment).observe(this) {
            toolbarBinding.title.text = it
        }
        toolbarBinding.backButton.setOnClickListener {
            finish()
        }
    }

}
