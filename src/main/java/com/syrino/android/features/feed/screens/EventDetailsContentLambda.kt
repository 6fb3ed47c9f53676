/*
 * Builds the Compose UI for an event card embedded in a legacy post detail screen. Variant 0 reads
 * the fragment's RSVP members, RSVP status and post id flows as state, turns the card into a
 * screen model, and renders EventDetailsEmbeddedContent. The screen model receives callback
 * objects built from EventCardActionHandler, EventCardMenuAction, EventCardFunction,
 * VariantFunction and LegacyPostDetailSupplier, each bound to the fragment, the card or both;
 * three slots are passed null. Other variants only add the MNTheme wrapper around a variant-0
 * instance.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.events.screens.compose.EventDetailsEmbeddedContent
import com.syrino.android.features.events.screens.compose.toEventDetailsScreenModel
import com.syrino.android.features.feed.models.EventCard
import eventcard.EventCardFunction
import lambdas.VariantFunction

// Variant 0 renders the embedded event details of the card; any other variant wraps variant 0 in the app theme.
class EventDetailsContentLambda(
    val fragment: LegacyPostDetailFragment,
    val card: EventCard,
    val variant: Int
) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Reading .value of collectAsState subscribes this composable, so each new
                // emission of members or status recomposes it with the new values.
                val members = fragment.rsvpMembers.collectAsState().value
                val rsvpResponse = fragment.rsvpStatus.collectAsState().value
                // Kept as State and read inside key, so a new post id replaces the whole keyed
                // block.
                val postId = fragment.idFlow.collectAsState()

                // Restart the content whenever the post id changes
                key(postId.value) {
                    // Each handler is remembered against fragment and card, so recomposition
                    // reuses the same objects; a new card or fragment, or a new post id through
                    // key, creates fresh ones.
                    val screenModel = card.toEventDetailsScreenModel(
                        fragment.requireContext(),
                        members,
                        rsvpResponse,
                        remember(fragment, card) { EventCardActionHandler(fragment, card, 0) },
                        remember(fragment) { { LegacyPostDetailSupplier(fragment, 3)(); Unit } },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 4) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 5) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 6) },
                        remember { VariantFunction(19) },
                        remember(card) { EventCardFunction(card, 1) },
                        remember(fragment, card) { EventCardActionHandler(fragment, card, 2) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 7) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 8) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 0) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 1) },
                        null,
                        null,
                        null,
                        remember(card, fragment) { EventCardMenuAction(card, fragment) },
                        remember(fragment, card) { EventCardMenuAction(fragment, card, 3) },
                        remember(fragment, card) { EventCardActionHandler(fragment, card, 1) },
                    )
                    EventDetailsEmbeddedContent(screenModel)
                }
            }

            else -> MNTheme {
                // A fresh variant-0 instance is built on each composition; it holds no state of
                // its own, so the result is the same UI inside the theme.
                EventDetailsContentLambda(fragment, card, 0)()
            }
        }
    }
}
