package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.features.onboarding.external.strategy.ExternalNoOpStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalApprovalGateBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalFacebookAuthBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalGoogleAuthBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalLinkedInAuthBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPaidQuestionsAndApprovalBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPaidQuestionsBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPrivateQuestionsAndApprovalBypassStrategy
import com.syrino.android.features.onboarding.external.strategy.circular.ExternalAccountManagementCircularStrategy
import com.syrino.android.features.onboarding.external.strategy.circular.ExternalRequestNetworksCircularStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalAbortStrategy
import com.syrino.android.features.onboarding.external.strategy.exit.ExternalPointOfNoReturnStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalPaidSignUpPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalPrivateSignUpPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalPublicSignUpPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalSSOAuthorizationPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalSecretSignInStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalSecretSignUpPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalSignInPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.routing.ExternalGateRoutingStrategy
import com.syrino.android.features.onboarding.external.strategy.routing.ExternalNetworkSignInRoutingStrategy
import com.syrino.android.features.onboarding.external.strategy.routing.ExternalNetworkSignUpRoutingStrategy
import com.syrino.android.features.onboarding.external.strategy.routing.ExternalPaidTailRoutingStrategy
import com.syrino.android.features.onboarding.external.strategy.start.ExternalLaunchMultiTenantStrategy
import com.syrino.android.features.onboarding.external.strategy.start.ExternalLaunchSingleTenantStrategy
import com.syrino.android.features.onboarding.external.strategy.start.ExternalReLaunchMultiTenantStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalCompletionSubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalDeleteAccountSubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalForgotPasswordSubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalMembershipStatusStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailMoneySubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailNonpaidSubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailWeb3SubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPlanSelectionSubPrimeStrategy
import com.syrino.android.features.onboarding.external.strategy.subprime.ExternalSSOFinishAccountCreationSubPrimeStrategy

/**
 * Each constant names one onboarding step, and createStrategyInstance builds the step's strategy
 * object. The numbered group headers here match the section comments in every method below. A new
 * constant must be placed in each of those when blocks, or the companion lookup will not return
 * it.
 */
enum class ExternalOnboardingStrategy
{
    /*
     * 0 - Launch Strategies
     */
    LAUNCH_SINGLE_TENANT, LAUNCH_MULTI_TENANT, RELAUNCH_MULTI_TENANT,

    /*
     * 1 - Primary Flows
     */
    // Sign Up
    CREATE_NETWORK, PUBLIC_SIGN_UP, PRIVATE_SIGN_UP, SECRET_SIGN_UP, PAID_SIGN_UP,

    // Sign In
    SIGN_IN, SECRET_SIGN_IN, SSO_AUTHORIZE,

    /*
     * 2 - Sub-flows
     */
    COMPLETION, DELETE_ACCOUNT, FORGOT_PASSWORD, PAID_TAIL_NONPAID, PAID_TAIL_MONEY, PAID_TAIL_WEB3,
    PLAN_MODIFICATION, MEMBERSHIP_STATUS, SSO_COMPLETION,

    /*
     * 3 - Circular routing
     */
    ACCOUNT_MANAGEMENT, REQUEST_NETWORKS,

    /*
     * 4 - Auto Sign-up
     */
    GOOGLE_AUTH, LINKEDIN_AUTH, FACEBOOK_AUTH, QUESTIONS_GATE, PRIVATE_QUESTIONS_AND_APPROVAL,
    APPROVAL_ONLY, PAID_QUESTIONS_AND_APPROVAL,

    /*
     * 5 - Network joined
     */
    NETWORK_SIGN_IN, NETWORK_SIGN_UP,

    /*
     * 6 - Gates
     */
    EXTERNAL_GATES, PAID_TAIL,

    /*
     * 7 - No Op
     */
    NONE,

    /*
     * 8 - Abort
     */
    ABORT;

