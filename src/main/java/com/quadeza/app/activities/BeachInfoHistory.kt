/*
 * Shows a beach's information history as a reverse-laid-out list, fetched from a web service for
 * the beach passed in the launching intent. A ViewFlipper switches between the list (child 0), an
 * empty page (child 1) and an error page (child 2). The response callback picks one of three
 * handlers. The success handler parses each JSON object into a BeachInfo, wraps it in a
 * BeachInfoCard and hands the cards to the nested adapter, which binds time, flag, jellyfish and
 * curling per row. The activity also supplies its footer leaderboard and banner views through
 * AdvertisementInterface.
 */
package com.quadeza.app.activities

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.quadeza.app.R
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachInfo
import com.quadeza.app.models.BeachInfoCard
import com.quadeza.app.models.BeachInfoHistoryCard
import com.quadeza.app.services.WebServices
import org.json.JSONArray
import java.text.SimpleDateFormat
import java.util.Locale

/*
* This activity is responsible for displaying the information history of a beach
* Information about the beach is presented using a RecyclerView
* */
class BeachInfoHistory : FragmentActivity(), AdvertisementInterface {

    /**
     * Assigned from the intent in setViews, which must run before getHistory because the request
     * uses its id.
     */
    private lateinit var beach: Beach
    /**
     * Assigned only when a non-empty history arrives; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BeachInfoHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setViews, since every findViewById call depends on this inflated
        // layout.
        setContentView(R.layout.activity_beach_info_history)

        setViews()
    }

    /* Sets the views according to the current beach's data */
    private fun setViews() {
        // The non-null cast throws if the "beach" extra is missing or holds another type, so the
        // launcher must always supply it.
        beach = intent.getSerializableExtra("beach") as Beach

        //Set up ad system
        setupAdSystem(this)

        awaitForHistory()
        // Runs after beach is read and after awaitForHistory.
        getHistory()

        // A click anywhere on the toolbar closes the activity.
        findViewById<MaterialToolbar>(R.id.activity_beach_info_history_toolbar).setOnClickListener {
            finish()
        }
    }

    /* Gets the information history of the current beach */
    private fun getHistory() {
        // Three outcomes: a successful, non-empty array shows the list; a successful null or
        // zero-length array, e.g. [], shows the empty page; any unsuccessful response shows the
        // error page whatever its data.
        WebServices.getBeachInfoHistory(this, beach.id).fetchJsonArray { response ->
            if (response.isSuccessful && response.data != null && response.data!!.length() != 0) {
                onHistoryRequestSuccess(response.data!!)
            } else if (response.isSuccessful && (response.data == null || response.data!!.length() == 0)) {
                onHistoryRequestEmpty()
            } else onHistoryRequestFailed()
        }
    }

