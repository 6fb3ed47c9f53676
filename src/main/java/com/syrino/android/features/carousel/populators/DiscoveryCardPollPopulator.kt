/*
 * Fills a poll card in the discovery carousel from a Post. The shared bottom section and click
 * handling come from the base populator. The poll block is then tinted with the button color and
 * on-button text color of the post's card context theme. The icon depends on the poll type, and
 * the creator's avatar gets a follow border only when the current user follows that creator.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardPollPopulator(
  adapter: DiscoveryCardAdapter,
  fragment: MBFragment,
  holder: DiscoveryCardAdapter.PollViewHolder
) : DiscoveryCardBasePopulator<DiscoveryCardAdapter.PollViewHolder>(adapter, fragment, holder) {

  fun populate(post: Post) {
    populateBottom(post)

    // The whole poll layout and the title text get the same click handler, so a tap on either one
    // is handled for this post; the array is spread into the vararg parameter.
    val v = arrayOf(mHolder.pollLayout, mHolder.pollTextView)

    setClickHandler(post, *v)

    val postCard = PostCard.create(post.postData)
    val context = postCard.contextTheme
    val networkButtonColor = context.buttonColor
    val networkTextColor = context.textOnButtonColor

    mHolder.pollLayout.paintBackground(networkButtonColor)

    // Any pollType other than "list" or "continuous", including an unexpected value, falls back to
    // the generic poll icon.
    mHolder.pollIconImageView.setImageResource(
      when (post.pollType) {
        "list" -> R.drawable.ic_checklist
        "continuous" -> R.drawable.ic_continuous_poll
        else -> R.drawable.ic_poll
      }
    )
    mHolder.pollIconImageView.paintColor(networkTextColor)
    mHolder.pollTextView.setTextAsHtml(post.postData.title)
    mHolder.pollTextView.setTextColor(networkTextColor)
    mHolder.pollNameTextView.text = post.postData.creator.fullName
    mHolder.pollNameTextView.setTextColor(networkTextColor)

    mHolder.pollAvatarImageView.apply {
      load(post.postData.creator.avatarUrl)
      isBorderEnabled = true
      // The width is assigned on every bind, and zero hides the border while it stays enabled, so
      // a reused holder does not keep the ring from an earlier followed creator.
      borderWidth =
        if (User.current().hasFollowedMember(post.postData.creator))
          resolveDimen(R.dimen.shape_member_bubble_avatar_follow_border_width)
        else
          0
      borderColor = resolveColor(R.color.devide_background_light)
    }
  }
}
