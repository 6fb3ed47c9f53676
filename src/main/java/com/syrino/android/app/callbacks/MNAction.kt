package com.syrino.android.app.callbacks

/**
 * Callback taking no value. Implementations write [runThrows]; callers go through [run], which
 * lets unchecked exceptions through and wraps checked ones in a RuntimeException.
 */
fun interface MNAction : java.io.Serializable {
    @Throws(Exception::class)
    fun runThrows()

    fun run() {
        try {
            runThrows()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    operator fun invoke() = run()
}
