/*
 * Stores the arguments of one composable call so that call can be replayed later. A constructor
 * records up to three object arguments, two int masks and a kind number. invoke then receives a
 * Composer and an Integer, casts the stored objects back to the types that kind expects, and calls
 * the matching composable with that Composer. The kind fixed at construction decides both which
 * field holds which argument and which composable runs, so the constructor used and the switch
 * case must agree on field placement. Most kinds force and adjust changedFlags into the changed
 * mask and pass defaultFlags through unchanged, while kinds 9 and 28 swap the roles of the two
 * ints.
 */
package app.dispatch11;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavHostKt;

import com.syrino.android.data.models.generic.ListIndexablePageableModel;
import com.syrino.android.features.composer.components.suggestions.SuggestionsTrayKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardContainerKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItem;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardItemDispatcherKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsActions;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.SmallPostCardsModel;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardArticleKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardBundleKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardEventKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSolmeBexKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardNetworkCreateKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardPollKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardPostKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSeeMoreKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.items.SmallPostCardSuggestionKt;
import com.syrino.android.features.profile.models.UserState;
import com.syrino.android.features.profile.screens.ProfileEditScreenKt;
import com.syrino.android.ui.compose.components.avatar.AvatarSize;
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.poll.PollEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.space.SpaceEmbeddedLinkModel;
import com.syrino.android.ui.compose.components.fab.FabModel;
import com.syrino.android.ui.compose.components.fab.MNFloatingActionButtonKt;
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel;
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponentKt;
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel;
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryComponentKt;
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel;
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Implements the Kotlin two-argument function type, so an instance can be handed anywhere a
 * (Composer, Integer) block returning Unit is taken. Each invocation returns Unit.INSTANCE, and
 * the same final field references are reused on every replay.
 */
public final class FetchAboutMeQuestionsContinuation implements Function2 {
    /**
     * Object argument whose position in the target call depends on kind. It is the first parameter
     * in most cases, but it holds the Function0 callback for kinds 4, 23 and 28 and the Modifier
     * for kind 10.
     */
    public final Object capture1;
    /**
     * Second stored object, usually the middle parameter of the target. The exceptions are kind 4,
     * where it is the Lifecycle.Event passed first, and kind 23, where it is the FabModel passed
     * first.
     */
    public final Object capture2;
    /**
     * Third stored object, usually the last non-Composer argument, often a Modifier. Kind 10 keeps
     * its first Function2 here, kind 4 its LifecycleOwner (passed second), and kind 28 its style
     * (passed third).
     */
    public final Object capture3;
    /**
     * For every kind except 9 and 28, this is the caller's changed mask, which invoke ORs with 1
     * before handing it to updateChangedFlags. For kinds 9 and 28 it is an ordinary int argument
     * passed to the composable as is: the second argument of DisplayModeToggleButton_iUJLfQg and
     * the first of moreImagesIndicator.
     */
    public final int changedFlags;
    /**
     * For most kinds, the defaults mask, passed unchanged as the final argument. For kinds 9 and
     * 28 it instead plays the changed-mask role and is forced and adjusted, and those two targets
     * take no separate defaults mask.
     */
    public final int defaultFlags;
    /**
     * Selects the switch case in invoke. Values 0 to 28 each name one target, and any other value
     * falls into the NavHost default branch. Five constructors fix this value themselves; the
     * general constructor takes it from its fifth parameter.
     */
    public final int kind;

