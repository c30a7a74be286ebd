/*
 * Shows a popup screen where a user picks feed filters and one sort for a space, editing a
 * SpaceFeedFilter passed in through the arguments. Setup reads the space, optional secondary
 * space, filter and optional feed instance, builds the title bar and the floating clear-all badge,
 * then refreshes the space and only after that builds the two checkbox lists from the space's
 * filter and sort entries. Checkbox listeners write changes straight into feedFilter and set
 * filtersChanged; the title button then saves the filters, pushes the sort to the feed query and
 * navigates back.
 */
package com.syrino.android.features.feed.screens;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.NonOwnableSpace;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.constants.TitleColorStyle;
import com.syrino.android.extensions.MNColorKt;
import com.syrino.android.features.feed.data.FeedQueryEntryData;
import com.syrino.android.features.feed.models.Feed;
import com.syrino.android.features.feed.models.FeedInstance;
import com.syrino.android.features.feed.query.FeedQuery;
import com.syrino.android.features.feed.query.SpaceFeedFilter;
import com.syrino.android.features.feed.query.SpaceFeedQuery;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;
import com.syrino.android.ui.components.ContainerComponent;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.RippleCheckBoxModel;
import com.syrino.android.ui.components.collection.Collection;
import com.syrino.android.ui.components.collection.CollectionComponent;
import com.syrino.android.ui.components.collection.CollectionModel;
import com.syrino.android.ui.components.headers.TitleComponent;
import com.syrino.android.ui.components.headers.TitleModel;
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.fragments.component.FullComponentFragment;
import com.syrino.android.ui.views.StickyToastView;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class FeedQueryFragment extends FullComponentFragment implements DisableSpaceContext
{
    public static final int ZERO_INDEX = 0;

    public final TitleComponent titleComponent = new TitleComponent(TitleModel.createFor(this));
    public ContainerComponent filterContainer;
    public ContainerComponent sortContainer;
    public OwnableSpace space;
    public NonOwnableSpace secondarySpace;
    public FeedInstance feedInstance;
    public SpaceFeedFilter feedFilter;
    public CheckboxGroup filterGroup;
    public CheckboxGroup sortGroup;
    /**
     * Set to true by filter checkbox changes and by clear-all; the title button saves filters
     * through Feed only when it is true.
     */
    public boolean filtersChanged = false;

    /**
     * Passes every value through, including a null secondary space, so onSetupComponents finds the
     * secondary_space key present and reads null from it.
     */
    public static FeedQueryFragment newInstance(@NotNull OwnableSpace space, @Nullable NonOwnableSpace secondarySpace,
                                                FeedInstance feedInstance, SpaceFeedFilter feedFilter)
    {
        Bundle bundle = new Bundle();

        bundle.putSerializable("space", space);
        bundle.putSerializable("secondary_space", secondarySpace);
        bundle.putSerializable("options", feedFilter);
        bundle.putSerializable("feedInstance", feedInstance);

        FeedQueryFragment fragment = new FeedQueryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Stores a copy of the options, so adding or removing filters or changing the sort here does
     * not touch the caller's filter object, and falls back to the current network when no space is
     * given. No feedInstance or secondary_space key is set.
     */
    public static FeedQueryFragment newInstance(OwnableSpace space, SpaceFeedFilter options)
    {
        Bundle args = new Bundle();

        args.putSerializable("options", options.copy());

        if (space == null)
            args.putSerializable("space", Network.current());
        else
            args.putSerializable("space", space);

        FeedQueryFragment fragment = new FeedQueryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Every checkbox built in onFiltersReady carries its FeedQueryEntryData as the data tag, so
     * the cast holds for boxes from either group.
     */
    public static FeedQueryEntryData getCheckboxEntry(CheckBoxComponent checkbox)
    {
        return (FeedQueryEntryData) checkbox.getModel().getDataTag();
    }

    /**
     * Needs both checkbox groups from onFiltersReady and a selected sort box. The badge shows when
     * any filter box is checked or the selected sort's id differs from the space's default sort
     * id.
     */
    public final void updateFloatingBadge()
    {
        boolean isDefaultSort = StringUtils.equals(getCheckboxEntry(sortGroup.getSelectedCheckbox()).id,
                                                   space.getFeedFeature().getDefaultFeedSortId());

        setShouldShowFloatingBadge(filterGroup.hasSelection() || !isDefaultSort);
    }

    @Override
    public boolean isPopupNavigation()
    {
        return true;
    }

    @Override
    public void onSetupComponents()
    {
        Timber.d("Parsing Arguments...");
        if (getArguments() != null)
        {
            space = getArgumentSafe("space", Network.current());

            if (getArguments().containsKey("secondary_space"))
            {
                Timber.d("Parsing Secondary Space Object");
                secondarySpace = (NonOwnableSpace) getArguments().getSerializable("secondary_space");
            }
            else
            {
                secondarySpace = null;
            }

            // The fallback filter is built eagerly from space, which is why space has to be read
            // first.
            feedFilter = getArgumentSafe("options", SpaceFeedFilter.createDefaultForSpace(space));

            // Without this key feedInstance stays null, which the title button handler checks for.
            if (getArguments().containsKey("feedInstance"))
            {
                feedInstance = (FeedInstance) getArguments().getSerializable("feedInstance");
            }
        }

        titleComponent.getModel()
                      .setCornerStyle(1)
                      .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                      .setTitle(R.string.feed_settings_title)
                      .setPrimaryRightTextButton(R.string.reset,
                                                 (MNConsumer<TextGutterModel>) model -> {
                                                     // Saves the edited filters only when a checkbox or
                                                     // clear-all changed them, keyed by the space id and
                                                     // the secondary space id, or -1 without one.
                                                     if (filtersChanged)
                                                         Feed.updateSpaceFeedFilter(space.getId(),
                                                                                    secondarySpace == null ? -1 : secondarySpace.getId(),
                                                                                    feedFilter.getFeedQueryEntries());

                                                     // The feedInstance argument is optional, so the sort
                                                     // is only pushed to it when it was supplied.
                                                     FeedQuery query = feedInstance == null ? null : feedInstance.getQuery();
                                                     FeedQueryEntryData sort = feedFilter.getSort();

                                                     if (query instanceof SpaceFeedQuery)
                                                     {
                                                         ((SpaceFeedQuery) query).updateSort(sort);
                                                         feedInstance.signalCollectionStale();
                                                     }

                                                     // Leaves the popup once the filters and sort have
                                                     // been applied.
                                                     FragmentNavigator.handleBackPressed();
                                                 });
        titleComponent.attachToFragment(this)
                      .getModel()
                      .markDirty();


        setFloatingBadgeStyle(MNColorKt.ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED));
        setFloatingBadgeTitle(R.string.clear_all);
        // Resets to no filters and the default sort. Only the default sort box is left checked, so
        // the sort group keeps a selection.
        setFloatingBadgeClickListener(v -> {
            FeedQueryFragment.this.setShouldShowFloatingBadge(false);
            feedFilter.clearFilters();
            feedFilter.setSort(space.getFeedFeature().getDefaultFeedSortEntry());

            for (CheckBoxComponent sort : sortGroup.getAllCheckboxes())
            {
                sort.getModel().setChecked(StringUtils.equals(getCheckboxEntry(sort).id,
                                                              space.getFeedFeature().getDefaultFeedSortId()));
            }

            for (CheckBoxComponent filter : filterGroup.getAllCheckboxes())
            {
                filter.getModel().setChecked(false);
            }

            // Clearing counts as a change, so the title button later saves the empty filter set.
            FeedQueryFragment.this.filtersChanged = true;
        });
        // The initial badge reflects filters only; a non-default sort shows it once
        // updateFloatingBadge runs.
        setShouldShowFloatingBadge(feedFilter.hasFilters());

        addBodyComponent(DividerComponent.spaceDivider20dp());

        filterContainer = ContainerComponent.create();
        addBodyComponent(filterContainer);
        addBodyComponent(DividerComponent.spaceDivider40dp());

        sortContainer = ContainerComponent.create();
        addBodyComponent(sortContainer);
        addBodyComponent(DividerComponent.spaceDivider40dp());

        withBodyMarginsRes(R.dimen.default_grid_margin, R.dimen.default_grid_margin, null, null);

        MNAction onComplete = this::onFiltersReady;

        // The filter lists are built once the space refresh finishes, whether it succeeds or fails
        LoadingDialog.showTransparent();
        space.refresh(FeedQueryFragment.this,
                      () -> onComplete.runThrows(),
                      error -> onComplete.runThrows());
    }

    /**
     * Builds the filter and sort checkbox lists from the refreshed space, checking boxes that
     * match feedFilter, and installs the listeners that edit feedFilter. It also creates
     * filterGroup and sortGroup, which updateFloatingBadge and the floating badge's click listener
     * read.
     */
    private void onFiltersReady()
    {
        // Dismisses the loading dialog shown before the space refresh.
        LoadingDialog.dismiss();

        CollectionComponent<RippleCheckBoxModel, CheckBoxComponent> filters =
                CollectionComponent.create(Collection.createVerticalLinear(() -> CollectionModel.createFor(this)));

        CollectionComponent<RippleCheckBoxModel, CheckBoxComponent> sort =
                CollectionComponent.create(Collection.createVerticalLinear(() -> CollectionModel.createFor(this)));

        filterGroup = new CheckboxGroup(CheckboxGroup.CheckStyle.MULTIPLE, false);
        filterGroup.addOnSelectionChangedListener(checkboxGroup -> {
            // Rebuilds the filter set from every box's state on each change, so boxes that became
            // unchecked are removed as well.
            for (CheckBoxComponent checkbox : checkboxGroup.getAllCheckboxes())
            {
                if (checkbox.getModel().isChecked())
                {
                    feedFilter.addFilter(getCheckboxEntry(checkbox));
                }
                else
                {
                    feedFilter.removeFilter(getCheckboxEntry(checkbox).id);
                }
            }

            updateFloatingBadge();

            if (!filtersChanged)
                filtersChanged = true;
        });

        // Boxes come only from the space's list, so a filter id in feedFilter that the space
        // doesn't list gets no box and is never removed by the listener.
        for (FeedQueryEntryData entry : space.getFeedFeature().getFeedFilters())
        {
            CheckBoxComponent filter = CheckBoxComponent.create();
            filter.getModel().setText(entry.name)
                  .setChecked(feedFilter.hasFilter(entry.id))
                  .setDataTag(entry);

            filterGroup.add(filter);

            filters.add(filter);
        }

        filters.renderAndPopulate();
        filterContainer.setContents(filters);


        sortGroup = new CheckboxGroup(CheckboxGroup.CheckStyle.SINGLE);
        sortGroup.addOnSelectionChangedListener(checkboxGroup -> {
            // A change that leaves nothing selected keeps the previous sort.
            if (checkboxGroup.hasSelection())
            {
                feedFilter.setSort(getCheckboxEntry(checkboxGroup.getSelectedCheckbox()));
            }

            updateFloatingBadge();
        });

        for (FeedQueryEntryData entry : space.getFeedFeature().getFeedSorts())
        {
            CheckBoxComponent filter = CheckBoxComponent.create();
            filter.getModel().setText(entry.name)
                  .setDataTag(entry);

            // Only the box whose id matches the current sort is checked; if that sort isn't in the
            // space's list, no sort box starts checked.
            if (feedFilter.hasSort() && feedFilter.isSort(entry.id))
            {
                filter.getModel().setChecked(true);
            }

            sortGroup.add(filter);

            sort.add(filter);
        }

        sort.renderAndPopulate();
        // The finished lists fill the empty containers added in onSetupComponents.
        sortContainer.setContents(sort);
    }
}