    private fun onHistoryRequestSuccess(data: JSONArray) {
        val flipper = findViewById<ViewFlipper>(R.id.activity_beach_info_history_view_flipper)
        // Child 0 is the list page.
        flipper.displayedChild = 0

        val beachInfoHistory = ArrayList<BeachInfo>()
        // Order is kept from the array; an element that is not a JSON object makes getJSONObject
        // throw JSONException.
        for (i in 0 until data.length()) {
            beachInfoHistory.add(BeachInfo.fromJsonObject(data.getJSONObject(i)))
        }

        //The history of the beach info is displayed using a RecyclerView
        //Items are laid out in reverse order
        adapter = BeachInfoHistoryAdapter(this, getBeachInfoCards(beachInfoHistory))
        // With reverseLayout set to true, the first array element is drawn at the bottom and later
        // elements stack above it.
        findViewById<RecyclerView>(R.id.activity_beach_info_history_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        findViewById<RecyclerView>(R.id.activity_beach_info_history_list).adapter = adapter
    }

    private fun onHistoryRequestEmpty() {
        val flipper = findViewById<ViewFlipper>(R.id.activity_beach_info_history_view_flipper)
        // Child 1 is the empty-collection page; its icon and text are tinted black and given the
        // history-specific message.
        flipper.displayedChild = 1

        findViewById<ImageView>(R.id.view_empty_collection_icon).setColorFilter(ContextCompat.getColor(this, R.color.black))
        findViewById<TextView>(R.id.view_empty_collection_text).setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<TextView>(R.id.view_empty_collection_text).text = getString(R.string.activity_beach_history_empty)
    }

    private fun onHistoryRequestFailed() {
        val flipper = findViewById<ViewFlipper>(R.id.activity_beach_info_history_view_flipper)
        // Child 2 is the error page; only its text colour is changed here.
        flipper.displayedChild = 2

        findViewById<TextView>(R.id.view_error_collection_text).setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * Wraps each BeachInfo in a BeachInfoCard in the same order; an empty input gives an empty
     * list. The adapter casts every item back to BeachInfoCard, so only that subtype may be put
     * in.
     */
    private fun getBeachInfoCards(beachInfoHistory: List<BeachInfo>): List<BeachInfoHistoryCard> {
        val cards: MutableList<BeachInfoHistoryCard> = ArrayList()
        for (beachInfo in beachInfoHistory) {
            cards.add(BeachInfoCard(beachInfo))
        }

        return cards
    }

    private fun awaitForHistory() {

    }

    /**
     * Uses the activity to resolve colours, drawables and strings while binding rows.
     */
    class BeachInfoHistoryAdapter(private val activity: Activity, private val infoList: List<BeachInfoHistoryCard>): RecyclerView.Adapter<BeachInfoHistoryAdapter.ViewHolder>() {

        /**
         * Looks up each row's views once, when the row is inflated, so binding only sets their
         * contents.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val timeText: TextView = itemView.findViewById(R.id.card_beach_info_item_time)
            val flagIcon: ImageView = itemView.findViewById(R.id.card_beach_info_item_flag_image)
            val flagText: TextView = itemView.findViewById(R.id.card_beach_info_item_flag)
            val jellyfishIcon: ImageView = itemView.findViewById(R.id.card_beach_info_item_jellyfish_image)
            val jellyfishText: TextView = itemView.findViewById(R.id.card_beach_info_item_jellyfish)
            val curlingIcon: ImageView = itemView.findViewById(R.id.card_beach_info_item_curling_image)
            val curlingText: TextView = itemView.findViewById(R.id.card_beach_info_item_curling)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_beach_info_history_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return infoList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Any other BeachInfoHistoryCard subtype would throw ClassCastException here.
            val info = (infoList[position] as BeachInfoCard).beachInfo

            // Shows only the 24-hour time in the default locale, e.g. a 9:05 pm entry reads
            // "21:05".
            holder.timeText.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(info.timestamp)

            // Flag supplies both its own tint and its display name.
            info.flag?.let {
                holder.flagIcon.setColorFilter(it.getColor(activity))
                holder.flagText.text = it.getName(activity)
            }
            // Both states are tinted colorPrimary; true shows the filled drawable with "yes",
            // false the outline drawable with "no".
            info.jellyfish?.let {
                holder.jellyfishIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                if (it) {
                    holder.jellyfishIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jellyfish_white_48dp))
                    holder.jellyfishText.text = activity.getString(R.string.yes)
                } else {
                    holder.jellyfishIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jellyfish_outline_white_48dp))
                    holder.jellyfishText.text = activity.getString(R.string.no)
                }
            }
            // Curling supplies both its own tint and its display name, like the flag.
            info.curling?.let {
                holder.curlingIcon.setColorFilter(it.getColor(activity))
                holder.curlingText.text = it.getName(activity)
            }

            // Null fields grey out their icon and get the layout's default label and jellyfish
            // drawable back, so a recycled row shows nothing of its previous entry.
            if (info.flag == null) {
                holder.flagIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.flagText.text = activity.getString(R.string.flag)
            }
            if (info.jellyfish == null) {
                holder.jellyfishIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.jellyfishIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jellyfish_outline_white_48dp))
                holder.jellyfishText.text = activity.getString(R.string.jellyfish)
            }
            if (info.curling == null) {
                holder.curlingIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.curlingText.text = activity.getString(R.string.curling)
            }
        }

    }

    override fun getLeaderBoardViews(): List<LinearLayout> {
        // A single footer container is handed over as the leaderboard view.
        return listOf(findViewById(R.id.activity_beach_info_history_footer_leaderboards))
    }

    override fun getBannerAdView(): AdView {
        // Footer banner view used by the ad system.
        return findViewById(R.id.activity_beach_info_history_footer_banner_ad)
    }
}
