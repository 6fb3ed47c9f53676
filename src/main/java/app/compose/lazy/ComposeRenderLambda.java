/*
 * Holds up to four captured arguments plus two flag masks, and when the Compose runtime calls
 * invoke with a Composer, it switches on caseIndex, casts each capture back to the type that
 * branch expects and calls exactly one composable. Several constructors fill the same seven final
 * fields from different parameter orders, and three of them fix caseIndex themselves, so the field
 * that holds a given argument differs from case to case. Cases 0 to 22 and the default branch pass
 * updateChangedFlags(changedFlags | 1) and return Unit.INSTANCE. Cases 23 to 28 instead pass both
 * masks as they are, plus the second invoke argument cast to Integer, and return whatever the
 * called function returns.
 */
package app.compose.lazy;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.ContrastStyle;
import com.syrino.android.features.chat.compose.ArtifactCardComponentKt;
import com.syrino.android.features.chat.compose.StatCardComponentKt;
import com.syrino.android.features.content.composer.component.AttachmentFabMenuKt;
import com.syrino.android.features.content.composer.component.AttachmentFabMenuState;
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenuKt;
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenuState;
import com.syrino.android.features.detail.comments.compose.CommentComponentKt;
import com.syrino.android.features.detail.comments.compose.CommentComponentModel;
import com.syrino.android.features.detail.comments.compose.CommentDisplayStyle;
import com.syrino.android.features.events.api.RsvpResponse;
import com.syrino.android.features.events.components.datetile.DateTileSize;
import com.syrino.android.features.events.components.datetile.DateTileStyle;
import com.syrino.android.features.events.components.datetile.DateTitleComponentKt;
import com.syrino.android.features.feed.compose.cards.postcard.PostCardShellKt;
import com.syrino.android.features.feed.compose.cards.smallpostcards.components.SmallPostCardFooterKt;
import com.syrino.android.features.feed.compose.screens.memberfeed.MemberProfileHeaderKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardActions;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardItemKt;
import com.syrino.android.features.feed.compose.screens.shared.FeedCardUiItem;
import com.syrino.android.features.profile.screens.ProfileScreenKt;
import com.syrino.android.ui.compose.components.avatar.AvatarStyle;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponentKt;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel;
import com.syrino.android.ui.compose.components.button.SimpleButtonComponentKt;
import com.syrino.android.ui.compose.components.button.SimpleButtonModel;
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle;
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayoutKt;
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope;
import com.syrino.android.ui.compose.components.image.ImageComponentKt;
import com.syrino.android.ui.compose.components.image.ImageModel;
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexLayoutKt;
import com.syrino.android.ui.compose.components.popups.expandable.VallaVexState;
import com.syrino.android.ui.screens.announcement.AnnouncementFragmentModel;
import com.syrino.android.ui.screens.announcement.AnnouncementScreenKt;

