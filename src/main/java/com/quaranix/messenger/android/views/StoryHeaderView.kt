/*
 * Renders a story header: author avatar and name, creation date with an edited marker, and the
 * audience the story targets. bindItem and setContent are the two entry points; both bind the
 * author and then call bindTargetAudience. That method reduces the target segments to one visible
 * name plus an optional extra "others" text. bindItem also stores the item and listener that the
 * action button reads on tap. Tapping the audience opens a fragment listing the remaining
 * audience, but only when there is more than one group or page alongside a direct recipient.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.views.bind.InjectableRelativeView
import com.quaranix.messenger.android.databinding.StoryHeaderBinding
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SegmentsItemResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse
import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem
import displayutils.getDisplayDate
import app.base2.FeatureFlags
import image2.ImageLoader
import javax.inject.Inject
import app.chat.model.Contact
import app.chat.model.Sender
import app.chat.model.TimelineItem
import app.prefs.SharedPrefsStorage
import stories.StoriesAllFragment
import app.timeline.StoryHeaderListener
import app.timeline.OnClickSender
import app.data.TranslationsRepository
import viewutils.activity

/**
 * The injected fields are lateinit, so a bind call before injection throws.
 */
class StoryHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : InjectableRelativeView(context, attrs, 0, 0, 2) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var sharedPrefStorage: SharedPrefsStorage

    @Inject
    lateinit var featureManager: FeatureFlags

    @Inject
    lateinit var translationRepository: TranslationsRepository

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Lazy, but the init block reads it, so inflation still happens during construction.
     */
    val binding by lazy { StoryHeaderBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Both fields are read only by the action button, which does nothing until bindItem sets them.
     */
    private var itemCallback: StoryHeaderListener? = null
    private var currentItem: TimelineItem? = null

    init {
        binding.actionButton.setOnClickListener {
            currentItem?.let { item -> itemCallback?.onMoreOptionClicked(context, item) }
        }
    }

    /**
     * Shows the author name and the story's target audience: the first direct recipient
     * (with the number of the other ones), followed by the groups and pages the author is a member of.
     */
    fun bindTargetAudience(
        testedUserFullName: String?,
        targetAudience: StoryTargetItemResponse?,
    ) {
        // True only when the target has at least one segment; it drives the arrow and name
        // visibility.
        val isVisible = targetAudience?.segments?.isNotEmpty() == true
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.authorName.text = testedUserFullName

        val newTargetAudienceList = arrayListOf<SegmentsItemResponse?>()
        targetAudience?.run {
            val allAudience = (segments?.filter { it.type == "ALL" })
            // An ALL segment wins alone: only the first one is kept and every other segment is
            // dropped.
            if (!allAudience.isNullOrEmpty()) {
                newTargetAudienceList.add(allAudience.first())
            } else {
                // Types are matched by substring, so a type containing more than one keyword is
                // added once per match.
                segments?.forEach {
                    if (it.type.contains("DIRECT")) {
                        newTargetAudienceList.add(it)
                    }
                    if (it.type.contains("GROUP")) {
                        newTargetAudienceList.add(it)
                    }
                    if (it.type.contains("PAGE")) {
                        newTargetAudienceList.add(it)
                    }
                }
            }
        }
        // Sorting by the type string puts ALL, then DIRECT, GROUP and PAGE in that order.
        if (newTargetAudienceList.size > 1) newTargetAudienceList.sortWith(compareBy<SegmentsItemResponse?> { it?.type })

        if (newTargetAudienceList.isNotEmpty()) {
            binding.audienceArrow.isVisible = isVisible
            binding.targetAudienceName.apply {
                this.visibility = visibility
                // The shown name is the first non-DIRECT segment, after sorting, whose id is in
                // memberOf. Without one it falls back to the first DIRECT name, which may be null.
                val groupPageNameList = newTargetAudienceList.filter { it?.type != "DIRECT" && (targetAudience?.memberOf?.contains(
                    it?.id
                ) == true)
                }
                val groupPageName = groupPageNameList.firstOrNull()?.name

                text = if (groupPageName != null) {
                    groupPageName
                } else {
                    val singleAudience =
                        newTargetAudienceList.filter { it?.type == "DIRECT" }.firstOrNull()
                    singleAudience?.name
                }
            }
            val targetAudienceMemberOf = targetAudience?.memberOf
            // All creator remaining audience target (Group/Page/Single user)
            val remainingAudienceSeperate = arrayListOf<SegmentsItemResponse?>()
            val userSegments = mutableListOf<SegmentsItemResponse?>()
            val groupSegments = mutableListOf<SegmentsItemResponse?>()
            val pagesSegments = mutableListOf<SegmentsItemResponse?>()
            // Types are matched exactly here, so a segment kept above by substring but with
            // another exact type is left out of everything below.
            newTargetAudienceList.forEach {
                when (it?.type) {
                    "DIRECT" -> {
                        userSegments.add(it)
                    }

                    "GROUP" -> {
                        groupSegments.add(it)
                    }

                    "PAGE" -> {
                        pagesSegments.add(it)
                    }
                }
            }
            // Several direct recipients collapse to the first one plus a synthetic DIRECT entry
            // named with the plural "others" text; four recipients give the first name and an
            // entry for 3 others.
            if (userSegments.size > 1) {
                remainingAudienceSeperate.add(userSegments.first())
                val userAudiCount = userSegments.size.minus(1)
                val others = binding.rootLayout.context.resources.getQuantityString(R.plurals.stories_target_audience_others, userAudiCount, userAudiCount)
                remainingAudienceSeperate.add(SegmentsItemResponse("", "DIRECT", others))
            } else {
                if (userSegments.isNotEmpty()) remainingAudienceSeperate.add(userSegments.first())
            }
            // The creator's groups and pages audience
            targetAudienceMemberOf?.forEach { ids ->
                groupSegments.forEach { audi ->
                    if (ids == audi?.id) {
                        remainingAudienceSeperate.add(audi)
                    }
                }
                // For each memberOf id, groups then pages are added, so their order follows
                // memberOf rather than the sorted list, and only segments the creator belongs to
                // get in.
                pagesSegments.forEach {
                    if (ids == it?.id) {
                        remainingAudienceSeperate.add(it)
                    }
                }
            }
            // Every group and page in the list already passed the memberOf check, so these filters
            // count them by type.
            val userAudience = remainingAudienceSeperate.filter { it?.type == "GROUP" && targetAudience?.memberOf?.contains(it?.id) == true }
            val singleAudience = remainingAudienceSeperate.filter { it?.type == "DIRECT" }
            val pageAudience = remainingAudienceSeperate.filter { it?.type == "PAGE" && targetAudience?.memberOf?.contains(it?.id) == true }
            // More than one group, or more than one page, switches the extra text to the generic
            // "and others" string.
            val audienceMore = if ((userAudience.size > 1) || (pageAudience.size > 1)) true else false
            val isAllValid = newTargetAudienceList.filter { it?.type == "ALL" }
            // Without an ALL segment, indexAdd is the remaining list's size minus one. The first
            // recipient plus the others entry gives 1, so the extra text shows; a single entry
            // gives 0 and hides it.
            var indexAdd = if (isAllValid.isEmpty()) remainingAudienceSeperate.size.minus(1) else 0
            val isSingleAudience = if ((audienceMore) && singleAudience.isNotEmpty()) true else false
            // Without audienceMore, two DIRECT entries (the first recipient and the synthetic one)
            // yield the plural for a count of 1.
            binding.targetAudienceMore.text = if (audienceMore) translationRepository.getStringBlocking(R.string.stories_target_audience_and_others)
            else if (singleAudience.size > 1) translationRepository.observePlural(R.plurals.stories_target_audience_others, singleAudience.size.minus(1)).value
            else ""
            binding.targetAudienceMore.isVisible = indexAdd != 0
            // Replaces the sender tap handler that bindItem set on this view just before, so a tap
            // on the name opens the audience list instead.
            binding.targetAudienceName.setOnClickListener {
                replaceStoryFragment(remainingAudienceSeperate, isSingleAudience)
            }
            binding.targetAudienceMore.setOnClickListener {
                replaceStoryFragment(remainingAudienceSeperate, isSingleAudience)
            }
        } else {
            // With nothing to show, all audience views are hidden and cleared, so text from an
            // earlier bind does not remain.
            binding.audienceArrow.isVisible = false
            binding.targetAudienceName.visibility = View.GONE
            binding.targetAudienceName.text = ""
            binding.targetAudienceMore.isVisible = false
            binding.targetAudienceMore.text = ""
        }
        // Every bind clears the date's compound drawables and hides the trailing icon.
        binding.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.trailingIcon.isVisible = false
    }

    fun bindAuthor(author: Sender, isUser: Boolean) {
        // Non-user senders get a rounded avatar. Users go through showContactAvatar with a Contact
        // copied from EMPTY that carries the sender's initials, colour and avatar URL.
        if (!isUser) imageLoader.showRoundedAvatar(
            author.imageUrls.avatar,
            author.displayNameInitials,
            author.color,
            binding.avatarContainer.avatarImage,
            binding.avatarContainer.avatarInitials,
        )
       else imageLoader.showContactAvatar(
            Contact.EMPTY.copy(
                firstName = "",
                displayNameInitials = author.displayNameInitials.toString(),
                color = author.color,
                avatar = author.imageUrls.avatar,
            ),
                binding.avatarContainer.avatarImage, binding.avatarContainer.avatarInitials)
    }

    fun bindItem(
        item: TimelineItem,
        callback: StoryHeaderListener,
        onClickSender: OnClickSender,
    ) {
        // Stored for the action button's click handler set up in init.
        itemCallback = callback
        currentItem = item
        // A missing author falls back to Sender.EMPTY, so the header still binds.
        val sender = item.author ?: Sender.EMPTY
        // The date text is the display date, plus a bullet and the translated edited label when an
        // edited date exists.
        binding.dateText.text = "${item.created.getDisplayDate(resources)}${
            if (item.data?.editedDate != null) {
                " \u2219 ${translationRepository.getStringBlocking(R.string.shared_edited)}"
            } else ""
        }"

        bindAuthor(sender, sender.typeName == "user")
        binding.authorName.setOnClickListener {
            onClickSender.onClick(sender)
        }
        binding.targetAudienceName.setOnClickListener {
            onClickSender.onClick(sender)
        }
        // Runs last, so its audience tap handler takes precedence over the sender one set above.
        bindTargetAudience(sender.displayName, item.storyTarget)
    }

    fun replaceStoryFragment(targetAudience: MutableList<SegmentsItemResponse?>, isSingleAudience: Boolean) {
        // Does nothing unless isSingleAudience is true, and nothing when the context yields no
        // activity.
        if (isSingleAudience) {
            context.activity()?.let { activity ->
                context.applicationContext
                activity.supportFragmentManager.commit {
                    // Added through the activity's fragment manager with no container view and no
                    // tag.
                    add(StoriesAllFragment(targetAudience), null)
                }
            }
        }
    }

    /**
     * Binds a saved bookmark. It sets no listeners and leaves the stored item and callback
     * unchanged, so the action button keeps any earlier binding.
     */
    fun setContent(item: SavedBookMarkItem) {
        binding.dateText.text = item.createdDate?.getDisplayDate(resources)
        bindAuthor(item.sender.toSender(), item.sender.typeName == "user")
        bindTargetAudience(item.sender.displayName, item.storyTarget)
    }
}
