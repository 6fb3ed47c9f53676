package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes

import com.syrino.android.app.models.strings.MNString

/**
 * A round icon-only button. The flags have defaults: enabled, not loading, and padded to its size.
 */
data class IconButtonModel(
    @DrawableRes val icon: Int,
    val contentDescription: MNString,
    val size: IconButtonSize,
    val style: IconButtonStyle,
    val onClick: () -> Unit,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val noPadding: Boolean = false,
)
{
    companion object
    {
        /**
         * The forms whose callers name the icon iconRes, iconResId, resourceId or drawableRes, and
         * isEnabled enabled or contentEnabled.
         */
        operator fun invoke(
            @DrawableRes icon: Int? = null,
            @DrawableRes iconRes: Int? = null,
            @DrawableRes iconResId: Int? = null,
            @DrawableRes resourceId: Int? = null,
            @DrawableRes drawableRes: Int? = null,
            contentDescription: MNString,
            size: IconButtonSize,
            style: IconButtonStyle,
            onClick: () -> Unit,
            isEnabled: Boolean? = null,
            enabled: Boolean? = null,
            contentEnabled: Boolean? = null,
            isLoading: Boolean = false,
            noPadding: Boolean = false,
        ): IconButtonModel = IconButtonModel(
            icon ?: iconRes ?: iconResId ?: resourceId ?: drawableRes ?: 0,
            contentDescription, size, style, onClick, isEnabled ?: enabled ?: contentEnabled ?: true, isLoading, noPadding,
        )
    }
}