    // Returns a new instance on every call, so no state carries over between two calls for the
    // same constant. This when has no else branch, so adding a constant fails to compile until it
    // gets a strategy class here.
    fun createStrategyInstance(): BaseExternalStrategy
    {
        // The branches are not in declaration order, and EXTERNAL_GATES and PAID_TAIL sit under
        // two separate "6 - Gates" headers. Order does not matter here because each branch matches
        // a single constant.
        return when (this)
        {
            /*
             * 7 - No Op
             */
            NONE -> ExternalNoOpStrategy()

            /*
             * 8 - Abort
             */
            ABORT -> ExternalAbortStrategy()

            /*
             * 0 - Launch Strategies
             */
            LAUNCH_SINGLE_TENANT -> ExternalLaunchSingleTenantStrategy()
            LAUNCH_MULTI_TENANT -> ExternalLaunchMultiTenantStrategy()
            RELAUNCH_MULTI_TENANT -> ExternalReLaunchMultiTenantStrategy()

            /*
             * 1 - Primary Flows
             */

            // Network Creation
            CREATE_NETWORK -> ExternalNetworkCreationPrimeStrategy()

            // Sign In
            SECRET_SIGN_IN -> ExternalSecretSignInStrategy()
            SIGN_IN -> ExternalSignInPrimeStrategy()
            SSO_AUTHORIZE -> ExternalSSOAuthorizationPrimeStrategy()

            // Sign Up
            PUBLIC_SIGN_UP -> ExternalPublicSignUpPrimeStrategy()
            PRIVATE_SIGN_UP -> ExternalPrivateSignUpPrimeStrategy()
            SECRET_SIGN_UP -> ExternalSecretSignUpPrimeStrategy()
            PAID_SIGN_UP -> ExternalPaidSignUpPrimeStrategy()

            /*
             * 2 - Sub-flows
             */
            MEMBERSHIP_STATUS -> ExternalMembershipStatusStrategy()
            COMPLETION -> ExternalCompletionSubPrimeStrategy()
            PAID_TAIL_NONPAID -> ExternalPaidTailNonpaidSubPrimeStrategy()
            PAID_TAIL_MONEY -> ExternalPaidTailMoneySubPrimeStrategy()
            PAID_TAIL_WEB3 -> ExternalPaidTailWeb3SubPrimeStrategy()
            DELETE_ACCOUNT -> ExternalDeleteAccountSubPrimeStrategy()
            FORGOT_PASSWORD -> ExternalForgotPasswordSubPrimeStrategy()
            PLAN_MODIFICATION -> ExternalPlanSelectionSubPrimeStrategy()
            SSO_COMPLETION -> ExternalSSOFinishAccountCreationSubPrimeStrategy()

            /*
             * 3 - Circular routing
             */
            ACCOUNT_MANAGEMENT -> ExternalAccountManagementCircularStrategy()
            REQUEST_NETWORKS -> ExternalRequestNetworksCircularStrategy()

            /*
             * 4 - Auto Sign Up
             */
            GOOGLE_AUTH -> ExternalGoogleAuthBypassStrategy()
            LINKEDIN_AUTH -> ExternalLinkedInAuthBypassStrategy()
            FACEBOOK_AUTH -> ExternalFacebookAuthBypassStrategy()
            PRIVATE_QUESTIONS_AND_APPROVAL -> ExternalPrivateQuestionsAndApprovalBypassStrategy()
            PAID_QUESTIONS_AND_APPROVAL -> ExternalPaidQuestionsAndApprovalBypassStrategy()
            // QUESTIONS_GATE builds the paid-questions bypass class, so the strategy type and the
            // constant name do not line up one to one.
            QUESTIONS_GATE -> ExternalPaidQuestionsBypassStrategy()
            APPROVAL_ONLY -> ExternalApprovalGateBypassStrategy()

            /*
             * 6 - Gates
             */
            EXTERNAL_GATES -> ExternalGateRoutingStrategy()

            /*
             * 5 - Networks Joined
             */
            NETWORK_SIGN_IN -> ExternalNetworkSignInRoutingStrategy()
            NETWORK_SIGN_UP -> ExternalNetworkSignUpRoutingStrategy()

            /*
             * 6 - Gates
             */
            PAID_TAIL -> ExternalPaidTailRoutingStrategy()
        }
    }

    // True for the launch strategies and the primary sign-up, sign-in and network-creation flows.
    // Every other constant falls through to the else branch, including any added later, so a new
    // constant is not prime unless it is listed here.
    fun isPrimeStrategy() : Boolean
    {
        return when(this)
        {
            /*
             * 0 - Launch Strategies
             */
            LAUNCH_SINGLE_TENANT,
            LAUNCH_MULTI_TENANT,
            RELAUNCH_MULTI_TENANT,

            /*
             * 1 - Primary Flows
             */

            // Create Network
            CREATE_NETWORK,

            // Sign Up
            PUBLIC_SIGN_UP,
            PRIVATE_SIGN_UP,
            SECRET_SIGN_UP,
            PAID_SIGN_UP,

            // Sign In
            SECRET_SIGN_IN,
            SIGN_IN,
            SSO_AUTHORIZE
            -> true

            else -> false
        }
    }

