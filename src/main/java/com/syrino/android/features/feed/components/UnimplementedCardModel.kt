/*
 * Card model with no members of its own, used by UnimplementedCardComposite.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.models.PostCard

class UnimplementedCardModel : PostCardCompositeModel<UnimplementedCardModel, PostCard>()
