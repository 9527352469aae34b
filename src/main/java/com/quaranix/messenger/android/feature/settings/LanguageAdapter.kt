/*
 * Lists the content languages in a RecyclerView, one row each, showing the language's name and a
 * check on the selected one. ListAdapter diffs each new list against the old one through
 * LanguageDiff, and a tap hands that row's language to the listener.
 */
package com.quaranix.messenger.android.feature.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.AdapterItemLanguageBinding
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import settingsfeature.LanguageSelectionListener

/**
 * The content languages, one row each (its shown name, or its key, and a check on the selected
 * one); a tap hands the language to [listener].
 */
class LanguageAdapter(private val listener: LanguageSelectionListener) :
    ListAdapter<LanguagesResponse, LanguageAdapter.LanguageViewHolder>(LanguageDiff) {

    class LanguageViewHolder(val binding: AdapterItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder(AdapterItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = getItem(position)
        /**
         * A language whose shown name is empty shows its key instead.
         */
        holder.binding.languageName.text = language.displayedLanguageText.ifEmpty { language.language }
        holder.binding.languageSelected.isChecked = language.selected
        /**
         * The listener is set again on every bind, so a reused row reports the language now bound
         * to it.
         */
        holder.binding.root.setOnClickListener { listener.onLanguageSelected(language) }
    }

    private object LanguageDiff : DiffUtil.ItemCallback<LanguagesResponse>() {
        /**
         * Rows match by language key, so a row whose name or selection changes is updated in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: LanguagesResponse, newItem: LanguagesResponse) =
            oldItem.language == newItem.language

        /**
         * A change in the selection alone counts as changed content, so that row is bound again
         * and its check updates.
         */
        override fun areContentsTheSame(oldItem: LanguagesResponse, newItem: LanguagesResponse) =
            oldItem == newItem && oldItem.selected == newItem.selected
    }
}
