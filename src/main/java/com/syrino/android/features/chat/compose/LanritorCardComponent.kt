/*
 * Chooses which card composable renders a LanritorCard, first by its kind and then, for info
 * cards, by the type of its parameters. Stat parameters go to StatCardComponent. Section or
 * unspecified parameters fall back to a plain InfoCardComponent built from the card's title and
 * text. Unknown kinds show an info card with an empty title and a fixed string resource. Preview
 * helpers build sample cards that take these paths.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatCardData
import com.syrino.android.data.json.chat.ChatCardParametersData
import com.syrino.android.data.json.chat.LanritorCardKind
import com.syrino.android.data.json.chat.LanritorCardParametersKind
import com.syrino.android.features.lanritor.data.LanritorCard
import com.syrino.android.features.lanritor.data.LanritorCardParameters

@Composable
fun LanritorCardComponent(
    card: LanritorCard,
    modifier: Modifier = Modifier
) {
    // Every branch passes the caller's modifier through unchanged to the chosen component.
    when(card.kind) {
        LanritorCardKind.INFO_CARD -> {
            // Section parameters are not read here and render exactly like Unspecified, using only
            // the card's own title and text.
            when(val params = card.parameters) {
                is LanritorCardParameters.Stat -> {
                    StatCardComponent(
                        situationTag = params.situationTag,
                        stat = params.stat,
                        description = params.description,
                        modifier = modifier,
                    )
                }

                is LanritorCardParameters.Section,
                LanritorCardParameters.Unspecified,
                -> {
                    InfoCardComponent(
                        cardTitle = card.title,
                        infoText = card.text,
                        modifier = modifier,
                    )
                }
            }
        }

        // An unknown kind still renders a card rather than nothing, with no title and a fixed
        // resource string as its text.
        LanritorCardKind.UNKNOWN -> {
            InfoCardComponent(
                cardTitle = MNString.EMPTY,
                infoText = MNString.fromStringRes(2131954323),
                modifier = modifier,
            )
        }
    }
}

// Sample data for previews
internal fun previewCard(kind: LanritorCardKind, title: String, text: String): LanritorCard =
    LanritorCard(ChatCardData(1L, kind, title, text))

/**
 * Builds an info card with STAT parameters so that previews take the StatCardComponent branch.
 * Title and text are left to ChatCardData's defaults because that branch does not use them.
 */
internal fun previewStatCard(): LanritorCard =
    LanritorCard(
        ChatCardData(
            1L,
            LanritorCardKind.INFO_CARD,
            parameters = ChatCardParametersData(
                LanritorCardParametersKind.STAT,
                situationTag = "Grew from a social following",
                stat = "68%",
                description = "of members contribute regularly in a paranormal fan community",
            ),
        )
    )
