/*
 * Shows the content languages in a list and lets the user pick one. On creation the screen binds
 * the view model's title to the activity title, starts the language load and fills the
 * RecyclerView each time the languages LiveData emits. Both listener callbacks hand the chosen
 * language to LanguageViewModel.selectLanguage, which sends it on and rewrites the list with the
 * new pick marked.
 */
package com.quaranix.messenger.android.feature.settings

import app.weblogin.GeneratedActivityBase
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityLanguageBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import kotlinx.coroutines.launch
import app.prefs.SharedPrefsStorage
import settingsfeature.LanguageSelectionListener
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import app.views.bind.viewBinding
import app.settings.ui.LanguageClickListener
import app.settings.ui.LoadLanguagesCoroutine
import kotlin.reflect.KProperty

class LanguageActivity : GeneratedActivityBase(R.layout.activity_language, 5), LanguageSelectionListener,
        LanguageClickListener {

    lateinit var sharedPrefsStorage: SharedPrefsStorage

    private val viewModel by viewModels<LanguageViewModel>()
    private val layoutManager = lazy { LinearLayoutManager(this) }
    private val adapter = lazy { LanguageAdapter(this) }
    private val binding by viewBinding(ActivityLanguageBinding::bind)
    private val toolbarBinding by viewBinding(ViewDetailScreenToolbarBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.title.observe(this) { title = it }
        toolbarBinding.backButton.setOnClickListener { finish() }
        with(viewModel) {
            // This launch runs in the view model's own CoroutineScope, so the load is tied to the
            // view model's job and is cancelled in its onCleared, not when the activity is
            // destroyed.
            launch {
                LoadLanguagesCoroutine(this@with).load()
            }
        }
        binding.recyclerView.layoutManager = layoutManager.value
        viewModel.languages.observe(this) { languages ->
            binding.recyclerView.adapter = adapter.value
            adapter.value.submitList(languages)
        }
    }

    override fun onLanguageSelected(language: LanguagesResponse) {
        viewModel.selectLanguage(language)
    }

    override fun updateUserLanguage(language: LanguagesResponse) {
        viewModel.selectLanguage(language)
    }

    companion object {
        /** The screen's view-binding properties. */
        @JvmField
        val bindingProperties: Array<KProperty<*>> = arrayOf(LanguageActivity::binding, LanguageActivity::toolbarBinding)
    }
}
