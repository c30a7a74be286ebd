/*
 * Renders the current user's profile edit form from a UserState: a shimmer while loading, a retry
 * on error, and the scrolling form once loaded. The text fields for name and mini bio hold
 * TextFieldStates remembered per user object, while the about-me field uses a state held in the
 * UserState. Each field pushes its edits into the user through UserFieldSetter. Custom fields
 * record their own position on layout, so the form can scroll to a requested field and report it
 * reached. Location taps and about-me generation hand control back to callbacks carried by the
 * state.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.semantics.semantics
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.extensions.resolveString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.textfield.TextFieldComponent
import com.syrino.android.ui.compose.components.textfield.TextFieldModel
import kotlinx.coroutines.launch

/** Size of the edited user's avatar at the top of the form. */
@JvmField
val profileAvatarSize = SingleAvatarSize.HUGE

/**
 * The profile edit form of the current user: a shimmer while the user loads, a retry on error, and
 * the form ([profileEditContent]) once loaded.
 */
@Composable
fun ProfileEditScreen(
    userState: UserState,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Each branch gets the caller's modifier, so the caller's sizing applies to the form, the
    // error and the shimmer alike.
    when (userState) {
        // Tags the loaded form for UI tests.
        is UserState.Success -> profileEditContent(
            userState,
            scrollState,
            modifier.semantics { ProfileEventHandler(userState, 4).invoke(this) },
        )
        is UserState.Error -> Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(MNTheme.spaces.spacing200),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            BodyText(MNString.fromStringRes(R.string.something_went_wrong))
            SimpleButtonComponent(
                model = SimpleButtonModel(label = resolveString(R.string.retry), onClick = userState.onRetry),
                style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
            )
        }
        else -> Column(modifier = modifier.padding(MNTheme.spaces.spacing200)) {
            loadingPersonShimmer()
        }
    }
}

/** The avatar above the editable fields, in one scrolling column. */
@Composable
fun profileEditContent(
    state: UserState.Success,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the padding is part of the scrolled content and
    // scrolls away with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SingleAvatarComponent(
            SingleAvatarModel(image = ImageModel.simpleAvatarImageModel(state.user.avatarUrl)),
            BasicSingleAvatarStyle(profileAvatarSize),
        )
        itemSpacer()
        editableFields(state, scrollState, Modifier.fillMaxWidth())
    }
}

/**
 * Name, mini bio, about me, location, custom fields and personal links. Each text field writes its
 * text into the user as it is typed.
 */
@Composable
fun editableFields(
    state: UserState.Success,
    scrollState: ScrollState,
    modifier: Modifier,
) {
    val user = state.user
    // remember(user) keeps the typed text across recompositions for the same user object. A
    // different user object starts fresh fields from its stored values.
    val firstName = remember(user) { mutableStateOf(TextFieldState(user.firstName)) }
    val lastName = remember(user) { mutableStateOf(TextFieldState(user.lastName)) }
    val miniBio = remember(user) { mutableStateOf(TextFieldState(user.miniBio)) }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        firstLastName(user, firstName, lastName)
        itemSpacer()
        miniBio(user, miniBio)
        itemSpacer()
        // The about-me text state comes from the UserState rather than being remembered here, so
        // it survives this composable leaving the composition.
        aboutMe(user, state.textFieldValues.aboutMeTextFieldValue, state.generatedAboutMe)
        itemSpacer()
        location(user, state.onEditLocationClicked)
        itemSpacer()
        customFields(state, scrollState)
        // No spacer follows the links, because customFields already adds one after each custom
        // field.
        personalLinks(user)
    }
}

/** First and last name fields, one under the other. */
@Composable
fun firstLastName(
    user: User,
    firstName: MutableState<TextFieldState>,
    lastName: MutableState<TextFieldState>,
) {
    TextFieldComponent(
        TextFieldModel(
            label = MNString.fromStringRes(R.string.common_first_name),
            placeholderText = MNString.fromStringRes(R.string.common_first_name),
            inputText = firstName,
            onTextChanged = UserFieldSetter(user, UserFieldSetter.Field.FirstName),
        ),
        Modifier.fillMaxWidth(),
    )
    itemSpacer()
    TextFieldComponent(
        TextFieldModel(
            label = MNString.fromStringRes(R.string.common_last_name),
            placeholderText = MNString.fromStringRes(R.string.common_last_name),
            inputText = lastName,
            onTextChanged = UserFieldSetter(user, UserFieldSetter.Field.LastName),
        ),
        Modifier.fillMaxWidth(),
    )
}

/** The one-line bio shown under the name. */
@Composable
fun miniBio(user: User, text: MutableState<TextFieldState>) {
    TextFieldComponent(
        TextFieldModel(
            label = MNString.fromStringRes(R.string.prompt_item_bio),
            placeholderText = MNString.fromStringRes(R.string.bio_prompt_add_bio),
            inputText = text,
            onTextChanged = UserFieldSetter(user, UserFieldSetter.Field.MiniBio),
        ),
        Modifier.fillMaxWidth(),
    )
}

