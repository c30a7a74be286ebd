/*
 * Shows a single course overview or course section: a title bar, an attribution row, the post
 * title, the article body as HTML and, for sections, a list of preview cards for the child posts.
 * create stores the card and auto-scroll flag in the arguments. onCreateView reads them back and
 * resolves the owning space. onSetupComponents then builds the component tree from models filled
 * by populateCard. Members first record a viewed progress mark and leave the rest to the handlers
 * passed there; everyone else goes straight to loadPosts. An update intent carrying the update
 * flag rebuilds the whole tree, and a completed video result reloads the posts.
 */
package com.syrino.android.features.course.screens;

import app.actions.CourseContentAction;
import app.actions.CourseContentConsumer;
import app.actions.CourseContentRunnable;
import actions.DismissAction;
import app.actions.DispatchConsumer;
import com.syrino.android.app.callbacks.MNConsumer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.constants.TextStyle;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.data.json.CourseContentTinyData;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.content.shared.AttributionComponent;
import com.syrino.android.features.content.shared.AttributionModel;
import com.syrino.android.features.detail.components.PostNavigationCardComponent;
import com.syrino.android.features.detail.components.PostNavigationCardModel;
import com.syrino.android.features.detail.components.PostPreviewCardComponent;
import com.syrino.android.features.detail.components.PostPreviewCardModel;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.ContainerModel;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.DividerModel;
import com.syrino.android.ui.components.HtmlComponent;
import com.syrino.android.ui.components.HtmlModel;
import com.syrino.android.ui.components.PlaceholderComponent;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.TextModel;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.fragments.component.FullComponentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class CourseContentFragment extends FullComponentFragment implements DisableSpaceContext
{
    public static final int DEFAULT_INDEX = 0;

    // Holds the post preview cards followed by a trailing space divider
    public final ArrayList postCards = new ArrayList<>();

    /**
     * Holds the attribution row, post title, HTML body and, for section cards, the divider and the
     * post list slot.
     */
    public ContainerComponent contentContainer;
    /**
     * Attached to the body only when the space reports membership, with memberPlaceholder as its
     * child.
     */
    public ContainerComponent memberContainer;
    /**
     * Restored from the arguments; create only ever stores an overview or a section card.
     */
    public CourseItemCard card;
    /**
     * Looked up from the card's owning space id in onCreateView, so it stays null until that runs.
     */
    public SolmeBex space;

    /**
     * Created only for section cards; loadPosts shows it when the section has children and hides
     * it when it has none.
     */
    public DividerComponent sectionDivider;
    public PlaceholderComponent memberPlaceholder;
    /**
     * Slot in contentContainer that loadPosts replaces with postCards; it exists only for section
     * cards.
     */
    public PlaceholderComponent postListPlaceholder;

    /**
     * Together with a section card, this schedules a delayed runnable 300 ms after setup.
     */
    public boolean autoScroll;
    public final TitleModel titleModel = TitleModel.createFor(this);

    /**
     * Not final, because populateCard replaces it with a member-based model when there is a single
     * attributed user.
     */
    public AttributionModel attributionModel = new AttributionModel();
    public final TextModel postTitleModel = new TextModel();
    public final HtmlModel htmlModel = new HtmlModel();
    public final PostNavigationCardModel postNavigationModel = new PostNavigationCardModel();
    public PostNavigationCardComponent postNavigationCard;

    /**
     * onFragmentResult ignores every result unless this key is non-blank and equal to the request
     * key.
     */
    public String videoResultKey;

    /**
     * Rejects any card that is neither an overview nor a section before building the arguments.
     * The flag is stored as a serializable Boolean and is read back with the same cast.
     */
    public static CourseContentFragment create(CourseItemCard card, boolean autoScroll)
    {
        if (!card.isCourseOverview() && !card.isCourseSection())
        {
            throw new IllegalArgumentException("Card type not supported by this fragment");
        }

        Bundle args = new Bundle();
        args.putSerializable("card", card);
        args.putSerializable("autoscroll", autoScroll);

        CourseContentFragment courseCardFragment = new CourseContentFragment();
        courseCardFragment.setArguments(args);

        return courseCardFragment;
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public void onMainFragmentResume()
    {
        // Refreshes the space on every resume, with no-op completion and error handlers.
        space.refresh(this,
                RxUtil.getEmptyAction(),
                RxUtil.getEmptyConsumer());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Restores what create stored. The space lookup below depends on card, so card has to be
        // restored first.
        if (getArguments() != null)
        {
            if (getArguments().containsKey("card"))
            {
                card = (CourseItemCard) getArguments().getSerializable("card");
            }

            if (getArguments().containsKey("autoscroll"))
            {
                autoScroll = (Boolean) getArguments().getSerializable("autoscroll");
            }
        }

        space = SolmeBex.get(card.getOwningSpaceId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSetupComponents()
    {
        // Runs first so that the models already hold the card's data when components are built
        // around them.
        populateCard();

        TitleComponent titleComponent = new TitleComponent(titleModel);
        // Dismiss sits on the left of the title bar and the dot menu on the right; the colour
        // style follows the dark or light theme.
        titleModel.setColorStyle(MNColorKt.ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT))
                .setPrimaryLeftAsDismiss(new DismissAction(0))
                .setPrimaryRightIcon(R.drawable.ic_dot_menu, new CourseContentConsumer(this, 3));
        titleComponent.attachToFragment(this);

        contentContainer = ContainerComponent.create()
                .withDefaultHorizontalMargins()
                .withBottomMarginRes(R.dimen.light_margin);

        addBodyComponent(contentContainer);
        // Margins are applied once the container has been added to the body; a 20dp spacer then
        // opens the content.
        contentContainer.applyMargins();
        contentContainer.addChild(DividerComponent.spaceDivider20dp());

        this.attributionModel.setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                .setOnClickHandler(new CourseContentConsumer(this, 4));
        AttributionComponent attributionComponent = new AttributionComponent(this.attributionModel);

        contentContainer.addChild(attributionComponent);

        TextComponent textComponent = new TextComponent(postTitleModel
                .setStyle(TextStyle.ARTICLE_TITLE));

        contentContainer.addChild(textComponent);

        HtmlComponent htmlComponent = new HtmlComponent(this.htmlModel)
                .setOpenVideoHandler(new CourseContentConsumer(this, 5));

        contentContainer.addChild(htmlComponent);

        // Only sections list child posts, so the divider and list slot exist only here, and
        // loadPosts reads them only for sections.
        if (card.isCourseSection())
        {
            sectionDivider = DividerComponent.lineDividerLightBg();
            contentContainer.addChild(sectionDivider);

            postListPlaceholder = new PlaceholderComponent();
            postListPlaceholder.setStyle(0);
            contentContainer.addChild(postListPlaceholder);
        }

        memberPlaceholder = new PlaceholderComponent().setStyle(5);
        memberContainer = ContainerComponent.create().setStyle(ContainerComponent.Style.BACKGROUND_COLOR)
                .withTopPaddingRes(R.dimen.base_margin)
                .withBottomPaddingRes(R.dimen.light_margin)
                .withLeftPaddingRes(R.dimen.extra_small_margin)
                .withRightPaddingRes(R.dimen.extra_small_margin);
        ((ContainerModel) memberContainer.getModel()).setLightColor(true);

        // Non-members never get the member container, although memberPlaceholder is still created.
        if (space.isMember())
        {
            this.addBodyComponent(memberContainer);
            memberContainer.addChild(memberPlaceholder);
        }

        withContainerBackgroundColorRes(MNColorKt.ifDarkLight(R.color.mn_background_light, R.color.mn_background));

        if (autoScroll && card.isCourseSection())
        {
            runWithDelay(new CourseContentRunnable(this, 1), 300L);
        }

        // Emptying the list forces loadPosts to rebuild into the new placeholder rather than
        // rebind components from an earlier tree. For example, with 3 children, an empty postCards
        // gives 4 != 0, so the rebuild branch runs.
        postCards.clear();

        // Members return here after asking for the viewed mark; the success lambda and the
        // consumer take over from there.
        if (space.isMember())
        {
            space.getCourseFeature().markProgress(this, card.getPostId(), "viewed",
                    progress -> new CourseContentAction(this, 1).run(),
                    new CourseContentConsumer(this, 6));
            return;
        }

        loadPosts();
    }

    @Override
    public void onUpdateFragmentView(@NonNull Intent intent)
    {
        super.onUpdateFragmentView(intent);
        // Without the flag only the parent handles the intent; with it, the body is torn down and
        // built again.
        boolean clearComponents = intent.getBooleanExtra("Key::update_view", false);
        if (!clearComponents)
        {
            return;
        }

        clearBodyComponents();
        onSetupComponents();
    }

    public final void populateCard()
    {
        this.attributionModel.setImageUrls(this.card.getAttributedUserAvatarUrls());
        // With more than one attributed user, the combined name with counts is shown; otherwise
        // the model is rebuilt from that single member and the space.
        if (this.card.getAttributedUserCount() > 1)
        {
            this.attributionModel.setTitleText(this.card.getPost().attributionDisplayNameWithCounts);
        }
        else
        {
            attributionModel = AttributionModel.createFromMember(this.card.getAttributedUser(), this.space);
        }
        this.attributionModel.markDirty();

        this.postTitleModel.setTextAsHtml(this.card.getPostTitle()).markDirty();

        // The share link serves as the base URL for the article HTML, with JavaScript enabled.
        this.htmlModel.setBaseUrl(this.card.getShareLink())
                .setJSEnabled(true)
                .setHtml(this.card.getArticleFullText(getContext())).markDirty();
    }

    public final void loadPosts()
    {
        // Refreshes the card, running the fragment's action with code 2 on completion and ignoring
        // errors.
        this.card.refresh(this,
                new CourseContentAction(this, 2),
                RxUtil.getEmptyConsumer());

        if (this.card.isCourseSection())
        {
            // Children are read from the space's course feature by this post's id.
            List<CourseContentTinyData> children = SolmeBex.get(this.space.getId()).getCourseFeature()
                    .getPostChildren(card.getPostId());
            // postCards holds one preview card per child plus a trailing spacer when non-empty, so
            // its size exceeds the child count by one. The check and the loop allow for that spacer.
            if (!children.isEmpty() && children.size() + 1 == this.postCards.size())
            {
                // Rebind path: with 3 children and 4 entries, indices 0 to 2 are rebound and the
                // spacer at index 3 stays as it is.
                for (int index = 0, size = children.size(); index < size; index++)
                {
                    PostPreviewCardComponent component = (PostPreviewCardComponent) this.postCards.get(index);
                    CourseContentTinyData child = children.get(index);
                    bindPostPreview(child, component);
                }
            }
            else
            {
                // Rebuild path, taken when there are no children or the count has changed.
                this.postCards.clear();

                if (children.size() > 0)
                {
                    ((DividerModel)this.sectionDivider.getModel()).toggleVisible();

                    for (CourseContentTinyData child : children)
                    {
                        PostPreviewCardComponent card = new PostPreviewCardComponent(new PostPreviewCardModel());
                        bindPostPreview(child, card);
                        this.postCards.add(card);
                    }

                    // Trailing spacer; it is added only when there is at least one child, which is
                    // why the check above expects one extra entry.
                    this.postCards.add(DividerComponent.spaceDivider40dp());
                }
                else
                {
                    ((DividerModel)this.sectionDivider.getModel()).toggleGone();
                }

                // Puts the whole list into the container in place of the placeholder.
                this.contentContainer.replaceChild(this.postListPlaceholder, this.postCards);
            }
        }


        // Only members fetch more posts for this post, through two consumer handlers.
        if (space.isMember())
        {
            NetworkPresenter.getMorePosts(this,
                    card.getPostId(),
                    new CourseContentConsumer(this, 0),
                    new CourseContentConsumer(this, 1));
        }
    }

    /**
     * Copies the child's title, text, image and video flag into the card's model. It then wires a
     * click dispatch carrying the child and picks a style from the space and child ids.
     */
    public final void bindPostPreview(CourseContentTinyData child, PostPreviewCardComponent postPreviewCard) {
        PostPreviewCardModel model = (PostPreviewCardModel)postPreviewCard.getModel();
        model.setPostTitle(child.getTitle())
                .setPostContent(child.getSimpleText())
                .setImageUrl(child.getMainImageUrl())
                .setHasPlayButton(child.isVideo());

        postPreviewCard.setOnClickListener((MNConsumer<PostPreviewCardComponent>) (MNConsumer) new DispatchConsumer(this, child, 1))
                .setStyle(PostPreviewCardComponent.determineStyleForCourse(this.space.getId(), child.getId()));

        // Rendered last, so it reflects the model values and style set above.
        postPreviewCard.renderAndPopulate();
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, Serializable result)
    {
        super.onFragmentResult(requestKey, result);

        //Result coming back from the video player
        if (StringUtils.isNotBlank(this.videoResultKey) && this.videoResultKey.equals(requestKey))
        {
            Timber.d("Video Player Result Received");

            // A non-null result for this key is cast to VideoStatus, and only a completed status
            // triggers a reload.
            if (result != null && ((VideoStatus) result).isComplete())
            {
                //Reload the content once the video has been completed
                loadPosts();
            }
        }
    }
}
