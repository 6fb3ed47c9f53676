package com.syrino.android.data.constants

/**
 * Processor architectures, by the ABI names Android reports (Build.SUPPORTED_ABIS): 1 64-bit ARM,
 * 2 32-bit ARM.
 */
object ArchitectureCode
{
    const val ARM_64 = 1
    const val ARM_32 = 2

    /** The ABI name of the code, or an empty string for an unknown code. */
    @JvmStatic
    fun getDisplayString(code: Int): String = when (code)
    {
        ARM_64 -> "arm64-v8a"
        ARM_32 -> "armeabi-v7a"
        else -> ""
    }
}
