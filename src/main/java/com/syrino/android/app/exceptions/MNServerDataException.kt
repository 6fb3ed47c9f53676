package com.syrino.android.app.exceptions

/**
 * An exception for data corruption and issues
 */
open class MNServerDataException(message: String) : Exception(message)
