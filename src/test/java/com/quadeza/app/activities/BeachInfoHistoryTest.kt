/*
 * Checks the beach report history screen against a local TestServer that serves two beaches and
 * two reports, both for cam 1. Each case opens the activity through openHistory with a Beach
 * extra. It then reads which ViewFlipper child is on screen: the list for a beach with reports,
 * the empty view for one without, and page 2 for a beach parsed from JSON that the server never
 * listed. Beaches.getBeaches must finish before any Beach is taken from Beaches.beaches.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.quadeza.app.AppDriver
import com.quadeza.app.R
import com.quadeza.app.TestServer
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Beaches
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.json.JSONObject
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BeachInfoHistoryTest {

    /**
     * Runs the full Robolectric lifecycle with the beach as the "beach" extra, then waits a second
     * so the reports request can answer before any view is read.
     */
    private fun openHistory(beach: Beach): BeachInfoHistory {
        val history = Robolectric.buildActivity(BeachInfoHistory::class.java,
            Intent(AppDriver.app, BeachInfoHistory::class.java).putExtra("beach", beach)).setup().get()
        AppDriver.waitFor(Duration.ofSeconds(1))
        return history
    }

    /**
     * The index of the visible flipper child; this test expects 0 for the list, 1 for the empty
     * text and 2 for a beach outside the loaded set.
     */
    private fun page(history: BeachInfoHistory) = history.findViewById<ViewFlipper>(R.id.activity_beach_info_history_view_flipper).displayedChild

    @Test
    fun historyListsTheBeachsReportsOrSaysItHasNoneOrCouldNotLoad() {
        // Both reports name cam 1, so only Populo (id 1) gets rows and Mosteiros gets none. The
        // reports with flag 3 and flag 1 are expected to show as red and then green, in the order
        // served.
        TestServer(listOf(TestServer.beach(1, "Populo", blueFlag = true, services = true), TestServer.beach(2, "Mosteiros")),
            reports = """[{"cam": 1, "user": "u1", "flag": 3, "jellyfish": null, "curling": null, "minutes_ago": 30},
                          {"cam": 1, "user": "u2", "flag": 1, "jellyfish": false, "curling": 1, "minutes_ago": 3000}]""").use {
            AppDriver.startProcess()
            Beaches.getBeaches(AppDriver.app)
            AppDriver.waitFor(Duration.ofSeconds(1))

            val history = openHistory(Beaches.beaches[0])
            assertEquals(0, page(history))
            val list = history.findViewById<RecyclerView>(R.id.activity_beach_info_history_list)
            assertEquals(2, list.adapter!!.itemCount)
            // findViewHolderForAdapterPosition gives null for rows that are not laid out, so both
            // rows must be bound for the !! to hold.
            val flags = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.card_beach_info_item_flag).text }
            assertEquals(listOf(history.getString(R.string.red), history.getString(R.string.green)), flags)
            // the second row rebound to the first report, which has no jellyfish or waves: their labels, not the last report's
            val row = list.findViewHolderForAdapterPosition(1) as BeachInfoHistory.BeachInfoHistoryAdapter.ViewHolder
            (list.adapter as BeachInfoHistory.BeachInfoHistoryAdapter).onBindViewHolder(row, 0)
            assertEquals(listOf(history.getString(R.string.jellyfish), history.getString(R.string.curling)), listOf(row.jellyfishText.text, row.curlingText.text))
            AppDriver.screenshot(history, File("target/screens/history.png"))

            val empty = openHistory(Beaches.beaches[1])
            assertEquals(1, page(empty))
            assertEquals(empty.getString(R.string.activity_beach_history_empty), empty.findViewById<TextView>(R.id.view_empty_collection_text).text)

            // Id 9 is built straight from JSON and is not among the beaches the server returned.
            val unknown = Beach.fromJson(JSONObject(TestServer.beach(9, "Unknown")))
            assertEquals(2, page(openHistory(unknown)))
        }
    }
}
