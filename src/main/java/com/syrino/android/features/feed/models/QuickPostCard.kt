/*
 * Wraps a feed post as a card and derives display decisions from its assets, tags and main image.
 * The image flags build on each other: hasCroppedImage needs the main image's aspect ratio inside
 * the AppConfig cropping range, and hasBackgroundImage holds only when the main image is neither
 * cropped nor one of several images. The two context-taking methods size a cropped image to the
 * screen width minus both side margins, so the URL and the view height are computed from the same
 * width.
 */
package com.syrino.android.features.feed.models

import android.content.Context

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.TagType
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.between
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.models.utils.images.ImgUtil

class QuickPostCard(feedData: FeedData) : PostCard(feedData) {
    companion object {
        /**
         * The margin is applied on both sides, so the usable width loses twice this dimension.
         */
        const val CROPPED_IMAGE_SIDE_MARGINS_RES = R.dimen.spacing_small

        /**
         * Builds a card over a default FeedData, giving callers a placeholder card rather than
         * null.
         */
        fun empty(): QuickPostCard = QuickPostCard(FeedData())
    }

    // -------------------------------------------------------------------------------
    // | Properties
    // -------------------------------------------------------------------------------

    val allAssets: List<AssetData> get() = post.allAssets

    override val canCurrentUserEdit: Boolean get() =
        isHostOrModeratorOrCreator

    /**
     * A background image forces ON_IMAGE so text stays readable over it; otherwise the parent's
     * style applies.
     */
    override val contrastStyle : ContrastStyle get() {
        if (hasBackgroundImage) return ContrastStyle.ON_IMAGE

        return super.contrastStyle
    }

    val embeddedLink: EmbeddedLinkData get() =
        post.embeddedLink

    val files: List<AssetData> get() =
        post.files

    /**
     * Falls back to a default AssetData when there are no files, so first() is never called on an
     * empty list.
     */
    val firstFileAttachment: AssetData get() =
        if (hasFileAttachment) files.first() else AssetData()

    /**
     * Example: a single image whose ratio lies outside the cropping range is a background; add a
     * second image, or move the ratio into the range, and it is not.
     */
    val hasBackgroundImage: Boolean get() =
        hasMainImage() && !hasCroppedImage && !hasMultipleImages

    val hasCroppedImage: Boolean get() =
        hasMainImage() && post.mainImageAspectRatio.between(
            AppConfig.minimumImageCroppingAspectRatio,
            AppConfig.maximumImageCroppingAspectRatio
        )

    val hasEmbeddedLink: Boolean get() =
        embeddedLink.isNotEmpty()

    val hasFileAttachment: Boolean get() =
        files.isNotEmpty()

    /**
     * Counts only image assets, so non-image files never make a post count as multi-image.
     */
    val hasMultipleImages: Boolean get() =
        allAssets.count { it.isImage } > 1

    val imageAssets: List<AssetData> get() =
        allAssets.filter { it.isImage }

    /**
     * Requests the main image cropped to 2048 by 2048, and returns an empty string when there is
     * no main image.
     */
    val largeScaleImageUrl get() : String =
        if (hasMainImage()) ImgUtil.generateImagePath(post.mainImageUrl, 2048, 2048, ImageScale.CROP) else  String.empty()

    /**
     * Questions get their own label; every other type defers to PostCard.
     */
    override val postTypeFriendly: MNString get() = when {
        post.isQuestion() -> MNString.fromStringRes(R.string.question)

        else -> super.postTypeFriendly
    }

    override val postTypePluralFriendly: MNString get() = when {
        post.isQuestion() -> MNString.fromStringRes(R.string.questions)

        else -> super.postTypePluralFriendly
    }

    val primaryImageAsset: AssetData get() =
        imageAssets.firstOrNull() ?: AssetData()

    /**
     * Returns the first QUESTION tag, or Tag.empty() when the post has none.
     */
    val questionTag: Tag get() {
        val tag = tags.firstOrNull { it.type == TagType.QUESTION }

        if (tag == null) return Tag.empty()

        return tag
    }

    // -------------------------------------------------------------------------------
    // | Methods
    // -------------------------------------------------------------------------------

    fun getCroppedImageHeight(context: Context): Int =
        Config.getHeightFromRatio(
            Config.getScreenWidth(context) - (context.resolveDimen(CROPPED_IMAGE_SIDE_MARGINS_RES) * 2),
            post.mainImageAspectRatio,
        )

    /**
     * Uses the same width expression as getCroppedImageHeight so the image matches the view; for
     * example, a 1080 px screen with a 16 px margin gives a width of 1048. Returns an empty string
     * unless the ratio lies in the cropping range.
     */
    fun getCroppedImageUrl(context: Context): String = when {
        hasCroppedImage -> ImgUtil.generateImagePath(
            path = post.mainImageUrl,
            width = Config.getScreenWidth(context) - (context.resolveDimen(CROPPED_IMAGE_SIDE_MARGINS_RES) * 2),
            height = getCroppedImageHeight(context),
            fit = ImageScale.CROP
        )
        else -> String.empty()
    }

    fun isQuestion(): Boolean =
        post.isQuestion()
}
