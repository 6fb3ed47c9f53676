/*
 * Supplies two composable bodies for a person's supplemental profile data, chosen by classId. Body
 * 0 draws an ambassador level chip built from the person's medal image and level name. Any other
 * value draws a gifts count built from the person's per-definition gift counts and the network's
 * gift definitions. Both skip when the changed flags show no input changed, and the chip's click
 * action is remembered per user scope.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.app.models.images.UrlImage;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.scope.MNUserScope;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.data.constants.ImageScale;
import com.syrino.android.data.models.Person;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.gamification.components.GiftsCountComponentKt;
import com.syrino.android.features.gamification.models.GiftsCountModel;
import com.syrino.android.ui.compose.components.chip.ChipComponentKt;
import com.syrino.android.ui.compose.components.chip.ChipModel;
import com.syrino.android.ui.compose.components.chip.ChipSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SupplementalDataLambda implements Function2 {
    public final int classId;
    /**
     * The profile's person, the source of the ambassador level and the gamification summary.
     */
    public final Person person;
    /**
     * Provides the viewing user, for the invite permission check, and the network, for gift
     * definitions.
     */
    public final MNUserScope userScope;

    public SupplementalDataLambda(Person person, MNUserScope userScope, int classId) {
        this.classId = classId;
        this.person = person;
        this.userScope = userScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        switch (this.classId) {
            case 0:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-856415002, flags, -1,
                                "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1412)");
                    }
                    // The medal is fitted into a square, with an empty MNString as the final text
                    // argument.
                    UrlImage image = new UrlImage(person.getAmbassadorLevel().getMedalImageUrl(), ImageScale.FIT,
                            AspectRatio.SQUARE, null, null, null, MNString.EMPTY);
                    MNString levelName = StringKt.toMNString(person.getAmbassadorLevel().getName());
                    ChipModel model = AmbassadorLevelChip.ambassadorLevelChipModel(image, levelName);
                    Function0 onClick;
                    // The chip is only clickable for users allowed to invite to the network
                    if (userScope.getUser().canNetworkInvite()) {
                        // Each branch opens a replace group with its own key, so flipping the
                        // permission swaps one group for the other instead of misaligning
                        // remembered slots.
                        composer.startReplaceGroup(-1352735948);
                        // changedInstance compares by reference, so a new MNUserScope object
                        // rebuilds the click action even if it is equal.
                        boolean scopeChanged = composer.changedInstance(userScope);
                        Object remembered = composer.rememberedValue();
                        if (scopeChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = new ProfileActionLambda(userScope, 9);
                            composer.updateRememberedValue(remembered);
                        }
                        onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                    } else {
                        // The empty group keeps the structure parallel to the clickable branch,
                        // and null is then passed as onClick.
                        composer.startReplaceGroup(-1352504192);
                        composer.endReplaceGroup();
                        onClick = null;
                    }
                    ChipComponentKt.ChipComponent(model, null, onClick, composer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The same skip rule applies: the body runs unless (flags & 3) == 2.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1171270711, flags, -1,
                                "com.syrino.android.features.profile.screens.SupplementalData.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:1328)");
                    }
                    // The counts are keyed by gift definition id and paired with the network's
                    // definitions to build the model.
                    GiftsCountComponentKt.GiftsCountComponent(new GiftsCountModel(
                            person.getGamificationSummary().getGiftCountByDefinitionId(),
                            userScope.getNetwork().getGiftDefinitions()), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
