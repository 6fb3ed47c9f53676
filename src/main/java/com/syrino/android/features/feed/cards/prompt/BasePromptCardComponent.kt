/*
 * Abstract base linking feed card components to prompt-set card models through self-referencing
 * type parameters.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.features.feed.cards.BaseFeedCardComponent

abstract class BasePromptCardComponent<C : BasePromptCardComponent<C, M, FC>, M : BasePromptCardModel<M, FC>, FC : PromptSetCard>(model: M) :
    BaseFeedCardComponent<C, M, FC>(model)
