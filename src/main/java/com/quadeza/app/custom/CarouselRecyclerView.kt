/*
 * Lays out a horizontal carousel of cards whose size follows the screen-size class and the
 * measured height, and restyles every visible card as the list scrolls. setAdapter waits for a
 * global layout with a positive height. It then sizes the cards, pads both sides so a card can sit
 * in the middle, and only then attaches the adapter. Scroll events and onDataSetChanged both run
 * scrollChanged. It gives each child's card a height, opacity and elevation from a Gaussian of the
 * card's distance to the view's centre.
 */
package com.quadeza.app.custom

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.interfaces.ScreenSizeInterface
import com.quadeza.app.utility.getScreenSize
import com.quadeza.app.utility.toPx
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator
import kotlin.math.exp
import kotlin.math.pow

class CarouselRecyclerView : RecyclerView {
    /**
     * Display width in pixels, read once at construction and used to cap cardWidth at 80% of it.
     */
    private var screenWidth = 0
    /**
     * Both card dimensions stay zero until calculateLayoutParams runs after the first layout with
     * a positive height.
     */
    var cardWidth = 0
    var cardHeight = 0
    /**
     * Kept in a field so the listener can remove itself once it has fired.
     */
    var layoutObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    constructor(context: Context) : super(context) {
        onViewConstructed()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        onViewConstructed()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        onViewConstructed()
    }

    private fun onViewConstructed() {
        val displayMetrics = resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        // Every constructor installs the same horizontal pre-caching layout manager, so cards
        // beyond the visible area are laid out in advance.
        layoutManager = PreCachingLinearLayoutManager(context, HORIZONTAL, false)
        setOnScrollChangeListener()
        setItemAnimator()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Defer attaching the adapter until the view has been measured
        layoutObserver = ViewTreeObserver.OnGlobalLayoutListener {
            // Layouts with zero height are ignored and the listener stays registered, so the
            // adapter is attached once, after the first layout that has a height.
            if (measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(layoutObserver)
                // The card size comes first, so the padding centres a card.
                calculateLayoutParams()
                setCarouselPadding()
                super.setAdapter(adapter)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutObserver)
    }

    fun onDataSetChanged() {
        // Waits 100 ms and then queues the work on the view itself, so the changed items are laid
        // out before the padding, sizes and card styling are redone.
        Handler().postDelayed({
            post {
                setCarouselPadding()
                calculateLayoutParams()
                scrollChanged()
            }
        }, 100)
    }

    private fun setOnScrollChangeListener() {
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollChanged()
            }
        })
    }

    private fun setItemAnimator() {
        val animator = SlideInDownAnimator()
        animator.addDuration = 250
        animator.removeDuration = 250
        itemAnimator = animator
    }

    private fun setCarouselPadding() {
        // Example: measuredWidth 1080 and cardWidth 690 give 540 - 345 = 195 on each side, and
        // scrollTo(-195, 0) shifts the content by that padding.
        val padding = measuredWidth / 2 - cardWidth / 2
        setPadding(padding, 0, padding, 0)
        scrollTo(-padding, 0)
    }

    private fun calculateLayoutParams() {
        var newWidth: Int = when(getScreenSize(context)) {
            ScreenSizeInterface.MyScreenSize.Small -> toPx(200)
            ScreenSizeInterface.MyScreenSize.Normal -> toPx(300)
            ScreenSizeInterface.MyScreenSize.Large -> toPx(400)
            ScreenSizeInterface.MyScreenSize.LargeX -> toPx(500)
        }
        val parentHeight = measuredHeight
        // Example: if toPx(300) gives 900 on a 1080-pixel screen, 900/1080 ≈ 0.83 exceeds 0.8, so
        // the width drops to 864 and the height becomes 1425; with a parent 1200 high, 1425/1200
        // is over 0.95, so the height becomes 1140 and the width 690, keeping the 1.65 ratio.
        if (newWidth / screenWidth.toDouble() > 0.8)
            newWidth = (screenWidth * 0.8).toInt()

        var newHeight = (newWidth * 1.65).toInt()
        if (newHeight / parentHeight.toDouble() > 0.95) {
            newHeight = (parentHeight * 0.95).toInt()
            newWidth = (newHeight / 1.65).toInt()
        }

        cardWidth = newWidth
        cardHeight = newHeight
    }

    private fun scrollChanged() {
        if (childCount == 0) return

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            calculateChildLayout(child)
        }
    }

    private fun calculateChildLayout(view :View) {
        val centerX: Int = (view.left + view.right) / 2
        // At the centre the three curves peak at scale 1.0, opacity 1.1 and elevation 10; 400
        // pixels away the Gaussian factor is exp(-0.5) ≈ 0.61, giving a scale of about 0.92.
        val scale: Float = getGaussianScale(centerX, 0.8F, 0.2F, 400.0)
        val opacity: Float = getGaussianScale(centerX, 0.8F, 0.3F, 400.0)
        val elevation: Float = getGaussianScale(centerX, 2F, 8F, 400.0)

        // Items whose layout has no card_carousel view are left unstyled.
        val cardView = view.findViewById<MaterialCardView>(R.id.card_carousel)

        if (cardView != null) {
            val params = cardView.layoutParams
            // Only the height shrinks with scale while the width stays at cardWidth; the elevation
            // is truncated to whole units before toPx converts it.
            params.height = (cardHeight * scale).toInt()
            params.width = cardWidth
            cardView.layoutParams = params
            cardView.alpha = opacity
            cardView.cardElevation = toPx(elevation.toInt()).toFloat()
        }
    }

    // Gaussian falloff around the carousel center
    private fun getGaussianScale(
        childCenterX: Int,
        minScaleOffset: Float,
        scaleFactor: Float,
        spreadFactor: Double
    ): Float {
        // In this view's own coordinates, as the children's are.
        val center: Int = width / 2
        return (minScaleOffset + scaleFactor * exp(-(childCenterX - center).toDouble().pow(2.0) / (2 * spreadFactor.pow(2.0)))).toFloat()
    }
}
