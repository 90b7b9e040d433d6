/*
 * Reuses the book card adapter with the banner layout and changes only how positions map to books
 * and how many positions there are.
 */
package com.meltanor.mwthr.homepage.adapter

import android.view.View
import com.meltanor.mwthr.R
import com.meltanor.mwthr.homepage.bean.BookItemBean

/**
 * The banner's pages. It loops: while there are books it reports far more pages than books, and
 * page n shows book n % size.
 */
class BannerViewPagerAdapter(books: List<BookItemBean>, onItemClick: (View, BookItemBean) -> Unit) :
    RecommendBookAdapter(books, onItemClick, R.layout.item_banner) {

    override fun bookAt(position: Int) = books[position % books.size]

    /**
     * Returning 0 for no books keeps bookAt from taking % 0. With 3 books, page 7 shows book 7 % 3
     * = 1.
     */
    override fun getItemCount() = if (books.isEmpty()) 0 else Int.MAX_VALUE
}
