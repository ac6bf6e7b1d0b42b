/*
 * Shows a circular card with an icon and a label, and toggles a checked state when it is tapped.
 * Each property setter passes its value to the inflated child views through an onXChanged method.
 * The child lookups use safe calls, so they do nothing before the layout exists. XML attributes
 * are read before inflateLayout, so their values reach the views only when onFinishInflate
 * re-applies the checked state, icon and text. isCheckedListener fires on every checked update,
 * including the one in onFinishInflate; clickedListener fires only after a tap.
 */
package com.quadeza.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.quadeza.app.R
import com.quadeza.app.utility.toPx

@SuppressLint("ViewConstructor")
class CheckableCircle : LinearLayout {

    /**
     * Only a real change runs onIsCheckedChanged, so assigning the current value neither restyles
     * the view nor notifies the listener.
     */
    var isChecked : Boolean = false
    set(value) {
        if (field != value) {
           field = value
           onIsCheckedChanged()
        }
    }

    var isCheckedListener: ((Boolean) -> Unit)? = null

    var icon : Drawable? = null
        set(value) {
            field = value
            onIconChanged()
        }

    /**
     * Holds a color resource id, not a color value; -1 means no tint is applied.
     */
    var iconTint : Int = -1
    set(value) {
       field = value
       onIconTintChanged()
    }

    var text : String? = null
    set(value) {
       field = value
       onTextChanged()
    }

    /**
     * Called only after a tap, once isChecked has already flipped, so it receives the new state.
     */
    var clickedListener: ((Boolean) -> Unit)? = null

    // Made in code, nothing inflates this view, so onFinishInflate is called here.
    constructor(context: Context) : super(context) {inflateLayout(); onFinishInflate()}

    /**
     * Attributes are read first, while no children exist, so their setters only store values;
     * inflation then calls onFinishInflate, which applies them.
     */
    constructor(context: Context, attrs : AttributeSet) : super(context, attrs) {
        setupAttributes(attrs)
        inflateLayout()
    }

    /**
     * Same as the two-argument form, but the style named by defStyleAttr supplies defaults for
     * attributes not set in XML.
     */
    constructor(context: Context, attrs : AttributeSet, defStyleAttr : Int) : super(context, attrs, defStyleAttr) {
        setupAttributes(attrs, defStyleAttr)
        inflateLayout()
    }

    private fun setupAttributes(attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CheckableCircle, 0, 0)
        getAttributes(typedArray)
        // TypedArray is pooled and must be recycled once it has been read.
        typedArray.recycle()
    }

    private fun setupAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CheckableCircle, defStyleAttr, 0)
        getAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * The hasValue guards keep the property defaults when an attribute is absent.
     */
    private fun getAttributes(typedArray: TypedArray) {
        if (typedArray.hasValue(R.styleable.CheckableCircle_ischecked)) {
            isChecked = typedArray.getBoolean(R.styleable.CheckableCircle_ischecked, false)
        }
        if (typedArray.hasValue(R.styleable.CheckableCircle_icon)) {
            icon = typedArray.getDrawable(R.styleable.CheckableCircle_icon)
        }
        if (typedArray.hasValue(R.styleable.CheckableCircle_icon_tint)) {
            // Only the resource id is stored; ContextCompat.getColor resolves it when the tint is
            // applied.
            iconTint = typedArray.getResourceId(R.styleable.CheckableCircle_icon_tint, -1)
        }
        if (typedArray.hasValue(R.styleable.CheckableCircle_label)) {
            text = typedArray.getString(R.styleable.CheckableCircle_label)
        }
    }

    private fun inflateLayout() {
        // Adds the layout's children under this view, where onFinishInflate and the change
        // handlers find them by id.
        View.inflate(context, R.layout.layout_checkable_circle, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        onIsCheckedChanged()
        onIconChanged()
        onTextChanged()
        // The tap goes through the isChecked setter, so isCheckedListener fires before
        // clickedListener.
        findViewById<MaterialCardView>(R.id.checkable_circle_card)?.setOnClickListener {
            isChecked = !isChecked
            clickedListener?.invoke(isChecked)
        }
    }

    private fun onIsCheckedChanged() {
        // The tint is applied again on every checked update.
        if (iconTint != -1) findViewById<ImageView>(R.id.checkable_circle_image)?.setColorFilter(
            ContextCompat.getColor(
                context,
                iconTint
            )
        )
        isCheckedListener?.invoke(isChecked)
        if (isChecked) {
            // Checked draws a 2 dp stroke and a primary-colored label; unchecked removes the
            // stroke and uses black_65 for the label.
            findViewById<MaterialCardView>(R.id.checkable_circle_card)?.strokeWidth = toPx(2)
            findViewById<TextView>(R.id.checkable_circle_text)?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )

        } else {

            findViewById<MaterialCardView>(R.id.checkable_circle_card)?.strokeWidth = toPx(0)
            findViewById<TextView>(R.id.checkable_circle_text)?.setTextColor(ContextCompat.getColor(context, R.color.black_65))
        }
    }

    private fun onIconChanged() {
        // mutate() separates this drawable's state from other drawables loaded from the same
        // resource before it is shown here.
        findViewById<ImageView>(R.id.checkable_circle_image)?.setImageDrawable(icon?.mutate())
    }

    private fun onIconTintChanged() {
        if (iconTint != -1) findViewById<ImageView>(R.id.checkable_circle_image)?.setColorFilter(
            ContextCompat.getColor(
                context,
                iconTint
            )
        )
    }

    private fun onTextChanged() {
        findViewById<TextView>(R.id.checkable_circle_text)?.text = text
    }

    fun setIsCheckedChangedListener(callback: ((Boolean) -> Unit)) {
        isCheckedListener = callback
    }

    /**
     * Overloads View.setOnClickListener with a Boolean callback. It only stores clickedListener,
     * and taps reach it through the card's listener, not through a click listener on this layout.
     */
    fun setOnClickListener(callback: ((Boolean) -> Unit)) {
        clickedListener = callback
    }
}
