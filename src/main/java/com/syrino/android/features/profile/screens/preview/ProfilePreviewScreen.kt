/*
 * Renders a compact profile card for one person from two separate load states: the person's own
 * data, and a supplemental data state that gates the badge row. ProfilePreviewScreen stacks three
 * sections: the header, then the badges, then the mini-bio with the action buttons. For each
 * section it picks either a real render function or a shimmer placeholder of similar size, so the
 * card keeps its shape while data arrives. When the person state is Empty, the screen itself asks
 * the caller to load the person through onPersonIdChange. The buttons handle no taps themselves;
 * they pass the Person or its id to the callbacks the caller supplies.
 */
package com.syrino.android.features.profile.screens.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.isNotNullNorEmpty
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.ProfilePreviewModel
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.shimmerBrush
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer050
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import previews.PersonStatePreviewProvider

@Composable
fun ProfilePreviewScreen(
    model: ProfilePreviewModel,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    modifier: Modifier = Modifier,
    onPersonIdChange: (Long) -> Unit = {},
    onPrimaryAction: (Person) -> Unit = {},
    onChat: (Person) -> Unit = {},
    onViewProfile: (Long) -> Unit = {}
) {
    // Each section is chosen on its own, so any mix of person and supplemental states still gives
    // a full layout. The spacedBy gap goes only between children that emit something.
    Column(
        modifier = modifier.padding(MNTheme.spaces.spacing300),
        verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing200)
    ) {
        when (personState) {
            is PersonState.Loading -> loadingPersonShimmer()
            is PersonState.Success -> renderPerson(personState.person)
            is PersonState.Empty -> {
                loadingPersonShimmer()
                // The LaunchedEffect is keyed on the id, so the load request fires once per
                // personId while this branch stays composed, not on every recomposition. A new id
                // restarts it. This branch needs model.personId to be non-null, because !! throws
                // otherwise.
                LaunchedEffect(model.personId) { onPersonIdChange(model.personId!!) }
            }
            is PersonState.Error -> { }
        }

        when (supplementalDataState) {
            is SupplementalDataState.Loading,
            is SupplementalDataState.Empty -> loadingBadgesShimmer()

            is SupplementalDataState.Success -> if (personState is PersonState.Success) {
                // The badges are read from the loaded person. If supplemental data succeeds while
                // the person is still Loading, Empty or Error, this slot emits nothing, not a
                // shimmer.
                renderBadges(personState.person)
            }

            is SupplementalDataState.Error -> { }
        }

        when (personState) {
            is PersonState.Success -> {
                renderMiniBio(personState.person.getMiniBio())
                renderActions(
                    person = personState.person,
                    gamificationEnabled = model.isGamificationEnabled,
                    onPrimaryAction = onPrimaryAction,
                    onChat = onChat,
                    onViewProfile = onViewProfile
                )
            }

            else -> {
                // Every person state other than Success, Error included, keeps both the mini-bio
                // placeholder and the actions placeholder.
                loadingMiniBioShimmer()
                loadingActionsShimmer()
            }
        }
    }
}

@Preview
@Composable
fun ProfilePreviewScreenPreview(
    @PreviewParameter(PersonStatePreviewProvider::class) personState: PersonState
) {
    MNTheme(true) {
        // The supplemental state is built from the same previewed person state, so each state from
        // the provider renders with a matching badge section.
        ProfilePreviewScreen(
            model = ProfilePreviewModel(),
            personState = personState,
            supplementalDataState = supplementalState(personState)
        )
    }
}

// Maps the person's loading state onto the matching supplemental data state.
internal fun supplementalState(state: PersonState) =
    when (state) {
        is PersonState.Error -> SupplementalDataState.Error(state.error) { }
        is PersonState.Loading -> SupplementalDataState.Loading
        is PersonState.Success -> SupplementalDataState.Success
        is PersonState.Empty -> SupplementalDataState.Empty { }
    }

@Composable
fun renderPerson(person: Person) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        SingleAvatarComponent(
            SingleAvatarModel(
                image = ImageModel.simpleAvatarImageModel(imageUrl = person.avatarUrl),
                indicatorType = if (Presence.isMemberOnline(person.id)) {
                    SingleAvatarIndicator.Online
                } else {
                    SingleAvatarIndicator.None
                }
            ),
            BasicSingleAvatarStyle()
        )
        HorizontalSpacer150()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TextComponent(
                TextModel(
                    text = person.fullName.toMNString(),
                    textColor = MNTheme.colors.textPrimary,
                ),
                MNTheme.newTypography.heading2
            )
            VerticalSpacer050()
            // An empty badge string skips the chip, leaving the name alone under the spacer.
            if (person.badge.isNotEmpty()) {
                Badge(
                    backgroundColor = MNTheme.colors.fillSecondary
                ) {
                    TextComponent(TextModel(text = person.badge.toMNString()), MNTheme.newTypography.labelSmall)
                }
            }
        }
    }
}

