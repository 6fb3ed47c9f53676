/*
 * A no-argument callback that does one of two jobs for a conversation settings fragment, chosen by
 * the variant number given at construction. Variant 0 opens the leave-conversation dialog for the
 * view model's current conversation. Any other variant builds a settings view model factory keyed
 * by the conversation id found in the fragment's arguments.
 */
package app.chat.compose;

import android.os.BaseBundle;

import com.syrino.android.features.chat.data.Conversation;
import com.syrino.android.features.chat.dialogs.ChatMemberActionDialogsKt;
import com.syrino.android.features.chat.screens.ConversationSettingsFragment;
import com.syrino.android.features.chat.viewmodels.ConversationSettingsFragmentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConversationSettingsCallback implements Function0 {
   public final int variant;
   public final ConversationSettingsFragment fragment;

   public ConversationSettingsCallback(ConversationSettingsFragment conversationSettingsFragment, int variant) {
      this.variant = variant;
      this.fragment = conversationSettingsFragment;
   }

   public final Object invoke() {
      ConversationSettingsFragment fragment = this.fragment;
      switch (this.variant) {
         case 0:
            Conversation conversation = fragment.getViewModel().getConversation();
            if (conversation != null) {
               // Nothing is shown while the view model has no conversation. The dialog's action
               // captures that conversation, the fragment and the int 1.
               ChatMemberActionDialogsKt.showLeaveConversationDialog(new ConversationActionLambda(conversation, fragment, 1));
            }
            return Unit.INSTANCE;
         default:
            BaseBundle arguments = fragment.getArguments();
            // A missing arguments bundle gives id 0, and BaseBundle.getLong also returns 0 when
            // the key is absent, so the factory never gets a null id.
            return new ConversationSettingsFragmentModel.Factory(arguments != null ? arguments.getLong("conversation_id") : 0);
      }
   }
}
