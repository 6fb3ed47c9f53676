/*
 * Renders the prompts of one AdvertisementCard as cards in a RecyclerView. It shows either one
 * full-width card or, when the card has multiple prompts, one card per prompt, sized and spaced by
 * its place in the row. The adapter keeps the card in a single public field that updateModels
 * replaces. getItemCount, getItem and onBindViewHolder all branch on hasMultiplePrompts the same
 * way, so in single mode every position maps to the first prompt. Binding fills the background,
 * header, optional medal, title, body and one of two call-to-action forms, each wired to open the
 * prompt's funnel through the current fragment.
 */
package com.syrino.android.features.carousel.adapters;

import static com.syrino.android.extensions.ColorPainter.paint;
import static com.syrino.android.extensions.ColorPainter.paintBackground;
import static com.syrino.android.extensions.ColorPainter.paintColor;
import static com.syrino.android.extensions.ContextKt.resolveDimen;
import static com.syrino.android.extensions.ViewKt.alterViewDimensions;
import static com.syrino.android.extensions.ViewKt.gone;
import static com.syrino.android.extensions.ViewKt.hideViews;
import static com.syrino.android.extensions.ViewKt.resolveDrawable;
import static com.syrino.android.extensions.ViewKt.setMargins;
import static com.syrino.android.extensions.ViewKt.setMarginsRes;
import static com.syrino.android.extensions.ViewKt.visible;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.AsyncShapeableImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import org.apache.commons.lang3.StringUtils;

public class AdvertisementCardAdapter extends RecyclerView.Adapter<AdvertisementCardAdapter.ViewHolder>
{
    /**
     * Public and replaced by updateModels without any notify call, so whoever swaps it must notify
     * the RecyclerView for the counts and bound views to follow.
     */
    public AdvertisementCard advertisementCard;

