package onboard

import c9.y1_2
import com.google.android.material.button.MaterialButton
import databinding.AuthProviderItemBinding
import translations.TranslationsRepository

/**
 * Exposes the binding and button so the adapter can restyle them on each bind.
 */
class AuthProviderViewHolder(
    view: AuthProviderItemBinding,
    val onAuthProviderClick: AuthProviderClickListener,
    val translationsRepository: TranslationsRepository
) : y1_2(view.root) {
    val binding: AuthProviderItemBinding = view
    val authProviderButton: MaterialButton = view.authProviderButton
}
