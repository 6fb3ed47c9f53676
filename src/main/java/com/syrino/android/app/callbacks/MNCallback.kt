/*
 * Declares the one-value callback and gathers null-tolerant call helpers for every MN callback
 * shape and for plain Kotlin function types. Each helper is static to Java through @JvmStatic and
 * is chosen by the declared type of the callback argument. The action and consumer forms return
 * nothing, while the result and responder forms return the callback's answer or the caller's
 * fallback.
 */
package com.syrino.android.app.callbacks

/**
 * Callback taking one value. The companion's safeInvoke helpers call any of the MN callback types
 * and do nothing when the callback is null; the responder forms then answer with the fallback.
 */
fun interface MNCallback<T> {
    fun accept(value: T)

    companion object {
        @JvmStatic
        fun safeInvoke(action: MNAction?) {
            // MNAction.run lets unchecked exceptions through and wraps checked ones, so a failing
            // action reaches the caller here as a RuntimeException.
            action?.run()
        }

        @JvmStatic
        fun <T> safeInvoke(consumer: MNConsumer<T>?, value: T) {
            consumer?.accept(value)
        }

        @JvmStatic
        fun <T> safeInvoke(callback: MNCallback<T>?, value: T) {
            callback?.accept(value)
        }

        @JvmStatic
        fun <T1, T2> safeInvoke(consumer: MNBiConsumer<T1, T2>?, first: T1, second: T2) {
            consumer?.accept(first, second)
        }

        @JvmStatic
        fun <T1, T2, T3> safeInvoke(consumer: MNTriConsumer<T1, T2, T3>?, first: T1, second: T2, third: T3) {
            consumer?.accept(first, second, third)
        }

        @JvmStatic
        fun <T1, T2, T3, T4> safeInvoke(
            consumer: MNQuadConsumer<T1, T2, T3, T4>?,
            first: T1,
            second: T2,
            third: T3,
            fourth: T4,
        ) {
            consumer?.accept(first, second, third, fourth)
        }

        // The fallback is evaluated by the caller even when the callback exists. A null MNResult
        // with fallback 0 gives 0, while a present one gives whatever run returns.
        @JvmStatic
        fun <R> safeInvoke(result: MNResult<R>?, fallback: R): R {
            return if (result != null) result.run() else fallback
        }

        @JvmStatic
        fun <R, T> safeInvoke(responder: MNResponder<R, T>?, value: T, fallback: R): R {
            return if (responder != null) responder.accept(value) else fallback
        }

        @JvmStatic
        fun <R, T1, T2> safeInvoke(responder: MNBiResponder<R, T1, T2>?, first: T1, second: T2, fallback: R): R {
            return if (responder != null) responder.accept(first, second) else fallback
        }

        @JvmStatic
        fun <R, T1, T2, T3> safeInvoke(
            responder: MNTriResponder<R, T1, T2, T3>?,
            first: T1,
            second: T2,
            third: T3,
            fallback: R,
        ): R {
            return if (responder != null) responder.accept(first, second, third) else fallback
        }

        // An MNConsumer is also a Function1, so it fits the lambda overloads too; Kotlin then
        // picks the MNConsumer overload above as the more specific one.
        @JvmStatic
        fun safeInvoke(callback: (() -> Unit)?) {
            callback?.invoke()
        }

        @JvmStatic
        fun <T> safeInvoke(callback: ((T) -> Unit)?, value: T) {
            callback?.invoke(value)
        }
    }
}
