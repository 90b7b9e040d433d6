/*
 * Measures a grid RecyclerView as tall as all its rows combined and turns off its vertical
 * scrolling. Each item is measured, the tallest per row is summed, and any exception falls back to
 * the standard GridLayoutManager measurement.
 */
package com.meltanor.mwthr.homepage

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 不可滑动的网格布局管理器。
 */
class FullyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    init {
        isAutoMeasureEnabled = true
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        try {
            val itemCount = state.itemCount
            var totalHeight = 0
            var rowHeight = 0

            if (itemCount > 0) {
                for (index in 0 until itemCount) {
                    val itemView = recycler.getViewForPosition(index)
                    // Measured with no width or height already used, so row heights assume no
                    // spanning.
                    measureChild(itemView, 0, 0)

                    val params = itemView.layoutParams as RecyclerView.LayoutParams
                    val itemHeight = itemView.measuredHeight + params.topMargin + params.bottomMargin

                    rowHeight = maxOf(rowHeight, itemHeight)

                    // A row closes after every spanCount items; with spanCount 3 and 7 items, rows
                    // close at indices 2 and 5.
                    if ((index + 1) % spanCount == 0) {
                        totalHeight += rowHeight
                        rowHeight = 0
                    }

                    recycler.recycleView(itemView)
                }

                // Adds the last unfilled row, such as item 6 above.
                if (itemCount % spanCount != 0) {
                    totalHeight += rowHeight
                }
            }

            // Height ignores the height spec's mode and limit.
            setMeasuredDimension(
                View.MeasureSpec.getSize(widthSpec),
                totalHeight
            )
        } catch (e: Exception) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }

    override fun canScrollVertically(): Boolean = false
}
