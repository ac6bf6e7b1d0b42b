/*
 * Shows a full-screen webcam view for the one beach passed in the intent, with its name, island,
 * weather and curling details laid over the image. The ViewPager2 adapter reloads the webcam image
 * on a handler loop while the page is attached, using a ghost copy of the last frame as the
 * placeholder. The back card, footer and info panel fade out three seconds after start or a page
 * change, and tapping the image brings them back or restarts the countdown. An accelerometer
 * listener, registered from onStart to onStop, closes the screen when the x and y readings enter
 * set ranges, but only if the intent asked for it.
 */
package com.quadeza.app.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.models.Beach
import com.quadeza.app.objects.Codes
import com.quadeza.app.settings.Constants
import com.quadeza.app.utility.reduceDragSensitivity
import com.quadeza.app.utility.toMillis

class BeachStreamActivity : FragmentActivity()
{
	/**
	 * Read on first access, which is setupViewPager during onCreate; the extra must hold a
	 * Serializable Beach or the cast throws.
	 */
	val beach : Beach by lazy { intent.getSerializableExtra("beach") as Beach }
	
	var accelerometer : Sensor?        = null
	var sensorManager: SensorManager?  = null
	/**
	 * The setter looks up views, so it may only run after setContentView. While contents are
	 * hidden, the back card ignores taps; showing them again re-attaches onBackClicked.
	 */
	var bIsContentsHidden : Boolean    = false
		set(value) {
			field = value
			if (value) {
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setOnClickListener(null)
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setClickable(false)
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setFocusable(false)
			} else {
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setClickable(true)
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setFocusable(true)
				findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setOnClickListener { onBackClicked() }
			}
		}
	lateinit var fadeAnimator : ValueAnimator
	var width : Int = 0
	
