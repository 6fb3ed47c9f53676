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
