/*
 * Draws the onboarding entry screen: a logo that can begin large and centred as a splash, then
 * shrinks and slides to the top above three full-width image buttons for sign in, create and
 * search. ChooserScreen holds one remembered state that drives a single transition, and two float
 * animations read from that transition to set the logo's scale and vertical bias. After the first
 * composition, an effect switches the state to Chooser so the animation plays, and a second effect
 * calls onSplashEnd one second after the transition settles. ChooserButton shares one interaction
 * source between its clickable box and an inner text button, and animates a small inset while the
 * button is pressed.
 */
package com.syrino.android.features.onboarding.external.screens.compose

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.onboarding.compose.ChooserState
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Composable
fun ChooserScreen(
    onSignInClick: () -> Unit,
    onSearchClick: () -> Unit,
    onCreateClick: () -> Unit,
    showSplash: Boolean = false,
    onSplashEnd: (() -> Unit)? = {}
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // The base size comes from the screen width, so the logo scales with the device: a 360dp width
    // gives 360 / 1.5 * 0.325 = 78dp. The scale animation then draws it at full size in Splash and
    // at about 25dp (78 * 0.325) in Chooser.
    val logoSize = screenWidth / 1.5f * 0.325f

    // With showSplash false the state starts at Chooser, so the transition has nothing to animate
    // and the logo appears small at the top straight away.
    var uiState by remember { mutableStateOf(if (showSplash) ChooserState.Splash else ChooserState.Chooser) }
    val transition = updateTransition(
        uiState,
        label = "Splash To Chooser Transition"
    )

    val logoScale by transition.animateFloat(
        label = "Logo Scale Animation",
        transitionSpec = { tween() }
    ) { state ->
        when (state) {
            ChooserState.Splash -> 1f
            ChooserState.Chooser -> 0.325f
        }
    }

    // This is the vertical bias for BiasAlignment: 0 centres the logo and -1 pins it to the top.
    // It overrides the Box's BottomCenter alignment for the image only.
    val logoVerticalAlignment by transition.animateFloat(
        label = "Logo Vertical Alignment Animation",
        transitionSpec = { tween() }
    ) { state ->
        when (state) {
            ChooserState.Splash -> 0f
            ChooserState.Chooser -> -1f
        }
    }

    OnboardingLayout {
        Box(
            contentAlignment = Alignment.BottomCenter,
            modifier = Modifier.fillMaxSize(),
        ) {
            Image(
                modifier = Modifier
                    .align(BiasAlignment(0f, logoVerticalAlignment))
                    .size(logoSize.dp)
                    .scale(logoScale),
                painter = painterResource(id = R.drawable.ic_onboarding_mn_signet),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )

            Column(
                verticalArrangement = Arrangement.Bottom,
                modifier = Modifier
                    .padding(bottom = 32.dp)
                    .fillMaxWidth(),
            ) {
                // The buttons are ordered sign in, create, search, which differs from the order of
                // the callback parameters, so each onClick is wired by name.
                ChooserButton(
                    title = "Sign In".toMNString(),
                    imageResId = R.drawable.img_onboarding_chooser_background_sign_in,
                    description = "sign in".toMNString(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSignInClick,
                )

                ChooserButton(
                    title = "Create".toMNString(),
                    imageResId = R.drawable.img_onboarding_chooser_background_create,
                    description = "create account".toMNString(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onCreateClick,
                )

                ChooserButton(
                    title = "Search".toMNString(),
                    imageResId = R.drawable.img_onboarding_chooser_background_search,
                    description = "join circle community".toMNString(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSearchClick,
                )
            }
        }
    }

    // Runs once after the first composition. Moving the target away from the initial Splash state
    // is what starts both logo animations.
    LaunchedEffect(Unit) {
        uiState = ChooserState.Chooser
    }

    // Keyed on currentState, which changes only when the transition settles, so this effect
    // restarts at that point and cancels the earlier wait. With a splash and the default 300ms
    // tween, onSplashEnd fires about 1.3s after first composition; without a splash it fires after
    // 1s. The safe call skips a null callback.
    LaunchedEffect(transition.currentState) {
        delay(1.seconds)

        onSplashEnd?.invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ChooserButton(
    title: MNString,
    @DrawableRes imageResId: Int,
    description: MNString,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The inset animates from 0 to 2dp on each side while the button is pressed. The padding is
    // applied after height and clickable, so the tap area stays the full 112dp and only the
    // content shrinks, which gives the press-down effect.
    val pressDownOffset by animateDpAsState(
        targetValue = if (isPressed) 2.dp else 0.dp,
        label = "Chooser Button Press Down Animation"
    )

    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .height(112.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(pressDownOffset)
    ) {
        // The background image fills the width and is clipped to 16dp rounded corners.
        ImageComponent(
            ImageModel(
                ImageResourceId(
                    imageResourceId = imageResId,
                    contentDescription = description,
                    contentScale = ContentScale.FillWidth,
                )
            ),
            Modifier.clip(RoundedCornerShape(16.dp)),
        )

        // Ripple is fully transparent; the press feedback comes from the padding animation
        CompositionLocalProvider(
            LocalRippleConfiguration provides RippleConfiguration(
                color = Color.Unspecified,
                rippleAlpha = RippleAlpha(0f, 0f, 0f, 0f),
            )
        ) {
            // Receives the same onClick and interaction source as the box, so its presses can feed
            // the isPressed state that drives the inset.
            TextButton(
                text = title.get(),
                onClick = onClick,
                interactionSourceOptional = interactionSource,
            )
        }
    }
}