    /**
     * Looks up each child view once per inflated item_advertisement_card layout, so rebinding a
     * recycled holder needs no further findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final FrameLayout cardContainer;
        public final RelativeLayout promptLayout;
        public final AsyncRoundedImageView headerImageView;
        public final FrameLayout medalLayout;
        public final AsyncShapeableImageView medalImageView;
        public final ImageView titleImageView;
        public final CustomTextView titleTextView;
        public final CustomTextView bodyTextView;
        public final LinearLayout ctaLayout;
        public final CustomTextView ctaTextView;
        public final IconView ctaIconView;
        public final FrameLayout plusLayout;
        public final ImageView plusImageView;

        public ViewHolder(View view)
        {
            super(view);

            cardContainer = view.findViewById(R.id.fl_prompt_container);
            promptLayout = view.findViewById(R.id.prompt_layout);
            headerImageView = view.findViewById(R.id.prompt_header_image);
            medalLayout = view.findViewById(R.id.fl_prompt_medal_image);
            medalImageView = view.findViewById(R.id.prompt_medal_asimage);
            titleImageView = view.findViewById(R.id.prompt_title_image);
            titleTextView = view.findViewById(R.id.prompt_title_tv);
            bodyTextView = view.findViewById(R.id.prompt_text_tv);
            ctaLayout = view.findViewById(R.id.ll_prompt_ctb);
            ctaTextView = view.findViewById(R.id.ll_prompt_ctb_tv);
            ctaIconView = view.findViewById(R.id.ll_prompt_ctb_icon);
            plusLayout = view.findViewById(R.id.fl_requirements_plus);
            plusImageView = view.findViewById(R.id.requirements_plus);
        }
    }

    /**
     * The card must be non-null, because getItemCount and binding call methods on it without a
     * null check.
     */
    public AdvertisementCardAdapter(AdvertisementCard advertisementCard)
    {
        updateModels(advertisementCard);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(R.layout.item_advertisement_card, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Picks the prompt the same way onBindViewHolder does: the prompt at position when there are
     * several, otherwise the first prompt whatever position is asked for.
     */
    public PromptData getItem(int position)
    {
        PromptData prompt;
        if (advertisementCard.hasMultiplePrompts()) {
            prompt = advertisementCard.getPromptAt(position);
        } else {
            prompt = advertisementCard.getFirstPrompt();
        }
        return prompt;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The fragment is read once at bind time and captured by the click listeners below, so a
        // tap opens the funnel through whichever fragment was current when this row was bound, not
        // when it is tapped.
        MBFragment fragment = FragmentNavigator.getCurrentFragment();
        View itemView = holder.itemView;
        ImageView titleImageView = holder.titleImageView;
        FrameLayout cardContainer = holder.cardContainer;
        CustomTextView ctaTextView = holder.ctaTextView;
        IconView ctaIconView = holder.ctaIconView;
        CustomTextView bodyTextView = holder.bodyTextView;
        CustomTextView titleTextView = holder.titleTextView;
        RelativeLayout promptLayout = holder.promptLayout;
        ImageView plusImageView = holder.plusImageView;
        View plusLayout = holder.plusLayout;
        FrameLayout medalLayout = holder.medalLayout;
        View ctaLayout = holder.ctaLayout;
        AsyncRoundedImageView headerImageView = holder.headerImageView;

        Context context = itemView.getContext();

        PromptData prompt;

        // Container width and margins depend on the card's place in the carousel
        if(advertisementCard.hasMultiplePrompts()){
            prompt = advertisementCard.getPromptAt(position);
            // The first card's left side and the last card's right side use the same resource that
            // the single-card branch uses for both sides, while inner sides use different
            // resources.
            int left = position == 0
                            ? 2131166266
                            : 2131166759;
            int right = position == advertisementCard.getPromptSetSize() - 1
                            ? 2131166266
                            : 2131166200;
            // Width starts as screen width minus one dimension and is then adjusted by position.
            // For example, with three prompts, position 0 keeps the base width, position 1 loses
            // the 2131166211 dimension and position 2 gains the 2131166759 one. A set of one takes
            // the last-card branch, because position 0 is also size minus one.
            int visibleWidth = Config.getScreenWidthDeprecated() - resolveDimen(context, 2131166266);

            if (position != 0 && position != advertisementCard.getPromptSetSize() - 1) {
                visibleWidth -= resolveDimen(context, 2131166211);
            } else if(position == advertisementCard.getPromptSetSize() - 1){
                visibleWidth += resolveDimen(context, 2131166759);
            } else if(advertisementCard.getPromptSetSize() == 1) {
                visibleWidth += resolveDimen(context, 2131166266);
            }
            // Width and margins are set on every bind because the holder may come from a card at a
            // different position.
            alterViewDimensions(cardContainer, visibleWidth, null);
            setMarginsRes(promptLayout, left, 2131166200, right, 2131166200);
        } else {
            // Single-prompt mode fills the parent width and uses one resource for both side
            // margins.
            prompt = advertisementCard.getFirstPrompt();
            alterViewDimensions(cardContainer, ViewGroup.LayoutParams.MATCH_PARENT, null);
            setMarginsRes(promptLayout, 2131166266, 2131166200, 2131166266, 2131166200);
        }


        // Set background
        MNColor backgroundColor = prompt.getBackgroundColor();
        // The background color is kept in a variable because the medal frame below is painted with
        // it too, so the medal sits on the card's own color.
        paintBackground(promptLayout, backgroundColor);
        paintColor(titleImageView, prompt.getTitleColor());
        // titleImageView is tinted with the title color and opens the same funnel as the
        // call-to-action.
        titleImageView.setOnClickListener(v -> ActionsKt.openFunnelForPrompt(fragment, prompt, holder));

        // Default top offset for the topmost text view; it is raised to the xxxl dimension below
        // when a medal is shown.
        int headerMarginTop = resolveDimen(context, 2131166266);

        // Header
        if(prompt.hasHeaderImage() || prompt.hasHeaderColor()){
            visible(headerImageView);

            // An image URL wins over a header color when both are present; the color alone is
            // drawn as a flat ColorDrawable.
            if(prompt.hasHeaderImage()){
                headerImageView.load(prompt.headerImageURL);
            } else {
                int headerColor = prompt.getHeaderColor().get(holder);
                headerImageView.setImageDrawable(new ColorDrawable(headerColor));
            }
            // Only the top two corners are rounded (xxl each), and the bottom ones stay square
            // where the header meets the card body.
            headerImageView.mutateBackground(true);
            headerImageView.setCornerRadius(resolveDimen(context, R.dimen.xxl),
                    resolveDimen(context, R.dimen.xxl),
                    0,
                    0);

            // A medal is only considered when there is a header; with no header, both header and
            // medal are hidden whatever medalImageURL holds.
            if(StringUtils.isNotBlank(prompt.medalImageURL)){
                headerMarginTop = resolveDimen(context, R.dimen.xxxl);
                visible(medalLayout);
                paintBackground(medalLayout, backgroundColor);
                holder.medalImageView.load(prompt.medalImageURL);
            } else {
                gone(medalLayout);
            }
        } else {
            hideViews(headerImageView, medalLayout);
        }

        // The header offset goes on the title when there is one. Otherwise it goes on the body
        // with an extra dimension added, so whichever text is topmost clears the header.
        if(StringUtils.isNotBlank(prompt.getTitle())){
            setMargins(titleTextView, null, headerMarginTop, null, null);
        } else {
            setMargins(bodyTextView, null, headerMarginTop + resolveDimen(context, 2131166871), null, null);
        }

        titleTextView.setTextAndHideIfEmpty(prompt.getTitle());
        titleTextView.setTextColor(prompt.getTitleColor().get(holder));

        bodyTextView.setTextAndHideIfEmpty(prompt.text);
        bodyTextView.setTextColor(prompt.getTextColor().get(holder));


        // One listener instance is shared by both call-to-action forms.
        View.OnClickListener launchFunnelListener = v -> ActionsKt.openFunnelForPrompt(fragment, prompt, holder);

        // Both CTA forms are hidden first so a recycled holder never keeps the form chosen for its
        // previous prompt; the switch then shows at most one.
        hideViews(ctaLayout, plusLayout);

        // callToActionStyle must be non-null, since a switch on a null String throws
        // NullPointerException. The three plus styles share one branch, and any other value,
        // unknown ones included, falls to the text form.
        switch (prompt.callToActionStyle) {
            case "plus":
            case "circled_plus":
            case "squared_plus":

                visible(plusLayout);

                Point dimens;
                // Sizes per style: circled_plus is a square of cta_button_height, squared_plus is
                // s wide by cta_button_height tall, and plain plus is a square of 2131166457.
                switch (prompt.callToActionStyle) {
                    case "circled_plus": {
                        dimens = new Point(resolveDimen(context, R.dimen.cta_button_height),
                                resolveDimen(context, R.dimen.cta_button_height));
                    }
                    break;
                    case "squared_plus": {
                        dimens = new Point(resolveDimen(context, R.dimen.s),
                                resolveDimen(context, R.dimen.cta_button_height));
                    }
                    break;
                    case "plus":
                    default: {
                        dimens = new Point(resolveDimen(context, 2131166457),
                                resolveDimen(context, 2131166457));
                    }
                    break;
                }

                alterViewDimensions(plusLayout, dimens.x, dimens.y);

                // Plain plus leaves bg null, which clears any circle or rounded background a
                // recycled holder kept from an earlier prompt.
                Drawable bg = null;
                switch (prompt.callToActionStyle) {
                    case "circled_plus": {
                        bg = resolveDrawable(holder.itemView, R.drawable.drawable_circle_title_color);
                    }
                    break;
                    case "squared_plus": {
                        bg = resolveDrawable(holder.itemView, R.drawable.drawable_roundrect_title_color);
                    }
                    break;
                }

                plusLayout.setBackground(bg);

                // In every plus style the icon is the white plus drawable painted white,
                // regardless of the prompt's colors.
                int plusSrc = R.drawable.ic_plus_white;
                plusImageView.setImageResource(plusSrc);

                int plusColor = R.color.white;
                paint(plusImageView, plusColor);

                // The prompt is stored as the view tag, alongside the listener, which captures it
                // directly.
                plusImageView.setTag(prompt);
                plusImageView.setOnClickListener(launchFunnelListener);
                break;
            case "external_text":
            case "text":
            default:
                // A blank call-to-action text hides the whole CTA, external_text included.
                if (StringUtils.isBlank(prompt.callToActionText)) {
                    gone(ctaLayout);
                } else {
                    visible(ctaLayout);

                    // The CTA layout's existing background drawable is tinted in place rather than
                    // replaced.
                    paintColor(ctaLayout.getBackground(), prompt.getCallToActionColor().get(holder));

                    // The arrow icon appears only for external_text and takes the same color as
                    // the CTA text.
                    if (prompt.isAnyCTAStyle("external_text")) {
                        visible(ctaIconView);
                        paintColor(ctaIconView, prompt.getCallToActionTextColor().get(holder));
                    } else {
                        gone(ctaIconView);
                    }

                    ctaTextView.setText(prompt.callToActionText);
                    ctaTextView.setTextColor(prompt.getCallToActionTextColor().get(holder));
                    ctaTextView.setTag(prompt);
                    ctaLayout.setOnClickListener(launchFunnelListener);
                }
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        // Matches getItem: one row in single mode, one per prompt otherwise.
        if (advertisementCard.hasMultiplePrompts()) {
            return advertisementCard.getPromptSetSize();
        } else {
            return 1;
        }
    }

    /**
     * Only stores the new card; no notify call is made here.
     */
    public void updateModels(AdvertisementCard advertisementCard)
    {
        this.advertisementCard = advertisementCard;
    }
}
