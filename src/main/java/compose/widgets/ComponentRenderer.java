/*
 * Acts as the restart lambda that Compose keeps for a recompose scope. When the runtime calls
 * invoke with a Composer and an int, it repeats one of fourteen calls using the arguments captured
 * at construction. Every constructor fills the same value fields, and kind picks the switch branch
 * that casts primary and secondary back to the parameter types of that call. Most branches pass
 * flags to updateChangedFlags and pass forceFlags through last. Kinds 5 and 10 swap those roles,
 * and kind 8 returns the result of its call instead of Unit.
 */
package compose.widgets;

import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.component.indicators.LiveActivityIndicatorComponentKt;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.BadgeSize;
import com.syrino.android.features.badges.screens.BadgeListFragmentKt;
import com.syrino.android.features.events.components.eventheader.EventHeaderComponentKt;
import com.syrino.android.features.events.components.eventheader.EventHeaderModel;
import com.syrino.android.features.feed.compose.cards.components.body.ShowMorePillComponentKt;
import com.syrino.android.features.gamification.components.StreaksComponentKt;
import com.syrino.android.features.gamification.data.GiftDefinitionData;
import com.syrino.android.features.gamification.models.StreaksComponentModel;
import com.syrino.android.features.gamification.screens.SendGiftScreenKt;
import com.syrino.android.features.marketingbanner.components.MarketingBannerComponentKt;
import com.syrino.android.features.marketingbanner.components.MarketingBannerModel;
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayoutKt;
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceButtonStyle;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes one of several composables on recomposition; {@code kind} selects the composable.
 */
