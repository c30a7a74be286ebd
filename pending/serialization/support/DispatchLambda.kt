/*
 * Packs many small deferred actions into one zero-argument function. Each instance stores a
 * receiver, an argument and an integer kind. invoke casts both values to the types that kind
 * expects and runs the matching action. The actions cover serialization descriptors, Kotlin
 * reflection lookups, listener and observer removal, Compose and navigation callbacks, and a
 * channel send. Any kind with no branch of its own falls through to the marquee spacing branch. A
 * kind paired with values of the wrong types throws ClassCastException at the first cast.
 */
package serialization.support

import accessibility.ListenerAdapters
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.compose.DialogNavigator
import app.media.InstallStateListener
import com.datadog.android.v2.core.internal.data.upload.DataUploadRunnable
import com.google.android.play.core.appupdate.AppUpdateManager
import drawing.CacheDrawNode
import foundation.MarqueeNode
import java.util.concurrent.CountDownLatch
import kotlin.reflect.jvm.internal.E_2
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.computeNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlinx.coroutines.channels.Channel
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.buildDeserializationNamesMap
import platform.AccessibilityApi33
import platform.AccessibilityStateListener
import platform.LifecycleWatcher

/**
 * Only invoke reads these fields. receiver and argument are typed Any? so that one class can carry
 * every branch, and kind picks the branch.
 */
