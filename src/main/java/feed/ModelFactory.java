/*
 * Factory, passed as a no-argument function, that builds a new GlobalSearchPagingSource each time
 * it is invoked. Each source gets the api of the captured LikeLongClickListener plus the search
 * type, term, legacy-API flag, search repository, and current and fallback languages captured at
 * construction.
 */
package feed;

import app.globalsearch.GlobalSearchPagingSource;
import app.model.SearchType;
import app.repository2.SearchRepository;
import kotlin.jvm.functions.Function0;

public final class ModelFactory implements Function0
{
    public final LikeLongClickListener listener;
    public final SearchType searchType;
    public final String searchTerm;
    public final boolean useLegacyApi;
    public final SearchRepository globalSearchSharedRepository;
    public final String currentLanguage;
    public final String fallbackLanguage;

    /**
     * Values are stored as given, with no null checks, and are handed unchanged to every source
     * this factory creates.
     */
    public ModelFactory(LikeLongClickListener listener, SearchType searchType, String searchTerm,
                        boolean useLegacyApi, SearchRepository globalSearchSharedRepository,
                        String currentLanguage, String fallbackLanguage)
    {
        this.listener = listener;
        this.searchType = searchType;
        this.searchTerm = searchTerm;
        this.useLegacyApi = useLegacyApi;
        this.globalSearchSharedRepository = globalSearchSharedRepository;
        this.currentLanguage = currentLanguage;
        this.fallbackLanguage = fallbackLanguage;
    }

    @Override
    public final Object invoke()
    {
        SearchType searchKind = this.searchType;

        String searchTerm = this.searchTerm ;

        boolean useLegacyApi = this.useLegacyApi;

        SearchRepository searchRepositoryLegacy = this.globalSearchSharedRepository;

        String currentLanguage = this.currentLanguage ;
        String fallbackLanguage = this.fallbackLanguage ;

        // listener.api is read on each invocation, not at construction. Each call returns a
        // distinct source, while the remaining arguments are the same captured values every time.
        return new GlobalSearchPagingSource(
                listener.api,
                searchKind,
                searchTerm,
                useLegacyApi,
                searchRepositoryLegacy,
                currentLanguage,
                fallbackLanguage
        );
    }
}
