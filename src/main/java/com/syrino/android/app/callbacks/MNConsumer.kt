package com.syrino.android.app.callbacks

/**
 * Callback taking one value. Implementations write [acceptThrows]; callers go through [accept],
 * which lets unchecked exceptions through and wraps checked ones in a RuntimeException.
 */
fun interface MNConsumer<in T> : (T) -> Unit, java.io.Serializable {
    @Throws(Exception::class)
    fun acceptThrows(value: T)

    fun accept(value: T) {
        try {
            acceptThrows(value)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /** Lets a consumer stand where Kotlin code takes a plain function of one value. */
    override fun invoke(value: T) = accept(value)
}
