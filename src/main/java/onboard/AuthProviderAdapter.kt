package onboard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.views.bind.MimeTypeUtils
import c9.a1_2
import c9.y1_2
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import databinding.AuthProviderItemBinding
import extensions.findLifecycleOwner
import translations.TranslationsRepository

class AuthProviderAdapter(
    onAuthProviderClick: LoginFragment,
    private val translationsRepository: TranslationsRepository
) : a1_2<y1_2>() {

    private val onAuthProviderClick: AuthProviderClickListener = onAuthProviderClick

    var providers: List<AuthProvider> = listOf()

    override fun o(parent: RecyclerView, viewType: Int): y1_2 =
        AuthProviderViewHolder(
            AuthProviderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Binds the item to the list's lifecycle owner so its bound data can update while
                // shown.
                v0(parent.findLifecycleOwner())
            },
            onAuthProviderClick,
            translationsRepository
        )

    override fun c(): Int = providers.size

    override fun n(holder: y1_2, position: Int) {
        (holder as AuthProviderViewHolder).run {
            val provider = providers[position]

            // The label comes from the translations repository, filled with the provider's name.
            binding.setLoginText(translationsRepository.text(R.string.auth_login_via, provider.getName()))
            // Applies the new login text right away instead of waiting for the next frame.
            binding.l0()
            authProviderButton.setOnClickListener { onAuthProviderClick.onAuthProviderClick(provider) }
            val slug = provider.getSlug()
            // Any slug containing "microsoft", "office" or "365" gets the Microsoft styling; this
            // branch is checked first, so it wins over the Google one.
            if (slug.contains("microsoft") || slug.contains("office") || slug.contains("365")) {
                // Pressed comes before enabled because a ColorStateList uses the first matching
                // state set.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_enabled)
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(authProviderButton.context, R.color.microsoft365pressed),
                    ContextCompat.getColor(authProviderButton.context, R.color.microsoft365)
                )
                val logoid = R.drawable.ic_microsoft_logo

                //Microsoft 365 login button uses the main text color and the Microsoft logo
                authProviderButton.backgroundTintList = ColorStateList(states, colors)
                authProviderButton.setTextColor(authProviderButton.context.getColor(R.color.main_text_color))
                MimeTypeUtils.setIcon(authProviderButton, icon = logoid, iconSize = R.dimen.onboard_auth_button_size)
            } else if (slug.contains("gsuite") || slug.contains("g-suite") || slug.contentEquals("google")) {
                val logoId = R.drawable.ic_google_logo

                val states = arrayOf(
                    intArrayOf(android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_enabled)
                )
                val colors = intArrayOf(
                    ContextCompat.getColor(authProviderButton.context, R.color.google_auth_pressed),
                    ContextCompat.getColor(authProviderButton.context, R.color.google_auth_normal)
                )
                //Google login button has white text and the Google logo
                authProviderButton.backgroundTintList = ColorStateList(states, colors)
                authProviderButton.setTextColor(authProviderButton.context.getColor(R.color.white))
                MimeTypeUtils.setIcon(authProviderButton, icon = logoId, iconSize = R.dimen.onboard_auth_button_size)
            } else {
                // Other providers keep their default tint and get no icon, only white text.
                authProviderButton.setTextColor(authProviderButton.context.getColor(R.color.white))
            }
        }
    }
}
