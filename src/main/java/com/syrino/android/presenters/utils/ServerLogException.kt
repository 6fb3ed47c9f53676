/*
 * Exception type that carries only a message string.
 */
package com.syrino.android.presenters.utils

class ServerLogException(message: String) : Exception(message)
