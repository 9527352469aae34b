/*
 * Gives one abstract base to many fragment classes, with the int passed to the constructor
 * choosing the branch in every switch. Each attach callback runs the superclass attach, then
 * builds a single context wrapper, then calls injectFragment. injectFragment reads the lazily
 * created FragmentComponentManager through generatedComponent and copies providers from the module
 * into the concrete fragment's fields. getContext hands out that same wrapper, and
 * onGetLayoutInflater clones the inflater around a new one. The wrapper, the manager and the
 * injected flag are per-instance state that this class fills once and never clears; only the
 * manager is created under a lock.
 */
package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.UrlResolver;
import app.base2.BaseActivity;
import app.blog.HomeNewsFragment;
import app.blog.NewsTabFragment;
import blog.NewsComponent;
import app.blog.NewsPlaceholderFour;
import app.blog.NewsPlaceholderThree;
import app.blog.NewsPlaceholderTwo;
import comments.CommentsComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import contactdetails.ContactDetailsComponent;
import app.contactdetails.ContactDetailsFragment;
import contacts.ContactsComponent;
import app.contact.list.ContactsFragment;
import kotlin.coroutines.CoroutineContext;
import createchannel.CreateChannelComponent;
import createchannel.contacts.CreateChannelContactsFragment;
import app.sync.InvalidationTracker;
import app.data.TranslationsRepository;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.di.AppComponent;
import app.di.ApplicationModule;
import app.di.ColleaguesPagingFactory;
import app.di.ComposerFactory;
import app.di.ControllerFactory;
import app.di.ExecutorFactory;
import app.di.PayloadHandlerFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceLocatorFactory;
import app.di.StoreFactory;
import app.di.ViewModelComponent;
import app.di.ViewModelFactory;
import app.di.ViewModelFactoryProvider;
import app.documents.DocumentsAppFragment;
import documents.DocumentsComponent;
import app.events.EventInfoFragment;
import events.EventsComponent;
import app.globalsearch.GlobalSearchAdapter;
import app.globalsearch.GlobalSearchAdapter2;
import globalsearch.GlobalSearchComponent;
import app.globalsearch.GlobalSearchFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import image2.ImageLoader;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import io.noties.markwon.Markwon;
import menu.MenuComponent;
import app.menu.MenuNavigationsFragment;
import notifications.NotificationsComponent;
import app.notifications.NotificationsFragment;
import onboard.ChangePasswordComponent;
import onboard.ChangePasswordFragment;
import onboard.DomainInputComponent;
import onboard.DomainInputFragment;
import onboard.LoginComponent;
import onboard.LoginFragment;
import onboard.WelcomeComponent;
import onboard.WelcomeFragment;
import pages.PagesComponent;
import evtaria.ui.PagesListFragment;
import evtaria.EvtaRiaComponent;
import evtaria.EvtaRiaFragment;
import app.prefs.SharedPrefsStorage;
import repository.BaseRepository;
import repository.ConversationComponent;
import io.reactivex.rxjava3.core.Scheduler;
import search.SearchComponent;
import app.search.SearchFragment;
import security.PasswordComponent;
import security.SecurityComponent;
import app.security.SecurityFragment;
import app.settings.ui.SessionTimeoutManager;
import app.sync.ChannelSyncManager;
import firebase.FirebaseUtils;
import app.ui.actions.WikiAppFragment;
import wiki.WikiComponent;

import com.quaranix.messenger.android.feature.comments.SubCommentsFragment;
import com.quaranix.messenger.android.feature.home.news.CommentsFragment;
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment;
import com.squareup.moshi.JsonAdapter;

