package onboard

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import actions.EditorActionHandler
import app.data.TranslationsRepository
import app.helpers.viewBinding
import app.inject.InjectableFragment
import app.prefs.SharedPrefsStorage
import app.timeline.ActionClickListener
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel
import input.InputTextWatcher
import javax.inject.Inject

class LoginFragment : InjectableFragment(R.layout.fragment_on_boarding_login),
    ItemClickListener {

    @Inject
    lateinit var navigator: TranslationsRepository
    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    private val viewModel: OnboardingViewModel by viewModels()


    val adapter by lazy { EnvironmentsAdapter(this) }
    private val binding by viewBinding(LoginBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val loginBinding = binding
        // Without a lifecycle owner the layout's LiveData bindings to vm would not update; the
        // view's lifecycle stops them with the view.
        loginBinding.lifecycleOwner = viewLifecycleOwner
        loginBinding.vm= viewModel
        // With keycloak enabled, the credentials form is swapped for the keycloak container;
        // otherwise the layout's own visibility stands.
        if(sharedPrefsStorage.isKeycloakEnabled()){
            loginBinding.credentialsContainer.setVisibility(View.GONE)
            loginBinding.keycloakContainer.setVisibility(View.VISIBLE)
        }
        viewModel.showInputField.observe(viewLifecycleOwner,
            LoginStateObserver(this, loginBinding))
        loginBinding.environmentsList.adapter = adapter
        loginBinding.environmentsList.layoutManager =
            LinearLayoutManager(loginBinding.environmentsList.context)
        // Nested scrolling is off so the list does not run its own nested scroll inside the
        // screen.
        loginBinding.environmentsList.isNestedScrollingEnabled = false

        loginBinding.loginButton.setOnClickListener(
            ActionClickListener(
                20,
                this,
                loginBinding
            )
        )

        viewModel.goToWelcomeEnabled.observe(viewLifecycleOwner,
            LoginStateObserver(loginBinding, this))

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
        // The stored username is added after the watcher is attached, so the watcher sees it;
        // append leaves the cursor after the text.
        userNameED.append(viewModel.preferenceStore.username)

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
            // The focus event makes accessibility services announce the headline when the screen
            // opens, not the first input.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            requestFocus()
        }

    }

}
