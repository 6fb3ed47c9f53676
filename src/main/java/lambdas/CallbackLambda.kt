package lambdas

/** Forwards a result (null on success, the error otherwise) to the caller's [onResult]. */
class CallbackLambda(private val onResult: Function1<*, *>, private val kind: Int) : (Any?) -> Unit
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?)
    {
        (onResult as (Any?) -> Any?)(result)
    }
}
