/*
 * Bundles several unrelated one-argument callbacks into one class. `kind` picks the behaviour, and
 * `flag` and `target` are the values that behaviour was built with. Depending on kind, invoke
 * updates semantics for a collection row, loads an image into a circular view, or rewires
 * constraints for a spinner or a secondary button. It can also deliver a deep link result, or draw
 * a circular avatar with an optional badge cut-out. Nothing is kept between calls; each invoke
 * reads only its three fields and its argument.
 */
package app.drawer.collections

import app.dispatch8.MultiplexedAction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.databinding.ComponentDrateDexBinding
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.semantics.expanded
import com.syrino.android.ui.components.semantics.semanticPosition
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarSize
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.AsyncCircularImageView
import timber.log.Timber

/**
 * `flag` and `target` mean something different for each kind, and every cast of them is unchecked,
 * so pairing a kind with the wrong target or argument type ends in a ClassCastException when
 * invoke runs.
 */
@Suppress("UNCHECKED_CAST")
class DrawerActionLambda(val flag: Boolean, val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Builds the avatar-drawing callback; kind 5 has no branch of its own and falls through to the
     * else branch.
     */
    constructor(target: BiAvatarSize, flag: Boolean) : this(flag, target, 5)
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val semantics: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
            semantics.expanded = flag
            semantics.semanticPosition = (target as SolmeBexCollectionState).position
            Unit
        }

        1 -> {
            val circularImageView: AsyncCircularImageView = p1 as AsyncCircularImageView
            // Passing !flag means a true flag keeps the circular crop and a false flag shows the
            // image uncropped.
            circularImageView.setDisableCircularTransformation(!flag)
            circularImageView.load((target as String))
            Unit
        }

        2 -> {
            val receiver: ConstraintSet = p1 as ConstraintSet
            val binding = (target as LinkComponent).binding
            // The view with id R.id.spinner is pinned on all four sides to leftImage when flag is
            // set, otherwise to rightIcon.
            val rightIconId = (if (flag) binding.leftImage else binding.rightIcon).id
            receiver.connect(R.id.spinner, ConstraintSet.TOP, rightIconId, ConstraintSet.TOP)
            receiver.connect(R.id.spinner, ConstraintSet.RIGHT, rightIconId, ConstraintSet.RIGHT)
            receiver.connect(R.id.spinner, ConstraintSet.BOTTOM, rightIconId, ConstraintSet.BOTTOM)
            receiver.connect(R.id.spinner, ConstraintSet.LEFT, rightIconId, ConstraintSet.LEFT)
        }

        3 -> {
            val it: DeepLinkResult = p1 as DeepLinkResult
            Timber.d("Clearing deferred Intent.")
            // The deferred intent is cleared and the loading dialog closed before branching, so
            // neither the error path nor direct delivery leaves them behind.
            LaunchManager.pendingIntent = null

            LoadingDialog.close()

            // Only a failed result with flag set goes through the error dialog, with target and
            // the result handed to MultiplexedAction; successful results, and failures when flag
            // is false, go straight to target.
            if (flag && !it.isSuccess) {
                DialogUtil.showError(it.originalError, MultiplexedAction(target as (DeepLinkResult) -> Unit, it, 6))
            } else {
                (target as Function1<DeepLinkResult, Unit>).invoke(it)
            }
        }

        4 -> {
            val constraintSet: ConstraintSet = p1 as ConstraintSet
            val binding = target as ComponentDrateDexBinding
            // When flag is set the secondary button is tied to the parent's right edge and takes
            // full percent width; otherwise it takes half that width and its right constraint is
            // removed.
            if (flag) {
                constraintSet.connect(binding.secondaryButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                constraintSet.constrainPercentWidth(binding.secondaryButton.id, 1f)
            } else {
                constraintSet.constrainPercentWidth(binding.secondaryButton.id, 0.5f)
                constraintSet.clear(binding.secondaryButton.id, ConstraintSet.RIGHT)
            }
        }

        else -> {
            // Reached for kind 5 and for any other kind outside 0 to 4.
            val drawBadgedAvatar = p1 as ContentDrawScope
            val size = target as BiAvatarSize
            with(drawBadgedAvatar) {
                val diameter = size.avatarSize.toPx()
                val clipPath = Path().apply {
                    addOval(Rect(Offset.Zero, Offset(diameter, diameter)))
                }

                // Content is drawn only inside the circle of the avatar diameter anchored at the
                // top-left corner, e.g. a 40 px diameter clips to the square from (0,0) to
                // (40,40).
                this.clipPath(clipPath, ClipOp.Intersect) {
                    drawBadgedAvatar.drawContent()
                }

                if (flag) {
                    // Cut out the circle that sits behind the badge in the bottom corner.
                    val innerRect = if (layoutDirection == LayoutDirection.Rtl) {
                        // In RTL the cut-out shifts left by the gap between total size and
                        // diameter: with totalSize 48, avatarSize 40 and spacing 4 at density 1,
                        // offsetX is -8 and the rect spans x -8..36 and y 4..48.
                        val offsetX = -(size.totalSize.toPx() - diameter)
                        Rect(
                            Offset(offsetX, (size.totalSize - (size.spacing + size.avatarSize)).toPx()),
                            Offset(size.spacing.toPx() + diameter + offsetX, size.totalSize.toPx())
                        )
                    } else {
                        // In LTR the same sizes give the square from (4,4) to (48,48), hugging the
                        // bottom-right corner.
                        Rect(
                            Offset(
                                (size.totalSize - (size.spacing + size.avatarSize)).toPx(),
                                (size.totalSize - (size.spacing + size.avatarSize)).toPx()
                            ),
                            Offset(size.totalSize.toPx(), size.totalSize.toPx())
                        )
                    }
                    val circle = Path().apply {
                        addOval(innerRect)
                    }
                    // BlendMode.Clear erases the pixels under the circle to transparent rather
                    // than painting them, so the colour argument has no visible effect.
                    drawPath(circle, Color.Black, blendMode = BlendMode.Clear)
                }
            }
            Unit
        }
    }

}
