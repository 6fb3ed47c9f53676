/*
 * Renders the profile editing screen in Compose and writes each edit straight back into the `User`
 * held by `UserState.Success`. `ProfileEditScreen` chooses between a shimmer placeholder, a retry
 * button and the full content. The full content stacks a cover-photo header with an overlapping
 * avatar above `EditableFields`, which lays out name, mini bio, about me, location, custom fields
 * and links in a fixed order. The `ScrollState` and the success state's `scrollTargetState` are
 * shared by every `ScrollTarget` anchor, so a requested section can be scrolled into view. On SSO
 * networks, locked fields become read-only text that opens the SSO editor dialog.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.DebugImageData
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.LinkType
import com.syrino.android.data.json.IntroductionData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.get
import com.syrino.android.extensions.negativeHorizontalPadding
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.constants.ResponseType
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.compose.shimmerBrush
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.memberStatusIndicator
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer300
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer800
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.doIfNotBlankOrNull
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.ui.utils.DialogUtil
import kotlin.math.roundToInt

/**
 * Used as the `maxCharacterCount` of the mini bio field in `MiniBio`.
 */
private const val MAX_BIO_CHARACTER_COUNT = 160
/**
 * Used as the `maxCharacterCount` of the About Me field in `AboutMe`, not of the mini bio.
 */
private const val MAX_MINI_BIO_CHARACTER_COUNT = 600
/**
 * Shared by the real avatar, `avatarTopPadding` and the shimmer's avatar circle, so all three stay
 * the same size and position.
 */
internal val avatarSize = AvatarSize.HUGE

/**
 * Chooses the screen body from `userState`. Only the Success branch receives `modifier`. The
 * Surface always fills the screen and supplies the theme's fill and primary text colors to every
 * branch.
 */
