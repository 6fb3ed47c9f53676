/*
 * Renders a post preview card from a PostPreviewCardModel: an optional image with a play button,
 * an HTML title, optional content text, and a progress icon whose look depends on the card style.
 * onPopulateView fills the views with data, and onRenderLayout then applies colours and the style.
 * The style is stored by setStyle and is read only in onRenderLayout. The bound view fields are
 * filled in by the matching ViewBinding class before any of these methods can use them.
 */
package com.syrino.android.features.detail.components;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;
import com.syrino.android.ui.views.SpinnerView;

import timber.log.Timber;

public class PostPreviewCardComponent
        extends BaseComponent<PostPreviewCardComponent, PostPreviewCardModel>
{
    public static final int CONTENT_MAX_LINES = 3;

    @BindView(R.id.progress_icon)    IconView          mProgressIcon;
    @BindView(R.id.progress_spinner) SpinnerView       mSpinner;
    @BindView(R.id.picture_layout)   FrameLayout       mPictureLayout;
    @BindView(R.id.image)            AsyncRoundedImageView mImageView;
    @BindView(R.id.play_button)      ImageView         mPlayButton;
    @BindView(R.id.image_overlay)    View              mImageOverlay;
    @BindView(R.id.title)            CustomTextView    mTitleText;
    @BindView(R.id.content)          CustomTextView    mContentText;

    /**
     * The same model passed to the base constructor, kept with its concrete type so the populate
     * step can read the card's image, title and content.
     */
    public final PostPreviewCardModel cardModel;

    /**
     * Starts as UNLOCKED; it only changes what is drawn when onRenderLayout next runs.
     */
    public PostPreviewCardStyle cardStyle;

    public PostPreviewCardComponent(final PostPreviewCardModel componentModel)
    {
        super(componentModel);
        this.cardModel = componentModel;
        this.cardStyle = PostPreviewCardStyle.UNLOCKED;
    }

    /**
     * The locked check runs first, so content reported as both locked and completed gets LOCKED.
     * Content that is neither locked nor completed falls through to UNLOCKED with a debug log. The
     * space is looked up again for each check.
     */
    public static PostPreviewCardStyle determineStyleForCourse(long spaceId, long contentId)
    {
        if (SolmeBex.get(spaceId).getCourseFeature().isLocked(contentId)) {
            return PostPreviewCardStyle.LOCKED;
        }
        if (SolmeBex.get(spaceId).getCourseFeature().isCompleted(contentId)) {
            return PostPreviewCardStyle.COMPLETE;
        }

        Timber.d("Could not determine style due to ambiguous course progress");
        return PostPreviewCardStyle.UNLOCKED;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.component_post_preview_card;
    }

    @Override
    public void onInitializeLayout(final View root)
    { }

    @Override
    public void onPopulateView()
    {
        // The image, resizing and play-button steps run only when the model has an image URL;
        // otherwise the layout's own sizes are left in place.
        PostPreviewCardModel model = this.cardModel;

        // Set image
        if (model.hasImageUrl())
        {
            this.mImageView.load(model.getImageUrl());
            ViewGroup.LayoutParams pictureLayoutParams = mPictureLayout.getLayoutParams();
            // The root's height is set to the course card height alongside the picture size, so an
            // image card is sized as a whole, not just its picture area.
            ViewGroup.LayoutParams rootParams = getRootView().getLayoutParams();
            pictureLayoutParams.width = resolveDimen(R.dimen.course_card_image_width);
            pictureLayoutParams.height = resolveDimen(R.dimen.course_card_image_height);
            rootParams.height = resolveDimen(R.dimen.course_card_height);

            mPlayButton.setImageDrawable(resolveDrawable(
                    R.drawable.plain_play_button1
            ));
            mPlayButton.setLayoutParams(new FrameLayout.LayoutParams(
                    resolveDimen(R.dimen.media_play_icon_size),
                    resolveDimen(R.dimen.media_play_icon_size),
                    Gravity.BOTTOM | Gravity.START
            ));

            // The changed layout params are assigned back with setLayoutParams, so the views pick
            // up the new sizes.
            mPictureLayout.setLayoutParams(pictureLayoutParams);
            getRootView().setLayoutParams(rootParams);
            ViewKt.toggleViews(
                    model.hasPlayButton(),
                    mPlayButton,
                    mImageOverlay
            );
        }

        // Set title and content
        mTitleText.setTextAsHtml(model.getPostTitle());
        // The content view is hidden first and then shown only if the model has content, so a card
        // without content never keeps a visible content view.
        ViewKt.gone(mContentText);
        ViewKt.visible(
                mContentText,
                model.hasPostContent()
        );
        if (model.hasPostContent()) {
            mContentText.setText(model.getPostContent());
        }

        if (model.hasPostContent())
        {
            // Line fitting only matters when content is shown. It is deferred through the title
            // view rather than run inline, because a TextView's line count is only known after
            // layout.
            ViewKt.postSafely(
                    mTitleText,
                    new ContentMaxLinesUpdater(this)
            );
        }
    }

    @Override
    public void onRenderLayout()
    {
        // Colours, alpha and the colour filter are reset before the style switch. A card drawn
        // earlier as COMPLETE therefore loses its grey text and full-opacity reset when it is
        // rendered again with another style.
        mTitleText.setTextColorRes(R.color.tweet_upper_1);
        mContentText.setTextColorRes(R.color.tweet_lower_2);
        mImageView.setAlpha(1f);
        mImageView.setColorFilter(null);
        ColorPainter.paint(
                mProgressIcon,
                R.color.content_card_progress_icon
        );
        // LOCKED shows a lock icon, UNLOCKED hides the icon, and COMPLETE shows a check icon and
        // also dims the card.
        switch (this.cardStyle)
        {
            case LOCKED:
                ViewKt.visible(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.ic_feather_lock);
                ColorPainter.paintBackground(
                        mProgressIcon,
                        R.color.content_card_locked_progress_icon__bg
                );

                break;
            case UNLOCKED:
                ViewKt.gone(mProgressIcon);
                break;
            case COMPLETE:
                ViewKt.visible(mProgressIcon);
                mProgressIcon.setImageResource(R.drawable.ic_on_check);
                ColorPainter.paintBackground(
                        mProgressIcon,
                        R.color.content_card_complete_progress_icon__bg
                );

                // Only a completed card overrides the text colours set above, greying both the
                // title and the content.
                mTitleText.setTextColor(resolveColor(R.color.tweet_lower_2));
                mContentText.setTextColor(resolveColor(R.color.tweet_lower_2));

                // The image is shown at 60% opacity with zero saturation, so completed items look
                // faded.
                AnimationHelper.setAlpha(0.6f, mImageView);
                ColorPainter.setSaturations(0f, mImageView);
                break;
        }
    }

    @Override
    public void onShowSpinner(final Boolean show)
    {
        // The base handling runs first; the card's own spinner view is then shown or hidden to
        // match the flag.
        super.onShowSpinner(show);
        ViewKt.visible(
                mSpinner,
                show
        );
    }

    /**
     * Returns this so the style can be chained onto construction; call it before rendering for the
     * style to take effect.
     */
    public PostPreviewCardComponent setStyle(PostPreviewCardStyle cardStyle) {
        this.cardStyle = cardStyle;
        return this;
    }
}
