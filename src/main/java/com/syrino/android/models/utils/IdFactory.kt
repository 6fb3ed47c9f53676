package com.syrino.android.models.utils

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Makes ids that are unique for the life of the process.
 */
object IdFactory
{
    private val sequence = AtomicLong()
    private val requestCodes = AtomicInteger(FIRST_REQUEST_CODE)

    /** A new unique id. */
    @JvmStatic
    fun generate(): String = "id-${sequence.incrementAndGet()}"

    /**
     * A new unique id that names its owner: a string is used as the prefix, a class by its simple
     * name, anything else by the simple name of its class. Null when there is no owner.
     */
    @JvmStatic
    fun generate(owner: Any?): String?
    {
        val prefix = when (owner)
        {
            null -> return null
            is String -> owner
            is Class<*> -> owner.simpleName
            else -> owner.javaClass.simpleName
        }
        return "$prefix-${sequence.incrementAndGet()}"
    }

    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()

    /**
     * A request code for startActivityForResult. Codes stay within the lower 16 bits that
     * activity results allow, and wrap around after the last one.
     */
    @JvmStatic
    fun generateActivityResultRequestCode(): Int
    {
        return requestCodes.getAndUpdate { if (it >= LAST_REQUEST_CODE) FIRST_REQUEST_CODE else it + 1 }
    }

    private const val FIRST_REQUEST_CODE = 1000
    private const val LAST_REQUEST_CODE = 0xFFFF
}
