package app.di;

import android.content.Context;

import news.NewsHeaderInjector;
import news.NewsCommentsInjector;
import news.NewsEditorInjector;
import news.NewsSearchInjector;

import channels.ChannelInfoInjector;
import channels.ChannelMembersInjector;

/**
 * Activity-level component that serves as the injector for many fragment types. Its thirteen lazy
 * providers each wrap a ScreenFactory, and the factory is chosen by its integer id.
 */
public final class ApplicationModule implements profile.ProfileFragmentInjector, profile.ProfileEditInjector, fragments.BaseFragmentInjector, settings.SettingsFragmentInjector, channels.ChannelListInjector, ChannelInfoInjector, ChannelMembersInjector, chat.ChatFragmentInjector, conversation.ConversationInjector, calls.CallsFragmentInjector, events.EventListInjector, events.EventDetailInjector, files.FilesFragmentInjector, links.LinksFragmentInjector, notes.NotesFragmentInjector, onboarding.OnboardingInjector, onboarding.OnboardingStepInjector, tasks.TasksFragmentInjector, uploads.UploadsFragmentInjector, users.UsersFragmentInjector, pages.PagesFragmentInjector, bookmarks.BookmarksFragmentInjector, directory.DirectoryFragmentInjector, news.NewsListInjector, NewsHeaderInjector, NewsCommentsInjector, NewsEditorInjector, NewsSearchInjector, home.HomeFragmentInjector, timeline.TimelineFragmentInjector, feed.FeedFragmentInjector, feed.FeedDetailInjector, feed.FeedCommentsInjector, feed.FeedEditorInjector, feed.FeedFilterInjector, feed.FeedSearchInjector, video.VideoFragmentInjector, workspaces.WorkspaceListInjector, workspaces.WorkspaceDetailInjector, workspaces.WorkspaceMembersInjector, workspaces.WorkspaceSettingsInjector, blogs.BlogFragmentInjector, forms.FormsFragmentInjector, emoji.EmojiPickerInjector, groups.GroupListInjector, groups.GroupDetailInjector, hashtags.HashtagFragmentInjector, invites.InviteFragmentInjector, scopes.ComponentManager, components.GeneratedComponent {
    public final AppComponent appComponent;
    public final ActivityComponent moduleComponent;
    public final providers.Provider lazyServiceE;
    public final timeline.TimelineNavigator navigator;
    public final providers.Provider lazyServiceF;
    public final providers.Provider lazyServiceG;
    public final host.HostActivity router;
    public final providers.Provider lazyServiceH;
    public final providers.Provider lazyServiceI;
    public final providers.Provider lazyServiceJ;
    public final providers.Provider lazyServiceK;
    public final providers.Provider lazyServiceL;
    public final providers.Provider lazyServiceM;
    public final providers.Provider lazyServiceN;
    public final providers.Provider lazyServiceO;
    public final providers.Provider lazyServiceP;
    public final providers.Provider lazyServiceQ;

    public ApplicationModule(AppComponent appComponent, ActivityRetainedComponent activityModule, ActivityComponent moduleComponent, timeline.TimelineNavigator navigator, host.HostActivity router) {
        this.appComponent = appComponent;
        this.moduleComponent = moduleComponent;
        this.navigator = navigator;
        this.router = router;
        // Ids 0 to 12 must match the cases ScreenFactory switches on. Reordering these lines or
        // renumbering them changes which provider yields which object.
        this.lazyServiceE = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 0));
        this.lazyServiceF = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 1));
        this.lazyServiceG = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 2));
        this.lazyServiceH = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 3));
        this.lazyServiceI = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 4));
        this.lazyServiceJ = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 5));
        this.lazyServiceK = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 6));
        // Ids 7 and 8 use a single-check cache where the others use double-check. A double-check
        // provider keeps one instance even when called from several threads; a single-check one
        // may create more than one under a race.
        this.lazyServiceL = caching.SingleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 7));
        this.lazyServiceM = caching.SingleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 8));
        this.lazyServiceN = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 9));
        this.lazyServiceO = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 10));
        this.lazyServiceP = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 11));
        this.lazyServiceQ = caching.DoubleCheckProvider.of(new ScreenFactory(appComponent, moduleComponent, this, 12));
    }

    /**
     * Each call builds a new renderer, and no result is cached.
     */
    public final app.notifications2.MessagePreviewRenderer createUseCase() {
        AppComponent appComponent = this.appComponent;
        app.notifications2.MessageNotificationFormatter newInstance = (app.notifications2.MessageNotificationFormatter) appComponent.messageNotificationFormatter.get();
        Context context = appComponent.contextModule.context;
        // Fails early if the context module was given no context, so the renderer never receives
        // null.
        checks.Checks.checkNotNull(context);
        return new app.notifications2.MessagePreviewRenderer(newInstance, context, (app.analytics.ContactMatcher) appComponent.contactMatcher.get());
    }
}