    // Exactly three constants return true: SECRET_SIGN_IN, SIGN_IN and SSO_AUTHORIZE. Every
    // constant is listed by hand with no else branch, so a new constant fails to compile until it
    // is given a side. That keeps this split from drifting silently, unlike isPrimeStrategy.
    fun isSignInStrategy() : Boolean
    {
        // Launch strategies and sign-up flows are prime but not sign-in, so isPrimeStrategy is
        // true for more constants than this method.
        return when(this)
        {
            /*
             * 7 - No Op, 8 - Abort
             */
            NONE,
            ABORT,

            /*
             * 0 - Launch Strategies
             */
            LAUNCH_SINGLE_TENANT,
            LAUNCH_MULTI_TENANT,
            RELAUNCH_MULTI_TENANT,

            /*
             * 1 - Primary Flows
             */

            // Create Network
            CREATE_NETWORK,

            // Sign Up
            PUBLIC_SIGN_UP,
            PRIVATE_SIGN_UP,
            SECRET_SIGN_UP,
            PAID_SIGN_UP,

            /*
             * 2 - Sub-flows
             */
            MEMBERSHIP_STATUS,
            COMPLETION,
            PAID_TAIL_NONPAID,
            PAID_TAIL_MONEY,
            PAID_TAIL_WEB3,
            DELETE_ACCOUNT,
            FORGOT_PASSWORD,
            PLAN_MODIFICATION,
            SSO_COMPLETION,

            /*
             * 3 - Circular Routing
             */
            ACCOUNT_MANAGEMENT,
            REQUEST_NETWORKS,

            /*
             * 4 - Auto Sign Up
             */
            GOOGLE_AUTH,
            LINKEDIN_AUTH,
            FACEBOOK_AUTH,
            PRIVATE_QUESTIONS_AND_APPROVAL,
            PAID_QUESTIONS_AND_APPROVAL,
            QUESTIONS_GATE,
            APPROVAL_ONLY,

            /*
             * 5 - Networks Joined
             */
            NETWORK_SIGN_IN,
            NETWORK_SIGN_UP,

            /*
             * 6 - Gates
             */
            EXTERNAL_GATES,
            PAID_TAIL
            -> false

            // Sign In
            SECRET_SIGN_IN,
            SIGN_IN,
            SSO_AUTHORIZE -> true
        }
    }

    // True only for CREATE_NETWORK and the four *_SIGN_UP primary flows, so network creation
    // counts as a sign-up here. No constant is true in both this method and isSignInStrategy. Like
    // isSignInStrategy, this has no else branch and must be extended when a constant is added.
    fun isSignUpStrategy() : Boolean
    {
        return when(this)
        {
            /*
             * 7 - No Op, 8 - Abort
             */
            NONE,
            ABORT,

            /*
             * 0 - Launch Strategies
             */
            LAUNCH_SINGLE_TENANT,
            LAUNCH_MULTI_TENANT,
            RELAUNCH_MULTI_TENANT,

            // Sign In
            SECRET_SIGN_IN,
            SIGN_IN,
            SSO_AUTHORIZE,

            /*
             * 2 - Sub-flows
             */
            MEMBERSHIP_STATUS,
            COMPLETION,
            PAID_TAIL_NONPAID,
            PAID_TAIL_MONEY,
            PAID_TAIL_WEB3,
            DELETE_ACCOUNT,
            FORGOT_PASSWORD,
            PLAN_MODIFICATION,
            SSO_COMPLETION,

            /*
             * 3 - Circular Routing
             */
            ACCOUNT_MANAGEMENT,
            REQUEST_NETWORKS,

            /*
             * 4 - Auto Sign Up
             */
            GOOGLE_AUTH,
            LINKEDIN_AUTH,
            FACEBOOK_AUTH,
            PRIVATE_QUESTIONS_AND_APPROVAL,
            PAID_QUESTIONS_AND_APPROVAL,
            QUESTIONS_GATE,
            APPROVAL_ONLY,

            /*
             * 5 - Networks Joined
             */
            NETWORK_SIGN_IN,
            NETWORK_SIGN_UP,

            /*
             * 6 - Gates
             */
            EXTERNAL_GATES,
            PAID_TAIL
            -> false

            // Create Network
            CREATE_NETWORK,

            // Sign Up
            PUBLIC_SIGN_UP,
            PRIVATE_SIGN_UP,
            SECRET_SIGN_UP,
            PAID_SIGN_UP -> true
        }
    }

