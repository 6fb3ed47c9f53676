/*
 * Routes a Consumer by kind: kind 0 forwards a picked emoji to the picker model, and any other
 * kind offers each window layout update to a channel.
 */
package emojipicker

import androidx.core.util.Consumer

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

/** Consumer that either forwards a picked emoji or sends a window layout update to a channel. */
class ConsumerDispatch<T>(
    val target: Any,
    val kind: Int
) : Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            0 -> {
                val self = target as com.syrino.android.features.reactions.screens.DefaultEmojiPicker
                val emoji = value as androidx.emoji2.emojipicker.EmojiViewItem
                self.model.onEmojiSelected.invoke(emoji.emoji)
            }
            else -> {
                val sink: SendChannel<Any?> = target as Channel<Any?>
                val info = value as androidx.window.layout.WindowLayoutInfo
                // trySend never suspends; if the channel is full or closed the update is dropped.
                sink.trySend(info)
            }
        }
    }
}
