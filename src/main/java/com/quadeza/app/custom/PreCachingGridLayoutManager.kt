/*
 * Grid layout manager that makes RecyclerView lay out items beyond the visible area.
 * calculateExtraLayoutSpace overwrites what the parent computed with the width (horizontal) or
 * height (vertical) times multiplier, at both ends.
 */
package com.quadeza.app.custom

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean): GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    var multiplier: Float = 1.5f

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        val space: Float = if (orientation == HORIZONTAL)
            width.toFloat()
        else
            height.toFloat()
        // Example: a 1080-pixel-wide horizontal grid with multiplier 1.5 gets 1620 pixels of extra
        // layout space at each end.
        extraLayoutSpace.indices.forEach {
            extraLayoutSpace[it] = (space*multiplier).toInt()
        }
    }
}
