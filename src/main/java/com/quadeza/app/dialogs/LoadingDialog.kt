package com.quadeza.app.dialogs

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.quadeza.app.R

/**
 * Not cancelable, so the caller must dismiss it when the work ends.
 */
class LoadingDialog(activity: Activity): Dialog(activity) {

    private lateinit var animator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Transparent background
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Inflate the layout
        setContentView(R.layout.dialog_loading)

        // Not cancelable
        setCancelable(false)

        // Set up the views
        setViews()
    }

    // Function to update the views
    private fun setViews() {
        // Rotate the loading icon
        animator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.dialog_loading_image), "rotation", 0.0f, 360.0f)
        // Spins without end at constant speed: one full turn every 2000 ms.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.duration = 2000
        animator.start()
    }

    // The spin stops while the dialog is not shown, so it holds the image view no longer, and
    // starts again on the next show.
    override fun onStart() {
        super.onStart()
        animator.start()
    }

    override fun onStop() {
        animator.cancel()
        super.onStop()
    }

    /**
     * Call only after show(); before onCreate the views are not found and these calls throw.
     * ProgressBar clamps values outside its range.
     */
    fun setProgress(progress: Int, action: String) {
        // Update views
        findViewById<ProgressBar>(R.id.dialog_loading_progress).progress = progress
        findViewById<TextView>(R.id.dialog_loading_text).text = action
    }
}
