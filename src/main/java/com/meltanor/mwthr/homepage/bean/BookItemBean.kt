package com.meltanor.mwthr.homepage.bean

/** A book of a collection; coverUrl and detail are filled once its thumbnail and detail are known. */
data class BookItemBean(
    val id: String,
    val name: String,
    var coverUrl: String? = null,
    var detail: String? = null
)
