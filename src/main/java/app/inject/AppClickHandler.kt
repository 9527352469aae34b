package app.inject

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.BaseActivity
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentAllAppsBinding
import com.quaranix.messenger.android.feature.apps.AllAppsViewModel

/**
 * The all_apps tab of a sender (argument `senderId`): one row per active app of the sender; a tap
 * opens that app on its own screen. The view model comes from the hosting activity's view-model
 * factory.
 */
class AppClickHandler : Fragment(R.layout.fragment_all_apps) {

    private val viewModel: AllAppsViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val binding by viewBinding(FragmentAllAppsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.senderLiveData.observe(viewLifecycleOwner) { model ->
            binding.appsList.removeAllViews()
            model.apps.forEach { app ->
                val row = TextView(requireContext()).apply {
                    text = app.displayName ?: app.name ?: app.key
                    textSize = 16f
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { (activity as? BaseActivity)?.navigator?.openOtherApps(app) }
                }
                binding.appsList.addView(row)
            }
        }
        if (savedInstanceState == null || viewModel.senderLiveData.value == null) viewModel.loadApps()
    }
}