import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt;
import io.intercom.android.sdk.ui.preview.model.PreviewUiState;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;
import io.intercom.android.sdk.ui.theme.IntercomColors;
import io.intercom.android.sdk.ui.theme.IntercomThemeKt;
import io.intercom.android.sdk.ui.theme.IntercomTypography;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Recomposition lambda that re-invokes the composable selected by {@link #caseIndex} with the
 * captured arguments and the updated changed flags.
 */
public final class ComposeRenderLambda implements Function2 {

    /** Captured arguments; which composable parameter each one holds depends on {@link #caseIndex}. */
    public final Object modifier;
    /**
     * Like modifier, these are plain Object so one class can serve every case. modifier does not
     * always hold a Modifier: cases 2, 10, 13, 26 and 28 store a screen model, a typography, a
     * shapes value or a String in it.
     */
    public final Object stateValue;
    public final Object extraValue;
    public final Object primaryValue;
    /**
     * The $changed mask from the first call. Cases 0 to 22 and the default branch set its lowest
     * bit before passing it through updateChangedFlags, so 6 becomes 7 and 7 stays 7. Cases 23 to
     * 28 pass it without that change.
     */
    public final int changedFlags;
    /**
     * The $default mask from the first call. Every branch forwards it unchanged.
     */
    public final int defaultFlags;
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own branch, and every other value,
     * including 29, renders VallaVexLayout.
     */
    public final int caseIndex;

    /**
     * Assigns the fields one to one and takes modifier typed as Modifier, so it suits the branches
     * that cast that field to Modifier. The caller supplies caseIndex, and the parameter types do
     * not tie the other captures to it.
     */
    public ComposeRenderLambda(int $changed, int $default, int caseIndex,
                               Modifier modifier,
                               Object primaryValue,
                               Object stateValue,
                               Object extraValue) {
        this.caseIndex = caseIndex;
        this.primaryValue = primaryValue;
        this.stateValue = stateValue;
        this.extraValue = extraValue;
        this.modifier = modifier;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /**
     * Same field mapping as above but with primaryValue typed as Function0. That suits the cases
     * that cast primaryValue to a lambda, for example 3, 4, 18, 19, 20, 23 and 27.
     */
    public ComposeRenderLambda(Modifier modifier,
                               Object stateValue,
                               Object extraValue,
                               Function0 primaryValue,
                               int $changed, int $default, int caseIndex) {
        this.caseIndex = caseIndex;
        this.modifier = modifier;
        this.stateValue = stateValue;
        this.extraValue = extraValue;
        this.primaryValue = primaryValue;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /** Arguments of {@code SingleAvatarComponent}. */
    public ComposeRenderLambda(SingleAvatarModel model,
                               AvatarStyle style,
                               Modifier modifier,
                               Function0 onAvatarClicked,
                               int $changed, int $default) {
        // The index is fixed here, so this field mapping must stay in step with case 3 in invoke:
        // stateValue is the model, extraValue the style and primaryValue the click callback.
        // Moving one assignment without changing that branch makes its cast fail.
        this.caseIndex = 3;
        this.stateValue = model;
        this.extraValue = style;
        this.modifier = modifier;
        this.primaryValue = onAvatarClicked;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /** Arguments of {@code SimpleButtonComponent}. */
    public ComposeRenderLambda(SimpleButtonModel model,
                               SimpleButtonStyle style,
                               Modifier modifier,
                               MutableInteractionSource interactionSource,
                               int $changed, int $default) {
        // Case 7 reads primaryValue as the model, stateValue as the style and extraValue as the
        // interaction source, which matches the assignments below.
        this.caseIndex = 7;
        this.primaryValue = model;
        this.stateValue = style;
        this.modifier = modifier;
        this.extraValue = interactionSource;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /** Arguments of {@code VallaVexLayout}. */
    public ComposeRenderLambda(VallaVexState state,
                               Function0 onMount,
                               Modifier modifier,
                               Function2 content,
                               int $changed, int $default) {
        // Index 29 has no case label of its own and reaches invoke's default branch. That branch
        // reads stateValue, primaryValue and extraValue in exactly this layout.
        this.caseIndex = 29;
        this.stateValue = state;
        this.primaryValue = onMount;
        this.modifier = modifier;
        this.extraValue = content;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /**
     * Typing stateValue and extraValue as Serializable only narrows what callers can pass at
     * compile time. invoke still casts each one to the type its case expects, so a value of the
     * wrong class fails there.
     */
    public ComposeRenderLambda(Serializable stateValue,
                               Serializable extraValue,
                               Function0 primaryValue,
                               Modifier modifier,
                               int $changed, int $default, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateValue = stateValue;
        this.extraValue = extraValue;
        this.primaryValue = primaryValue;
        this.modifier = modifier;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /**
     * The fully untyped overload with primaryValue first. Any case can be built with it, so
     * matching each capture to the field its branch reads is left entirely to the caller.
     */
    public ComposeRenderLambda(Object primaryValue,
                               Object modifier,
                               Object stateValue,
                               Object extraValue,
                               int $changed, int $default, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primaryValue = primaryValue;
        this.modifier = modifier;
        this.stateValue = stateValue;
        this.extraValue = extraValue;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /** Same captures as the overload above, but with the first two arguments swapped. */
    public ComposeRenderLambda(Object modifier,
                               Object primaryValue,
                               Object stateValue,
                               Object extraValue,
                               int $changed, int $default, int caseIndex,
                               boolean swapped) {
        this.caseIndex = caseIndex;
        this.modifier = modifier;
        this.primaryValue = primaryValue;
        this.stateValue = stateValue;
        this.extraValue = extraValue;
        this.changedFlags = $changed;
        this.defaultFlags = $default;
    }

    /**
     * Called by the Compose runtime with the Composer and a second argument. Only cases 23 to 28
     * read that second argument, casting it to Integer. Any capture whose class does not match the
     * selected case throws ClassCastException at its cast before anything is drawn.
     */
    @Override
    public Object invoke(Object $composer, Object $changed1) {
        // The runtime passes the Composer as an Object, so it is cast once here and shared by
        // every branch.
        final Composer $composer1 = (Composer) $composer;
        switch (caseIndex) {
            // Cases 0 and 1 read the same fields. Only the class extraValue is cast to, a content
            // lambda here, decides which LazyLayout overload is called.
            case 0: {
                final var factory = (Function0) primaryValue;
                final var prefetchState = (LazyLayoutPrefetchState) stateValue;
                final var content = (Function2) extraValue;
                LazyLayoutKt.LazyLayout(factory, (Modifier) modifier, prefetchState, content,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // This branch casts extraValue to a measure policy, so a capture built for case 0
            // would fail here.
            case 1: {
                final var factory = (Function0) primaryValue;
                final var prefetchState = (LazyLayoutPrefetchState) stateValue;
                final var measurePolicy = (LazyLayoutMeasurePolicy) extraValue;
                LazyLayoutKt.LazyLayout(factory, (Modifier) modifier, prefetchState, measurePolicy,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // In this case the modifier field holds the screen model, and AnnouncementScreen
            // receives no Modifier argument at all.
            case 2: {
                final var model = (AnnouncementFragmentModel) modifier;
                final var onBack = (Function0) primaryValue;
                final var onComposerOptionsClick = (Function0) stateValue;
                final var initScrollState = (ScrollState) extraValue;
                AnnouncementScreenKt.AnnouncementScreen(model, onBack, onComposerOptionsClick, initScrollState,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Matches the fixed-index SingleAvatarComponent constructor. The model and style come
            // from stateValue and extraValue, and the click callback comes from primaryValue.
            case 3: {
                final var model = (SingleAvatarModel) stateValue;
                final var style = (AvatarStyle) extraValue;
                final var onAvatarClicked = (Function0) primaryValue;
                SingleAvatarComponentKt.SingleAvatarComponent(model, style, (Modifier) modifier, onAvatarClicked,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The click callback comes before the Modifier in this call, unlike most branches,
            // where the Modifier sits third.
            case 4: {
                final var title = (MNString) stateValue;
                final var kicker = (MNString) extraValue;
                final var onClick = (Function0) primaryValue;
                ArtifactCardComponentKt.ArtifactCardComponent(title, kicker, onClick, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // All three text values are cast to MNString, so the field each one came from sets its
            // role: primaryValue is the value, stateValue the label and extraValue the eyebrow.
            case 5: {
                final var value = (MNString) primaryValue;
                final var label = (MNString) stateValue;
                final var eyebrow = (MNString) extraValue;
                StatCardComponentKt.StatCardComponent(value, label, eyebrow, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The Modifier is passed second here, between the model and the two style values.
            case 6: {
                final var model = (CommentComponentModel) primaryValue;
                final var displayStyle = (CommentDisplayStyle) stateValue;
                final var contrastStyle = (ContrastStyle) extraValue;
                CommentComponentKt.CommentComponent(model, (Modifier) modifier, displayStyle, contrastStyle,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Matches the fixed-index SimpleButtonComponent constructor field for field.
            case 7: {
                final var model = (SimpleButtonModel) primaryValue;
                final var style = (SimpleButtonStyle) stateValue;
                final var interactionSource = (MutableInteractionSource) extraValue;
                SimpleButtonComponentKt.SimpleButtonComponent(model, style, (Modifier) modifier, interactionSource,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // stateValue is cast to a plain String while extraValue must be an MNString. Passing
            // an MNString as the source label fails at the cast.
            case 8: {
                final var scope = (EmbeddedLinkScope) primaryValue;
                final var sourceLabel = (String) stateValue;
                final var pillLabel = (MNString) extraValue;
                EmbeddedLinkLayoutKt.SourceRow(scope, sourceLabel, pillLabel, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The Modifier leads the argument list here. primaryValue carries the current
            // Selection, and stateValue carries the callback that receives changes to it.
            case 9: {
                final var selection = (Selection) primaryValue;
                final var onSelectionChange = (Function1) stateValue;
                final var content = (Function2) extraValue;
                SelectionContainerKt.SelectionContainer((Modifier) modifier, selection, onSelectionChange, content,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Uses the material, not material3, MaterialTheme. The modifier field holds the
            // Typography, and the order is colors, typography, shapes.
            case 10: {
                final var colors = (Colors) primaryValue;
                final var typography = (Typography) modifier;
                final var shapes = (Shapes) stateValue;
                final var content = (Function2) extraValue;
                MaterialThemeKt.MaterialTheme(colors, typography, shapes, content,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Each of the three slots is cast to Function3, so a slot lambda of any other arity
            // fails here.
            case 11: {
                final var headerSlot = (Function3) primaryValue;
                final var titleSlot = (Function3) stateValue;
                final var footerSlot = (Function3) extraValue;
                PostCardShellKt.PostCardShell(headerSlot, titleSlot, footerSlot, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The material3 Icon overload taking a ColorProducer, chosen by the class stateValue
            // is cast to.
            case 12: {
                final var painter = (Painter) primaryValue;
                final var colorFilter = (ColorProducer) stateValue;
                final var contentDescription = (String) extraValue;
                IconKt.Icon(painter, colorFilter, contentDescription, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The material3 theme takes shapes before typography, the reverse of case 10. So here
            // modifier holds the Shapes and stateValue holds the Typography.
            case 13: {
                final var colors = (ColorScheme) primaryValue;
                final var shapes = (androidx.compose.material3.Shapes) modifier;
                final var typography = (androidx.compose.material3.Typography) stateValue;
                final var content = (Function2) extraValue;
                androidx.compose.material3.MaterialThemeKt.MaterialTheme(colors, shapes, typography, content,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // All three captures are cast to String, so the field each came from decides which of
            // the three roles it fills.
            case 14: {
                final var avatarUrl = (String) primaryValue;
                final var userName = (String) stateValue;
                final var userSubtitle = (String) extraValue;
                SmallPostCardFooterKt.SmallPostCardFooter(
                        avatarUrl, userName, userSubtitle, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Cases 15 and 16 call the same DateTileComponent name. The class stateValue is cast
            // to, a style here, picks the overload.
            case 15: {
                final var dateTime = (ZonedDateTime) primaryValue;
                final var style = (DateTileStyle) stateValue;
                final var size = (DateTileSize) extraValue;
                DateTitleComponentKt.DateTileComponent(dateTime, style, size, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Same call as case 15, but stateValue is cast to an RSVP response, which selects the
            // other overload.
            case 16: {
                final var dateTime = (ZonedDateTime) primaryValue;
                final var rsvpResponse = (RsvpResponse) stateValue;
                final var size = (DateTileSize) extraValue;
                DateTitleComponentKt.DateTileComponent(dateTime, rsvpResponse, size, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // The modifier field is passed second, as the avatar group's Modifier. The Function3
            // in primaryValue is the bottom content slot.
            case 17: {
                final var bottomContent = (Function3) primaryValue;
                final var avatarGroupModifier = (Modifier) modifier;
                final var verticalArrangement = (Arrangement.Vertical) stateValue;
                final var profileCardPadding = (PaddingValues) extraValue;
                ProfileScreenKt.ProfileCard(bottomContent, avatarGroupModifier, verticalArrangement, profileCardPadding,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Cases 18, 19 and 27 use one capture layout: state in stateValue, a Function1 in
            // extraValue and a Function0 in primaryValue. Only the state's class differs.
            case 18: {
                final var state = (AttachmentFabMenuState) stateValue;
                final var onBackTranslationChange = (Function1) extraValue;
                final var onNavigateToBackTranslationScreen = (Function0) primaryValue;
                AttachmentFabMenuKt.AttachmentFabMenu(
                        (Modifier) modifier, state, onBackTranslationChange, onNavigateToBackTranslationScreen,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Same layout as case 18, with stateValue cast to the type switcher menu state
            // instead.
            case 19: {
                final var state = (TypeSwitcherFabMenuState) stateValue;
                final var onBackTranslationChange = (Function1) extraValue;
                final var onNavigateToBackTranslationScreen = (Function0) primaryValue;
                TypeSwitcherFabMenuKt.TypeSwitcherFabMenu(
                        (Modifier) modifier, state, onBackTranslationChange, onNavigateToBackTranslationScreen,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Both texts are plain Strings, the image URL in stateValue and the display name in
            // extraValue, and the click callback sits in primaryValue.
            case 20: {
                final var imageUrl = (String) stateValue;
                final var displayName = (String) extraValue;
                final var onImageClicked = (Function0) primaryValue;
                MemberProfileHeaderKt.MemberProfileHeader(
                        imageUrl, displayName, onImageClicked, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Two Modifiers are captured here: the modifier field for the image and stateValue for
            // the blur hash. extraValue must be a boxed Float.
            case 21: {
                final var model = (ImageModel) primaryValue;
                final var imageModifier = (Modifier) modifier;
                final var blurHashModifier = (Modifier) stateValue;
                final var playIconSizeRatio = (Float) extraValue;
                ImageComponentKt.ImageComponent(model, imageModifier, blurHashModifier, playIconSizeRatio,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // Renders the article header from the channel tag in primaryValue, the feed item in
            // stateValue and the actions object in extraValue.
            case 22: {
                final var channelTag = (String) primaryValue;
                final var item = (FeedCardUiItem) stateValue;
                final var actions = (FeedCardActions) extraValue;
                FeedCardItemKt.ArticleHeader(channelTag, item, actions, (Modifier) modifier,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            // From here on, the branches pass changedFlags without setting its low bit and add the
            // second invoke argument as an Integer. They return the callee's result instead of
            // Unit.INSTANCE.
            case 23: {
                final var imageList = (List) extraValue;
                final var onShowTeamPresenceSheet = (Function0) primaryValue;
                return FooterNoticeKt.g(
                        (Modifier) modifier, (String) stateValue, imageList, onShowTeamPresenceSheet,
                        changedFlags, defaultFlags, $composer1, (Integer) $changed1);
            }
            // Both primaryValue and stateValue are cast to String here, and extraValue supplies
            // the List.
            case 24: {
                final var imageList = (List) extraValue;
                return FooterNoticeKt.c(
                        (Modifier) modifier, (String) primaryValue, (String) stateValue, imageList,
                        changedFlags, defaultFlags, $composer1, (Integer) $changed1);
            }
            // The List comes from primaryValue, and the two Function1 captures from stateValue and
            // extraValue.
            case 25: {
                final var selectedAttachments = (Function1) stateValue;
                final var onAttachmentSelected = (Function1) extraValue;
                return GifGridKt.c(
                        (Modifier) modifier, (List) primaryValue, selectedAttachments, onAttachmentSelected,
                        changedFlags, defaultFlags, $composer1, (Integer) $changed1);
            }
            // No Modifier is involved here. The modifier field holds a String passed second, and
            // the view model comes from primaryValue.
            case 26: {
                final var viewModel = (HelpCenterViewModel) primaryValue;
                final var collectionId = (String) modifier;
                final var onArticleClick = (Function1) stateValue;
                final var onMessageBannerLoaded = (Function1) extraValue;
                return HelpCenterCollectionDetailsScreenKt.a(
                        viewModel, collectionId, onArticleClick, onMessageBannerLoaded,
                        changedFlags, defaultFlags, $composer1, (Integer) $changed1);
            }
            // Same capture layout as cases 18 and 19, but with stateValue cast to PreviewUiState
            // and the call's result returned.
            case 27: {
                final var uiState = (PreviewUiState) stateValue;
                final var onBackTranslationChange = (Function1) extraValue;
                final var onNavigateToBackTranslationScreen = (Function0) primaryValue;
                return PreviewBottomBarKt.a(
                        (Modifier) modifier, uiState, onBackTranslationChange, onNavigateToBackTranslationScreen,
                        changedFlags, defaultFlags, $composer1, (Integer) $changed1);
            }
            // As in case 13, the modifier field carries the typography, here an
            // IntercomTypography, and stateValue carries the material3 Shapes.
            case 28: {
                return IntercomThemeKt.b(
                        (IntercomColors) primaryValue,
                        (IntercomTypography) modifier,
                        (androidx.compose.material3.Shapes) stateValue,
                        (Function2) extraValue,
                        changedFlags,
                        defaultFlags,
                        $composer1,
                        (Integer) $changed1);
            }
            // Catches caseIndex 29 and any other unlisted value. An unexpected index therefore
            // fails at the VallaVexState cast instead of being silently ignored.
            default: {
                final var state = (VallaVexState) stateValue;
                final var onMount = (Function0) primaryValue;
                final var content = (Function2) extraValue;
                // onMount comes from primaryValue and the content from extraValue, matching the
                // fixed-index constructor that sets caseIndex to 29.
                VallaVexLayoutKt.VallaVexLayout(
                        state, onMount, (Modifier) modifier, content,
                        $composer1, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