// Shared injection base for several fragments; the variant id selects the fragment-specific behaviour.
public abstract class InjectableFragment extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Hilt context wrapper around the superclass context, bound to this fragment. It stays null
     * until an ensureContextSlot method first runs, and nothing in this class replaces it after
     * that. Every later getContext call therefore returns the same object.
     */
    public ContextWrapper componentContext;
    /**
     * Monitor for the second, locked null check on componentManager. It is final, so every thread
     * synchronizes on the same object for the whole life of the fragment.
     */
    public final Object componentLock = new Object();

    /**
     * Created on first use by componentManager(). It is volatile so that a thread seeing it
     * non-null outside the lock also sees the fully built manager. The double-checked creation in
     * the slot methods depends on that.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Copied once from the flag returned by isFragmentGetContextFixDisabled, in the same step that
     * builds componentContext. While it is false, getContext returns null whenever
     * super.getContext() is null. Once it is true, getContext keeps returning the wrapper after
     * the base context is gone.
     */
    public boolean contextReady;
    /**
     * Set at the top of every injectFragment branch, before any provider is read. A second attach,
     * or a call from both onAttach overloads, therefore injects at most once. A branch that throws
     * after this point leaves it set, so a later call returns without trying again.
     */
    public boolean injected = false;
    /**
     * Selects the branch in every switch below. Values 0 to 26 have their own case in every switch
     * except injectFragment, which lacks 17. Any other value, such as the -1 from the one-argument
     * constructor, falls to default. It must match the concrete subclass, because the
     * injectFragment branches cast this to one fragment type and throw ClassCastException
     * otherwise.
     */
    public final int variant;

    /**
     * Passes the layout id up to BaseActivity and fixes the variant for the instance's lifetime.
     * Because the field is final, an instance follows the same branch in every callback.
     */
    public InjectableFragment(int contentLayoutId, int variant) {
        super(contentLayoutId);
        this.variant = variant;
    }

    /**
     * For the fragment of the default branch (SecurityFragment), which passes no variant.
     */
    public InjectableFragment(int contentLayoutId) {
        // -1 matches no case label, so every switch, including the one in injectFragment, takes
        // its default branch.
        this(contentLayoutId, -1);
    }

    /**
     * Lazily builds the manager for variant 0 and is reached only from componentManager(). The
     * outer check skips the lock once the field is set. The inner check, made while holding
     * componentLock, stops a thread that waited on the lock from building a second manager.
     * Example: threads T1 and T2 both see null. T1 enters and assigns, then T2 enters, sees
     * non-null and leaves, so both return T1's manager.
     */
    private FragmentComponentManager componentManagerSlot0() {
        // Fast path: once the field is assigned, no lock is taken on later calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock, because another thread may have assigned the field
                // while this one was waiting.
                if (componentManager == null) {
                    // createComponentManager returns a new FragmentComponentManager each time.
                    // Running it twice would leave callers holding different managers.
                    componentManager = createComponentManager();
                }
            }
        }
        // Read from the volatile field rather than from a local, so the value returned is the one
        // stored by whichever thread got the lock first.
        return componentManager;
    }

    /**
     * Same double-checked creation, for variant 1. All slot methods write the one shared
     * componentManager field, so whichever runs first decides the manager for the instance.
     */
    private FragmentComponentManager componentManagerSlot1() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 2's path. Because variant is final, only one slot method is ever reached on a given
     * instance.
     */
    private FragmentComponentManager componentManagerSlot2() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 3. The lock is this instance's componentLock, so separate fragments never wait on
     * each other here.
     */
    private FragmentComponentManager componentManagerSlot3() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 4. The manager stored here is what generatedComponent reads in injectFragment's case
     * 4 before casting to CommentsComponent.
     */
    private FragmentComponentManager componentManagerSlot4() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 5. After the first call it keeps returning the same manager without taking the lock.
     */
    private FragmentComponentManager componentManagerSlot5() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 6. The manager's component is cast to ConversationComponent when the fragment is
     * injected.
     */
    private FragmentComponentManager componentManagerSlot6() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 7. The component obtained through this manager is cast to ContactDetailsComponent
     * during injection.
     */
    private FragmentComponentManager componentManagerSlot7() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 8. The component obtained through this manager is cast to CreateChannelComponent
     * during injection.
     */
    private FragmentComponentManager componentManagerSlot8() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 9. Injection casts the resulting component to EventsComponent.
     */
    private FragmentComponentManager componentManagerSlot9() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 10. Injection casts the resulting component to GlobalSearchComponent.
     */
    private FragmentComponentManager componentManagerSlot10() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 11. Injection casts the resulting component to ContactsComponent.
     */
    private FragmentComponentManager componentManagerSlot11() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 12. Injection casts the resulting component to MenuComponent.
     */
    private FragmentComponentManager componentManagerSlot12() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 13. Injection casts the resulting component to NewsComponent.
     */
    private FragmentComponentManager componentManagerSlot13() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 14. Injection casts the resulting component to NewsPlaceholderTwo.
     */
    private FragmentComponentManager componentManagerSlot14() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 15. Injection casts the resulting component to NewsPlaceholderFour.
     */
    private FragmentComponentManager componentManagerSlot15() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 16. Injection casts the resulting component to NewsPlaceholderThree.
     */
    private FragmentComponentManager componentManagerSlot16() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 17 keeps its own slot here even though injectFragment has no case for it. The
     * manager is the same either way, because createComponentManager builds the same type for
     * every variant.
     */
    private FragmentComponentManager componentManagerSlot17() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 18. Injection casts the resulting component to NotificationsComponent.
     */
    private FragmentComponentManager componentManagerSlot18() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 19. Injection casts the resulting component to ChangePasswordComponent.
     */
    private FragmentComponentManager componentManagerSlot19() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 20. Injection casts the resulting component to DomainInputComponent.
     */
    private FragmentComponentManager componentManagerSlot20() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 21. Injection casts the resulting component to WelcomeComponent.
     */
    private FragmentComponentManager componentManagerSlot21() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Variant 22. Injection casts the resulting component to LoginComponent.
     */
    private FragmentComponentManager componentManagerSlot22() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Last slot method. Variants 24 to 26 and the default repeat the same double-checked code
     * inline in componentManager().
     */
    private FragmentComponentManager componentManagerSlot23() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Builds the context wrapper for variant 0 on the first call and does nothing afterwards. The
     * wrapper is built over super.getContext(), the context before wrapping. The flag is read from
     * that same context only once, so a later change to the flag has no effect on this instance.
     */
    public final void ensureContextSlot0() {
        // The null check makes the method idempotent. getContext and both onAttach overloads may
        // all call it, and only the first call creates the wrapper.
        if (componentContext == null) {
            // In the onAttach paths this runs after super.onAttach, so the superclass context is
            // set. In getContext the guard before the call returns null when the base is null and
            // contextReady is false.
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            // Stored rather than re-read, so getContext checks a field instead of calling into
            // Hilt each time.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 1's wrapper setup. It is called from getContext and from both onAttach overloads for
     * that variant.
     */
    public final void ensureContextSlot1() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 2. All wrapper slots write the single componentContext field, so the wrapper is
     * shared whichever path created it.
     */
    public final void ensureContextSlot2() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 3. The method is public and final, so a subclass can call it but cannot change how
     * the wrapper is built.
     */
    public final void ensureContextSlot3() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 4. When componentContext is already set, this returns at once and leaves
     * contextReady as it was first stored.
     */
    public final void ensureContextSlot4() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Variant 5 builds its wrapper directly instead of going through the component provider.
    public final void ensureContextSlot5() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 6. Example: onAttach(Context) calls it first and creates the wrapper. A later
     * getContext call finds the field set and returns it untouched.
     */
    public final void ensureContextSlot6() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 7's wrapper setup, reached from the three callers that switch on variant 7.
     */
    public final void ensureContextSlot7() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 8. The wrapper's owner is this fragment instance, passed as the second argument to
     * createContextWrapper.
     */
    public final void ensureContextSlot8() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 9. Both writes happen inside the null check, so contextReady never becomes true
     * without a wrapper being present.
     */
    public final void ensureContextSlot9() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 10's wrapper setup.
     */
    public final void ensureContextSlot10() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 11. The base context is fetched twice from the superclass, once for the wrapper and
     * once for the flag.
     */
    public final void ensureContextSlot11() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 12's wrapper setup.
     */
    public final void ensureContextSlot12() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 13's wrapper setup.
     */
    public final void ensureContextSlot13() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 14's wrapper setup.
     */
    public final void ensureContextSlot14() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 15's wrapper setup.
     */
    public final void ensureContextSlot15() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 16's wrapper setup.
     */
    public final void ensureContextSlot16() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 17 has its own wrapper slot even though injection treats it like the default
     * variant.
     */
    public final void ensureContextSlot17() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 18's wrapper setup.
     */
    public final void ensureContextSlot18() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 19's wrapper setup.
     */
    public final void ensureContextSlot19() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 20's wrapper setup.
     */
    public final void ensureContextSlot20() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 21's wrapper setup.
     */
    public final void ensureContextSlot21() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 22's wrapper setup.
     */
    public final void ensureContextSlot22() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 23's wrapper setup.
     */
    public final void ensureContextSlot23() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 24. Unlike componentManager(), the context switches keep a named slot method for
     * variants 24 to 26.
     */
    public final void ensureContextSlot24() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 25's wrapper setup.
     */
    public final void ensureContextSlot25() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 26's wrapper setup.
     */
    public final void ensureContextSlot26() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Used by the default branches, which means the -1 variant and any value outside 0 to 26.
     */
    public final void ensureContextSlotDefault() {
        if (componentContext == null) {
            Context base = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(base, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Hands callers the single wrapper built over the superclass context instead of the raw
     * context, once a base context has been seen.
     */
    @Override
    public Context getContext() {
        // Every case runs the same guard and then its own slot method. The default case covers -1
        // and any value above 26 or below 0.
        switch (variant) {
            case 0:
                // Guard: with no base context and the flag false there is nothing to wrap, so null
                // is returned. Example: before attach, both are unset, giving null. If the base
                // later becomes null again while contextReady is true, the guard passes and the
                // wrapper built earlier is returned.
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                // Reached only with a non-null base, or with contextReady true. contextReady is
                // set in the same step as componentContext, so in the second case the slot finds
                // the wrapper already built and does nothing.
                ensureContextSlot0();
                // Never null at this point, because either the slot just built it or it already
                // existed.
                return componentContext;
            case 1:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot1();
                return componentContext;
            case 2:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot2();
                return componentContext;
            case 3:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot3();
                return componentContext;
            case 4:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot4();
                return componentContext;
            // Variant 5 goes through the same guard and slot pattern as every other case.
            case 5:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot5();
                return componentContext;
            case 6:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot6();
                return componentContext;
            case 7:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot7();
                return componentContext;
            case 8:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot8();
                return componentContext;
            case 9:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot9();
                return componentContext;
            // Variant 10. The guard and the returned field are shared, so only the slot name
            // differs between cases.
            case 10:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot10();
                return componentContext;
            case 11:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot11();
                return componentContext;
            case 12:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot12();
                return componentContext;
            case 13:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot13();
                return componentContext;
            case 14:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot14();
                return componentContext;
            case 15:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot15();
                return componentContext;
            case 16:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot16();
                return componentContext;
            // Variant 17 uses its own slot here. Only injectFragment lacks a case for it.
            case 17:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot17();
                return componentContext;
            case 18:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot18();
                return componentContext;
            case 19:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot19();
                return componentContext;
            case 20:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot20();
                return componentContext;
            case 21:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot21();
                return componentContext;
            case 22:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot22();
                return componentContext;
            case 23:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot23();
                return componentContext;
            case 24:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot24();
                return componentContext;
            case 25:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot25();
                return componentContext;
            case 26:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlot26();
                return componentContext;
            // Reached by the one-argument constructor's -1 and by any value outside 0 to 26.
            default:
                if (super.getContext() == null && !contextReady) {
                    return null;
                }
                ensureContextSlotDefault();
                return componentContext;
        }
    }

    /**
     * Returns the per-instance manager, creating it on the first call. Variants 0 to 23 go through
     * their slot methods, and the rest inline the same locked check. All paths write the same
     * field.
     */
    public final FragmentComponentManager componentManager() {
        switch (variant) {
            case 0:
                // Each slot call returns the shared field, so switching variant could not yield a
                // different manager once one exists.
                return componentManagerSlot0();
            case 1:
                return componentManagerSlot1();
            case 2:
                return componentManagerSlot2();
            case 3:
                return componentManagerSlot3();
            case 4:
                return componentManagerSlot4();
            case 5:
                return componentManagerSlot5();
            case 6:
                return componentManagerSlot6();
            case 7:
                return componentManagerSlot7();
            case 8:
                return componentManagerSlot8();
            case 9:
                return componentManagerSlot9();
            case 10:
                return componentManagerSlot10();
            case 11:
                return componentManagerSlot11();
            case 12:
                return componentManagerSlot12();
            case 13:
                return componentManagerSlot13();
            case 14:
                return componentManagerSlot14();
            case 15:
                return componentManagerSlot15();
            case 16:
                return componentManagerSlot16();
            case 17:
                return componentManagerSlot17();
            case 18:
                return componentManagerSlot18();
            case 19:
                return componentManagerSlot19();
            case 20:
                return componentManagerSlot20();
            case 21:
                return componentManagerSlot21();
            case 22:
                return componentManagerSlot22();
            case 23:
                return componentManagerSlot23();
            case 24:
                // Inline form of the slot methods' double-checked creation. It writes the same
                // field, so it behaves as the same single lazy value.
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            case 25:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            case 26:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            // Default variants create and cache the manager in the same way.
            default:
                if (componentManager == null) {
                    synchronized (componentLock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
        }
    }

    // Variant 17 has no branch of its own and is injected by the default branch.
    public void injectFragment() {
        // Each branch casts generatedComponent() to the variant's component interface and then to
        // ApplicationModule, so the object the manager returns must implement both. A mismatch
        // throws ClassCastException after injected has already been set.
        switch (variant) {

            case 0: {
                // Checked inside each branch rather than once before the switch. The effect is the
                // same, because only one branch runs for a given variant.
                if (injected) return;
                injected = true;
                // The manager is created here if no earlier generatedComponent call made it.
                OnMarkAsReadHeaderClickListener component = (OnMarkAsReadHeaderClickListener) generatedComponent();
                // Variant 0's screen is not part of the app, so only the base fields of any fragment
                // are filled here.
                BaseActivity fragment = (BaseActivity) this;
                // Providers are read through the ApplicationModule view of the component.
                // moduleComponent holds the numbered factories, and every branch reads from it.
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                // Every branch fills these three base fields first, from factory0, factory1 and
                // factory2 in that order, calling get() on each at injection time.
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // Variant 1 casts to SyncDirection and fills only the three base fields.
            case 1: {
                if (injected) return;
                injected = true;
                SyncDirection component = (SyncDirection) generatedComponent();
                BaseActivity fragment = this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // DocumentsAppFragment receives only the three base fields.
            case 2: {
                if (injected) return;
                injected = true;
                DocumentsComponent component = (DocumentsComponent) generatedComponent();
                DocumentsAppFragment fragment = (DocumentsAppFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // WikiAppFragment receives only the three base fields.
            case 3: {
                if (injected) return;
                injected = true;
                WikiComponent component = (WikiComponent) generatedComponent();
                WikiAppFragment fragment = (WikiAppFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // SubCommentsFragment receives the base fields plus preferences, a composer factory, a
            // view-model factory provider, an executor factory, a view-model factory and a feature
            // manager.
            case 4: {
                if (injected) return;
                injected = true;
                CommentsComponent component = (CommentsComponent) generatedComponent();
                SubCommentsFragment fragment = (SubCommentsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                // appComponent is reached through the module. Later fields mix its providers with
                // module-level lazy services and moduleComponent factories.
                AppComponent appComponent = module.appComponent;
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                // module.lazyServiceJ also feeds CommentsFragment.mediaLoader in case 13, with the
                // same ComposerFactory cast.
                fragment.composerFactory = (ComposerFactory) module.lazyServiceJ.get();
                // factory8 and factory11 are the same moduleComponent factories that case 13 reads
                // into uploadManager and linkPreviewer.
                fragment.viewModelFactoryProvider = (ViewModelFactoryProvider) moduleComponent.factory8.get();
                fragment.executorFactory = (ExecutorFactory) moduleComponent.factory11.get();
                fragment.viewModelFactory = (ViewModelFactory) module.lazyServiceK.get();
                // Obtained by calling a method on appComponent rather than from a provider field.
                fragment.featureManager = appComponent.createTrackingService();
                break;
            }

            // Variant 5 keeps the fragment typed as BaseActivity, so only the three base fields
            // are assigned to it.
            case 5: {
                if (injected) return;
                injected = true;
                BaseRepository component = (BaseRepository) generatedComponent();
                BaseActivity fragment = (BaseActivity) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                ImageLoader imageLoader = (ImageLoader) appComponent.imageLoader.get();
                TranslationsRepository translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                InvalidationTracker fileUploadRepository = (InvalidationTracker) appComponent.fileUploadRepository.get();
                break;
            }

            // ConversationComponent branch. The fragment is typed as BaseActivity and receives the
            // three base fields.
            case 6: {
                if (injected) return;
                injected = true;
                ConversationComponent component = (ConversationComponent) generatedComponent();
                BaseActivity fragment = (BaseActivity) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // ContactDetailsFragment receives only the three base fields.
            case 7: {
                if (injected) return;
                injected = true;
                ContactDetailsComponent component = (ContactDetailsComponent) generatedComponent();
                ContactDetailsFragment fragment = (ContactDetailsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // CreateChannelContactsFragment receives an image loader, a paging factory, a
            // scheduler, a channel sync manager and a session manager, in addition to the base
            // fields.
            case 8: {
                if (injected) return;
                injected = true;
                CreateChannelComponent component = (CreateChannelComponent) generatedComponent();
                CreateChannelContactsFragment fragment = (CreateChannelContactsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                fragment.imageLoader = (ImageLoader) appComponent.imageLoader.get();
                // The same module.lazyServiceH provider fills ContactsFragment.fragmentHelper in
                // case 11.
                fragment.pagingSource = (ColleaguesPagingFactory) module.lazyServiceH.get();
                fragment.mainScheduler = (Scheduler) appComponent.scheduler.get();
                fragment.modelSyncer = (ChannelSyncManager) appComponent.channelSyncManager.get();
                // Built by a static AppComponent method that is given the appComponent, not read
                // from a provider.
                fragment.sessionManager = AppComponent.createSessionManager(appComponent);
                break;
            }

            // EventInfoFragment receives a Coil image loader and a URL resolver.
            case 9: {
                if (injected) return;
                injected = true;
                EventsComponent component = (EventsComponent) generatedComponent();
                EventInfoFragment fragment = (EventInfoFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                // This is coil.ImageLoader from appComponent.coilImageLoader, a different type
                // from the image2 ImageLoader that other branches read from
                // appComponent.imageLoader.
                fragment.imageLoader = (coil.ImageLoader) appComponent.coilImageLoader.get();
                fragment.imageUrlFormatter = (UrlResolver) appComponent.urlResolver.get();
                break;
            }

            // GlobalSearchFragment receives the most dependencies of any branch: two adapters, an
            // image loader, a URL resolver, preferences and a Markwon instance.
            case 10: {
                if (injected) return;
                injected = true;
                GlobalSearchComponent component = (GlobalSearchComponent) generatedComponent();
                GlobalSearchFragment fragment = (GlobalSearchFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                // lazyServiceL supplies the GlobalSearchAdapter2 and lazyServiceM the
                // GlobalSearchAdapter. The casts tie each provider to its field's type at runtime.
                fragment.searchAdapter = (GlobalSearchAdapter2) module.lazyServiceL.get();
                fragment.resultsAdapter = (GlobalSearchAdapter) module.lazyServiceM.get();
                AppComponent appComponent = module.appComponent;
                fragment.imageLoader = (ImageLoader) appComponent.imageLoader.get();
                fragment.urlResolver = (UrlResolver) appComponent.urlResolver.get();
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                fragment.markwon = (Markwon) appComponent.markwon.get();
                break;
            }

            // ContactsFragment receives an image loader, a paging factory, a channel sync manager
            // and a feature manager.
            case 11: {
                if (injected) return;
                injected = true;
                ContactsComponent component = (ContactsComponent) generatedComponent();
                ContactsFragment fragment = (ContactsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                fragment.imageLoader = (ImageLoader) appComponent.imageLoader.get();
                fragment.fragmentHelper = (ColleaguesPagingFactory) module.lazyServiceH.get();
                fragment.modelSyncer = (ChannelSyncManager) appComponent.channelSyncManager.get();
                fragment.featureManager = appComponent.createTrackingService();
                break;
            }

            // MenuNavigationsFragment is assigned the base fields and an image loader.
            case 12: {
                if (injected) return;
                injected = true;
                MenuComponent component = (MenuComponent) generatedComponent();
                MenuNavigationsFragment fragment = (MenuNavigationsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                SharedPrefsStorage sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                fragment.imageLoader = (ImageLoader) appComponent.imageLoader.get();
                break;
            }

            // CommentsFragment reads the same three providers as case 4 (factory8, lazyServiceJ,
            // factory11) but stores them under different field names.
            case 13: {
                if (injected) return;
                injected = true;
                NewsComponent component = (NewsComponent) generatedComponent();
                CommentsFragment fragment = (CommentsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                fragment.uploadManager = (ViewModelFactoryProvider) moduleComponent.factory8.get();
                fragment.mediaLoader = (ComposerFactory) module.lazyServiceJ.get();
                fragment.linkPreviewer = (ExecutorFactory) moduleComponent.factory11.get();
                AppComponent appComponent = module.appComponent;
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                fragment.featureManager = appComponent.createTrackingService();
                break;
            }

            // NewsTabFragment is assigned the base fields and preferences.
            case 14: {
                if (injected) return;
                injected = true;
                NewsPlaceholderTwo component = (NewsPlaceholderTwo) generatedComponent();
                NewsTabFragment fragment = (NewsTabFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                appComponent.createTrackingService();
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                break;
            }

            // Variant 15 types the fragment as BaseActivity, so only the three base fields are
            // assigned to it.
            case 15: {
                if (injected) return;
                injected = true;
                NewsPlaceholderFour component = (NewsPlaceholderFour) generatedComponent();
                BaseActivity fragment = (BaseActivity) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                SharedPrefsStorage sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                appComponent.createTrackingService();
                ImageLoader imageLoader = (ImageLoader) appComponent.imageLoader.get();
                TranslationsRepository translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                break;
            }

            // HomeNewsFragment is assigned preferences, an image loader and an invalidation
            // tracker.
            case 16: {
                if (injected) return;
                injected = true;
                NewsPlaceholderThree component = (NewsPlaceholderThree) generatedComponent();
                HomeNewsFragment fragment = (HomeNewsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                appComponent.createTrackingService();
                fragment.imageLoader = (ImageLoader) appComponent.imageLoader.get();
                // Filled from the provider named fileUploadRepository and cast to
                // InvalidationTracker.
                fragment.invalidationTracker = (InvalidationTracker) appComponent.fileUploadRepository.get();
                break;
            }

            // NotificationsFragment is assigned only the three base fields.
            case 18: {
                if (injected) return;
                injected = true;
                NotificationsComponent component = (NotificationsComponent) generatedComponent();
                NotificationsFragment fragment = (NotificationsFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                ImageLoader imageLoader = (ImageLoader) appComponent.imageLoader.get();
                Markwon markwon = (Markwon) appComponent.markwon.get();
                break;
            }

            // ChangePasswordFragment receives only the three base fields.
            case 19: {
                if (injected) return;
                injected = true;
                ChangePasswordComponent component = (ChangePasswordComponent) generatedComponent();
                ChangePasswordFragment fragment = (ChangePasswordFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // DomainInputFragment receives only the three base fields.
            case 20: {
                if (injected) return;
                injected = true;
                DomainInputComponent component = (DomainInputComponent) generatedComponent();
                DomainInputFragment fragment = (DomainInputFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // WelcomeFragment receives only the three base fields.
            case 21: {
                if (injected) return;
                injected = true;
                WelcomeComponent component = (WelcomeComponent) generatedComponent();
                WelcomeFragment fragment = (WelcomeFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // LoginFragment is assigned a translations repository and preferences.
            case 22: {
                if (injected) return;
                injected = true;
                LoginComponent component = (LoginComponent) generatedComponent();
                LoginFragment fragment = (LoginFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                AppComponent appComponent = module.appComponent;
                fragment.translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                break;
            }

            // PagesListFragment is assigned a StoreFactory from module.lazyServiceO.
            case 23: {
                if (injected) return;
                injected = true;
                PagesComponent component = (PagesComponent) generatedComponent();
                PagesListFragment fragment = (PagesListFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                fragment.pagesDependency = (StoreFactory) module.lazyServiceO.get();
                break;
            }

            // EvtaRiaFragment receives only the three base fields.
            case 24: {
                if (injected) return;
                injected = true;
                EvtaRiaComponent component = (EvtaRiaComponent) generatedComponent();
                EvtaRiaFragment fragment = (EvtaRiaFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                break;
            }

            // SearchFragment is assigned an image loader, read through module.appComponent without
            // a local.
            case 25: {
                if (injected) return;
                injected = true;
                SearchComponent component = (SearchComponent) generatedComponent();
                SearchFragment fragment = (SearchFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                fragment.imageLoader = (ImageLoader) module.appComponent.imageLoader.get();
                break;
            }

            // PasswordFragment is assigned a payload handler factory, a FirebaseUtils instance,
            // preferences, a session timeout manager and a coroutine context.
            case 26: {
                if (injected) return;
                injected = true;
                PasswordComponent component = (PasswordComponent) generatedComponent();
                PasswordFragment fragment = (PasswordFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                fragment.payloadHandlerFactory = (PayloadHandlerFactory) moduleComponent.factory12.get();
                // Constructed here rather than provided, around the JsonAdapter from
                // moduleComponent.appComponent.jsonAdapterProvider. The injected flag limits this
                // to one instance per fragment.
                fragment.firebaseUtils = new FirebaseUtils((JsonAdapter) moduleComponent.appComponent.jsonAdapterProvider.get());
                AppComponent appComponent = module.appComponent;
                fragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsLazy.get();
                fragment.sessionTimeoutManager = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                fragment.coroutineContextProvider = (CoroutineContext) appComponent.coroutineContextProvider.get();
                break;
            }

            // Reached by -1 and by any value without a case of its own. Each of these instances
            // must be a SecurityFragment, or the cast below throws.
            default: {
                if (injected) return;
                injected = true;
                SecurityComponent component = (SecurityComponent) generatedComponent();
                SecurityFragment fragment = (SecurityFragment) this;
                ApplicationModule module = (ApplicationModule) component;
                ViewModelComponent moduleComponent = module.moduleComponent;
                fragment.navigatorFactory = (PresenterProviderFactory) moduleComponent.factory0.get();
                fragment.errorConsumerFactory = (ControllerFactory) moduleComponent.factory1.get();
                fragment.urlNavigatorFactory = (ServiceLocatorFactory) moduleComponent.factory2.get();
                fragment.sharedPrefsStorage = (SharedPrefsStorage) module.appComponent.sharedPrefsLazy.get();
                break;
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, creating the manager on the first call. Whatever the manager
        // returns is the object injectFragment casts.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the fragment and the superclass factory to Hilt's helper, and returns the factory
        // the helper builds for view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Older attach callback. It takes the same steps as onAttach(Context), plus a check that a
     * fragment attached again is going to the activity its wrapper was built for.
     */
    @Override
    public void onAttach(Activity activity) {
        // Starts true, so a first attach, with no wrapper yet, always passes.
        boolean ok = true;
        switch (variant) {

            case 0: {
                // The superclass attach runs first so that super.getContext() is set when the
                // wrapper is built below.
                super.onAttach(activity);
                // Example: the first attach to activity A finds componentContext null and passes.
                // A later attach to A finds A behind the wrapper and passes. An attach to activity
                // B finds A, sets ok to false and fails the check.
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                // checkState throws IllegalStateException with this message when ok is false. That
                // happens before the wrapper or injection is touched again.
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                // Wrapper first, then the once-only injection, the same order as
                // onAttach(Context).
                ensureContextSlot0();
                injectFragment();
                break;
            }

            case 1: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot1();
                injectFragment();
                break;
            }

            case 2: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot2();
                injectFragment();
                break;
            }

            case 3: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot3();
                injectFragment();
                break;
            }

            case 4: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot4();
                injectFragment();
                break;
            }

            case 5: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot5();
                injectFragment();
                break;
            }

            case 6: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot6();
                injectFragment();
                break;
            }

            case 7: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot7();
                injectFragment();
                break;
            }

            case 8: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot8();
                injectFragment();
                break;
            }

            case 9: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot9();
                injectFragment();
                break;
            }

            case 10: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot10();
                injectFragment();
                break;
            }

            case 11: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot11();
                injectFragment();
                break;
            }

            case 12: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot12();
                injectFragment();
                break;
            }

            case 13: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot13();
                injectFragment();
                break;
            }

            case 14: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot14();
                injectFragment();
                break;
            }

            case 15: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot15();
                injectFragment();
                break;
            }

            case 16: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot16();
                injectFragment();
                break;
            }

            // Variant 17 attaches with its own wrapper slot; only the injection step differs.
            case 17: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot17();
                injectFragment();
                break;
            }

            case 18: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot18();
                injectFragment();
                break;
            }

            case 19: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot19();
                injectFragment();
                break;
            }

            case 20: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot20();
                injectFragment();
                break;
            }

            case 21: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot21();
                injectFragment();
                break;
            }

            case 22: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot22();
                injectFragment();
                break;
            }

            case 23: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot23();
                injectFragment();
                break;
            }

            case 24: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot24();
                injectFragment();
                break;
            }

            case 25: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot25();
                injectFragment();
                break;
            }

            case 26: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlot26();
                injectFragment();
                break;
            }

            // The default branch performs the same activity check before building the wrapper and
            // injecting.
            default: {
                super.onAttach(activity);
                if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
                    ok = false;
                }
                dagger.hilt.internal.Preconditions.checkState(ok, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextSlotDefault();
                injectFragment();
                break;
            }

        }
    }

    /**
     * Newer attach path: superclass attach, wrapper, then injection, without the activity check.
     * If both overloads run for one attach, the null check on the wrapper and the injected flag
     * make the second pass do nothing more.
     */
    @Override
    public void onAttach(Context context) {
        switch (variant) {

            case 0: {
                // Superclass first, as in the Activity overload, so the wrapper is built over a
                // set context.
                super.onAttach(context);
                ensureContextSlot0();
                injectFragment();
                break;
            }

            case 1: {
                super.onAttach(context);
                ensureContextSlot1();
                injectFragment();
                break;
            }

            case 2: {
                super.onAttach(context);
                ensureContextSlot2();
                injectFragment();
                break;
            }

            case 3: {
                super.onAttach(context);
                ensureContextSlot3();
                injectFragment();
                break;
            }

            case 4: {
                super.onAttach(context);
                ensureContextSlot4();
                injectFragment();
                break;
            }

            case 5: {
                super.onAttach(context);
                ensureContextSlot5();
                injectFragment();
                break;
            }

            case 6: {
                super.onAttach(context);
                ensureContextSlot6();
                injectFragment();
                break;
            }

            case 7: {
                super.onAttach(context);
                ensureContextSlot7();
                injectFragment();
                break;
            }

            case 8: {
                super.onAttach(context);
                ensureContextSlot8();
                injectFragment();
                break;
            }

            case 9: {
                super.onAttach(context);
                ensureContextSlot9();
                injectFragment();
                break;
            }

            case 10: {
                super.onAttach(context);
                ensureContextSlot10();
                injectFragment();
                break;
            }

            case 11: {
                super.onAttach(context);
                ensureContextSlot11();
                injectFragment();
                break;
            }

            case 12: {
                super.onAttach(context);
                ensureContextSlot12();
                injectFragment();
                break;
            }

            case 13: {
                super.onAttach(context);
                ensureContextSlot13();
                injectFragment();
                break;
            }

            case 14: {
                super.onAttach(context);
                ensureContextSlot14();
                injectFragment();
                break;
            }

            case 15: {
                super.onAttach(context);
                ensureContextSlot15();
                injectFragment();
                break;
            }

            case 16: {
                super.onAttach(context);
                ensureContextSlot16();
                injectFragment();
                break;
            }

            // Variant 17 uses its own slot for the wrapper before falling into the default
            // injection.
            case 17: {
                super.onAttach(context);
                ensureContextSlot17();
                injectFragment();
                break;
            }

            case 18: {
                super.onAttach(context);
                ensureContextSlot18();
                injectFragment();
                break;
            }

            case 19: {
                super.onAttach(context);
                ensureContextSlot19();
                injectFragment();
                break;
            }

            case 20: {
                super.onAttach(context);
                ensureContextSlot20();
                injectFragment();
                break;
            }

            case 21: {
                super.onAttach(context);
                ensureContextSlot21();
                injectFragment();
                break;
            }

            case 22: {
                super.onAttach(context);
                ensureContextSlot22();
                injectFragment();
                break;
            }

            case 23: {
                super.onAttach(context);
                ensureContextSlot23();
                injectFragment();
                break;
            }

            case 24: {
                super.onAttach(context);
                ensureContextSlot24();
                injectFragment();
                break;
            }

            case 25: {
                super.onAttach(context);
                ensureContextSlot25();
                injectFragment();
                break;
            }

            case 26: {
                super.onAttach(context);
                ensureContextSlot26();
                injectFragment();
                break;
            }

            // Default variants build their wrapper through ensureContextSlotDefault.
            default: {
                super.onAttach(context);
                ensureContextSlotDefault();
                injectFragment();
                break;
            }

        }
    }

    /**
     * Returns a copy of the superclass inflater whose context is a Hilt wrapper around the
     * inflater, bound to this fragment. Views it inflates see that wrapper as their context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (variant) {

            case 0: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                // A new wrapper is made on every call. It is separate from componentContext, which
                // this method neither reads nor sets.
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 1: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 2: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 3: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 4: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 5: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 6: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 7: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 8: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 9: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 10: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 11: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 12: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 13: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 14: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 15: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 16: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            // Variant 17 inflates the same way as every other variant.
            case 17: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 18: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 19: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 20: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 21: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 22: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 23: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 24: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 25: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            case 26: {
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

            default: {
                // Default variants clone the inflater the same way.
                LayoutInflater base = super.onGetLayoutInflater(bundle);
                return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
            }

        }
    }

    /**
     * Every branch, default included, returns a new FragmentComponentManager for this fragment, so
     * the variant has no effect on the result. Within this class it is called only under
     * componentLock. A direct call returns a manager that is not stored.
     */
    public final FragmentComponentManager createComponentManager() {
        switch (variant) {
            case 0:
                return new FragmentComponentManager(this);
            case 1:
                return new FragmentComponentManager(this);
            case 2:
                return new FragmentComponentManager(this);
            case 3:
                return new FragmentComponentManager(this);
            case 4:
                return new FragmentComponentManager(this);
            case 5:
                return new FragmentComponentManager(this);
            case 6:
                return new FragmentComponentManager(this);
            case 7:
                return new FragmentComponentManager(this);
            case 8:
                return new FragmentComponentManager(this);
            case 9:
                return new FragmentComponentManager(this);
            case 10:
                return new FragmentComponentManager(this);
            case 11:
                return new FragmentComponentManager(this);
            case 12:
                return new FragmentComponentManager(this);
            case 13:
                return new FragmentComponentManager(this);
            case 14:
                return new FragmentComponentManager(this);
            case 15:
                return new FragmentComponentManager(this);
            case 16:
                return new FragmentComponentManager(this);
            case 17:
                return new FragmentComponentManager(this);
            case 18:
                return new FragmentComponentManager(this);
            case 19:
                return new FragmentComponentManager(this);
            case 20:
                return new FragmentComponentManager(this);
            case 21:
                return new FragmentComponentManager(this);
            case 22:
                return new FragmentComponentManager(this);
            case 23:
                return new FragmentComponentManager(this);
            case 24:
                return new FragmentComponentManager(this);
            case 25:
                return new FragmentComponentManager(this);
            case 26:
                return new FragmentComponentManager(this);
            default:
                // Default branch, used for -1 and unlisted values.
                return new FragmentComponentManager(this);
        }
    }
}
