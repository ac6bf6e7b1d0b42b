/*
 * Linear layout manager, used by CarouselRecyclerView, that replaces the parent's extra layout
 * space with its own size along the scroll axis times multiplier, so off-screen items are laid out
 * ahead of scrolling.
 */
package com.quadeza.app.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean): LinearLayoutManager(context, orientation, reverseLayout) {
    var multiplier: Float = 1.5f

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        val space: Float = if (orientation == HORIZONTAL)
            width.toFloat()
        else
            height.toFloat()
        // Example: a vertical list 2000 pixels high with multiplier 1.5 gets 3000 pixels of extra
        // space at each end.
        extraLayoutSpace.indices.forEach {
            extraLayoutSpace[it] = (space*multiplier).toInt()
        }
    }
}
