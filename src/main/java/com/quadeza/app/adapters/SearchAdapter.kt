/*
 * Lists beaches as search results in a bottom sheet, each row showing the name and, when it can be
 * worked out, the distance to the user. The list starts from Beaches.beachesInContext and is
 * replaced through setBeaches, which sorts by distance before converting the beaches to cards.
 * Tapping a row starts BeachActivity for a result with the beach as the "beach" extra. After 50 ms
 * it then collapses the search view, the bottom sheet and the menu action view passed to the
 * constructor.
 */
package com.quadeza.app.adapters

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quadeza.app.R
import com.quadeza.app.activities.BeachActivity
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachCard
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.Codes
import com.quadeza.app.objects.LocationObj
import com.quadeza.app.utility.asCards
import com.quadeza.app.utility.getDistanceString
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.sortByDistance

class SearchAdapter(
        private val activity: Activity,
        private val searchView: SearchView,
        private val menuItem: MenuItem,
        private val bottomSheetBehaviour: BottomSheetBehavior<LinearLayout>
) :
        RecyclerView.Adapter<SearchAdapter.ViewHolder>() {
    /**
     * The initial contents are the beaches in context in their existing order, unsorted.
     * setBeaches replaces the whole list.
     */
    private var beaches: ArrayList<BeachCard> = ArrayList(Beaches.beachesInContext.asCards())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
                LayoutInflater.from(activity).inflate(
                        R.layout.layout_bottom_sheet_search_item,
                        parent,
                        false
                )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beaches.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val beach = beaches[position].beach
        holder.text.text = beach.name
        // The distance shows only when both location permission and a known user location are
        // present. Otherwise it is hidden, which also clears a distance left over from a recycled
        // row.
        if (hasLocationPermissions(activity) && LocationObj.userLocation != null) {
            holder.distance.text = getDistanceString(activity, beach)
            holder.distance.visibility = View.VISIBLE
        } else {
            holder.distance.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // OPEN_BEACH_ACTIVITY tags the result of the beach screen in the activity's
            // onActivityResult.
            activity.startActivityForResult(
                    Intent(activity, BeachActivity::class.java).putExtra(
                            "beach",
                            beach
                    ),
                    Codes.RequestCodes.OPEN_BEACH_ACTIVITY
            )
            // Close the search UI shortly after the beach screen is launched
            Handler().postDelayed({
                // Handler() binds to the looper of the thread that handles the click, which is the
                // main thread, so these UI changes run there.
                searchView.isIconified = true
                bottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                MenuItemCompat.collapseActionView(menuItem)
            }, 50)
        }
    }

    /**
     * The results are sorted and then copied into a new ArrayList, so later changes to the
     * caller's list do not reach the adapter. notifyDataSetChanged redraws every row because no
     * diff is computed.
     */
    fun setBeaches(beaches: List<Beach>) {
        this.beaches = ArrayList(beaches.sortByDistance(activity).asCards())
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lazy delegates defer findViewById until the first bind, then reuse the result for
         * the life of this holder.
         */
        val text: TextView by lazy { view.findViewById<TextView>(R.id.layout_search_item_text) }
        val distance: TextView by lazy { view.findViewById<TextView>(R.id.layout_search_item_distance) }
    }
}
