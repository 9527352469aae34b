/*
 * Resolves a layout resource id and the root view(s) inflated from it into a typed binding object.
 * getDataBinder looks the id up in the static layoutIdCodes table to get an index from 1 to 201,
 * reads the root's plain tag, and picks one of five range methods by the index. Each range method
 * switches on the index and compares the tag with one exact string, "layout/<name>_0". On a match
 * it calls the binding's view constructor or builds the binding inline from the slot array that
 * TimelineFragmentBinding.mapBindings returns; on a mismatch it throws. layoutIdCodes is the only
 * shared state and is filled in a static block at class load, before any lookup.
 */
package com.quaranix.messenger.android;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.chaos.view.PinView;
import com.quaranix.beats.engage.android.R;
import com.quaranix.messenger.android.ui.custom.search.ToolbarWithSearch;
import com.quaranix.messenger.android.views.AttachmentDocs;
import com.quaranix.messenger.android.views.AttachmentWithPreview;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.messenger.android.views.RowImageGroupView;
import com.quaranix.messenger.android.views.TimelineHeaderView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import com.quaranix.messenger.android.databinding.ActivityPhotoDetailBinding;
import com.quaranix.messenger.android.databinding.AdapterItemAuthProviderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFooterBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserBinding;
import com.quaranix.messenger.android.databinding.AdapterItemPageBinding;
import com.quaranix.messenger.android.databinding.FragmentWikiAppBinding;
import com.quaranix.messenger.android.databinding.AboutBinding;
import com.quaranix.messenger.android.databinding.ViewTimelinePostBinding;
import com.quaranix.messenger.android.databinding.ActivityDocumentAppBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharePostBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetRteBinding;
import com.quaranix.messenger.android.databinding.BottomSheetTargetPostListBinding;
import com.quaranix.messenger.android.databinding.FragmentDocumentsAppBinding;
import com.quaranix.messenger.android.databinding.AboutScreenItemViewContentBinding;
import com.quaranix.messenger.android.databinding.FragmentOnBoardingLoginBinding;
import com.quaranix.messenger.android.databinding.ViewRowImageGroupBinding;
import com.quaranix.messenger.android.databinding.ActivityReportItemBinding;
import com.quaranix.messenger.android.databinding.AdapterItemChannelMemberBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchHeaderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTeaserSlideBinding;
import com.quaranix.messenger.android.databinding.AdapterItemPhotoDetailsBinding;
import com.quaranix.messenger.android.databinding.FragmentWikiDetailsBinding;
import com.quaranix.messenger.android.databinding.ViewDisabledCommentingMessageBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineRemovedByAdminBinding;
import com.quaranix.messenger.android.databinding.ActivityEnforceAppUpdateBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedEventBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetSingleFileBinding;
import com.quaranix.messenger.android.databinding.BottomSheetTimelineItemBinding;
import com.quaranix.messenger.android.databinding.FragmentEventInfoBinding;
import com.quaranix.messenger.android.databinding.AboutScreenItemViewSwitchBinding;
import com.quaranix.messenger.android.databinding.FragmentOnBoardingWelcomeBinding;
import com.quaranix.messenger.android.databinding.PageInfoFragmentBinding;
import com.quaranix.messenger.android.databinding.ViewScrollToBottomBinding;
import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentDocBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchSenderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetTextBinding;
import com.quaranix.messenger.android.databinding.AdapterItemPollAnswerBinding;
import com.quaranix.messenger.android.databinding.ViewDividerBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineReportedUnderReviewBinding;
import com.quaranix.messenger.android.databinding.ActivityEventDetailsBinding;
import com.quaranix.messenger.android.databinding.ActivitySearchBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineSharedWikiBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetUserProfileBinding;
import com.quaranix.messenger.android.databinding.BurgerMenuItemViewContentBinding;
import com.quaranix.messenger.android.databinding.ActivityAboutBinding;
import com.quaranix.messenger.android.databinding.ReplyingToMessageViewContentBinding;
import com.quaranix.messenger.android.databinding.ViewSearchFiltersGroupSeparatorBinding;
import com.quaranix.messenger.android.databinding.AdapterItemCommentAttachmentImageBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchTimelinePostBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetVideoBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSearchFilterBinding;
import com.quaranix.messenger.android.databinding.FragmentGlobalSearchBinding;
import com.quaranix.messenger.android.databinding.FragmentPasswordBinding;
import com.quaranix.messenger.android.databinding.ItemCommunityBinding;
import com.quaranix.messenger.android.databinding.ViewGrayListSeparatorBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineSharedEventBinding;
import com.quaranix.messenger.android.databinding.ActivityFeedbackCultureCardsBinding;
import com.quaranix.messenger.android.databinding.ActivitySecurityBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineStoryPostBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetWikiArticleBinding;
import com.quaranix.messenger.android.databinding.ChatBoxViewBinding;
import com.quaranix.messenger.android.databinding.ActivityBiometricBlockedBinding2;
import com.quaranix.messenger.android.databinding.ScrollToUnreadMessageViewBinding;
import com.quaranix.messenger.android.databinding.ViewSearchToolbarBinding;
import com.quaranix.messenger.android.databinding.AdapterItemCommentBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchUserBinding;
import com.quaranix.messenger.android.databinding.AdapterItemImageUploadBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSearchResultBinding;
import com.quaranix.messenger.android.databinding.FragmentHomeChannelsBinding;
import com.quaranix.messenger.android.databinding.FragmentSearchBinding;
import com.quaranix.messenger.android.databinding.ItemImageGroupPreviewBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineSharedPageBinding;
import com.quaranix.messenger.android.databinding.ActivityFileDetailsBinding;
import com.quaranix.messenger.android.databinding.ActivitySettingsBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetBlogArticleBinding;
import com.quaranix.messenger.android.databinding.CreateSingleChannelFragmentBinding;
import com.quaranix.messenger.android.databinding.SettingScreenItemViewContentBinding;
import com.quaranix.messenger.android.databinding.ViewImageGroupBinding;
import com.quaranix.messenger.android.databinding.AdapterItemContactBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetBinding;
import com.quaranix.messenger.android.databinding.AdapterItemLanguageBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSelectableContactBinding;
import com.quaranix.messenger.android.databinding.AdapterStoryPostDetailsContentBinding;
import com.quaranix.messenger.android.databinding.FragmentHomeContactsBinding;
import com.quaranix.messenger.android.databinding.ActivityChannelAttachmentsBinding;
import com.quaranix.messenger.android.databinding.FragmentSearchFilterBinding;
import com.quaranix.messenger.android.databinding.ItemShareAsProfilePictureBinding;
import com.quaranix.messenger.android.databinding.ViewStoryConfirmedBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineSharedPostBinding;
import com.quaranix.messenger.android.databinding.ActivityShareReceiverBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetBookmarkingBinding;
import com.quaranix.messenger.android.databinding.ExpandableChatImageButtonsLayoutBinding;
import com.quaranix.messenger.android.databinding.UserDetailsHeaderViewContentBinding;
import com.quaranix.messenger.android.databinding.ViewItemChannelFilesDocumentBinding;
import com.quaranix.messenger.android.databinding.ActivityGlobalSearchBinding;
import com.quaranix.messenger.android.databinding.AdapterItemDocumentsAppFileBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetButtonBinding;
import com.quaranix.messenger.android.databinding.AdapterItemLatestFilesBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSelectedContactBinding;
import com.quaranix.messenger.android.databinding.BottomSheetAppLockOptionsBinding;
import com.quaranix.messenger.android.databinding.FragmentHomeFeedsBinding;
import com.quaranix.messenger.android.databinding.ActivityChannelBinding;
import com.quaranix.messenger.android.databinding.FragmentSecurityBinding2;
import com.quaranix.messenger.android.databinding.ItemTargetsBottomSheetBinding;
import com.quaranix.messenger.android.databinding.ViewStoryConfirmedDarkBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineSharedWikiBinding;
import com.quaranix.messenger.android.databinding.ActivityTermsOfUseBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetDownloadsBinding;
import com.quaranix.messenger.android.databinding.FragmentAllAppsBinding;
import com.quaranix.messenger.android.databinding.ViewAppsGroupSeparatorBinding;
import com.quaranix.messenger.android.databinding.ViewItemChannelFilesImageBinding;
import com.quaranix.messenger.android.databinding.TimelineFooterBinding;
import com.quaranix.messenger.android.databinding.ActivityGroupNameBinding2;
import com.quaranix.messenger.android.databinding.AdapterItemDownloadsBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetCalloutBinding;
import com.quaranix.messenger.android.databinding.AdapterItemLatestWikiArticlesBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSelectedSearchFiltersBinding;
import com.quaranix.messenger.android.databinding.BottomSheetCallContactBinding;
import com.quaranix.messenger.android.databinding.FragmentHomeNewsBinding;
import com.quaranix.messenger.android.databinding.ActivityChannelDetailsBinding;
import com.quaranix.messenger.android.databinding.ItemUserReactionBinding;
import com.quaranix.messenger.android.databinding.ViewStoryHeaderBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineSocialComponentsBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetLatestFilesBinding;
import com.quaranix.messenger.android.databinding.FragmentTimelineBinding2;
import com.quaranix.messenger.android.databinding.ViewAttachmentPreviewDocBinding;
import com.quaranix.messenger.android.databinding.ViewLinkPreviewBinding;
import com.quaranix.messenger.android.databinding.IncludedAvatarBinding;
import com.quaranix.messenger.android.databinding.ActivityHomeBinding;
import com.quaranix.messenger.android.databinding.ActivityWebLoginBinding2;
import com.quaranix.messenger.android.databinding.AdapterItemFeedbackCardBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetDividerBinding;
import com.quaranix.messenger.android.databinding.AdapterItemLinkPreviewBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSharedPageCommunityBinding;
import com.quaranix.messenger.android.databinding.BottomSheetChannelContactBinding;
import com.quaranix.messenger.android.databinding.FragmentCommentsBinding;
import com.quaranix.messenger.android.databinding.FragmentHomeNotificationsBinding2;
import com.quaranix.messenger.android.databinding.ActivityChannelGroupDetailsBinding;
import com.quaranix.messenger.android.databinding.ViewStoryPostDetailsContainerBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineStickyHeaderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetLatestWikisBinding;
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsPostBinding;
import com.quaranix.messenger.android.databinding.ManageGroupChannelBaseFragmentBinding;
import com.quaranix.messenger.android.databinding.ViewAttachmentPreviewImageBinding;
import com.quaranix.messenger.android.databinding.ViewMessageDateHeaderBinding;
import com.quaranix.messenger.android.databinding.ActivityLanguageBinding;
import com.quaranix.messenger.android.databinding.AdapterBookmarkWidgetItemViewBinding;
import com.quaranix.messenger.android.databinding.AdapterItemFileUploadBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetHeadlineBinding;
import com.quaranix.messenger.android.databinding.AdapterItemNewColleagueBinding;
import com.quaranix.messenger.android.databinding.BottomSheetEditAvatarOrCoverLayoutBinding;
import com.quaranix.messenger.android.databinding.FragmentHomepageBinding2;
import com.quaranix.messenger.android.databinding.ActivityCommunitiesListBinding;
import com.quaranix.messenger.android.databinding.ContactAvatarBinding;
import com.quaranix.messenger.android.databinding.ViewStoryToBeConfirmedBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineStoryPostBinding;
import com.quaranix.messenger.android.databinding.AdapterItemSurveyBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetMediaBinding;
import com.quaranix.messenger.android.databinding.FragmentCommunityInfoBinding;
import com.quaranix.messenger.android.databinding.MenuScreenBottomViewContentBinding;
import com.quaranix.messenger.android.databinding.ViewAvatarBinding;
import com.quaranix.messenger.android.databinding.ViewNewColleaguesBinding;
import com.quaranix.messenger.android.databinding.AdapterContactPhoneNumberItemViewBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchArticleBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetImageBinding;
import com.quaranix.messenger.android.databinding.AdapterItemNewsBinding;
import com.quaranix.messenger.android.databinding.BottomSheetEditCommentBinding;
import com.quaranix.messenger.android.databinding.FragmentMenuNavigationsBinding;
import com.quaranix.messenger.android.databinding.ActivityCommunityDetailsBinding;
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsSharedPostBinding;
import com.quaranix.messenger.android.databinding.WikiArticleItemViewBinding;
import com.quaranix.messenger.android.databinding.ArticleFooterBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetPluginBinding;
import com.quaranix.messenger.android.databinding.MenuScreenItemViewContentBinding;
import com.quaranix.messenger.android.databinding.ViewContactDetailsFieldBinding;
import com.quaranix.messenger.android.databinding.ViewTagBinding;
import com.quaranix.messenger.android.databinding.ActivityEvtaRiaBinding;
import com.quaranix.messenger.android.databinding.AdapterItemAllAppsBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchEventBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetLatestBlogBinding;
import com.quaranix.messenger.android.databinding.AdapterItemNewsContentBinding;
import com.quaranix.messenger.android.databinding.BottomSheetEventReplyBinding;
import com.quaranix.messenger.android.databinding.FragmentContactDetailsBinding;
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding;
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsSharedWikiBinding;
import com.quaranix.messenger.android.databinding.ViewPodcastStatusLayoutBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineCreateItemBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetPollBinding;
import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding;
import com.quaranix.messenger.android.databinding.ViewCustomExpandableImageButtonBinding;
import com.quaranix.messenger.android.databinding.IncludedReactionsBinder;
import com.quaranix.messenger.android.databinding.ActivityEvtaRiaDetailBinding3;
import com.quaranix.messenger.android.databinding.AdapterItemAttachmentPreviewBinding;
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchFileBinding;
import com.quaranix.messenger.android.databinding.AdapterItemHomepageWidgetPlaceHolderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemNotificationBinding;
import com.quaranix.messenger.android.databinding.FragmentContentAppBinding;
import com.quaranix.messenger.android.databinding.FragmentTimelineDetailsStoryPostBinding;
import com.quaranix.messenger.android.databinding.IncludedStoryHeaderBinding;
import com.quaranix.messenger.android.databinding.ViewTimelineHeaderBinding;
import com.quaranix.messenger.android.databinding.AdapterItemTimelineShareBlogBinding;
import com.quaranix.messenger.android.databinding.AdapterItemWidgetRecommendedBlogArticleBinding;
import com.quaranix.messenger.android.databinding.BottomSheetReactionsListBinding;
import com.quaranix.messenger.android.databinding.FragmentOnBoardingDomainInputBinding;
import com.quaranix.messenger.android.databinding.ActivityCreateTimelineItemBinding;
import com.quaranix.messenger.android.databinding.ViewCustomInputBoxBinding;
import com.quaranix.messenger.android.databinding.ViewReactionsCommentsCountBinding;

import com.quaranix.messenger.android.databinding.DataBinderMapper;
import com.quaranix.messenger.android.databinding.TimelineFragmentBinding;