@Composable
fun ProfileEditScreen(
    userState: UserState,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    // Scope bound to this composition. Retry coroutines launched on it are cancelled if the screen
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .semantics { },
        color = MNTheme.colors.fill,
        contentColor = MNTheme.colors.textPrimary
    ) {
        when (userState) {
            is UserState.Success -> ProfileEditScreenContent(
                userState,
                scrollState,
                modifier
            )

            is UserState.Loading -> LoadingPersonShimmer()
            // Empty renders the same shimmer as Loading.
            is UserState.Empty -> LoadingPersonShimmer()
            is UserState.Error -> Box(Modifier.fillMaxSize()) {
                // Calls `onRetry` inside a coroutine launched on `coroutineScope`, so the click
                // handler itself returns at once.
                SimpleButtonComponent(
                    SimpleButtonModel(
                        label = stringResource(R.string.retry),
                        onClick = { coroutineScope.launch { userState.onRetry() } }
                    ),
                    SimplePrimaryButtonStyle(SimpleButtonSize.Medium),
                    Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * A tappable rounded hint box. Its visible text is `sso_profile_warning`, while its accessibility
 * description is `sso_profile_edit_hint`. Because `clickable` comes before `padding`, the whole
 * box, padding included, responds to taps.
 */
@Composable
fun SsoProfileEditWarning(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolved during composition and captured by the semantics block below, which only assigns
    // the ready string.
    val warningDescription = resolveString(R.string.sso_profile_edit_hint)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .semantics { contentDescription = warningDescription }
            .background(
                color = MNTheme.colors.fillSecondary,
                shape = MNTheme.shapes.small
            ).clickable(onClick = onClick)
            .padding(MNTheme.spaces.spacing200)
    ) {
        TextComponent(
            model = TextModel(MNString.fromStringRes(R.string.sso_profile_warning)),
            style = MNTheme.typography.bodySmall
        )
    }
}

/**
 * Lays out the scrolling column: a header Box (cover photo, cover buttons and avatar), then
 * `EditableFields`, then a bottom spacer. The caller owns `scrollState`, and it is passed down so
 * that `ScrollTarget` anchors scroll this same column.
 */
@Composable
internal fun ProfileEditScreenContent(
    success: UserState.Success,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    val user = success.user

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // Set to true by the picker, remove and camera callbacks. Writing it invalidates this
            // Box, so the user's pending-background getters below are read again after a change.
            var coverPhotoUpdated by remember { mutableStateOf(false) }

            // Resetting right away lets the next change flip false to true again. Without the
            // reset, a second update would write an unchanged value and not recompose.
            if (coverPhotoUpdated) {
                Timber.d("Cover photo updated, re-rendering")
                //this triggers recomposition, don't remove
                coverPhotoUpdated = false
            }

            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // `screenWidthDp` is an Int divided by the aspect ratio and rounded. For example, 360
            // dp divided by a ratio of 4.0 gives a 90 px-free height of 90.
            val imageHeight = (screenWidthDp / AspectRatio.ULTRA_WIDE.ratio).roundToInt()
            // Sized server path for the saved background URL. It is only used in the final `else`
            // branch and as a `remember` key.
            val backgroundUrl = ImgUtil.generateImagePath(
                user.backgroundImageUrl,
                screenWidthDp,
                imageHeight,
                ImageScale.CROP
            )
            val context = LocalContext.current
            // True only when there is no saved URL, no picked URI and no canned background. It
            // decides both whether the image source is null and whether the trash button appears.
            val hasNoBackground = user.backgroundImageUrl.isBlank() &&
                    !user.hasNewBackgroundUri() &&
                    !user.hasNewCannedBackground()
            // Keyed on every pending-background input and the sized URL, so the `ImageSource`
            // (including the canned bitmap built from `context`) is rebuilt only when one of them
            // changes.
            val userBackgroundImageSource: ImageSource? = remember(
                user.hasNewBackgroundUri(),
                user.getNewBackgroundUri(),
                user.hasNewCannedBackground(),
                user.getNewCannedBackgroundIdNullable(),
                user.isBackgroundRemoved(),
                backgroundUrl
            ) {
                // Priority: removal or having nothing gives null, then a canned pick, then a
                // picked URI, then the saved URL. For example, a user with a saved URL who then
                // picks a canned image sees the canned one.
                when {
                    user.isBackgroundRemoved() || hasNoBackground -> null
                    user.hasNewCannedBackground() -> BitmapImage(
                        bitmap = user.getNewCannedBackground(context),
                        imageScale = ImageScale.CROP,
                        aspectRatio = AspectRatio.ULTRA_WIDE,
                        contentDescription = MNString.EMPTY
                    )

                    // Relies on `hasNewBackgroundUri()` guaranteeing that `getNewBackgroundUri()`
                    // is non-null in this branch.
                    user.hasNewBackgroundUri() -> UrlImage(
                        url = user.getNewBackgroundUri()!!,
                        imageScale = ImageScale.CROP,
                        aspectRatio = AspectRatio.ULTRA_WIDE,
                        contentDescription = MNString.EMPTY
                    )

                    else -> UrlImage(
                        imageUrl = backgroundUrl,
                        imageScale = ImageScale.CROP,
                        aspectRatio = AspectRatio.ULTRA_WIDE,
                        contentDescription = MNString.EMPTY
                    )
                }
            }

            Box {
                // Both branches open the image picker when tapped. The placeholder keeps the same
                // ultra-wide aspect ratio, so the header height does not change when the image is
                // removed.
                if (userBackgroundImageSource != null) {
                    ImageComponent(
                        model = ImageModel(userBackgroundImageSource),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { user.onBackgroundClick { coverPhotoUpdated = true } }
                            .semantics { }
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(AspectRatio.ULTRA_WIDE.ratio)
                            .background(color = MNTheme.colors.fillSecondary)
                            .clickable { user.onBackgroundClick { coverPhotoUpdated = true } }
                            .semantics { }
                    )
                }

                // Overlays the cover actions in its bottom-end corner, spaced by `spacing100`.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = MNTheme.spaces.spacing100, bottom = MNTheme.spaces.spacing100),
                    horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
                    verticalAlignment = Alignment.Top
                ) {
                    // The trash button shows only when a background exists and has not already
                    // been removed in this session.
                    if (!hasNoBackground && !user.isBackgroundRemoved()) {
                        // `removeBackground` changes the user, and the flag flip makes this header
                        // recompose so the source becomes null.
                        IconButtonComponent(
                            model = IconButtonModel(
                                resourceId = R.drawable.ic_trash_small,
                                contentDescription = MNString.fromStringRes(R.string.remove_cover_photo),
                                size = IconButtonSize.Small,
                                style = IconButtonStyle.OnImage,
                                onClick = {
                                    user.removeBackground()
                                    coverPhotoUpdated = true
                                }
                            )
                        )
                    }

                    IconButtonComponent(
                        model = IconButtonModel(
                            resourceId = R.drawable.ic_camera,
                            contentDescription = MNString.fromStringRes(R.string.change_cover_photo),
                            size = IconButtonSize.Small,
                            style = IconButtonStyle.OnImage,
                            onClick = { user.onBackgroundClick { coverPhotoUpdated = true } }
                        )
                    )
                }
            }

            // A pending new avatar takes precedence over the saved `avatarUrl`.
            val avatarModel =
                if (user.hasNewAvatar()) ImageModel.simpleAvatarImageModel(user.getNewAvatar())
                else ImageModel.simpleAvatarImageModel(user.avatarUrl)
            val indicator = memberStatusIndicator(user.id)

            // Aligned `BottomCenter` in the header Box, with `avatarTopPadding` as its top
            // padding, so it sits across the cover photo's lower edge (see `avatarTopPadding`).
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    imageModel = avatarModel,
                    indicatorType = indicator
                ),
                style = MemberAvatarStyle(size = avatarSize),
                modifier = Modifier
                    .padding(top = avatarTopPadding)
                    .align(Alignment.BottomCenter)
                    .testTag("Profile Avatar"),
                onClick = {}
            )
        }

        EditableFields(
            success,
            scrollState
        )

        VerticalSpacer800()
    }
}

