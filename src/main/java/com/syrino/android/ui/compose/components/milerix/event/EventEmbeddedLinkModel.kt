/*
 * Holds the values an event link preview shows and builds them from an EventLinkAttachment. The
 * factory reads LocalContext to format the date, so it can be called only during composition.
 */
package com.syrino.android.ui.compose.components.milerix.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachment

data class EventEmbeddedLinkModel(
    val formattedSmartDateTimeShort: MNString,
    val faviconUrl: String,
    val providerName: MNString,
    val title: MNString,
    val thumbnailUrl: String? = null
) {
    companion object {
        @Composable
        fun fromAttachment(model: EventLinkAttachment): EventEmbeddedLinkModel {
            val context = LocalContext.current

            // Arguments follow constructor order: the space tag's avatar URL fills faviconUrl and
            // its name fills providerName, and imageUrl is passed through unchanged as
            // thumbnailUrl.
            return EventEmbeddedLinkModel(
                model.dateTime.formatSmartDateTimeShort(context, model.shouldShowTimezone),
                model.spaceTag.avatarUrl,
                model.spaceTag.name,
                MNString.fromString(model.title),
                model.imageUrl
            )
        }
    }
}
