package ui.dialog.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
) : Function3<SmallDialogScope, Composer, Int, Unit> {

    /**
     * The two-argument form always builds the processing post menu, variant 1.
     */
    constructor(post: PostCard, consumer: MNConsumer<Any?>) : this(1, consumer, post)

    /**
     * Every variant uses the same skip check: unset scope bits become 4 if scope changed and 2 if
     * not. When shouldExecute is false, the body is replaced by skipToGroupEnd.
     */
    override fun invoke(scope: SmallDialogScope, composer: Composer, changed: Int) {
        var dirty = changed
        when (variant) {
            0 -> {
                if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1040434981, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showUserBlockConfirmationDialog.<anonymous> (DialogUtil.kt:3541)")
                    }
                    // The title includes the post creator's first name.
                    val title = MNString.fromStringRes(2131951823, post.creator.firstName)
                    scope.Title(title, composer, dirty shl 3 and 112)
                    val body = MNString.fromStringRes(2131951822)
                    scope.Subtitle(body, false, composer, dirty shl 6 and 896)
                    // Only the title is taken from makeOkAction. The tap runs a separate
                    // ConsumerCallback(15, consumer), remembered against consumer.
                    val okAction = DialogUtil.makeOkAction(consumer)
                    val text = okAction.title
                    val consumerChanged = composer.changedInstance(consumer)
                    var onOk = composer.rememberedValue()
                    if (consumerChanged || onOk === Composer.Empty) {
                        onOk = ConsumerCallback(15, consumer)
                        composer.updateRememberedValue(onOk)
                    }
                    val label = MNString.fromStringRes(2131951821)
                    // PostBlacklistLambda holds both post and consumer, so it is rebuilt when
                    // either one changes.
                    val inputsChanged = composer.changedInstance(post) or composer.changedInstance(consumer)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === Composer.Empty) {
                        onConfirm = PostBlacklistLambda(0, consumer, post)
                        composer.updateRememberedValue(onConfirm)
                    }
                    // dirty shl 15 and 458752 keeps only the scope bits, since 14 shl 15 = 458752.
                    scope.GutterActions(text, onOk as () -> Unit, label, onConfirm as () -> Unit, SecondGutterStyle.Warning, composer,
                        dirty shl 15 and 458752 or 24576)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1734787375, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showProcessingPostMoreMenu.<anonymous> (DialogUtil.kt:1134)")
                    }
                    // There are four entries, each with its own remembered ConsumerCallback, codes
                    // 17 to 20. Slots are read in this order, so reordering the entries hands each
                    // one the wrong remembered callback.
                    val label = MNString.fromStringRes(2131951896)
                    val consumerChanged = composer.changedInstance(consumer)
                    var firstCallback = composer.rememberedValue()
                    if (consumerChanged || firstCallback === Composer.Empty) {
                        firstCallback = ConsumerCallback(17, consumer)
                        composer.updateRememberedValue(firstCallback)
                    }
                    // 14 shl 6 = 896, so only the scope bits pass. All four Action calls share
                    // this value.
                    val actionFlags = dirty shl 6 and 896
                    scope.Action(label, firstCallback as () -> Unit, composer, actionFlags)
                    // Both middle labels include the post's friendly type name.
                    val firstTypeLabel = MNString.fromStringRes(2131952268, post.postTypeFriendly)
                    val consumerChanged1 = composer.changedInstance(consumer)
                    var secondCallback = composer.rememberedValue()
                    if (consumerChanged1 || secondCallback === Composer.Empty) {
                        secondCallback = ConsumerCallback(18, consumer)
                        composer.updateRememberedValue(secondCallback)
                    }
                    scope.Action(firstTypeLabel, secondCallback as () -> Unit, composer, actionFlags)
                    val secondTypeLabel = MNString.fromStringRes(2131952219, post.postTypeFriendly)
                    val consumerChanged2 = composer.changedInstance(consumer)
                    var thirdCallback = composer.rememberedValue()
                    if (consumerChanged2 || thirdCallback === Composer.Empty) {
                        thirdCallback = ConsumerCallback(19, consumer)
                        composer.updateRememberedValue(thirdCallback)
                    }
                    scope.Action(secondTypeLabel, thirdCallback as () -> Unit, composer, actionFlags)
                    val lastLabel = MNString.fromStringRes(2131953150)
                    val consumerChanged3 = composer.changedInstance(consumer)
                    var lastCallback = composer.rememberedValue()
                    if (consumerChanged3 || lastCallback === Composer.Empty) {
                        lastCallback = ConsumerCallback(20, consumer)
                        composer.updateRememberedValue(lastCallback)
                    }
                    scope.Action(lastLabel, lastCallback as () -> Unit, composer, actionFlags)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((dirty and 6) == 0) dirty = dirty or if (composer.changed(scope)) 4 else 2
                if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1729242988, dirty, -1,
                            "com.syrino.android.ui.utils.DialogUtil.showHidePostDialog.<anonymous> (DialogUtil.kt:3469)")
                    }
                    // The title and subtitle both include the post's friendly type name.
                    val text = MNString.fromStringRes(2131952567, post.postTypeFriendly)
                    scope.Title(text, composer, dirty shl 3 and 112)
                    val label = MNString.fromStringRes(2131953641, post.postTypeFriendly)
                    scope.Subtitle(label, false, composer, dirty shl 6 and 896)
                    val okAction = DialogUtil.makeOkAction(consumer)
                    val okText = okAction.title
                    val consumerChanged = composer.changedInstance(consumer)
                    var onOk = composer.rememberedValue()
                    if (consumerChanged || onOk === Composer.Empty) {
                        // Code 16 marks this dialog's Ok tap, where the block confirmation uses
                        // 15.
                        onOk = ConsumerCallback(16, consumer)
                        composer.updateRememberedValue(onOk)
                    }
                    val confirmLabel = MNString.fromStringRes(2131952563)
                    val inputsChanged = composer.changedInstance(post) or composer.changedInstance(consumer)
                    var onConfirm = composer.rememberedValue()
                    if (inputsChanged || onConfirm === Composer.Empty) {
                        // This is variant 1 of PostBlacklistLambda, where the block confirmation
                        // uses 0. The remember rule is the same: rebuild when post or consumer
                        // changes.
                        onConfirm = PostBlacklistLambda(1, consumer, post)
                        composer.updateRememberedValue(onConfirm)
                    }
                    scope.GutterActions(okText, onOk as () -> Unit, confirmLabel, onConfirm as () -> Unit, SecondGutterStyle.Warning, composer,
                        dirty shl 15 and 458752 or 24576)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
