/*
 * Dispatches two-argument composer and avatar callbacks for the conversation detail fragment,
 * chosen by callbackId. Id 0 opens a system file picker and stores an ActivityResultHandler on the
 * fragment so the picked result can reach the supplied consumer. Id 1 forwards the typing state to
 * the conversation. Any other id opens the tapped avatar's profile, tagged with this chat as the
 * gamification source.
 */
package com.syrino.android.features.chat.fragments

import android.content.Intent

import app.comments.actions.ActivityResultHandler

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

class ConversationDetailBiCallback(
  @JvmField val fragment: BaseConversationDetailFragment,
  @JvmField val callbackId: Int
) : MNBiConsumer<Any?, Any?>, Serializable {
  override fun accept(p0: Any?, p1: Any?) {
    when (callbackId) {
      0 -> {
        (p0 as ComposerBarModel?)
        val onResult = p1 as MNConsumer<Any?>?
        Timber.d("File Attachment Button Clicked...")
        val sendIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
          addCategory(Intent.CATEGORY_OPENABLE)
          // Any MIME type is accepted, limited to openable content, so the picked item can be read
          // as a stream.
          type = "*/*"
        }
        val intentId = IdFactory.generateActivityResultRequestCode()
        FullScreenContainerDialog.getInstance()
        // The handler is keyed by the same generated request code that the launch uses; the !!
        // makes a missing consumer throw NullPointerException here.
        fragment.activityResultHandler = ActivityResultHandler(intentId, onResult!!, 1)
        fragment.startActivityForResult(sendIntent, intentId)
      }
      1 -> {
        (p0 as ComposerBarModel?)
        val isTyping = p1 as Boolean
        fragment.conversation.signalTyping(isTyping)
      }
      else -> {
        (p0 as AvatarBarModel?)
        val avatar = p1 as Avatar?
        if (avatar != null) {
          val person = avatar.person
          if (person != null) {
            sendNavigationCommand(
              NavigateToProfile(
                person.id,
                ProfileScrollTarget.DEFAULT,
                false,
                GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id)
              )
            )
          }
        }
      }
    }
  }
}
