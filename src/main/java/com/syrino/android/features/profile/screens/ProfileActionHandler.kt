/*
 * Runs one of many single-argument callbacks, chosen by the integer kind fixed at construction;
 * each branch casts the untyped argument to the type it expects, so a mismatched argument throws
 * ClassCastException. Most kinds set a Compose semantics test tag and return Unit. Other kinds
 * open a segment's members screen and log the click, show a badge popup, fill in a small dialog,
 * or return a computed value: a doubled Int, a CSS font rule, a location or a space check. Nothing
 * is stored between calls, so the result depends only on kind and argument.
 */
package com.syrino.android.features.profile.screens

import android.graphics.drawable.Drawable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

import callbacks.DialogGutterAction

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.MBFragment

import io.intercom.android.sdk.imageloader.WallpaperLoader

import java.lang.ref.WeakReference

/**
 * Single-argument callbacks used by the profile screens, selected by [kind].
 */
internal class ProfileActionHandler(val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 0 to 28 each have a branch; any other kind, negatives included, falls to the final
     * reflective Drawable call.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // No-op callbacks (string, scroll target and custom field arguments)
        0, 1, 2, 3, 4, 5 -> Unit
        // Kinds 6–11, 14–18 and 20–23 only assign testTag so UI tests can find the node; 7 and 20,
        // 8 and 21, 14 and 23, and 15 and 22 assign identical tags.
        6 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Cover Photo Dialog"
            Unit
        }
        7 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
            Unit
        }
        8 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Personal Links Section"
            Unit
        }
        9 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Events Section"
            Unit
        }
        10 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Chat Button"
            Unit
        }
        11 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Flex Spaces Section"
            Unit
        }
        12 -> {
            val segment = arg as Segment
            // The members screen is shown before the click is logged; the third argument to create
            // is always true here.
            SpaceMembersFragment.create(Network.current(), segment, true).show()
            // The segment id is sent as a string object id under the SPACE object type.
            ClickAnalyticsEventModel(
                ClickEvent.CUSTOM_FIELD_SEGMENT_FROM_MEMBER_PROFILE,
                objectType = ObjectType.SPACE,
                objectId = segment.id.toString(),
            ).logEvent()
            Unit
        }
        13 -> {
            // Only the badge id is taken from the bar item to build the popup.
            BadgeDetailPopup.create((arg as BadgeBarItemModel).badgeId).show()
            Unit
        }
        14 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Cover Photo"
            Unit
        }
        15 -> {
            (arg as SemanticsPropertyReceiver).testTag = "About Me Section"
            Unit
        }
        16 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Ambassador Section"
            Unit
        }
        17 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Referred By Section"
            Unit
        }
        18 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Referred Members Section"
            Unit
        }
        // Returns twice the Int argument, so 7 gives 14; overflow wraps, so 1,500,000,000 gives
        // -1,294,967,296.
        19 -> (arg as Int) * 2
        20 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Mini Bio Section"
            Unit
        }
        21 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Personal Links Section"
            Unit
        }
        22 -> {
            (arg as SemanticsPropertyReceiver).testTag = "About Me Section"
            Unit
        }
        23 -> {
            (arg as SemanticsPropertyReceiver).testTag = "Cover Photo"
            Unit
        }
        24 -> {
            // Fills in the caller's builder and returns Unit, so the caller still builds and shows
            // the dialog; of the two gutter buttons, only the second carries a DialogGutterAction.
            val builder = arg as SmallDialogBuilder
            builder.withTitle(MNString.fromStringRes(2131952942))
            builder.withSubtitle(MNString.fromStringRes(2131952941))
            builder.withGutters(
                ActionWithTitle(MNString.fromStringRes(2131953297).withUpperCase()),
                ActionWithTitle(MNString.fromStringRes(2131952337).withUpperCase(), DialogGutterAction(0))
            )
            Unit
        }
        25 -> {
            // Returns a string rather than Unit: an @font-face rule named from the enum constant,
            // so a constant named Bold yields family Mulish-Bold loaded from fonts/Bold.ttf in the
            // app assets; trimIndent strips the shared indentation.
            val weights = arg as FontWeights
            """
            @font-face {
                font-family: Mulish-${weights.name};
                src: url(file:///android_asset/fonts/${weights.name}.ttf);
            }
            """.trimIndent()
        }
        // True once the referenced object has been cleared
        26 -> (arg as WeakReference<*>).get() == null
        27 -> (arg as LocationData).location
        28 -> {
            // Both space lookups below take the fragment passed in as their context.
            val fragment = arg as MBFragment
            val space: OwnableSpace = SpaceContext.getPrimarySpace(fragment)
            val secondarySpace: Space = com.syrino.android.app.navigation.DualSpaceContext.getSecondarySpace(fragment)
            // True only when the primary space is a Network and the secondary space reports itself
            // not valid.
            space is Network && secondarySpace.isNotValid()
        }
        // R8's WallpaperLoader.a: intercom-sdk-base 14.0.0's private lambda$loadWallpaperInto$0 (returns Unit).
        else -> WallpaperLoader::class.java.getDeclaredMethod("lambda\$loadWallpaperInto\$0", Drawable::class.java)
            .apply { isAccessible = true }.invoke(null, arg as Drawable)
    }
}
