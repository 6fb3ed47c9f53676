/*
 * Card for the "percentage" poll type, using the context theme's button color and its
 * text-on-button color.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.FeedData

class PollPercentageCard constructor(feedData: FeedData) : PollCard(feedData)
{
    override val backgroundColor: MNColor
        get() = contextTheme.buttonColor

    override val foregroundColor: MNColor
        get() = contextTheme.textOnButtonColor
}
