/*
 * Holds the data for a bar of avatars: an ordered list of items, a title, text and an icon for a
 * "more" control, and labels keyed by button state. Items come from addItem, which puts items with
 * an indicator first, or from syncFromMembersList, which clears the list and rebuilds it from
 * members. Setters return the model, so calls can be chained, and the has methods let a view skip
 * parts that were never set.
 */
package com.syrino.android.features.content.shared;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo.base.BaseComponentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LegacyAvatarBarModel extends BaseComponentModel<LegacyAvatarBarModel>
{
    /**
     * Key under which the default button label is stored; syncFromMembersList gives this state to
     * every member except the current user.
     */
    public  static final int DEFAULT_BUTTON_STATE = -1;

    public final ArrayList<Item>               items          = new ArrayList<>();
    /**
     * Unmapped states return null from getButtonText.
     */
    public final HashMap<Integer, MNString>    buttonTexts    = new HashMap<>();

    public MNString      title          = MNString.EMPTY;
    public MNString      moreButtonText = MNString.EMPTY;
    public boolean       showMoreIcon;
    /**
     * Null until setMoreIconResId is called, which is what hasMoreIcon tests.
     */
    public Integer       moreIconResId;
    /**
     * Holds a dimension resource id, not a pixel size; setFirstItemMarginDefault switches it to
     * space_xxl.
     */
    public int           firstItemMargin         = R.dimen.space_xxs;

    public static LegacyAvatarBarModel fromMembersList(List<MemberData> members)
    {
        return new LegacyAvatarBarModel().syncFromMembersList(members);
    }

    public static class Item
    {
        public String title;
        public String  avatarUrl;
        public boolean showIndicator;
        /**
         * Null means the item has no button.
         */
        public Integer buttonState;
        public Object  dataTag;

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        public int getButtonState()
        {
            // Unboxing throws NullPointerException when no state is set, so check hasButton first.
            return buttonState;
        }

        public Object getDataTag()
        {
            return dataTag;
        }

        public String getTitle()
        {
            return title;
        }

        public boolean hasAvatar()
        {
            // A null, empty or whitespace-only URL counts as no avatar.
            return StringUtils.isNotBlank(avatarUrl);
        }

        public boolean hasButton()
        {
            return buttonState != null;
        }

        public boolean hasDataTag()
        {
            return dataTag != null;
        }

        public boolean hasTitle()
        {
            return StringUtils.isNotBlank(title);
        }

        public Item setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Item setButtonState(Integer buttonState)
        {
            this.buttonState = buttonState;
            return this;
        }

        public Item setDataTag(Object dataTag)
        {
            this.dataTag = dataTag;
            return this;
        }

        public Item setShowIndicator(boolean showIndicator)
        {
            this.showIndicator = showIndicator;
            return this;
        }

        public Item setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public boolean showIndicator()
        {
            return showIndicator;
        }
    }

    public LegacyAvatarBarModel addItem(String title,
                                  String avatarUrl,
                                  boolean showIndicator,
                                  Object dataTag)
    {
        return addItem(title, avatarUrl, showIndicator, dataTag, null);
    }

    public LegacyAvatarBarModel addItem(String title,
                                  String avatarUrl,
                                  boolean showIndicator,
                                  Object dataTag,
                                  Integer buttonState)
    {
        Item item = new Item()
                .setTitle(title)
                .setAvatarUrl(avatarUrl)
                .setShowIndicator(showIndicator)
                .setDataTag(dataTag)
                .setButtonState(buttonState);

        // Items with an indicator are placed at the front
        if (showIndicator) {
            // Inserting at index 0 reverses the order of indicator items: adding A (indicator), B,
            // then C (indicator) gives C, A, B.
            items.add(0, item);
        } else {
            items.add(item);
        }

        return this;
    }

    public MNString getButtonText(int buttonState)
    {
        return buttonTexts.get(buttonState);
    }

    @DimenRes
    public int getFirstItemMargin()
    {
        return firstItemMargin;
    }

    public Item getItem(int position)
    {
        return items.get(position);
    }

    public int getItemCount()
    {
        return items.size();
    }

    public List<Item> getItems()
    {
        // A copy of the list is returned, so changes to it leave the model's order alone; the Item
        // objects themselves are shared.
        return new ArrayList<>(items);
    }

    public MNString getMoreButtonText()
    {
        return moreButtonText;
    }

    @DrawableRes
    public int getMoreIconResId()
    {
        // Unboxing throws NullPointerException if no icon was set; hasMoreIcon guards this.
        return moreIconResId;
    }

    public MNString getTitle()
    {
        return title;
    }

    public boolean hasButtonStates()
    {
        return !buttonTexts.isEmpty();
    }

    public boolean hasItems()
    {
        return !items.isEmpty();
    }

    public boolean hasMoreButtonText()
    {
        return moreButtonText.isNotBlank();
    }

    public boolean hasMoreIcon()
    {
        return moreIconResId != null;
    }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    public LegacyAvatarBarModel mapButtonText(int buttonState, String text)
    {
        // Mapping the same state again replaces its earlier label.
        buttonTexts.put(buttonState, MNString.fromString(text));
        return this;
    }

    public LegacyAvatarBarModel mapDefaultButtonText(String text)
    {
        return mapButtonText(DEFAULT_BUTTON_STATE, text);
    }

    public LegacyAvatarBarModel mapDefaultButtonText(@StringRes int textRes)
    {
        buttonTexts.put(DEFAULT_BUTTON_STATE, MNString.fromStringRes(textRes));
        return this;
    }

    public LegacyAvatarBarModel removeItem(int position)
    {
        // An out-of-range position throws IndexOutOfBoundsException.
        items.remove(position);
        return this;
    }

    public LegacyAvatarBarModel removeItem(Item item)
    {
        // Item does not override equals, so only this exact instance is removed; nothing happens
        // if it is absent.
        items.remove(item);
        return this;
    }

    public LegacyAvatarBarModel setFirstItemMarginDefault()
    {
        return setFirstItemMarginRes(R.dimen.space_xxl);
    }

    public LegacyAvatarBarModel setFirstItemMarginRes(@DimenRes int dimenRes)
    {
        this.firstItemMargin = dimenRes;
        return this;
    }

    public LegacyAvatarBarModel setMoreButtonText(String moreButtonText)
    {
        this.moreButtonText = MNString.fromString(moreButtonText);
        return this;
    }

    public LegacyAvatarBarModel setMoreIconChevron()
    {
        return setMoreIconResId(R.drawable.ic_chevron_forward);
    }

    public LegacyAvatarBarModel setMoreIconResId(@DrawableRes int moreIconResId)
    {
        this.moreIconResId = moreIconResId;
        return this;
    }

    public LegacyAvatarBarModel setShowMoreIcon(boolean showMoreIcon)
    {
        this.showMoreIcon = showMoreIcon;
        return this;
    }

    public LegacyAvatarBarModel setTitle(String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public LegacyAvatarBarModel setTitle(@StringRes int titleRes)
    {
        this.title = MNString.fromStringRes(titleRes);
        return this;
    }

    public boolean shouldShowMoreIcon()
    {
        // The icon is shown only when it has been set and the flag is on.
        return hasMoreIcon() && showMoreIcon;
    }

    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> members)
    {
        return syncFromMembersList(members, true);
    }

    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> members, boolean forList)
    {
        // Clearing first makes a repeated sync replace the items rather than append to them;
        // button labels and the other settings are kept.
        items.clear();
        for (MemberData member : members) {
            // Only members other than the current user get a button
            Integer buttonState = (User.current().getId() != member.id)
                    ? Integer.valueOf(DEFAULT_BUTTON_STATE)
                    : null;

            // forList chooses between first and last name joined by StringUtil.addNewlines and the
            // full name. A member with any clients gets an indicator and so moves to the front,
            // and the member object itself becomes the item's data tag.
            addItem(forList
                            ? StringUtil.addNewlines(member.firstName, member.lastName)
                            : member.getFullName(),
                    member.avatarUrl,
                    !member.clients.isEmpty(),
                    member,
                    buttonState
            );
        }

        return this;
    }
}
