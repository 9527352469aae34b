/*
 * Holds a provider row's binding and its providerButton, plus the click listener and translations
 * repository that AuthProviderAdapter's bind code reads from the holder.
 */
package onboard

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quaranix.messenger.android.databinding.AdapterItemAuthProviderBinding as AuthProviderItemBinding
import app.data.TranslationsRepository

class AuthProviderViewHolder(
    view: AuthProviderItemBinding,
    val onAuthProviderClick: AuthProviderClickListener,
    val translationsRepository: TranslationsRepository
) : RecyclerView.ViewHolder(view.root) {
    val binding: AuthProviderItemBinding = view
    val authProviderButton: MaterialButton = view.providerButton
}