/**
 * Composable getter, so the theme spacing is read at each use rather than stored.
 */
private val itemVerticalSpacing: Dp
    @Composable
    get() = MNTheme.spaces.spacing300

/**
 * Top padding that places the avatar against the cover. The padding plus the avatar diameter
 * equals the cover height plus 80 dp. So the avatar's bottom lands 80 dp below the cover, and it
 * overlaps the cover by its diameter minus 80 dp.
 */
private val avatarTopPadding: Dp
    @Composable
    get() {
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        val imageHeight = screenWidthDp.dp / AspectRatio.ULTRA_WIDE.ratio
        val offsetForAvatarToLookBetterIdk = 80.dp
        return imageHeight - (avatarSize.singleAvatarSize.diameter - offsetForAvatarToLookBetterIdk)
    }

/**
 * Stacks the editable sections in a fixed order. Each `ScrollTarget` is placed just before the
 * section it anchors, so scrolling to it brings that section's top into view. The column's padding
 * is `spacing200` horizontally and `itemVerticalSpacing` vertically.
 */
@Composable
private fun EditableFields(
    success: UserState.Success,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    val user = success.user
    val textFieldValues = success.textFieldValues
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.padding(MNTheme.spaces.spacing200, itemVerticalSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // On SSO networks, a tappable warning that opens the SSO editor comes first.
        if (Network.current().isSSO) {
            SsoProfileEditWarning(
                onClick = ::launchSsoProfileEditor
            )
            VerticalSpacer300()
        }

        FirstLastName(
            user = user,
            firstNameState = textFieldValues.firstNameTextFieldValue,
            lastNameState = textFieldValues.lastNameTextFieldValue
        )

        // The `Segment` target anchors the mini bio section.
        ScrollTarget(
            scrollState = scrollState,
            scrollTarget = ProfileEditScrollTarget.Segment,
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )
        MiniBio(
            user = user,
            state = textFieldValues.miniBioTextFieldValue
        )

        // The `Introduction` target anchors the About Me section.
        ScrollTarget(
            scrollState = scrollState,
            scrollTarget = ProfileEditScrollTarget.Introduction,
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )
        AboutMe(
            user = user,
            state = textFieldValues.aboutMeTextFieldValue,
            generatedAboutMeState = success.generatedAboutMeState
        )

        ScrollTarget(
            scrollState = scrollState,
            scrollTarget = ProfileEditScrollTarget.Location,
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )
        // `Location` and `LocationPicker` both anchor the location section. Only the one equal to
        // the current target renders a spacer.
        ScrollTarget(
            scrollState = scrollState,
            scrollTarget = ProfileEditScrollTarget.LocationPicker,
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )
        Location(user = user, onClick = success.onLocationEditClick)
        // Custom fields place their own per-field anchors (see `CustomFieldContainer` and
        // `CustomFields`).
        CustomFields(
            success = success,
            scrollState = scrollState
        )

        ScrollTarget(
            scrollState = scrollState,
            scrollTarget = ProfileEditScrollTarget.Links,
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )
        PersonalLinks(user = user)
    }
}

