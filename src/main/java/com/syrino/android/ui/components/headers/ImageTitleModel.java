/*
 * Holds the display data for a header component: an image, an optional avatar, a title, a context
 * line, a badge and a play icon. Each setter returns the same instance, so a caller can build the
 * model in one chained expression. The has checks tell callers which parts are present. URLs and
 * text count only when not blank, and the badge counts only when it is non-null. Image height
 * defaults to a dimension resource until a setter replaces it with a raw dimension value.
 */
package com.syrino.android.ui.components.headers;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.models.dimensions.MNDimen;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.constants.AspectRatio;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.presenters.utils.MathUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class ImageTitleModel extends BaseComponentModel<ImageTitleModel>
{
    public String avatarUrl;
    public String imageUrl;
    public boolean playIcon = false;
    /**
     * Title and context start as MNString.EMPTY rather than null, so hasTitle and hasContext can
     * call isNotBlank without a null check.
     */
    public @NonNull MNString title = MNString.EMPTY;
    public @NonNull MNString context = MNString.EMPTY;
    public @NonNull MNDimen imageHeight = MNDimen.fromDimensionRes(R.dimen.mn_new_embed_height);
    public  BadgeModel badge;

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public BadgeModel getBadge()
    {
        return badge;
    }

    public @NonNull MNString getContext()
    {
        return context;
    }

    public MNDimen getImageHeight()
    {
        return imageHeight;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public @NonNull MNString getTitle()
    {
        return title;
    }

    /**
     * StringUtils.isNotBlank is false for null, an empty string or whitespace such as "  ", so any
     * of these counts as no avatar.
     */
    public boolean hasAvatarUrl()
    {
        return StringUtils.isNotBlank(avatarUrl);
    }

    public boolean hasBadge()
    {
        return badge != null;
    }

    public boolean hasContext()
    {
        return context.isNotBlank();
    }

    public boolean hasImageUrl()
    {
        return StringUtils.isNotBlank(imageUrl);
    }

    public boolean hasPlayIcon() { return playIcon; }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public ImageTitleModel setAvatarUrl(String avatarUrl)
    {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public ImageTitleModel setBadge(BadgeModel badge)
    {
        this.badge = badge;
        return this;
    }

    public ImageTitleModel setContext(@NonNull MNString context)
    {
        this.context = context;
        return this;
    }

    /**
     * This overload wraps a plain string through MNString.fromString, while the other keeps the
     * given MNString as is.
     */
    public ImageTitleModel setContext(@Nullable String context)
    {
        this.context = MNString.fromString(context);
        return this;
    }

    public ImageTitleModel setImageHeight(@Dimension int imageHeight)
    {
        this.imageHeight = MNDimen.fromDimension(imageHeight);
        return this;
    }

    /**
     * Computes the height from the given width and the ratio through MathUtil, then stores it
     * through setImageHeight, which replaces the default resource height.
     */
    public ImageTitleModel setImageHeightWithRatio(AspectRatio ratio, @Dimension int width)
    {
        return setImageHeight(MathUtil.getHeightFromAspectRatio(width, ratio.getRatio()));
    }

    public ImageTitleModel setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
        return this;
    }

    public ImageTitleModel setTitle(@Nullable String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public ImageTitleModel showPlayIcon(boolean showPlayIcon)
    {
        this.playIcon = showPlayIcon;
        return this;
    }
}
