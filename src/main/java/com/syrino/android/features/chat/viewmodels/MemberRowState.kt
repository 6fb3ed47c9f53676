package com.syrino.android.features.chat.viewmodels

/**
 * How a person's row shows in the member picker.
 */
enum class MemberRowState
{
    Default,
    Selected,
    AlreadyIn,
    AtCap,
    PrivateChatOff,
}
