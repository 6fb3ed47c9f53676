package com.syrino.android.data.constants

/**
 * What a piece of content is drawn against: the default surface, an image, or the network theme.
 */
enum class ContrastStyle {
    DEFAULT,
    ON_IMAGE,
    THEME,
}
