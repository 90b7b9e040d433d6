/*
 * Holds the home page's loading steps. fetchBooks turns a collection response into books.
 * loadBooks puts them into one of the fragment's lists and hands each id on for per-book lookups,
 * and loadDetail writes one series' description into the matching books. The load and fetch
 * wrappers only choose which HomePageFragment list, adapter and callbacks each step uses.
 */
package com.meltanor.mwthr.homepage

import androidx.recyclerview.widget.RecyclerView
import com.meltanor.mwthr.homepage.bean.BookItemBean
import com.meltanor.mwthr.utils.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The home page's requests. Each fetch runs on IO and each UI update on Main; a failed request
 * leaves the lists as they were (Api logs it).
 */

/** A collection's books, or null when the request fails. Blocks. */
internal fun fetchBooks(endpoint: String): List<BookItemBean>? {
    // A response without a books array counts as a failure, just like a failed request; an entry
    // without id or name makes getString throw.
    val books = Api.get("/api/v1/collections/$endpoint")?.optJSONArray("books") ?: return null
    // Example: [{id:"a",name:"A"},{id:"b",name:"B"}] gives two beans whose coverUrl and detail are
    // null.
    return (0 until books.length()).map { books.getJSONObject(it).run { BookItemBean(getString("id"), getString("name")) } }
}

/**
 * Refills list with the endpoint's books and notifies adapter, runs done, then hands each book's id
 * to each.
 */
private suspend fun loadBooks(
    endpoint: String,
    list: MutableList<BookItemBean>,
    adapter: RecyclerView.Adapter<*>?,
    each: (String) -> Unit,
    done: () -> Unit = {}
) {
    val books = withContext(Dispatchers.IO) { fetchBooks(endpoint) } ?: return
    withContext(Dispatchers.Main) {
        // Clearing before addAll makes a reload replace the list instead of appending; both run on
        // Main, where the adapter reads the list.
        list.clear()
        list.addAll(books)
        adapter?.notifyDataSetChanged()
        // done runs after the adapter knows the new books; each then receives every book id in
        // list order.
        done()
        books.forEach { each(it.id) }
    }
}

/** Sets the series' detail on its books in list and notifies adapter. Called on Main. */
private suspend fun loadDetail(seriesId: String, list: List<BookItemBean>, adapter: RecyclerView.Adapter<*>?) {
    val series = withContext(Dispatchers.IO) { Api.get("/api/v1/series/$seriesId") } ?: return
    // Every book with that id gets the description, so a series listed twice is filled in both
    // rows; optString gives an empty string when the key is missing.
    list.filter { it.id == seriesId }.forEach { it.detail = series.optString("description") }
    adapter?.notifyDataSetChanged()
}

internal suspend fun loadBannerBooks(fragment: HomePageFragment) = with(fragment) {
    loadBooks("manwa3-banner", bannerBooks, bannerAdapter, { getSeriesThumbnail(it); getSeriesDetail(it) }) {
        // Runs only after the banner list is filled, starting from indicator 0.
        updateIndicator(0)
        startBannerAutoScroll()
    }
}

internal suspend fun loadRecommendBooks(fragment: HomePageFragment) = with(fragment) {
    loadBooks("manwa3-recommend", recommendBooks, recommendBookAdapter, {
        getRecommendSeriesThumbnail(it)
        getRecommendSeriesDetail(it)
    })
}

internal suspend fun loadCampusBooks(fragment: HomePageFragment) = with(fragment) {
    loadBooks("manwa3-love", campusBooks, binding.rvCampusBookList.adapter, {
        getCampusThumbnail(it)
        getCampusDetail(it)
    })
}

internal suspend fun fetchTabBookList(category: HomePageFragment.TabCategory, fragment: HomePageFragment) =
    with(fragment) {
        // done adds the tab position to tabDataLoaded only after a load succeeds, so a failed tab
        // gets no entry.
        loadBooks(category.endpoint, getListForCategory(category), getAdapterForCategory(category), {
            loadTabSeriesThumbnail(it, category)
            loadTabSeriesDetail(it, category)
        }) { tabDataLoaded.add(category.position) }
    }

internal suspend fun fetchSeriesDetail(seriesId: String, fragment: HomePageFragment) =
    loadDetail(seriesId, fragment.bannerBooks, fragment.bannerAdapter)

internal suspend fun fetchRecommendSeriesDetail(seriesId: String, fragment: HomePageFragment) =
    loadDetail(seriesId, fragment.recommendBooks, fragment.recommendBookAdapter)

internal suspend fun fetchTabSeriesDetail(
    seriesId: String,
    fragment: HomePageFragment,
    category: HomePageFragment.TabCategory
) = loadDetail(seriesId, fragment.getListForCategory(category), fragment.getAdapterForCategory(category))

internal suspend fun fetchCampusDetail(seriesId: String, fragment: HomePageFragment) =
    loadDetail(seriesId, fragment.campusBooks, fragment.binding.rvCampusBookList.adapter)

internal suspend fun fetchRomanceDetail(seriesId: String, fragment: HomePageFragment) =
    loadDetail(seriesId, fragment.romanceBooks, fragment.romanceBookAdapter)
