/*
 * Holds the conversation and the text and background color resources that ChatToastComponent
 * draws. It starts with an empty conversation, white text and a mightyYellowColor background.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatToastModel : BaseComponentModel<ChatToastModel>() {

    /**
     * The JvmName annotations rename the property accessors so they don't clash on the JVM with
     * the explicit getConversation and setConversation functions.
     */
    @get:JvmName("conversationValue")
    @set:JvmName("setConversationValue")
    var conversation: Conversation = Conversation.empty()

    @ColorRes
    private var textColorRes: Int = R.color.white
    @ColorRes
    private var backgroundColorRes: Int = R.color.mightyYellowColor

    /**
     * Unlike the setters in the other models, these setters return Unit, so they can't be chained.
     */
    fun setConversation(conversation: Conversation) {
        this.conversation = conversation
    }

    fun getConversation() : Conversation {
        return conversation
    }

    fun setTextColorRes(@ColorRes textColorRes: Int) {
        this.textColorRes = textColorRes
    }

    fun getTextColorRes() : Int {
        return textColorRes
    }

    fun setBackgroundColorRes(@ColorRes backgroundColorRes: Int) {
        this.backgroundColorRes = backgroundColorRes
    }

    fun getBackgroundColorRes(): Int{
        return backgroundColorRes
    }

    /**
     * Calls super.copy first so the base state is copied, then takes the conversation and both
     * color ids from source.
     */
    override fun copy(source: ChatToastModel) {
        super.copy(source)
        this.conversation = source.getConversation()
        this.textColorRes = source.getTextColorRes()
        this.backgroundColorRes = source.getBackgroundColorRes()
    }
}
