package app.index

import ut.PathMatcher

/**
 * Reading indexes before it is assigned throws UninitializedPropertyAccessException.
 */
class ExpressionIndex(val expression: PathMatcher, indexes: LinkedHashMap<Any?, Any>) {
    // The constructor's map is not kept; this is assigned after construction.
    lateinit var indexes: Map<Any?, Any>
}