/**
 * Renders every loaded custom field of a supported type inside `CustomFieldContainer`. Dropdown,
 * short-text and long-text fields render; badge, tag and null response types render nothing. If
 * more pages exist, it adds a "show more" row that can also act as the scroll and highlight anchor
 * for a target field that is not loaded yet.
 */
@Composable
private fun CustomFields(
    success: UserState.Success,
    scrollState: ScrollState
) {
    val user = success.user
    val userCustomFields = user.customFields
    val coroutineScope = rememberCoroutineScope()

    // Half spacing here, plus the half vertical padding inside the first container, makes one full
    // `itemVerticalSpacing` before the first field.
    Spacer(modifier = Modifier.height(itemVerticalSpacing / 2))

    userCustomFields.forEach { customFields ->
        when (customFields.responseType) {
            ResponseType.DROPDOWN_SINGLE_SELECT, ResponseType.DROPDOWN_MULTI_SELECT -> CustomFieldContainer(
                scrollState,
                success,
                customFields,
                content = { DropdownCustomField(customFields, success) })

            ResponseType.SHORT_TEXT -> CustomFieldContainer(
                    scrollState,
                    success,
                    customFields,
                    content = { ShortTextCustomField(customFields) })

            ResponseType.LONG_TEXT -> CustomFieldContainer(
                scrollState,
                success,
                customFields,
                content = { LongTextCustomField(customFields, success) })

            null, ResponseType.BADGE, ResponseType.TAG -> {}
        }
    }

    val nextPageLoadStrategy = user.customFields.nextPageLoadStrategy
    if (nextPageLoadStrategy.hasMore) {
        // Create a fake scroll position further down the page to bring later pages into view
        val customFieldScrollTarget =
            success.scrollTargetState?.scrollTarget as? ProfileEditScrollTarget.CustomField
        // True when the target field is already in the loaded list. In that case its own container
        // anchors and highlights it, and the row below must not.
        val isTargetLoaded = customFieldScrollTarget != null &&
                user.customFields.any { it.id == customFieldScrollTarget.customFieldId }
        // Highlights the "show more" row only when the target field is not yet loaded, no page
        // fetch is running, and the target's state is `HIGHLIGHTED`. This points the user at the
        // button that would load it.
        val shouldHighlight = customFieldScrollTarget != null &&
                !user.customFields.nextPageLoadStrategy.isFetching &&
                customFieldScrollTarget.state is CustomFieldScrollTargetState.HIGHLIGHTED &&
                !isTargetLoaded

        // Animates between `fillHover` and transparent whenever `shouldHighlight` changes.
        val highlightColor by animateColorAsState(
            targetValue = if (shouldHighlight) MNTheme.colors.fillHover else Color.Transparent,
            label = "Highlight color"
        )

        // Anchors a target that is not loaded just above the "show more" row. `ScrollTarget`
        // compares targets with `!=`, so this match depends on the `CustomField` equality for a
        // freshly built instance.
        if (customFieldScrollTarget != null && !isTargetLoaded) {
            ScrollTarget(
                scrollState = scrollState,
                scrollTarget = ProfileEditScrollTarget.CustomField(customFieldScrollTarget.customFieldId),
                scrollTargetState = success.scrollTargetState,
                coroutineScope = coroutineScope
            )
        }

        // Negative horizontal padding stretches the highlight to the parent's padded edge, and the
        // inner padding re-insets the content. The two weighted 1 dp spacers draw divider lines on
        // both sides of the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .negativeHorizontalPadding(MNTheme.spaces.spacing200)
                .background(color = highlightColor, shape = MNTheme.shapes.small)
                .padding(MNTheme.spaces.spacing200, MNTheme.spaces.spacing150),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(MNTheme.colors.border)
            )

            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = MNString.fromStringRes(R.string.show_more).get(),
                    leadingIconResourceId = R.drawable.ic_chevron_down_small,
                    onClick = { nextPageLoadStrategy.loadMore(coroutineScope) },
                    showSpinner = nextPageLoadStrategy.isFetching
                ),
                style = SimpleTertiaryButtonStyle(SimpleButtonSize.Medium)
            )

            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp)
                    .background(MNTheme.colors.border)
            )
        }
    }
}

