/*
 * Composite model for hot-cold poll cards, adding nothing to PollCompositeModel.
 */
package com.syrino.android.features.feed.components.polls

import com.syrino.android.features.feed.models.PollHotColdCard

class PollHotColdCompositeModel : PollCompositeModel<PollHotColdCompositeModel, PollHotColdCard>()
