package app.di;

import messages.MessageRepository;
import messages.ChannelRepository;
import app.repository.ChannelsDataSource;

import android.content.Context;

import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;

import dao.MessageDao;
import dao.ReadStateDao;

import app.repository.SettingsRepository;
import app.data.FileRepository;
import data.UserDirectory;
import app.repository.ProfileRepository;
import app.data.CommunityRepository;

/**
 * Builds a UrlNavigator and constructs every repository it needs by hand.
 */
public final class ItemProvider {

    public final ServiceModule component;

    public ItemProvider(ServiceModule serviceModule) {
        this.component = serviceModule;
    }

    /**
     * contextProvider is the caller's and is passed on as is. The background context provider is
     * taken from the app component separately, so the navigator receives both.
     */
    public final app.base2.UrlNavigator create(app.base2.AppNavigator appNavigator, coroutines.CoroutineContextProvider contextProvider) {
        ServiceModule serviceModule = this.component;
        Context context = serviceModule.singletonComponent.contextModule.context;
        // Fails early if no application context was set, before any repository is built.
        checks.Checks.checkNotNull(context);
        AppComponent appComponent = serviceModule.singletonComponent;
        prefs.SharedPrefsStorage sharedPrefsStorage = (prefs.SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
        navigation.TrackingService trackingService = appComponent.createTrackingService();
        components.GeneratedComponent activityComponent = serviceModule.activityComponent;
        // Each cast below assumes the service module's activity component is an ActivityComponent;
        // any other GeneratedComponent throws ClassCastException here.
        ActivityComponent messageComponent = (ActivityComponent) activityComponent;
        AppComponent messageDependencies;
        // MessageRepository, ChannelRepository, ContactRepository, SettingsRepository,
        // ConversationRepository and FileRepository are all created new on each call. Only their
        // own dependencies come from shared providers, so two navigators never share repository
        // state.
        MessageRepository messageRepository = new MessageRepository((CoyoApiInterface) (messageDependencies = messageComponent.appComponent).apiInterface.get(), (errors.ErrorHandler) messageDependencies.errorHandler.get(), (prefs.SharedPrefsStorage) messageDependencies.sharedPrefsStorage.get(),
                (search.SearchCache) messageDependencies.searchCache.get(), messageComponent.createMessageMapper(), (ProfileRepository) messageDependencies.profileRepository.get(), messageDependencies.createTrackingService());
        ActivityComponent channelComponent = (ActivityComponent) activityComponent;
        AppComponent channelDependencies;
        // The argument orders differ between repositories. ChannelRepository takes prefs before
        // the error handler, while MessageRepository takes the error handler first, so check the
        // constructor before reordering.
        ChannelRepository channelRepository = new ChannelRepository((CoyoApiInterface) (channelDependencies = channelComponent.appComponent).apiInterface.get(), (prefs.SharedPrefsStorage) channelDependencies.sharedPrefsStorage.get(), (errors.ErrorHandler) channelDependencies.errorHandler.get(),
                (MessageDao) channelDependencies.messageDao.get(), (dao.ChannelMemberDao) channelDependencies.channelMemberDao.get(), (coroutines.CoroutineContextProvider) channelDependencies.backgroundContextProvider.get());
        AppComponent contactDependencies = ((ActivityComponent) activityComponent).appComponent;
        CoyoApiInterface contactApi = (CoyoApiInterface) contactDependencies.apiInterface.get();
        dao.ContactDao contactDao = (dao.ContactDao) contactDependencies.contactDao.get();
        dao.ChannelMemberDao channelMemberDao = (dao.ChannelMemberDao) contactDependencies.channelMemberDao.get();
        prefs.SharedPrefsStorage contactPrefs = (prefs.SharedPrefsStorage) contactDependencies.sharedPrefsStorage.get();
        errors.ErrorHandler contactErrorHandler = (errors.ErrorHandler) contactDependencies.errorHandler.get();
        coroutines.CoroutineContextProvider contactContextProvider = (coroutines.CoroutineContextProvider) contactDependencies.backgroundContextProvider.get();
        UserDirectory userDirectory = (UserDirectory) contactDependencies.userDirectory.get();
        app.chat.ContactRepository contactRepository = new app.chat.ContactRepository(contactApi, contactDao, channelMemberDao, contactPrefs, contactErrorHandler, contactContextProvider, userDirectory);
        AppComponent settingsDependencies = ((ActivityComponent) activityComponent).appComponent;
        CoyoApiInterface settingsApi = (CoyoApiInterface) settingsDependencies.apiInterface.get();
        prefs.SharedPrefsStorage settingsPrefs = (prefs.SharedPrefsStorage) settingsDependencies.sharedPrefsStorage.get();
        SettingsRepository settingsRepository = new SettingsRepository(settingsApi, settingsPrefs);
        // The search repository is built from the singleton component, not the activity
        // component's app component used just above.
        search.SearchRepository searchRepository = AppComponent.createSearchRepository(appComponent);
        ActivityComponent conversationComponent = (ActivityComponent) activityComponent;
        AppComponent conversationDependencies = conversationComponent.appComponent;
        CoyoApiInterface conversationApi = (CoyoApiInterface) conversationDependencies.apiInterface.get();
        errors.ErrorHandler conversationErrorHandler = (errors.ErrorHandler) conversationDependencies.errorHandler.get();
        prefs.SharedPrefsStorage conversationPrefs = (prefs.SharedPrefsStorage) conversationDependencies.sharedPrefsStorage.get();
        ReadStateDao readStateDao = (ReadStateDao) conversationDependencies.readStateDao.get();
        dao.DraftDao draftDao = (dao.DraftDao) conversationDependencies.draftDao.get();
        // The message mapper is created by the activity component, not fetched from a provider, so
        // each repository that needs one gets its own mapper.
        messages.MessageMapper messageMapper = conversationComponent.createMessageMapper();
        coroutines.CoroutineContextProvider conversationContextProvider = (coroutines.CoroutineContextProvider) conversationDependencies.backgroundContextProvider.get();
        ProfileRepository profileRepository = (ProfileRepository) conversationDependencies.profileRepository.get();
        navigation.TrackingService conversationTracking = conversationDependencies.createTrackingService();
        CommunityRepository workspaceRepository = (CommunityRepository) conversationDependencies.workspaceRepository.get();
        ChannelsDataSource conversationRepository = new ChannelsDataSource(conversationApi, conversationErrorHandler, conversationPrefs, readStateDao, draftDao, messageMapper, conversationContextProvider, profileRepository, conversationTracking, workspaceRepository);
        AppComponent fileDependencies = ((ActivityComponent) activityComponent).appComponent;
        CoyoApiInterface fileApi = (CoyoApiInterface) fileDependencies.apiInterface.get();
        prefs.SharedPrefsStorage filePrefs = (prefs.SharedPrefsStorage) fileDependencies.sharedPrefsStorage.get();
        errors.ErrorHandler fileErrorHandler = (errors.ErrorHandler) fileDependencies.errorHandler.get();
        CoyoMemoryDatabase database = (CoyoMemoryDatabase) fileDependencies.memoryDatabase.get();
        dao.ChannelStore channelStore = (dao.ChannelStore) fileDependencies.channelStore.get();
        coroutines.CoroutineContextProvider fileContextProvider = (coroutines.CoroutineContextProvider) fileDependencies.backgroundContextProvider.get();
        navigation.TrackingService fileTracking = fileDependencies.createTrackingService();
        FileRepository fileRepository = new FileRepository(fileApi, filePrefs, fileErrorHandler, database, channelStore, fileContextProvider, fileTracking);
        // The message sender, background context and error handler come from the singleton
        // component, not the activity component.
        messages.MessageSender messageSender = (messages.MessageSender) appComponent.messageSender.get();
        coroutines.CoroutineContextProvider backgroundContextProvider = (coroutines.CoroutineContextProvider) appComponent.backgroundContextProvider.get();
        errors.ErrorHandler errorHandler = (errors.ErrorHandler) appComponent.errorHandler.get();
        // Argument order must match the UrlNavigator constructor exactly. Several arguments share
        // a type, such as the two context providers, so swapping them compiles but passes the
        // wrong one.
        return new app.base2.UrlNavigator(context, sharedPrefsStorage, appNavigator, trackingService, messageRepository, channelRepository, contactRepository, settingsRepository, searchRepository, conversationRepository, fileRepository, messageSender, contextProvider, backgroundContextProvider, errorHandler);
    }
}
