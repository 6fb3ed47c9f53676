/*
 * Shows short on-screen messages. String, string-resource and CommandError overloads wrap their
 * text as an MNString and pass it on. The MNString overloads reach showStyle, which turns a
 * ToastStyle into a text and background colour, and showCustom then builds a ToastModel, wraps it
 * in a ToastComponent and shows it in a ComponentOverlay for a set number of milliseconds.
 * showGenericToast uses the platform Toast instead. showChatToast keeps the shared currentOverlay
 * so that only its latest chat toast stays open, and it reports each one shown to analytics.
 */
package com.syrino.android.models.utils

import com.syrino.android.contexts.MBApplication
import android.widget.Toast
import android.view.Gravity
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.Duration
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.ChatToastModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.overlays.ComponentOverlay
import timber.log.Timber

@SuppressWarnings("MemberVisibilityCanPrivate")
class ToastUtil
{

    companion object
    {
        // Does nothing. The default onLinkClicked runs onClicked, so with both defaults a tap on
        // the body or on a link has no effect.
        private val DEFAULT_CLICK_HANDLER: MNAction = MNAction { }

        // @JvmOverloads gives Java callers one overload for each trailing default. The default
        // duration reads the link-toast timeout in seconds on every call and converts it to
        // milliseconds.
        @JvmStatic
        @JvmOverloads
        fun showCustom(
            text: String,
            textColor: MNColor,
            bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))
        {
            showCustom(MNString.fromString(text), textColor, bgColor, onClicked, onLinkClicked, duration)
        }

