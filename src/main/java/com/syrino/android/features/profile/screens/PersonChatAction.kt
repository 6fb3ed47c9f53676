/*
 * Runs a person action as a no-argument callback, in one of two modes chosen by kind.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment

import timber.log.Timber

class PersonChatAction(
    private val onPersonAction: ((Person) -> Unit)?,
    private val person: Person,
    // 0: plain callback, otherwise: chat button tap
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 requires onPersonAction to be non-null, since the !! throws
                // NullPointerException otherwise.
                onPersonAction!!.invoke(person)
            }
            else -> {
                Timber.d("Tapped Chat Button")
                LegacyAnalytics.sendEvent("user profile chat button", "click", "button", "user_profile")
                // The other mode first logs and sends the chat-tap analytics event. It then uses
                // the supplied callback if there is one, falling back to opening a one-to-one
                // conversation with the person.
                if (onPersonAction != null) {
                    onPersonAction.invoke(person)
                } else {
                    PairConversationDetailFragment.launchForMember(person)
                }
            }

        }
    }
}