@Composable
fun renderMiniBio(text: String) {
    // Returning before anything is emitted adds no child to the parent Column, so a person without
    // a mini-bio gets no blank text line and no extra spacedBy gap.
    if (text.isEmpty()) { return }
    TextComponent(
        TextModel(
            text = text.toMNString(),
            textColor = MNTheme.colors.textSecondary
        ),
        MNTheme.newTypography.bodySmall
    )
}

@Composable
fun renderBadges(person: Person) {
    if (person.badgeCustomField.isNotNullNorEmpty()) {
        // This relies on the isNotNullNorEmpty check above having passed for a non-null value.
        val badgeCustomField = person.badgeCustomField!!
        // At most five badges are shown. For example, 8 items with totalCount 8 give five avatars
        // and showSeeMore true, while 3 items with totalCount 3 give three avatars and false.
        val badges = badgeCustomField.items.take(5).map { item ->
            BadgeBarItemModel(
                badgeId = item.id,
                avatar = SingleAvatarModel(
                    image = ImageModel(
                        UrlImage(
                            imageUrl = item.avatarURL,
                            scaleType = ImageScale.FIT,
                            aspectRatio = AspectRatio.SQUARE,
                            contentDescription = MNString.EMPTY
                        )
                    ),
                    indicatorType = SingleAvatarIndicator.None
                )
            )
        }
        // The overflow flag reads totalCount, not items.size, so it is set whenever totalCount
        // exceeds five, even if fewer items were delivered.
        val showOverflow = badgeCustomField.totalCount > 5
        val model = BadgeBarModel(
            title = TextModel(MNString.EMPTY),
            items = badges,
            showSeeMore = showOverflow
        )

        BadgeBarComponent(
            model = model.copy(title = model.title),
            onBadgeTapped = { },
            onOverflowTapped = { person.let { } }
        )
    }
}

@Composable
fun renderActions(
    person: Person,
    gamificationEnabled: Boolean,
    onPrimaryAction: (Person) -> Unit,
    onChat: (Person) -> Unit,
    onViewProfile: (Long) -> Unit
) {
    // This compares the id from User.current() with the shown person's id. On one's own card the
    // primary and chat buttons are hidden, but the view-profile button stays.
    val isCurrentUser = User.current().id == person.id
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The primary button needs both the gamification flag from the model and a person other
        // than the current user.
        if (gamificationEnabled && !isCurrentUser) {
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = resolveString(2131953490),
                    leadingIconResourceId = 2131231556,
                    onClick = { onPrimaryAction(person) }
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Small),
                modifier = Modifier.fillMaxWidth()
            )
            VerticalSpacer100()
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing100),
            verticalAlignment = Alignment.Top
        ) {
            // With both buttons present, each has weight 1f and takes half of the row minus the
            // spacing100 gap. When chat is hidden, the view-profile button fills the whole width.
            if (person.canChatWithCurrentUser() && !isCurrentUser) {
                SimpleButtonComponent(
                    model = SimpleButtonModel(
                        label = resolveString(2131951903),
                        onClick = { onChat(person) }
                    ),
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                    modifier = Modifier.weight(1f)
                )
            }
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = resolveString(2131953940),
                    onClick = { onViewProfile(person.id) }
                ),
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
fun loadingPersonShimmer() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The placeholder circle uses the diameter of the same BasicSingleAvatarStyle that
        // renderPerson uses, so the row does not change size when the real avatar replaces it.
        Box(
            modifier = Modifier
                .size(BasicSingleAvatarStyle().size.diameter)
                .background(
                    shape = CircleShape,
                    brush = shimmerBrush()
                )
        )
        HorizontalSpacer150()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bar height takes the numeric font size of heading3 and reads it as dp; for
            // example, a 20 sp size gives a 20 dp bar, close to the height of one line of text.
            Box(
                modifier = Modifier
                    .height(MNTheme.newTypography.heading3.style.fontSize.value.dp)
                    .fillMaxWidth()
                    .background(
                        shape = MNTheme.shapes.small,
                        brush = shimmerBrush()
                    )
            )
            VerticalSpacer050()
            // The second bar, sized from labelMedium in the same way, stands where the badge chip
            // appears once the person has loaded.
            Box(
                modifier = Modifier
                    .height(MNTheme.newTypography.labelMedium.style.fontSize.value.dp)
                    .fillMaxWidth()
                    .background(
                        shape = MNTheme.shapes.small,
                        brush = shimmerBrush()
                    )
            )
        }
    }
}

@Composable
fun loadingBadgesShimmer() {
    // A fixed 48 dp block stands in for the whole badge bar while the supplemental data is Loading
    // or Empty.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                shape = MNTheme.shapes.small,
                brush = shimmerBrush()
            )
    )
}

@Composable
fun loadingMiniBioShimmer() {
    // The mini-bio placeholder is also a fixed 48 dp, whatever the length of the text that later
    // replaces it.
    Box(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                shape = MNTheme.shapes.small,
                brush = shimmerBrush()
            )
    )
}

@Composable
fun loadingActionsShimmer() {
    // One 32 dp bar covers the button area, however many buttons the loaded layout would show for
    // this person.
    Box(
        modifier = Modifier
            .height(32.dp)
            .fillMaxWidth()
            .background(
                shape = MNTheme.shapes.small,
                brush = shimmerBrush()
            )
    )
}
