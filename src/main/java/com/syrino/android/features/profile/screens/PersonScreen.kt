/*
 * Shows another member's profile from four independent states: the person, the follow button, the
 * similarities and the supplemental data. The title bar stays fixed above a scrolling column. That
 * column starts with a spacer and a header that both shrink or fade with the collapsing toolbar's
 * progress, then lists whatever content each state has loaded. The person fetch is started by the
 * caller's action. The similarities and supplemental fetches only start once the person has
 * loaded, through the reload callbacks their Empty states carry. An error loading the person puts
 * a retry button in the body, while the header stays empty.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.preview.loadingPersonShimmer
import com.syrino.android.features.profile.screens.preview.renderBadges
import com.syrino.android.features.profile.screens.preview.renderMiniBio
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.launch

/** Size of the person's avatar in the profile header. */
@JvmField
val avatarSize = SingleAvatarSize.HUGE

/**
 * A person's profile: the title bar (PersonTitleContent), then the header with the person and the
 * follow button, the details, the similarities with the viewer and the supplemental data (badges,
 * events), all in one scrolling column. [launchAction] fetches the person, once per [userId].
 * [privateChatEnabled] is kept for the chat entry, which this screen does not show.
 */
@Composable
fun PersonScreen(
    userId: Long,
    collapsingToolbarState: CollapsingToolbarLayoutState,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState,
    followButtonState: FollowButtonState,
    @Suppress("UNUSED_PARAMETER") privateChatEnabled: Boolean,
    scrollState: ScrollState,
    launchAction: () -> Unit,
) {
    // Keyed on userId, so recomposing with the same id does not fetch again, and a new id cancels
    // the old effect and fetches again.
    LaunchedEffect(userId) { launchAction() }
    val toolbarState = collapsingToolbarState.toolbarState
    Column(modifier = Modifier.fillMaxSize()) {
        // Called outside the scrolling column, so the title bar never scrolls away. Passing 0 as
        // the change bits reports no parameter as unchanged, so the call is not skipped on that
        // account.
        PersonTitleContent(toolbarState, personState, followButtonState).invoke(currentComposer, 0)
        // weight(1f) gives the scrolling column all the height left below the title bar, which
        // bounds it so verticalScroll has a viewport to scroll within.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200),
        ) {
            // Comes before the header so that the header moves up as the spacer shrinks with the
            // toolbar's progress.
            PersonCollapsingToolbar(toolbarState)
            // Composed for every person state; it shows the shimmer while loading and nothing on
            // error, so the body below only has to handle Success and Error.
            CollapsingHeader(toolbarState, personState, followButtonState)
            // Any other person state (loading) adds nothing below the header.
            when (personState) {
                is PersonState.Success -> {
                    val person = personState.person
                    personDetails(person)
                    // Composed whatever the similarities state is; SimilaritiesSection itself
                    // draws only on Success.
                    SimilaritiesSection(similaritiesState)
                    // Empty states carry the fetch to run for the loaded person.
                    if (similaritiesState is SimilaritiesState.Empty) {
                        // Keyed on the person's id, so the reload starts once per person while the
                        // state stays Empty. It does not restart on every recomposition. Once the
                        // state leaves Empty, this effect leaves the composition.
                        LaunchedEffect(person.id) { similaritiesState.onReload(person) }
                    }
                    // Loading and Error of the supplemental data show nothing; only Empty, which
                    // starts the fetch, and Success are handled.
                    when (supplementalDataState) {
                        is SupplementalDataState.Empty ->
                            LaunchedEffect(person.id) { supplementalDataState.onReload(person) }
                        is SupplementalDataState.Success -> Column(
                            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
                        ) {
                            // Badges show for every loaded supplemental state, even when the
                            // person has no events.
                            renderBadges(person)
                            if (person.eventsList.isNotEmpty()) {
                                // Passes this column's scope as the receiver, so the events
                                // section is laid out inside the padded column.
                                PersonEventsSection(person).invoke(this, currentComposer, 0)
                            }
                        }
                        else -> Unit
                    }
                }
                is PersonState.Error -> {
                    // The scope lives only while the Error branch is composed. A retry still
                    // running when the state leaves Error is cancelled with it.
                    val scope = rememberCoroutineScope()
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(MNTheme.spaces.spacing200),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        BodyText(MNString.fromStringRes(R.string.something_went_wrong))
                        SimpleButtonComponent(
                            model = SimpleButtonModel(
                                label = resolveString(R.string.retry),
                                onClick = { scope.launch { personState.onRetry() } },
                            ),
                            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                        )
                    }
                }
                else -> Unit
            }
        }
    }
}

/**
 * Room above the header that the toolbar gives up as it collapses: the title bar's height while
 * expanded, none once collapsed.
 */
