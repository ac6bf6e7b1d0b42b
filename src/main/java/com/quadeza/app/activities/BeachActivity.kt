/*
 * Shows beaches as horizontally paged detail screens, where each page has a camera thumbnail
 * refreshed on a timer, weather, services, today's reported conditions, partner logos, a
 * description and a map. The activity reads a beach from its intent and finds its index in the
 * shared in-context list, or builds a one-item list. A ViewPager2 backed by the nested adapter
 * then pages through that list. The current page index lives in position, which the sensor
 * listener, dialogs, finish, result handling and ad methods all read. An accelerometer listener is
 * registered in onResume and removed in onPause, and it opens the stream activity when the phone
 * is turned sideways. Every view holder the adapter creates is kept in viewHolders so the activity
 * can forward its lifecycle calls to each page's MapView.
 */
package com.quadeza.app.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.pranavpandey.android.dynamic.toasts.DynamicToast
import com.quadeza.app.R
import com.quadeza.app.application.Application
import com.quadeza.app.dialogs.BeachInfoDialog
import com.quadeza.app.dialogs.NotificationSettingsDialog
import com.quadeza.app.firebase.FirebaseNotificationSettings
import com.quadeza.app.interfaces.AdvertisementInterface
import com.quadeza.app.interfaces.CurlingInterface
import com.quadeza.app.interfaces.FlagInterface
import com.quadeza.app.models.Beach
import com.quadeza.app.models.BeachInfo
import com.quadeza.app.models.NotificationSettings
import com.quadeza.app.models.Weather
import com.quadeza.app.objects.Beaches
import com.quadeza.app.objects.Codes
import com.quadeza.app.services.WebServices
import com.quadeza.app.settings.Constants
import com.quadeza.app.shared_preferences.SharedPreferences
import com.quadeza.app.utility.Debug
import com.quadeza.app.utility.areSameDay
import com.quadeza.app.utility.changeIconColor
import com.quadeza.app.utility.getDate
import com.quadeza.app.utility.getDateFormatted
import com.quadeza.app.utility.getImageUri
import com.quadeza.app.utility.hasLocationPermissions
import com.quadeza.app.utility.isFavorite
import com.quadeza.app.utility.reduceDragSensitivity
import com.quadeza.app.utility.requestLocationPermissions
import com.quadeza.app.utility.toBitmap
import com.quadeza.app.utility.toMillis
import com.quadeza.app.utility.transitionIconColor

import java.util.Calendar

import kotlin.math.E
import kotlin.math.abs
import kotlin.math.pow

import com.quadeza.app.databinding.ActivityBeachBinding

import org.sufficientlysecure.htmltextview.HtmlTextView

class BeachActivity : FragmentActivity(), AdvertisementInterface {

    /**
     * Fragment manager tag for the add-info dialog shown by showAddInfoDialog.
     */
    private val BEACH_INFO_DIALOG = "BEACH_INFO_DIALOG"

    /**
     * Set once from the intent in getBeach. The beach-list update hook in onStart is registered
     * only while this is null.
     */
    var beach: Beach? = null
    /**
     * The list being paged. It starts as the shared in-context list, is replaced by a one-item
     * list when the intent carries "single", and is written back to Beaches.beachesInContext,
     * because the adapter counts and binds from there.
     */
    var beaches = Beaches.beachesInContext
    /**
     * Index of the visible page, set by getBeach and then by onPageSelected. It is -1 when the
     * intent's beach id is not in the list, and the sensor listener checks for that value before
     * indexing.
     */
    var position = 0
    /**
     * Width of the display in pixels, read in setupViewPager and used by the adapter to size the
     * toolbar images.
     */
    var screenWidth = 0
    private lateinit var binding: ActivityBeachBinding
    /**
     * Holds the notification settings dialog opened from a page's toolbar menu; while it is
     * non-null the sensor listener ignores every event.
     */
    var notificationDialog: NotificationSettingsDialog? = null

    /**
     * Set while the add-info dialog is showing and cleared by its dismiss listener, so tilting the
     * phone cannot open the stream over the dialog.
     */
    private var beachInfoDialog: BeachInfoDialog? = null
    private var adapter: BeachesAdapter? = null
    /**
     * Every holder created by onCreateViewHolder is added here and no shown code removes one, so
     * lifecycle forwarding reaches each page's MapView, including pages that are not on screen.
     */
    private var viewHolders = ArrayList<BeachesAdapter.ViewHolder>()

    /**
     * Mutes the listener while the activity is stopped; onPause also unregisters it, and onResume
     * registers it again.
     */
    private var bIsStopped = false
    /**
     * Both stay null until setupSensor runs, and the register and unregister helpers check them
     * before use.
     */
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    /**
     * One-shot trigger for opening the stream by rotation. It is cleared when the stream closes
     * with the back-button result and set again only once the device is held upright, so coming
     * back while still sideways does not reopen the stream.
     */
    private var openActivityWithSensor = true

