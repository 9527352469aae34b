/*
 * Supplies a default object chosen by the variant number fixed at construction; each invoke call
 * runs one switch branch and returns that branch's value. Layout branches build grid spacing specs
 * from values passed through AppUtilsKt.dpToPx, several branches return Unit.INSTANCE, and the
 * rest build empty-field model objects or new UI objects. Any variant outside 0 to 28, negative
 * ones included, falls through to the NewsEntity default, so an out-of-range number never fails
 * but silently yields a news entity.
 */
package app.contact.list;

import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse;
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import attachments.ChannelContactPair;
import grid.GridItemSpec;
import grid.GridLayoutSpec;
import grid.GridSingleSpec;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import app.chat.model.Attachment2;
import app.chat.model.AttachmentFileUpload;
import app.chat.model.AttachmentUpload;
import app.chat.model.Channel2;
import app.chat.model.ChannelCreator;
import app.chat.model.Contact;
import app.chat.model.MessageAttachment;
import app.chat.model.MessagesSyncMarker;
import app.chat.model.NewsEntity;
import onboard.DomainSuffixWatcher;
import app.search.SearchFilterAdapter;
import app.search.SearchFragment;
import app.analytics.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory has no other state: the variant alone decides what invoke returns, and it never
 * changes after construction.
 */
public final class ProviderFactory implements Function0 {
  public final int variant;

  public ProviderFactory(int v) {
      this.variant = v;
  }

  @Override
  public final Object invoke() {
      // Apart from Unit.INSTANCE and the shared values from getEmpty and getInstance, each branch
      // builds a new object per call, so callers can change the result without affecting later
      // calls.
      switch (this.variant) {
          case 0: {
              return new GridItemSpec(AppUtilsKt.dpToPx(4), 0, true);
          }
          case 1: {
              return new GridSingleSpec(AppUtilsKt.dpToPx(80));
          }
          case 2: {
              // Variants 2 and 7 build equal specs (12, 4, true), and variants 9 and 11 build
              // equal specs (12, 6, false); changing one of a pair does not change the other.
              return new GridItemSpec(AppUtilsKt.dpToPx(12), 4, true);
          }
          case 3: {
              // Variant 3 passes a second spacing of 16 while variant 8 passes 0; the other
              // arguments match.
              return new GridLayoutSpec(AppUtilsKt.dpToPx(8), AppUtilsKt.dpToPx(16), false);
          }
          case 4: {
              // Variants 4, 5, 6, 10, 12, 16 and 21 return Unit.INSTANCE, for callers that need a
              // Function0 but no value.
              return Unit.INSTANCE;
          }
          case 5: {
              return Unit.INSTANCE;
          }
          case 6: {
              return Unit.INSTANCE;
          }
          case 7: {
              return new GridItemSpec(AppUtilsKt.dpToPx(12), 4, true);
          }
          case 8: {
              return new GridLayoutSpec(AppUtilsKt.dpToPx(8), AppUtilsKt.dpToPx(0), false);
          }
          case 9: {
              return new GridItemSpec(AppUtilsKt.dpToPx(12), 6, false);
          }
          case 10: {
              return Unit.INSTANCE;
          }
          case 11: {
              return new GridItemSpec(AppUtilsKt.dpToPx(12), 6, false);
          }
          case 12: {
              return Unit.INSTANCE;
          }
          case 13: {
              return new DomainSuffixWatcher();
          }
          case 14: {
              return new SearchFragment();
          }
          case 15: {
              SearchFilterAdapter searchFilterAdapter = new SearchFilterAdapter();
              // The filter list is replaced with a new empty ArrayList before the adapter is
              // returned, so every adapter from this branch starts with no filters.
              searchFilterAdapter.filters = new ArrayList<>();
              return searchFilterAdapter;
          }
          case 16: {
              return Unit.INSTANCE;
          }
          case 17: {
              // Pairs the channel from ChannelCreator.getInstance() with Contact.EMPTY and a null
              // third value.
              return new ChannelContactPair(ChannelCreator.getInstance(), Contact.EMPTY, null);
          }
          case 18: {
              return AppResponse.getEmpty();
          }
          case 19: {
              return StoryTargetItemResponse.getEmpty();
          }
          case 20: {
              return TimelineItemResponse.getEmpty();
          }
          case 21: {
              return Unit.INSTANCE;
          }
          case 22: {
              // Combines the lazily held AttachmentUpload and Attachment2 values; reading getValue
              // here makes each lazy value exist before the pair is built.
              return new AttachmentFileUpload((AttachmentUpload) AttachmentUpload.lazyInstance.getValue(), (Attachment2) Attachment2.lazyInstance.getValue());
          }
          case 23: {
              return new AttachmentUpload("", null, "");
          }
          case 24: {
              return new Channel2("", null, null, null, 0L, null, null, null, null);
          }
          case 25: {
              // Builds a Community with empty strings, zero numbers and MembershipStatus.NONE, and
              // nests one category, one navigation entry whose list holds one empty string, and
              // one AppResponse carrying permission and settings responses.
              Category category = new Category("", "");
              ImageUrls imageUrls = new ImageUrls("", "");
              List<AppNavigation> list = CollectionsKt.listOf(new AppNavigation("", CollectionsKt.listOf("")));
              AppPermissionResponse appPermissionResponse = new AppPermissionResponse(null, null, null, null, null, 31, null);
              AppResponse appResponse = new AppResponse(null, "", null, null, null, false, null, null, null, null, null, appPermissionResponse, null, new AppSettingsResponse(true, "", "", null, null, 24, null), null, 22493, null);
              return new Community("", "", "", 0L, "", "", "", 0L, 0L, "", "", "", "", true, CollectionsKt.listOf(category), imageUrls, "", MembershipStatus.NONE, true, list, CollectionsKt.listOf(appResponse), false, 0, null, null, 31457280, null);
          }
          case 26: {
              return new Attachment2("", "", null, null, 0L, false, 954);
          }
          case 27: {
              return new MessageAttachment("", "");
          }
          case 28: {
              // Both markers start at Long.MIN_VALUE, so any real marker value compares greater;
              // the id comes from the shared ChannelCreator instance.
              return new MessagesSyncMarker(Long.MIN_VALUE, Long.MIN_VALUE, ChannelCreator.getInstance().id);
          }
          default: {
              // Reached for 29 and for every other number outside the cases above.
              return new NewsEntity("", "", "", "", "", "", "", true, "", "", "", 0L, 0L, 0L, null, null, null, false, null, null, false, null, null, null, null, 0, null, false, null, false, false, false, null, null, null, -16384, 127);
          }
      }
  }
}
