/*
 * One Function0 stands in for many small parameterless callbacks, and the int given at
 * construction picks which body invoke runs. Most kinds return Unit.INSTANCE. Kinds 7 and 8 answer
 * a permission or feature-flag question with a Boolean, kinds 11 and 12 yield Integer constants,
 * and kinds 17 to 21 return kotlinx.serialization descriptors for JSON element types. The return
 * type is Object, so each caller must know which kind it built and cast the result to match. Only
 * kind 28 and the fallback branch have visible side effects: opening notification settings and
 * writing a debug log line.
 */
package app.compose.actions;

import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.data.models.User;
import com.syrino.android.features.feed.components.ActionBarComponent;
import com.syrino.android.features.feed.components.PostCardComposite;
import com.syrino.android.features.feed.components.PostCardCompositeModel;
import com.syrino.android.features.feed.components.coursework.CourseworkComposite;
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment;
import com.syrino.android.features.leaderboard.components.ComposableSingletons$GiftIconRowKt;
import com.syrino.android.features.leaderboard.components.ComposableSingletons$LeaderboardErrorStateKt;
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment;
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel;
import com.syrino.android.ui.utils.ComposableSingletons$DialogUtilKt;

import jsonsupport.LiteralSerializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import timber.log.Timber;

// Shared callback body; the kind picks which callback it stands for.
public final class ActionDispatcher implements Function0 {
    /**
     * Chooses the branch of invoke and is fixed for the object's life, so one instance always
     * behaves the same way. Values 0 to 28 have their own cases; every other value, negative ones
     * included, reaches the logging fallback.
     */
    public final int kind;

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Declared as Object because the cases produce Unit, Boolean, Integer or a serial
        // descriptor.
        Object unit;
        switch (this.kind) {
            // Kinds 0 through 6 all return Unit.INSTANCE, the value a Kotlin function with no
            // result hands back.
            case 0:
                int i = SplashChooserTransitionFragment.$stable;
                unit = Unit.INSTANCE;
                break;
            case 1:
                int i2 = SplashChooserTransitionFragment.$stable;
                unit = Unit.INSTANCE;
                break;
            case 2:
                int i3 = SplashChooserTransitionFragment.$stable;
                unit = Unit.INSTANCE;
                break;
            case 3:
                KProperty[] kPropertyArr = ActionBarComponent.bindingProperties;
                unit = Unit.INSTANCE;
                break;
            case 4:
                KProperty[] kPropertyArr2 = ActionBarComponent.bindingProperties;
                unit = Unit.INSTANCE;
                break;
            case 5:
                PostCardComposite.Companion companion = PostCardComposite.Companion;
                unit = Unit.INSTANCE;
                break;
            case 6:
                int i4 = PostCardCompositeModel.$stable;
                unit = Unit.INSTANCE;
                break;
            case 7:
                ReferredUserJoinedFragment.Companion companion2 = ReferredUserJoinedFragment.Companion;
                // The current user is read when invoke runs, not when the dispatcher was built, so
                // a user change in between is reflected. The Boolean is boxed to fit the Object
                // return.
                unit = Boolean.valueOf(User.Companion.current().canNetworkInvite());
                break;
            case 8:
                ReferredUserJoinedFragment.Companion companion3 = ReferredUserJoinedFragment.Companion;
                // Makes the same call-time lookup for the current network and reports whether the
                // AMBASSADOR feature flag is on. Each call queries again, because nothing is
                // cached here.
                unit = Boolean.valueOf(Network.Companion.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR));
                break;
            case 9:
                unit = Unit.INSTANCE;
                break;
            case 10:
                unit = Unit.INSTANCE;
                break;
            case 11:
                ComposableSingletons$GiftIconRowKt composableSingletons$GiftIconRowKt = ComposableSingletons$GiftIconRowKt.INSTANCE;
                // Returns a boxed Integer: 1 here and 3 in kind 12. A caller expecting Unit must
                // not be given a dispatcher of these kinds.
                unit = 1;
                break;
            case 12:
                ComposableSingletons$GiftIconRowKt composableSingletons$GiftIconRowKt2 = ComposableSingletons$GiftIconRowKt.INSTANCE;
                unit = 3;
                break;
            case 13:
                ComposableSingletons$LeaderboardErrorStateKt composableSingletons$LeaderboardErrorStateKt = ComposableSingletons$LeaderboardErrorStateKt.INSTANCE;
                unit = Unit.INSTANCE;
                break;
            case 14:
                ComposableSingletons$LeaderboardErrorStateKt composableSingletons$LeaderboardErrorStateKt2 = ComposableSingletons$LeaderboardErrorStateKt.INSTANCE;
                unit = Unit.INSTANCE;
                break;
            case 15:
                unit = Unit.INSTANCE;
                break;
            case 16:
                int i5 = ReactionsBarWrapperModel.$stable;
                unit = Unit.INSTANCE;
                break;
            case 17:
                JsonPrimitiveSerializer jsonPrimitiveSerializer = JsonPrimitiveSerializer.INSTANCE;
                // Kinds 17 to 21 return, in order, the descriptors for JSON primitive, JSON null,
                // the literal serializer, JSON object and JSON array. Fetching them only inside
                // invoke lets a holder put off touching those serializers until a descriptor is
                // actually asked for.
                unit = jsonPrimitiveSerializer.getDescriptor();
                break;
            case 18:
                JsonNullSerializer jsonNullSerializer = JsonNullSerializer.INSTANCE;
                unit = jsonNullSerializer.getDescriptor();
                break;
            case 19:
                LiteralSerializer literalSerializer = LiteralSerializer.INSTANCE;
                unit = LiteralSerializer.descriptor;
                break;
            case 20:
                JsonObjectSerializer jsonObjectSerializer = JsonObjectSerializer.INSTANCE;
                unit = jsonObjectSerializer.getDescriptor();
                break;
            case 21:
                JsonArraySerializer jsonArraySerializer = JsonArraySerializer.INSTANCE;
                unit = jsonArraySerializer.getDescriptor();
                break;
            case 22:
                int i6 = CourseworkComposite.$stable;
                unit = Unit.INSTANCE;
                break;
            case 23:
                int i7 = CourseworkComposite.$stable;
                unit = Unit.INSTANCE;
                break;
            case 24:
                int i8 = CourseworkComposite.$stable;
                unit = Unit.INSTANCE;
                break;
            case 25:
                ComposableSingletons$DialogUtilKt composableSingletons$DialogUtilKt = ComposableSingletons$DialogUtilKt.INSTANCE;
                unit = Unit.INSTANCE;
                break;
            case 26:
                ComposableSingletons$DialogUtilKt composableSingletons$DialogUtilKt2 = ComposableSingletons$DialogUtilKt.INSTANCE;
                unit = Unit.INSTANCE;
                break;
            case 27:
                ComposableSingletons$DialogUtilKt composableSingletons$DialogUtilKt3 = ComposableSingletons$DialogUtilKt.INSTANCE;
                unit = Unit.INSTANCE;
                break;
            case 28:
                ComposableSingletons$DialogUtilKt composableSingletons$DialogUtilKt4 = ComposableSingletons$DialogUtilKt.INSTANCE;
                // Only this kind leaves the app's own screens: it opens the system notification
                // settings and then returns Unit.
                AppUtil.launchNotificationSettings();
                unit = Unit.INSTANCE;
                break;
            default:
                // Any unmatched kind logs "Cancel Selected" at debug level, so an out-of-range
                // kind shows up as this message rather than as an error.
                Timber.Forest forest4 = Timber.Forest;
                forest4.d("Cancel Selected", new Object[0]);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