class DispatchLambda(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Builds a kind 20 action with the navigator state as receiver and the fragment as argument,
     * matching the casts in that branch.
     */
    constructor(fragment: Fragment, entry: NavBackStackEntry, state: NavigatorState) :
            this(state, fragment, 20)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() = when (kind) {
        // Returns b when it is non-null. Otherwise it builds a descriptor with
        // createUnmarkedDescriptor, using argument as the name.
        0 -> {
            (receiver as EnumSerializer<*>).run { b ?: createUnmarkedDescriptor(argument as String) }
        }
        // Asks the function's container to find the descriptor by the name in argument, passing h
        // along.
        1 -> {
            (receiver as KFunctionImpl).run { container.findFunctionDescriptor(argument as String, h) }
        }
        // Reads the value behind c, using property entry 0 of E_2.h, as a ReflectKotlinClass, then
        // takes the multifile class name from its header. The result is null when any step is null
        // or the name is empty.
        2 -> {
            (receiver as E_2).run {
                (this.c
                    .getValue(this, E_2.h[0]) as ReflectKotlinClass?)?.classHeader?.multifileClassName?.let {
                        // Internal names use slashes, but loadClass expects dots, so a/b/FooKt
                        // becomes a.b.FooKt before loading through the package class's loader.
                        if (it.isNotEmpty()) (argument as KPackageImpl).jClass.classLoader.loadClass(
                            it.replace('/', '.')
                        ) else null
                    }
            }
        }
        // Detaches the listeners from the accessibility manager. The state listener is always
        // removed. The touch exploration and switch access listeners are removed only when they
        // are set.
        3 -> {
            (receiver as AccessibilityStateListener).run {
                (argument as AccessibilityManager).also {
                    it.removeAccessibilityStateChangeListener(this)

                    touchExplorationListener?.also(it::removeTouchExplorationStateChangeListener)

                    // The services state listener API exists only from TIRAMISU (API 33), so older
                    // devices skip this removal.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) switchAccessListener?.also { listener ->
                        AccessibilityApi33.removeServicesStateChangeListener(
                            it,
                            ListenerAdapters.toServicesStateChangeListener(listener)
                        )
                    }
                }
            }
            Unit
        }
        // Snaps the state to argument's anchor when one exists, then calls b with argument in
        // every case.
        4 -> {
            (receiver as AnchoredDraggableState<Any?>).run {
                val scope = anchoredDragScope
                val position = anchors.positionOf(argument)
                // A NaN position means argument is not among the anchors, so no drag happens and
                // dragTarget is left as it was.
                if (!position.isNaN()) {
                    scope.dragTo(position)
                    dragTarget = null
                }
                b(argument)
            }
            Unit
        }
        // Formats a class and a map as annotation text. For example, class p.Ann with {a=1, b=2}
        // gives @p.Ann(a=1, b=2), and an empty map gives @p.Ann().
        5 -> {
            (receiver as Class<*>).run {
                (argument as Map<*, *>).let {
                    buildString {
                        append('@')
                        append(canonicalName)
                        it.entries.joinTo(this, ", ", "(", ")") { "${it.key}=${it.value}" }
                    }
                }
            }
        }
        // Returns the deserialization names map built for this descriptor under the given Json
        // configuration.
        6 -> {
            (receiver as SerialDescriptor).run {
                buildDeserializationNamesMap(this, argument as Json)
            }
        }
        // Produces one JSON name per element, in index order, as chosen by the naming strategy.
        // For example, three elements give a three-entry array.
        7 -> {
            (receiver as SerialDescriptor).run {
                Array(elementsCount) {
                    val name = getElementName(it)
                    (argument as JsonNamingStrategy).serialNameForJson(this, it, name)
                }
            }
        }
        // Increases the upload interval first, then counts down the latch, so any thread waiting
        // on it resumes only after the interval has changed.
        8 -> {
            (receiver as DataUploadRunnable).apply {
                increaseInterval()
                (argument as CountDownLatch).countDown()
            }
            Unit
        }
        // Passes the reference's content, locals and parameter to the composer's m, with true as
        // the last argument.
        9 -> {
            (argument as MovableContentStateReference).run {
                (receiver as ComposerImpl).m(content, locals, parameter, true)
            }
            Unit
        }
        // Records a write of each stored value with the composition. Each Long in metadata packs
        // eight one-byte slot tags: index shr 3 picks the Long and (index and 7) shl 3 gives the
        // bit offset. For example, index 10 reads byte 2 of metadata[1], and only a byte below
        // 0x80 (top bit clear) counts.
        10 -> {
            (receiver as MutableScatterSet<*>).run {
                // Only slots whose metadata byte marks them as full hold elements.
                elements.forEachIndexed { elementIndex, value ->
                    if ((metadata[elementIndex shr 3] shr ((elementIndex and 0x7) shl 3) and 0xFFL) < 0x80L) {
                        (argument as ControlledComposition).recordWriteOf(value)
                    }
                }
            }
        }
        // Builds an abstract interface class descriptor with no source. Its only supertype is the
        // built-ins Any type, and argument serves as the storage manager.
        11 -> {
            (receiver as JvmBuiltInClassDescriptorFactory).run {
                ClassDescriptorImpl(
                    b_2(a), JvmBuiltInClassDescriptorFactory.f,

                    Modality.ABSTRACT, ClassKind.INTERFACE, listOf(
                        a.builtIns.anyType
                    ), SourceElement.NO_SOURCE, false,
                    argument as StorageManager
                ).also {
                    // initialize runs after construction because CloneableClassScope needs the
                    // finished descriptor it belongs to. It is given no constructors and a null
                    // primary constructor.
                    it.initialize(
                        CloneableClassScope(
                            argument as StorageManager,
                            it,
                        ), emptySet(), null
                    )
                }
            }
        }

        // Returns a copy of the lazy Java class descriptor, made with the empty resolver cache and
        // argument as the ClassDescriptor parameter.
        12 -> {
            (receiver as LazyJavaClassDescriptor).run {
                JavaResolverCache.EMPTY.let { copy(it, argument as ClassDescriptor) }
            }
        }
        // Dismisses the given back stack entry through the dialog navigator.
        13 -> {
            (receiver as DialogNavigator).run {
                dismiss(argument as NavBackStackEntry)
            }
        }
        // Calls b on the scopes holder with the type refiner and returns its result.
        14 -> {
            (receiver as ScopesHolderForClass<MemberScope>).b(argument as KotlinTypeRefiner)
        }
        15 -> {
            // Forwards the key event to the view's key dispatch through its static access helper
            // and returns that result.
            AndroidComposeView.`access$dispatchKeyEvent$s408734394`(
                receiver as AndroidComposeView,
                argument as KeyEvent
            )
        }
        // Detaches an Android view holder from the Compose view and resets its accessibility
        // importance to auto.
        16 -> {
            (receiver as AndroidComposeView).run {
                androidViewsHandler.removeViewInLayout(argument as AndroidViewHolder)
                // holderToLayoutNode.remove returns the holder's layout node, which is then used
                // as the key removed from layoutNodeToHolder, so both maps drop the pair together.
                androidViewsHandler.layoutNodeToHolder.remove(androidViewsHandler.holderToLayoutNode.remove(argument))
                argument.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            }
        }
        // Measures scroll since the last observation. Each axis amount is the current value minus
        // the stored old value, or 0 when either is missing. For example, old 10 and now 25 gives
        // 15.
        17 -> {
            (receiver as ScrollObservationScope).run {
                val horizontalRange = horizontalScrollAxisRange
                val verticalRange = verticalScrollAxisRange
                val oldX = oldXValue
                val oldY = oldYValue
                val horizontalScrollAmount =
                    if (horizontalRange != null && oldX != null) horizontalRange.value() - oldX else 0f
                val verticalScrollAmount =
                    if (verticalRange != null && oldY != null) verticalRange.value() - oldY else 0f

                // Bounds and ranges are updated only when either axis actually scrolled. Otherwise
                // only the old values are refreshed below.
                if (horizontalScrollAmount != 0f || verticalScrollAmount != 0f) {
                    (argument as AndroidComposeViewAccessibilityDelegateCompat).run {
                        val node = u(semanticsNodeId)
                        (i()[l] as SemanticsNodeWithAdjustedBounds?)?.also { bounds ->
                            try {
                                m?.also { it.setBoundsInScreen(b(bounds)) }
                            } catch (e: IllegalStateException) {
                            }
                        }
                        // The view is invalidated whether or not bounds were found for l.
                        view.invalidate()

                        (i()[node] as SemanticsNodeWithAdjustedBounds?)?.semanticsNode?.layoutNode
                            ?.also { layoutNode ->
                                if (horizontalRange != null) o[node] = horizontalRange
                                if (verticalRange != null) p[node] = verticalRange
                                p(layoutNode)
                            }

                    }
                }
                // Old values are stored after the comparison, so the next call measures from this
                // position. An axis without a range keeps its previous old value.
                horizontalRange?.also { oldXValue = it.value() }
                verticalRange?.also { oldYValue = it.value() }
            }
            Unit
        }
        // Stops the lifecycle from delivering events to the watcher.
        18 -> {
            (receiver as Lifecycle).removeObserver(argument as LifecycleWatcher)
        }
        // Performs the same removal as kind 18.
        19 -> {
            (receiver as Lifecycle).removeObserver(argument as LifecycleWatcher)
        }
        // Marks every entry with a transition in progress as complete. Each one is logged first
        // when FragmentManager allows verbose logging.
        20 -> {
            (receiver as NavigatorState).run {
                transitionsInProgress.value.forEach { entry ->
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due" +
                                    " to fragment ${argument as Fragment} viewmodel being cleared"
                        )
                    }
                    markTransitionComplete(entry)
                }
            }
        }
        21 -> {
            (receiver as LazyJavaResolverContext).run {
                // Finds the built-in class whose fully qualified name matches the annotation and
                // returns its default type.
                module.builtIns.getBuiltInClassByFqName((argument as JavaAnnotationDescriptor).fqName).defaultType
            }
        }
        22 -> {
            (receiver as LazyJavaResolverContext).run {
                // Derives default type qualifiers from the annotations of the given class or
                // package fragment.
                computeNewDefaultTypeQualifiers(
                    this,
                    (argument as ClassOrPackageFragmentDescriptor).annotations
                )
            }
        }
        23 -> {
            (receiver as LazyJavaResolverContext).run {
                // Derives default type qualifiers from annotations passed in directly, rather than
                // read from a descriptor.
                computeNewDefaultTypeQualifiers(this, argument as Annotations)
            }
        }
        24 -> {
            (receiver as LazyJavaPackageFragmentProvider).run {
                // Creates a package fragment for the Java package, using the provider's a.
                LazyJavaPackageFragment(a, argument as JavaPackage)
            }
        }
        25 -> {
            (receiver as LazyJavaResolverContext).run {
                // Returns the class names the finder knows for the package that owns the given
                // scope.
                components.finder.knownClassNamesInPackage((argument as LazyJavaPackageScope).ownerDescriptor.fqName)
            }
        }
        26 -> {
            (receiver as AppUpdateManager).unregisterListener(argument as InstallStateListener)
        }
        27 -> {
            (receiver as CacheDrawNode).onBuildDrawCache.invoke(argument as CacheDrawScope)
            Unit
        }
        28 -> {
            (receiver as Channel<Any?>).trySend(argument)
            Unit
        }
        else -> {
            (receiver as MarqueeSpacing).run {
                (argument as MarqueeNode).run {
                    // Computes the marquee spacing from the node's density and its current content
                    // and container widths.
                    requireDensity().calculateSpacing(contentWidth.intValue, containerWidth.intValue)
                }
            }
        }
    }
}
