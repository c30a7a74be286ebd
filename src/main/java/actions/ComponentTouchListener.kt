/*
 * Routes touch events for three kinds of views, chosen by the integer type. Type 0 checks whether
 * a touch falls inside the target view's on-screen rectangle and reports that to the host. Type 1
 * turns raw touches on a recycler component into scroll-start, scroll-stop or click signals, then
 * hands the event to the host recycler view. Type 2, which the secondary constructor builds,
 * drives a hot-cold poll slider. Target and host are held as Any and cast on each event, so
 * callers must pair each type with matching objects. Types 1 and 2 keep gesture state on those
 * objects, so they rely on ACTION_DOWN arriving before ACTION_MOVE and ACTION_UP.
 */
package actions

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.extensions.isApproxZero
import com.syrino.android.extensions.toggleShowInvisible
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView
import math.FloatMath
import kotlin.math.abs

/**
 * target is the view or component whose touches are read, and host receives the results. Their
 * runtime classes must match the type code, or the casts in onTouch throw ClassCastException.
 */
class ComponentTouchListener(
  private val target: Any,
  private val host: Any,
  private val type: Int
) : View.OnTouchListener
{
  // Builds the poll slider variant (type 2). The target comes second here but first in the primary
  // constructor.
  constructor(host: PollHotColdComponent, target: View) : this(target, host,2)

  override fun onTouch(view: View?, event: MotionEvent) : Boolean
  {
      when (type) {
        0 -> {
          // Every action except ACTION_UP is tested against the bounds. ACTION_UP returns false
          // and does not notify the host.
          if (event.action != MotionEvent.ACTION_UP) {
            var rawX = event.rawX
            var rawY = event.rawY

            // getLocationOnScreen fills the array with the view's left and top in screen pixels.
            // rawX and rawY use the same space, so the comparison needs no translation.
            var l = IntArray(2)
            (target as View).getLocationOnScreen(l)
            var x = l[0]
            var y = l[1]
            var w = target.width
            var h = target.height

            // The edges count as inside: with the view at x 100 and width 50, rawX 150 is inside
            // and 150.5 is outside. An outside touch reports false and returns true, consuming the
            // event.
            if ((rawX < x || rawX > x + w || rawY < y || rawY > y + h)) {
              (host as MNConsumer<Boolean>?)?.accept(false)
              return true
            } else {
              (host as MNConsumer<Boolean>?)?.accept(true)
              // Only an ACTION_DOWN inside the bounds calls performClick. Returning false lets the
              // view handle the event as usual.
              if (event.action == MotionEvent.ACTION_DOWN) (target as View).performClick()
              return false
            }
          } else {
            return false
          }
        }
        1 -> {
          // Tracking happens only when the model has a scroll-start callback, a scroll-stop
          // callback or a click handler. Otherwise every event goes straight to the recycler view.
          var carduis = (target as RecyclerComponent).model.onStartScroll != null ||
                  (target as RecyclerComponent).model.onStopScroll != null ||
                  (target as RecyclerComponent).model.hasClickHandler()

          if (carduis) {
              when (event.action) {
                  MotionEvent.ACTION_DOWN -> {
                      (target as RecyclerComponent).touchDownX = event.x
                      (target as RecyclerComponent).touchDownY = event.y
                  }
                  MotionEvent.ACTION_MOVE -> {
                      if (!(target as RecyclerComponent).isScrolling) {
                          // A zero coordinate on either axis means no down position is recorded,
                          // since up and cancel reset both to zero. The first move then sets the
                          // origin instead. A real down at exactly zero on either axis is treated
                          // the same way.
                          if ((target as RecyclerComponent).touchDownX.isApproxZero()
                              || (target as RecyclerComponent).touchDownY.isApproxZero()
                          ) {
                              (target as RecyclerComponent).touchDownX = event.x
                              (target as RecyclerComponent).touchDownY = event.y
                          } else {
                              val deltaX = (target as RecyclerComponent).touchDownX - event.x
                              val deltaY = (target as RecyclerComponent).touchDownY - event.y
                              // Movement of more than 10 pixels on either axis starts a scroll.
                              // For example, a down at (100, 200) and a move to (100, 215) give
                              // deltaY -15, which passes. The origin then moves to the current
                              // point.
                              if (abs(deltaX) > 10.0f || abs(deltaY) > 10.0f) {
                                  (target as RecyclerComponent).isScrolling = true
                                  val direction = ScrollDirection.getDirectionFromDeltas(deltaX, deltaY);
                                  (target as RecyclerComponent).model.onStartScroll?.accept(direction)
                                  (target as RecyclerComponent).touchDownX = event.x
                                  (target as RecyclerComponent).touchDownY = event.y
                              }
                          }
                      }
                  }
                  // Clears the origin so the next gesture starts fresh. A gesture that never
                  // crossed the threshold is signalled as a click, and this includes
                  // ACTION_CANCEL.
                  MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                      (target as RecyclerComponent).touchDownX = 0.0f
                      (target as RecyclerComponent).touchDownY = 0.0f
                      if ((target as RecyclerComponent).isScrolling) {
                          (target as RecyclerComponent).isScrolling = false
                          (target as RecyclerComponent).model.onStopScroll?.run()
                      } else {
                          //handle click
                          (target as RecyclerComponent).model.signalClick()
                      }
                    }
                }
            }
          // Every event, tracked or not, is forwarded to the host recycler view, and its result
          // becomes this listener's result.
          return (host as MNRecyclerView).onTouchEvent(event)
        }
        else -> {
          return when (event.action) {
            // Turns off scroll interception by the feed host while the finger is on the slider. Up
            // and cancel turn it back on.
            MotionEvent.ACTION_DOWN -> {
              (host as PollHotColdComponent).model.feedHost.toggleHostScrollIntercept(false)
              (host as PollHotColdComponent).setBalloonBias(event.x)

              (host as PollHotColdComponent).detailShown = false
              // The touch band is the target's frame in parent coordinates, stretched above and
              // below by the pollTouchOffset dimension. The down time is stored to time the
              // gesture.
              val bufferY = (host as PollHotColdComponent).resolveDimen(R.dimen.pollTouchOffset)
              (host as PollHotColdComponent).touchBounds = Rect(
                (target as View).left,
                (target as View).top - bufferY,
                (target as View).right,
                (target as View).bottom + bufferY)
              (host as PollHotColdComponent).lastUpdateTime = TimeKeeper.getInstance().serverTimeMillis
              true
            }
            MotionEvent.ACTION_MOVE -> {
              (host as PollHotColdComponent).setBalloonBias(event.x)
              // Only the vertical position is tested, because x is pinned to target.left. Leaving
              // the band above or below hides the balloon and sets detailShown, which stays set
              // until the next down.
              if (!(host as PollHotColdComponent).touchBounds.contains((target as View).left, (target as View).top + event.y.toInt())) {
                (host as PollHotColdComponent).detailShown = true
                (host as PollHotColdComponent).b.balloonImageview.toggleShowInvisible(
                  false,
                  (host as PollHotColdComponent).constraintSet
                )
                (host as PollHotColdComponent).constraintSet.applyTo((host as PollHotColdComponent).b.root)
              }
              true
            }
            // A cancelled drag ends like a lifted finger, without a vote.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
              (host as PollHotColdComponent).model.feedHost.toggleHostScrollIntercept(true)
              (host as PollHotColdComponent).b.balloonImageview.toggleShowInvisible(
                false,
                (host as PollHotColdComponent).constraintSet
              )
              (host as PollHotColdComponent).constraintSet.applyTo((host as PollHotColdComponent).b.root)
              // A vote is sent only on ACTION_UP, only more than 300 ms after the down, and only
              // if the finger never left the band. A cancel or a quick tap only restores the
              // balloon and scrolling.
              if (event.action == MotionEvent.ACTION_UP && TimeKeeper.getInstance().serverTimeMillis - (host as PollHotColdComponent).lastUpdateTime > 300 && !(host as PollHotColdComponent).detailShown) {
                // x from 0 to the measured width maps onto 0 to 9 before rounding. For example, x
                // 200 on width 200 gives 9 and x 0 gives 0. A finger beyond either edge can give a
                // value outside that range.
                val choice = FloatMath.roundToInt(event.x / (target as View).measuredWidth * 9)
                val vote = ChoiceBodyData()
                vote.value = choice
                (host as PollHotColdComponent).voteListener?.accept(host as PollHotColdComponent, vote)
              }
              true
            }
            else -> false
          }
        }
      }
  }
}
