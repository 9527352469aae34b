/*
 * Shows the form app screen by inflating fragment_form_app, getting its binding through
 * bindFragmentViewBinding with FormAppBindingFunction, and giving the compose view its content.
 */
package app.formapp

import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentFormAppBinding
import app.helpers.AppHelpers.bindFragmentViewBinding

internal class FormAppFragment :
    BaseActivity(R.layout.fragment_form_app) {

    private val bindingDelegate: FragmentFormAppBinding by bindFragmentViewBinding(FormAppBindingFunction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs once the view exists, so the binding can reach composeView.
        bindingDelegate.composeView.setContent { formAppContent() }
    }
}
