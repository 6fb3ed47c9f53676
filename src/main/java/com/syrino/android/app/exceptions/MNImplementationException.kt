package com.syrino.android.app.exceptions

/**
 * An exception for catching general programmatic errors, a.k.a., programmer errors.
 */
open class MNImplementationException(message: String) : Exception(message)