/**
 * A plain function, not a composable, so it can be passed as `::launchSsoProfileEditor` and called
 * from click lambdas.
 */
internal fun launchSsoProfileEditor() {
    Timber.d("Launching SSO Profile Editor...")
    SSOProfileDialog.create(true).show()
}

/**
 * Wraps one custom field with its highlight background and a `ScrollTarget` for that field's id,
 * placed before the content so the anchor marks the field's top.
 */
@Composable
private fun CustomFieldContainer(
    state: ScrollState,
    success: UserState.Success,
    field: CustomField,
    content: @Composable () -> Unit
) {
    // The safe cast yields null when there is no target or the target is another kind of section.
    val scrollTarget = success.scrollTargetState?.scrollTarget as? ProfileEditScrollTarget.CustomField?
    val shouldHighlight =
        scrollTarget?.takeIf { field.id == it.customFieldId && it.state is CustomFieldScrollTargetState.HIGHLIGHTED }

    val highlightColor by animateColorAsState(
        targetValue = if (shouldHighlight != null) MNTheme.colors.fillHover else Color.Transparent,
        label = "Custom Field Highlight"
    )

    val coroutineScope = rememberCoroutineScope()
    // Same negative-padding trick as the "show more" row. The half `itemVerticalSpacing` top and
    // bottom means two adjacent containers are separated by one full spacing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .negativeHorizontalPadding(MNTheme.spaces.spacing200)
            .background(
                color = highlightColor,
                shape = MNTheme.shapes.small
            )
            .padding(MNTheme.spaces.spacing200, itemVerticalSpacing / 2)
    ) {
        ScrollTarget(
            scrollState = state,
            scrollTarget = ProfileEditScrollTarget.CustomField(field.id),
            scrollTargetState = success.scrollTargetState,
            coroutineScope = coroutineScope
        )

        content()
    }
}

@Composable
private fun ItemSpacer() {
    Spacer(modifier = Modifier.height(itemVerticalSpacing))
}

/**
 * On SSO networks, shows the full name as read-only text that opens the SSO editor. Otherwise,
 * shows two equal-width fields backed by the given `TextFieldState`s, with each change copied into
 * the user through `setFirstName` and `setLastName`.
 */
