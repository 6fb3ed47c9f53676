/*
 * Prompt card model bound to a ProfilePromptSetCard, adding nothing to its base.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel

class ProfilePromptSetContainerModel : BasePromptCardModel<ProfilePromptSetContainerModel, ProfilePromptSetCard>()
