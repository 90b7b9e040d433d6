package com.meltanor.mwthr.homepage.adapter

import com.meltanor.mwthr.homepage.bean.BookItemBean

/** Book cards whose tap hands on the book alone. */
class BookAdapter(books: List<BookItemBean>, onItemClick: (BookItemBean) -> Unit) :
    RecommendBookAdapter(books, { _, book -> onItemClick(book) })