@Composable
private fun FirstLastName(
    user: User,
    firstNameState: TextFieldState,
    lastNameState: TextFieldState
) {
    if (Network.current().isSSO) {
        TextComponent(
            model = TextModel(text = user.getFullName().toMNString()),
            style = MNTheme.typography.body,
            onTextClick = { launchSsoProfileEditor() }
        )
    } else {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextFieldComponent(
                model = TextFieldModel(
                    label = MNString.fromStringRes(R.string.hint_first_name),
                    inputText = firstNameState,
                    placeholderText = MNString.fromStringRes(R.string.hint_first_name),
                    onTextChanged = { user.setFirstName(it) }
                ),
                modifier = Modifier
                    .weight(1F)
                    .testTag("First Name Field")
            )

            HorizontalSpacer200()

            TextFieldComponent(
                model = TextFieldModel(
                    label = MNString.fromStringRes(R.string.hint_last_name),
                    inputText = lastNameState,
                    placeholderText = MNString.fromStringRes(R.string.hint_last_name),
                    onTextChanged = { user.setLastName(it) }
                ),
                modifier = Modifier
                    .weight(1F)
                    .testTag("Last Name Field")
            )
        }
    }
}

/**
 * The mini bio is read-only only when the network is SSO and its mini bio is locked. Both checks
 * read `Network.current()`.
 */
@Composable
private fun MiniBio(
    user: User,
    state: TextFieldState
) {
    ItemSpacer()

    // The same empty-semantics modifier is applied to whichever branch renders.
    val modifier = Modifier.semantics { }
    if (Network.current().isSSO && Network.current().isSSOMiniBioLocked) {
        TextComponent(
            model = TextModel(text = user.getMiniBio().toMNString()),
            style = MNTheme.typography.body,
            onTextClick = { launchSsoProfileEditor() },
            modifier = modifier
        )
    } else {
        // Non-SSO or non-locked fields
        TextFieldComponent(
            model = TextFieldModel(
                label = MNString.fromStringRes(R.string.hint_mini_bio),
                inputText = state,
                placeholderText = MNString.fromStringRes(R.string.hint_mini_bio_placeholder),
                onTextChanged = { user.setMiniBio(it) },
                maxCharacterCount = MAX_BIO_CHARACTER_COUNT,
                isMultiline = false,
            ),
            modifier = modifier
        )
    }
}

/**
 * Renders nothing, not even the spacer, for limited members. Otherwise it shows the About Me
 * field, whose edits go to `setIntroductionText`. With the `ABOUT_ME_ASSISTANT` flag on, it also
 * shows a generate button until `generatedAboutMeState` is `Complete`, with a spinner while it is
 * `Loading`.
 */
@Composable
fun AboutMe(
    user: User,
    state: TextFieldState,
    generatedAboutMeState: GeneratedAboutMeState
) {
    val coroutineScope = rememberCoroutineScope()

    if (!user.isLimitedMember()) {
        ItemSpacer()
        Column(
            modifier = Modifier.semantics { },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextFieldComponent(
                model = TextFieldModel(
                    label = MNString.fromStringRes(R.string.member_profile_about_me),
                    inputText = state,
                    placeholderText = MNString.fromStringRes(R.string.hint_about_me),
                    onTextChanged = { user.setIntroductionText(it) },
                    isMultiline = false,
                    maxCharacterCount = MAX_MINI_BIO_CHARACTER_COUNT
                )
            )

            if (Network.current().isFeatureFlagEnabled(FeatureFlag.ABOUT_ME_ASSISTANT)) {
                if (generatedAboutMeState !is GeneratedAboutMeState.Complete) {
                    SimpleButtonComponent(
                        model = SimpleButtonModel(
                            label = resolveString(R.string.generate_with_syrino_ai),
                            leadingIconResourceId = R.drawable.ic_glyph_ai_generate,
                            onClick = {
                                generatedAboutMeState.generate(coroutineScope)
                            },
                            showSpinner = generatedAboutMeState is GeneratedAboutMeState.Loading
                        ),
                        style = SimplePrimaryButtonStyle(SimpleButtonSize.Small)
                    )
                }
            }
        }
    }
}

