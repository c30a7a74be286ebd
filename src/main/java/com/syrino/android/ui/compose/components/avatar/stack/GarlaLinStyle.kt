package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How an avatar stack looks: the avatars' size, their colour set and how far each overlaps the
 * one before it.
 */
@Immutable
data class GarlaLinStyle(
    val size: GarlaLinSize,
    val color: AvatarColor,
    val spacing: GarlaLinSpacing,
)

/**
 * The avatar diameter, and the width of the ring cut out around each avatar where the next one
 * overlaps it.
 */
enum class GarlaLinSize(val diameter: Dp, val borderSize: Dp) {
    /**
     * Each ring is cut from the avatar's own diameter, so a Small avatar shows 20dp with a 2dp
     * ring.
     */
    Small(20.dp, 2.dp),
    Medium(24.dp, 2.dp),
    Large(32.dp, 3.dp),
}

/**
 * The part of an avatar's diameter that the next avatar covers.
 */
enum class GarlaLinSpacing(val multiplier: Float) {
    /**
     * With a Medium avatar (24dp), Small spacing has the next avatar cover 0.25 × 24 = 6dp; Large
     * spacing covers 12dp.
     */
    Small(0.25f),
    Medium(0.375f),
    Large(0.5f),
}

/**
 * Only one colour set exists, so every stack uses Main.
 */
enum class AvatarColor {
    Main,
}

typealias AvatarSize = GarlaLinSize

typealias AvatarSpacing = GarlaLinSpacing

/** The stack under a chat message that has replies. */
val RepliesStackStyle = GarlaLinStyle(GarlaLinSize.Small, AvatarColor.Main, GarlaLinSpacing.Small)

/** The style of one stack in the preview of every size and spacing. */
fun GarlaLinPreviewContent(size: GarlaLinSize, spacing: GarlaLinSpacing) =
    GarlaLinStyle(size, AvatarColor.Main, spacing)
