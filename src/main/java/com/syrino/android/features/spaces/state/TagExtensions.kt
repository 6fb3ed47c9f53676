package com.syrino.android.features.spaces.state

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.data.SelectableFeature

/**
 * Derives the available features list from a Space/Tag based on the user's post permissions,
 * the chat feature flag and whether the current user can go live.
 */
fun Tag.deriveAvailableFeatures() = buildList<SelectableFeature> {
    // Add order fixes menu order. The result is empty when nothing is allowed.
    if (canCreatePost("tip")) {
        add(SelectableFeature.QUICK_POST)
    }
    if (canCreatePost("article")) {
        add(SelectableFeature.ARTICLE)
    }
    if (canCreatePost("event")) {
        add(SelectableFeature.EVENT)
    }
    // Chat depends on the feature flag, not on a post permission.
    if (isFeatureFlagEnabled(FeatureFlag.CHAT)) {
        add(SelectableFeature.CHAT)
    }
    // A poll permission adds only QUESTION_POLL, not the four poll types.
    if (canCreatePost("poll")) {
        add(SelectableFeature.QUESTION_POLL)
    }
    if (canCurrentUserGoLive()) {
        add(SelectableFeature.LIVE)
    }
}