/**
 * Shown only when the `LOCATION` feature flag is on. It combines the location chip, the edit
 * button (which calls the success state's `onLocationEditClick`), a remove button and an "auto
 * guessed" label.
 */
@Composable
private fun Location(
    user: User,
    onClick: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
        ItemSpacer()

        // Remember user as a key so when we load back into this screen, we re-fetch guessedLocation
        val guessedLocation by remember(user) {
            // The value is read once per `user` instance. Later changes to `hasGuessedLocation` on
            // the same instance do not update the label below.
            mutableStateOf(user.hasGuessedLocation)
        }
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.location),
                textColor = MNTheme.colors.textPrimary
            ),
            style = MNTheme.typography.headingSmall
        )
        VerticalSpacer100()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Chip icon order: loading shows the fixed icon, a guessed location shows the accent
            // icon, and otherwise the plain icon is used.
            if (user.hasLocation()) {
                // While the string gets updated on guess (in User.guess) we add a fake loading state
                // while we wait for member state to fully update (with newly loaded location and geoJson)
                var isLoading by remember(user) { mutableStateOf(false) }
                ChipComponent(
                    model = ChipModel(
                        size = ChipSize.Large,
                        leadingIcon = ImageResourceId(
                            resourceId = if (isLoading) R.drawable.ic_location_fixed
                            else if (user.hasGuessedLocation) R.drawable.ic_location_fixed_accent
                            else R.drawable.ic_location,
                            contentDescription = MNString.EMPTY
                        ),
                        label = user.getLocation().toMNString()
                    ),
                    onClick = if (user.hasGuessedLocation) {
                        {
                            isLoading = true
                            user.guess(coroutineScope)
                        }
                    } else {
                        null
                    }
                )
                HorizontalSpacer100()
            }

            FilledIconButtonComponent(
                model = FilledIconButtonModel(
                    iconRes = R.drawable.ic_pencil,
                    contentDescription = MNString.fromStringRes(R.string.edit),
                    size = FilledIconButtonSize.Small,
                    onClick = onClick
                )
            )

            // Keyed on `user.hasLocation()`, so it resets whenever the user's answer changes. The
            // trash click also sets it to false at once, which hides the button immediately after
            // `clearLocationData`.
            var hasLocation by remember(user.hasLocation()) {
                mutableStateOf(user.hasLocation())
            }
            if (hasLocation) {
                HorizontalSpacer100()
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = R.drawable.ic_trash_filled,
                        contentDescription = MNString.fromStringRes(R.string.remove),
                        size = FilledIconButtonSize.Small,
                        onClick = {
                            user.clearLocationData()
                            hasLocation = false
                        }
                    )
                )
            }
        }

        // The "auto guessed" label needs both a current location and the guessed flag as first
        // read for this user.
        if (user.hasLocation()) {
            if (guessedLocation) {
                TextComponent(
                    model = TextModel(
                        text = MNString.fromStringRes(R.string.auto_guessed),
                        textColor = MNTheme.colors.textSecondary
                    ),
                    style = MNTheme.typography.labelSmall,
                    modifier = Modifier.padding(top = MNTheme.spaces.spacing050)
                )
            }
        }
    }
}

/**
 * A heading followed by a `FlowRow`, so the items emitted by `PersonalLinksEditRow` wrap onto new
 * lines with `spacing100` gaps in both directions.
 */
@Composable
internal fun PersonalLinks(
    user: User
) {
    ItemSpacer()
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.personal_links),
            textColor = MNTheme.colors.textPrimary
        ),
        style = MNTheme.typography.headingSmall
    )
    VerticalSpacer100()
    FlowRow(
        modifier = Modifier.semantics { },
        horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100)
    ) {
        PersonalLinksEditRow(user)
    }
}

/**
 * Placeholder that mirrors the header geometry. The cover uses the same width-over-ratio height
 * (unrounded here), and the circle uses the same `avatarTopPadding` and diameter. It is aligned
 * `TopCenter` here, but because the Box is exactly padding plus diameter tall, it lands where the
 * real `BottomCenter` avatar does.
 */
