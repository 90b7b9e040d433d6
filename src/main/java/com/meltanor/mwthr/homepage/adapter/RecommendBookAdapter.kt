/*
 * Binds BookItemBean lists to cards inflated from a layout chosen by the constructor; subclasses
 * change only bookAt and getItemCount. The list is read on every bind, so callers change it and
 * call notify to refresh.
 */
package com.meltanor.mwthr.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.mwthr.R
import com.meltanor.mwthr.homepage.bean.BookItemBean
import com.meltanor.mwthr.utils.ImageLoadUtil

/**
 * Book cards: cover, title and detail. The list is kept by reference; a tap hands on the cover
 * view and its book.
 */
open class RecommendBookAdapter(
    protected val books: List<BookItemBean>,
    private val onItemClick: (View, BookItemBean) -> Unit,
    @LayoutRes private val layoutRes: Int
) : RecyclerView.Adapter<RecommendBookAdapter.BookViewHolder>() {

    constructor(books: List<BookItemBean>, onItemClick: (View, BookItemBean) -> Unit) :
        this(books, onItemClick, R.layout.item_all_book)

    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Every layout given to this adapter must contain iv_cover, tv_title and tv_detail, or the
        // !! throws when the holder is created.
        val ivCover: ImageView = view.findViewById(R.id.iv_cover)!!
        val tvTitle: TextView = view.findViewById(R.id.tv_title)!!
        val tvDetail: TextView = view.findViewById(R.id.tv_detail)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    protected open fun bookAt(position: Int) = books[position]

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = bookAt(position)
        ImageLoadUtil.showImgWithDefault(holder.ivCover, book.coverUrl)
        holder.tvTitle.text = book.name
        // A detail that has not loaded yet is null and shows no text.
        holder.tvDetail.text = book.detail
        // Set again on each bind, which replaces the recycled view's old listener, so a tap
        // reports the book that is bound now.
        holder.itemView.setOnClickListener { onItemClick(holder.ivCover, book) }
    }

    override fun getItemCount() = books.size
}
