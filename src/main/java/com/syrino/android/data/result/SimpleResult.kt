package com.syrino.android.data.result

/**
 * Outcome of a request: [Success] with its data, or [Failure] with its error. [Error] is a
 * [Failure] too, so a `when` over Success and Failure covers every result.
 */
sealed class SimpleResult<out T, out E>
{
    data class Success<out T>(val data: T) : SimpleResult<T, Nothing>()

    open class Failure<out E>(val error: E) : SimpleResult<Nothing, E>()
    {
        override fun equals(other: Any?): Boolean = other is Failure<*> && other.javaClass == javaClass && other.error == error

        override fun hashCode(): Int = error?.hashCode() ?: 0

        override fun toString(): String = "${javaClass.simpleName}(error=$error)"
    }

    class Error<out E>(error: E) : Failure<E>(error)

    /** Runs action with the data when this is a [Success]; returns this result for chaining. */
    inline fun onResponse(action: (T) -> Unit): SimpleResult<T, E>
    {
        if (this is Success) action(data)
        return this
    }

    /** Runs action with the error when this is a [Failure]; returns this result for chaining. */
    inline fun onError(action: (E) -> Unit): SimpleResult<T, E>
    {
        if (this is Failure) action(error)
        return this
    }

    companion object
    {
        @JvmStatic
        fun <T> success(data: T): Success<T> = Success(data)

        @JvmStatic
        fun <E> failure(error: E): Failure<E> = Failure(error)

        @JvmStatic
        fun <E> error(error: E): Error<E> = Error(error)
    }
}
