/*
 * Turns a membership fetch result into an ExternalMembershipProblem and hands it to a consumer,
 * completing the fetches started by DeferredAction kind 0. Kind 0 takes request-access data and
 * recomputes the problem, and any other kind takes membership status data and picks the problem
 * from the bundle and plan. The shared status object is changed in place, and every path calls
 * consumer.accept exactly once.
 */
package app.dispatch3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import timber.log.Timber
import java.io.Serializable

class MembershipProblemConsumer<T : Any>(val status: ExternalMembershipStatus, val consumer: MNConsumer<in ExternalMembershipProblem>, val kind: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (kind) {
            0 -> {
                Timber.d("Recomputing Problem...")
                status.requestAccessStatus = (value as RequestAccessStatusData)
                status.computeProblem()
                consumer.accept(status.problem)
            }

            else -> {
                status.membershipStatusData = (value as ExternalMembershipStatusData)
                when {
                    // An empty membership result for a removed current user counts as a lapsed
                    // payment, and the bundle is not checked.
                    status.membershipStatusData.isEmpty() && User.current().isRemoved -> {
                        status.problem = ExternalMembershipProblem.PAID_PAYMENT_LAPSED
                        consumer.accept(status.problem)
                    }

                    // This branch runs only when the bundle's archivedAt is blank. A non-blank
                    // value falls to the archived result below.
                    !status.membershipStatusData.bundle.archivedAt.isNotBlank() -> {
                        // The plan is looked up by the membership's planId. When no plan matches,
                        // the run block reports the bundle as unavailable.
                        status.membershipStatusData.bundle.plans.find { plan ->
                            plan.id == status.membershipStatusData.planId
                        }?.also { planToCache ->
                            when {
                                // The plan is cached and the paid gate diagnosed when the network
                                // allows digital plan purchases, or otherwise when the plan is not
                                // paid. A paid plan on a network without digital purchases is
                                // reported as unavailable.
                                Network.current().canPurchaseDigitalPlans() -> {
                                    ExternalMembershipStatus.cacheBundlePlan(status.membershipStatusData, planToCache)
                                    status.diagnosePaidGate()
                                    consumer.accept(status.problem)
                                }

                                planToCache.isNotPaid() -> {
                                    ExternalMembershipStatus.cacheBundlePlan(status.membershipStatusData, planToCache)
                                    status.diagnosePaidGate()
                                    consumer.accept(status.problem)
                                }

                                else -> {
                                    status.problem = ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                                    consumer.accept(status.problem)
                                }
                            }
                        } ?: run {
                            status.problem = ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                            consumer.accept(status.problem)
                        }
                    }

                    else -> {
                        status.problem = ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                        consumer.accept(status.problem)
                    }
                }
            }
        }
    }
}
