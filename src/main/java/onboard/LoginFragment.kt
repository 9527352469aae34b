/*
 * Runs the sign-in screen. It binds the shared onboarding view model to the layout, shows either
 * the credential form or the Keycloak container depending on a stored setting, lists single
 * sign-on providers, and wires buttons, text watchers and the keyboard action. All observers use
 * the view lifecycle, so they stop with the view. signIn hands the typed credentials to the view
 * model, and provider clicks, including the first provider under Keycloak, lead to web login.
 */
package onboard

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import actions.EditorActionHandler
import app.data.TranslationsRepository
import app.views.bind.viewBinding
import app.inject.InjectableFragment
import app.prefs.SharedPrefsStorage
import app.timeline.ActionClickListener
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import input.InputTextWatcher
import javax.inject.Inject

class LoginFragment : InjectableFragment(R.layout.fragment_on_boarding_login, 22),
    AuthProviderClickListener {

    @Inject
    lateinit var translationsRepository: TranslationsRepository
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    val viewModel: OnboardingViewModel by activityViewModels()


    /**
     * Created on first access, which is the assignment to the provider list in onViewCreated.
     */
    val adapter by lazy(DependencyProvider(this, 1) as () -> AuthProviderAdapter)
    val binding by viewBinding(LoginBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val loginBinding = binding
        // The lifecycle owner lets the layout's LiveData expressions on vm update while the view
        // lives.
        loginBinding.lifecycleOwner = viewLifecycleOwner
        loginBinding.vm= viewModel
        // Only the Keycloak case flips the containers; otherwise the layout's own visibility
        // stands.
        if(sharedPrefsStorage.isKeycloakEnabled()){
            loginBinding.credentialsContainer.setVisibility(View.GONE)
            loginBinding.keycloakContainer.setVisibility(View.VISIBLE)
        }
        // The single sign-on providers of the tenant, as buttons below the form.
        viewModel.providersLiveData.observe(viewLifecycleOwner) { providers ->
            LoginObserver(0, loginBinding, this).invoke(providers)
        }
        loginBinding.environmentsList.adapter = adapter
        loginBinding.environmentsList.layoutManager =
            LinearLayoutManager(loginBinding.environmentsList.context)
        loginBinding.environmentsList.isNestedScrollingEnabled = false

        loginBinding.loginButton.setOnClickListener(
            ActionClickListener(
                20,
                this,
                loginBinding
            )
        )

        // A blocked account's message replaces the generic one.
        viewModel.blockedMessageLiveData.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) LoginObserver(1, loginBinding, this).invoke(message)
        }
        showTexts()

        loginBinding.resetPasswordButton.setOnClickListener(ResetPasswordClickListener(
            this,
            0
        )
        )

        //Username
        val userNameED = loginBinding.usernameInput
        userNameED.addTextChangedListener(InputTextWatcher(
            this,
            4
        )
        )
        // The watchers are added before the stored user name is appended, so they also see this
        // prefill; append keeps any text already in the field.
        userNameED.append(viewModel.sharedPrefsStorage.username)

        val passwordED = loginBinding.passwordInput
        passwordED.addTextChangedListener(InputTextWatcher(
            this,
            4
        )
        )
        passwordED.setOnEditorActionListener(EditorActionHandler(
            loginBinding,
            2
        )
        )


        loginBinding.leaveButton.setOnClickListener(ResetPasswordClickListener(
            this,
            1
        )
        )

        //Move focus to the headline
        binding.headline.run {
            // The focus event and focus request put screen readers and input on the headline
            // first.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            requestFocus()
        }

    }


    /** Signs in with the typed user name and password; a refusal shows its message. */
    fun signIn() {
        // A null field text is sent as an empty string. On success the error text is hidden; on
        // failure the string id is translated by the view model and shown through LoginObserver.
        val loginBinding = binding
        viewModel.login(
            loginBinding.usernameInput.text ?: "",
            loginBinding.passwordInput.text ?: ""
        ) { error, stringId ->
            if (error) {
                LoginObserver(1, loginBinding, this).invoke(viewModel.text(stringId))
            } else {
                loginBinding.loginErrorTextView.visibility = View.GONE
            }
        }
    }

    override fun onAuthProviderClick(provider: AuthProvider) {
        viewModel.goToWebLogin(provider)
    }

    /** The form's texts, in the tenant's translations. */
    private fun showTexts() {
        // Each text follows its LiveData, so a later translation replaces the one shown; every
        // update reads binding afresh.
        val owner = viewLifecycleOwner
        viewModel.loginHeadline.observe(owner) { binding.headline.text = it }
        viewModel.userAccountHint.observe(owner) { binding.usernameLayout.hint = it }
        viewModel.passwordHint.observe(owner) { binding.passwordLayout.hint = it }
        viewModel.signInButtonText.observe(owner) { binding.loginButton.text = it }
        viewModel.forgotPasswordButtonText.observe(owner) { binding.resetPasswordButton.text = it }
        viewModel.orSeparatorText.observe(owner) { binding.orSeparator.text = it }
    }

    /** Keycloak sign-in: the tenant's (first) single sign-on provider. */
    fun onKeycloakLoginClick(providers: List<*>) {
        (providers.firstOrNull() as? AuthProvider)?.let { onAuthProviderClick(it) }
    }
}