public final class ComponentRenderer implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 12 pick a specific call, and any other value,
     * negative included, falls to the SmallDialogScope branch.
     */
    public final int kind;
    /**
     * Typed Object so one class can carry the argument of any branch. The real type it must have
     * depends on kind, and a mismatch shows up only as a ClassCastException inside invoke.
     */
    public final Object primary;
    public final Object secondary;
    /**
     * For most kinds this is the changed mask fed to updateChangedFlags. For kinds 5 and 10 it is
     * passed as an ordinary int argument instead.
     */
    public final int flags;
    public final boolean option;
    /**
     * Passed unchanged as the final argument in most branches. Kinds 5 and 10 use it as the mask
     * for updateChangedFlags, and kind 8 passes it as a plain argument before the composer.
     */
    public final int forceFlags;

    public ComponentRenderer(Modifier primary, AnalogTimePickerState secondary, int flags, boolean option,
            int forceFlags) {
        // The fixed kind 5 ties this constructor to the AnalogTimePickerState branch.
        kind = 5;
        this.primary = primary;
        this.secondary = secondary;
        this.flags = flags;
        this.option = option;
        this.forceFlags = forceFlags;
    }

    /**
     * The modifier goes to primary and value to secondary. Kind must name a branch that reads them
     * that way, for example kind 3 with a MarketingBannerModel value or kind 12 with a BadgeSize
     * value.
     */
    public ComponentRenderer(Modifier modifier, Object value, boolean option, int flags, int forceFlags, int kind) {
        this.kind = kind;
        primary = modifier;
        secondary = value;
        this.option = option;
        this.flags = flags;
        this.forceFlags = forceFlags;
    }

    public ComponentRenderer(GiftDefinitionData primary, int flags, boolean option, Function0 secondary,
            int forceFlags) {
        // The fixed kind 10 ties this constructor to the GiftDefinitionData branch.
        kind = 10;
        this.primary = primary;
        this.flags = flags;
        this.option = option;
        this.secondary = secondary;
        this.forceFlags = forceFlags;
    }

    /**
     * Unlike the constructor above, first is stored in secondary and second in primary, so
     * arguments arrive in the reverse of field order. For kind 1, first is the EmbeddedLinkScope
     * and second the String.
     */
    public ComponentRenderer(Object first, Object second, boolean option, int flags, int forceFlags, int kind) {
        this.kind = kind;
        secondary = first;
        primary = second;
        this.option = option;
        this.flags = flags;
        this.forceFlags = forceFlags;
    }

    /**
     * Stores its arguments crossed in the same way as the previous constructor, with option placed
     * between the two objects. For kind 8, first is the TeamPresenceState and second the
     * TeamPresenceButtonStyle.
     */
    public ComponentRenderer(Object first, boolean option, Object second, int flags, int forceFlags, int kind) {
        this.kind = kind;
        secondary = first;
        this.option = option;
        primary = second;
        this.flags = flags;
        this.forceFlags = forceFlags;
    }

    /**
     * value goes to primary and the Function0 to secondary. This matches branches such as 2, 6, 9
     * and 11, which cast secondary to Function0.
     */
    public ComponentRenderer(Object value, boolean option, Function0 function, int flags, int forceFlags,
            int kind) {
        this.kind = kind;
        primary = value;
        this.option = option;
        secondary = function;
        this.flags = flags;
        this.forceFlags = forceFlags;
    }

    public ComponentRenderer(boolean option, Function0 secondary, Modifier primary, int flags, int forceFlags) {
        // The fixed kind 0 ties this constructor to the ShowMorePillComponent branch.
        kind = 0;
        this.option = option;
        this.secondary = secondary;
        this.primary = primary;
        this.flags = flags;
        this.forceFlags = forceFlags;
    }

    /**
     * Receives the Composer as o and a boxed Integer as o1. Outside kind 8, the int is unboxed
     * only for its cast and then ignored, so a null or non-Integer o1 still throws.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        int forceFlags = this.forceFlags;
        int flags = this.flags;
        Object primary = this.primary;
        Object secondary = this.secondary;
        switch (kind) {
            case 0:
                {
                    Function0 function = (Function0) secondary;
                    Modifier modifier = (Modifier) primary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // Setting bit 0 of the saved mask marks the call as forced, so the callee runs
                    // again instead of skipping on unchanged arguments. For example, flags 6
                    // becomes 7 before updateChangedFlags adjusts it.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    ShowMorePillComponentKt.ShowMorePillComponent(option, function, modifier, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Kind 1 reads the scope from secondary and the String from primary, the
                    // crossed order that the first/second constructors produce.
                    EmbeddedLinkScope scope = (EmbeddedLinkScope) secondary;
                    String s = (String) primary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    EmbeddedLinkLayoutKt.Thumbnail(scope, s, option, composer, updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    // Kind 2 uses the material ExposedDropdownMenuDefaults and kind 4 the
                    // material3 one. Both call TrailingIcon, here with a Function0 and there with
                    // a Modifier.
                    ExposedDropdownMenuDefaults defaults = (ExposedDropdownMenuDefaults) primary;
                    Function0 function = (Function0) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    defaults.TrailingIcon(option, function, composer, updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Modifier modifier = (Modifier) primary;
                    MarketingBannerModel model = (MarketingBannerModel) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    MarketingBannerComponentKt.MarketingBannerComponent(modifier, model, option, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Written fully qualified because the short name is already imported for the
                    // material version.
                    androidx.compose.material3.ExposedDropdownMenuDefaults defaults = (androidx.compose.material3.ExposedDropdownMenuDefaults) secondary;
                    Modifier modifier = (Modifier) primary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    defaults.TrailingIcon(option, modifier, composer, updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Modifier modifier = (Modifier) primary;
                    AnalogTimePickerState state = (AnalogTimePickerState) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // Here forceFlags, not flags, is the mask sent to updateChangedFlags, and
                    // flags is passed as a plain int. This matches the fixed-kind constructor,
                    // which stores its values that way.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(forceFlags | 1);
                    TimePickerKt.c(modifier, state, this.flags, option, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    PredictiveBackState state = (PredictiveBackState) primary;
                    Function0 function = (Function0) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    BasicEdgeToEdgeDialogKt.PredictiveBackStateHandler(state, option, function, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    EventHeaderModel model = (EventHeaderModel) secondary;
                    Modifier modifier = (Modifier) primary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    EventHeaderComponentKt.EventHeaderComponent(model, modifier, option, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    ArticleViewState.TeamPresenceState state = (ArticleViewState.TeamPresenceState) secondary;
                    TeamPresenceButtonStyle style = (TeamPresenceButtonStyle) primary;
                    Composer composer = (Composer) o;
                    // The only branch that uses the value of o1. It is passed raw, without bit 0
                    // or updateChangedFlags, and the callee's return value is returned in place of
                    // Unit.
                    int intValue = (Integer) o1;
                    return TeamPresenceComponentKt.b(state, option, style, this.flags, forceFlags, composer,
                            intValue);
                }
            case 9:
                {
                    // Kind 9 needs a StreaksComponentModel in primary and a Function0 in
                    // secondary, the layout the Function0 constructor produces.
                    StreaksComponentModel model = (StreaksComponentModel) primary;
                    Function0 function = (Function0) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    StreaksComponentKt.StreaksComponent(model, option, function, composer, updateChangedFlags,
                            forceFlags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    GiftDefinitionData data = (GiftDefinitionData) primary;
                    Function0 function = (Function0) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    // Uses the same role swap as kind 5: forceFlags is the mask, and flags goes to
                    // GiftDefinitionItem as an ordinary argument.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(forceFlags | 1);
                    SendGiftScreenKt.GiftDefinitionItem(data, this.flags, option, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    String s = (String) primary;
                    Function0 function = (Function0) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    BadgeListFragmentKt.BadgeListItem(s, option, function, composer, updateChangedFlags,
                            forceFlags);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    // Kind 12 pairs with the Modifier constructor, with value being the BadgeSize.
                    Modifier modifier = (Modifier) primary;
                    BadgeSize size = (BadgeSize) secondary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    LiveActivityIndicatorComponentKt.LiveActivityIndicator(modifier, size, option, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Reached for kind 13 and for any value outside 0 to 12. An unmatched kind is
                    // not rejected here; it fails on these casts unless the fields hold an
                    // MNString and a SmallDialogScope.
                    MNString string = (MNString) secondary;
                    SmallDialogScope scope = (SmallDialogScope) primary;
                    Composer composer = (Composer) o;
                    ((Integer) o1).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    SmallDialogScope.ComposeDefaultImpls.Subtitle$default(string, option, scope, composer,
                            updateChangedFlags, forceFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
