package app.audio2;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.compose2.StreakDayState;

import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup;
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup;
import com.syrino.android.features.badges.screens.BadgeListFragment;
import com.syrino.android.features.gamification.components.GiftTransactionItemKt;
import com.syrino.android.features.gamification.components.GiftsCountComponentKt;
import com.syrino.android.features.gamification.components.MilestoneEmojiComponentKt;
import com.syrino.android.features.gamification.models.GiftTransactionItemModel;
import com.syrino.android.features.gamification.models.GiftsCountModel;
import com.syrino.android.features.gamification.models.MilestoneEmojiComponentModel;
import com.syrino.android.features.gamification.screens.SendGiftDialog;
import com.syrino.android.features.mfa.fragments.MFASetupKeyFragment;
import com.syrino.android.features.mfa.fragments.MFATokenPromptFragment;
import com.syrino.android.features.notifications.screens.NotificationFragment;
import com.syrino.android.features.profile.components.StreakCalendarComponentKt;
import com.syrino.android.ui.DebugToolsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRenderer implements Function2 {
    public final int kind;
    /**
     * Must be an instance of the type that the kind's branch casts to. Nothing checks this until
     * invoke runs.
     */
    public final Object target;
    public final int changed;

    public ComposableRenderer(Object target, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Computed once before the switch so every branch gets the same value: the captured flags
        // with the lowest bit set, run through updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Object target = this.target;
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0: {
                VoiceNoteTranscriptPopup popup = (VoiceNoteTranscriptPopup) target;
                VoiceNoteTranscriptPopup.Companion companion = VoiceNoteTranscriptPopup.Companion;
                // TitleComponentSlot is an instance method, so kinds 0, 6, 7, 11 and the default
                // branch need the concrete popup or fragment object, not just a model.
                popup.TitleComponentSlot(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1:
                // Kinds 1 to 4 call top-level component functions, where the target is a plain
                // model or state object.
                GiftTransactionItemKt.GiftTransactionItem((GiftTransactionItemModel) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                GiftsCountComponentKt.GiftsCountComponent((GiftsCountModel) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 3:
                MilestoneEmojiComponentKt.MilestoneEmojiComponent((MilestoneEmojiComponentModel) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 4:
                StreakCalendarComponentKt.StreakDayCell((StreakDayState) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 5:
                ((InfiniteTransition) target).run$animation_core(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 6: {
                MFASetupKeyFragment fragment = (MFASetupKeyFragment) target;
                MFASetupKeyFragment.Companion companion = MFASetupKeyFragment.Companion;
                fragment.TitleComponentSlot(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                MFATokenPromptFragment fragment = (MFATokenPromptFragment) target;
                MFATokenPromptFragment.Companion companion = MFATokenPromptFragment.Companion;
                fragment.TitleComponentSlot(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 8:
                // Kind 8's target is an AlertDialog, which is handed to the debug tools screen
                // rather than drawn itself.
                DebugToolsScreenKt.DebugToolsScreen((AlertDialog) target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 9:
                ((SendGiftDialog) target).Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 10: {
                BadgeDetailPopup popup = (BadgeDetailPopup) target;
                BadgeDetailPopup.Companion companion = BadgeDetailPopup.Companion;
                popup.Content(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 11: {
                BadgeListFragment fragment = (BadgeListFragment) target;
                BadgeListFragment.Companion companion = BadgeListFragment.Companion;
                fragment.TitleComponentSlot(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Any kind above 11 or below 0 lands here and must carry a NotificationFragment.
            default: {
                NotificationFragment fragment = (NotificationFragment) target;
                NotificationFragment.Companion companion = NotificationFragment.Companion;
                fragment.TitleComponentSlot(composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
