/*
 * Binds a post card in the discovery carousel, choosing among an embedded link preview, a main
 * image, or text only. populate first restores every view property that the later branches change,
 * because holders are reused and leftover rules, margins, colors and filters would carry over. It
 * then applies the layout for the chosen case, binds the shared text and author avatar, and
 * finally loads the link or image content. The image case splits again: a cropped image sits
 * between the name and the text, or a full-height image lies under a scrim with light text.
 */
package com.syrino.android.features.carousel.populators

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.paintBackgroundStroke
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsHeightRes
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardPostPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: DiscoveryCardAdapter.PostViewHolder
) : DiscoveryCardBasePopulator<DiscoveryCardAdapter.PostViewHolder>(adapter, fragment, holder) {

  /**
   * These are resolved at bind time. The width and full height build the uncropped image path,
   * while the cropped height sizes both the cropped image view and its cropped image request.
   */
  @DimenRes val imageWidthRes = R.dimen.activity_discovery_card_post_image_width
  @DimenRes val imageHeightRes = R.dimen.activity_discovery_card_post_image_height
  @DimenRes val croppedImageHeightRes = R.dimen.activity_discovery_card_post_cropped_image_height

  fun populate(post: Post) {
    populateBottom(post)

    val v = arrayOf(mHolder.postLayout, mHolder.postTextView)

    setClickHandler(post, *v)

    // Reset if holder is being used
    mHolder.apply {
      // Everything a branch below may change is restored here first, so the branch code only has
      // to override these defaults; moving this block after the branches would undo their layout.
      postLinkLayout.gone()
      postMainImageView.gone()

      // Set colors
      postNameTextView.setTextColorRes(R.color.text_dark)

      postAvatarImageView.borderColor = itemView.resolveColor(R.color.devide_background_light)
      postTextView.setTextColorRes(R.color.text_dark)
      postTextView.maxLines = 5
      postTextView.setMarginsRes(
        R.dimen.space_m,
        R.dimen.space_xxxl,
        R.dimen.space_m,
        R.dimen.space_2xxl
      )
      // The cropped-image branch anchors the text to the parent bottom; this puts it back under
      // the name view for the other cases.
      postTextView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      postTextView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_name_text_view)
      postMainImageView.setMargins(0, 0, 0, 0)

      postMainImageView.clearColorFilter()
      postMainImageView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      postMainImageView.removeRelativeLayoutRule(RelativeLayout.BELOW)
      postMainImageView.removeRelativeLayoutRule(RelativeLayout.ABOVE)
      postMainImageView.maxHeight = 0
      postLayout.paintBackgroundStroke(
        R.dimen.mn_corner_radius_md,
        R.color.devide_background_light
      )
    }

    // Display
    if (post.hasEmbeddedLink()) {
      mHolder.apply {
        // Link posts show the preview block and shrink the text to one line with zero top and
        // bottom margins.
        postLinkLayout.visible()

        postTextView.maxLines = 1
        postTextView.setMargins(null, 0, null, 0)
      }
    } else if (post.hasMainImageUrl()) {
      mHolder.apply {
        postMainImageView.visible()

        var imageHeight = croppedImageHeightRes

        // Cropped images get a fixed height and are placed between the name and the text, or down
        // to the card bottom when there is no text.
        if (post.isMainImageCropped) {
          postMainImageView.setLayoutParamsHeightRes(imageHeight)

          val overlap = itemView.resolveDimen(R.dimen.space_2xl)
          val overlapSpace = if (!post.hasText()) {
            itemView.resolveDimen(R.dimen.space_l)
          } else {
            0
          }
          // Without text, the bottom margin is space_2xl plus space_l; with text, it is space_2xl
          // alone.
          val bottomMargin = overlap + overlapSpace

          postMainImageView.setMargins(
            itemView.resolveDimen(R.dimen.activity_discovery_card_space_s),
            itemView.resolveDimen(R.dimen.space_2xl),
            itemView.resolveDimen(R.dimen.activity_discovery_card_space_s),
            bottomMargin
          )

          postMainImageView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_name_text_view)
          if (post.hasText()) {
            // With text, the image is laid out above the view with id post_with_image_text_view;
            // without text, it extends to the parent bottom instead.
            postMainImageView.addRelativeLayoutRule(RelativeLayout.ABOVE, R.id.post_with_image_text_view)
          } else {
            postMainImageView.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
          }

          // adjust title
          postTextView.apply {
            // In the cropped layout the text wraps its content, is capped at three lines and is
            // anchored to the card bottom rather than below the name.
            maxLines = 3
            setMargins(null, 0)
            setLayoutParamsHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            removeRelativeLayoutRule(RelativeLayout.BELOW)
            addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
          }
        } else {
          // render full image
          postLayout.paintBackgroundStroke(
            R.dimen.mn_corner_radius_s,
            R.color.devide_background_light
          )
          // The full image fills the card height under a scrim color filter, and the text and name
          // switch to the light text color to sit over it.
          postMainImageView.setColorFilter(itemView.resolveColor(R.color.theme_v2_scrim_gradient_1))

          postMainImageView.setLayoutParamsHeight(ViewGroup.LayoutParams.MATCH_PARENT)
          postTextView.setTextColorRes(R.color.text_light)
          postNameTextView.setTextColorRes(R.color.text_light)
          postAvatarImageView.borderColor = itemView.resolveColor(R.color.devide_background_light)
        }

        postMainImageView.mutateBackground(true)
      }
    }

    mHolder.apply {
      // Visibility follows hasText, but the HTML is set either way. The truncation task is queued
      // with View.post, so it runs on the UI thread after the current work, not during this bind.
      postTextView.visible(post.hasText())
      postTextView.setTextAsHtml(post.text)
      postTextView.post(PostTextTruncationTask(post, this))
      postNameTextView.text = post.creatorName

      // Setup the author
      if (post.postData.creator.id == User.current().id) {
        postAvatarImageView.load(User.current().avatarUrl)
      } else {
        postAvatarImageView.load(post.creatorAvatarUrl)
      }

      postAvatarImageView.apply {
        isBorderEnabled = true
        // A zero width hides the follow ring for creators the user does not follow, and the width
        // is set on every bind.
        borderWidth =
          if (!post.isUserFollowingCreator)
            0
          else
            resolveDimen(R.dimen.shape_member_bubble_avatar_follow_border_width)
      }
    }

    when {
      // This uses the same precedence as the layout branch above: a post with both a link and a
      // main image is shown as a link, and a post with neither loads nothing here.
      post.hasEmbeddedLink() -> {
        val embeddedData = post.embeddedLink

        mHolder.apply {
          postLinkTextView.text = embeddedData.title
          postLinkImageView.load(embeddedData.imageUrl)
          postLinkImageView.mutateBackground(true)
          postLinkIconImageView.load(embeddedData.faviconUrl)
          postLinkSourceTextView.text = embeddedData.providerName

          postLinkLayout.paintBackgroundStroke(
            R.dimen.mn_corner_radius_md,
            R.color.devide_background_light
          )
        }
      }
      post.hasMainImageUrl() -> {
        //generate image path
        val width = mHolder.itemView.resolveDimen(imageWidthRes)
        val height = mHolder.itemView.resolveDimen(imageHeightRes)

        // Cropped images are requested at the card width and the cropped height with CROP scaling;
        // uncropped ones are requested at the full width and height with no scale argument.
        if (post.isMainImageCropped) {
          val cropImageHeight = mHolder.itemView.resolveDimen(croppedImageHeightRes)

          val imagePath = ImgUtil.generateImagePath(
            post.postData.mainImageUrl,
            width,
            cropImageHeight,
            ImageScale.CROP
          )
          mHolder.postMainImageView.load(imagePath)
        } else {
          mHolder.postMainImageView.load(
            ImgUtil.generateImagePath(post.postData.mainImageUrl, width, height)
          )
        }
      }
    }
  }
}
