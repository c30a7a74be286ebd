/*
 * Shows the prompts of one AdvertisementCard as RecyclerView items. With several prompts, each
 * position maps to its own prompt and gets a carousel-page width and margins. With one prompt, a
 * single item shows the first prompt at full width. onBindViewHolder paints the prompt's colours,
 * picks a header image or colour with an optional medal, sets title and body margins, then shows
 * either a plus-style call-to-action button or a text call-to-action, wiring dismiss and
 * call-to-action clicks to listeners that receive this adapter and the prompt. The ViewHolder
 * caches its views and the body's inflated top margin so each bind can restore it.
 */
package com.syrino.android.features.carousel.adapters;

import app.detail.AddIntroClickListener;

import discovery.DialogClickListener;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import org.apache.commons.lang3.StringUtils;

public class AdvertisementCardAdapter extends RecyclerView.Adapter<AdvertisementCardAdapter.ViewHolder>
{
    /**
     * Replaced by updateModels without any notify call, so the RecyclerView only reflects a new
     * card after the caller notifies it.
     */
    public AdvertisementCard advertisementCard;

    public AdvertisementCardAdapter(AdvertisementCard advertisementCard)
    {
        updateModels(advertisementCard);
    }

    /**
     * Follows the same rule as getItemCount: with one prompt, every position resolves to the first
     * prompt.
     */
    public PromptData getItem(int position)
    {
        if (this.advertisementCard.hasMultiplePrompts())
        {
            return advertisementCard.getPromptAt(position);
        }

        return advertisementCard.getFirstPrompt();
    }

    @Override
    public int getItemCount()
    {
        return this.advertisementCard.hasMultiplePrompts() ?
               this.advertisementCard.getPromptSetSize() : 1;
    }

