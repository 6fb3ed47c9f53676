/*
 * Feed card model for article posts, built on PostCard, that turns the post into display values.
 * These are the full text built from the post detail CSS, its override and the owning space's link
 * colour, minified simple text, and a header image path sized to the screen. It also gives flags
 * for the heading visual, attribution and tags. The companion factory returns CourseItemCard when
 * the prompt type is a course item.
 */
package com.syrino.android.features.feed.models

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.constants.PostPromptType
import com.syrino.android.data.json.FeedData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.images.ImgUtil

open class ArticleCard(feedData: FeedData) : PostCard(feedData)
{
    fun getArticleFullText(context: Context): String
    {
        return ArticleUtil.kajiggerArticle(
            context,
            AppConfig.getPostDetailCss(),
            AppConfig.getPostDetailCssOverride(),
            owningSpaceTag.theme.linkColor.get(context),
            postText
        )
    }

    fun getArticleSimpleText(): String
    {
        return StringUtil.minifySpaces(post.simpleText)
    }

    override val canCurrentUserEdit: Boolean
        get() = isHostOrModeratorOrCreator

    override val reactingEnabled: Boolean
        get() = post.reactionsEnabled

    /**
     * A file attachment does not count as a heading visual.
     */
    fun getHasHeadingVisual(): Boolean {
        return postAttachment !is EmptyAttachment && postAttachment !is FileAttachment
    }

    /**
     * Width is the screen width and height is the header dimension, with the image cropped to fit.
     */
    fun getHeaderImageUrl(context: Context): String
    {
        return ImgUtil.generateImagePath(
            post.mainImageUrl,
            Config.getScreenWidth(context),
            context.resolveDimen(HEADER_IMAGE_HEIGHT_RES),
            ImageScale.CROP
        )
    }

    /**
     * Attribution and tags are hidden for space and event pages and shown for any other post type.
     */
    val shouldShowAttribution: Boolean
        get() = post.type != "space_page"
            && post.type != "event_page"
    val shouldShowTags: Boolean
        get() = post.type != "space_page"
            && post.type != "event_page"

    companion object
    {
        private const val HEADER_IMAGE_HEIGHT_RES = R.dimen.post_detail_header_image_height

        // Use this rather than the constructor so that course items get the CourseItemCard
        // subtype.
        fun create(feedData: FeedData): ArticleCard
        {
            val card =
                if (PostPromptType.isCourseItem(feedData.post.promptType))
                    CourseItemCard(feedData)
                else ArticleCard(feedData)
            return card
        }
    }
}
