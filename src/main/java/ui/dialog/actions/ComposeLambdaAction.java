/*
 * Stores up to five arguments plus a flags int. When invoked with a Composer and an int, it
 * forwards them to one of nine composable calls picked by type. Types 0, 1, 2, 7 and the default
 * branch drop the int, set bit 1 in the flags before updateChangedFlags, and return Unit; type 6
 * sets that bit after updateChangedFlags. Types 3, 4 and 5 instead pass the raw flags, the
 * Composer and the int to a static function and return whatever it returns. The fields are
 * untyped, so each branch casts them to what its target expects.
 */
package ui.dialog.actions;

import app.compose.lambda.SlotLayout;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel;
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment;
import com.syrino.android.ui.dialogs.compose.SmallDialogScope;
import com.syrino.android.ui.utils.DialogUtil;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchState;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;
import io.intercom.android.sdk.models.Avatar;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaAction implements Function2 {
    /**
     * Selects the branch in invoke: 0 is reportPersonContent, 1 is SlotLayout content, 2 is
     * ListItemKt.a, 3 is the article search activity call, 4 is PostActivityV2Kt.b, 5 is
     * FileActionSheetKt.d, 6 is a ComposableLambdaImpl, 7 is TransitionKt.a, and any other value
     * is the gift transactions list.
     */
    public final /* synthetic */ int type;
    public final Object target;
    public final Object second;
    public final Object fifth;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Fixes type 4 and stores fifthText in fifth and thirdText in third. Case 4 reads fifth before
     * third, so the two strings reach PostActivityV2Kt.b in the order they were passed here.
     */
    public ComposeLambdaAction(Modifier modifier, Avatar avatar, String fifthText, String thirdText, Function0 function, int i) {
        this.type = 4;
        this.target = modifier;
        this.second = avatar;
        this.fifth = fifthText;
        this.third = thirdText;
        this.fourth = function;
        this.flags = i;
    }

    /**
     * General constructor: the five objects fill target, second, third, fourth and fifth in that
     * order. The caller must pick a type whose branch casts match those objects.
     */
    public /* synthetic */ ComposeLambdaAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.flags = i;
    }

    /**
     * obj must be the Composer and obj2 a non-null Number. A field that does not fit its branch's
     * cast throws ClassCastException.
     */
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // fourth is cast to a boxed Long, so a null id passes through to
                // reportPersonContent unchanged.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ((DialogUtil) this.target).reportPersonContent((SmallDialogScope) this.second, (Person) this.third, (Long) this.fourth, (String) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ((SlotLayout) this.target).content((Modifier) this.second, (Function2) this.third, (Function2) this.fourth, (Function2) this.fifth, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                float listItemConstant = ListItemKt.a;
                ListItemKt.a((Function2) this.target, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, (Function2) this.fifth, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 3:
                int intValue = ((Number) obj2).intValue();
                // Unlike the Unit branches, this passes the int from invoke on and leaves the
                // flags unchanged, with the Composer placed after them.
                return IntercomArticleSearchActivity.f((IntercomArticleSearchActivity) this.target, (ArticleSearchState) this.second, (Function0) this.third, (Function1) this.fourth, (Function1) this.fifth, this.flags, (Composer) obj, intValue);
            case 4:
                int intValue2 = ((Number) obj2).intValue();
                return PostActivityV2Kt.b((Modifier) this.target, (Avatar) this.second, (String) this.fifth, (String) this.third, (Function0) this.fourth, this.flags, (Composer) obj, intValue2);
            case 5:
                int intValue3 = ((Number) obj2).intValue();
                return FileActionSheetKt.d((Answer.MediaAnswer.MediaItem) this.target, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, (Function0) this.fifth, this.flags, (Composer) obj, intValue3);
            case 6:
                // Bit 1 is ORed onto the result of updateChangedFlags here, not onto the flags
                // before the call. The four stored objects are passed untyped as the lambda's
                // arguments.
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                ((ComposableLambdaImpl) this.target).invoke(this.second, this.third, this.fourth, this.fifth, composer4, RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1);
                return Unit.INSTANCE;
            case 7:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int i2 = TransitionKt.AnimationDebugDurationScale;
                TransitionKt.a((Transition) this.target, (Transition.TransitionAnimationState) this.second, this.third, this.fourth, (FiniteAnimationSpec) this.fifth, composer5, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Any type above 7 lands here. It needs a GiftTransactionsFragment in target, and
            // padding, a pageable model, a list state and a Function1 in the next four fields.
            default:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                GiftTransactionsFragment.Companion companion = GiftTransactionsFragment.Companion;
                ((GiftTransactionsFragment) this.target).transactionsContent((PaddingValues) this.second, (GiftTransactionsPageableModel) this.third, (LazyListState) this.fourth, (Function1) this.fifth, composer6, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
