/*
 * Lists login providers as MaterialButtons and styles each one by its slug. Callers assign
 * providers. onCreateViewHolder builds an AuthProviderViewHolder and records the button's
 * untouched background tint. onBindViewHolder sets the translated label, the click callback and a
 * Microsoft, Google or default look. Holders are recycled, so every branch sets tint and text
 * colour and either sets or clears the icon, and no styling carries over between providers.
 */
package onboard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.databinding.AdapterItemAuthProviderBinding as AuthProviderItemBinding
import app.data.TranslationsRepository

class AuthProviderAdapter(
    onAuthProviderClick: LoginFragment,
    private val translationsRepository: TranslationsRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The LoginFragment argument is kept only through its AuthProviderClickListener type.
     */
    private val onAuthProviderClick: AuthProviderClickListener = onAuthProviderClick

    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var providers: List<AuthProvider> = listOf()

    /**
     * Tint of a freshly inflated button, before any bind changes it; each new holder overwrites
     * it, and the default branch restores it on recycled buttons.
     */
    private var defaultTint: ColorStateList? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AuthProviderViewHolder(
            AuthProviderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // Gives the data binding a lifecycle owner taken from the RecyclerView's view
                // tree.
                lifecycleOwner = parent.findViewTreeLifecycleOwner()
            },
            onAuthProviderClick,
            translationsRepository
        ).also { defaultTint = it.authProviderButton.backgroundTintList }

    override fun getItemCount(): Int = providers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AuthProviderViewHolder).run {
            val provider = providers[position]

            binding.setLoginText(translationsRepository.getStringBlocking(R.string.auth_login_via, provider.getName()))
            // Applies the label now rather than at the next frame, so a recycled row does not show
            // the previous provider's text.
            binding.executePendingBindings()
            authProviderButton.setOnClickListener { onAuthProviderClick.onAuthProviderClick(provider) }
            val slug = provider.getSlug()
            // Matched by substring and checked first, so a slug such as "office-365", or one
            // holding both "365" and "gsuite", gets the Microsoft look.
            if (slug.contains("microsoft") || slug.contains("office") || slug.contains("365")) {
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
                setIcon(authProviderButton, icon = logoid, iconSize = R.dimen.onboard_auth_button_size)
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
                setIcon(authProviderButton, icon = logoId, iconSize = R.dimen.onboard_auth_button_size)
            } else {
                // Restores the tint captured in onCreateViewHolder and drops any logo left from an
                // earlier bind.
                authProviderButton.backgroundTintList = defaultTint
                authProviderButton.icon = null
                authProviderButton.setTextColor(authProviderButton.context.getColor(R.color.white))
            }
        }
    }

    /** Puts [icon] at the start of [button], [iconSize] big. */
    private fun setIcon(button: MaterialButton, @DrawableRes icon: Int, @DimenRes iconSize: Int) {
        button.setIconResource(icon)
        // Converts the dimension resource to whole pixels for MaterialButton.iconSize.
        button.iconSize = button.resources.getDimensionPixelSize(iconSize)
    }
}