    /**
     * Builds a kind 10 call. The first Function2 goes to capture3 and the Modifier to capture1,
     * matching how case 10 reads them, so PermanentNavigationDrawer gets them back as its first
     * and second arguments.
     */
    public FetchAboutMeQuestionsContinuation(Function2 function2, Modifier modifier, Function2 function22, int i, int i2) {
        this.kind = 10;
        this.capture3 = function2;
        this.capture1 = modifier;
        this.capture2 = function22;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * General form for any kind, with argument order changedFlags, capture1, defaultFlags,
     * capture2, kind, capture3. Because ints and objects interleave, a mixed-up call still
     * compiles. The caller must put each object where the chosen case casts it; for kind 11 that
     * means a SnackbarHostState, then a Modifier, then a Function3. A non-null object of another
     * type makes the cast in invoke throw ClassCastException.
     */
    public FetchAboutMeQuestionsContinuation(int i, Object obj, int i2, Object obj2, int i3, Object obj3) {
        this.kind = i3;
        this.capture1 = obj;
        this.capture2 = obj2;
        this.capture3 = obj3;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * Kind 23 stores the FabModel in capture2 and the Function0 in capture1, the reverse of the
     * parameter order. Case 23 undoes this, so MNFloatingActionButton still receives the model
     * first and the callback second.
     */
    public FetchAboutMeQuestionsContinuation(FabModel fabModel, Function0 function0, Modifier modifier, int i, int i2) {
        this.kind = 23;
        this.capture2 = fabModel;
        this.capture1 = function0;
        this.capture3 = modifier;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * For kind 28 the leading int is the first argument of moreImagesIndicator, not a changed
     * mask, and the trailing int is the changed mask. Case 28 depends on this reversal when it
     * assigns the two locals.
     */
    public FetchAboutMeQuestionsContinuation(int i, MultiImageGalleryItemModel multiImageGalleryItemModel, MultiImageGalleryStyle multiImageGalleryStyle, Function0 function0, int i2) {
        this.kind = 28;
        this.changedFlags = i;
        this.capture2 = multiImageGalleryItemModel;
        this.capture3 = multiImageGalleryStyle;
        this.capture1 = function0;
        this.defaultFlags = i2;
    }

    /**
     * Kind 4 puts the event in capture2, the owner in capture3 and the callback in capture1. Case
     * 4 reads them back in the order LifecycleEventEffect takes: event, owner, callback.
     */
    public FetchAboutMeQuestionsContinuation(Lifecycle.Event event, LifecycleOwner lifecycleOwner, Function0 function0, int i, int i2) {
        this.kind = 4;
        this.capture2 = event;
        this.capture3 = lifecycleOwner;
        this.capture1 = function0;
        this.changedFlags = i;
        this.defaultFlags = i2;
    }

    /**
     * For kind 9 the int after the Modifier is a plain argument to
     * DisplayModeToggleButton_iUJLfQg, kept in changedFlags. The final int is the changed mask,
     * kept in defaultFlags.
     */
    public FetchAboutMeQuestionsContinuation(Modifier modifier, int i, Function1 function1, DatePickerColors datePickerColors, int i2) {
        this.kind = 9;
        this.capture1 = modifier;
        this.changedFlags = i;
        this.capture2 = function1;
        this.capture3 = datePickerColors;
        this.defaultFlags = i2;
    }

    /**
     * obj must be the Composer to compose into, and obj2 a boxed Integer. A null obj2 makes the
     * unboxing throw NullPointerException, and a non-Integer makes the cast throw
     * ClassCastException. Each case reads the captures, derives the two masks, and makes exactly
     * one composable call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case uses the same two shared locals, composer and changed/defaults, declared in
        // case 0 and reassigned in later cases. Any new case must assign both before its call.
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.capture1;
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.capture2;
                Function2 function2 = (Function2) this.capture3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest bit, which Compose treats as a forced call, so the
                // composable runs its body instead of skipping. updateChangedFlags then adjusts
                // the remaining bits for a restarted call. For example, a stored 6 (binary 110)
                // becomes 7 (binary 111) before that adjustment.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int defaults = this.defaultFlags;
                ProvidableCompositionLocal providableCompositionLocal = ExposedDropdownMenuPopup_androidKt.a;
                ExposedDropdownMenuPopup_androidKt.ExposedDropdownMenuPopup(function0, popupPositionProvider, function2, composer, changed, defaults);
                return Unit.INSTANCE;
            // Cases 1, 3, 8 and 13 share one shape: an embedded-link model, an EmbeddedLinkStyle
            // and a Modifier, in that order. Each is drawn by the component for its own link type,
            // so the model in capture1 must match the kind.
            case 1:
                PlanEmbeddedLinkModel planEmbeddedLinkModel = (PlanEmbeddedLinkModel) this.capture1;
                EmbeddedLinkStyle embeddedLinkStyle = (EmbeddedLinkStyle) this.capture2;
                Modifier modifier = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                PlanEmbeddedLinkComponentKt.PlanEmbeddedLinkComponent(planEmbeddedLinkModel, embeddedLinkStyle, modifier, composer, changed, defaults);
                return Unit.INSTANCE;
            // A pageable list model and a Function1 go to SuggestionsTray, with the Modifier third
            // and the usual forced mask.
            case 2:
                ListIndexablePageableModel listIndexablePageableModel = (ListIndexablePageableModel) this.capture1;
                Function1 function1 = (Function1) this.capture2;
                Modifier modifier2 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float trayDimension = SuggestionsTrayKt.TrayDimension;
                SuggestionsTrayKt.SuggestionsTray(listIndexablePageableModel, function1, modifier2, composer, changed, defaults);
                return Unit.INSTANCE;
            case 3:
                PollEmbeddedLinkModel pollEmbeddedLinkModel = (PollEmbeddedLinkModel) this.capture1;
                EmbeddedLinkStyle embeddedLinkStyle2 = (EmbeddedLinkStyle) this.capture2;
                Modifier modifier3 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Computes the same mask as the other cases, only staged through the defaults
                // local. That local is then overwritten with the real defaults mask, so the two
                // assignments must stay in this order.
                defaults = this.changedFlags | 1;
                changed = RecomposeScopeImplKt.updateChangedFlags(defaults);
                defaults = this.defaultFlags;
                PollEmbeddedLinkComponentKt.PollEmbeddedLinkComponent(pollEmbeddedLinkModel, embeddedLinkStyle2, modifier3, composer, changed, defaults);
                return Unit.INSTANCE;
            case 4:
                Lifecycle.Event event = (Lifecycle.Event) this.capture2;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.capture3;
                Function0 lifecycleEvent = (Function0) this.capture1;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same forced mask, built in two steps on the changed local.
                changed = this.changedFlags | 1;
                changed = RecomposeScopeImplKt.updateChangedFlags(changed);
                defaults = this.defaultFlags;
                LifecycleEffectKt.LifecycleEventEffect(event, lifecycleOwner, lifecycleEvent, composer, changed, defaults);
                return Unit.INSTANCE;
            case 5:
                // Passes a click callback, a Modifier and a Function3 content block to
                // RedesignedSmallPostCardContainer in stored order.
                Function0 containerClick = (Function0) this.capture1;
                Modifier containerModifier = (Modifier) this.capture2;
                Function3 function3 = (Function3) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float defaultWidth = SmallPostCardContainerKt.defaultWidth;
                SmallPostCardContainerKt.RedesignedSmallPostCardContainer(containerClick, containerModifier, function3, composer, changed, defaults);
                return Unit.INSTANCE;
            // Receives the SmallPostCardItem type itself and lets SmallPostCardItemDispatcher pick
            // the rendering. Cases 14 to 22 each take one nested item type directly.
            case 6:
                SmallPostCardItem smallPostCardItem = (SmallPostCardItem) this.capture1;
                SmallPostCardsActions actions = (SmallPostCardsActions) this.capture2;
                Modifier modifier4 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardItemDispatcherKt.SmallPostCardItemDispatcher(smallPostCardItem, actions, modifier4, composer, changed, defaults);
                return Unit.INSTANCE;
            // Renders a whole SmallPostCardsModel with its actions and Modifier, as opposed to the
            // single items of cases 6 and 14 to 22.
            case 7:
                SmallPostCardsModel smallPostCardsModel = (SmallPostCardsModel) this.capture1;
                SmallPostCardsActions actions2 = (SmallPostCardsActions) this.capture2;
                Modifier modifier5 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float cardHorizontalPadding = SmallPostCardsKt.CardHorizontalPadding;
                SmallPostCardsKt.SmallPostCards(smallPostCardsModel, actions2, modifier5, composer, changed, defaults);
                return Unit.INSTANCE;
            case 8:
                RecognitionEmbeddedLinkModel recognitionEmbeddedLinkModel = (RecognitionEmbeddedLinkModel) this.capture1;
                EmbeddedLinkStyle embeddedLinkStyle3 = (EmbeddedLinkStyle) this.capture2;
                Modifier modifier6 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float badgeSize = RecognitionEmbeddedLinkComponentKt.BadgeSize;
                RecognitionEmbeddedLinkComponentKt.RecognitionEmbeddedLinkComponent(recognitionEmbeddedLinkModel, embeddedLinkStyle3, modifier6, composer, changed, defaults);
                return Unit.INSTANCE;
            // Here the int roles flip: defaultFlags is the mask that gets forced and adjusted, and
            // changedFlags is passed as the plain second argument. With changedFlags 1 and
            // defaultFlags 6, the call gets 1 as its int argument and updateChangedFlags(7) as its
            // mask.
            case 9:
                Modifier modifier7 = (Modifier) this.capture1;
                Function1 function12 = (Function1) this.capture2;
                DatePickerColors datePickerColors = (DatePickerColors) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags | 1);
                defaults = this.changedFlags;
                float datePickerDimension = DatePickerKt.a;
                // The Composer and mask come last, and no defaults mask follows, unlike most other
                // targets here.
                DatePickerKt.DisplayModeToggleButton_iUJLfQg(modifier7, defaults, function12, datePickerColors, composer, changed);
                return Unit.INSTANCE;
            // Reads capture3 first because the kind 10 constructor stored the leading Function2
            // there. The Modifier from capture1 goes second and the other Function2 third.
            case 10:
                Function2 function22 = (Function2) this.capture3;
                Modifier modifier8 = (Modifier) this.capture1;
                Function2 function23 = (Function2) this.capture2;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float drawerDimension = NavigationDrawerKt.a;
                NavigationDrawerKt.PermanentNavigationDrawer(function22, modifier8, function23, composer, changed, defaults);
                return Unit.INSTANCE;
            // SnackbarHost receives its state, a Modifier, and a Function3 in stored order, with
            // the usual forced mask.
            case 11:
                SnackbarHostState snackbarHostState = (SnackbarHostState) this.capture1;
                Modifier modifier9 = (Modifier) this.capture2;
                Function3 function32 = (Function3) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SnackbarHostKt.SnackbarHost(snackbarHostState, modifier9, function32, composer, changed, defaults);
                return Unit.INSTANCE;
            case 12:
                TimePickerState timePickerState = (TimePickerState) this.capture1;
                Modifier modifier10 = (Modifier) this.capture2;
                TimePickerColors timePickerColors = (TimePickerColors) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same staging as case 3: the forced mask passes through defaults before defaults
                // is replaced by defaultFlags.
                defaults = this.changedFlags | 1;
                changed = RecomposeScopeImplKt.updateChangedFlags(defaults);
                defaults = this.defaultFlags;
                float timePickerDimension = TimePickerKt.a;
                TimePickerKt.TimeInput(timePickerState, modifier10, timePickerColors, composer, changed, defaults);
                return Unit.INSTANCE;
            // Space link, same three-argument shape as cases 1, 3 and 8.
            case 13:
                SpaceEmbeddedLinkModel spaceEmbeddedLinkModel = (SpaceEmbeddedLinkModel) this.capture1;
                EmbeddedLinkStyle embeddedLinkStyle4 = (EmbeddedLinkStyle) this.capture2;
                Modifier modifier11 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SpaceEmbeddedLinkComponentKt.SpaceEmbeddedLinkComponent(spaceEmbeddedLinkModel, embeddedLinkStyle4, modifier11, composer, changed, defaults);
                return Unit.INSTANCE;
            // Cases 14 to 22 each take one nested SmallPostCardItem type, the shared
            // SmallPostCardsActions and a Modifier. Storing a different item type than the kind
            // expects fails the cast here.
            case 14:
                SmallPostCardItem.Article article = (SmallPostCardItem.Article) this.capture1;
                SmallPostCardsActions actions3 = (SmallPostCardsActions) this.capture2;
                Modifier modifier12 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same forced mask, built in two steps on the changed local.
                changed = this.changedFlags | 1;
                changed = RecomposeScopeImplKt.updateChangedFlags(changed);
                defaults = this.defaultFlags;
                SmallPostCardArticleKt.SmallPostCardArticle(article, actions3, modifier12, composer, changed, defaults);
                return Unit.INSTANCE;
            case 15:
                SmallPostCardItem.Bundle bundle = (SmallPostCardItem.Bundle) this.capture1;
                SmallPostCardsActions actions4 = (SmallPostCardsActions) this.capture2;
                Modifier modifier13 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float bundleSize = SmallPostCardBundleKt.BundleSize;
                SmallPostCardBundleKt.SmallPostCardBundle(bundle, actions4, modifier13, composer, changed, defaults);
                return Unit.INSTANCE;
            // The Event here is the nested card item type, distinct from the Lifecycle.Event used
            // in case 4.
            case 16:
                SmallPostCardItem.Event event2 = (SmallPostCardItem.Event) this.capture1;
                SmallPostCardsActions actions5 = (SmallPostCardsActions) this.capture2;
                Modifier modifier14 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardEventKt.SmallPostCardEvent(event2, actions5, modifier14, composer, changed, defaults);
                return Unit.INSTANCE;
            case 17:
                SmallPostCardItem.SolmeBex solmeBex = (SmallPostCardItem.SolmeBex) this.capture1;
                SmallPostCardsActions actions6 = (SmallPostCardsActions) this.capture2;
                Modifier modifier15 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardSolmeBexKt.SmallPostCardSolmeBex(solmeBex, actions6, modifier15, composer, changed, defaults);
                return Unit.INSTANCE;
            case 18:
                SmallPostCardItem.NetworkCreate networkCreate = (SmallPostCardItem.NetworkCreate) this.capture1;
                SmallPostCardsActions actions7 = (SmallPostCardsActions) this.capture2;
                Modifier modifier16 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float networkCreateSize = SmallPostCardNetworkCreateKt.NetworkCreateSize;
                SmallPostCardNetworkCreateKt.SmallPostCardNetworkCreate(networkCreate, actions7, modifier16, composer, changed, defaults);
                return Unit.INSTANCE;
            case 19:
                SmallPostCardItem.Poll poll = (SmallPostCardItem.Poll) this.capture1;
                SmallPostCardsActions actions8 = (SmallPostCardsActions) this.capture2;
                Modifier modifier17 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardPollKt.SmallPostCardPoll(poll, actions8, modifier17, composer, changed, defaults);
                return Unit.INSTANCE;
            case 20:
                SmallPostCardItem.Post post = (SmallPostCardItem.Post) this.capture1;
                SmallPostCardsActions actions9 = (SmallPostCardsActions) this.capture2;
                Modifier modifier18 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardPostKt.SmallPostCardPost(post, actions9, modifier18, composer, changed, defaults);
                return Unit.INSTANCE;
            case 21:
                SmallPostCardItem.SeeMore seeMore = (SmallPostCardItem.SeeMore) this.capture1;
                SmallPostCardsActions actions10 = (SmallPostCardsActions) this.capture2;
                Modifier modifier19 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                float seeMoreSize = SmallPostCardSeeMoreKt.SeeMoreSize;
                SmallPostCardSeeMoreKt.SmallPostCardSeeMore(seeMore, actions10, modifier19, composer, changed, defaults);
                return Unit.INSTANCE;
            case 22:
                SmallPostCardItem.Suggestion suggestion = (SmallPostCardItem.Suggestion) this.capture1;
                SmallPostCardsActions actions11 = (SmallPostCardsActions) this.capture2;
                Modifier modifier20 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                SmallPostCardSuggestionKt.SmallPostCardSuggestion(suggestion, actions11, modifier20, composer, changed, defaults);
                return Unit.INSTANCE;
            // Reads capture2 before capture1 to undo the swap made by the kind 23 constructor.
            case 23:
                FabModel fabModel = (FabModel) this.capture2;
                Function0 function02 = (Function0) this.capture1;
                Modifier modifier21 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                MNFloatingActionButtonKt.MNFloatingActionButton(fabModel, function02, modifier21, composer, changed, defaults);
                return Unit.INSTANCE;
            // Case 24 passes the whole UserState to ProfileEditScreen. Case 25 passes only a
            // UserState.Success to ProfileEditScreenContent, so its capture1 must already be a
            // Success.
            case 24:
                UserState userState = (UserState) this.capture1;
                ScrollState scroll = (ScrollState) this.capture2;
                Modifier modifier22 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                AvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ProfileEditScreen(userState, scroll, modifier22, composer, changed, defaults);
                return Unit.INSTANCE;
            case 25:
                UserState.Success success = (UserState.Success) this.capture1;
                ScrollState scrollState = (ScrollState) this.capture2;
                Modifier modifier23 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                AvatarSize avatarSize2 = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ProfileEditScreenContent(success, scrollState, modifier23, composer, changed, defaults);
                return Unit.INSTANCE;
            // Cases 26 and 27 differ only in model type and target function. Each forwards the
            // interaction source stored in capture3 as the third argument.
            case 26:
                IconButtonModel iconButtonModel = (IconButtonModel) this.capture1;
                Modifier modifier24 = (Modifier) this.capture2;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                MutableInteractionSource mutableInteractionSource2 = IconButtonComponentKt.defaultInteractionSource;
                IconButtonComponentKt.IconButtonComponent(iconButtonModel, modifier24, mutableInteractionSource, composer, changed, defaults);
                return Unit.INSTANCE;
            case 27:
                FilledIconButtonModel filledIconButtonModel = (FilledIconButtonModel) this.capture1;
                Modifier modifier25 = (Modifier) this.capture2;
                MutableInteractionSource mutableInteractionSource3 = (MutableInteractionSource) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                MutableInteractionSource mutableInteractionSource4 = IconButtonComponentKt.defaultInteractionSource;
                IconButtonComponentKt.FilledIconButtonComponent(filledIconButtonModel, modifier25, mutableInteractionSource3, composer, changed, defaults);
                return Unit.INSTANCE;
            // The gallery item and style come from capture2 and capture3, while the click callback
            // comes from capture1 and is passed last.
            case 28:
                MultiImageGalleryItemModel value = (MultiImageGalleryItemModel) this.capture2;
                MultiImageGalleryStyle style = (MultiImageGalleryStyle) this.capture3;
                Function0 onClicked = (Function0) this.capture1;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // As in case 9, the masks are swapped. defaultFlags is forced and adjusted into
                // the local named defaults, which lands in the final mask position. changedFlags
                // goes first as the int argument. With changedFlags 3 and defaultFlags 0, the call
                // gets 3 first and updateChangedFlags(1) last.
                defaults = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags | 1);
                changed = this.changedFlags;
                MultiImageGalleryComponentKt.moreImagesIndicator(changed, value, style, onClicked, composer, defaults);
                return Unit.INSTANCE;
            // Any kind outside 0 to 28 lands here, so an unexpected kind becomes a NavHost call.
            // It fails only if the captures are not a NavHostController, a NavGraph and a
            // Modifier.
            default:
                NavHostController controller = (NavHostController) this.capture1;
                NavGraph graph = (NavGraph) this.capture2;
                Modifier modifier26 = (Modifier) this.capture3;
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                defaults = this.defaultFlags;
                // Controller, graph and Modifier go in stored order, with the same forced changed
                // mask as most cases.
                NavHostKt.NavHost(controller, graph, modifier26, composer, changed, defaults);
                return Unit.INSTANCE;
        }
    }
}
