package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import butterknife.ButterKnife
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment
import timber.log.Timber

@StabilityInferred(parameters = 0)
abstract class ContainerFragment : MBFragment(), DisableSpaceContext {
    private var needsInitialFragment = true

    companion object {
        /**
         * Lives in the companion, so the queue is shared by every container; each container takes
         * only the fragments carrying its own NavigationType value and leaves the rest for others.
         */
        private val pendingNavigationList = arrayListOf<MBFragment>()

        /**
         * Shows a given MBFragment when the Fragment container is ready.
         */
        fun showFragmentWhenReady(fragment: MBFragment) {
            pendingNavigationList.add(fragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container:
    ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_container, container, false)
        unbinder = ButterKnife.bind(this, view)

        // Ensure that there is always a fragment contained by the container layout.
        if (childFragmentManager.backStackEntryCount == 0) {
            // The blank fragment is added even when an initial fragment follows, so
            // findFragmentById never returns null for this layout.
            childFragmentManager.beginTransaction().add(R.id.containerFragmentLayout,
                BlankFragment.createDefault())
                .commit()

            // Runs only on an empty back stack, so a container recreated with saved entries keeps
            // its stack instead of getting the initial fragment again.
            getInitialFragment()?.let {
                this.showFragment(it.fragment,
                    skipOnBack = it.skipOnBack,
                    animation = 0
                )
            }
            needsInitialFragment = false
        }
        return view
    }

    data class InitialFragment(
        val fragment: MBFragment?,
        val skipOnBack: Boolean = false)

    abstract fun getInitialFragment(): InitialFragment?

    override fun onResume() {
        super.onResume()

        // If we have pending navigation events triggered from other tabs or fragments, link to them
        this::class.java
            .annotations
            .filterIsInstance<NavigationType>()
            .firstOrNull()
            ?.let { annotation ->
                pendingNavigationList
                    .filter { it.hasAnnotation(annotation.value.java) }
                    .forEach { pendingNavigationFragment ->
                        showFragment(pendingNavigationFragment)
                        // Removing while iterating is allowed only because filter() produced a
                        // separate list; mutating pendingNavigationList inside a forEach over it
                        // directly would throw ConcurrentModificationException.
                        pendingNavigationList.remove(pendingNavigationFragment)
                    }
            }
    }

    fun getCurrentChildFragment(): MBFragment? {
        var fragment: MBFragment? = null

        try {
            // The cast is nullable, so a missing fragment yields null, but a non-MBFragment child
            // would throw ClassCastException, which this catch does not handle.
            fragment = this.childFragmentManager.findFragmentById(R.id
                .containerFragmentLayout) as MBFragment?
            if (fragment == null) {
                Firebase.crashlytics.log("ContainerFragment.currentChildFragment is null")
            }
        } catch (e: IllegalStateException) {
            Timber.e("Can not access ContainerFragment#childFragmentManager, ContainerFragment is not attached yet.", e)
            Firebase.crashlytics.log("Can not access ContainerFragment#childFragmentManager, ContainerFragment is not attached yet.")
        }
        return fragment
    }

    /**
     * Queues a MBFragment to be shown in a container once it is resumed.
     */
    fun showFragmentWhenReady(fragment: MBFragment) {
        pendingNavigationList.add(fragment)
    }

    /**
     * Shows a MBFragment in this Container Fragment once its screen context has been resolved.
     * A null fragment is ignored.
     *
     * To show a MBFragment before this container is ready, use [showFragmentWhenReady]; pending
     * fragments are shown from [onResume].
     */
    @JvmOverloads
    open fun showFragment(
        fragment: MBFragment?,
        skipOnBack: Boolean = false,
        clearStack: Boolean = false,
        animation: Int = 1
    ) {
        if (fragment == null) {
            Timber.d("Can't show a null Fragment!")
            return
        }

        // The navigation happens inside the callback, so the fragment is shown only after its
        // screen context resolves, not necessarily before this returns.
        FragmentNavigator.resolveScreenContext(fragment) {
            FragmentNavigator.showFragment(this, fragment, clearStack, animation, skipOnBack)
        }
    }

    val previousFragmentClass: Class<*>?
        get() = FragmentNavigator.getPreviousFragmentClass(childFragmentManager)
}
