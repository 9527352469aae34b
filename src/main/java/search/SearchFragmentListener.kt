package search

/**
 * The screen that hosts the search fragments (SearchActivity): they open the filter screen and
 * refresh the results through it once they find their host is one.
 */
interface SearchFragmentListener
