/*
 * Drives the promo card's join flow as a single action whose mode fixes the step. Mode 0 starts a
 * spinner and opens the space's about view, 1 stops that spinner, 2 calls markIdle then markDirty
 * on the model, and 3 joins through NetworkPresenter. Every other mode chooses between joining,
 * buying and requesting an invite. A mode 2 instance is passed to the callbacks of that last step,
 * so the error and invite paths end by clearing the busy flag. That flag is the shared state that
 * stops a second tap from starting a parallel flow.
 */
package composer

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.models.utils.ToastUtil

import app.callbacks3.CommandErrorConsumer

import java.io.Serializable

class PromoCardJoinAction(
    val component: PromoCardComponent,
    val mode: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                component.binding.apply {
                    leftButton.showSpinner()
                }
                // The callbacks are a mode 1 action and consumers in modes 1 and 2. A command
                // error stops the spinner and shows the error, while an Intent makes the model
                // call markDirty.
                component.model.solmeBex.showSpaceAbout(
                    PromoCardJoinAction(component, 1),
                    PromoCardConsumer(component, 1),
                    PromoCardConsumer(component, 2),
                    false
                )
            }
            1 -> {
                component.binding.apply {
                    leftButton.showSpinner(false)
                }
            }
            2 -> {
                // Clearing busy lets the last branch start a new flow on the next tap; markDirty
                // then runs on the same model.
                component.model.markIdle()
                component.model.markDirty()
            }
            3 -> {
                // The success consumer in mode 0 navigates to the space. The error consumer is
                // built with mode 3 and cast so that it accepts a nullable error.
                NetworkPresenter.joinSolmeBex(
                    component,
                    component.model.solmeBex.id,
                    PromoCardConsumer(component, 0),
                    CommandErrorConsumer<CommandError>(3) as MNConsumer<CommandError?>
                )
            }
            else -> {
                // Joins, requests an invite or starts a purchase depending on the space's access rules
                component.apply {
                    // Token-gated plans are checked first and only raise a warning. The model is
                    // not marked busy, so this case never blocks later taps.
                    if (model.solmeBex.suggestedPlan.isTokenGated()) {
                        ToastUtil.showWarning(MNString.fromStringRes(R.string.error_purchase_error_token_gated))
                    } else if (!model.isBusy()) {
                        model.markBusy()
                        // This one mode 2 action is passed to every callback below, so whichever
                        // of them runs it resets the same model.
                        val select = PromoCardJoinAction(component, 2)
                        // When canJoinDirectly is true, the join is tried regardless of membership
                        // or paid state. On success the joined space is opened. On error, consumer
                        // mode 7 shows the error and then runs the reset.
                        if (canJoinDirectly()) {
                            model.solmeBex.join(
                                component,
                                MNAction { openJoinedSpace(select) },
                                PromoCardErrorConsumer(select, 7)
                            )
                        } else {
                            // Members and public spaces share this branch. A member opens the
                            // space at once, while a public non-member first joins with the same
                            // callbacks as the direct path.
                            if (model.solmeBex.isMember || model.solmeBex.isPublic()) {
                                if (model.solmeBex.isMember) {
                                    openJoinedSpace(select)
                                } else {
                                    model.solmeBex.join(
                                        component,
                                        MNAction { openJoinedSpace(select) },
                                        PromoCardErrorConsumer(select, 7)
                                    )
                                }
                            } else {
                                if (model.solmeBex.isPaid()) {
                                    // The about view replaces a purchase only when digital plans
                                    // can't be bought and the suggested plan is paid. A free
                                    // suggested plan on a paid space falls through to the purchase
                                    // branches.
                                    if (!Network.intermediate(true).canPurchaseDigitalPlans()
                                        && model.solmeBex.suggestedPlan.isPaid()) {
                                        model.solmeBex.showSpaceAbout(
                                            PromoCardSpaceCallback(select, 0),
                                            PromoCardErrorConsumer(select, 0),
                                            PromoCardErrorConsumer(select, 1),
                                            false
                                        )
                                    } else {
                                        // A plan with multiple bundles opens the about view with
                                        // the last argument true. Otherwise the single bundle is
                                        // fetched, and the payment consumer's bundle mode handles
                                        // it.
                                        if (model.solmeBex.isSuggestedPlanBundleTypeMultiple) {
                                            model.solmeBex.showSpaceAbout(
                                                PromoCardSpaceCallback(select, 1),
                                                PromoCardErrorConsumer(select, 2),
                                                PromoCardErrorConsumer(select, 3),
                                                true
                                            )
                                        } else {
                                            NetworkPresenter.getBundle(
                                                handler = component,
                                                bundleId = model.solmeBex.suggestedPlan.bundleId,
                                                onSuccess = PromoCardPaymentConsumer(
                                                    component,
                                                    select
                                                ),
                                                onError = PromoCardErrorConsumer(select, 4)
                                            )
                                        }
                                    }
                                } else {
                                    // Spaces that are neither public nor paid fall back to an
                                    // invite request. The consumer built with the action first
                                    // handles the result: it resets the model and sets the
                                    // pending-invite flag.
                                    NetworkPresenter.requestInviteForSpace(
                                        component,
                                        model.solmeBex.id,
                                        PromoCardPaymentConsumer(select, component),
                                        PromoCardErrorConsumer(select, 6)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
