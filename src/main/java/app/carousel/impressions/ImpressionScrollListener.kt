package app.carousel.impressions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter

/**
 * Scroll listener that is used to track impressions of advertisement prompts in a given RecyclerView.
 * This does not rely on knowing anything about the view being tracked, because it utilizes item
 * position instead.
 */
class ImpressionScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Member fields for remembering some recycler view and scrolling data.
     */
    var lastFirstVisiblePosition = 0
    @JvmField var scrollingUp            = false

    /**
     * Direction is only recomputed when the scroll state changes, so during a fling scrollingUp
     * keeps the direction seen at the last state change.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Casts throw if the RecyclerView uses anything other than a LinearLayoutManager.
        val layoutManager             = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleAdapterPostion = layoutManager.findFirstVisibleItemPosition()

        // Equal positions leave scrollingUp unchanged, so a settle in place keeps the previous
        // direction.
        if (firstVisibleAdapterPostion > lastFirstVisiblePosition) {
            //Scrolling down
            scrollingUp = false
        } else if (firstVisibleAdapterPostion < lastFirstVisiblePosition) {
            //Scrolling up
            scrollingUp = true
        }

        lastFirstVisiblePosition = firstVisibleAdapterPostion
    }

    /**
     * Runs on every scroll frame and reports each visible, non-null prompt to the tracker with the
     * current direction and screen width as threshold.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager        = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleAdapterPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition         = layoutManager.findLastVisibleItemPosition()
        val threshold            = Config.getScreenWidthDeprecated()

        // Throws ClassCastException unless the adapter is an AdvertisementCardAdapter.
        val listAdapter = recyclerView.adapter as AdvertisementCardAdapter

        for (i in firstVisibleAdapterPosition..lastVisiblePosition) {
            // Guards against visible positions past the adapter's end.
            if (i < listAdapter.itemCount) {
                val advertisementPrompt = listAdapter.getItem(i)
                // Child views are indexed from the first visible item, so position 5 with first
                // visible 3 maps to child 2.
                val viewAtPosition = recyclerView.getChildAt(i - firstVisibleAdapterPosition)
                if(advertisementPrompt != null && viewAtPosition != null) {
                    ImpressionsTracker.getInstance()
                        .setImpressionForAdvertisementPrompt(advertisementPrompt, viewAtPosition, scrollingUp, threshold )
                }
            }
        }
    }
}
