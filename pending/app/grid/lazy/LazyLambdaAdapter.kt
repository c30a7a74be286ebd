/*
 * Runs one of many unrelated small bodies, chosen by index, on the two captured values, and
 * returns that body's result or Unit. The bodies cover grid, staggered-grid and pager item
 * providers, data store and shared-preference files, text field value and transformation handling,
 * drawer, dismiss and backdrop states, snackbar queues, and WalletConnect JSON and status
 * handling. Each case casts lambda_ref and lambda_ref2 to the exact types it expects, so the index
 * and the two values must be created together as a matching set. If they do not match, the cast
 * fails at run time. Any index without its own branch falls through to the material3 snackbar body
 * at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "UNCHECKED_CAST")

package app.grid.lazy

import app.collections.ListUtils
import app.functions.SnackbarPredicate
import app.grid.staggered.StaggeredGridItemProvider
import app.layout.RulerContainer
import app.material.BottomDrawerOpenBlock
import app.material.DrawerCloseBlock
import app.material.SnackbarHostHolder
import app.material3.SnackbarStateHolder
import app.pager.PagerIntervalContent
import app.text.TextOffsetMapper
import app.text.TransformedText

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.TextFieldCharSequence
import androidx.compose.foundation.text.input.internal.CodepointTransformation
import androidx.compose.foundation.text.input.internal.OffsetMappingCalculator
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.toVisualText
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.SnackbarData
import androidx.compose.material3.calculateFraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.datastore.DataStoreSingletonDelegate
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.walletconnect.Session
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.OkHttpTransport

// Runs one of several small lambda bodies, chosen by [index], on the two captured values.
class LazyLambdaAdapter(
    val lambda_ref: Any?,
    val lambda_ref2: Any?,
    val index: Int
) : () -> Any? {
    /**
     * The declared return type is Any?, so each caller must cast the result to the type produced
     * by the case it chose.
     */
    override fun invoke(): Any? {
        when (index) {
            // Builds a material3 DrawerState from an initial value and a confirm-change callback;
            // case 23 does the same for the material DrawerState.
            28 -> return(androidx.compose.material3.DrawerState((lambda_ref as androidx.compose.material3.DrawerValue), (lambda_ref2 as (androidx.compose.material3.DrawerValue) -> Boolean)))
            0 -> {
                // Reading value on the State takes the interval content current at call time, so
                // repeated calls pick up new content.
                val grid = (lambda_ref as State<LazyGridIntervalContent>).value
                val gridState = (lambda_ref2 as LazyGridState)
                // The key map is built from the same content instance that the provider receives,
                // so the indices it returns match the items the provider exposes.
                val nearestRangeKeyIndexMap = NearestRangeKeyIndexMap(nearestRange = gridState.nearestRange, intervalContent = grid)
                return(GridItemProvider(gridState, grid, nearestRangeKeyIndexMap))
            }
            1 -> {
                // When no rulers lambda is set, nothing runs and the case still returns Unit.
                val rulers = (lambda_ref as RulerContainer).node.rulers
                if (rulers != null) {
                    rulers.invoke((lambda_ref2 as LookaheadCapablePlaceable).rulerScope)
                }
                return Unit
            }
            2 -> {
                // Same construction as case 0, using the staggered grid content, state and item
                // provider.
                val staggeredGrid = (lambda_ref as State<LazyStaggeredGridIntervalContent>).value
                val staggeredGrid2 = (lambda_ref2 as LazyStaggeredGridState)
                val nearestRangeKeyIndexMap = NearestRangeKeyIndexMap(nearestRange = staggeredGrid2.nearestRange, intervalContent = staggeredGrid)
                return(StaggeredGridItemProvider(staggeredGrid2, staggeredGrid, nearestRangeKeyIndexMap))
            }
            3 -> {
                // Same construction as case 0, using the pager content, state and item provider.
                val pagerContent = (lambda_ref as State<PagerIntervalContent>).value
                val pagerState = (lambda_ref2 as PagerState)
                val nearestRangeKeyIndexMap = NearestRangeKeyIndexMap(nearestRange = pagerState.nearestRange, intervalContent = pagerContent)
                return(PagerLazyLayoutItemProvider(pagerState, pagerContent, nearestRangeKeyIndexMap))
            }
            // Returns only the File path built from the delegate's fileName through the context.
            4 -> return((lambda_ref as Context).dataStoreFile((lambda_ref2 as DataStoreSingletonDelegate<*>).fileName))
            5 -> {
                // A non-null Rect passed in is returned as is. Otherwise the code falls back to a
                // rect at the origin sized to the coordinates, so attached coordinates of size
                // 200x100 give Rect(0, 0, 200, 100). Detached coordinates give null.
                var rect: Rect? = (lambda_ref as Rect?)
                if (rect == null) {
                    // The value is cast to non-null LayoutCoordinates, so it must not be null when
                    // no Rect was given.
                    var coordinates: LayoutCoordinates? = (lambda_ref2 as LayoutCoordinates)
                    if (!coordinates!!.isAttached) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        rect = coordinates.size.toSize().toRect()
                    } else {
                        rect = null
                    }
                }
                return(rect)
            }
            6 -> {
                val context = (lambda_ref as Context)
                val name = (lambda_ref2 as String)
                // MODE_PRIVATE keeps the preferences file to this app; the string is used as the
                // file name.
                val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                return(sharedPreferences)
            }
            // Like case 4, but for a preferences data store, using the delegate's name.
            7 -> return((lambda_ref as Context).preferencesDataStoreFile((lambda_ref2 as PreferenceDataStoreSingletonDelegate).name))
            8 -> {
                val newValueUnfiltered = (lambda_ref as TextFieldValue)
                val state = (lambda_ref2 as MutableState<TextFieldValue>)
                // Only a change in selection or composition is written back. A value that differs
                // only in its text leaves the state untouched.
                if (newValueUnfiltered.selection != state.value.selection || newValueUnfiltered.composition != state.value.composition) {
                    state.value = newValueUnfiltered
                }
                return Unit
            }
            9 -> {
                (lambda_ref as LegacyTextFieldState).onImeActionPerformed.invoke((lambda_ref2 as ImeOptions).imeAction)
                // The IME action from the options is passed to the state's handler, and true
                // reports the action as handled.
                return(true)
            }
            // Parses the JSON with the store's adapter; the result is a map, or null when the
            // adapter yields null.
            10 -> return((lambda_ref as FileWCSessionStore).adapter.fromJson(lambda_ref2 as String) as Map<*, *>?)
            11 -> {
                val okHttpTransport = (lambda_ref as OkHttpTransport)
                val json = (lambda_ref2 as String)
                // If the decoded map is null, or toMessage returns null, the input is dropped
                // silently. Only a converted message reaches messageHandler.
                val decoded = (okHttpTransport.adapter.fromJson(json) as Map<String, Any?>?)
                if (decoded != null) {
                    val message = okHttpTransport.toMessage(decoded)
                    if (message != null) {
                        okHttpTransport.messageHandler.invoke(message)
                    }
                }
                return Unit
            }
            12 -> {
                // The throwable is wrapped in Session.Status.Error and reported through the
                // callback's onStatus.
                val exception = (lambda_ref2 as Throwable)
                (lambda_ref as Session.Callback).onStatus(Session.Status.Error(exception))
                return Unit
            }
            13 -> {
                // Focus is requested only when the selection state is not already focused.
                if (!((lambda_ref as TextFieldSelectionState).isFocused)) {
                    (lambda_ref2 as TextFieldDecoratorModifierNode).requestFocus()
                }
                return Unit
            }
            14 -> {
                val transformedState = (lambda_ref as TransformedTextFieldState)
                val codepointTransformation = (lambda_ref2 as CodepointTransformation)
                var transformedText: TransformedText? = null
                // The output-transformed text is used when present; otherwise the raw text field
                // value is used.
                val unfiltered = transformedState.outputTransformedText?.value?.text ?: transformedState.textFieldState.value
                val selectionWedgeAffinity = transformedState.selectionWedgeAffinity
                val offsetMappingCalculator = OffsetMappingCalculator()
                val visualText = unfiltered.toVisualText(codepointTransformation, offsetMappingCalculator)
                // The check is by identity: getting back the same instance means the codepoint
                // transformation changed nothing. In that case null is returned and no offsets are
                // mapped.
                if (visualText !== unfiltered) {
                    // Selection, and composition when present, are mapped into visual offsets with
                    // the calculator filled in by toVisualText. selectionWedgeAffinity decides the
                    // direction for positions that fall in changed ranges.
                    val mapRange = TextOffsetMapper.mapRange(unfiltered.selection, offsetMappingCalculator, selectionWedgeAffinity)
                    val unfilteredComposition = unfiltered.composition
                    var composition: TextRange? = null
                    if (unfilteredComposition != null) {
                        composition = TextOffsetMapper.mapRange(unfilteredComposition, offsetMappingCalculator, selectionWedgeAffinity)
                    }
                    val visualSequence = TextFieldCharSequence(text = visualText, selection = mapRange, composition = composition)
                    transformedText = TransformedText(visualSequence, offsetMappingCalculator)
                }
                return(transformedText)
            }
            15 -> {
                val transformedState = (lambda_ref as TransformedTextFieldState)
                val text: TextFieldCharSequence = transformedState.textFieldState.value
                val selectionWedgeAffinity = transformedState.selectionWedgeAffinity
                val calculator = OffsetMappingCalculator()
                // The buffer starts from the untransformed text, and the calculator records every
                // edit made while transformOutput runs.
                val bufferWithMutations = TextFieldBuffer(initialValue = text, offsetMappingCalculator = calculator)
                with(lambda_ref2 as OutputTransformation) { bufferWithMutations.transformOutput() }
                var transformedText: TransformedText? = null
                // A changeCount of zero means the output transformation made no edits, so null is
                // returned. Otherwise selection and composition are mapped through the same
                // calculator before the new sequence is built.
                if (bufferWithMutations.changes.changeCount != 0) {
                    val selection = TextOffsetMapper.mapRange(text.selection, calculator, selectionWedgeAffinity)
                    val textComposition = text.composition
                    var composition: TextRange? = null
                    if (textComposition != null) {
                        composition = TextOffsetMapper.mapRange(textComposition, calculator, selectionWedgeAffinity)
                    }
                    val charSequence = bufferWithMutations.toTextFieldCharSequence(selection, composition)
                    transformedText = TransformedText(charSequence, calculator)
                }
                return(transformedText)
            }
            // Builds a message naming the handle currently being dragged and the handle passed in,
            // which may be null.
            16 -> return("Selection Handle drag cancelled for draggingHandle: ${(lambda_ref as TextFieldSelectionState).draggingHandle} definedOn: ${(lambda_ref2 as Handle?)}")
            // Cases 17 and 18 compute the magnifier center from the selection manager and the size
            // currently held in the MutableState.
            17 -> return(calculateSelectionMagnifierCenterAndroid((lambda_ref as SelectionManager), (lambda_ref2 as MutableState<IntSize>).value))
            18 -> return(calculateSelectionMagnifierCenterAndroid((lambda_ref as TextFieldSelectionManager), (lambda_ref2 as MutableState<IntSize>).value))
            19 -> {
                // lambda_ref2 is the target anchor value itself and is used without a cast.
                val draggableState = (lambda_ref as AnchoredDraggableState<Any?>)
                val newTarget = lambda_ref2
                val dragScope = draggableState.anchoredDragScope
                // A NaN position skips the drag and leaves dragTarget as it was. currentValue is
                // set to the target in every case.
                val newTargetOffset = draggableState.anchors.positionOf(newTarget)
                if (!newTargetOffset.isNaN()) {
                    dragScope.dragTo(newTargetOffset)
                    draggableState.dragTarget = null
                }
                draggableState.currentValue = newTarget
                return Unit
            }
            20 -> {
                (lambda_ref as BackdropScaffoldState).density = (lambda_ref2 as Density)
                return Unit
            }
            21 -> {
                val drawerState = (lambda_ref as BottomDrawerState)
                // Closing is launched only when the state accepts a change to Closed; either way
                // the handler reports true.
                if (drawerState.confirmStateChange(BottomDrawerValue.Closed)) {
                    (lambda_ref2 as CoroutineScope).launch { drawerState.close() }
                }
                return(true)
            }
            22 -> {
                val drawerState = (lambda_ref as DrawerState)
                // Unlike case 21, confirmation goes through the anchored draggable state. Closing
                // runs as a DrawerCloseBlock launched in the scope, and true is returned either
                // way.
                if (drawerState.anchoredDraggableState.confirmValueChange(DrawerValue.Closed)) {
                    (lambda_ref2 as CoroutineScope).launch(block = DrawerCloseBlock(drawerState, null))
                }
                return(true)
            }
            23 -> return(DrawerState((lambda_ref as DrawerValue), (lambda_ref2 as (DrawerValue) -> Boolean)))
            24 -> {
                // When the given data differs from the holder's current entry, queued entries
                // matching SnackbarPredicate built with the data and 6 are removed.
                val holder = (lambda_ref2 as SnackbarHostHolder)
                val curr = holder.current
                val data = (lambda_ref as SnackbarData?)
                if (data != curr) {
                    ListUtils.removeAll(holder.queue, SnackbarPredicate(data, 6))
                    val scope = holder.scope
                    if (scope != null) {
                        // A null scope skips the invalidate call, but the queue has already been
                        // changed.
                        scope.invalidate()
                    }
                }
                return Unit
            }
            // Builds a DismissState from an initial value and a confirm-change callback.
            25 -> return(DismissState((lambda_ref as DismissValue), (lambda_ref2 as (DismissValue) -> Boolean)))
            26 -> {
                val state = (lambda_ref as MutableIntState)
                // Steps the index through the array and wraps around: with size 3 the values go 0,
                // 1, 2, 0. An empty array makes the modulo divide by zero and throw
                // ArithmeticException.
                state.intValue = (state.intValue + 1) % (lambda_ref2 as Array<*>).size
                return Unit
            }
            27 -> {
                val drawerVerticalOffset = (lambda_ref2 as MutableFloatState)
                // calculateFraction receives the stored offset as the start, 0 as the end, and the
                // drawer's requireOffset as the position.
                return(calculateFraction(drawerVerticalOffset.floatValue, 0.0f, (lambda_ref as androidx.compose.material3.DrawerState).requireOffset()))
            }
            else -> {
                // Handles every index not listed above, including negative ones. It treats
                // material3 snackbar data as case 24 does, but builds the predicate with 21.
                val holder = (lambda_ref2 as SnackbarStateHolder)
                val curr = holder.current
                val data = (lambda_ref as androidx.compose.material3.SnackbarData?)
                if (data != curr) {
                    ListUtils.removeAll(holder.queue, SnackbarPredicate(data, 21))
                    val scope = holder.scope
                    if (scope != null) {
                        scope.invalidate()
                    }
                }
                return Unit
            }
        }
    }
}
