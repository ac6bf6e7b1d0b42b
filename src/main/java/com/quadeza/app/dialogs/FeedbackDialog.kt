package com.quadeza.app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R

/**
 * Base class for modal dialogs
 */
abstract class FeedbackDialog(context: Context): Dialog(context) {

    /**
     * The variables for this set of viewers
     */
    private var mTitle: CharSequence? = null
        set(value) {
            // The field is stored before applying, so applyTitle reads the new value. Before
            // onCreate the view is absent, so the value is only kept.
            field = value

            applyTitle()
        }
    private var mMessage: CharSequence? = null
        set(value) {
            field = value

            applyMessage()
        }

    /**
     * Texts and listeners start null, so every button stays hidden until its text is set.
     */
    private var neutralText: CharSequence? = null
        set(value) {
            field = value

            applyNeutral()
        }
    private var negativeText: CharSequence? = null
        set(value) {
            field = value

            applyNegative()
        }
    private var positiveText: CharSequence? = null
        set(value) {
            field = value

            applyPositive()
        }

    /**
     * Listeners are read when the button is clicked, so a null one just dismisses.
     */
    private var neutralOnClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value

            applyNeutral()
        }
    private var negativeOnClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value

            applyNegative()
        }
    private var positiveOnClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value

            applyPositive()
        }

    /**
     * The type of dialog to show. Should be error, success, or question
     */
    abstract val header: Int

    /**
     * Override the dialog creation to set the one layout
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the root layout for this dialog
        setContentView(R.layout.dialog_nice_layout)
        // Runs after setContentView, so values stored before the dialog was shown reach the views.
        setViews()
    }

    /**
     * Function to set the corresponding layouts
     */
    private fun setViews() {
        // Transparent Background
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Set the dialog
        setHeader()
        applyTitle()
        applyMessage()
        applyNeutral()
        applyNegative()
        applyPositive()
    }

    // Set the header accordingly
    private fun setHeader() {
        // Posted so the swap happens after the layout is attached. The header takes the
        // placeholder's index, keeping the position the layout gave it.
        findViewById<MaterialCardView>(R.id.dialog_nice_layout_parent).post {
            // Find the header placeholder and its index
            val headerPlaceholder = findViewById<View>(R.id.dialog_nice_header_placeholder)
            val layoutParent = findViewById<MaterialCardView>(R.id.dialog_nice_layout_parent)
            val index = layoutParent.indexOfChild(headerPlaceholder)

            // Remove header placeholder
            layoutParent.removeView(headerPlaceholder)

            // Inflate the header and set it accordingly
            val view = layoutInflater.inflate(header, layoutParent, false)
            // Inflated without attaching, then inserted where the placeholder was.
            layoutParent.addView(view, index)
        }
    }

    /**
     * Public function to set the title of the dialog
     */
    override fun setTitle(title: CharSequence?) {
        mTitle = title
    }

    /**
     * An unknown resource id makes getString throw; the error is swallowed and the title stays as
     * it was.
     */
    override fun setTitle(title: Int) {
        try {
            mTitle = context.getString(title)
        } catch (e: Exception) {
            // Nothing
        }
    }

    private fun applyTitle() {
        // The view is null before onCreate; the value is applied later by setViews.
        if(findViewById<TextView>(R.id.dialog_nice_body_title) != null)
            findViewById<TextView>(R.id.dialog_nice_body_title).text = mTitle
    }

    /**
     * The public function for setting the message
     */
    fun setMessage(message: CharSequence) {
        mMessage = message
    }

    fun setMessage(message: Int) {
        try {
            mMessage = context.getString(message)
        } catch (e: Exception) {
            // Nothing
        }
    }

    private fun applyMessage() {
        if(findViewById<TextView>(R.id.dialog_nice_body_message) != null)
            findViewById<TextView>(R.id.dialog_nice_body_message).text = mMessage
    }

    /**
     * The neutral button.
     */
    fun setNeutral(text: CharSequence, onClick: ((View) -> Unit)? = null) {
        // Each assignment reapplies the button, so the view is updated twice.
        neutralText = text
        neutralOnClickListener = onClick
    }

    /**
     * If getString throws, the listener is not set either, because both are inside the try.
     */
    fun setNeutral(text: Int, onClick: ((View) -> Unit)? = null) {
        try {
            neutralText = context.getString(text)
            neutralOnClickListener = onClick
        } catch (e: Exception) {
            // Nothing
        }
    }

    private fun applyNeutral() {
        // Check if the element is not null
        if(findViewById<MaterialButton>(R.id.dialog_nice_footer_neutral_button) != null) {
            // Set text and click listener
            findViewById<MaterialButton>(R.id.dialog_nice_footer_neutral_button).text = neutralText
            // Every button dismisses the dialog after its callback runs, with or without a
            // callback.
            findViewById<MaterialButton>(R.id.dialog_nice_footer_neutral_button).setOnClickListener {
                neutralOnClickListener?.invoke(it)
                dismiss()
            }

            // Hide unused views
            if(neutralText != null)
                // A button is shown only once it has text; null text hides it with GONE so it
                // takes no space.
                findViewById<MaterialButton>(R.id.dialog_nice_footer_neutral_button).visibility = View.VISIBLE
            else {
                findViewById<MaterialButton>(R.id.dialog_nice_footer_neutral_button).visibility = View.GONE
            }
        }
    }

    /**
     * The negative button. Should be the less important option (eg: Cancel)
     */
    fun setNegative(text: CharSequence, onClick: ((View) -> Unit)? = null) {
        negativeText = text
        negativeOnClickListener = onClick
    }

    /**
     * Same rules as setNeutral(Int).
     */
    fun setNegative(text: Int, onClick: ((View) -> Unit)? = null) {
        try {
            negativeText = context.getString(text)
            negativeOnClickListener = onClick
        } catch (e: Exception) {
            // Nothing
        }
    }

    private fun applyNegative() {
        // Check if the element is not null
        if(findViewById<MaterialButton>(R.id.dialog_nice_footer_negative_button) != null) {
            // Set text and click listener
            findViewById<MaterialButton>(R.id.dialog_nice_footer_negative_button).text = negativeText
            findViewById<MaterialButton>(R.id.dialog_nice_footer_negative_button).setOnClickListener {
                negativeOnClickListener?.invoke(it)
                dismiss()
            }

            // Hide unused views
            if(negativeText != null)
                findViewById<MaterialButton>(R.id.dialog_nice_footer_negative_button).visibility = View.VISIBLE
            else {
                findViewById<MaterialButton>(R.id.dialog_nice_footer_negative_button).visibility = View.GONE
            }
        }
    }

    /**
     * The positive button. Should be the main action
     */
    fun setPositive(text: CharSequence, onClick: ((View) -> Unit)? = null) {
        positiveText = text
        positiveOnClickListener = onClick
    }

    fun setPositive(text: Int, onClick: ((View) -> Unit)? = null) {
        try {
            positiveText = context.getString(text)
            positiveOnClickListener = onClick
        } catch (e: Exception) {
            // Nothing
        }
    }

    /**
     * Follows the same dismiss and visibility rules as the neutral button.
     */
    private fun applyPositive() {
        // Check if the element is not null
        if(findViewById<MaterialButton>(R.id.dialog_nice_footer_positive_button) != null) {
            // Set text and click listener
            findViewById<MaterialButton>(R.id.dialog_nice_footer_positive_button).text = positiveText
            findViewById<MaterialButton>(R.id.dialog_nice_footer_positive_button).setOnClickListener {
                positiveOnClickListener?.invoke(it)
                dismiss()
            }

            // Hide the unused views
            if(positiveText != null)
                findViewById<MaterialButton>(R.id.dialog_nice_footer_positive_button).visibility = View.VISIBLE
            else {
                findViewById<MaterialButton>(R.id.dialog_nice_footer_positive_button).visibility = View.GONE
            }
        }
    }
}
