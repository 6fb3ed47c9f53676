/*
 * Provides one invokable object for several four-argument lambdas, with kind choosing the body and
 * target holding the captured object. Kind 0 composes one user-reaction row for a list index, kind
 * 3 composes a suggestion placeholder with a brush, and the remaining branch sends a gift. The
 * composable bodies follow Compose's skipping protocol: decide from the changed bits whether to
 * run, otherwise skip to the group end.
 */
package lambdas

import actions.DefaultCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Brush
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.composer.components.suggestions.SuggestionPlaceholder
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.reactions.data.UsersReactionsData
import gifts.SendGiftSuccessAction
import handlers.ItemKeyFunction

/**
 * Shared body for several four-argument lambdas; [kind] picks the body and [target] is the value it captured.
 */
class ComposeLambdaDispatcher(
            val target: Any, val kind: Int
        ) : (Any?, Any?, Any?, Any?) -> Any? {
        @OptIn(InternalComposeApi::class)
        override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? =
            when (kind) {
                // cases 1, 2: library-internal lambda bodies, never constructed by the app
                0 -> {
                    // Only the index, composer and changed flags are used; the first argument is
                    // ignored.
                    val (_, index, composer, changed) = arrayOf(p1, p2, p3, p4)
                    val dialog = target as UsersReactionsDialog
                    val i = index as Int
                    val composer2 = composer as Composer
                    val changed2 = changed as Int
                    var dirty = changed2
                    // If the caller left the index's change bits unset, the composer is asked
                    // directly and the result is recorded as changed (0b0100000) or unchanged
                    // (0b0010000).
                    if ((changed2 and 0b0110000) == 0) {
                        dirty = dirty or if (composer2.changed(i)) 0b0100000 else 0b0010000
                    }
                    // Example: changed2 = 0 and the index is unchanged gives dirty = 0b0010000.
                    // Masking with 0b10010001 also gives 0b0010000, which differs from 0b10010000,
                    // so the first argument is true. When it returns false, skipToGroupEnd keeps
                    // the previous output.
                    if (!composer2.shouldExecute((dirty and 0b10010001) != 0b10010000, dirty and 0b00000001)) composer2.skipToGroupEnd()
                        else {
                            if (isTraceInProgress()) traceEventStart(805934725, dirty, -1, "com.syrino.android.features.chat.compose.screens.UsersReactionsDialog.Body.<anonymous>.<anonymous>.<anonymous> (UsersReactionsDialog.kt:70)")
                            val item: UsersReactionsData = dialog.viewModel.usersReactionsPageableModel.getItem(i)
                            val user: PersonTinyData = item.user
                            val emoji = item.emoji
                            // On first composition the slot holds Composer.Empty, so a
                            // DefaultCallback(22) is stored there. Later recompositions reuse that
                            // same instance as the row's dismiss action.
                            var dismiss = composer2.rememberedValue()
                            if (dismiss === Composer.Companion.Empty) {
                                dismiss = DefaultCallback(22)
                                composer2.updateRememberedValue(dismiss)
                            }
                            val row: @Composable () -> Unit = { dialog.UserReactionRow(user, emoji, dismiss as () -> Unit) }
                            // The composable lambda is called through its (Composer, Int) form
                            // with fixed changed flags instead of dirty.
                            @Suppress("UNCHECKED_CAST") (row as (Composer, Int) -> Unit)(composer2, 0b0110000000)
                            if (isTraceInProgress()) traceEventEnd()
                        }
                    Unit
                }
                3 -> {
                    val (_, _, composer3, changed3) = arrayOf(p1, p2, p3, p4)
                    val brush = target as Brush
                    val composer4 = composer3 as Composer
                    val changed4 = changed3 as Int
                    // Here only bit 0 and bit 7 of the changed flags decide skipping, because the
                    // brush is captured rather than passed as a parameter.
                    if (!composer4.shouldExecute((changed4 and 0b10000001) != 0b10000000, changed4 and 0b00000001)) composer4.skipToGroupEnd()
                        else {
                            if (isTraceInProgress()) traceEventStart(1186183034, changed4, -1, "com.syrino.android.features.composer.components.suggestions.SuggestionsList.<anonymous>.<anonymous>.<anonymous> (SuggestionsTray.kt:149)")
                            val placeholder: @Composable () -> Unit = { SuggestionPlaceholder(brush) }
                            @Suppress("UNCHECKED_CAST") (placeholder as (Composer, Int) -> Unit)(composer4, 0)
                            if (isTraceInProgress()) traceEventEnd()
                        }
                    Unit
                }
                else -> {
                    // The gift branch has no composer. Its arguments are the gift definition,
                    // message, context text and amount, in that order.
                    val (gift, message, contextValue, amount) = arrayOf(p1, p2, p3, p4)
                    val dialog = target as SendGiftDialog
                    val gift2 = gift as GiftDefinitionData
                    val message2 = message as String
                    val contextValue2 = contextValue as String
                    val amount2 = amount as Long
                    // A blank context string is sent as null, and an amount of zero or less is
                    // sent as null. For example, context "  " with amount 0L sends both as null,
                    // while amount 5L is sent as 5.
                    dialog.viewModel.sendGift(dialog.receiver.id, gift2.id, message2, if (!contextValue2.isBlank()) contextValue2 else null, if (amount2 > 0L) amount2 else null, SendGiftSuccessAction(dialog, gift2, 0), ItemKeyFunction(26))
                    Unit
                }
            }
    }
