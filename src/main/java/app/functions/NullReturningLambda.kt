package app.functions

// Ignores its argument and always returns null.
object NullReturningLambda : Function1<Any?, Nothing?> {
    /**
     * The return type Nothing? allows null as the only result.
     */
    override fun invoke(input: Any?) = null

}
