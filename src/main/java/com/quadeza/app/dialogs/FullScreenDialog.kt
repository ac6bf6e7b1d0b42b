package com.quadeza.app.dialogs

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.quadeza.app.R
import org.jetbrains.anko.runOnUiThread

/**
 * A base class for full-screen dialogs
 */
abstract class FullScreenDialog: DialogFragment() {
    // Variables
    protected var mainView: View? = null

    /**
     * The layout to show behind the fragment
     */
    protected abstract fun getLayout(): Int

    /**
     * Override the dialog creation to adjust the layout to match parent
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Remove the title bar from dialogs
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested before the content view is set, which Window requires for feature requests.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Match the parent
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Return the dialog
        return dialog
    }

    /**
     * Override the create event to show the layout
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle takes effect only if called before the dialog is created in onCreateDialog.
        super.onCreate(savedInstanceState)

        // Set full-screen
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    /**
     * Create a view for this dialog
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for the dialog
        mainView = inflater.inflate(getLayout(), container, false)
        return mainView
    }

    /**
     * Runs each time the dialog becomes visible, growing the view from scale 0 to 1 over 200 ms.
     */
    override fun onStart() {
        // Call super
        super.onStart()

        // Set size for the dialog and animate it
        if(dialog != null) {
            // The window is assumed present once the dialog exists.
            val window = dialog!!.window!!

            // Fill the screen
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Do an scale transition
            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 200
            animator.addUpdateListener {
                val scale = it.animatedValue as Float

                // mainView is set by onCreateView, which runs before onStart.
                mainView!!.scaleX = scale
                mainView!!.scaleY = scale
            }

            // Start the animation
            animator.start()
        }
    }

    /**
     * Plays the reverse scale animation and closes the dialog only when it ends. requireContext
     * throws if the fragment is not attached.
     */
    override fun dismiss() {
        // Run on the UI thread
        requireContext().runOnUiThread {
            // Do an scale transition
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.duration = 200
            animator.addUpdateListener {
                val scale = it.animatedValue as Float

                mainView!!.scaleX = scale
                mainView!!.scaleY = scale
            }

            // Dismiss the dialog when ended
            animator.addListener(object: Animator.AnimatorListener {
                // When ended, dismiss the view
                override fun onAnimationEnd(animation: Animator) {
                    // The listener runs before the real dismissal.
                    onDismiss?.invoke()
                    super@FullScreenDialog.dismiss()
                }

                // Nothing else is needed
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // Start it!
            animator.start()
        }
    }

    /**
     * The on dismiss lister to call when dismissing the dialog
     */
    protected var onDismiss: (() -> Unit)? = null

    /**
     * Only one listener is kept; setting another replaces it.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }
}