    /**
     * Only swaps the reference; items already bound keep showing the old card until they are
     * rebound.
     */
    public void updateModels(AdvertisementCard advertisementCard)
    {
        this.advertisementCard = advertisementCard;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The fragment is read from the navigator at bind time and handed only to the dismiss
        // listener.
        MBFragment fragment = FragmentNavigator.getCurrentFragment();
        Context context = holder.itemView.getContext();
        PromptData promptData;
        // These hold dimension resource ids, not pixels, so they are either resolved through
        // ContextKt.resolveDimen or passed to alterMarginsRes, which takes ids.
        int smallMargin = R.dimen.space_xxs;
        int largeMargin = R.dimen.space_m;

        if (this.advertisementCard.hasMultiplePrompts())
        {
            promptData = this.advertisementCard.getPromptAt(position);
            // The first page gets the large left margin and the last page the large right margin,
            // so the outer edges of the set line up with the large side spacing; inner edges use
            // badge_end_margin on the left and the small margin on the right.
            int containerLeftMargin = position == 0 ? largeMargin : R.dimen.badge_end_margin;
            int containerRightMargin = position == (this.advertisementCard.getPromptSetSize() - 1) ?
                                       largeMargin : smallMargin;
            // Base page width is the screen width minus one resolved large margin; for example, if
            // space_m resolved to 48 px on a 1080 px screen, the base would be 1032 px.
            int containerWidth = Config.getScreenWidthDeprecated() - ContextKt.resolveDimen(context, largeMargin);

            // The last page widens by badge_end_margin, the first page of a multi-page set keeps
            // the base width, and middle pages shrink by space_xs, e.g. 1032 − xs in the example
            // above.
            if (position == 0 || (position == (this.advertisementCard.getPromptSetSize() - 1)))
            {
                if (position == (this.advertisementCard.getPromptSetSize() - 1))
                {
                    containerWidth += ContextKt.resolveDimen(context, R.dimen.badge_end_margin);
                }
                else if (this.advertisementCard.getPromptSetSize() == 1)
                {
                    containerWidth += ContextKt.resolveDimen(context, largeMargin);
                }
            }
            else
            {
                containerWidth -= ContextKt.resolveDimen(context, R.dimen.space_xs);
            }

            // Only the frame width is set here; the height argument is passed as null.
            ViewHelper.alterViewDimensions(holder.cardFrame, containerWidth, null);
            ViewHelper.alterMarginsRes(holder.cardContainer,
                       containerLeftMargin,
                       containerRightMargin,
                       smallMargin,
                       smallMargin);
        }
        else
        {
            // Single-prompt path: the frame fills the parent width and the container gets large
            // margins on both sides, matching the outer edges of the multi-page layout.
            promptData = this.advertisementCard.getFirstPrompt();

            ViewHelper.alterViewDimensions(holder.cardFrame, LinearLayout.LayoutParams.MATCH_PARENT, null);
            ViewHelper.alterMarginsRes(holder.cardContainer,
                                       largeMargin, largeMargin, smallMargin, smallMargin);
        }

        MNColor backgroundColor = promptData.getBackgroundColor();
        // The same background colour is reused for the medal layout below, so the medal's backing
        // blends with the card.
        ColorPainter.paintBackground(holder.cardContainer, backgroundColor);

        MNColor titleColor = promptData.getTitleColor();
        ColorPainter.paintColor(holder.dismissButton, titleColor);
        // The dismiss listener gets the adapter, the current fragment, the prompt and the holder,
        // so it can act on this item.
        holder.dismissButton.setOnClickListener(new DialogClickListener(this, fragment, promptData, holder, 0));

        // Starts as the resolved large margin and becomes ad_medal_top_margin when a medal shows;
        // the result later offsets either the title or the body.
        int topMargin = ContextKt.resolveDimen(context, largeMargin);
        // A header shows when either an image URL or a header colour exists, and the image wins
        // when both are present.
        if (promptData.hasHeaderImage() || promptData.hasHeaderColor())
        {
            ViewHelper.showViews(holder.headerImageView);
            if (promptData.hasHeaderImage())
            {
                holder.headerImageView.load(promptData.headerImageURL);
            }
            else
            {
                holder.headerImageView.setImageDrawable(new ColorDrawable(promptData.getHeaderColor().get(holder)));
            }
            // Only the two top corners are rounded, using elevation_small_raise; the bottom
            // corners stay square where the header meets the card body.
            holder.headerImageView.mutateBackground(true);
            holder.headerImageView.setCornerRadius(ContextKt.resolveDimen(context, R.dimen.elevation_small_raise),
                                                   ContextKt.resolveDimen(context, R.dimen.elevation_small_raise),
                                                   0,
                                                   0);

            // A medal is only considered when a header is shown; without a header, the medal
            // layout is removed along with it.
            if (StringUtils.isNotBlank(promptData.medalImageURL))
            {
                topMargin = ContextKt.resolveDimen(context, R.dimen.ad_medal_top_margin);

                ViewHelper.showViews(holder.medalLayout);
                ColorPainter.paintBackground(holder.medalLayout, backgroundColor);
                holder.medalImageView.load(promptData.medalImageURL);
            }
            else
            {
                ViewHelper.removeViews(holder.medalLayout);
            }

        }
        else
        {
            ViewHelper.removeViews(holder.headerImageView, holder.medalLayout);
        }

        // With a title, the title takes topMargin and the body goes back to its inflated margin,
        // undoing any larger margin left by an earlier titleless bind of a recycled holder;
        // without a title, the body alone is pushed down by topMargin plus extra_tiny_circle_size.
        if (StringUtils.isNotBlank(promptData.getTitle()))
        {
            ViewHelper.alterMargins(holder.titleTextView, null, null, topMargin, null);
            ViewHelper.alterMargins(holder.bodyTextView, null, null, holder.bodyTopMargin, null);
        }
        else
        {
            ViewHelper.alterMargins(holder.bodyTextView, null, null, (topMargin + ContextKt.resolveDimen(context, R.dimen.extra_tiny_circle_size)), null);
        }

        holder.titleTextView.setTextAndHideIfEmpty(promptData.getTitle());
        holder.titleTextView.setTextColor(promptData.getTitleColor().get(holder));

        holder.bodyTextView.setTextAndHideIfEmpty(promptData.text);
        holder.bodyTextView.setTextColor(promptData.getTextColor().get(holder));

        // One listener instance serves whichever call-to-action variant is shown; the prompt is
        // also stored as a tag on the plus button or the call-to-action text view.
        View.OnClickListener addIntroOnClickListener = new AddIntroClickListener(this, promptData, 2);
        // Both variants are removed first so a recycled holder ends up showing only the one picked
        // below.
        ViewHelper.removeViews(holder.callToActionLayout, holder.plusButtonLayout);

        // callToActionStyle must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (promptData.callToActionStyle)
        {
            case "squared_plus":
            case "circled_plus":
            case "plus":
                ViewHelper.showViews(holder.plusButtonLayout);

                Point dimen;
                switch (promptData.callToActionStyle)
                {
                    // Squared uses ad_cta_squared_width by ad_cta_circled_size, circled uses
                    // ad_cta_circled_size on both sides, and plain plus uses ad_cta_size on both
                    // sides.
                    case "squared_plus":
                        dimen = new Point(ContextKt.resolveDimen(context, R.dimen.ad_cta_squared_width),
                                          ContextKt.resolveDimen(context, R.dimen.ad_cta_circled_size));
                        break;
                    case "circled_plus":
                        dimen = new Point(ContextKt.resolveDimen(context, R.dimen.ad_cta_circled_size),
                                          ContextKt.resolveDimen(context, R.dimen.ad_cta_circled_size));
                        break;
                    default:
                        dimen = new Point(ContextKt.resolveDimen(context, R.dimen.ad_cta_size),
                                          ContextKt.resolveDimen(context, R.dimen.ad_cta_size));
                }

                ViewHelper.alterViewDimensions(holder.plusButtonLayout, dimen.x, dimen.y);

                Drawable drawable;
                switch (promptData.callToActionStyle)
                {
                    case "squared_plus":
                        drawable = ViewKt.resolveDrawable(holder.itemView, R.drawable.bg_cta_squared_plus);
                        break;
                    case "circled_plus":
                        drawable = ViewKt.resolveDrawable(holder.itemView, R.drawable.bg_cta_circled_plus);
                        break;
                    default:
                        // Plain plus sets a null background, clearing any squared or circled
                        // background left from a previous bind.
                        drawable = null;
                }
                holder.plusButtonLayout.setBackground(drawable);

                holder.plusButton.setImageResource(R.drawable.ic_cta_plus);
                // The tint for the plus icon is chosen by MNColorKt.ifDarkLight between
                // surface_white and semantic_fallback.
                ColorPainter.paint(holder.plusButton, MNColorKt.ifDarkLight(R.color.surface_white, R.color.semantic_fallback));
                holder.plusButton.setTag(promptData);
                holder.plusButton.setOnClickListener(addIntroOnClickListener);

                break;
            default:
                // Every other style, unknown values included, falls through to the text
                // call-to-action, which is only shown when its text is not blank.
                if (StringUtils.isBlank(promptData.callToActionText))
                {
                    ViewHelper.removeViews(holder.callToActionLayout);
                    break;
                }

                ViewHelper.showViews(holder.callToActionLayout);
                // The existing background drawable of the layout is recoloured in place, not
                // replaced.
                ColorPainter.paintColor(holder.callToActionLayout.getBackground(), promptData.getCallToActionColor().get(holder));

                // The icon only shows for prompts matching the external_text style and takes the
                // call-to-action text colour.
                if (promptData.isAnyCTAStyle("external_text"))
                {
                    ViewHelper.showViews(holder.callToActionIcon);
                    ColorPainter.paintColor(holder.callToActionIcon, promptData.getCallToActionTextColor().get(holder));
                }
                else
                {
                    ViewHelper.removeViews(holder.callToActionIcon);
                }

                String callToActionText = promptData.callToActionText;
                CustomTextView callToActionTextView = holder.callToActionTextView;
                callToActionTextView.setText(callToActionText);
                callToActionTextView.setTextColor(promptData.getCallToActionTextColor().get(holder));
                callToActionTextView.setTag(promptData);

                // The click target is the whole layout, while the prompt tag sits on the text
                // view.
                holder.callToActionLayout.setOnClickListener(addIntroOnClickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because the RecyclerView attaches item views itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_advertisement_card, parent, false);

        return new AdvertisementCardAdapter.ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final FrameLayout cardFrame;
        public final RelativeLayout cardContainer;
        public final AsyncRoundedImageView headerImageView;
        public final FrameLayout medalLayout;
        public final AsyncCircularImageView medalImageView;
        public final ImageView dismissButton;
        public final CustomTextView titleTextView;
        public final CustomTextView bodyTextView;

        public final LinearLayout callToActionLayout;
        public final CustomTextView callToActionTextView;
        public final IconView callToActionIcon;

        public final FrameLayout plusButtonLayout;
        public final ImageView plusButton;

        private final int bodyTopMargin;

        public ViewHolder(View itemView)
        {
            super(itemView);

            this.cardFrame = itemView.findViewById(R.id.layout_card_frame);
            this.cardContainer = itemView.findViewById(R.id.layout_card_container);
            this.headerImageView = itemView.findViewById(R.id.iv_discovery_card_header);
            this.medalLayout = itemView.findViewById(R.id.layout_widget_discovery_card_medal);
            this.medalImageView = itemView.findViewById(R.id.img_widget_discovery_card_medal);
            this.dismissButton = itemView.findViewById(R.id.btn_advertisement_card_dismiss);
            this.titleTextView = itemView.findViewById(R.id.tv_discovery_card_title);
            this.bodyTextView = itemView.findViewById(R.id.tv_discovery_card_body);
            // Captures the top margin from the inflated layout before any bind changes it, so
            // onBindViewHolder can restore it; this cast requires the body's layout params to be
            // MarginLayoutParams.
            this.bodyTopMargin = ((ViewGroup.MarginLayoutParams) this.bodyTextView.getLayoutParams()).topMargin;

            this.callToActionLayout = itemView.findViewById(R.id.layout_discovery_card_cta_widget);
            this.callToActionTextView = itemView.findViewById(R.id.tv_discovery_card_call_to_action);
            this.callToActionIcon = itemView.findViewById(R.id.iv_discovery_card_cta);

            this.plusButtonLayout = itemView.findViewById(R.id.layout_option_action_plus);
            this.plusButton = itemView.findViewById(R.id.iv_option_action_plus_sign);
        }
    }
}
