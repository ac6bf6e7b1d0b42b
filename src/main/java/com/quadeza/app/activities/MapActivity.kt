/*
 * Shows beaches as map markers, with one tab per island that filters them. onCreate builds the
 * tabs and asks for the map; onMapReady then wires the marker and info window listeners and draws
 * the first set of markers. Each tab change rebuilds filteredBeaches, moves the camera and
 * re-creates the markers. Each marker's tag is its beach's index in filteredBeaches, which the
 * info window and its click handler use to find the beach. A marker click zooms in, and the info
 * window opens once the camera stops moving.
 */
package com.quadeza.app.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.quadeza.app.R
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.models.BeachCard
import com.quadeza.app.objects.Beaches
import com.quadeza.app.utility.asCards
import com.quadeza.app.utility.filterByIsland

class MapActivity : FragmentActivity(), OnMapReadyCallback, OnInfoWindowClickListener,
    InfoWindowAdapter, OnMarkerClickListener, AdvertisementInterface {
    private var googleMap: GoogleMap? = null
    /**
     * Backs the current markers: each marker's tag indexes this list, so it must be replaced in
     * the same pass that re-creates them.
     */
    private var filteredBeaches = arrayListOf<BeachCard>()
    /**
     * Holds the markers added for the current tab; it is cleared together with the map on each
     * rebuild.
     */
    private val markers = arrayListOf<Marker>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.activity_map_google_maps) as SupportMapFragment
        // The map arrives later through onMapReady. Until then googleMap is null, and the safe
        // calls on it in other methods do nothing.
        mapFragment.getMapAsync(this)
        setViews()
    }

    override fun getLeaderBoardViews(): List<LinearLayout> {
        return listOf(findViewById(R.id.activity_map_footer_leaderboards))
    }

    override fun getBannerAdView() : AdView{
        return findViewById(R.id.activity_map_footer_banner_ad)
    }

    private fun setViews() {
        // Tabs are added before setupTabLayout registers its listener, so selecting the first tab
        // here triggers no rebuild. The first rebuild happens in onMapReady.
        setupIslands()
        setupToolbar()
        setupTabLayout()
        setupAdSystem(this)
    }

    private fun setupIslands() {
        Beaches.islands.forEachIndexed { index, island ->
            val tab = findViewById<TabLayout>(R.id.activity_map_tab_layout).newTab()
            // Id 0 is the entry that updateListOnSelectedTab treats as all beaches, so it gets a
            // fixed label instead of its name.
            if(island.id == 0){
                tab.text = getString(R.string.arquipelago)
            }else{
                tab.text = island.name
            }
            // Only index 0 is selected on add. Tab positions match Beaches.islands indexes, which
            // updateListOnSelectedTab and moveCameraToSelectedIsland depend on.
            findViewById<TabLayout>(R.id.activity_map_tab_layout).addTab(tab,index == 0)
        }
    }

    private fun setupToolbar() {
        findViewById<MaterialToolbar>(R.id.activity_map_toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupTabLayout() {
        findViewById<TabLayout>(R.id.activity_map_tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tab argument is not passed on; the rebuild reads selectedTabPosition
                    // itself.
                    updateListOnSelectedTab()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }


    private fun updateListOnSelectedTab() {
        // For example, tab position 2 gives Beaches.islands[2].id. If that id is 3, only island
        // 3's beaches are kept, while id 0 keeps every beach.
        val islandId = Beaches.islands[findViewById<TabLayout>(R.id.activity_map_tab_layout).selectedTabPosition].id
        filteredBeaches = if(islandId == 0){
            ArrayList(Beaches.beaches.asCards())
        }else{
            ArrayList(Beaches.beaches.filterByIsland(islandId).asCards())
        }
        moveCameraToSelectedIsland()

        // Old markers carry indexes into the previous list, so they are removed before new ones
        // are tagged. Before the map is ready there is nothing to mark: onMapReady builds them.
        googleMap?.clear()
        markers.clear()
        filteredBeaches.forEachIndexed { index, it ->
            val beach = it.beach
            // Beaches without both coordinates get no marker but stay in filteredBeaches. If beach
            // 1 lacks coordinates, the markers carry tags 0 and 2, still matching their list
            // positions.
            if (beach.lat != null && beach.long != null) {
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                beach.lat!!,
                                beach.long!!
                            )
                        )
                )?.also {
                    it.tag = index
                    markers.add(it)
                }
            }
        }
    }

    /**
     * Listeners are set before the markers are built. The rebuild then uses whichever tab is
     * selected.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map.also {
            it.setOnInfoWindowClickListener(this@MapActivity)
            it.setInfoWindowAdapter(this@MapActivity)
            it.setOnMarkerClickListener(this@MapActivity)
        }
        updateListOnSelectedTab()
        // The final move places the camera on the island without animation for the first view.
        moveCameraToSelectedIsland(false)
    }

    override fun onInfoWindowClick(marker: Marker?) {
        if(marker == null) return
        // The tag was set to a filteredBeaches index in updateListOnSelectedTab. The beach is
        // passed to BeachActivity together with a "single" flag set to true.
        val loadedBeach = filteredBeaches[marker.tag as Int]
        startActivity(Intent(this@MapActivity,BeachActivity::class.java).putExtra("beach",loadedBeach.beach).putExtra("single",true))
    }

    private fun moveCameraToSelectedIsland(animated: Boolean = true) {
        val island = Beaches.islands[findViewById<TabLayout>(R.id.activity_map_tab_layout).selectedTabPosition]
        // An island missing either its location or its zoom leaves the camera where it is.
        if(island.location != null && island.zoom != null){
            if(animated){
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(island.location,island.zoom!!))
            }else{
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(island.location,island.zoom!!))
            }
        }
    }

    private fun moveToLocation(marker: Marker) {
        // Zooms to level 15 centred on the marker.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position,15f))
        // Opens the info window only once the camera settles. The listener then removes itself so
        // that later camera moves do not reopen it. It replaces any idle listener set earlier.
        googleMap?.setOnCameraIdleListener {
            marker.showInfoWindow()
            googleMap?.setOnCameraIdleListener(null)
        }
    }

    /**
     * A returned view replaces the whole default window. When this returns null, the map falls
     * back to getInfoContents, which also returns null, so the default window is shown.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        if(marker == null) return null
        // Guards against a tag past the end of the list. With three beaches (lastIndex 2), tag 4
        // yields no custom window.
        if(filteredBeaches.lastIndex < marker.tag as Int) return null
        val loadedBeach = filteredBeaches[marker.tag as Int].beach

        // The view is inflated fresh on each call. The map draws it once as a static picture,
        // which is why a later image load needs the window re-shown.
        val view = layoutInflater.inflate(R.layout.layout_activity_map_info_window_contents,null)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        val imageCard = view.findViewById<MaterialCardView>(R.id.layout_activity_map_info_window_image_card)
        val image = view.findViewById<ImageView>(R.id.layout_activity_map_info_window_image)
        val name = view.findViewById<TextView>(R.id.layout_activity_map_info_window_name)
        val skyImage = view.findViewById<ImageView>(R.id.layout_activity_map_info_window_sky_image)
        val sky = view.findViewById<TextView>(R.id.layout_activity_map_info_window_sky)
        val temperature = view.findViewById<TextView>(R.id.layout_activity_map_info_window_temperature)
        val curlingIcon = view.findViewById<ImageView>(R.id.layout_activity_map_info_window_curling_image)
        val curling = view.findViewById<TextView>(R.id.layout_activity_map_info_window_curling)

        name.text = loadedBeach.name
        // Without weather, the sky, icon and temperature views keep their layout defaults.
        if(loadedBeach.weather != null){
            skyImage.setImageDrawable(ContextCompat.getDrawable(this, loadedBeach.weather!!.icon24dp))
            sky.text = loadedBeach.weather!!.sky
            temperature.text = getString(R.string.temperature_unit,loadedBeach.weather!!.temperature)
        }
        // Curling comes from the first beachInfo entry only. With no entries, or no list at all,
        // both the icon and the text are hidden. A null curling value leaves the text null while
        // the icon stays visible.
        if(loadedBeach.beachInfo != null){
            if(loadedBeach.beachInfo!!.isNotEmpty()){
                val curlingOption = loadedBeach.beachInfo!![0].curling
                curling.text = curlingOption?.getName(this)
            }else{
                curlingIcon.visibility = View.GONE
                curling.visibility = View.GONE
            }
        }else{
            curlingIcon.visibility = View.GONE
            curling.visibility = View.GONE
        }
        // Online beaches load their thumbnail, and the others load a bundled placeholder. Both
        // paths size the card the same way.
        if(loadedBeach.online){
            // SIZE_ORIGINAL keeps the drawable at its own size, so intrinsicWidth can set the
            // card's width.
            Glide.with(view).load(loadedBeach.thumbnail).override(SIZE_ORIGINAL, SIZE_ORIGINAL).listener(object : RequestListener<Drawable> {
                // Returning false lets Glide handle the failure itself. The card then stays as the
                // layout set it.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false
                override fun onResourceReady(drawable: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    imageCard.layoutParams = LinearLayout.LayoutParams(drawable.intrinsicWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Re-show the info window so it is redrawn with the loaded image. An image from
                    // memory, as on the re-show, is there as the window is built: no re-show then.
                    if(dataSource != DataSource.MEMORY_CACHE && marker.isInfoWindowShown){
                        marker.hideInfoWindow()
                        marker.showInfoWindow()
                    }
                    // The card is made visible only after an image is ready.
                    imageCard.visibility = View.VISIBLE
                    // Returning false lets Glide put the drawable into the image view as usual.
                    return false
                }
            }).into(image)
        }else{
            // Same flow as the online branch, with the bundled placeholder as the image.
            Glide.with(view).load(R.drawable.camera_offline).override(SIZE_ORIGINAL, SIZE_ORIGINAL).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false
                override fun onResourceReady(drawable: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    imageCard.layoutParams = LinearLayout.LayoutParams(drawable.intrinsicWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Re-show the info window so it is redrawn with the loaded image. An image from
                    // memory, as on the re-show, is there as the window is built: no re-show then.
                    if(dataSource != DataSource.MEMORY_CACHE && marker.isInfoWindowShown){
                        marker.hideInfoWindow()
                        marker.showInfoWindow()
                    }
                    imageCard.visibility = View.VISIBLE
                    return false
                }
            }).into(image)
        }
        return view
    }

    /**
     * Returning true consumes the click, so the map's default centring and window opening do not
     * run. moveToLocation does both after its own zoom.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if(marker == null) return false
        moveToLocation(marker)
        return true
    }

    /**
     * Returning null here makes the map use its default contents whenever getInfoWindow also
     * returns null.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}