@Composable
internal fun LoadingPersonShimmer() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box {
            val windowWidth = LocalConfiguration.current.screenWidthDp
            // An Int width divided by the ratio gives a fractional value that is turned into dp
            // below without rounding.
            val height = windowWidth / AspectRatio.ULTRA_WIDE.ratio
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(shimmerBrush())
            )

            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = avatarTopPadding)
                    .size(avatarSize.singleAvatarSize.diameter)
                    .border(1.dp, Color.White, CircleShape)
                    .background(shimmerBrush(), CircleShape)
            )
        }

        // Together these give `spacing100` plus `spacing300` of space below the header before the
        // name bars.
        VerticalSpacer100()
        VerticalSpacer300()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Two equal-weight 40 dp bars stand in for the first-name and last-name fields.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = MNTheme.spaces.spacing200)
                    .height(40.dp)
                    .background(shimmerBrush())
            )
            HorizontalSpacer200()
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = MNTheme.spaces.spacing200)
                    .height(40.dp)
                    .background(shimmerBrush())
            )
        }
    }
}

/**
 * Renders nothing unless a target state exists and its target equals `scrollTarget`. In that case
 * it adds a zero-height Spacer. Its `onGloballyPositioned` callback runs after layout and whenever
 * the spacer's position changes, and each run passes the scope, scroll state and target state to
 * `ScrollTargetState.onScrolled`.
 */
@Composable
internal fun ScrollTarget(
    scrollState: ScrollState,
    scrollTarget: ProfileEditScrollTarget,
    scrollTargetState: ScrollTargetState?,
    coroutineScope: CoroutineScope
) {
    if (scrollTargetState == null || scrollTargetState.scrollTarget != scrollTarget) return

    Spacer(
        modifier = Modifier.onGloballyPositioned {
            ScrollTargetState.onScrolled(
                scope = coroutineScope,
                scrollState = scrollState,
                state = scrollTargetState
            )
        }
    )
}

/**
 * Sample user for the Compose previews, built from `UserData` and converted with `User.from`.
 */
internal val previewUser = User.from(
    UserData().apply {
        id = 1L
        avatarUrl = "https://upload.wikimedia.org/wikipedia/commons/c/c0/Nicolas_Cage_Deauville_2013.jpg"
        backgroundImageUrl = DebugImageData.getPlaceholderImage(300)
        firstName = "John"
        lastName = "Doe"
        miniBio = "Mini Bio: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
        introduction = IntroductionData().apply {
            text = "Introduction: Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua."
        }
        location = "San Francisco, CA"
    }
)

/** The preview user as a profile person, for the profile screen previews. */
internal val previewPerson = previewUser.toPerson()

/**
 * Lets the user pick a cover photo. A picked image becomes the pending new background, then
 * onUpdated runs so the cover re-renders; cancelling changes nothing.
 */
private fun User.onBackgroundClick(onUpdated: () -> Unit) {
    DialogUtil.showImagePickerDialog(MNConsumer { picked ->
        picked.value?.firstOrNull()?.uri?.toString().doIfNotBlankOrNull {
            setNewBackground(it)
            // Runs after `setNewBackground`, so the recomposition it triggers reads the new
            // pending background.
            onUpdated()
        }
    })
}

/**
 * Confirms a guessed location: the first suggestion for the guessed location string becomes the
 * user's location (with its coordinates), which also clears the guessed flag.
 */
private fun User.guess(scope: CoroutineScope) {
    scope.launch {
        // Looks up the current location string. A failed result or an empty list leaves the user
        // unchanged. The coroutine runs on the caller's composition scope, so it is cancelled if
        // `Location` leaves composition.
        val result = GetLocationsUseCaseImpl(LocationServiceImpl())(getLocation(), 1, 1)
        if (result is SimpleResult.Success) {
            result.data.firstOrNull()?.let { setLocationData(it) }
        }
    }
}
