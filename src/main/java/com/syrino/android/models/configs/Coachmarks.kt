package com.syrino.android.models.configs

/**
 * Keys of the coachmarks kept in shared preferences: boolean keys record "still to be shown", set
 * keys record the space ids a coachmark was already shown in.
 */
object Coachmarks
{
    const val CHAT_REPLY_PROMPT = "pref_chat_reply_prompt_3"
    const val BOTTOM_BAR_PAYMENTS_TIP = "pref_bottom_bar_payments_tip"

    @JvmStatic
    fun getAllBooleanKeys(): List<String> = listOf(CHAT_REPLY_PROMPT)

    @JvmStatic
    fun getAllSetKeys(): List<String> = listOf(BOTTOM_BAR_PAYMENTS_TIP)
}