        @JvmStatic
        @JvmOverloads
        fun showStyle(
            text: String,
            style: ToastStyle,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))
        {
            showStyle(MNString.fromString(text), style, onClicked, onLinkClicked, duration)
        }

        @JvmStatic
        @JvmOverloads
        fun showCustom(
            text: MNString,
            textColor: MNColor,
            bgColor: MNColor,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))
        {
            // Blank text returns before any model or overlay is made, so no empty toast appears
            // and duration is never used.
            if (text.isBlank()) return

            val model = ToastModel().apply {
                this.text = text
                this.textColor = textColor
                this.backgroundColor = bgColor
                // Adapts the argument-free MNAction to the consumer the model expects, ignoring
                // the value passed in.
                this.onClickHandler = MNConsumer { onClicked.run() }
                // The model's callback passes two values; only the second, the link, is forwarded
                // and the first is dropped.
                this.onLinkClicked = MNBiConsumer { _, link -> onLinkClicked.accept(link) }
            }
            val component = ToastComponent(model)
            // Every call makes a new overlay that is not stored in currentOverlay, so
            // showChatToast's dismiss never closes it and several styled toasts can be open at
            // once.
            ComponentOverlay(component).show(duration)
        }

        // The style supplies only the two colours; click handlers and duration pass through
        // unchanged.
        @JvmStatic
        @JvmOverloads
        fun showStyle(
            text: MNString,
            style: ToastStyle,
            onClicked: MNAction = DEFAULT_CLICK_HANDLER,
            onLinkClicked: MNConsumer<String> = MNConsumer { onClicked.run() },
            duration: Long = Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))
        {
            showCustom(text, style.getTextColor(), style.getBackgroundColor(), onClicked, onLinkClicked, duration)
        }

        /**
         * A plain system toast at the given gravity, for a setting that was just switched on
         * (enabled) or off; the two differ only in their text.
         */
        @JvmStatic
        @JvmOverloads
        fun showGenericToast(text: String, enabled: Boolean, gravity: Int = Gravity.BOTTOM)
        {
            // Same blank guard as showCustom, checked before logging, so skipped toasts leave no
            // log line.
            if (text.isBlank()) return
            Timber.d("Toast (%s): %s", if (enabled) "on" else "off", text)
            // The platform toast needs a context, taken from MBApplication.mainActivity; the
            // duration is fixed at LENGTH_SHORT whatever the config timeout is.
            Toast.makeText(MBApplication.mainActivity, text, Toast.LENGTH_SHORT).apply {
                // Zero x and y offsets put the toast exactly at the gravity edge.
                setGravity(gravity, 0, 0)
            }.show()
        }

        @JvmStatic
        fun showDefault(text: String)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        fun showSuccess(text: String)
        {
            showStyle(text, ToastStyle.SUCCESS)
        }

        @JvmStatic
        fun showWarning(text: String)
        {
            showStyle(text, ToastStyle.WARNING)
        }

        @JvmStatic
        fun showError(text: String)
        {
            showStyle(text, ToastStyle.ERROR)
        }

        // Outside debug builds this does nothing at all, and nothing is logged.
        @JvmStatic
        fun showDebug(text: String)
        {
            if (Config.isDebug()) showStyle(text, ToastStyle.DEBUG)
        }

        @JvmStatic
        fun showNeutral(text: String)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        fun showDefault(text: MNString)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        @JvmStatic
        fun showSuccess(text: MNString)
        {
            showStyle(text, ToastStyle.SUCCESS)
        }

        @JvmStatic
        fun showWarning(text: MNString)
        {
            showStyle(text, ToastStyle.WARNING)
        }

        @JvmStatic
        fun showError(text: MNString)
        {
            showStyle(text, ToastStyle.ERROR)
        }

        @JvmStatic
        fun showDebug(text: MNString)
        {
            if (Config.isDebug()) showStyle(text, ToastStyle.DEBUG)
        }

        @JvmStatic
        fun showNeutral(text: MNString)
        {
            showStyle(text, ToastStyle.NEUTRAL)
        }

        // Converts the resource id to an MNString and goes through the MNString overload of the
        // same name, so the blank check and style apply the same way.
        @JvmStatic
        fun showDefault(textId: Int)
        {
            showDefault(MNString.fromStringRes(textId))
        }

        @JvmStatic
        fun showSuccess(textId: Int)
        {
            showSuccess(MNString.fromStringRes(textId))
        }

        @JvmStatic
        fun showWarning(textId: Int)
        {
            showWarning(MNString.fromStringRes(textId))
        }

        @JvmStatic
        fun showError(textId: Int)
        {
            showError(MNString.fromStringRes(textId))
        }

        @JvmStatic
        fun showDebug(textId: Int)
        {
            showDebug(MNString.fromStringRes(textId))
        }

        @JvmStatic
        fun showNeutral(textId: Int)
        {
            showNeutral(MNString.fromStringRes(textId))
        }

        // A null message becomes "", which showCustom treats as blank, so an error without a
        // message shows no toast.
        @JvmStatic
        fun showError(error: CommandError)
        {
            showError(error.message.orEmpty())
        }

        // Only showChatToast assigns this. It keeps the last chat overlay even after that overlay
        // has timed out, and the next chat toast calls dismiss on it.
        var currentOverlay: ComponentOverlay? = null

        @JvmStatic
        fun showChatToast(conversation: Conversation)
        {
            // Unlike the other blank checks, this one logs a warning before returning.
            if (conversation.latestMessageToastText.isBlank())
            {
                Timber.w("New blank chat message received -- message squelched.")
                return
            }

            // Closes the previous chat toast first, so at most one chat toast from this method is
            // on screen.
            currentOverlay?.dismiss()

            val model = ChatToastModel().apply {
                this.conversation = conversation
                this.onClickHandler = MNConsumer { conversation.openConversation("chat_toast") }
            }

            currentOverlay = ComponentOverlay(ChatToastComponent(model))
            // Set before show: pinned to the bottom and stretched to full width.
            currentOverlay?.gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL

            // Uses the same configured timeout as the default for styled toasts.
            currentOverlay?.show(Duration.secondsToMilliseconds(AppConfig.getLinkToastTimeoutSeconds()))

            // Sent only after a toast is shown, because the blank case returns earlier; the label
            // is the last message's id as a string.
            LegacyAnalytics.sendEvent(
                "new space chat message in toast notification",
                "view",
                "chat",
                conversation.lastMessage.id.toString())
        }
    }
}
