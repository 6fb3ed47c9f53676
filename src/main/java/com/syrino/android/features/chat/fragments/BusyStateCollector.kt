package com.syrino.android.features.chat.fragments

/** Told whether the chat screen is busy (true) or idle again (false). */
fun interface BusyStateCollector
{
    suspend operator fun invoke(isBusy: Boolean)
}