    // Holds the reverse lookup, from a strategy object back to its constant.
    companion object
    {
        // Maps a live strategy instance back to its constant using runtime type checks. This is
        // not a strict inverse of createStrategyInstance. ExternalPointOfNoReturnStrategy has no
        // constant of its own and is reported as ABORT. Any instance that matches no branch is
        // reported as NONE rather than raising an error.
        fun getEnumeratedType(strategyInstance : BaseExternalStrategy) : ExternalOnboardingStrategy
        {
            // The first branch whose `is` check succeeds wins. If one of these classes ever
            // extends another class listed here, the subclass check must come before its parent's,
            // or it will be reported as the parent's constant.
            return when
            {
                /*
                 * 8 - Abort
                 */
                strategyInstance is ExternalAbortStrategy ||
                strategyInstance is ExternalPointOfNoReturnStrategy
                -> ABORT

                /*
                 * 0 - Launch Strategies
                 */
                strategyInstance is ExternalLaunchSingleTenantStrategy
                -> LAUNCH_SINGLE_TENANT
                // Each launch type gets its own check, so a relaunch is reported as
                // RELAUNCH_MULTI_TENANT only while its class stays separate from
                // ExternalLaunchMultiTenantStrategy.
                strategyInstance is ExternalLaunchMultiTenantStrategy
                -> LAUNCH_MULTI_TENANT
                strategyInstance is ExternalReLaunchMultiTenantStrategy
                -> RELAUNCH_MULTI_TENANT

                /*
                 * 1 - Primary Flows
                 */

                // Network Creation
                strategyInstance is ExternalNetworkCreationPrimeStrategy
                -> CREATE_NETWORK

                // Sign In
                strategyInstance is ExternalSignInPrimeStrategy
                -> SIGN_IN

                // Sign Up
                strategyInstance is ExternalPublicSignUpPrimeStrategy
                -> PUBLIC_SIGN_UP
                strategyInstance is ExternalPrivateSignUpPrimeStrategy
                -> PRIVATE_SIGN_UP
                strategyInstance is ExternalSecretSignUpPrimeStrategy
                -> SECRET_SIGN_UP
                strategyInstance is ExternalPaidSignUpPrimeStrategy
                -> PAID_SIGN_UP

                // SSO
                strategyInstance is ExternalSSOAuthorizationPrimeStrategy
                -> SSO_AUTHORIZE

                /*
                 * 2 - Sub-flows
                 */
                strategyInstance is ExternalMembershipStatusStrategy
                -> MEMBERSHIP_STATUS
                strategyInstance is ExternalCompletionSubPrimeStrategy
                -> COMPLETION
                strategyInstance is ExternalPaidTailNonpaidSubPrimeStrategy
                -> PAID_TAIL_NONPAID
                strategyInstance is ExternalPaidTailMoneySubPrimeStrategy
                -> PAID_TAIL_MONEY
                strategyInstance is ExternalPaidTailWeb3SubPrimeStrategy
                -> PAID_TAIL_WEB3
                strategyInstance is ExternalDeleteAccountSubPrimeStrategy
                -> DELETE_ACCOUNT
                strategyInstance is ExternalForgotPasswordSubPrimeStrategy
                -> FORGOT_PASSWORD
                // The plan-selection class maps to PLAN_MODIFICATION, the same pairing used in
                // createStrategyInstance.
                strategyInstance is ExternalPlanSelectionSubPrimeStrategy
                -> PLAN_MODIFICATION

                /*
                 * 3 - Circular Routing
                 */
                strategyInstance is ExternalAccountManagementCircularStrategy
                -> ACCOUNT_MANAGEMENT
                strategyInstance is ExternalRequestNetworksCircularStrategy
                -> REQUEST_NETWORKS

                /*
                 * 4 - Auto Sign Up
                 */
                strategyInstance is ExternalGoogleAuthBypassStrategy
                -> GOOGLE_AUTH
                strategyInstance is ExternalLinkedInAuthBypassStrategy
                -> LINKEDIN_AUTH
                strategyInstance is ExternalFacebookAuthBypassStrategy
                -> FACEBOOK_AUTH
                // The paid variant is checked before the private one. Both are separate types
                // here, so swapping them changes nothing unless one extends the other.
                strategyInstance is ExternalPaidQuestionsAndApprovalBypassStrategy
                -> PAID_QUESTIONS_AND_APPROVAL
                strategyInstance is ExternalPrivateQuestionsAndApprovalBypassStrategy
                -> PRIVATE_QUESTIONS_AND_APPROVAL

                /*
                 * 6 - Gates
                 */
                strategyInstance is ExternalGateRoutingStrategy
                -> EXTERNAL_GATES

                /*
                 * 5 - Networks Joined
                 */
                strategyInstance is ExternalNetworkSignInRoutingStrategy
                -> NETWORK_SIGN_IN
                strategyInstance is ExternalNetworkSignUpRoutingStrategy
                -> NETWORK_SIGN_UP

                // PAID_TAIL routing is checked after the network-joined types even though it
                // belongs to group 6, so its position follows the creation map rather than the
                // group number.
                strategyInstance is ExternalPaidTailRoutingStrategy
                -> PAID_TAIL

                /*
                 * 7 - No Op
                 */

                else -> NONE
            }
        }

        // Same lookup as getEnumeratedType, read as a property of the strategy instance.
        val BaseExternalStrategy.enumeratedType : ExternalOnboardingStrategy
            @JvmName("enumeratedTypeOf") get() = getEnumeratedType(this)
    }
}
