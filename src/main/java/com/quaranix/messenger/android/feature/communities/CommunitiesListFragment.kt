/*
 * Shows one paged list of communities and keeps it in step with its view model. The view model's
 * LiveData drive the swipe-refresh spinner, the empty-state text and the rows, while a pull goes
 * back to the view model and a tap goes to the hosting activity's navigator. The view model comes
 * from the activity's default factory, so the page's kind reaches it only through the arguments
 * that newInstance sets. Rows are diffed by id, so a changed community is redrawn in place rather
 * than inserted again.
 */
package com.quaranix.messenger.android.feature.communities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.views.bind.viewBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentCommunitiesListBinding
import com.quaranix.messenger.android.databinding.ItemCommunityBinding
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

/**
 * One page of the communities screen: the communities of one [CommunityLocalType] (all, my
 * invitations, joined), pulled down to load them again; a tapped community opens.
 */
class CommunitiesListFragment : Fragment(R.layout.fragment_communities_list) {

    /** Built by the screen's view model factory, with this page's arguments as its saved state. */
    private val viewModel: CommunitiesListViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private val binding by viewBinding(FragmentCommunitiesListBinding::bind)

    /**
     * Lazy, so the adapter is made once per fragment and handed again to the list whenever the
     * view is re-created; a tapped row goes to openCommunity.
     */
    private val adapter by lazy { CommunitiesAdapter { community -> openCommunity(community) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.communitiesList.layoutManager = LinearLayoutManager(requireContext())
        binding.communitiesList.adapter = adapter
        // A pull only asks the view model to reload. The spinner stops once isRefreshing turns
        // false, and a null value also counts as not refreshing (it == true).
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.isRefreshing.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it == true }
        // The invitations page has its own empty-state text, and every other type uses the general
        // one; the choice is made once, when the view is created.
        val emptyText = if (viewModel.localType == CommunityLocalType.INVITATIONS) viewModel.invitationEmptyState else viewModel.emptyStateText
        emptyText.observe(viewLifecycleOwner) { binding.emptyText.text = it }
        viewModel.communities.observe(viewLifecycleOwner) { communities ->
            adapter.submitList(communities)
            // The empty text shows exactly when the delivered list has no items and hides as soon
            // as one arrives.
            binding.emptyText.visibility = if (communities.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun openCommunity(community: Community) {
        // The slug is preferred to the id. A community with neither opens nothing, and a tap also
        // does nothing when the host is not a CommunitiesListActivity.
        val idOrSlug = community.slug ?: community.id ?: return
        (activity as? CommunitiesListActivity)?.navigator?.openCommunity(idOrSlug)
    }

    /** The communities of the page, one row each (name and members). */
    private class CommunitiesAdapter(private val onClick: (Community) -> Unit) :
        PagedListAdapter<Community, CommunitiesAdapter.CommunityViewHolder>(CommunityDiff) {

        class CommunityViewHolder(val binding: ItemCommunityBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommunityViewHolder =
            CommunityViewHolder(ItemCommunityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CommunityViewHolder, position: Int) {
            /**
             * getItem is null for a placeholder that is not loaded yet, and such a row is not
             * bound.
             */
            val community = getItem(position) ?: return
            /**
             * The display name wins over the name; without both the title is empty.
             */
            holder.binding.titleText.text = community.displayName ?: community.name.orEmpty()
            /**
             * The count chooses the plural form and also fills in the number, so 1 takes the
             * locale's singular form and 12 its plural one.
             */
            holder.binding.membersText.text =
                holder.itemView.resources.getQuantityString(R.plurals.community_member_count, community.memberCount, community.memberCount)
            /**
             * The listener is set again on each bind, so a recycled row opens the community it
             * shows now.
             */
            holder.binding.root.setOnClickListener { onClick(community) }
        }

        private object CommunityDiff : DiffUtil.ItemCallback<Community>() {
            /**
             * The same id means the same row, even if it moved or changed; equal data means there
             * is nothing to redraw. Two communities with null ids count as the same item.
             */
            override fun areItemsTheSame(oldItem: Community, newItem: Community) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Community, newItem: Community) = oldItem == newItem
        }
    }

    /**
     * newInstance stores the type by its enum name under "communityLocalType".
     */
    companion object {
        /** The page for [localType]; its view model reads the type from the arguments. */
        fun newInstance(localType: CommunityLocalType): CommunitiesListFragment =
            CommunitiesListFragment().apply { arguments = bundleOf("communityLocalType" to localType.name) }
    }
}