	/**
	 * Both branches forward readings to handleSensorChanged; the KITKAT branch also has to provide
	 * onFlushCompleted, which does nothing.
	 */
	@Suppress("DEPRECATION")
	val sensorListener: SensorEventListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		object : SensorEventListener2 {
			override fun onFlushCompleted(sensor: Sensor?) {}
			
			override fun onSensorChanged(sensorEvent: SensorEvent?) = handleSensorChanged(sensorEvent)
			
			override fun onAccuracyChanged(sensor: Sensor?,
			                               accuracy: Int) {
			}
		}
	} else {
		object : SensorEventListener {
			override fun onAccuracyChanged(sensor: Sensor?,
			                               accuracy: Int) {
			}
			
			override fun onSensorChanged(sensorEvent: SensorEvent?) = handleSensorChanged(sensorEvent)
			
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_beach_stream)
		setViews()
	}
	
	/**
	 * Gates startDelayForFadeAnimation; selecting a page sets it back to true.
	 */
	var bIsAnimatable = true
	
	private fun setViews()
	{
		// Runs first so the adapter and text are in place before setFadeOutAnimation registers its
		// page callback and starts the first countdown.
		setupViewPager()
		
		// Hide app bars
		window?.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN)

		//Back button
		findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).setOnClickListener { onBackClicked() }

		//ViewPager
		val viewPager = findViewById<ViewPager2>(R.id.activity_beach_stream_view_pager)
		viewPager.reduceDragSensitivity()
		
		// Orientationlistener
		sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
		// Null on devices with no accelerometer, in which case setSensorListener never registers.
		accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

		// Fade out animation
		setFadeOutAnimation()
	}
	
	private fun onBackClicked()
	{
		// The result code tells the caller that the back card closed the screen; a close from the
		// sensor sets no result.
		setResult(Codes.ResultCodes.CLOSE_BEACH_STREAM_ACTIVITY_ON_BACK_BUTTON)
		finish()
	}
	
	override fun onStart()
	{
		super.onStart()
		// Registering in onStart and removing in onStop pairs up each time the screen becomes
		// visible and hidden.
		setSensorListener()
	}
	
	override fun onStop()
	{
		removeSensorListener()
		super.onStop()
	}
	
	private fun setSensorListener()
	{
		if (accelerometer != null && sensorManager != null) {
			sensorManager?.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
		}
	}
	
	private fun removeSensorListener()
	{
		// unregisterListener with only the listener removes it from every sensor it was registered
		// for.
		if (accelerometer != null) {
			sensorManager?.unregisterListener(sensorListener)
		}
	}
	
	private fun listenToSensorChanges(): Boolean
	{
		// The extra defaults to false, so the sensor never closes the screen unless the caller
		// sets "orientChanged".
		return intent.getBooleanExtra("orientChanged", false)
	}

	private fun handleSensorChanged(sensorEvent: SensorEvent?) {

		if (sensorEvent == null) {
			return
		}

		val xMovement = sensorEvent.values[0]
		val yMovement = sensorEvent.values[1]

		// Both ranges are inclusive. For example, x = 0.5 and y = 9.8 are both in range and close
		// the screen, while x = 9.8 and y = 0.3 fail the y check.
		if (xMovement in (-6.0)..(5.0) && yMovement in (3.0)..(10.0)
				&& listenToSensorChanges()) {
			finish()
		}
	}
	
	/**
	 * Weather views are filled only when weather is present; otherwise they keep their layout
	 * values.
	 */
	private fun displayBeachInfo(beach: Beach) {
		//WEATHER
		if (beach.weather != null) {

			val weather = beach.weather!!

			//setting weather values
			findViewById<ImageView>(R.id.activity_beach_stream_sky_image).setImageDrawable(
					ContextCompat.getDrawable(
							this,
							weather.icon24dp
					)
			)
			findViewById<TextView>(R.id.activity_beach_stream_sky).text = weather.sky
			findViewById<TextView>(R.id.activity_beach_stream_temperature).text = getString(
					R.string.temperature_unit, weather.temperature)
			findViewById<TextView>(R.id.activity_beach_stream_precipitation).text = getString(
					R.string.precipitation_unit, weather.precipitation)
			findViewById<TextView>(R.id.activity_beach_stream_wind).text = getString(
					R.string.velocity_unit, weather.wind)
			findViewById<TextView>(R.id.activity_beach_stream_humidity).text = getString(
					R.string.percentage_unit,
					weather.humidity
			)
			findViewById<TextView>(R.id.activity_beach_stream_pressure).text = getString(
					R.string.pressure_unit,
					weather.pressure
			)
		}


		//SECURITY INFORMATION
		if (beach.beachInfo != null) {
			val beachInfo = beach.beachInfo!!
			// The first non-null curling is used, so for the values [null, A, B] the result is A.
			val curlingArray = beachInfo.map { it.curling }.filterNotNull()

			val curling = if (curlingArray.isNotEmpty()) {
				curlingArray.first()
			} else {
				null
			}
			if (curling != null) {
				findViewById<LinearLayout>(R.id.activity_beach_stream_curling_container).visibility = View.VISIBLE
				findViewById<TextView>(R.id.activity_beach_stream_curling).text = curling.getName(this)
			} else {
				findViewById<LinearLayout>(R.id.activity_beach_stream_curling_container).visibility = View.GONE
			}
		} else {
			findViewById<LinearLayout>(R.id.activity_beach_stream_curling_container).visibility = View.GONE
		}
	}
	
	private fun setupViewPager()
	{
		val streamPagerAdapter = StreamPagerAdapter(this,
		                                            listOf(beach))
		findViewById<ViewPager2>(R.id.activity_beach_stream_view_pager).adapter = streamPagerAdapter
		setBeachInfo(beach)
	}
	
	fun setBeachInfo(beach: Beach) {
		findViewById<TextView>(R.id.activity_beach_stream_title).text = beach.name
		if (beach.island != null) {
			findViewById<TextView>(R.id.activity_beach_stream_island).text = beach.island!!.name
		} else {
			// Nothing in the code sets the island view back to visible.
			findViewById<TextView>(R.id.activity_beach_stream_island).visibility = View.GONE
		}
		displayBeachInfo(beach)
	}
	
	private fun setFadeOutAnimation()
	{
		// Runs forward from 1 to 0 to fade the three overlays out; reverse() runs from 0 to 1 to
		// bring them back.
		fadeAnimator = ValueAnimator.ofFloat(1f, 0f)
		fadeAnimator.addUpdateListener { animator ->
			val value = animator.animatedValue as Float
			findViewById<MaterialCardView>(R.id.activity_beach_stream_back_card).alpha = value
			findViewById<LinearLayout>(R.id.activity_beach_stream_footer).alpha = value
			findViewById<LinearLayout>(R.id.activity_beach_stream_info).alpha = value
		}
		fadeAnimator.addListener(object: Animator.AnimatorListener {
			override fun onAnimationRepeat(animation: Animator?)
			{
			}
			
			override fun onAnimationEnd(animation: Animator?)
			{
				// onAnimationEnd fires after both forward and reversed runs, so toggling tracks
				// which one finished. A fade-out sets hidden to true. A fade-in sets it to false
				// and schedules the next fade-out.
				bIsContentsHidden = !bIsContentsHidden
				
				if (!bIsContentsHidden) {
					startDelayForFadeAnimation()
				}
			}
			
			override fun onAnimationCancel(animation: Animator?)
			{
				// Android calls onAnimationEnd right after onAnimationCancel. A cancel therefore
				// sets the flag to true, the end handler flips it back to false, and a new
				// three-second countdown starts.
				bIsContentsHidden = true
			}
			
			override fun onAnimationStart(animation: Animator?)
			{
			}
			
		})
		// Any page change restarts the delayed fade-out.
		findViewById<ViewPager2>(R.id.activity_beach_stream_view_pager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
			override fun onPageSelected(position: Int)
			{
				super.onPageSelected(position)
				if (!bIsAnimatable) {
					bIsAnimatable = true
				}
				startDelayForFadeAnimation()
			}
		})
		startDelayForFadeAnimation()
	}
	
	fun startDelayForFadeAnimation()
	{
		if (bIsAnimatable) {
			// Waits 3000 ms and then fades over 500 ms; calling start() on a running animator
			// restarts it from the beginning.
			fadeAnimator.startDelay = 3000
			fadeAnimator.duration = 500
			fadeAnimator.start()
		}
	}
	
	fun reverseFadeAnimation()
	{
		// When hidden, the overlays come back in 100 ms with no delay. When visible, cancel()
		// makes the end handler restart the countdown, so a tap keeps the overlays on screen
		// longer.
		if (bIsContentsHidden) {
			fadeAnimator.startDelay = 0
			fadeAnimator.duration = 100
			fadeAnimator.reverse()
		} else {
			fadeAnimator.cancel()
		}
	}
	
	/**
	 * One page per beach. Each holder owns a Handler and a refresh Runnable.
	 */
	class StreamPagerAdapter(private val activity: BeachStreamActivity, private val beaches: List<Beach>) : RecyclerView.Adapter<StreamPagerAdapter.ViewHolder>()
	{
		override fun getItemViewType(position: Int): Int = 0
		override fun getItemId(position: Int): Long = position.toLong()
		override fun getItemCount(): Int = beaches.size
		
		override fun onViewDetachedFromWindow(holder: ViewHolder)
		{
			// Removing the pending refresh on detach stops loads for a page that is off screen;
			// attach posts it again.
			if (holder.runnable != null) {
				holder.handler.removeCallbacks(holder.runnable!!)
			}
			super.onViewDetachedFromWindow(holder)
		}
		
		override fun onViewAttachedToWindow(holder: ViewHolder)
		{
			if (holder.runnable != null) {
				holder.handler.postDelayed(holder.runnable!!, Constants.camRefreshRate.toMillis())
			}
			super.onViewAttachedToWindow(holder)
		}
		
		override fun onCreateViewHolder(parent: ViewGroup,
		                                viewType: Int): ViewHolder
		{
			val inflater = LayoutInflater.from(activity)
			val view = inflater.inflate(R.layout.activity_beach_stream_item, parent, false)
			return ViewHolder(view, activity)
		}
		
		override fun onBindViewHolder(holder: ViewHolder,
		                              position: Int)
		{
			val beach = beaches[position]
			holder.beach = beach //save beach in viewHolder to update later
			// Glide.with throws for a destroyed activity. Both first loads read only from the
			// cache, so the first frame appears without a network fetch.
			if (beach.thumbnail != null && !activity.isDestroyed) {
				
				Glide.with(activity)
					.load(beach.thumbnail)
					.onlyRetrieveFromCache(true)
					.into(holder.image)
					.clearOnDetach()
				Glide.with(activity)
					.load(beach.thumbnail)
					.onlyRetrieveFromCache(true)
					.into(holder.ghostImage)
					.clearOnDetach()
				
				// Set only when a thumbnail exists, so without one the refresh loop never starts.
				holder.runnable = Runnable { getNextThumbnail(beach, holder) }
			}
			
			holder.image.setOnViewTapListener { _, _, _ ->
				activity.reverseFadeAnimation()
			}
		}
		
		private fun getNextThumbnail(beach : Beach, holder : ViewHolder)
		{
			// An offline beach returns without reposting, which ends the loop until the view is
			// attached again.
			if (!beach.online) {
				return
			}
			if (!activity.isDestroyed) {
				//create cachekey for new webcam image
				val key =
						ObjectKey(System.currentTimeMillis().toString()) //indicates to system wheter cache icon is out of date
				
				//load the new image, keeping the current one as placeholder
				if (holder.ghostImage.drawable != null) {
					
					// mutate() unshares the ghost drawable's state before it becomes the
					// placeholder, which keeps the previous frame on screen while the new one
					// downloads.
					val drawableCopy = holder.ghostImage.drawable.mutate()
					
					Glide.with(holder.image)
						.load(beach.thumbnail)
						.placeholder(drawableCopy)
						.signature(key) //passes key
						.listener(object: RequestListener<Drawable> {
							override fun onResourceReady(resource: Drawable?,
							                             model: Any?,
							                             target: Target<Drawable>?,
							                             dataSource: DataSource?,
							                             isFirstResource: Boolean): Boolean
							{
								// Because the listener returns true, Glide does not set the image
								// itself. The listener sets it and then loads the ghost with the
								// same signature, so the next refresh has this frame as its
								// placeholder.
								holder.image.setImageDrawable(resource)
								Glide.with(holder.ghostImage)
									.load(beach.thumbnail)
									.signature(key) // same key as the main image load
									.into(holder.ghostImage)
								return true
							}
						
							override fun onLoadFailed(e: GlideException?,
							                          model: Any?,
							                          target: Target<Drawable>?,
							                          isFirstResource: Boolean): Boolean
							{
								// Returning true stops Glide's own failure handling on the target,
								// so the placeholder (the last frame) stays visible.
								return true
							}
						})
						.into(holder.image)
				}
				
				// Reposts even when no load was started because the ghost was still empty, so the
				// loop keeps going until the page is detached or the beach goes offline.
				if (holder.runnable != null) {
					holder.handler.postDelayed(holder.runnable!!, Constants.camRefreshRate.toMillis())
				}
			}
		}
		
		class ViewHolder(view : View, val activity: BeachStreamActivity) : RecyclerView.ViewHolder(view)
		{
			var beach: Beach? = null
			val image : PhotoView = view.findViewById(R.id.activity_beach_stream_image)
			val ghostImage : ImageView = view.findViewById(R.id.activity_beach_stream_image_ghost)
			var runnable : Runnable? = null
			/**
			 * The no-argument Handler binds to the looper of the creating thread, which is the
			 * main thread here because holders are built in onCreateViewHolder.
			 */
			val handler = Handler()
		}
	}
}