/**
 * The introduction, multi-line, with the generate button while the about-me generator is offered
 * ([GeneratedAboutMeState.Default]) or running.
 */
@Composable
fun aboutMe(
    user: User,
    text: MutableState<TextFieldState>,
    generatedAboutMe: GeneratedAboutMeState?,
) {
    TextFieldComponent(
        TextFieldModel(
            label = MNString.fromStringRes(R.string.prompt_item_introduction),
            placeholderText = MNString.fromStringRes(R.string.intro_prompt_add_intro),
            inputText = text,
            onTextChanged = UserFieldSetter(user, UserFieldSetter.Field.Bio),
            isMultiline = true,
        ),
        Modifier.fillMaxWidth(),
    )
    // Only Default and Loading show the button. A null state, or any other state, hides it.
    if (generatedAboutMe is GeneratedAboutMeState.Default || generatedAboutMe is GeneratedAboutMeState.Loading) {
        // The scope belongs to this branch, so a generation still running when the button leaves
        // the composition is cancelled.
        val scope = rememberCoroutineScope()
        itemSpacer()
        // Clickable only in Default; in Loading the button shows its spinner and is disabled, so a
        // second generation cannot start from it.
        SimpleButtonComponent(
            model = SimpleButtonModel(
                label = resolveString(R.string.button_generate_about_me),
                onClick = { scope.launch { AboutMeClickHandler(generatedAboutMe).handle() } },
                isLoading = generatedAboutMe is GeneratedAboutMeState.Loading,
                enabled = generatedAboutMe is GeneratedAboutMeState.Default,
            ),
            style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small),
        )
    }
}

/** The user's location, or an add prompt; a tap runs [onClick] to pick one. */
@Composable
fun location(user: User, onClick: () -> Unit) {
    HeaderText(MNString.fromStringRes(R.string.label_location)) {
        BodyText(
            text = if (user.location.isNotEmpty()) {
                user.location.toMNString()
            } else {
                MNString.fromStringRes(R.string.label_add_location)
            },
            isLink = true,
            onClick = onClick,
        )
    }
}

/** One [customFieldContainer] per custom field of the user, listing the field's answers. */
@Composable
fun customFields(state: UserState.Success, scrollState: ScrollState) {
    // Fields are drawn in the user's list order, each with its answers' titles and a spacer after
    // it.
    for (field in state.user.customFields) {
        customFieldContainer(scrollState, state, field) {
            for (segment in field.segments) {
                BodyText(segment.title.toMNString())
            }
        }
        itemSpacer()
    }
}

/**
 * A custom field's title over [content]. When the screen was opened to edit this field, it scrolls
 * to it once laid out and then reports the target reached.
 */
@Composable
fun customFieldContainer(
    scrollState: ScrollState,
    state: UserState.Success,
    field: CustomField,
    content: @Composable () -> Unit,
) {
    val target = state.scrollTargetState
    // The safe cast makes any other kind of target, or no target at all, give false, so only the
    // matching custom field scrolls.
    val isTarget = (target?.scrollTarget as? ProfileEditScrollTarget.CustomField)?.customFieldId == field.id
    // Null until the field's first layout, and kept per field id across recompositions.
    val offset = remember(field.id) { mutableStateOf<Int?>(null) }
    HeaderText(
        text = field.title.toMNString(),
        modifier = Modifier.onGloballyPositioned { offset.value = it.positionInParent().y.toInt() },
    ) {
        content()
    }
    val y = offset.value
    // On the first composition the offset is still null, so nothing scrolls. The write from the
    // layout callback triggers a recomposition that starts the effect. For example, a target field
    // laid out at y = 840 scrolls to 840.
    if (isTarget && target != null && y != null) {
        // Keyed on the target, so later layout passes that move the field do not restart the
        // scroll.
        LaunchedEffect(target) {
            scrollState.animateScrollTo(y)
            // Called only after the scroll animation finishes; if the effect is cancelled first,
            // the target is not reported reached.
            target.onScrolledToTarget()
        }
    }
}

/** The user's personal links; a tap opens the link. */
@Composable
fun personalLinks(user: User) {
    val links = user.personalLinks.orEmpty()
    // Returns before the header is drawn, so an empty or null list shows no section at all.
    if (links.isEmpty()) return
    HeaderText(MNString.fromStringRes(R.string.personal_links_title)) {
        for (link in links) {
            BodyText(
                text = link.title.ifEmpty { link.url }.toMNString(),
                isLink = true,
                onClick = PersonalLinkClickLambda(link, 0),
            )
        }
    }
}

/** The gap between two items of the form. */
@Composable
fun itemSpacer() {
    Spacer(modifier = Modifier.height(MNTheme.spaces.spacing200))
}

/** Placeholder of the form while the user loads. */
@Composable
fun loadingPersonShimmer() {
    // The fully qualified name is needed because this file declares a function of the same name,
    // which a plain call would resolve to, calling itself.
    com.syrino.android.features.profile.screens.preview.loadingPersonShimmer()
}
