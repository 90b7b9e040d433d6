/*
 * Gives every card in the home lists the same spacing; the campus and tab decorations inherit it
 * unchanged.
 */
package com.meltanor.mwthr.homepage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.mwthr.utils.DisplayUtils

/** Plain spacing: 4dp on every side of each card. */
open class RemBookItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * Converted once per decoration, and toInt drops the fraction: 4dp at density 2.625 is 10.5,
     * which becomes 10px. Neighbouring cards are therefore twice that apart.
     */
    private val space = DisplayUtils.dp2px(recyclerView.context, 4f).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}

class CampusBookItemDecoration(recyclerView: RecyclerView) : RemBookItemDecoration(recyclerView)

class TabItemDecoration(recyclerView: RecyclerView) : RemBookItemDecoration(recyclerView)