/**
 * All members apart from the two getDataBinder overrides and collectDependencies are static, and
 * the only field is the static table, so an instance keeps no state of its own and one instance
 * can serve any number of lookups. The results come in three kinds: an unknown layout id gives
 * null, while a known id with a missing tag throws RuntimeException and a known id with a
 * different tag throws IllegalArgumentException. A caller can therefore tell "not a layout of this
 * mapper" apart from "this mapper's layout, but the wrong root view". The only supertype method
 * shown as a dependency is collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps each layout resource to the 1-based index used by the lookups below.
    public static final SparseIntArray layoutIdCodes = new SparseIntArray(201);
    static {
        // The indices run 1 to 201 with no gaps and are sorted by layout name. getDataBinder
        // relies on both facts: index i is routed to group (i - 1) / 50, and each group method has
        // one case per index in its range. Zero is never stored as a value. That matters because
        // SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats any
        // result not above 0 as an unknown layout. If a new layout is given an index, the range
        // method that this formula selects needs a case for it, or the lookup falls through to
        // null.
        layoutIdCodes.put(R.layout.about_screen_item_view_content, 1);
        layoutIdCodes.put(R.layout.about_screen_item_view_switch, 2);
        layoutIdCodes.put(R.layout.activity_about, 3);
        layoutIdCodes.put(R.layout.activity_biometric_blocked, 4);
        layoutIdCodes.put(R.layout.activity_channel, 5);
        layoutIdCodes.put(R.layout.activity_channel_attachments, 6);
        layoutIdCodes.put(R.layout.activity_channel_details, 7);
        layoutIdCodes.put(R.layout.activity_channel_group_details, 8);
        layoutIdCodes.put(R.layout.activity_communities_list, 9);
        layoutIdCodes.put(R.layout.activity_community_details, 10);
        layoutIdCodes.put(R.layout.activity_contact_details, 11);
        layoutIdCodes.put(R.layout.activity_create_timeline_item, 12);
        layoutIdCodes.put(R.layout.activity_document_app, 13);
        layoutIdCodes.put(R.layout.activity_enforce_app_update, 14);
        layoutIdCodes.put(R.layout.activity_event_details, 15);
        layoutIdCodes.put(R.layout.activity_feedback_culture_cards, 16);
        layoutIdCodes.put(R.layout.activity_file_details, 17);
        layoutIdCodes.put(R.layout.activity_global_search, 18);
        layoutIdCodes.put(R.layout.activity_group_name, 19);
        layoutIdCodes.put(R.layout.activity_home, 20);
        layoutIdCodes.put(R.layout.activity_language, 21);
        layoutIdCodes.put(R.layout.activity_page_subscription, 22);
        layoutIdCodes.put(R.layout.activity_page_subscription_detail, 23);
        layoutIdCodes.put(R.layout.activity_photo_detail, 24);
        layoutIdCodes.put(R.layout.activity_report_item, 25);
        layoutIdCodes.put(R.layout.activity_search, 26);
        layoutIdCodes.put(R.layout.activity_security, 27);
        layoutIdCodes.put(R.layout.activity_settings, 28);
        layoutIdCodes.put(R.layout.activity_share_receiver, 29);
        layoutIdCodes.put(R.layout.activity_terms_of_use, 30);
        layoutIdCodes.put(R.layout.activity_web_login, 31);
        layoutIdCodes.put(R.layout.adapter_bookmark_widget_item_view, 32);
        layoutIdCodes.put(R.layout.adapter_contact_phone_number_item_view, 33);
        layoutIdCodes.put(R.layout.adapter_item_all_apps, 34);
        layoutIdCodes.put(R.layout.adapter_item_attachment_preview, 35);
        layoutIdCodes.put(R.layout.adapter_item_auth_provider, 36);
        layoutIdCodes.put(R.layout.adapter_item_channel_member, 37);
        layoutIdCodes.put(R.layout.adapter_item_comment, 38);
        layoutIdCodes.put(R.layout.adapter_item_comment_attachment_doc, 39);
        layoutIdCodes.put(R.layout.adapter_item_comment_attachment_image, 40);
        layoutIdCodes.put(R.layout.adapter_item_contact, 41);
        layoutIdCodes.put(R.layout.adapter_item_documents_app_file, 42);
        layoutIdCodes.put(R.layout.adapter_item_downloads, 43);
        layoutIdCodes.put(R.layout.adapter_item_feedback_card, 44);
        layoutIdCodes.put(R.layout.adapter_item_file_upload, 45);
        layoutIdCodes.put(R.layout.adapter_item_global_search_article, 46);
        layoutIdCodes.put(R.layout.adapter_item_global_search_event, 47);
        layoutIdCodes.put(R.layout.adapter_item_global_search_file, 48);
        layoutIdCodes.put(R.layout.adapter_item_global_search_footer, 49);
        layoutIdCodes.put(R.layout.adapter_item_global_search_header, 50);
        // Index 51 is the first index of the second group: (51 - 1) / 50 = 1, so getDataBinder
        // sends it to bindSecondLayouts. Index 50 on the line above gives 49 / 50 = 0 under
        // integer division and stays with bindFirstLayouts. Moving an entry across this boundary
        // by renumbering means moving its case to the other range method as well.
        layoutIdCodes.put(R.layout.adapter_item_global_search_sender, 51);
        layoutIdCodes.put(R.layout.adapter_item_global_search_timeline_post, 52);
        layoutIdCodes.put(R.layout.adapter_item_global_search_user, 53);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget, 54);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_button, 55);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_callout, 56);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_divider, 57);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_headline, 58);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_image, 59);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_latest_blog, 60);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_place_holder, 61);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_teaser, 62);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_teaser_slide, 63);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_text, 64);
        layoutIdCodes.put(R.layout.adapter_item_homepage_widget_video, 65);
        layoutIdCodes.put(R.layout.adapter_item_image_upload, 66);
        layoutIdCodes.put(R.layout.adapter_item_language, 67);
        layoutIdCodes.put(R.layout.adapter_item_latest_files, 68);
        layoutIdCodes.put(R.layout.adapter_item_latest_wiki_articles, 69);
        layoutIdCodes.put(R.layout.adapter_item_link_preview, 70);
        layoutIdCodes.put(R.layout.adapter_item_new_colleague, 71);
        layoutIdCodes.put(R.layout.adapter_item_news, 72);
        layoutIdCodes.put(R.layout.adapter_item_news_content, 73);
        layoutIdCodes.put(R.layout.adapter_item_notification, 74);
        layoutIdCodes.put(R.layout.adapter_item_page, 75);
        layoutIdCodes.put(R.layout.adapter_item_photo_details, 76);
        layoutIdCodes.put(R.layout.adapter_item_poll_answer, 77);
        layoutIdCodes.put(R.layout.adapter_item_search_filter, 78);
        layoutIdCodes.put(R.layout.adapter_item_search_result, 79);
        layoutIdCodes.put(R.layout.adapter_item_selectable_contact, 80);
        layoutIdCodes.put(R.layout.adapter_item_selected_contact, 81);
        layoutIdCodes.put(R.layout.adapter_item_selected_search_filters, 82);
        layoutIdCodes.put(R.layout.adapter_item_shared_page_community, 83);
        layoutIdCodes.put(R.layout.adapter_item_survey, 84);
        layoutIdCodes.put(R.layout.adapter_item_timeline, 85);
        layoutIdCodes.put(R.layout.adapter_item_timeline_create_item, 86);
        layoutIdCodes.put(R.layout.adapter_item_timeline_share_blog, 87);
        layoutIdCodes.put(R.layout.adapter_item_timeline_share_post, 88);
        layoutIdCodes.put(R.layout.adapter_item_timeline_shared_event, 89);
        layoutIdCodes.put(R.layout.adapter_item_timeline_shared_wiki, 90);
        layoutIdCodes.put(R.layout.adapter_item_timeline_story_post, 91);
        layoutIdCodes.put(R.layout.adapter_item_widget_blog_article, 92);
        layoutIdCodes.put(R.layout.adapter_item_widget_bookmarking, 93);
        layoutIdCodes.put(R.layout.adapter_item_widget_downloads, 94);
        layoutIdCodes.put(R.layout.adapter_item_widget_latest_files, 95);
        layoutIdCodes.put(R.layout.adapter_item_widget_latest_wikis, 96);
        layoutIdCodes.put(R.layout.adapter_item_widget_media, 97);
        layoutIdCodes.put(R.layout.adapter_item_widget_plugin, 98);
        layoutIdCodes.put(R.layout.adapter_item_widget_poll, 99);
        // Index 100 is the last index of the second group, since (100 - 1) / 50 = 1. Index 101 on
        // the next line gives 100 / 50 = 2 and is handled by bindThirdLayouts, so
        // adapter_item_widget_recommended_blog_article and adapter_item_widget_rte sit in
        // different methods even though their entries are next to each other.
        layoutIdCodes.put(R.layout.adapter_item_widget_recommended_blog_article, 100);
        layoutIdCodes.put(R.layout.adapter_item_widget_rte, 101);
        layoutIdCodes.put(R.layout.adapter_item_widget_single_file, 102);
        layoutIdCodes.put(R.layout.adapter_item_widget_user_profile, 103);
        layoutIdCodes.put(R.layout.adapter_item_widget_wiki_article, 104);
        layoutIdCodes.put(R.layout.adapter_story_post_details_content, 105);
        layoutIdCodes.put(R.layout.bottom_sheet_app_lock_options, 106);
        layoutIdCodes.put(R.layout.bottom_sheet_call_contact, 107);
        layoutIdCodes.put(R.layout.bottom_sheet_channel_contact, 108);
        layoutIdCodes.put(R.layout.bottom_sheet_edit_avatar_or_cover_layout, 109);
        layoutIdCodes.put(R.layout.bottom_sheet_edit_comment, 110);
        layoutIdCodes.put(R.layout.bottom_sheet_event_reply, 111);
        layoutIdCodes.put(R.layout.bottom_sheet_reactions_list, 112);
        layoutIdCodes.put(R.layout.bottom_sheet_target_post_list, 113);
        layoutIdCodes.put(R.layout.bottom_sheet_timeline_item, 114);
        layoutIdCodes.put(R.layout.burger_menu_item_view_content, 115);
        layoutIdCodes.put(R.layout.chat_box_view, 116);
        layoutIdCodes.put(R.layout.create_single_channel_fragment, 117);
        layoutIdCodes.put(R.layout.expandable_chat_image_buttons_layout, 118);
        layoutIdCodes.put(R.layout.fragment_all_apps, 119);
        layoutIdCodes.put(R.layout.fragment_comments, 120);
        layoutIdCodes.put(R.layout.fragment_community_info, 121);
        layoutIdCodes.put(R.layout.fragment_contact_details, 122);
        layoutIdCodes.put(R.layout.fragment_content_app, 123);
        layoutIdCodes.put(R.layout.fragment_documents_app, 124);
        layoutIdCodes.put(R.layout.fragment_event_info, 125);
        layoutIdCodes.put(R.layout.fragment_global_search, 126);
        layoutIdCodes.put(R.layout.fragment_home_channels, 127);
        layoutIdCodes.put(R.layout.fragment_home_contacts, 128);
        layoutIdCodes.put(R.layout.fragment_home_feeds, 129);
        layoutIdCodes.put(R.layout.fragment_home_news, 130);
        layoutIdCodes.put(R.layout.fragment_home_notifications, 131);
        layoutIdCodes.put(R.layout.fragment_homepage, 132);
        layoutIdCodes.put(R.layout.fragment_menu_navigations, 133);
        layoutIdCodes.put(R.layout.fragment_on_boarding_change_password, 134);
        layoutIdCodes.put(R.layout.fragment_on_boarding_domain_input, 135);
        layoutIdCodes.put(R.layout.fragment_on_boarding_login, 136);
        layoutIdCodes.put(R.layout.fragment_on_boarding_welcome, 137);
        layoutIdCodes.put(R.layout.fragment_password, 138);
        layoutIdCodes.put(R.layout.fragment_search, 139);
        layoutIdCodes.put(R.layout.fragment_search_filter, 140);
        layoutIdCodes.put(R.layout.fragment_security, 141);
        layoutIdCodes.put(R.layout.fragment_timeline, 142);
        layoutIdCodes.put(R.layout.fragment_timeline_details_post, 143);
        layoutIdCodes.put(R.layout.fragment_timeline_details_shared_post, 144);
        layoutIdCodes.put(R.layout.fragment_timeline_details_shared_wiki, 145);
        layoutIdCodes.put(R.layout.fragment_timeline_details_story_post, 146);
        layoutIdCodes.put(R.layout.fragment_wiki_app, 147);
        layoutIdCodes.put(R.layout.fragment_wiki_details, 148);
        layoutIdCodes.put(R.layout.item_community, 149);
        // Index 150 closes the third group, since 149 / 50 = 2. Index 151 gives 150 / 50 = 3 and
        // starts bindFourthLayouts, which is private, unlike the first three range methods.
        layoutIdCodes.put(R.layout.item_image_group_preview, 150);
        layoutIdCodes.put(R.layout.item_share_as_profile_picture, 151);
        layoutIdCodes.put(R.layout.item_targets_bottom_sheet, 152);
        layoutIdCodes.put(R.layout.item_user_reaction, 153);
        layoutIdCodes.put(R.layout.manage_group_channel_base_fragment, 154);
        layoutIdCodes.put(R.layout.menu_screen_bottom_view_content, 155);
        layoutIdCodes.put(R.layout.menu_screen_item_view_content, 156);
        layoutIdCodes.put(R.layout.page_info_fragment, 157);
        layoutIdCodes.put(R.layout.replying_to_message_view_content, 158);
        layoutIdCodes.put(R.layout.scroll_to_unread_message_view, 159);
        layoutIdCodes.put(R.layout.setting_screen_item_view_content, 160);
        layoutIdCodes.put(R.layout.user_details_header_view_content, 161);
        layoutIdCodes.put(R.layout.view_apps_group_separator, 162);
        layoutIdCodes.put(R.layout.view_attachment_preview_doc, 163);
        layoutIdCodes.put(R.layout.view_attachment_preview_image, 164);
        layoutIdCodes.put(R.layout.view_avatar, 165);
        layoutIdCodes.put(R.layout.view_contact_details_field, 166);
        layoutIdCodes.put(R.layout.view_custom_expandable_image_button, 167);
        layoutIdCodes.put(R.layout.view_custom_input_box, 168);
        layoutIdCodes.put(R.layout.view_disabled_commenting_message, 169);
        layoutIdCodes.put(R.layout.view_divider, 170);
        layoutIdCodes.put(R.layout.view_gray_list_separator, 171);
        layoutIdCodes.put(R.layout.view_image_group, 172);
        layoutIdCodes.put(R.layout.view_item_channel_files_document, 173);
        layoutIdCodes.put(R.layout.view_item_channel_files_image, 174);
        layoutIdCodes.put(R.layout.view_link_preview, 175);
        layoutIdCodes.put(R.layout.view_message_date_header, 176);
        layoutIdCodes.put(R.layout.view_new_colleagues, 177);
        layoutIdCodes.put(R.layout.view_podcast_status_layout, 178);
        layoutIdCodes.put(R.layout.view_reactions_comments_count, 179);
        layoutIdCodes.put(R.layout.view_row_image_group, 180);
        layoutIdCodes.put(R.layout.view_scroll_to_bottom, 181);
        layoutIdCodes.put(R.layout.view_search_filters_group_separator, 182);
        layoutIdCodes.put(R.layout.view_search_toolbar, 183);
        layoutIdCodes.put(R.layout.view_story_confirmed, 184);
        layoutIdCodes.put(R.layout.view_story_confirmed_dark, 185);
        layoutIdCodes.put(R.layout.view_story_header, 186);
        layoutIdCodes.put(R.layout.view_story_post_details_container, 187);
        layoutIdCodes.put(R.layout.view_story_to_be_confirmed, 188);
        layoutIdCodes.put(R.layout.view_tag, 189);
        layoutIdCodes.put(R.layout.view_timeline_header, 190);
        layoutIdCodes.put(R.layout.view_timeline_post, 191);
        layoutIdCodes.put(R.layout.view_timeline_removed_by_admin, 192);
        layoutIdCodes.put(R.layout.view_timeline_reported_under_review, 193);
        layoutIdCodes.put(R.layout.view_timeline_shared_event, 194);
        layoutIdCodes.put(R.layout.view_timeline_shared_page, 195);
        layoutIdCodes.put(R.layout.view_timeline_shared_post, 196);
        layoutIdCodes.put(R.layout.view_timeline_shared_wiki, 197);
        layoutIdCodes.put(R.layout.view_timeline_social_components, 198);
        layoutIdCodes.put(R.layout.view_timeline_sticky_header, 199);
        layoutIdCodes.put(R.layout.view_timeline_story_post, 200);
        // 201 is the highest index and the only one in the fifth group: (201 - 1) / 50 = 4. The
        // capacity of 201 passed to the SparseIntArray constructor equals the number of put calls
        // in this block. A put for a layout id that is already present would replace its index
        // instead of adding a row.
        layoutIdCodes.put(R.layout.wiki_article_item_view, 201);
    }

    /**
     * Handles indices 1 to 50. For each index in that range the method either returns a binding or
     * throws IllegalArgumentException when the tag is not the one accepted string. For any other
     * index the switch matches nothing and the method returns null. It is public and does not
     * itself reject a null tag. Called directly with null, every equals check is false, so an
     * in-range index throws with a message ending "Received: null". Through getDataBinder that
     * cannot happen, because a null tag is rejected there first.
     */
    public static TimelineFragmentBinding bindFirstLayouts(View view, int layoutId, Object tag) {
        // Each index from 1 to 50 has a case here. Control leaves the switch only for an index
        // outside that range, because each case ends in a return or a throw.
        switch(layoutId) {
        // Short form: once the tag matches, the binding's single-View constructor gets the whole
        // root view and does the rest. Most indices in all five range methods use this form. The
        // others, such as index 6 below, assemble the binding in place from mapBindings slots.
        case 1:
            // The literal is the receiver of equals, so a tag that is not a String, or is null,
            // just compares false and leads to the throw, with no NullPointerException or
            // ClassCastException. Only the exact text with the "_0" suffix is accepted. A tag with
            // any other suffix for the same layout name fails as well.
            if ("layout/about_screen_item_view_content_0".equals(tag)) {
                return new AboutScreenItemViewContentBinding(view);
            }
            // Reached only on a tag mismatch. Intrinsics.stringPlus appends the string form of the
            // received tag to the message. For example, a root tagged "layout/activity_about_0"
            // that reaches index 1 gives "The tag for about_screen_item_view_content is invalid.
            // Received: layout/activity_about_0", which points straight at a layout id that does
            // not match the view's actual layout.
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for about_screen_item_view_content is invalid. Received: ", tag));
        case 2:
            if ("layout/about_screen_item_view_switch_0".equals(tag)) {
                return new AboutScreenItemViewSwitchBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for about_screen_item_view_switch is invalid. Received: ", tag));
        case 3:
            if ("layout/activity_about_0".equals(tag)) {
                return new ActivityAboutBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_about is invalid. Received: ", tag));
        case 4:
            if ("layout/activity_biometric_blocked_0".equals(tag)) {
                // The binding class for activity_biometric_blocked is
                // ActivityBiometricBlockedBinding2. This case is where the layout and that class
                // are tied together, so a rename of the class has to be carried into this line.
                return new ActivityBiometricBlockedBinding2(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_biometric_blocked is invalid. Received: ", tag));
        case 5:
            if ("layout/activity_channel_0".equals(tag)) {
                return new ActivityChannelBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_channel is invalid. Received: ", tag));
        case 6: {
            // Expanded form: the tag test is inverted so that a mismatch throws first and the rest
            // of the block can assume the right layout. The binding is then built field by field
            // from the slot array. The same steps follow in the other expanded cases: map slots,
            // construct, set dirtyFlags, clear child tags, bind or link included parts, attach to
            // the root, invalidateAll, return.
            if (!"layout/activity_channel_attachments_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_channel_attachments is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityChannelAttachmentsBinding.VIEWS_WITH_IDS;
            // Passes 5 and reads slots 0 to 4 below. Keep the number passed and the highest index
            // read in step when the layout changes: reading index 5 from a five-element array
            // would throw ArrayIndexOutOfBoundsException. The third argument is null here, while
            // cases 11, 148, 194, 195, 197 and 198 pass their binding's INCLUDES table in that
            // position.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, ActivityChannelAttachmentsBinding.VIEWS_WITH_IDS);
            // Each slot is cast to the widget type the constructor expects. A slot holding another
            // type throws ClassCastException at this cast, while an empty slot casts to null
            // without error and reaches the constructor as null.
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            TextView titleText = (TextView) bindings[2];
            RecyclerViewSupportingEmptyState attachmentsList = (RecyclerViewSupportingEmptyState) bindings[4];
            // The constructor takes null first, then the root view, then the fields in its own
            // parameter order. The locals are read out of slot order (1, 0, 2, 4) so that they
            // line up with those parameters, so an edit has to follow the constructor signature
            // rather than the slot numbers.
            ActivityChannelAttachmentsBinding binding = new ActivityChannelAttachmentsBinding(null, view, appBarLayout, coordinatorLayout, titleText, attachmentsList);
            // -1L has all 64 bits set, so dirtyFlags starts with every bit on before invalidateAll
            // runs. Each expanded case in this class sets the same value at the same point, right
            // after construction.
            binding.dirtyFlags = -1L;
            // View.setTag(Object) clears only the plain tag of the views the binding exposes. The
            // keyed tag stored below with setTag(R.id.dataBinding, binding) is a separate slot on
            // the View that this call does not touch. In this case three fields have their plain
            // tags cleared, and the RecyclerViewSupportingEmptyState in slot 4 is left as it is.
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            binding.titleText.setTag(null);
            // Slot 3 is not passed to the constructor. When it holds an object it is cast to View
            // and handed to AboutBinding.bind. When the slot is empty the null check skips the
            // call, so a layout variant without that view still produces a binding.
            Object includedView = bindings[3];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            // Attaches the finished binding to the root view under the R.id.dataBinding key. This
            // happens after the child tags are cleared and before invalidateAll, and the expanded
            // cases keep that order.
            view.setTag(R.id.dataBinding, binding);
            // invalidateAll is the last call before the return. By then the binding is
            // constructed, its dirtyFlags are set, its child tags are cleared and it is attached
            // to the root, and the caller receives it only after this call has finished.
            binding.invalidateAll();
            return binding;
        }
        case 7:
            if ("layout/activity_channel_details_0".equals(tag)) {
                return new ActivityChannelDetailsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_channel_details is invalid. Received: ", tag));
        case 8: {
            if (!"layout/activity_channel_group_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_channel_group_details is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityChannelGroupDetailsBinding.VIEWS_WITH_IDS;
            // Passes 8 and reads slots 0 to 7. As in case 6, slot 3 is the included view that is
            // given to AboutBinding.bind rather than to the constructor, and no include table is
            // passed.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 8, null, ActivityChannelGroupDetailsBinding.VIEWS_WITH_IDS);
            FloatingActionButton actionButton = (FloatingActionButton) bindings[7];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView titleText = (TextView) bindings[2];
            TextView listTitleText = (TextView) bindings[5];
            RecyclerView recyclerView = (RecyclerView) bindings[6];
            TextInputEditText nameInput = (TextInputEditText) bindings[4];
            TextInputLayout nameInputLayout = (TextInputLayout) bindings[1];
            // Seven widgets are taken in constructor order, while the slots are read as 7, 0, 2,
            // 5, 6, 4, 1. When a slot moves in the layout, change the index in the matching local
            // above and leave this argument list as it is.
            ActivityChannelGroupDetailsBinding binding = new ActivityChannelGroupDetailsBinding(null, view, actionButton, rootLayout, titleText, listTitleText, recyclerView, nameInput, nameInputLayout);
            binding.dirtyFlags = -1L;
            // Only rootLayout, titleText and nameInputLayout have their plain tags cleared here.
            // The button, list title, list and input field keep whatever plain tag they have.
            binding.rootLayout.setTag(null);
            binding.titleText.setTag(null);
            binding.nameInputLayout.setTag(null);
            Object includedView = bindings[3];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 9: {
            if (!"layout/activity_communities_list_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_communities_list is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityCommunitiesListBinding.VIEWS_WITH_IDS;
            // Same shape as case 6 with 5 slots: app bar at 1, coordinator at 0, TabLayout at 3
            // and ViewPager2 at 4. The included view is slot 2, bound through AboutBinding.bind
            // after the two tag clears.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, ActivityCommunitiesListBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            TabLayout tabLayout = (TabLayout) bindings[3];
            ViewPager2 viewPager = (ViewPager2) bindings[4];
            ActivityCommunitiesListBinding binding = new ActivityCommunitiesListBinding(null, view, appBarLayout, coordinatorLayout, tabLayout, viewPager);
            binding.dirtyFlags = -1L;
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            Object includedView = bindings[2];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 10: {
            if (!"layout/activity_community_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_community_details is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityCommunityDetailsBinding.VIEWS_WITH_IDS;
            // Passes 13 and reads slots 0 to 12. No slot in this case is handed to
            // AboutBinding.bind and no include table is passed, so the only extra step after
            // construction is clearing the coordinator's plain tag.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 13, null, ActivityCommunityDetailsBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            AppCompatImageView coverImage = (AppCompatImageView) bindings[4];
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            FrameLayout contentContainer = (FrameLayout) bindings[10];
            TextView nameText = (TextView) bindings[5];
            RowImageGroupView memberImages = (RowImageGroupView) bindings[6];
            TextView membersText = (TextView) bindings[8];
            TextView descriptionText = (TextView) bindings[7];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[3];
            FrameLayout overlayContainer = (FrameLayout) bindings[11];
            TextView overlayText = (TextView) bindings[12];
            Toolbar toolbar = (Toolbar) bindings[9];
            // RowImageGroupView from this app's views package comes from slot 6 and is passed
            // between the name text and the members text, following the constructor's parameter
            // order.
            ActivityCommunityDetailsBinding binding = new ActivityCommunityDetailsBinding(null, view, coverImage, collapsingToolbarLayout, coordinatorLayout, contentContainer, nameText, memberImages, membersText, descriptionText, overlayContainer, overlayText, toolbar);
            binding.dirtyFlags = -1L;
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 11: {
            if (!"layout/activity_contact_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_contact_details is invalid. Received: ", tag));
            }
            Object includes = ActivityContactDetailsBinding.INCLUDES;
            // Passes 24 and reads slots 0 to 23, and this time the binding's INCLUDES table goes
            // in as the third argument. That matches the fact that slot 7 is read below as a
            // ContactAvatarBinding, a binding object, not a View. The other cases that read
            // binding objects from slots also pass their own INCLUDES.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 24, ActivityContactDetailsBinding.INCLUDES, ActivityContactDetailsBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[8];
            FrameLayout avatarContainer = (FrameLayout) bindings[1];
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[9];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            View dividerView = (View) bindings[13];
            AppCompatImageView coverImage = (AppCompatImageView) bindings[11];
            View coverOverlay = (View) bindings[12];
            MaterialTextView firstDetailText = (MaterialTextView) bindings[6];
            MaterialTextView secondDetailText = (MaterialTextView) bindings[4];
            MaterialTextView thirdDetailText = (MaterialTextView) bindings[3];
            MaterialTextView extraDetailText = (MaterialTextView) bindings[21];
            MaterialTextView fourthDetailText = (MaterialTextView) bindings[5];
            FlexboxLayout actionsLayout = (FlexboxLayout) bindings[20];
            // Slot 7 holds a nested binding rather than a widget. It is passed to the outer
            // constructor and then linked back to the outer binding after construction.
            ContactAvatarBinding contactAvatar = (ContactAvatarBinding) bindings[7];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[10];
            AppCompatImageView secondaryIcon = (AppCompatImageView) bindings[15];
            FrameLayout iconContainer = (FrameLayout) bindings[14];
            AppCompatImageView actionIcon = (AppCompatImageView) bindings[16];
            TextView actionText = (TextView) bindings[19];
            Toolbar toolbar = (Toolbar) bindings[22];
            FlexboxLayout secondaryActionsLayout = (FlexboxLayout) bindings[17];
            TextView titleText = (TextView) bindings[2];
            FrameLayout fieldsContainer = (FrameLayout) bindings[23];
            TextView labelText = (TextView) bindings[18];
            // Twenty-one fields follow the null and the root view, in constructor order. Editing a
            // slot index means changing only the matching local, since this list follows the
            // constructor.
            ActivityContactDetailsBinding binding = new ActivityContactDetailsBinding(null, view, appBarLayout, avatarContainer, collapsingToolbarLayout, coordinatorLayout, coverImage, coverOverlay, firstDetailText, secondDetailText, thirdDetailText, extraDetailText, fourthDetailText, actionsLayout, contactAvatar, headerLayout, iconContainer, actionIcon, actionText, toolbar, titleText, fieldsContainer, labelText);
            binding.dirtyFlags = -1L;
            // Six views have their plain tags cleared here: the avatar container, the coordinator
            // and the four detail texts. titleText is cleared further down, after the nested
            // binding is linked.
            binding.avatarContainer.setTag(null);
            binding.coordinatorLayout.setTag(null);
            binding.firstDetailText.setTag(null);
            binding.secondDetailText.setTag(null);
            binding.thirdDetailText.setTag(null);
            binding.fourthDetailText.setTag(null);
            // The nested avatar binding is read back through the outer binding's contactAvatar
            // field, typed as the TimelineFragmentBinding base class, and its containingBinding is
            // set to the new outer binding. If slot 7 was empty, the field is null and the link is
            // skipped instead of throwing NullPointerException.
            TimelineFragmentBinding avatarBinding = binding.contactAvatar;
            if (avatarBinding != null) {
                avatarBinding.containingBinding = binding;
            }
            binding.titleText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 12:
            if ("layout/activity_create_timeline_item_0".equals(tag)) {
                return new ActivityCreateTimelineItemBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_create_timeline_item is invalid. Received: ", tag));
        case 13:
            if ("layout/activity_document_app_0".equals(tag)) {
                return new ActivityDocumentAppBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_document_app is invalid. Received: ", tag));
        case 14:
            if ("layout/activity_enforce_app_update_0".equals(tag)) {
                return new ActivityEnforceAppUpdateBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_enforce_app_update is invalid. Received: ", tag));
        case 15: {
            if (!"layout/activity_event_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_event_details is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityEventDetailsBinding.VIEWS_WITH_IDS;
            // Passes 19 and reads slots 0 to 18. No include table is passed and there is no
            // included view, so after construction only the root layout's plain tag is cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 19, null, ActivityEventDetailsBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
            CardView dateCard = (CardView) bindings[8];
            View bottomShade = (View) bindings[7];
            AppCompatImageView coverImage = (AppCompatImageView) bindings[5];
            View topShade = (View) bindings[6];
            TextView dateText = (TextView) bindings[10];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TabLayout tabLayout = (TabLayout) bindings[14];
            ViewPager2 viewPager = (ViewPager2) bindings[15];
            LinearLayout bottomLayout = (LinearLayout) bindings[16];
            LinearLayout tabsLayout = (LinearLayout) bindings[13];
            TextView titleText = (TextView) bindings[9];
            TextView subtitleText = (TextView) bindings[11];
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[3];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[4];
            TextView replyText = (TextView) bindings[17];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[1];
            AppCompatButton replyButton = (AppCompatButton) bindings[18];
            Toolbar toolbar = (Toolbar) bindings[12];
            // Sixteen widgets go to the constructor after the null and the root view, in the
            // constructor's order. The two CollapsingToolbarLayout and ConstraintLayout fields
            // come from slots 3 and 4.
            ActivityEventDetailsBinding binding = new ActivityEventDetailsBinding(null, view, appBarLayout, bottomShade, coverImage, topShade, dateText, rootLayout, tabLayout, viewPager, bottomLayout, titleText, collapsingToolbarLayout, headerLayout, replyText, replyButton, toolbar);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 16:
            if ("layout/activity_feedback_culture_cards_0".equals(tag)) {
                return new ActivityFeedbackCultureCardsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_feedback_culture_cards is invalid. Received: ", tag));
        case 17:
            if ("layout/activity_file_details_0".equals(tag)) {
                return new ActivityFileDetailsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_file_details is invalid. Received: ", tag));
        case 18:
            if ("layout/activity_global_search_0".equals(tag)) {
                return new ActivityGlobalSearchBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_global_search is invalid. Received: ", tag));
        case 19: {
            if (!"layout/activity_group_name_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_group_name is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityGroupNameBinding2.VIEWS_WITH_IDS;
            // Passes 7 and reads slots 0 to 6. The name input comes from slot 4 and is the first
            // field the constructor takes, ahead of the button from slot 6 and the app bar from
            // slot 1.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 7, null, ActivityGroupNameBinding2.VIEWS_WITH_IDS);
            TextInputEditText nameInput = (TextInputEditText) bindings[4];
            FloatingActionButton actionButton = (FloatingActionButton) bindings[6];
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            TextInputLayout nameInputLayout = (TextInputLayout) bindings[3];
            RecyclerView recyclerView = (RecyclerView) bindings[5];
            ActivityGroupNameBinding2 binding = new ActivityGroupNameBinding2(null, view, nameInput, actionButton, appBarLayout, coordinatorLayout, recyclerView);
            binding.dirtyFlags = -1L;
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            // Slot 2 is the included view in this layout. It goes to AboutBinding.bind after the
            // app bar and coordinator tags are cleared, and is skipped when the slot is empty.
            Object includedView = bindings[2];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 20:
            if ("layout/activity_home_0".equals(tag)) {
                return new ActivityHomeBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_home is invalid. Received: ", tag));
        case 21:
            if ("layout/activity_language_0".equals(tag)) {
                return new ActivityLanguageBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_language is invalid. Received: ", tag));
        case 22: {
            if (!"layout/activity_page_subscription_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_page_subscription is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityEvtaRiaBinding.VIEWS_WITH_IDS;
            // The layout activity_page_subscription maps to the class ActivityEvtaRiaBinding. The
            // layout and class names do not match, so when tracing this binding search for index
            // 22 or the class name rather than the layout name.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, ActivityEvtaRiaBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            TabLayout tabLayout = (TabLayout) bindings[3];
            ViewPager2 viewPager = (ViewPager2) bindings[4];
            ActivityEvtaRiaBinding binding = new ActivityEvtaRiaBinding(null, view, appBarLayout, coordinatorLayout, tabLayout, viewPager);
            binding.dirtyFlags = -1L;
            // Here the included view in slot 2 is bound before the app bar and coordinator tags
            // are cleared, the reverse of cases 6, 9 and 19. The shown steps do not read one
            // another's results.
            Object includedView = bindings[2];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 23: {
            if (!"layout/activity_page_subscription_detail_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_page_subscription_detail is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityEvtaRiaDetailBinding3.VIEWS_WITH_IDS;
            // Passes 17 and reads slots 0 to 16 for ActivityEvtaRiaDetailBinding3, the class this
            // mapper pairs with activity_page_subscription_detail. Only the coordinator's plain
            // tag is cleared afterwards.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 17, null, ActivityEvtaRiaDetailBinding3.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            TextView sectionText = (TextView) bindings[14];
            AppCompatImageView avatarImage = (AppCompatImageView) bindings[7];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            View bottomShade = (View) bindings[6];
            AppCompatImageView coverImage = (AppCompatImageView) bindings[4];
            View topShade = (View) bindings[5];
            TextView descriptionText = (TextView) bindings[10];
            FrameLayout actionContainer = (FrameLayout) bindings[12];
            LinearLayout contentLayout = (LinearLayout) bindings[13];
            TextView titleText = (TextView) bindings[8];
            TextView subtitleText = (TextView) bindings[9];
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) bindings[2];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[3];
            FrameLayout overlayContainer = (FrameLayout) bindings[15];
            TextView overlayText = (TextView) bindings[16];
            Toolbar toolbar = (Toolbar) bindings[11];
            // Fifteen widgets are passed in constructor order. The avatar image comes from slot 7
            // and the coordinator from slot 0, which shows again that argument order and slot
            // order are independent.
            ActivityEvtaRiaDetailBinding3 binding = new ActivityEvtaRiaDetailBinding3(null, view, appBarLayout, avatarImage, coordinatorLayout, bottomShade, coverImage, topShade, descriptionText, actionContainer, titleText, subtitleText, collapsingToolbarLayout, overlayContainer, overlayText, toolbar);
            binding.dirtyFlags = -1L;
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 24:
            if ("layout/activity_photo_detail_0".equals(tag)) {
                return new ActivityPhotoDetailBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_photo_detail is invalid. Received: ", tag));
        case 25:
            if ("layout/activity_report_item_0".equals(tag)) {
                return new ActivityReportItemBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_report_item is invalid. Received: ", tag));
        case 26: {
            if (!"layout/activity_search_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_search is invalid. Received: ", tag));
            }
            // Single-slot layout: null is passed for both tables and the FrameLayout is read
            // straight from slot 0 of the returned array. Its plain tag is the only one cleared.
            FrameLayout container = (FrameLayout) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            ActivitySearchBinding binding = new ActivitySearchBinding(null, view, container);
            binding.dirtyFlags = -1L;
            binding.container.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 27: {
            if (!"layout/activity_security_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_security is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivitySecurityBinding.VIEWS_WITH_IDS;
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, ActivitySecurityBinding.VIEWS_WITH_IDS);
            FrameLayout container = (FrameLayout) bindings[3];
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            // Slot 2 is the included view, bound through AboutBinding.bind before the binding
            // object exists. In cases 6, 8, 9, 19, 22 and 29 the outer binding is built first.
            Object includedView = bindings[2];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            // This constructor takes only the app bar and coordinator after the null and the root
            // view, so two of the four slots read above go to the constructor.
            ActivitySecurityBinding binding = new ActivitySecurityBinding(null, view, appBarLayout, coordinatorLayout);
            binding.dirtyFlags = -1L;
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 28:
            if ("layout/activity_settings_0".equals(tag)) {
                return new ActivitySettingsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_settings is invalid. Received: ", tag));
        case 29: {
            if (!"layout/activity_share_receiver_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_share_receiver is invalid. Received: ", tag));
            }
            Object viewsWithIds = ActivityShareReceiverBinding.VIEWS_WITH_IDS;
            // Same four-slot layout as case 27, with app bar at 1, coordinator at 0, included view
            // at 2 and container at 3. Here the included view is bound after construction.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, ActivityShareReceiverBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            FrameLayout container = (FrameLayout) bindings[3];
            ActivityShareReceiverBinding binding = new ActivityShareReceiverBinding(null, view, appBarLayout, coordinatorLayout);
            binding.dirtyFlags = -1L;
            Object includedView = bindings[2];
            if (includedView != null) {
                AboutBinding.bind((View) includedView);
            }
            binding.appBarLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 30:
            if ("layout/activity_terms_of_use_0".equals(tag)) {
                return new ActivityTermsOfUseBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_terms_of_use is invalid. Received: ", tag));
        case 31:
            if ("layout/activity_web_login_0".equals(tag)) {
                return new ActivityWebLoginBinding2(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for activity_web_login is invalid. Received: ", tag));
        case 32:
            if ("layout/adapter_bookmark_widget_item_view_0".equals(tag)) {
                return new AdapterBookmarkWidgetItemViewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_bookmark_widget_item_view is invalid. Received: ", tag));
        case 33:
            if ("layout/adapter_contact_phone_number_item_view_0".equals(tag)) {
                return new AdapterContactPhoneNumberItemViewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_contact_phone_number_item_view is invalid. Received: ", tag));
        case 34: {
            if (!"layout/adapter_item_all_apps_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_all_apps is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemAllAppsBinding.VIEWS_WITH_IDS;
            // Passes 5 and reads 0 to 4. Both the root layout and the name text have their plain
            // tags cleared. The content layout and the two images keep theirs.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, AdapterItemAllAppsBinding.VIEWS_WITH_IDS);
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[2];
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            ImageView iconImage = (ImageView) bindings[3];
            TextView nameText = (TextView) bindings[1];
            ImageView arrowImage = (ImageView) bindings[4];
            AdapterItemAllAppsBinding binding = new AdapterItemAllAppsBinding(null, view, contentLayout, rootLayout, iconImage, nameText, arrowImage);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.nameText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 35:
            if ("layout/adapter_item_attachment_preview_0".equals(tag)) {
                return new AdapterItemAttachmentPreviewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_attachment_preview is invalid. Received: ", tag));
        case 36: {
            if (!"layout/adapter_item_auth_provider_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_auth_provider is invalid. Received: ", tag));
            }
            // Single-slot layout whose only field is a MaterialButton in slot 0. That button is
            // also the only view whose plain tag is cleared.
            MaterialButton providerButton = (MaterialButton) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemAuthProviderBinding binding = new AdapterItemAuthProviderBinding(null, view, providerButton);
            binding.dirtyFlags = -1L;
            binding.providerButton.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 37:
            if ("layout/adapter_item_channel_member_0".equals(tag)) {
                return new AdapterItemChannelMemberBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_channel_member is invalid. Received: ", tag));
        case 38:
            if ("layout/adapter_item_comment_0".equals(tag)) {
                return new AdapterItemCommentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_comment is invalid. Received: ", tag));
        case 39: {
            if (!"layout/adapter_item_comment_attachment_doc_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_comment_attachment_doc is invalid. Received: ", tag));
            }
            // Single slot holding AttachmentDocs, a custom view from this app. Case 40 follows
            // with the same shape for AttachmentWithPreview.
            AttachmentDocs attachmentDocs = (AttachmentDocs) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemCommentAttachmentDocBinding binding = new AdapterItemCommentAttachmentDocBinding(null, view, attachmentDocs);
            binding.dirtyFlags = -1L;
            binding.attachmentDocs.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 40: {
            if (!"layout/adapter_item_comment_attachment_image_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_comment_attachment_image is invalid. Received: ", tag));
            }
            AttachmentWithPreview attachmentPreview = (AttachmentWithPreview) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemCommentAttachmentImageBinding binding = new AdapterItemCommentAttachmentImageBinding(null, view, attachmentPreview);
            binding.dirtyFlags = -1L;
            binding.attachmentPreview.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 41:
            if ("layout/adapter_item_contact_0".equals(tag)) {
                return new AdapterItemContactBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_contact is invalid. Received: ", tag));
        case 42:
            if ("layout/adapter_item_documents_app_file_0".equals(tag)) {
                return new AdapterItemDocumentsAppFileBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_documents_app_file is invalid. Received: ", tag));
        case 43: {
            if (!"layout/adapter_item_downloads_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_downloads is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemDownloadsBinding.VIEWS_WITH_IDS;
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, AdapterItemDownloadsBinding.VIEWS_WITH_IDS);
            AttachmentDocs attachmentDocs = (AttachmentDocs) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            // This constructor takes the root view first and null last, unlike the null-first
            // order of most expanded cases. Case 173 uses the same order, so copying code between
            // the two shapes means checking which signature is in play.
            AdapterItemDownloadsBinding binding = new AdapterItemDownloadsBinding(view, rootLayout, attachmentDocs, null);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 44:
            if ("layout/adapter_item_feedback_card_0".equals(tag)) {
                return new AdapterItemFeedbackCardBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_feedback_card is invalid. Received: ", tag));
        case 45: {
            if (!"layout/adapter_item_file_upload_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_file_upload is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemFileUploadBinding.VIEWS_WITH_IDS;
            // Passes 6 and reads slots 0 to 5. The remove button from slot 5 is the first
            // constructor field and the root from slot 0 is the last.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 6, null, AdapterItemFileUploadBinding.VIEWS_WITH_IDS);
            ImageButton removeButton = (ImageButton) bindings[5];
            TextView nameText = (TextView) bindings[2];
            ImageView iconImage = (ImageView) bindings[1];
            ProgressBar progressBar = (ProgressBar) bindings[4];
            FrameLayout progressContainer = (FrameLayout) bindings[3];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AdapterItemFileUploadBinding binding = new AdapterItemFileUploadBinding(null, view, removeButton, nameText, iconImage, progressBar, progressContainer, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 46:
            if ("layout/adapter_item_global_search_article_0".equals(tag)) {
                return new AdapterItemGlobalSearchArticleBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_article is invalid. Received: ", tag));
        case 47:
            if ("layout/adapter_item_global_search_event_0".equals(tag)) {
                return new AdapterItemGlobalSearchEventBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_event is invalid. Received: ", tag));
        case 48:
            if ("layout/adapter_item_global_search_file_0".equals(tag)) {
                return new AdapterItemGlobalSearchFileBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_file is invalid. Received: ", tag));
        case 49:
            if ("layout/adapter_item_global_search_footer_0".equals(tag)) {
                return new AdapterItemGlobalSearchFooterBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_footer is invalid. Received: ", tag));
        case 50:
            if ("layout/adapter_item_global_search_header_0".equals(tag)) {
                return new AdapterItemGlobalSearchHeaderBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_header is invalid. Received: ", tag));
        }
        // Reached only for an index outside 1 to 50, because every case above ends in a return or
        // a throw. For example, bindFirstLayouts(view, 51, tag) returns null without looking at
        // the tag.
        return null;
    }

    /**
     * Handles indices 51 to 100 with the same short and expanded forms. Any other index leaves the
     * switch and returns null. It is public, like bindFirstLayouts, and also depends on its caller
     * to reject a null tag first.
     */
    public static TimelineFragmentBinding bindSecondLayouts(View view, int layoutId, Object tag) {
        // Each index from 51 to 100 has a case, and each case returns or throws.
        switch(layoutId) {
        case 51:
            if ("layout/adapter_item_global_search_sender_0".equals(tag)) {
                return new AdapterItemGlobalSearchSenderBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_sender is invalid. Received: ", tag));
        case 52:
            if ("layout/adapter_item_global_search_timeline_post_0".equals(tag)) {
                return new AdapterItemGlobalSearchTimelinePostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_timeline_post is invalid. Received: ", tag));
        case 53:
            if ("layout/adapter_item_global_search_user_0".equals(tag)) {
                return new AdapterItemGlobalSearchUserBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_global_search_user is invalid. Received: ", tag));
        case 54:
            if ("layout/adapter_item_homepage_widget_0".equals(tag)) {
                return new AdapterItemHomepageWidgetBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget is invalid. Received: ", tag));
        case 55: {
            if (!"layout/adapter_item_homepage_widget_button_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_button is invalid. Received: ", tag));
            }
            // Single slot holding a TextView. Cases 56, 58 and 61 repeat this shape exactly for
            // their own binding classes, each clearing the plain tag of textView only.
            TextView textView = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemHomepageWidgetButtonBinding binding = new AdapterItemHomepageWidgetButtonBinding(null, view, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 56: {
            if (!"layout/adapter_item_homepage_widget_callout_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_callout is invalid. Received: ", tag));
            }
            TextView textView = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemHomepageWidgetCalloutBinding binding = new AdapterItemHomepageWidgetCalloutBinding(null, view, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 57:
            if ("layout/adapter_item_homepage_widget_divider_0".equals(tag)) {
                return new AdapterItemHomepageWidgetDividerBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_divider is invalid. Received: ", tag));
        case 58: {
            if (!"layout/adapter_item_homepage_widget_headline_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_headline is invalid. Received: ", tag));
            }
            TextView textView = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemHomepageWidgetHeadlineBinding binding = new AdapterItemHomepageWidgetHeadlineBinding(null, view, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 59: {
            if (!"layout/adapter_item_homepage_widget_image_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_image is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemHomepageWidgetImageBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads 0 to 2: card at 0, main image at 1, icon at 2. They are passed as
            // card, icon, image to match the constructor, so slot order and argument order differ
            // in the last two.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, AdapterItemHomepageWidgetImageBinding.VIEWS_WITH_IDS);
            CardView cardView = (CardView) bindings[0];
            AppCompatImageView iconImage = (AppCompatImageView) bindings[2];
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            AdapterItemHomepageWidgetImageBinding binding = new AdapterItemHomepageWidgetImageBinding(null, view, cardView, iconImage, image);
            binding.dirtyFlags = -1L;
            binding.cardView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 60:
            if ("layout/adapter_item_homepage_widget_latest_blog_0".equals(tag)) {
                return new AdapterItemHomepageWidgetLatestBlogBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_latest_blog is invalid. Received: ", tag));
        case 61: {
            if (!"layout/adapter_item_homepage_widget_place_holder_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_place_holder is invalid. Received: ", tag));
            }
            TextView textView = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemHomepageWidgetPlaceHolderBinding binding = new AdapterItemHomepageWidgetPlaceHolderBinding(null, view, textView);
            binding.dirtyFlags = -1L;
            binding.textView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 62: {
            if (!"layout/adapter_item_homepage_widget_teaser_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_teaser is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemHomepageWidgetTeaserBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads the card, pager and tab layout from slots 0, 1 and 2 in that
            // order, which here is also the constructor order.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, AdapterItemHomepageWidgetTeaserBinding.VIEWS_WITH_IDS);
            CardView cardView = (CardView) bindings[0];
            ViewPager2 viewPager = (ViewPager2) bindings[1];
            TabLayout tabLayout = (TabLayout) bindings[2];
            AdapterItemHomepageWidgetTeaserBinding binding = new AdapterItemHomepageWidgetTeaserBinding(null, view, cardView, viewPager, tabLayout);
            binding.dirtyFlags = -1L;
            binding.cardView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 63: {
            if (!"layout/adapter_item_homepage_widget_teaser_slide_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_teaser_slide is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemHomepageWidgetTeaserSlideBinding.VIEWS_WITH_IDS;
            // Passes 4 and reads 0 to 3. The image at slot 1 comes before the root at slot 0 in
            // the constructor, and only the root's plain tag is cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, AdapterItemHomepageWidgetTeaserSlideBinding.VIEWS_WITH_IDS);
            AppCompatImageView image = (AppCompatImageView) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AppCompatImageView iconImage = (AppCompatImageView) bindings[2];
            TextView titleText = (TextView) bindings[3];
            AdapterItemHomepageWidgetTeaserSlideBinding binding = new AdapterItemHomepageWidgetTeaserSlideBinding(null, view, image, rootLayout, iconImage, titleText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 64:
            if ("layout/adapter_item_homepage_widget_text_0".equals(tag)) {
                return new AdapterItemHomepageWidgetTextBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_text is invalid. Received: ", tag));
        case 65: {
            if (!"layout/adapter_item_homepage_widget_video_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_homepage_widget_video is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemHomepageWidgetVideoBinding.VIEWS_WITH_IDS;
            // Passes 5 and reads 0 to 4. The constructor takes four of the five widgets read, and
            // only the card's plain tag is cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, AdapterItemHomepageWidgetVideoBinding.VIEWS_WITH_IDS);
            CardView cardView = (CardView) bindings[0];
            TextView descriptionText = (TextView) bindings[4];
            ImageView playIcon = (ImageView) bindings[2];
            AppCompatImageView previewImage = (AppCompatImageView) bindings[1];
            TextView titleText = (TextView) bindings[3];
            AdapterItemHomepageWidgetVideoBinding binding = new AdapterItemHomepageWidgetVideoBinding(null, view, cardView, descriptionText, previewImage, titleText);
            binding.dirtyFlags = -1L;
            binding.cardView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 66: {
            if (!"layout/adapter_item_image_upload_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_image_upload is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemImageUploadBinding.VIEWS_WITH_IDS;
            // Same layout shape as case 45 without a name text: 5 slots, remove button at 4,
            // preview image at 1, progress bar at 3, its container at 2 and root at 0.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, AdapterItemImageUploadBinding.VIEWS_WITH_IDS);
            ImageButton removeButton = (ImageButton) bindings[4];
            ImageView previewImage = (ImageView) bindings[1];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            FrameLayout progressContainer = (FrameLayout) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AdapterItemImageUploadBinding binding = new AdapterItemImageUploadBinding(null, view, removeButton, previewImage, progressBar, progressContainer, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 67:
            if ("layout/adapter_item_language_0".equals(tag)) {
                return new AdapterItemLanguageBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_language is invalid. Received: ", tag));
        case 68: {
            if (!"layout/adapter_item_latest_files_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_latest_files is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemLatestFilesBinding.VIEWS_WITH_IDS;
            // Passes 5 and reads 0 to 4: three MaterialTextView fields from slots 2, 3 and 4 and
            // an AppCompatImageView icon from slot 1, with the root at 0.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, AdapterItemLatestFilesBinding.VIEWS_WITH_IDS);
            MaterialTextView dateText = (MaterialTextView) bindings[3];
            MaterialTextView nameText = (MaterialTextView) bindings[2];
            MaterialTextView sizeText = (MaterialTextView) bindings[4];
            AppCompatImageView iconImage = (AppCompatImageView) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AdapterItemLatestFilesBinding binding = new AdapterItemLatestFilesBinding(null, view, dateText, nameText, sizeText, iconImage, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 69: {
            if (!"layout/adapter_item_latest_wiki_articles_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_latest_wiki_articles is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemLatestWikiArticlesBinding.VIEWS_WITH_IDS;
            // Passes 4 and reads 0 to 3. The subtitle, date and title texts come from slots 2, 3
            // and 1 in constructor order.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, AdapterItemLatestWikiArticlesBinding.VIEWS_WITH_IDS);
            MaterialTextView subtitleText = (MaterialTextView) bindings[2];
            MaterialTextView dateText = (MaterialTextView) bindings[3];
            MaterialTextView titleText = (MaterialTextView) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AdapterItemLatestWikiArticlesBinding binding = new AdapterItemLatestWikiArticlesBinding(null, view, subtitleText, dateText, titleText, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 70:
            if ("layout/adapter_item_link_preview_0".equals(tag)) {
                return new AdapterItemLinkPreviewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_link_preview is invalid. Received: ", tag));
        case 71:
            if ("layout/adapter_item_new_colleague_0".equals(tag)) {
                return new AdapterItemNewColleagueBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_new_colleague is invalid. Received: ", tag));
        case 72:
            if ("layout/adapter_item_news_0".equals(tag)) {
                return new AdapterItemNewsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_news is invalid. Received: ", tag));
        case 73: {
            if (!"layout/adapter_item_news_content_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_news_content is invalid. Received: ", tag));
            }
            Object viewsWithIds = AdapterItemNewsContentBinding.VIEWS_WITH_IDS;
            // Passes 9 and reads 0 to 8. The author layout, image and text occupy slots 2, 3 and 4
            // and are the last three constructor fields.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 9, null, AdapterItemNewsContentBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ImageView coverImage = (ImageView) bindings[1];
            TextView titleText = (TextView) bindings[5];
            TextView footerText = (TextView) bindings[8];
            TextView teaserText = (TextView) bindings[6];
            TextView dateText = (TextView) bindings[7];
            ConstraintLayout authorLayout = (ConstraintLayout) bindings[2];
            ImageView authorImage = (ImageView) bindings[3];
            TextView authorText = (TextView) bindings[4];
            AdapterItemNewsContentBinding binding = new AdapterItemNewsContentBinding(null, view, rootLayout, coverImage, titleText, footerText, teaserText, dateText, authorLayout, authorImage, authorText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 74:
            if ("layout/adapter_item_notification_0".equals(tag)) {
                return new AdapterItemNotificationBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_notification is invalid. Received: ", tag));
        case 75:
            if ("layout/adapter_item_page_0".equals(tag)) {
                return new AdapterItemPageBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_page is invalid. Received: ", tag));
        case 76:
            if ("layout/adapter_item_photo_details_0".equals(tag)) {
                return new AdapterItemPhotoDetailsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_photo_details is invalid. Received: ", tag));
        case 77:
            if ("layout/adapter_item_poll_answer_0".equals(tag)) {
                return new AdapterItemPollAnswerBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_poll_answer is invalid. Received: ", tag));
        case 78:
            if ("layout/adapter_item_search_filter_0".equals(tag)) {
                return new AdapterItemSearchFilterBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_search_filter is invalid. Received: ", tag));
        case 79:
            if ("layout/adapter_item_search_result_0".equals(tag)) {
                return new AdapterItemSearchResultBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_search_result is invalid. Received: ", tag));
        case 80:
            if ("layout/adapter_item_selectable_contact_0".equals(tag)) {
                return new AdapterItemSelectableContactBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_selectable_contact is invalid. Received: ", tag));
        case 81:
            if ("layout/adapter_item_selected_contact_0".equals(tag)) {
                return new AdapterItemSelectedContactBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_selected_contact is invalid. Received: ", tag));
        case 82:
            if ("layout/adapter_item_selected_search_filters_0".equals(tag)) {
                return new AdapterItemSelectedSearchFiltersBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_selected_search_filters is invalid. Received: ", tag));
        case 83:
            if ("layout/adapter_item_shared_page_community_0".equals(tag)) {
                return new AdapterItemSharedPageCommunityBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_shared_page_community is invalid. Received: ", tag));
        case 84:
            if ("layout/adapter_item_survey_0".equals(tag)) {
                return new AdapterItemSurveyBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_survey is invalid. Received: ", tag));
        case 85:
            if ("layout/adapter_item_timeline_0".equals(tag)) {
                return new AdapterItemTimelineBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline is invalid. Received: ", tag));
        case 86:
            if ("layout/adapter_item_timeline_create_item_0".equals(tag)) {
                return new AdapterItemTimelineCreateItemBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_create_item is invalid. Received: ", tag));
        case 87:
            if ("layout/adapter_item_timeline_share_blog_0".equals(tag)) {
                return new AdapterItemTimelineShareBlogBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_share_blog is invalid. Received: ", tag));
        case 88:
            if ("layout/adapter_item_timeline_share_post_0".equals(tag)) {
                return new AdapterItemTimelineSharePostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_share_post is invalid. Received: ", tag));
        case 89:
            if ("layout/adapter_item_timeline_shared_event_0".equals(tag)) {
                return new AdapterItemTimelineSharedEventBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_shared_event is invalid. Received: ", tag));
        case 90:
            if ("layout/adapter_item_timeline_shared_wiki_0".equals(tag)) {
                return new AdapterItemTimelineSharedWikiBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_shared_wiki is invalid. Received: ", tag));
        case 91:
            if ("layout/adapter_item_timeline_story_post_0".equals(tag)) {
                return new AdapterItemTimelineStoryPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_timeline_story_post is invalid. Received: ", tag));
        case 92:
            if ("layout/adapter_item_widget_blog_article_0".equals(tag)) {
                return new AdapterItemWidgetBlogArticleBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_blog_article is invalid. Received: ", tag));
        case 93:
            if ("layout/adapter_item_widget_bookmarking_0".equals(tag)) {
                return new AdapterItemWidgetBookmarkingBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_bookmarking is invalid. Received: ", tag));
        case 94:
            if ("layout/adapter_item_widget_downloads_0".equals(tag)) {
                return new AdapterItemWidgetDownloadsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_downloads is invalid. Received: ", tag));
        case 95:
            if ("layout/adapter_item_widget_latest_files_0".equals(tag)) {
                return new AdapterItemWidgetLatestFilesBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_latest_files is invalid. Received: ", tag));
        case 96:
            if ("layout/adapter_item_widget_latest_wikis_0".equals(tag)) {
                return new AdapterItemWidgetLatestWikisBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_latest_wikis is invalid. Received: ", tag));
        case 97:
            if ("layout/adapter_item_widget_media_0".equals(tag)) {
                return new AdapterItemWidgetMediaBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_media is invalid. Received: ", tag));
        case 98: {
            if (!"layout/adapter_item_widget_plugin_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_plugin is invalid. Received: ", tag));
            }
            // Single slot holding an android.webkit.WebView. Its plain tag is cleared like any
            // other single-slot field, and the binding is attached to the root before
            // invalidateAll.
            WebView webView = (WebView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            AdapterItemWidgetPluginBinding binding = new AdapterItemWidgetPluginBinding(null, view, webView);
            binding.dirtyFlags = -1L;
            binding.webView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 99:
            if ("layout/adapter_item_widget_poll_0".equals(tag)) {
                return new AdapterItemWidgetPollBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_poll is invalid. Received: ", tag));
        case 100:
            if ("layout/adapter_item_widget_recommended_blog_article_0".equals(tag)) {
                return new AdapterItemWidgetRecommendedBlogArticleBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_recommended_blog_article is invalid. Received: ", tag));
        }
        // Reached only for an index outside 51 to 100. bindSecondLayouts(view, 101, tag) returns
        // null here without comparing the tag.
        return null;
    }

    /**
     * Handles indices 101 to 150. It is public, like the first two range methods, while
     * bindFourthLayouts and bindFifthLayouts are private and reachable only through getDataBinder
     * within this class.
     */
    public static TimelineFragmentBinding bindThirdLayouts(View view, int layoutId, Object tag) {
        // Each index from 101 to 150 has a case here.
        switch(layoutId) {
        case 101:
            if ("layout/adapter_item_widget_rte_0".equals(tag)) {
                return new AdapterItemWidgetRteBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_rte is invalid. Received: ", tag));
        case 102:
            if ("layout/adapter_item_widget_single_file_0".equals(tag)) {
                return new AdapterItemWidgetSingleFileBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_single_file is invalid. Received: ", tag));
        case 103:
            if ("layout/adapter_item_widget_user_profile_0".equals(tag)) {
                return new AdapterItemWidgetUserProfileBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_user_profile is invalid. Received: ", tag));
        case 104:
            if ("layout/adapter_item_widget_wiki_article_0".equals(tag)) {
                return new AdapterItemWidgetWikiArticleBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_item_widget_wiki_article is invalid. Received: ", tag));
        case 105:
            if ("layout/adapter_story_post_details_content_0".equals(tag)) {
                return new AdapterStoryPostDetailsContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for adapter_story_post_details_content is invalid. Received: ", tag));
        case 106:
            if ("layout/bottom_sheet_app_lock_options_0".equals(tag)) {
                return new BottomSheetAppLockOptionsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_app_lock_options is invalid. Received: ", tag));
        case 107:
            if ("layout/bottom_sheet_call_contact_0".equals(tag)) {
                return new BottomSheetCallContactBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_call_contact is invalid. Received: ", tag));
        case 108: {
            if (!"layout/bottom_sheet_channel_contact_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_channel_contact is invalid. Received: ", tag));
            }
            // Null is passed for both tables, yet 5 slots are read, 0 to 4. All four text views
            // and the root have their plain tags cleared, so each field the constructor takes
            // comes out with its plain tag cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, null);
            TextView firstActionText = (TextView) bindings[3];
            TextView secondActionText = (TextView) bindings[2];
            TextView thirdActionText = (TextView) bindings[4];
            TextView fourthActionText = (TextView) bindings[1];
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            BottomSheetChannelContactBinding binding = new BottomSheetChannelContactBinding(null, view, firstActionText, secondActionText, thirdActionText, fourthActionText, rootLayout);
            binding.dirtyFlags = -1L;
            binding.firstActionText.setTag(null);
            binding.secondActionText.setTag(null);
            binding.thirdActionText.setTag(null);
            binding.fourthActionText.setTag(null);
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 109:
            if ("layout/bottom_sheet_edit_avatar_or_cover_layout_0".equals(tag)) {
                return new BottomSheetEditAvatarOrCoverLayoutBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_edit_avatar_or_cover_layout is invalid. Received: ", tag));
        case 110: {
            if (!"layout/bottom_sheet_edit_comment_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_edit_comment is invalid. Received: ", tag));
            }
            Object viewsWithIds = BottomSheetEditCommentBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads 0 to 2. The option layouts are read from slots 2 and 1 and passed
            // in that order after the root.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, BottomSheetEditCommentBinding.VIEWS_WITH_IDS);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            LinearLayout secondOption = (LinearLayout) bindings[2];
            LinearLayout firstOption = (LinearLayout) bindings[1];
            BottomSheetEditCommentBinding binding = new BottomSheetEditCommentBinding(null, view, rootLayout, secondOption, firstOption);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 111:
            if ("layout/bottom_sheet_event_reply_0".equals(tag)) {
                return new BottomSheetEventReplyBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_event_reply is invalid. Received: ", tag));
        case 112:
            if ("layout/bottom_sheet_reactions_list_0".equals(tag)) {
                return new BottomSheetReactionsListBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_reactions_list is invalid. Received: ", tag));
        case 113:
            if ("layout/bottom_sheet_target_post_list_0".equals(tag)) {
                return new BottomSheetTargetPostListBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_target_post_list is invalid. Received: ", tag));
        case 114:
            if ("layout/bottom_sheet_timeline_item_0".equals(tag)) {
                return new BottomSheetTimelineItemBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for bottom_sheet_timeline_item is invalid. Received: ", tag));
        case 115:
            if ("layout/burger_menu_item_view_content_0".equals(tag)) {
                return new BurgerMenuItemViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for burger_menu_item_view_content is invalid. Received: ", tag));
        case 116:
            if ("layout/chat_box_view_0".equals(tag)) {
                return new ChatBoxViewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for chat_box_view is invalid. Received: ", tag));
        case 117:
            if ("layout/create_single_channel_fragment_0".equals(tag)) {
                return new CreateSingleChannelFragmentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for create_single_channel_fragment is invalid. Received: ", tag));
        case 118:
            if ("layout/expandable_chat_image_buttons_layout_0".equals(tag)) {
                return new ExpandableChatImageButtonsLayoutBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for expandable_chat_image_buttons_layout is invalid. Received: ", tag));
        case 119: {
            if (!"layout/fragment_all_apps_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_all_apps is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentAllAppsBinding.VIEWS_WITH_IDS;
            // Passes 2 and reads 0 and 1: the RecyclerView at 1 comes before the root at 0 in the
            // constructor.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, FragmentAllAppsBinding.VIEWS_WITH_IDS);
            RecyclerView recyclerView = (RecyclerView) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            FragmentAllAppsBinding binding = new FragmentAllAppsBinding(null, view, recyclerView, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 120:
            if ("layout/fragment_comments_0".equals(tag)) {
                return new FragmentCommentsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_comments is invalid. Received: ", tag));
        case 121:
            if ("layout/fragment_community_info_0".equals(tag)) {
                return new FragmentCommunityInfoBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_community_info is invalid. Received: ", tag));
        case 122: {
            if (!"layout/fragment_contact_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_contact_details is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentContactDetailsBinding.VIEWS_WITH_IDS;
            // Passes 2. Here the root at slot 0 is a NestedScrollView and the fields layout is at
            // slot 1.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, FragmentContactDetailsBinding.VIEWS_WITH_IDS);
            NestedScrollView scrollView = (NestedScrollView) bindings[0];
            LinearLayout fieldsLayout = (LinearLayout) bindings[1];
            FragmentContactDetailsBinding binding = new FragmentContactDetailsBinding(null, view, scrollView, fieldsLayout);
            binding.dirtyFlags = -1L;
            binding.scrollView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 123:
            if ("layout/fragment_content_app_0".equals(tag)) {
                return new FragmentContentAppBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_content_app is invalid. Received: ", tag));
        case 124: {
            if (!"layout/fragment_documents_app_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_documents_app is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentDocumentsAppBinding.VIEWS_WITH_IDS;
            // Passes 6 and reads 0 to 5. The root, title and subtitle have their plain tags
            // cleared. The path layout, files list and progress bar keep theirs.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 6, null, FragmentDocumentsAppBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            MaterialTextView titleText = (MaterialTextView) bindings[1];
            FlexboxLayout pathLayout = (FlexboxLayout) bindings[4];
            RecyclerViewSupportingEmptyState filesList = (RecyclerViewSupportingEmptyState) bindings[3];
            MaterialTextView subtitleText = (MaterialTextView) bindings[2];
            ProgressBar progressBar = (ProgressBar) bindings[5];
            FragmentDocumentsAppBinding binding = new FragmentDocumentsAppBinding(null, view, rootLayout, titleText, pathLayout, filesList, subtitleText, progressBar);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.titleText.setTag(null);
            binding.subtitleText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 125:
            if ("layout/fragment_event_info_0".equals(tag)) {
                return new FragmentEventInfoBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_event_info is invalid. Received: ", tag));
        case 126: {
            if (!"layout/fragment_global_search_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_global_search is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentGlobalSearchBinding.VIEWS_WITH_IDS;
            // Passes 18 and reads slots 0 to 17. Two ChipGroup fields come from slots 5 and 15 and
            // the ComposeView from slot 7. Only the root layout's plain tag is cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 18, null, FragmentGlobalSearchBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView headerText = (TextView) bindings[14];
            ComposeView composeView = (ComposeView) bindings[7];
            ImageView emptyImage = (ImageView) bindings[9];
            ConstraintLayout emptyLayout = (ConstraintLayout) bindings[8];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            TextView emptyTitleText = (TextView) bindings[10];
            TextView filtersTitleText = (TextView) bindings[16];
            TextView emptyMessageText = (TextView) bindings[11];
            TextInputEditText searchInput = (TextInputEditText) bindings[2];
            RelativeLayout searchLayout = (RelativeLayout) bindings[1];
            RecyclerView resultsList = (RecyclerView) bindings[6];
            ChipGroup selectedFilters = (ChipGroup) bindings[5];
            HorizontalScrollView filtersScrollView = (HorizontalScrollView) bindings[4];
            ChipGroup availableFilters = (ChipGroup) bindings[15];
            TextView applyText = (TextView) bindings[17];
            TextView resetText = (TextView) bindings[13];
            CardView filtersCard = (CardView) bindings[12];
            FragmentGlobalSearchBinding binding = new FragmentGlobalSearchBinding(null, view, rootLayout, headerText, composeView, emptyLayout, progressBar, emptyTitleText, filtersTitleText, emptyMessageText, searchInput, searchLayout, resultsList, selectedFilters, filtersScrollView, availableFilters, applyText, resetText, filtersCard);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 127:
            if ("layout/fragment_home_channels_0".equals(tag)) {
                return new FragmentHomeChannelsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home_channels is invalid. Received: ", tag));
        case 128: {
            if (!"layout/fragment_home_contacts_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home_contacts is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentHomeContactsBinding.VIEWS_WITH_IDS;
            // Passes 4 and reads 0 to 3 in the order root, message, title, list.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, FragmentHomeContactsBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView emptyMessageText = (TextView) bindings[3];
            TextView emptyTitleText = (TextView) bindings[2];
            RecyclerView contactsList = (RecyclerView) bindings[1];
            FragmentHomeContactsBinding binding = new FragmentHomeContactsBinding(null, view, rootLayout, emptyMessageText, emptyTitleText, contactsList);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 129: {
            if (!"layout/fragment_home_feeds_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home_feeds is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentHomeFeedsBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads root, TabLayout and ViewPager2 from slots 0, 1 and 2.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, FragmentHomeFeedsBinding.VIEWS_WITH_IDS);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            TabLayout tabLayout = (TabLayout) bindings[1];
            ViewPager2 viewPager = (ViewPager2) bindings[2];
            FragmentHomeFeedsBinding binding = new FragmentHomeFeedsBinding(null, view, rootLayout, tabLayout, viewPager);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 130:
            if ("layout/fragment_home_news_0".equals(tag)) {
                return new FragmentHomeNewsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home_news is invalid. Received: ", tag));
        case 131: {
            if (!"layout/fragment_home_notifications_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_home_notifications is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentHomeNotificationsBinding2.VIEWS_WITH_IDS;
            // Passes 6 and reads 0 to 5. Here the coordinator at slot 0 is the root whose plain
            // tag is cleared, and the SwipeRefreshLayout is at slot 1.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 6, null, FragmentHomeNotificationsBinding2.VIEWS_WITH_IDS);
            LinearLayout emptyLayout = (LinearLayout) bindings[2];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            RecyclerView notificationsList = (RecyclerView) bindings[5];
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
            ImageView emptyImage = (ImageView) bindings[3];
            TextView emptyText = (TextView) bindings[4];
            FragmentHomeNotificationsBinding2 binding = new FragmentHomeNotificationsBinding2(null, view, emptyLayout, coordinatorLayout, notificationsList, swipeRefreshLayout);
            binding.dirtyFlags = -1L;
            binding.coordinatorLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 132:
            if ("layout/fragment_homepage_0".equals(tag)) {
                // fragment_homepage is paired with FragmentHomepageBinding2. Cases 141, 142 and
                // 131 likewise use class names that end in a digit, so search for the exact class
                // name when tracing them.
                return new FragmentHomepageBinding2(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_homepage is invalid. Received: ", tag));
        case 133:
            if ("layout/fragment_menu_navigations_0".equals(tag)) {
                return new FragmentMenuNavigationsBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_menu_navigations is invalid. Received: ", tag));
        case 134:
            if ("layout/fragment_on_boarding_change_password_0".equals(tag)) {
                return new FragmentOnBoardingChangePasswordBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_on_boarding_change_password is invalid. Received: ", tag));
        case 135:
            if ("layout/fragment_on_boarding_domain_input_0".equals(tag)) {
                return new FragmentOnBoardingDomainInputBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_on_boarding_domain_input is invalid. Received: ", tag));
        case 136:
            if ("layout/fragment_on_boarding_login_0".equals(tag)) {
                return new FragmentOnBoardingLoginBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_on_boarding_login is invalid. Received: ", tag));
        case 137:
            if ("layout/fragment_on_boarding_welcome_0".equals(tag)) {
                return new FragmentOnBoardingWelcomeBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_on_boarding_welcome is invalid. Received: ", tag));
        case 138: {
            if (!"layout/fragment_password_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_password is invalid. Received: ", tag));
            }
            Object viewsWithIds = FragmentPasswordBinding.VIEWS_WITH_IDS;
            // Passes 7 and reads 0 to 6. The PinView from the com.chaos.view library sits at slot
            // 5. The root and the two MaterialButton fields have their plain tags cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 7, null, FragmentPasswordBinding.VIEWS_WITH_IDS);
            TextView titleText = (TextView) bindings[3];
            TextView errorText = (TextView) bindings[6];
            TextInputLayout passwordLayout = (TextInputLayout) bindings[4];
            PinView pinView = (PinView) bindings[5];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            MaterialButton primaryButton = (MaterialButton) bindings[1];
            MaterialButton secondaryButton = (MaterialButton) bindings[2];
            FragmentPasswordBinding binding = new FragmentPasswordBinding(null, view, titleText, errorText, passwordLayout, pinView, rootLayout, primaryButton, secondaryButton);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.primaryButton.setTag(null);
            binding.secondaryButton.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 139:
            if ("layout/fragment_search_0".equals(tag)) {
                return new FragmentSearchBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search is invalid. Received: ", tag));
        case 140:
            if ("layout/fragment_search_filter_0".equals(tag)) {
                return new FragmentSearchFilterBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_search_filter is invalid. Received: ", tag));
        case 141:
            if ("layout/fragment_security_0".equals(tag)) {
                return new FragmentSecurityBinding2(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_security is invalid. Received: ", tag));
        case 142:
            if ("layout/fragment_timeline_0".equals(tag)) {
                return new FragmentTimelineBinding2(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timeline is invalid. Received: ", tag));
        case 143:
            if ("layout/fragment_timeline_details_post_0".equals(tag)) {
                return new FragmentTimelineDetailsPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timeline_details_post is invalid. Received: ", tag));
        case 144:
            if ("layout/fragment_timeline_details_shared_post_0".equals(tag)) {
                return new FragmentTimelineDetailsSharedPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timeline_details_shared_post is invalid. Received: ", tag));
        case 145:
            if ("layout/fragment_timeline_details_shared_wiki_0".equals(tag)) {
                return new FragmentTimelineDetailsSharedWikiBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timeline_details_shared_wiki is invalid. Received: ", tag));
        case 146:
            if ("layout/fragment_timeline_details_story_post_0".equals(tag)) {
                return new FragmentTimelineDetailsStoryPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_timeline_details_story_post is invalid. Received: ", tag));
        case 147:
            if ("layout/fragment_wiki_app_0".equals(tag)) {
                return new FragmentWikiAppBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_wiki_app is invalid. Received: ", tag));
        case 148: {
            if (!"layout/fragment_wiki_details_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for fragment_wiki_details is invalid. Received: ", tag));
            }
            Object includes = FragmentWikiDetailsBinding.INCLUDES;
            // Passes 26 and reads 0 to 25 with this binding's INCLUDES table. Slots 3 and 4 are
            // read as ContactAvatarBinding objects rather than views, and each is linked back to
            // the outer binding after construction.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 26, FragmentWikiDetailsBinding.INCLUDES, FragmentWikiDetailsBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[5];
            LinearLayout contentLayout = (LinearLayout) bindings[9];
            NestedScrollView scrollView = (NestedScrollView) bindings[7];
            RecyclerView attachmentsList = (RecyclerView) bindings[15];
            TextView attachmentsTitleText = (TextView) bindings[16];
            ConstraintLayout headerContentLayout = (ConstraintLayout) bindings[2];
            FrameLayout commentsContainer = (FrameLayout) bindings[25];
            ConstraintLayout headerLayout = (ConstraintLayout) bindings[1];
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
            ContactAvatarBinding avatarBinding = (ContactAvatarBinding) bindings[3];
            Group attachmentsGroup = (Group) bindings[14];
            TextView authorText = (TextView) bindings[18];
            TextView dateText = (TextView) bindings[12];
            FrameLayout overlayContainer = (FrameLayout) bindings[24];
            ContactAvatarBinding secondAvatarBinding = (ContactAvatarBinding) bindings[4];
            TextView editorText = (TextView) bindings[17];
            MaterialTextView subArticlesTitleText = (MaterialTextView) bindings[23];
            TextView subArticlesCountText = (TextView) bindings[21];
            ConstraintLayout subArticlesLayout = (ConstraintLayout) bindings[19];
            RecyclerView subArticlesList = (RecyclerView) bindings[22];
            View subArticlesDivider = (View) bindings[20];
            MaterialToolbar toolbar = (MaterialToolbar) bindings[6];
            TextView titleText = (TextView) bindings[10];
            TextView bodyText = (TextView) bindings[11];
            FrameLayout webContainer = (FrameLayout) bindings[8];
            TextView versionText = (TextView) bindings[13];
            // Twenty-one fields are passed in constructor order. The two nested avatar bindings
            // from slots 3 and 4 are among them, each in its own position.
            FragmentWikiDetailsBinding binding = new FragmentWikiDetailsBinding(null, view, contentLayout, scrollView, attachmentsList, attachmentsTitleText, headerContentLayout, commentsContainer, headerLayout, coordinatorLayout, avatarBinding, attachmentsGroup, authorText, dateText, overlayContainer, secondAvatarBinding, editorText, subArticlesTitleText, subArticlesLayout, subArticlesList, toolbar, bodyText, versionText);
            binding.dirtyFlags = -1L;
            binding.headerContentLayout.setTag(null);
            binding.headerLayout.setTag(null);
            binding.coordinatorLayout.setTag(null);
            // Links the first nested avatar binding to the outer one through containingBinding.
            // The null check covers an empty slot 3.
            TimelineFragmentBinding firstAvatar = binding.avatarBinding;
            if (firstAvatar != null) {
                firstAvatar.containingBinding = binding;
            }
            // Links the second nested avatar binding the same way. Slot 4 is checked on its own,
            // so one avatar can be present without the other.
            TimelineFragmentBinding secondAvatar = binding.secondAvatarBinding;
            if (secondAvatar != null) {
                secondAvatar.containingBinding = binding;
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 149: {
            if (!"layout/item_community_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_community is invalid. Received: ", tag));
            }
            Object viewsWithIds = ItemCommunityBinding.VIEWS_WITH_IDS;
            // Passes 13 and reads 0 to 12. Nine fields have their plain tags cleared below: the
            // six buttons, the card, the subtitle and the title.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 13, null, ItemCommunityBinding.VIEWS_WITH_IDS);
            MaterialButton firstButton = (MaterialButton) bindings[6];
            MaterialButton secondButton = (MaterialButton) bindings[7];
            MaterialButton thirdButton = (MaterialButton) bindings[8];
            TextView membersText = (TextView) bindings[10];
            ImageView membersIcon = (ImageView) bindings[9];
            CardView cardView = (CardView) bindings[0];
            MaterialButton fourthButton = (MaterialButton) bindings[3];
            TextView subtitleText = (TextView) bindings[2];
            MaterialButton fifthButton = (MaterialButton) bindings[5];
            MaterialButton sixthButton = (MaterialButton) bindings[4];
            TextView infoText = (TextView) bindings[11];
            TextView titleText = (TextView) bindings[1];
            TextView statusText = (TextView) bindings[12];
            // Fourteen fields are passed in constructor order, which for the buttons follows the
            // slots 6, 7, 8, 3, 5, 4 rather than ascending order.
            ItemCommunityBinding binding = new ItemCommunityBinding(null, view, firstButton, secondButton, thirdButton, membersText, membersIcon, cardView, fourthButton, subtitleText, fifthButton, sixthButton, infoText, titleText, statusText);
            binding.dirtyFlags = -1L;
            binding.firstButton.setTag(null);
            binding.secondButton.setTag(null);
            binding.thirdButton.setTag(null);
            binding.cardView.setTag(null);
            binding.fourthButton.setTag(null);
            binding.subtitleText.setTag(null);
            binding.fifthButton.setTag(null);
            binding.sixthButton.setTag(null);
            binding.titleText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 150:
            if ("layout/item_image_group_preview_0".equals(tag)) {
                return new ItemImageGroupPreviewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_image_group_preview is invalid. Received: ", tag));
        }
        // Reached only for an index outside 101 to 150.
        return null;
    }

    /**
     * Handles indices 151 to 200. Being private, it is called only from getDataBinder, and only
     * after that method has rejected a null tag and mapped the layout id. Any other index returns
     * null.
     */
    private static TimelineFragmentBinding bindFourthLayouts(View view, int layoutId, Object tag) {
        // Each index from 151 to 200 has a case here.
        switch(layoutId) {
        case 151:
            if ("layout/item_share_as_profile_picture_0".equals(tag)) {
                return new ItemShareAsProfilePictureBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_share_as_profile_picture is invalid. Received: ", tag));
        case 152:
            if ("layout/item_targets_bottom_sheet_0".equals(tag)) {
                return new ItemTargetsBottomSheetBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_targets_bottom_sheet is invalid. Received: ", tag));
        case 153:
            if ("layout/item_user_reaction_0".equals(tag)) {
                return new ItemUserReactionBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for item_user_reaction is invalid. Received: ", tag));
        case 154: {
            if (!"layout/manage_group_channel_base_fragment_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for manage_group_channel_base_fragment is invalid. Received: ", tag));
            }
            Object viewsWithIds = ManageGroupChannelBaseFragmentBinding.VIEWS_WITH_IDS;
            // Passes 13 and reads 0 to 12. ToolbarWithSearch, a custom view from this app, sits at
            // slot 2. Only the root's plain tag is cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 13, null, ManageGroupChannelBaseFragmentBinding.VIEWS_WITH_IDS);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[1];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            FrameLayout emptyContainer = (FrameLayout) bindings[10];
            RecyclerView contactsList = (RecyclerView) bindings[9];
            FrameLayout selectedContainer = (FrameLayout) bindings[4];
            TextView emptyText = (TextView) bindings[11];
            FloatingActionButton actionButton = (FloatingActionButton) bindings[12];
            TextView selectedTitleText = (TextView) bindings[5];
            RecyclerView selectedList = (RecyclerView) bindings[6];
            View topDivider = (View) bindings[3];
            View bottomDivider = (View) bindings[7];
            FrameLayout progressContainer = (FrameLayout) bindings[8];
            ToolbarWithSearch toolbarWithSearch = (ToolbarWithSearch) bindings[2];
            ManageGroupChannelBaseFragmentBinding binding = new ManageGroupChannelBaseFragmentBinding(null, view, rootLayout, contactsList, emptyText, actionButton, selectedTitleText, selectedList, progressContainer, toolbarWithSearch);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 155:
            if ("layout/menu_screen_bottom_view_content_0".equals(tag)) {
                return new MenuScreenBottomViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for menu_screen_bottom_view_content is invalid. Received: ", tag));
        case 156:
            if ("layout/menu_screen_item_view_content_0".equals(tag)) {
                return new MenuScreenItemViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for menu_screen_item_view_content is invalid. Received: ", tag));
        case 157:
            if ("layout/page_info_fragment_0".equals(tag)) {
                return new PageInfoFragmentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for page_info_fragment is invalid. Received: ", tag));
        case 158:
            if ("layout/replying_to_message_view_content_0".equals(tag)) {
                return new ReplyingToMessageViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for replying_to_message_view_content is invalid. Received: ", tag));
        case 159:
            if ("layout/scroll_to_unread_message_view_0".equals(tag)) {
                return new ScrollToUnreadMessageViewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for scroll_to_unread_message_view is invalid. Received: ", tag));
        case 160:
            if ("layout/setting_screen_item_view_content_0".equals(tag)) {
                return new SettingScreenItemViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for setting_screen_item_view_content is invalid. Received: ", tag));
        case 161:
            if ("layout/user_details_header_view_content_0".equals(tag)) {
                return new UserDetailsHeaderViewContentBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for user_details_header_view_content is invalid. Received: ", tag));
        case 162: {
            if (!"layout/view_apps_group_separator_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_apps_group_separator is invalid. Received: ", tag));
            }
            // Single slot holding the separator TextView. Case 171 repeats this shape for
            // ViewGrayListSeparatorBinding.
            TextView separatorText = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            ViewAppsGroupSeparatorBinding binding = new ViewAppsGroupSeparatorBinding(null, view, separatorText);
            binding.dirtyFlags = -1L;
            binding.separatorText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 163:
            if ("layout/view_attachment_preview_doc_0".equals(tag)) {
                return new ViewAttachmentPreviewDocBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_attachment_preview_doc is invalid. Received: ", tag));
        case 164: {
            if (!"layout/view_attachment_preview_image_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_attachment_preview_image is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewAttachmentPreviewImageBinding.VIEWS_WITH_IDS;
            // Passes 4 and reads 0 to 3: root, name text, preview image and size text.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, ViewAttachmentPreviewImageBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView nameText = (TextView) bindings[2];
            AppCompatImageView previewImage = (AppCompatImageView) bindings[1];
            TextView sizeText = (TextView) bindings[3];
            ViewAttachmentPreviewImageBinding binding = new ViewAttachmentPreviewImageBinding(null, view, rootLayout, nameText, previewImage);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 165: {
            if (!"layout/view_avatar_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_avatar is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewAvatarBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads root, image and initials text from slots 0, 1 and 2.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, ViewAvatarBinding.VIEWS_WITH_IDS);
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            ImageView avatarImage = (ImageView) bindings[1];
            TextView initialsText = (TextView) bindings[2];
            ViewAvatarBinding binding = new ViewAvatarBinding(null, view, rootLayout, avatarImage, initialsText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 166:
            if ("layout/view_contact_details_field_0".equals(tag)) {
                return new ViewContactDetailsFieldBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_contact_details_field is invalid. Received: ", tag));
        case 167: {
            if (!"layout/view_custom_expandable_image_button_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_custom_expandable_image_button is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewCustomExpandableImageButtonBinding.VIEWS_WITH_IDS;
            // Wraps the single root in a one-element array and calls the multi-root constructor.
            // That is the same constructor the View[] form of getDataBinder calls for index 167,
            // so both entry points build the same type from the same tag.
            View[] views = {view};
            return new ViewCustomExpandableImageButtonBinding(views);
        }
        case 168: {
            if (!"layout/view_custom_input_box_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_custom_input_box is invalid. Received: ", tag));
            }
            // Same wrapping as case 167: the one root becomes a one-element array for the View[]
            // constructor, which the multi-root getDataBinder also uses for index 168.
            Object viewsWithIds = ViewCustomInputBoxBinding.VIEWS_WITH_IDS;
            View[] views = {view};
            return new ViewCustomInputBoxBinding(views);
        }
        case 169: {
            if (!"layout/view_disabled_commenting_message_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_disabled_commenting_message is invalid. Received: ", tag));
            }
            // Null for both tables with 2 slots. Both the root at 0 and the MaterialTextView at 1
            // have their plain tags cleared. Cases 192 and 193 repeat this shape.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, null);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            MaterialTextView messageText = (MaterialTextView) bindings[1];
            ViewDisabledCommentingMessageBinding binding = new ViewDisabledCommentingMessageBinding(null, view, rootLayout, messageText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.messageText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 170: {
            if (!"layout/view_divider_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_divider is invalid. Received: ", tag));
            }
            View divider = (View) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            // Root view first, divider second, null last, the same view-first order as cases 43
            // and 173.
            ViewDividerBinding binding = new ViewDividerBinding(view, divider, null);
            binding.dirtyFlags = -1L;
            binding.divider.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 171: {
            if (!"layout/view_gray_list_separator_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_gray_list_separator is invalid. Received: ", tag));
            }
            TextView separatorText = (TextView) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            ViewGrayListSeparatorBinding binding = new ViewGrayListSeparatorBinding(null, view, separatorText);
            binding.dirtyFlags = -1L;
            binding.separatorText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 172:
            if ("layout/view_image_group_0".equals(tag)) {
                return new ViewImageGroupBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_image_group is invalid. Received: ", tag));
        case 173: {
            if (!"layout/view_item_channel_files_document_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_item_channel_files_document is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewItemChannelFilesDocumentBinding.VIEWS_WITH_IDS;
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, ViewItemChannelFilesDocumentBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            AttachmentDocs attachmentDocs = (AttachmentDocs) bindings[1];
            // View-first constructor order, as in case 43: root view, ConstraintLayout from slot
            // 0, AttachmentDocs from slot 1, then null.
            ViewItemChannelFilesDocumentBinding binding = new ViewItemChannelFilesDocumentBinding(view, rootLayout, attachmentDocs, null);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 174: {
            if (!"layout/view_item_channel_files_image_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_item_channel_files_image is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewItemChannelFilesImageBinding.VIEWS_WITH_IDS;
            // Passes 2. A ComposeView from androidx.compose.ui.platform sits at slot 1 beside the
            // root at 0.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, ViewItemChannelFilesImageBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ComposeView composeView = (ComposeView) bindings[1];
            ViewItemChannelFilesImageBinding binding = new ViewItemChannelFilesImageBinding(null, view, rootLayout, composeView);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 175: {
            if (!"layout/view_link_preview_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_link_preview is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewLinkPreviewBinding.VIEWS_WITH_IDS;
            // Passes 5 and reads 0 to 4. The icon at 3 and URL text at 4 come before the preview
            // image at 1 in the constructor.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, null, ViewLinkPreviewBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ImageView iconImage = (ImageView) bindings[3];
            TextView urlText = (TextView) bindings[4];
            ImageView previewImage = (ImageView) bindings[1];
            TextView titleText = (TextView) bindings[2];
            ViewLinkPreviewBinding binding = new ViewLinkPreviewBinding(null, view, rootLayout, iconImage, urlText, previewImage, titleText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 176: {
            if (!"layout/view_message_date_header_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_message_date_header is invalid. Received: ", tag));
            }
            // The root is wrapped into a one-element array for the multi-root constructor, which
            // the View[] form of getDataBinder also calls for index 176.
            View[] views = {view};
            return new ViewMessageDateHeaderBinding(views);
        }
        case 177:
            if ("layout/view_new_colleagues_0".equals(tag)) {
                return new ViewNewColleaguesBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_new_colleagues is invalid. Received: ", tag));
        case 178: {
            if (!"layout/view_podcast_status_layout_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_podcast_status_layout is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewPodcastStatusLayoutBinding.VIEWS_WITH_IDS;
            // Passes 8 and reads 0 to 7. Three status layouts and three status texts alternate in
            // constructor order, with the root at slot 0.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 8, null, ViewPodcastStatusLayoutBinding.VIEWS_WITH_IDS);
            FrameLayout rootLayout = (FrameLayout) bindings[0];
            TextView firstStatusText = (TextView) bindings[2];
            LinearLayout firstStatusLayout = (LinearLayout) bindings[1];
            TextView secondStatusText = (TextView) bindings[5];
            LinearLayout secondStatusLayout = (LinearLayout) bindings[3];
            ProgressBar progressBar = (ProgressBar) bindings[4];
            TextView thirdStatusText = (TextView) bindings[7];
            LinearLayout thirdStatusLayout = (LinearLayout) bindings[6];
            ViewPodcastStatusLayoutBinding binding = new ViewPodcastStatusLayoutBinding(null, view, rootLayout, firstStatusText, firstStatusLayout, secondStatusText, secondStatusLayout, thirdStatusText, thirdStatusLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 179: {
            if (!"layout/view_reactions_comments_count_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_reactions_comments_count is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewReactionsCommentsCountBinding.VIEWS_WITH_IDS;
            // Passes 4 and reads 0 to 3. Slot 1 is an included view, and this case binds it
            // through IncludedReactionsBinder.bind rather than AboutBinding.bind.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 4, null, ViewReactionsCommentsCountBinding.VIEWS_WITH_IDS);
            LinearLayoutCompat reactionsLayout = (LinearLayoutCompat) bindings[2];
            AppCompatTextView commentsText = (AppCompatTextView) bindings[3];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            ViewReactionsCommentsCountBinding binding = new ViewReactionsCommentsCountBinding(null, view, reactionsLayout, commentsText, rootLayout);
            binding.dirtyFlags = -1L;
            // The included view is bound after the binding is constructed and before the root's
            // tag is cleared. An empty slot 1 skips the call.
            Object includedView = bindings[1];
            if (includedView != null) {
                IncludedReactionsBinder.bind((View) includedView);
            }
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 180: {
            if (!"layout/view_row_image_group_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_row_image_group is invalid. Received: ", tag));
            }
            // Single slot holding a RelativeLayout, which is both the binding's only field and the
            // only view whose plain tag is cleared.
            RelativeLayout rootLayout = (RelativeLayout) TimelineFragmentBinding.mapBindings(view, 1, null, null)[0];
            ViewRowImageGroupBinding binding = new ViewRowImageGroupBinding(null, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 181: {
            if (!"layout/view_scroll_to_bottom_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_scroll_to_bottom is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewScrollToBottomBinding.VIEWS_WITH_IDS;
            // Passes 2 and reads root and count text. The constructor takes only the root.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, ViewScrollToBottomBinding.VIEWS_WITH_IDS);
            LinearLayout rootLayout = (LinearLayout) bindings[0];
            TextView countText = (TextView) bindings[1];
            ViewScrollToBottomBinding binding = new ViewScrollToBottomBinding(null, view, rootLayout);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 182:
            if ("layout/view_search_filters_group_separator_0".equals(tag)) {
                return new ViewSearchFiltersGroupSeparatorBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_search_filters_group_separator is invalid. Received: ", tag));
        case 183: {
            if (!"layout/view_search_toolbar_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_search_toolbar is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewSearchToolbarBinding.VIEWS_WITH_IDS;
            // Wraps the root for the multi-root constructor, matching index 183 in the View[] form
            // of getDataBinder.
            View[] views = {view};
            return new ViewSearchToolbarBinding(views);
        }
        case 184: {
            if (!"layout/view_story_confirmed_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_confirmed is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewStoryConfirmedBinding.VIEWS_WITH_IDS;
            // Indices 184, 185, 186, 188 and 190 below follow this wrapping pattern. Each one also
            // has a case in the View[] form of getDataBinder.
            View[] views = {view};
            return new ViewStoryConfirmedBinding(views);
        }
        case 185: {
            if (!"layout/view_story_confirmed_dark_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_confirmed_dark is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewStoryConfirmedDarkBinding.VIEWS_WITH_IDS;
            View[] views = {view};
            return new ViewStoryConfirmedDarkBinding(views);
        }
        case 186: {
            if (!"layout/view_story_header_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_header is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewStoryHeaderBinding.VIEWS_WITH_IDS;
            View[] views = {view};
            return new ViewStoryHeaderBinding(views);
        }
        case 187:
            if ("layout/view_story_post_details_container_0".equals(tag)) {
                return new ViewStoryPostDetailsContainerBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_post_details_container is invalid. Received: ", tag));
        case 188: {
            if (!"layout/view_story_to_be_confirmed_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_to_be_confirmed is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewStoryToBeConfirmedBinding.VIEWS_WITH_IDS;
            View[] views = {view};
            return new ViewStoryToBeConfirmedBinding(views);
        }
        case 189:
            if ("layout/view_tag_0".equals(tag)) {
                return new ViewTagBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_tag is invalid. Received: ", tag));
        case 190: {
            if (!"layout/view_timeline_header_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_header is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewTimelineHeaderBinding.VIEWS_WITH_IDS;
            View[] views = {view};
            return new ViewTimelineHeaderBinding(views);
        }
        case 191:
            if ("layout/view_timeline_post_0".equals(tag)) {
                return new ViewTimelinePostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_post is invalid. Received: ", tag));
        case 192: {
            if (!"layout/view_timeline_removed_by_admin_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_removed_by_admin is invalid. Received: ", tag));
            }
            // Null for both tables with 2 slots, root at 0 and message text at 1, both with their
            // plain tags cleared. The same shape appears in cases 169 and 193.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, null);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            MaterialTextView messageText = (MaterialTextView) bindings[1];
            ViewTimelineRemovedByAdminBinding binding = new ViewTimelineRemovedByAdminBinding(null, view, rootLayout, messageText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.messageText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 193: {
            if (!"layout/view_timeline_reported_under_review_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_reported_under_review is invalid. Received: ", tag));
            }
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 2, null, null);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            MaterialTextView messageText = (MaterialTextView) bindings[1];
            ViewTimelineReportedUnderReviewBinding binding = new ViewTimelineReportedUnderReviewBinding(null, view, rootLayout, messageText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.messageText.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 194: {
            if (!"layout/view_timeline_shared_event_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_shared_event is invalid. Received: ", tag));
            }
            Object includes = ViewTimelineSharedEventBinding.INCLUDES;
            // Passes 12 and reads 0 to 11 with this binding's INCLUDES table. Slot 1 is read as an
            // IncludedAvatarBinding and slot 2 as the app's TimelineHeaderView widget.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 12, ViewTimelineSharedEventBinding.INCLUDES, ViewTimelineSharedEventBinding.VIEWS_WITH_IDS);
            ImageView eventImage = (ImageView) bindings[6];
            ConstraintLayout dateLayout = (ConstraintLayout) bindings[7];
            TextView dayText = (TextView) bindings[8];
            TextView locationText = (TextView) bindings[10];
            ConstraintLayout eventLayout = (ConstraintLayout) bindings[4];
            TextView timeText = (TextView) bindings[11];
            TextView monthText = (TextView) bindings[9];
            TextView titleText = (TextView) bindings[5];
            IncludedAvatarBinding avatarBinding = (IncludedAvatarBinding) bindings[1];
            TimelineHeaderView headerView = (TimelineHeaderView) bindings[2];
            TextView messageText = (TextView) bindings[3];
            FlexboxLayout rootLayout = (FlexboxLayout) bindings[0];
            ViewTimelineSharedEventBinding binding = new ViewTimelineSharedEventBinding(null, view, eventImage, dayText, locationText, eventLayout, timeText, monthText, titleText, avatarBinding, headerView, messageText, rootLayout);
            binding.dirtyFlags = -1L;
            // Links the nested avatar binding to the outer one through containingBinding before
            // the root's tag is cleared. An empty slot 1 skips the link.
            TimelineFragmentBinding avatar = binding.avatarBinding;
            if (avatar != null) {
                avatar.containingBinding = binding;
            }
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 195: {
            if (!"layout/view_timeline_shared_page_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_shared_page is invalid. Received: ", tag));
            }
            Object includes = ViewTimelineSharedPageBinding.INCLUDES;
            // Passes 15 and reads 0 to 14 with INCLUDES. Three slots hold nested bindings: avatar
            // at 1, story header at 2 and footer at 3. Each is linked back below.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 15, ViewTimelineSharedPageBinding.INCLUDES, ViewTimelineSharedPageBinding.VIEWS_WITH_IDS);
            View bottomDivider = (View) bindings[14];
            ImageView pageImage = (ImageView) bindings[8];
            TextView pageNameText = (TextView) bindings[9];
            TextView pageTypeText = (TextView) bindings[10];
            TextView membersText = (TextView) bindings[12];
            TextView descriptionText = (TextView) bindings[11];
            IncludedAvatarBinding avatarBinding = (IncludedAvatarBinding) bindings[1];
            TimelineHeaderView headerView = (TimelineHeaderView) bindings[4];
            TextView actionText = (TextView) bindings[13];
            TextView messageText = (TextView) bindings[5];
            ConstraintLayout pageLayout = (ConstraintLayout) bindings[7];
            View topDivider = (View) bindings[6];
            IncludedStoryHeaderBinding storyHeaderBinding = (IncludedStoryHeaderBinding) bindings[2];
            FlexboxLayout rootLayout = (FlexboxLayout) bindings[0];
            TimelineFooterBinding footerBinding = (TimelineFooterBinding) bindings[3];
            ViewTimelineSharedPageBinding binding = new ViewTimelineSharedPageBinding(null, view, pageImage, pageNameText, pageTypeText, membersText, descriptionText, avatarBinding, headerView, actionText, messageText, pageLayout, storyHeaderBinding, rootLayout, footerBinding);
            binding.dirtyFlags = -1L;
            // The three nested bindings are linked one by one, each behind its own null check, so
            // any subset of them can be absent.
            TimelineFragmentBinding avatar = binding.avatarBinding;
            if (avatar != null) {
                avatar.containingBinding = binding;
            }
            TimelineFragmentBinding storyHeader = binding.storyHeaderBinding;
            if (storyHeader != null) {
                storyHeader.containingBinding = binding;
            }
            binding.rootLayout.setTag(null);
            // The footer is linked after the root's plain tag is cleared. The avatar and story
            // header are linked before it.
            TimelineFragmentBinding footer = binding.footerBinding;
            if (footer != null) {
                footer.containingBinding = binding;
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 196:
            if ("layout/view_timeline_shared_post_0".equals(tag)) {
                return new ViewTimelineSharedPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_shared_post is invalid. Received: ", tag));
        case 197: {
            if (!"layout/view_timeline_shared_wiki_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_shared_wiki is invalid. Received: ", tag));
            }
            Object includes = ViewTimelineSharedWikiBinding.INCLUDES;
            // Passes 5 and reads 0 to 4 with INCLUDES. The avatar binding at slot 1 and the
            // ArticleFooterBinding at slot 2 are nested bindings linked back below.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 5, ViewTimelineSharedWikiBinding.INCLUDES, ViewTimelineSharedWikiBinding.VIEWS_WITH_IDS);
            IncludedAvatarBinding avatarBinding = (IncludedAvatarBinding) bindings[1];
            TimelineHeaderView headerView = (TimelineHeaderView) bindings[3];
            ArticleFooterBinding articleFooterBinding = (ArticleFooterBinding) bindings[2];
            TextView messageText = (TextView) bindings[4];
            FlexboxLayout rootLayout = (FlexboxLayout) bindings[0];
            ViewTimelineSharedWikiBinding binding = new ViewTimelineSharedWikiBinding(null, view, avatarBinding, headerView, articleFooterBinding, messageText, rootLayout);
            binding.dirtyFlags = -1L;
            TimelineFragmentBinding avatar = binding.avatarBinding;
            if (avatar != null) {
                avatar.containingBinding = binding;
            }
            TimelineFragmentBinding articleFooter = binding.articleFooterBinding;
            if (articleFooter != null) {
                articleFooter.containingBinding = binding;
            }
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 198: {
            if (!"layout/view_timeline_social_components_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_social_components is invalid. Received: ", tag));
            }
            Object includes = ViewTimelineSocialComponentsBinding.INCLUDES;
            // Passes 12 and reads 0 to 11 with INCLUDES. Only slot 2, an
            // IncludedStoryHeaderBinding, is a nested binding. The root and the social layout have
            // their plain tags cleared.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 12, ViewTimelineSocialComponentsBinding.INCLUDES, ViewTimelineSocialComponentsBinding.VIEWS_WITH_IDS);
            ImageView shareIcon = (ImageView) bindings[10];
            TextView likeText = (TextView) bindings[7];
            TextView reactionsText = (TextView) bindings[6];
            TextView commentText = (TextView) bindings[9];
            ImageView commentIcon = (ImageView) bindings[8];
            View bottomDivider = (View) bindings[4];
            View topDivider = (View) bindings[3];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            RelativeLayout socialLayout = (RelativeLayout) bindings[1];
            ConstraintLayout actionsLayout = (ConstraintLayout) bindings[5];
            ImageView moreIcon = (ImageView) bindings[11];
            IncludedStoryHeaderBinding storyHeaderBinding = (IncludedStoryHeaderBinding) bindings[2];
            ViewTimelineSocialComponentsBinding binding = new ViewTimelineSocialComponentsBinding(null, view, shareIcon, likeText, reactionsText, commentText, commentIcon, bottomDivider, topDivider, rootLayout, socialLayout, moreIcon, storyHeaderBinding);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            binding.socialLayout.setTag(null);
            TimelineFragmentBinding storyHeader = binding.storyHeaderBinding;
            if (storyHeader != null) {
                storyHeader.containingBinding = binding;
            }
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 199: {
            if (!"layout/view_timeline_sticky_header_0".equals(tag)) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_sticky_header is invalid. Received: ", tag));
            }
            Object viewsWithIds = ViewTimelineStickyHeaderBinding.VIEWS_WITH_IDS;
            // Passes 3 and reads root, action text and title text. The constructor takes the root
            // and the action text.
            Object[] bindings = TimelineFragmentBinding.mapBindings(view, 3, null, ViewTimelineStickyHeaderBinding.VIEWS_WITH_IDS);
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            TextView actionText = (TextView) bindings[2];
            TextView titleText = (TextView) bindings[1];
            ViewTimelineStickyHeaderBinding binding = new ViewTimelineStickyHeaderBinding(null, view, rootLayout, actionText);
            binding.dirtyFlags = -1L;
            binding.rootLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
        }
        case 200:
            if ("layout/view_timeline_story_post_0".equals(tag)) {
                return new ViewTimelineStoryPostBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_story_post is invalid. Received: ", tag));
        }
        // Reached only for an index outside 151 to 200.
        return null;
    }

    /**
     * Handles only index 201, the sole member of the fifth group. Any other index returns null.
     */
    private static TimelineFragmentBinding bindFifthLayouts(View view, int layoutId, Object tag) {
        switch(layoutId) {
        case 201:
            if ("layout/wiki_article_item_view_0".equals(tag)) {
                return new WikiArticleItemViewBinding(view);
            }
            throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for wiki_article_item_view is invalid. Received: ", tag));
        }
        return null;
    }

    /**
     * Single-root lookup. It returns null for a layout id absent from layoutIdCodes and throws
     * RuntimeException when the root has no plain tag. Otherwise it returns whatever the chosen
     * range method gives, which can itself throw IllegalArgumentException on a tag that does not
     * match.
     */
    @Override
    public final TimelineFragmentBinding getDataBinder(View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so an unknown resource id yields 0 and
        // skips the block below.
        int localizedLayoutId = layoutIdCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout id is known. So a root from a layout this
            // mapper does not know returns null even without a tag, instead of throwing.
            final Object tag = view.getTag();
            // A null tag throws here, before any range method runs, so the equals checks in those
            // methods never see null on this path.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Layout indices are handled in groups of 50, one lookup method per group.
            switch((localizedLayoutId - 1) / 50) {
                // Worked routing: layout fragment_global_search maps to 126, (126 - 1) / 50 = 2,
                // so bindThirdLayouts runs and reaches its case 126. Index 1 gives 0 / 50 = 0 and
                // goes to bindFirstLayouts.
                case 0:
                    return bindFirstLayouts(view, localizedLayoutId, tag);
                case 1:
                    return bindSecondLayouts(view, localizedLayoutId, tag);
                case 2:
                    return bindThirdLayouts(view, localizedLayoutId, tag);
                case 3:
                    return bindFourthLayouts(view, localizedLayoutId, tag);
                case 4:
                    return bindFifthLayouts(view, localizedLayoutId, tag);
            }
        }
        // With the table as filled above, a positive index is at most 201, and (201 - 1) / 50 = 4.
        // So every known layout is routed to a range method, and only an unknown id reaches this
        // line.
        return null;
    }

    // Bindings whose layouts are created from several root views.
    @Override
    public final TimelineFragmentBinding getDataBinder(View[] views, int layoutId) {
        // Only nine indices are accepted: 167, 168, 176, 183, 184, 185, 186, 188 and 190. Each is
        // also handled by the single-root form, which wraps its one view into a one-element array
        // and calls the same constructor.
        int localizedLayoutId;
        // An empty array returns null before the table is read. Because || short-circuits, the
        // table lookup and the assignment run only for a non-empty array, and a result of 0 for an
        // unknown id also returns null.
        if(views.length == 0 || (localizedLayoutId = layoutIdCodes.get(layoutId)) <= 0) {
            return null;
        }

        // Only the first root's plain tag is read and checked. The other roots in the array go to
        // the constructor without any check here.
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }

        // Switches on the index directly, with no group step, since these nine cases sit in this
        // one method.
        switch(localizedLayoutId) {
            case 167: {
                if ("layout/view_custom_expandable_image_button_0".equals(tag)) {
                    return new ViewCustomExpandableImageButtonBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_custom_expandable_image_button is invalid. Received: ", tag));
            }
            case 168: {
                if ("layout/view_custom_input_box_0".equals(tag)) {
                    return new ViewCustomInputBoxBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_custom_input_box is invalid. Received: ", tag));
            }
            case 176: {
                if ("layout/view_message_date_header_0".equals(tag)) {
                    return new ViewMessageDateHeaderBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_message_date_header is invalid. Received: ", tag));
            }
            case 183: {
                if ("layout/view_search_toolbar_0".equals(tag)) {
                    return new ViewSearchToolbarBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_search_toolbar is invalid. Received: ", tag));
            }
            case 184: {
                if ("layout/view_story_confirmed_0".equals(tag)) {
                    return new ViewStoryConfirmedBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_confirmed is invalid. Received: ", tag));
            }
            case 185: {
                if ("layout/view_story_confirmed_dark_0".equals(tag)) {
                    return new ViewStoryConfirmedDarkBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_confirmed_dark is invalid. Received: ", tag));
            }
            case 186: {
                if ("layout/view_story_header_0".equals(tag)) {
                    return new ViewStoryHeaderBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_header is invalid. Received: ", tag));
            }
            case 188: {
                if ("layout/view_story_to_be_confirmed_0".equals(tag)) {
                    return new ViewStoryToBeConfirmedBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_story_to_be_confirmed is invalid. Received: ", tag));
            }
            case 190: {
                if ("layout/view_timeline_header_0".equals(tag)) {
                    return new ViewTimelineHeaderBinding(views);
                }
                throw new IllegalArgumentException(Intrinsics.stringPlus("The tag for view_timeline_header is invalid. Received: ", tag));
            }
        }
        // Every known index outside the nine above returns null here. For example, index 6,
        // activity_channel_attachments, gives null in this form even though the single-root form
        // builds a binding for it.
        return null;
    }

    /**
     * Returns a new list on each call, holding one new instance of the DataBinderMapperImpl class
     * from androidx.databinding.library.baseAdapters. Only the package distinguishes that class
     * from this one. The list's initial capacity of 1 matches the single add.
     */
    @Override
    public final List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
