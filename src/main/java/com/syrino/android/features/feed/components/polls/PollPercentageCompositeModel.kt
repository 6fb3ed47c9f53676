/*
 * Binds the poll composite model to percentage poll cards, with nothing added.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollPercentageCard

class PollPercentageCompositeModel
    : PollCompositeModel<PollPercentageCompositeModel, PollPercentageCard>()
