package com.syrino.android.app.callbacks

// No compatibility stubs: with them, a lambda or reference converted to MNConsumer becomes a class that
// inherits invoke(Object) twice, which the JVM backend rejects ("inherited platform declarations clash").
/**
 * Callback taking one value. Implementations write [acceptThrows]; callers go through [accept],
 * which lets unchecked exceptions through and wraps checked ones in a RuntimeException.
 * As a [MNConsumerFunction] it also stands where Kotlin code takes a plain function of one value.
 */
@JvmDefaultWithoutCompatibility
fun interface MNConsumer<in T> : MNConsumerFunction<@UnsafeVariance T>, java.io.Serializable {
    @Throws(Exception::class)
    fun acceptThrows(value: T)

    override fun accept(value: T) {
        try {
            acceptThrows(value)
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
