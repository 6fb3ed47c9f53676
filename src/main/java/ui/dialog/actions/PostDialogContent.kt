/*
 * Composes the body of three post-related small dialogs, chosen by variant, all reporting through
 * one shared consumer. The two confirmation variants share a shape: a title and subtitle, then a
 * pair of gutter actions. In both, the second action is styled as a warning and runs a remembered
 * PostBlacklistLambda whose first argument is 0 for block and 1 for hide. The menu variant instead
 * lists four plain actions.
 */
package ui.dialog.actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.utils.DialogUtil

// Variant 0: user block confirmation, 1: processing post menu, otherwise: hide post confirmation.
class PostDialogContent(
    val variant: Int,
    val consumer: MNConsumer<Any?>,
    val post: PostCard
) : @Composable (SmallDialogScope) -> Unit {

    /**
     * Shorthand for the processing-post menu: this argument order always yields variant 1.
     */
    constructor(post: PostCard, consumer: MNConsumer<Any?>) : this(1, consumer, post)

    @Composable
    override fun invoke(scope: SmallDialogScope) {
        when (variant) {
            0 -> {
                // showUserBlockConfirmationDialog
                // The title includes the post creator's first name.
                val title = MNString.fromStringRes(2131951823, post.creator.firstName)
                scope.Title(title)
                val body = MNString.fromStringRes(2131951822)
                scope.Subtitle(body, false)
                // Only the title is taken from makeOkAction. The tap runs a separate
                // CallbackInvokerFunction(15, consumer), remembered against consumer.
                val okAction = DialogUtil.makeOkAction(consumer)
                val text = okAction.title
                // Keyed on consumer alone because this callback takes only the consumer, while the
                // confirm callback below also captures post and so is keyed on both.
                val onOk = remember(consumer) { CallbackInvokerFunction(15, consumer) }
                val label = MNString.fromStringRes(2131951821)
                val onConfirm = remember(post, consumer) { PostBlacklistLambda(0, consumer, post) }
                // The wrapping lambda is new on every composition, but it only forwards to the
                // remembered onConfirm, so the underlying PostBlacklistLambda instance survives
                // recompositions with unchanged keys.
                scope.GutterActions(text, onOk, label, { onConfirm.invoke() }, SecondGutterStyle.Warning)
            }
            1 -> {
                // showProcessingPostMoreMenu
                // There are four entries, each with its own remembered ConsumerCallback, codes
                // 17 to 20.
                val label = MNString.fromStringRes(2131951896)
                val firstCallback = remember(consumer) { CallbackInvokerFunction(17, consumer) }
                scope.Action(label, firstCallback)
                // The two middle labels embed post.postTypeFriendly, so they change with the post
                // even though their callbacks, keyed only on consumer, do not.
                val firstTypeLabel = MNString.fromStringRes(2131952268, post.postTypeFriendly)
                val secondCallback = remember(consumer) { CallbackInvokerFunction(18, consumer) }
                scope.Action(firstTypeLabel, secondCallback)
                val secondTypeLabel = MNString.fromStringRes(2131952219, post.postTypeFriendly)
                val thirdCallback = remember(consumer) { CallbackInvokerFunction(19, consumer) }
                scope.Action(secondTypeLabel, thirdCallback)
                val lastLabel = MNString.fromStringRes(2131953150)
                val lastCallback = remember(consumer) { CallbackInvokerFunction(20, consumer) }
                scope.Action(lastLabel, lastCallback)
            }
            else -> {
                // showHidePostDialog
                // The title and subtitle both include the post's friendly type name.
                val text = MNString.fromStringRes(2131952567, post.postTypeFriendly)
                scope.Title(text)
                val label = MNString.fromStringRes(2131953641, post.postTypeFriendly)
                scope.Subtitle(label, false)
                val okAction = DialogUtil.makeOkAction(consumer)
                val okText = okAction.title
                // Code 16 here against 15 in the block dialog, so the two OK taps reach the
                // consumer through different codes.
                val onOk = remember(consumer) { CallbackInvokerFunction(16, consumer) }
                val confirmLabel = MNString.fromStringRes(2131952563)
                val onConfirm = remember(post, consumer) { PostBlacklistLambda(1, consumer, post) }
                scope.GutterActions(okText, onOk, confirmLabel, { onConfirm.invoke() }, SecondGutterStyle.Warning)
            }
        }
    }
}