    /**
     * Uses SensorEventListener2 on KitKat and newer, and the plain listener otherwise. Both
     * variants apply the same filters before handing the event to handleSensorChanged.
     */
    @Suppress("DEPRECATION")
    private val sensorListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) object : SensorEventListener2 {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            // The checks run in this order: either dialog open, activity stopped, no valid page,
            // empty list. Only when the current beach is online does the event reach the rotation
            // logic.
            if (beachInfoDialog != null) {
                return
            }
            if (notificationDialog != null) {
                return
            }
            if (bIsStopped) {
                return
            }
            // beaches[-1] would throw, so an unresolved page index stops here.
            if (position == -1) {
                return
            }
            if (beaches.isNotEmpty()) {
                if (beaches[position].online) {
                    handleSensorChanged(sensorEvent)
                }
            }
        }
        // Accuracy changes and flush completion need no handling.
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onFlushCompleted(sensor: Sensor?) {

        }
    } else object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (beachInfoDialog != null) {
                return
            }
            if (notificationDialog != null) {
                return
            }
            if (bIsStopped) {
                return
            }
            if (position == -1) {
                return
            }
            if (beaches.isNotEmpty()) {
                if (beaches[position].online) {
                    handleSensorChanged(sensorEvent)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setViews, because the view pager and ad footer are read
        // from it.
        binding = ActivityBeachBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setViews()
        Debug(this, "OnCreate, Beach Activity")
    }

    /**
     * The order matters. getBeach fills beaches and position, which setupViewPager and
     * showAddInfoDialog read, and setupSensor has to run before onResume registers the listener.
     */
    private fun setViews() {
        getBeach()
        setupViewPager()
        // An "addInfo" extra opens the add-info dialog for the starting beach as soon as the
        // screen is built.
        if (intent.getBooleanExtra("addInfo", false)) showAddInfoDialog()
        setupSensor()
        setupAdSystem(this)
    }

    /**
     * Casting a missing "beach" extra to the non-null Beach type throws. For example, with
     * in-context ids [3, 7] and an intent beach with id 7, find returns the second item and
     * position becomes 1; with id 9, find gives null and indexOf(null) gives -1.
     */
    private fun getBeach() {
        beach = intent.getSerializableExtra("beach") as Beach
        if (!intent.hasExtra("single")) {
            beaches.find { it.id == beach!!.id }.run {
                position = beaches.indexOf(this)
            }
        } else beaches = listOf(beach!!)
        // Written back because the adapter reads Beaches.beachesInContext rather than this field,
        // so a "single" launch pages exactly one beach.
        Beaches.beachesInContext = beaches
    }

    private fun setupViewPager() {
        // Captured here once, before the adapter binds any page that sizes its images from it.
        screenWidth = resources.displayMetrics.widthPixels
        adapter = BeachesAdapter(this)
        binding.activityBeachViewPager.adapter = adapter
        // Keeps up to three pages on each side of the current one bound, so their maps, refresh
        // timers and weather hooks stay alive while off screen.
        binding.activityBeachViewPager.offscreenPageLimit = 3
        // Jumps straight to the starting beach with no scroll animation.
        binding.activityBeachViewPager.setCurrentItem(position, false)
        binding.activityBeachViewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the activity's index in step with the visible page, so the sensor, finish,
                // the permission callback and getCamId act on the beach the user is looking at.
                this@BeachActivity.position = position
            }
        })
        binding.activityBeachViewPager.reduceDragSensitivity(2)
    }

    private fun setupSensor() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // It is null on devices without an accelerometer, and register and unregister then do
        // nothing.
        accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    /**
     * Does nothing on an empty list. Otherwise it captures the current beach, shows the dialog
     * under its tag and stores it in beachInfoDialog, which mutes the sensor until the dismiss
     * listener clears the field. The success action gets the beach, the optional callback and this
     * activity.
     */
    private fun showAddInfoDialog(callback: (() -> Unit)? = null) {
        if (beaches.isEmpty()) return
        val beach = beaches[position]

        beachInfoDialog = BeachInfoDialog().apply {
            setOnDismissListener { beachInfoDialog = null }
        }.apply {
            show(supportFragmentManager, BEACH_INFO_DIALOG)
        }.apply {
            onRequestSuccessful = AddInfoDialogAction(beach, callback, this@BeachActivity)
        }
    }

    /**
     * Works on the first two accelerometer axes, x in values[0] and y in values[1]. Held upright in
     * portrait, gravity reads about (0, 9.8), so the else branch re-arms the trigger. Turned
     * sideways it reads about (9.8, 0), so the stream opens.
     */
    private fun handleSensorChanged(sensorEvent: SensorEvent?) {
        if (sensorEvent == null) return

        val sensorX: Float = sensorEvent.values[0]
        val sensorY: Float = sensorEvent.values[1]

        // When both axes read under 1 m/s² the phone is lying roughly flat, so it counts as
        // neither upright nor sideways and the trigger state is left unchanged; for example (0.3,
        // 0.5) is ignored.
        if (abs(sensorX) < 1.0f && abs(sensorY) < 1.0f) return
        // Device turned sideways: open the live stream
        if (abs(sensorX) > abs(sensorY)) {
            // The stream opens only while the trigger is armed. The listener is then removed so
            // later sideways readings do not start more stream activities, and onResume registers
            // it again on return.
            if (openActivityWithSensor) {
                // Passes the current beach, its index and an "orientChanged" flag. The result
                // handler checks only the result code, not this request code.
                startActivityForResult(Intent(this, BeachStreamActivity::class.java)
                    .putExtra("beach", beaches[position])
                        .putExtra("position", position)
                        .putExtra("orientChanged", true),
                        Codes.RequestCodes.OPEN_BEACH_STREAM_ACTIVITY_ON_ORIENT_CHANGED)
                removeSensorListener()
            }
        } else openActivityWithSensor = true
    }

    /**
     * The third argument of registerListener is the sampling period, given here as 500.toMillis().
     * No accelerometer means no registration.
     */
    private fun setSensorListener() {
        if (accelerometer != null && sensorManager != null) {
            sensorManager!!.registerListener(sensorListener, accelerometer, 500.toMillis())
        }
    }

    /**
     * Called from onPause and whenever the stream activity is opened, either by rotation or by
     * tapping the thumbnail.
     */
    private fun removeSensorListener() {
        if (accelerometer != null && sensorManager != null) {
            sensorManager!!.unregisterListener(sensorListener)
        }
    }

    override fun onStart() {
        // The flag is cleared before the maps are started, so sensor events arriving during start
        // are accepted again.
        super.onStart()
        bIsStopped = false
        viewHolders.forEach {
            adapter?.mapViewOnStart(it)
        }
        if (beach != null) return
        // The hook swaps in the full Beaches.beaches list and re-renders only the bound page whose
        // adapter position equals the current index.
        Beaches.setOnBeachesUpdated {
            beaches = Beaches.beaches
            viewHolders.find { it.adapterPosition == position }?.let {
                adapter?.setupContent(beaches[position], it)
            }
        }
    }

    override fun onStop() {
        // Removes the hook under the same condition onStart used to register it, then mutes the
        // sensor and stops every MapView before the activity stops.
        if (beach == null) {
            Beaches.setOnBeachesUpdated(null)
        }
        bIsStopped = true
        viewHolders.forEach {
            adapter?.mapViewOnStop(it)
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only while resumed, paired with removal in onPause.
        setSensorListener()
        viewHolders.forEach {
            adapter?.mapViewOnResume(it)
        }
    }

    override fun onPause() {
        // Unregistered before the superclass pause, so no events arrive while the activity is in
        // the background.
        removeSensorListener()
        viewHolders.forEach {
            adapter?.mapViewOnPause(it)
        }
        super.onPause()
    }

    override fun onDestroy() {
        viewHolders.forEach {
            // Each MapView must get onDestroy. The weather hook key matches the "BeachActivity_"
            // plus adapter position key added in onBindViewHolder.
            adapter?.mapViewOnDestroy(it)
            // Pages still bound are never recycled, so their weather callbacks go here
            Beaches.removeOnBeachesWeatherUpdated("BeachActivity_${it.adapterPosition}")
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewHolders.forEach {
            adapter?.mapViewOnLowMemory(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Every holder's MapView writes its state into the same outState bundle.
        viewHolders.forEach {
            adapter?.mapViewOnSaveInstanceState(it, outState)
        }
    }

    override fun finish() {
        // Only the setResult call is guarded. When beaches is not empty, the caller receives the
        // beach on the current page, which can differ from the one that launched the activity.
        if (beaches.isNotEmpty())
        setResult(Codes.ResultCodes.CLOSE_BEACH_ACTIVITY, Intent().apply {
            putExtra("beach", beaches[position])
        })
        super.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A stream closed with the back button disarms rotation opening until the device is
        // upright again. Without this, a phone still held sideways would reopen the stream at
        // once.
        if (resultCode == Codes.ResultCodes.CLOSE_BEACH_STREAM_ACTIVITY_ON_BACK_BUTTON) openActivityWithSensor = false
    }

    /**
     * grantResults is empty when the request is cancelled, and that case counts as a denial and
     * shows the warning toast. On grant, the location is fetched and the add-info dialog opens,
     * with a callback that re-renders the conditions section of the current page.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Codes.RequestCodes.REQUEST_LOCATION_PERMISSIONS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (application as Application).getLocation()
                showAddInfoDialog {
                    viewHolders.find { it.adapterPosition == position }?.let {
                        adapter?.updateBeachContent(it, beaches[position])
                    }
                }
            } else {
                DynamicToast.makeWarning(this, getString(R.string.activity_beach_permissions_toast), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Binds one page per beach in Beaches.beachesInContext. Each bind starts the thumbnail timer,
     * adds a scroll scaling listener, fills the toolbar, content and map, fetches the latest beach
     * info and registers a weather hook keyed by the holder's position. Recycling undoes the
     * timer, hook and info callback.
     */
    class BeachesAdapter(val activity: BeachActivity) : RecyclerView.Adapter<BeachesAdapter.ViewHolder>() {

        /**
         * The RecyclerView inside the ViewPager2, captured on attach. Scroll listeners are added
         * to it and its center is the reference for page scaling.
         */
        private var recyclerView: RecyclerView? = null
        /**
         * Delay between thumbnail refreshes, taken from Constants.camRefreshRate.
         */
        private val imageReloadDuration = Constants.camRefreshRate.toMillis()

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        /**
         * The timer always stops. The weather hook and info callback are removed only when the
         * holder still has an adapter position, because the hook key is built from it.
         */
        override fun onViewRecycled(holder: ViewHolder) {

            stopThumbnailTimer(holder)
            if (holder.adapterPosition != -1) {
                Debug(this, "BeachActivity -> Removed on Beaches Weather updated")
                Beaches.removeOnBeachesWeatherUpdated("BeachActivity_${holder.adapterPosition}")
                holder.setOnBeachInfoChanged(null)
            }
            super.onViewRecycled(holder)
        }

        /**
         * MapView.onCreate runs as soon as the view exists, and the holder is registered with the
         * activity so later lifecycle calls reach its map.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(R.layout.activity_beach_item, parent, false)
            return ViewHolder(view, this).apply {
                mapViewOnCreate(this)
                activity.viewHolders.add(this)
            }
        }

        override fun getItemCount(): Int {
            // Counts the shared list, not activity.beaches, so the two must be kept in step, as
            // getBeach does.
            return Beaches.beachesInContext.size
        }

        /**
         * The info-changed callback holds the beach in its own reference and swaps in the updated
         * object, so later updates render from that same object.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val beach = Beaches.beachesInContext[position]

            // Creates the timer only if the holder has none; a rebound holder keeps its existing
            // one.
            startThumbnailTimer(holder, position)
            handleScrollAnimations(holder)
            setupToolbar(holder, beach)
            setupContent(beach, holder)
            setupMap(beach, holder)

            // The callback is set before the request starts, so the fetched info always finds it.
            holder.setOnBeachInfoChanged(BeachLoadedCallback(beach, this, holder))

            // Asynchronous; the result arrives through the callback set just above.
            holder.getBeachesInfo(activity, beach.id)

            if (holder.adapterPosition != -1) {
                Debug(this, "BeachActivity -> Added on Beaches Weather updated")
                // The hook captures this bind's beach and re-reads its weather field every time it
                // fires.
                Beaches.addOnBeachesWeatherUpdated("BeachActivity_${holder.adapterPosition}") {
                    Debug(this, "BeachActivity -> Beaches weather updated")
                    updateWeatherUI(holder, beach.weather)
                }
            }
        }

        private fun setupToolbar(holder: ViewHolder, beach: Beach) {
            holder.toolbar.title = beach.name
            // Finishing goes through the activity's finish, so the caller still receives the
            // current beach.
            holder.toolbar.setNavigationOnClickListener { activity.finish() }

            setImageMetrics(holder, beach)

            // Only an online beach opens the stream on tap. The sensor listener is removed so
            // tilting while the stream is open does nothing here.
            holder.toolbarImage.setOnClickListener {
                if (beach.online) {
                    activity.startActivityForResult(Intent(activity, BeachStreamActivity::class.java)
                            .putExtra("beach", beach), 7)
                    activity.removeSensorListener()
                }
            }

            setupFavorite(beach, holder)
            setupNotificationHandler(beach, holder)
            setupToolbarMenu(beach, holder)
        }

        /**
         * Nothing happens when there is no thumbnail. bIsRecursive limits the after-layout width
         * check to one extra pass, so a view that never reaches screen width cannot loop.
         */
        private fun setImageMetrics(
                holder: ViewHolder,
                beach: Beach,
                bIsRecursive: Boolean = false
        ) {
            if (beach.thumbnail == null) {
                return
            }

            if (beach.online) {
                // The image is sized 4:3 from the screen width, with integer division first; for
                // example a width of 1080 gives 1080 / 4 * 3 = 810, and 1081 also gives 810.
                val height = activity.screenWidth / 4 * 3
                holder.toolbarImage.layoutParams = FrameLayout.LayoutParams(activity.screenWidth, height)
                holder.toolbarGhostImage.layoutParams = FrameLayout.LayoutParams(activity.screenWidth, height)
                // Loading from the cache also starts the refresh chain through updateThumbnail.
                getImagesFromCache(holder, beach)
                if (!bIsRecursive) {
                    // Runs after layout. If the measured width still differs from the screen
                    // width, the metrics are applied once more.
                    holder.toolbarImage.post {
                        Debug(this, "width of ${beach.name} -> ${holder.toolbarImage.width}")
                        if (holder.toolbarImage.width != activity.screenWidth) {
                            Debug(this, "width of ${beach.name} -> ${holder.toolbarImage.width}")
                            setImageMetrics(holder, beach, true)
                        }
                    }
                }
            } else {
                // The offline picture is scaled to fill the width while keeping its aspect. The
                // *100f and /100f cancel out, leaving scale = width / intrinsic width; for example
                // a 540x360 drawable on a 1080 screen gives scale 2.0 and height 720.
                val drawable = ContextCompat.getDrawable(activity, R.drawable.camera_offline)
                drawable?.run {
                    val scale = (activity.screenWidth * 100f / drawable.intrinsicWidth) / 100f
                    holder.toolbarImage.layoutParams = FrameLayout.LayoutParams(activity.screenWidth, (drawable.intrinsicHeight * scale).toInt())
                    holder.toolbarImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.camera_offline))
                    if (!bIsRecursive) {
                        holder.toolbarImage.post {
                            if (holder.toolbarImage.width != activity.screenWidth) {
                                setImageMetrics(holder, beach, true)
                            }
                        }
                    }
                }
            }
        }

        /**
         * For an offline beach it returns without rescheduling, which ends the refresh chain.
         * Otherwise it fetches a fresh image and posts the runnable again after
         * imageReloadDuration. The runnable calls back here, so the loop continues until
         * stopThumbnailTimer nulls the runnable or the activity is destroyed.
         */
        private fun updateThumbnail(holder: ViewHolder, beach: Beach) {
            if (!beach.online) return
            if (!activity.isDestroyed) {
                try {
                    getImagesIgnoringCache(holder, beach)
                } catch (ignored: Exception) { }
                if (holder.runnable != null) {
                    holder.handler?.postDelayed(holder.runnable!!, imageReloadDuration)
                }
            }
        }

        /**
         * Does nothing if a timer exists or the position is -1, and it does not post the runnable
         * itself; the first post comes from updateThumbnail. Handler() binds to the calling
         * thread's looper. The runnable looks up the beach by the bound position on every tick and
         * skips the tick if the shared list has shrunk below that index.
         */
        private fun startThumbnailTimer(holder: ViewHolder, position: Int = holder.adapterPosition) {
            if (holder.runnable == null && position != -1) {
                holder.glide = Glide.with(holder.toolbar)
                holder.glideGhost = Glide.with(holder.toolbarGhostImage)
                holder.handler = Handler()
                holder.runnable = Runnable {
                    if (Beaches.beachesInContext.size > position && !activity.isDestroyed) updateThumbnail(holder, Beaches.beachesInContext[position])
                }
            }
        }

        /**
         * Clears the pending tick and nulls both fields. That lets the next bind create a fresh
         * timer, and it makes getImagesIgnoringCache skip any loads still in flight.
         */
        private fun stopThumbnailTimer(holder: ViewHolder) {
            if (holder.runnable != null) {
                holder.handler!!.removeCallbacks(holder.runnable!!)
                holder.handler = null
                holder.runnable = null
            }
        }

        /**
         * Loads the thumbnail into both the main and ghost images. onlyRetrieveFromCache(false)
         * still allows a network fetch, and clearOnDetach cancels each request when its view
         * detaches.
         */
        private fun getImagesFromCache(holder: ViewHolder, beach: Beach) {
            if (!activity.isDestroyed) {
                Glide.with(activity)
                        .load(beach.thumbnail)
                        .onlyRetrieveFromCache(false)
                        .into(holder.toolbarImage)
                        .clearOnDetach()
                Glide.with(activity)
                        .load(beach.thumbnail)
                        .onlyRetrieveFromCache(false)
                        .into(holder.toolbarGhostImage)
                        .clearOnDetach()
                updateThumbnail(holder, beach)
            }
        }

        private fun getImagesIgnoringCache(holder: ViewHolder, beach: Beach) {
            // A timestamp signature gives every refresh its own cache key, so Glide fetches a new
            // frame instead of reusing the cached one. The listener receives the same key.
            val key = ObjectKey(System.currentTimeMillis().toString())

            // Skipped once the timer is stopped or the activity is gone.
            if (holder.runnable != null && !activity.isDestroyed) {
                // The ghost image's current frame stays visible as the placeholder while the new
                // one loads. mutate keeps this copy's state apart from other users of the
                // drawable.
                val placeholder = holder.toolbarGhostImage.drawable.mutate()
                holder.glide!!
                        .load(beach.thumbnail)
                        .placeholder(placeholder)
                        .signature(key)
                        .listener(ImagesIgnoringCacheListener(holder, beach, key))
                        .into(holder.toolbarImage)
            }
        }

        private fun setupFavorite(beach: Beach, holder: ViewHolder) {
            // The icon shape follows the stored favorite state, and the color call gets the same
            // flag.
            val bIsFavorite = beach.isFavorite(activity)
            val favoriteItem = holder.toolbar.menu.findItem(R.id.menu_item_beach_activity_favorite)

            if (bIsFavorite) {
                favoriteItem.icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp)
            } else {
                favoriteItem.icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp)
            }
            changeIconColor(activity, holder.toolbar.menu, R.id.menu_item_beach_activity_favorite, bIsFavorite)
        }

        private fun setupNotificationHandler(beach: Beach, holder: ViewHolder) {
            // Settings are fetched per beach id. Only a successful result with data is stored on
            // the holder and reflected in the icon; otherwise notifSettings keeps its previous
            // value and the icon is left as it is.
            FirebaseNotificationSettings().get(beach.id) {
                if (it.isSuccessful && it.result != null && it.result!!.data != null) {
                    holder.notifSettings = FirebaseNotificationSettings().serialize(it.result!!.data!!)
                    if (holder.notifSettings != null) {
                        toggleNotifications(holder, holder.notifSettings!!.notify)
                    }
                }
            }
        }

        /**
         * A filled icon means notifications are on, an outline means off. It is public so code
         * outside this adapter can update the icon after settings change.
         */
        fun toggleNotifications(holder: ViewHolder, notify: Boolean) {
            val notifyItem = holder.toolbar.menu.findItem(R.id.menu_item_beach_activity_notify)
            if (notify) {
                notifyItem.icon = ContextCompat.getDrawable(activity, R.drawable.ic_notifications_white_24dp)
            } else {
                notifyItem.icon = ContextCompat.getDrawable(activity,  R.drawable.ic_notifications_none_white_24dp)
            }
            changeIconColor(activity, holder.toolbar.menu, R.id.menu_item_beach_activity_notify, notify)
        }

        /**
         * Fragment manager tag for the notification settings dialog.
         */
        private val NOTIFICATION_SETTINGS_DIALOG = "NOTIFICATION_SETTINGS_DIALOG"

        private fun setupToolbarMenu(beach: Beach, holder: ViewHolder) {
            // Returns true for the three handled items and false otherwise, and also false when
            // sharing a beach that has no slug.
            holder.toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_item_beach_activity_favorite -> {
                        // toggleIsFavorite stores the flipped value and returns the new state,
                        // which picks both the icon and the direction of the color transition,
                        // from white to accent or back.
                        val bIsFavorite = SharedPreferences(activity).toggleIsFavorite(beach.id)

                        val iconTransition = if (bIsFavorite) {
                            it.icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_white_24dp)
                            listOf(android.R.color.white, R.color.colorAccent)
                        } else {
                            it.icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_white_24dp)
                            listOf(R.color.colorAccent, android.R.color.white)
                        }

                        transitionIconColor(activity, holder.toolbar.menu, R.id.menu_item_beach_activity_favorite, iconTransition)
                    }
                    R.id.menu_item_beach_activity_notify -> {
                        Debug(this, "Notification settings -> ${holder.notifSettings}")
                        // The dialog gets the holder's last fetched settings, which may be null,
                        // and is stored on the activity so the sensor stays muted while it is
                        // open.
                        activity.notificationDialog = NotificationSettingsDialog.newInstance(beach, holder.notifSettings).apply {
                            setOnSaveListener(NotificationSettingsCallback(holder, this@BeachesAdapter))
                            setOnDismissListener(DismissNotificationDialog(this@BeachesAdapter))
                        }.apply {
                            show(this@BeachesAdapter.activity.supportFragmentManager, NOTIFICATION_SETTINGS_DIALOG)
                        }
                    }
                    R.id.menu_item_beach_activity_share -> {
                        // Without a slug no share text can be built, so the item is not consumed.
                        beach.slug ?: return@setOnMenuItemClickListener false
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "image/*"
                            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.check_out_app, beach.name) + "\nhttp://www.beachcams.example/cam/${beach.slug}")
                            // The shared image is whatever frame the toolbar shows at the moment
                            // of sharing. It is attached only when getImageUri returns a uri, and
                            // the read flag lets the receiving app open it.
                            val bitmap = holder.toolbarImage.drawable.toBitmap()
                            val uri = getImageUri(activity, bitmap)
                            if (uri != null) putExtra(Intent.EXTRA_STREAM, uri)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        activity.startActivity(Intent.createChooser(shareIntent, beach.name))
                    }
                    else -> return@setOnMenuItemClickListener false
                }
                return@setOnMenuItemClickListener true
            }
        }

        /**
         * Public so the activity can re-render a page from its beach-list hook. Every section is
         * set both ways, shown or hidden and highlighted or greyed, so a recycled page keeps
         * nothing from the beach it showed before.
         */
        fun setupContent(beach: Beach, holder: ViewHolder) {
            // Colors and message come from the population value as resource ids. With no
            // population the whole block is hidden.
            beach.population.apply {
                if (this != null) {
                    holder.populationContainer.visibility = View.VISIBLE
                    holder.populationContainer.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
                    holder.populationIcon.setColorFilter(ContextCompat.getColor(activity, contentColor))
                    holder.populationText.setTextColor(ContextCompat.getColor(activity, contentColor))
                    holder.populationLabel.setTextColor(ContextCompat.getColor(activity, contentColor))
                    holder.populationText.text = activity.getString(message)
                } else holder.populationContainer.visibility = View.GONE
            }

            updateWeatherUI(holder, beach.weather)

            beach.services.apply {
                // Services appear only when the beach has services data and a blue flag. Each
                // missing service is greyed.
                if (this == null || !beach.hasBlueFlag) {
                    holder.servicesContainer.visibility = View.GONE
                } else {
                    // A recycled page may come from a beach whose section was hidden or greyed
                    holder.servicesContainer.visibility = View.VISIBLE
                    holder.servicesTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                    listOf(holder.parkingIcon, holder.wcIcon, holder.showersIcon, holder.snackbarIcon, holder.reducedMobilityIcon).forEach { it.clearColorFilter() }
                    // The title is greyed only when parking, wc, showers and snack bar are all
                    // absent; reduced mobility does not count toward it.
                    if (!this.parking && !this.wc && !this.showers && !this.snackBar) {
                        holder.servicesTitle.setTextColor(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                    if (!this.parking) {
                        holder.parkingIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                    if (!this.wc) {
                        holder.wcIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                    if (!this.showers) {
                        holder.showersIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                    if (!this.snackBar) {
                        holder.snackbarIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                    if (!this.reducedMobility) {
                        holder.reducedMobilityIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    }
                }
            }

            // Uses the same conditions as the services block. Visible pages render today's reports
            // at once.
            if (beach.services == null) {
                holder.beachInfoContainer.visibility = View.GONE
            } else {
                if (!beach.hasBlueFlag) {
                    holder.beachInfoContainer.visibility = View.GONE
                } else {
                    holder.beachInfoContainer.visibility = View.VISIBLE
                    updateBeachContent(holder, beach)
                    holder.addInfo.setOnClickListener {
                        // Without location permission the request goes out first, and the
                        // activity's permission result opens the dialog on grant. With permission,
                        // the dialog opens directly with an updater for this page.
                        if (!hasLocationPermissions(activity)) {
                            requestLocationPermissions(activity)
                        } else {
                            activity.showAddInfoDialog(BeachContentUpdater(this, holder, beach))
                        }
                    }
                }
            }

            holder.seeInfo.setOnClickListener {
                activity.startActivity(Intent(activity, BeachInfoHistory::class.java)
                        .putExtra("beach", beach))
            }

            // An empty partner value hides the logo. Otherwise the image is loaded from the
            // partner value appended to a fixed media path. A failed load hides the view, and a
            // successful one reveals the partners separator and title.
            if (beach.partner.isNotEmpty()) {
                if (!activity.isDestroyed) {
                    Glide.with(activity)
                            .asBitmap()
                            .load("http://www.beachcams.example/media" + beach.partner)
                            .into(object: BitmapImageViewTarget(holder.partner1) {
                                // Both callbacks check isDestroyed because Glide can deliver after
                                // the activity is gone.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    if (!activity.isDestroyed) {
                                        super.onLoadFailed(errorDrawable)
                                        holder.partner1.visibility = View.GONE
                                    }
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    if (!activity.isDestroyed) {
                                        super.onResourceReady(resource, transition)
                                        holder.partnersSeparator.visibility = View.VISIBLE
                                        holder.partnersTitle.visibility = View.VISIBLE
                                        // Palette runs asynchronously. A logo with none of the
                                        // four light and dark swatches gets a black background so
                                        // it stays visible.
                                        Palette.from(resource).generate {
                                            it ?: return@generate
                                            if (it.lightVibrantSwatch == null &&
                                                    it.lightMutedSwatch == null &&
                                                    it.darkVibrantSwatch == null &&
                                                    it.darkMutedSwatch == null) {
                                                holder.partner1.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
                                            }
                                        }
                                    }
                                }
                            })
                }
                // The logo opens the partner link in a browser only when a link is set.
                if (beach.partner_url != null) {
                    holder.partner1.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(beach.partner_url))
                        activity.startActivity(intent)
                    }
                }
            } else holder.partner1.visibility = View.GONE

            // Same handling as the first partner, applied to the second logo, link and view.
            if (beach.partner2.isNotEmpty()) {
                if (!activity.isDestroyed) {
                    Glide.with(activity)
                            .asBitmap()
                            .load("http://www.beachcams.example/media" + beach.partner2)
                            .into(object: BitmapImageViewTarget(holder.partner2) {
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    if (!activity.isDestroyed) {
                                        super.onLoadFailed(errorDrawable)
                                        holder.partner2.visibility = View.GONE
                                    }
                                }

                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    if (!activity.isDestroyed) {
                                        super.onResourceReady(resource, transition)
                                        holder.partnersSeparator.visibility = View.VISIBLE
                                        holder.partnersTitle.visibility = View.VISIBLE
                                        Palette.from(resource).generate {
                                            it ?: return@generate
                                            if(it.lightVibrantSwatch == null &&
                                                    it.lightMutedSwatch == null &&
                                                    it.darkVibrantSwatch == null &&
                                                    it.darkMutedSwatch == null) {
                                                holder.partner2.setBackgroundColor(ContextCompat.getColor(activity, R.color.black))
                                            }
                                        }
                                    }
                                }
                            })
                }
                if (beach.partner_url2 != null) {
                    holder.partner2.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(beach.partner_url2))
                        activity.startActivity(intent)
                    }
                }
            } else holder.partner2.visibility = View.GONE

            // The description is stored as HTML and rendered with its markup.
            holder.description.setHtml(beach.description)
        }

        private fun updateWeatherUI(holder: ViewHolder, weather: Weather?) {
            // With no weather the previous texts stay as they are.
            weather ?: return

            holder.skyIcon.setImageDrawable(ContextCompat.getDrawable(activity, weather.icon48dp))
            holder.skyText.text = weather.getSkyTranslated(activity)
            holder.tempText.text = activity.getString(R.string.temperature_unit, weather.temperature)
            // The format receives the minimum first, then the maximum.
            holder.tempMaxMinText.text = activity.getString(R.string.temperature_max_min_unit,
                    weather.minTemp, weather.maxTemp)
            holder.precipitationText.text = activity.getString(R.string.precipitation_unit, weather.precipitation)
            holder.windText.text = activity.getString(R.string.velocity_unit, weather.wind)
            holder.windDirectionText.text = weather.windDirection
            holder.humidityText.text = activity.getString(R.string.percentage_unit, weather.humidity)
            holder.pressureText.text = activity.getString(R.string.pressure_unit, weather.pressure)
            holder.lowTideText.text = activity.getString(R.string.tide_unit, weather.lowTideStart, weather.lowTideEnd)
            holder.highTideText.text = activity.getString(R.string.tide_unit, weather.highTideStart, weather.highTideEnd)
        }

        /**
         * Public so code outside this adapter can refresh a page after new reports arrive. With no
         * reports everything is greyed and given its default label. Otherwise only today's reports
         * count, and for each of flag, jellyfish and curling the first entry in list order with a
         * value wins. For example, two flag reports from today, yellow then green, show yellow.
         */
        fun updateBeachContent(holder: ViewHolder, beach: Beach) {
            Debug(this, "beach Info -> ${beach.beachInfo}")

            if (beach.beachInfo == null || beach.beachInfo!!.isEmpty()) {
                holder.moreInfoTitle.setTextColor(ContextCompat.getColor(activity, R.color.light_grey))
                holder.flagIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.jellyfishIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.curlingIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                holder.flagText.text = activity.getString(R.string.flag)
                holder.jellyfishText.text = activity.getString(R.string.jellyfish)
                holder.curlingText.text = activity.getString(R.string.curling)
                holder.flagTime.text = ""
                holder.jellyfishTime.text = ""
                holder.curlingTime.text = ""
            } else {
                var flag: FlagInterface.Flag? = null
                var jellyfish: Boolean? = null
                var curling: CurlingInterface.Curling? = null

                beach.beachInfo!!.forEach {
                    // The day check is against the current time, taken again for each report.
                    if (areSameDay(getDate(it.timestamp), getDate(Calendar.getInstance().timeInMillis))) {

                        val time = getDateFormatted(activity, it.timestamp)

                        if (flag == null && it.flag != null) {
                            flag = it.flag
                            holder.flagIcon.setColorFilter(flag!!.getColor(activity))
                            holder.flagText.text = flag!!.getName(activity)
                            holder.flagTime.text = time
                        }

                        // A known jellyfish value, yes or no, is drawn in the primary color. Yes
                        // uses the filled icon and no uses the outline.
                        if (jellyfish == null && it.jellyfish != null) {
                            jellyfish = it.jellyfish
                            holder.jellyfishIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary))
                            holder.jellyfishText.text = if (jellyfish == true) {
                                holder.jellyfishIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jellyfish_white_48dp))
                                activity.getString(R.string.yes)
                            } else {
                                holder.jellyfishIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_jellyfish_outline_white_48dp))
                                activity.getString(R.string.no)
                            }
                            holder.jellyfishTime.text = time
                        }

                        if (curling == null && it.curling != null) {
                            curling = it.curling
                            holder.curlingIcon.setColorFilter(curling!!.getColor(activity))
                            holder.curlingText.text = curling!!.getName(activity)
                            holder.curlingTime.text = time
                        }
                    }
                }

                // The title is highlighted as soon as any of today's values is known
                var bSetTextColor = false

                // Categories with no value today are greyed and get their label back, so a recycled
                // page shows nothing of its previous beach. Any one known value is enough to
                // highlight the title.
                if (flag == null) {
                    holder.flagIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    holder.flagText.text = activity.getString(R.string.flag)
                    holder.flagTime.text = ""
                } else bSetTextColor = true
                if (jellyfish == null) {
                    holder.jellyfishIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    holder.jellyfishText.text = activity.getString(R.string.jellyfish)
                    holder.jellyfishTime.text = ""
                } else bSetTextColor = true
                if (curling == null) {
                    holder.curlingIcon.setColorFilter(ContextCompat.getColor(activity, R.color.light_grey))
                    holder.curlingText.text = activity.getString(R.string.curling)
                    holder.curlingTime.text = ""
                } else bSetTextColor = true

                if (bSetTextColor) holder.moreInfoTitle.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                else holder.moreInfoTitle.setTextColor(ContextCompat.getColor(activity, R.color.light_grey))
            }
        }

        /**
         * Each bind adds another listener to the shared RecyclerView. Every listener rescales only
         * the view of the holder it captured.
         */
        private fun handleScrollAnimations(holder: ViewHolder) {
            recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    calculateChildLayout(holder.view)
                }
            })
        }

        /**
         * The center is taken from the child's left and right edges. Pages whose center is 3000 px
         * or more are left unscaled.
         */
        private fun calculateChildLayout(childLayout: View?) {
            val centerX = (childLayout!!.left + childLayout.right) / 2

            if (centerX < 3000) {
                val scale = getGaussianScale(
                    childCenterX = centerX,
                    minScaleOffset = 0.8f,
                    scaleFactor = 0.2f,
                    spreadFactor = 400.0)
                val rootView = childLayout.findViewById<LinearLayout>(R.id.activity_beach_item_root)
                rootView.scaleX = scale
                rootView.scaleY = scale
            }
        }

        /**
         * The scale is scaleFactor * e^(-d² / (2 * spread²)) + minScaleOffset, where d is the
         * distance from the parent's center, so values fall in (0.8, 1.0]. With the values passed
         * in: d = 0 gives 1.0, d = 400 gives about 0.921, and d = 1080 gives about 0.805.
         */
        private fun getGaussianScale(
            childCenterX: Int,
            minScaleOffset: Float,
            scaleFactor: Float,
            spreadFactor: Double
        ): Float {
            val parentCenterX = (recyclerView!!.left + recyclerView!!.right) / 2
            return (scaleFactor * E.pow(-(childCenterX - parentCenterX).toDouble().pow(2.0) /
                    (2 * spreadFactor.pow(2.0))) + minScaleOffset).toFloat()
        }

        private fun setupMap(beach: Beach, holder: ViewHolder) {
            // The map is ready asynchronously. The callback starts the MapView, then centers a
            // marker at zoom 14.5; lat and long must both be non-null, or the !! throws.
            holder.map.getMapAsync {
                holder.map.onStart()
                holder.googleMap = it
                val marker = holder.googleMap!!.addMarker(MarkerOptions().position(LatLng(beach.lat!!, beach.long!!)))
                holder.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 14.5f))
                // Lets parents intercept touches again, so swipes over the map can still move
                // between pages.
                holder.map.requestDisallowInterceptTouchEvent(false)
            }
        }

        private fun mapViewOnCreate(holder: ViewHolder) {
            // Passing null means the map restores no saved state.
            holder.map.onCreate(null)
        }

        /**
         * MapView needs its host's lifecycle calls, and the activity forwards each one through
         * these methods for every holder in viewHolders.
         */
        fun mapViewOnStart(holder: ViewHolder) {
            holder.map.onStart()
        }

        fun mapViewOnStop(holder: ViewHolder) {
            holder.map.onStop()
        }

        fun mapViewOnResume(holder: ViewHolder) {
            holder.map.onResume()
        }

        fun mapViewOnPause(holder: ViewHolder) {
            holder.map.onPause()
        }

        fun mapViewOnDestroy(holder: ViewHolder) {
            holder.map.onDestroy()
        }

        fun mapViewOnLowMemory(holder: ViewHolder) {
            holder.map.onLowMemory()
        }

        fun mapViewOnSaveInstanceState(holder: ViewHolder, bundle: Bundle) {
            holder.map.onSaveInstanceState(bundle)
        }

        override fun getItemId(position: Int): Long {
            // The id is simply the page index.
            return position.toLong()
        }

        /**
         * Caches the page's views and holds its per-page state: the map once ready, the Glide
         * managers, the refresh handler and runnable, the fetched notification settings and the
         * callback for fetched beach info.
         */
        class ViewHolder(val view: View, val adapter: BeachesAdapter) : RecyclerView.ViewHolder(view) {

            val toolbar: MaterialToolbar = view.findViewById(R.id.activity_beach_item_toolbar)
            val toolbarImage: ImageView = view.findViewById(R.id.activity_beach_item_image)
            val toolbarGhostImage: ImageView = view.findViewById(R.id.activity_beach_item_image_ghost)

            val populationContainer: RelativeLayout = view.findViewById(R.id.activity_beach_item_population_container)
            val populationLabel: TextView = view.findViewById(R.id.activity_beach_item_population_label)
            val populationText: TextView = view.findViewById(R.id.activity_beach_item_population_text)
            val populationIcon: ImageView = view.findViewById(R.id.activity_beach_item_population_icon)

            val scrollview: ScrollView = view.findViewById(R.id.activity_beach_item_nested_scrollview)
            val moreInfoContainer: LinearLayout = view.findViewById(R.id.activity_beach_item_more_info)
            val beachInfoContainer: LinearLayout = view.findViewById(R.id.activity_beach_item_beach_info)
            val servicesContainer: LinearLayout = view.findViewById(R.id.activity_beach_item_services)
            val addInfo: MaterialButton = view.findViewById(R.id.activity_beach_item_add_more_info)
            val seeInfo: MaterialButton = view.findViewById(R.id.activity_beach_item_see_more_info)


            val skyIcon: ImageView = view.findViewById(R.id.activity_beach_item_sky_image)
            val skyText: TextView = view.findViewById(R.id.activity_beach_item_sky)
            val tempText: TextView = view.findViewById(R.id.activity_beach_item_temperature)
            val tempMaxMinText: TextView = view.findViewById(R.id.activity_beach_item_temperature_max_min)
            val precipitationText: TextView = view.findViewById(R.id.activity_beach_item_precipitation)
            val windText: TextView = view.findViewById(R.id.activity_beach_item_wind)
            val windDirectionText: TextView = view.findViewById(R.id.activity_beach_item_wind_direction)
            val humidityText: TextView = view.findViewById(R.id.activity_beach_item_humidity)
            val pressureText: TextView = view.findViewById(R.id.activity_beach_item_pressure)
            val lowTideText: TextView = view.findViewById(R.id.activity_beach_item_low_tide)
            val highTideText: TextView = view.findViewById(R.id.activity_beach_item_high_tide)

            val servicesTitle: TextView = view.findViewById(R.id.activity_beach_item_services_title)
            val parkingIcon: ImageView = view.findViewById(R.id.activity_beach_item_service_parking)
            val wcIcon: ImageView = view.findViewById(R.id.activity_beach_item_service_wc)
            val showersIcon: ImageView = view.findViewById(R.id.activity_beach_item_service_showers)
            val snackbarIcon: ImageView = view.findViewById(R.id.activity_beach_item_service_snack_bar)
            var reducedMobilityIcon: ImageView = view.findViewById(R.id.activity_beach_item_service_reduced_mobility)

            val moreInfoTitle: TextView = view.findViewById(R.id.activity_beach_item_more_info_title)
            val flagIcon: ImageView = view.findViewById(R.id.activity_beach_item_flag_image)
            val flagText: TextView = view.findViewById(R.id.activity_beach_item_flag)
            val flagTime: TextView = view.findViewById(R.id.activity_beach_item_flag_time)
            val jellyfishIcon: ImageView = view.findViewById(R.id.activity_beach_item_jellyfish_image)
            val jellyfishText: TextView = view.findViewById(R.id.activity_beach_item_jellyfish)
            val jellyfishTime: TextView = view.findViewById(R.id.activity_beach_item_jellyfish_time)
            val curlingIcon: ImageView = view.findViewById(R.id.activity_beach_item_curling_image)
            val curlingText: TextView = view.findViewById(R.id.activity_beach_item_curling)
            val curlingTime: TextView = view.findViewById(R.id.activity_beach_item_curling_time)

            val partnersSeparator: View = view.findViewById(R.id.activity_beach_item_partners_separator)
            val partnersTitle: TextView = view.findViewById(R.id.activity_beach_item_partners)
            val partner1: ImageView = view.findViewById(R.id.activity_beach_item_partner_1)
            val partner2: ImageView = view.findViewById(R.id.activity_beach_item_partner_2)

            val description: HtmlTextView = view.findViewById(R.id.activity_beach_item_description)

            val map: MapView = view.findViewById(R.id.activity_beach_item_google_map)
            var googleMap: GoogleMap? = null

            var glide: RequestManager? = null
            var glideGhost: RequestManager? = null
            /**
             * Non-null together only while the thumbnail timer is running; stopThumbnailTimer
             * nulls both.
             */
            var handler: Handler? = null
            var runnable: Runnable? = null

            /**
             * Null until the settings fetch succeeds, and passed as-is to the settings dialog.
             */
            var notifSettings: NotificationSettings? = null

            /**
             * Set on bind and cleared on recycle. Because it is read when the fetch completes, a
             * result arriving after recycling reaches no page.
             */
            var callback: ((beach: Beach) -> Unit)? = null

            fun setOnBeachInfoChanged(callback: ((beach: Beach) -> Unit)?) {
                this.callback = callback
            }

            /**
             * The fetched list is parsed and stored on the matching beach from the full
             * Beaches.beaches list, not the in-context one, and that beach is passed to the
             * callback. A failed request or an unknown id changes nothing.
             */
            fun getBeachesInfo(context: Context, id: Int) {

                WebServices.getLatestBeachInfo(context, id).fetchJsonArray {
                    if(it.isSuccessful && it.data != null) {
                        val beachInfoList = BeachInfo.fromJsonArray(it.data!!)
                        val beach = Beaches.beaches.find { it.id == id }
                        beach?.updateBeachInfo(beachInfoList)
                        if (beach != null) {
                            callback?.invoke(beach)
                        }
                    }
                }
            }
        }
    }

    // Banner ad
    override fun getLeaderBoardViews(): List<LinearLayout> {
        // The ad system receives the single footer container.
        return listOf(binding.activityBeachFooterLeaderboards)
    }
    /**
     * The footer banner view that the ad system fills.
     */
    override fun getBannerAdView(): AdView {
        return binding.activityBeachFooterBannerAd
    }

    /**
     * Marks this screen as one showing a camera for the ad system.
     */
    override val isCamActivity get() = true

    /**
     * Reports the current page's beach id, so position must index a beach in a non-empty list.
     */
    override fun getCamId() = beaches[position].id

}
