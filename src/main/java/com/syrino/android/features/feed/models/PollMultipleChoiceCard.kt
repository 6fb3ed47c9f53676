/*
 * Card for the "list" poll type, chosen by PollCard.create, using the context theme's button and
 * text-on-button colors.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

class PollMultipleChoiceCard constructor(feedData: FeedData) : PollCard(feedData)
{
    override val backgroundColor: MNColor
        get() = this.contextTheme.buttonColor

    override val foregroundColor: MNColor
        get() = this.contextTheme.textOnButtonColor
}
