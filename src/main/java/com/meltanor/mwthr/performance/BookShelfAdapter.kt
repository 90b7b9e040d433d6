/*
 * Binds BookShelfItem values to grid cards. onBindViewHolder fills the cover, title, status and
 * progress of each inflated card and forwards taps to onItemClick, while updateData replaces the
 * whole list in place.
 */
package com.meltanor.mwthr.performance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.mwthr.R
import com.meltanor.mwthr.databinding.ItemBookshelfBinding
import com.meltanor.mwthr.utils.ImageLoadUtil

/**
 * items is held by reference, so updateData also changes the list the caller passed in.
 */
class BookShelfAdapter(
    private val items: MutableList<BookShelfItem>,
    private val onItemClick: (BookShelfItem) -> Unit
) : RecyclerView.Adapter<BookShelfAdapter.BookShelfViewHolder>() {

    class BookShelfViewHolder(val binding: ItemBookshelfBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookShelfViewHolder {
        val binding = ItemBookshelfBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BookShelfViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookShelfViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            // A null or empty coverUrl falls back to a bundled icon, so a recycled card never
            // keeps the previous book's cover.
            if (!item.coverUrl.isNullOrEmpty()) {
                ImageLoadUtil.showImgWithDefault(ivCover, item.coverUrl)
            } else {
                ivCover.setImageResource(R.mipmap.icon_about)
            }
            tvTitle.text = item.title
            // The status label gets the same fixed text for every item.
            tvStatus.text = "已完结"
            tvProgress.text = item.progressText
            root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount() = items.size

    fun updateData(newItems: List<BookShelfItem>) {
        items.clear()
        items.addAll(newItems)
        // A full refresh is issued because the list is replaced wholesale with no per-item diff.
        notifyDataSetChanged()
    }
}
