/*
 * Replays one of thirty calls, one for each id from 0 to 28 plus a default, using the Composer
 * given to invoke and a change mask captured at construction. Ids 0 to 25 each call a composable
 * that takes only a Composer and a mask: they pass the stored mask with its lowest bit set through
 * updateChangedFlags and return Unit. Ids 26 to 28 and any id outside 0 to 28 instead hand the
 * unmodified mask, the Composer and the boxed Integer to single-letter functions of
 * ReactionsComponentKt or AvatarGroupKt, and return whatever those produce.
 */
package app.compose.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.app.theme.MNColorKt;
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponentKt;
import com.syrino.android.features.chat.screens.ConversationSettingsScreenKt;
import com.syrino.android.features.chat.screens.MemberPickerScreenKt;
import com.syrino.android.features.drawer.components.dorbelia.DorbeLiaItemKt;
import com.syrino.android.features.drawer.components.links.LinkItemKt;
import com.syrino.android.features.emailverification.screens.EmailVerificationScreenKt;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.feed.compose.cards.components.coursework.CourseworkSectionKt;
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsScreenKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardListKt;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.features.profile.screens.ProfileScreenKt;
import com.syrino.android.features.webui.compose.BottomWebNavBarKt;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.icon.IconComponentKt;
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingComponentKt;

import io.intercom.android.sdk.helpcenter.articles.ReactionsComponentKt;
import io.intercom.android.sdk.m5.components.AvatarGroupKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDispatcher implements Function2 {
    /**
     * Branch selector. Values 0 to 28 have their own cases, and any other value, negative numbers
     * included, takes the default AvatarGroupKt call.
     */
    public final int id;
    /**
     * Change mask from the original call site. In ids 0 to 25 it replaces the Integer passed to
     * invoke, whose value is unboxed and dropped.
     */
    public final int changed;

    /**
     * The mask comes first and the id second. Both are int, so a swapped pair compiles and picks
     * another branch: (3, 25) replays FeedJankEffect with mask 3, while (25, 3) replays
     * MembersCardDivider with mask 25.
     */
    public ComposableDispatcher(int changed, int id) {
        this.id = id;
        this.changed = changed;
    }

    /**
     * Both arguments are cast before use: every branch needs a Composer, and a second argument
     * that is not an Integer throws ClassCastException even where its value is then ignored.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.id) {
            // This branch and cases 26 to 28 pass this.changed without setting its lowest bit,
            // pass changedObject still boxed, and return the callee's result as is rather than
            // Unit.
            default: {
                return AvatarGroupKt.c(this.changed, (Composer)composerObject, (Integer)changedObject);
            }
            // Cases are listed from 28 down, but Java matches by value, so their order does not
            // matter; a new id needs its own case or it lands in the default branch above.
            case 28: {
                return ReactionsComponentKt.f(this.changed, (Composer)composerObject, (Integer)changedObject);
            }
            // Ids 26 to 28 map to three different single-letter functions of ReactionsComponentKt
            // (26 to d, 27 to c, 28 to f), and that order is not alphabetical.
            case 27: {
                return ReactionsComponentKt.c(this.changed, (Composer)composerObject, (Integer)changedObject);
            }
            case 26: {
                return ReactionsComponentKt.d(this.changed, (Composer)composerObject, (Integer)changedObject);
            }
            // From here down to id 1, every case follows one pattern: cast the Composer, unbox and
            // drop the Integer, call with updateChangedFlags(this.changed | 1), and return Unit. A
            // stored mask of 6 reaches updateChangedFlags as 7, while a mask that is already odd,
            // such as 5, stays 5.
            case 25: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // FeedJankEffect gets the same two arguments as the previews below, so for a given
                // id nothing but the stored mask tells one replay from another.
                FeedCardListKt.FeedJankEffect(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithSpinner(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                InfiniteLoadingComponentKt.VerticalInfinitePreviewWithButton(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                ComposeSavedPostsScreenKt.EmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                BottomWebNavBarKt.BottomWebNavBarPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                IconComponentKt.DrawerIconComponent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                AvatarSize avatarSize = ProfileScreenKt.avatarSize;
                ProfileScreenKt.PreviewBadgesShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                AvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                // Ids 18 and 17 both call ProfileEditScreenKt and id 19 calls ProfileScreenKt; the
                // dispatcher captures no profile data, only the mask.
                ProfileEditScreenKt.ItemSpacer(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                AvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.LoadingPersonShimmer(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float timeIconSize = EventHeaderComponentKt.timeIconSize;
                EventHeaderComponentKt.EventEndedBanner(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float timeIconSize = EventHeaderComponentKt.timeIconSize;
                EventHeaderComponentKt.LivestreamEndedBanner(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // Ids 12 to 14 all call EmailVerificationScreenKt, and each gets only the Composer
                // and the mask, so no per-call state is captured.
                EmailVerificationScreenKt.EmailVerificationScreenErrorPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                EmailVerificationScreenKt.EmailVerificationScreenSuccessPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                EmailVerificationScreenKt.EmailVerificationScreenPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                ProvidableCompositionLocal localColors = MNColorKt.LocalColors;
                MNColorKt.SemanticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                ProvidableCompositionLocal localColors = MNColorKt.LocalColors;
                MNColorKt.StaticColorsPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                LinkItemKt.LinkItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                DorbeLiaItemKt.EmptyDorbeLiaItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                DorbeLiaItemKt.DorbeLiaItemPreview(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float searchBarCornerRadius = MemberPickerScreenKt.SearchBarCornerRadius;
                // Ids 4 to 6 share MemberPickerScreenKt and ids 2 and 3 share
                // ConversationSettingsScreenKt; within each group only the function called
                // differs.
                MemberPickerScreenKt.MemberPickerRowDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float searchBarCornerRadius = MemberPickerScreenKt.SearchBarCornerRadius;
                MemberPickerScreenKt.PaginationFooterSpinner(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float searchBarCornerRadius = MemberPickerScreenKt.SearchBarCornerRadius;
                MemberPickerScreenKt.EmptyResultsState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float zeroDp = ConversationSettingsScreenKt.zeroDp;
                ConversationSettingsScreenKt.MembersCardDivider(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                float zeroDp = ConversationSettingsScreenKt.zeroDp;
                ConversationSettingsScreenKt.ConversationSettingsMembersHeading(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)composerObject;
                ((Integer)changedObject).intValue();
                // Id 1 calls showLastItemIndicator in CourseworkSectionKt with the same
                // Composer-and-mask pair as every other Unit-returning case.
                CourseworkSectionKt.showLastItemIndicator(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Case 0 has no statements, so control leaves the switch and runs the call below;
            // every other case returns inside the switch, so only id 0 reaches it.
            case 0: 
        }
        Composer composer = (Composer)composerObject;
        ((Integer)changedObject).intValue();
        // Same pattern as ids 1 to 25: the mask with its lowest bit set goes through
        // updateChangedFlags, and Unit is returned.
        ConversationListItemComponentKt.PreviewConversationListItemComponent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
