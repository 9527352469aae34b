package spans

/**
 * Marks the mention being typed ("@" and the name so far) in an editor's text; there is at most
 * one in a text.
 */
class QuerySpan