@Composable
fun PersonCollapsingToolbar(toolbarState: CollapsingToolbarState) {
    // The height scales the spacing by the toolbar's progress. For example, progress 1 gives the
    // full spacing200, 0.5 gives half of it, and 0 gives no height.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(MNTheme.spaces.spacing200 * toolbarState.progress),
    )
}

/**
 * The expanded header: the person (or a shimmer while loading) and, for anyone but the viewer, the
 * follow button. It fades out as the toolbar collapses, while the title row fades in.
 */
@Composable
fun CollapsingHeader(
    toolbarState: CollapsingToolbarState,
    personState: PersonState,
    followButtonState: FollowButtonState,
) {
    // alpha only changes how visible the header is. At progress 0 it is invisible but still takes
    // its full height in the column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(toolbarState.progress)
            .padding(horizontal = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150),
    ) {
        // Loading, and any other state besides Success and Error, shows the shimmer in the
        // header's place.
        when (personState) {
            is PersonState.Success -> {
                personHeader(personState.person)
                // The viewer's own profile gets no follow button.
                if (!personState.person.isCurrentUser()) {
                    FollowButton(followButtonState, Modifier.fillMaxWidth())
                }
            }
            is PersonState.Error -> Unit
            else -> loadingPersonShimmer()
        }
    }
}

/** Avatar, with the online indicator, above the full name and the membership badge. */
@Composable
fun personHeader(person: Person) {
    Column(
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
        horizontalAlignment = Alignment.Start,
    ) {
        SingleAvatarComponent(
            SingleAvatarModel(
                image = ImageModel.simpleAvatarImageModel(person.avatarUrl),
                indicatorType = if (Presence.isMemberOnline(person.id)) {
                    SingleAvatarIndicator.Online
                } else {
                    SingleAvatarIndicator.None
                },
            ),
            BasicSingleAvatarStyle(avatarSize),
        )
        TextComponent(
            TextModel(text = person.fullName.toMNString(), textColor = MNTheme.colors.textPrimary),
            MNTheme.newTypography.heading2,
        )
        // The membership line is left out entirely when the badge string is empty, so no blank gap
        // is reserved for it.
        if (person.badge.isNotEmpty()) {
            TextComponent(
                TextModel(text = person.badge.toMNString(), textColor = MNTheme.colors.textSecondary),
                MNTheme.newTypography.labelMedium,
            )
        }
    }
}

/** The mini bio, the location and the introduction, each only when set. */
@Composable
fun personDetails(person: Person) {
    Column(
        modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
    ) {
        // The mini bio is handed on even when empty; renderMiniBio decides what to draw for it.
        renderMiniBio(person.getMiniBio())
        // An empty location or introduction adds no line, so spacedBy puts no gap for it.
        if (person.getLocation().isNotEmpty()) {
            BodyText(person.getLocation().toMNString())
        }
        if (person.introduction.isNotEmpty()) {
            BodyText(person.introduction.toMNString())
        }
    }
}

/** Header and details of [person], one under the other. */
@Composable
fun personContent(person: Person) {
    // Same spacing as the profile body, with the header directly above the details.
    Column(verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200)) {
        personHeader(person)
        personDetails(person)
    }
}

/**
 * Follow or unfollow; the state's own action runs on click. While the state loads the button shows
 * its spinner.
 */
@Composable
fun FollowButton(state: FollowButtonState, modifier: Modifier) {
    // The when covers the three follow states; each renders the same small button with a different
    // label, style or loading flag.
    when (state) {
        is FollowButtonState.Following -> SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.following),
                onClick = state.onClick,
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
            modifier = modifier,
        )
        is FollowButtonState.NotFollowing -> SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.follow),
                onClick = state.onClick,
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
            modifier = modifier,
        )
        // Loading is a single object, so it is matched by equality rather than by type. The button
        // keeps the follow label but is disabled with its spinner, and it has no click action.
        FollowButtonState.Loading -> SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.follow),
                isLoading = true,
                enabled = false,
            ),
            style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
            modifier = modifier,
        )
    }
}

/** What the viewer and the person have in common, once loaded. */
@Composable
fun RowScope.Similarities(state: SimilaritiesState) {
    // Declared on RowScope so that weight(1f) can let the text take the row's free width and wrap
    // inside it. A Success with empty similarities draws nothing.
    if (state is SimilaritiesState.Success && state.similarities.isNotEmpty()) {
        TextComponent(
            TextModel(text = state.similarities.toMNString(), textColor = MNTheme.colors.textSecondary),
            MNTheme.newTypography.bodySmall,
            Modifier.weight(1f),
        )
    }
}

/** The similarities in a padded row; nothing while they load or failed. */
@Composable
fun SimilaritiesSection(state: SimilaritiesState) {
    // The row is composed for any Success, even when the similarities are empty, in which case
    // Similarities adds nothing to it.
    if (state is SimilaritiesState.Success) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing200),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Similarities(state)
        }
    }
}
