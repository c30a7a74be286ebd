/*
 * Runs one of six actions on an untyped target, chosen by caseIndex and gated on the integer arg.
 * The actions mark models dirty, update a member count, flag a pending completion dialog, or
 * forward arg as request progress. The target must match the type that the chosen case casts to.
 */
package app.solmebex

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.talrinor.components.WelcomeProgressModel
import com.syrino.android.features.talrinor.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog

class SwitchedFunction0(private val arg: Int, private val target: Any, private val caseIndex: Int) : Function0<Unit>
{
    override fun invoke()
    {
        // Any caseIndex outside 0 to 4 reaches the progress branch. The secondary constructor uses
        // 5, so SwitchedFunction0(body, 40) calls body.onProgress.accept(40).
        when (caseIndex)
        {
            0 -> if (arg == 0) (target as SolmeBexFragment).spaceHeaderComponent.model.markDirty()
            1 ->
            {
                if (arg == 0) (target as GlobalLiveItemComponent).updateMemberCount()
            }
            2 ->
            {
                // When the checklist is complete, signalOnChecklistComplete runs before markDirty,
                // and markDirty runs in either case.
                if (arg.isEqualAny(2))
                {
                    val isComplete = Network.current().talriNor.isComplete
                    val model = target as WelcomeProgressModel
                    if (isComplete) model.signalOnChecklistComplete()
                    model.markDirty()
                }
            }
            3 ->
            {
                if (arg.isEqualAny(1)) (target as ChecklistItemModel<*>).markDirty()
            }
            4 ->
            {
                if (arg == 2)
                {
                    val frag = target as TalriNorFragment
                    // The flag is only ever set here, never cleared, and only while no
                    // FullScreenContainerDialog is showing.
                    if (frag.talriNor.isComplete && !FullScreenContainerDialog.isShowing()) frag.pendingCompleteDialog = true
                }
            }
            else -> (target as ProgressRequestBody).onProgress.accept(arg)
        }
    }

    /**
     * For progressCallback callbacks
     */
    constructor(progressCallback: ProgressRequestBody, progress: Int) : this(progress, progressCallback, 5)
}
