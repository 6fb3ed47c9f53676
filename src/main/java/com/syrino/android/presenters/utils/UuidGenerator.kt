/*
 * Creates one random UUID on first access, then returns that same string.
 */
package com.syrino.android.presenters.utils

import java.util.UUID

object UuidGenerator {

    @JvmStatic
    val uuid: String by lazy { UUID.randomUUID().toString() }
}
