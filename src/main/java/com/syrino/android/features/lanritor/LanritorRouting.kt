package com.syrino.android.features.lanritor

/**
 * A conversation with the AI host opens in the Lanritor tab when that tab is shown: the network
 * has a host agent, and the user is a host or the member messaging flag is on.
 */
fun shouldRouteLanritorConversationToLanritorTab(
    isLanritorNetwork: Boolean,
    isServingUserHost: Boolean,
    isFeatureFlagEnabled: Boolean,
    isLanritorConversation: Boolean,
): Boolean = isLanritorConversation && isLanritorNetwork && (isServingUserHost || isFeatureFlagEnabled)
