/*
 * Fills an article card's view holder from a Post. It first sets up the shared bottom section and
 * click handling, then the title, author name and avatar, and finally a layout that depends on
 * whether the post has a main image. With an image, the image is loaded at a fixed size with blur
 * fill, the description is hidden, and the title is limited to three lines. Without one, the image
 * is hidden, the title allows four lines, and an HTML-stripped description is shown below it. Both
 * branches set the visibility, line limit, layout params and colours they touch, so a holder
 * reused from the other branch is overwritten.
 */
package com.syrino.android.features.carousel.populators

import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardArticlePopulator(
    adapter : DiscoveryCardAdapter,
    fragment : MBFragment?,
    holder : DiscoveryCardAdapter.ArticleViewHolder) :
    DiscoveryCardBasePopulator<DiscoveryCardAdapter.ArticleViewHolder>(adapter, fragment, holder)
{
    fun populate(post : Post)
    {
        val context = mHolder.itemView.context

        populateBottom(post)
        // The card layout and title text view are passed to the base class's click handling for
        // this post.
        setClickHandler(post, mHolder.articleLayout, mHolder.articleTextView)

        mHolder.articleLayout.paintBackgroundStroke(
            2131166313,
            2131099697)

        // The title may contain HTML entities, so it is unescaped before display.
        mHolder.articleTextView.text = HtmlUtil.unescapeHtml(post.postData.title)
        mHolder.articleNameTextView.text = post.postData.creator.fullName
        mHolder.articleAvatarImageView.load(post.postData.creator.avatarUrl)
        mHolder.articleAvatarImageView.isBorderEnabled = true

        // The border stays enabled in both cases. A visible width is used only when the current
        // user follows the creator, and width 0 hides the border otherwise.
        if (User.current().hasFollowedMember(post.postData.creator))
            mHolder.articleAvatarImageView.borderWidth = context.resolveDimen(2131166424)
        else
            mHolder.articleAvatarImageView.borderWidth = 0

        // An empty main image URL selects the text-only layout in the else branch.
        if (post.postData.mainImageUrl.isNotEmpty())
        {
            mHolder.articleImageView.visible()
            // The image path is requested at the size of two dimension resources, using FILL
            // scaling with BLUR fill mode.
            mHolder.articleImageView.load(
                ImgUtil.generateImagePath(
                    post.postData.mainImageUrl,
                    context.resolveDimen(2131165418),
                    context.resolveDimen(2131165415),
                    ImageScale.FILL,
                    ImageFillMode.BLUR))

            mHolder.articleImageView.mutateBackground(true)
            mHolder.articleImageView.setCornerRadius(
                context.resolveDimen(2131166871).toFloat(),
                context.resolveDimen(2131166871).toFloat(),
                0.0f,
                0.0f)

            mHolder.articleNameTextView.setTextColorRes(2131100738)

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)

            layoutParams.setMargins(
                context.resolveDimen(2131166211),
                context.resolveDimen(2131166759),
                context.resolveDimen(2131166211),
                0)
            // The title is placed below the image view, with the top margin taken from the
            // inter-item margin resource.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.article_image_view)

            mHolder.articleDescriptionTextView.gone()

            mHolder.articleTextView.setMaxLines(3)
            mHolder.articleTextView.layoutParams = layoutParams

            mHolder.articleAvatarImageView.borderColor = mHolder.itemView.resolveColor(2131099697)
        }
        else
        {
            mHolder.articleImageView.gone()
            mHolder.articleNameTextView.setTextColorRes(2131100738)

            // This is a var because it is reassigned for the description's params further down.
            // The title keeps the instance assigned to it here.
            var layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)

            // The top margin comes from a different dimension resource than in the image branch.
            layoutParams.setMargins(
                context.resolveDimen(2131166211),
                context.resolveDimen(2131166266),
                context.resolveDimen(2131166211),
                0)
            layoutParams.addRule(RelativeLayout.BELOW, R.id.article_image_view)

            mHolder.articleTextView.maxLines = 4
            mHolder.articleTextView.layoutParams = layoutParams

            mHolder.articleDescriptionTextView.visible()

            // Description uses simpleText with HTML removed, not just unescaped.
            mHolder.articleDescriptionTextView.text = HtmlUtil.stripHtml(post.postData.simpleText)

            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)

            layoutParams.setMargins(
                context.resolveDimen(2131166211),
                context.resolveDimen(2131166424),
                context.resolveDimen(2131166211),
                0)
            // The description is anchored below the title view, so it moves with however many
            // lines the title takes.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.article_text_view)

            mHolder.articleDescriptionTextView.layoutParams = layoutParams

            mHolder.articleAvatarImageView.borderColor = mHolder.itemView.resolveColor(2131099697)
        }
    }

    companion object
}
