/*
 * Lists the books of one collection, whose endpoint arrives in the intent. start puts the endpoint
 * there, and initView wires the list to books. initData fetches on IO, then appends on Main and
 * notifies the adapter.
 */
package com.meltanor.mwthr.homepage

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineToolbarActivity
import com.meltanor.mwthr.databinding.ActivityCollectionRankingBinding
import com.meltanor.mwthr.homepage.adapter.BookAdapter
import com.meltanor.mwthr.homepage.bean.BookItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 合集榜单: the books of one collection endpoint; a tap opens the comic's detail.
 */
class CollectionRankingActivity :
    EngineToolbarActivity<ActivityCollectionRankingBinding>(R.layout.activity_collection_ranking) {

    companion object {
        @JvmStatic
        fun start(context: Context, endpoint: String) {
            context.startActivity(Intent(context, CollectionRankingActivity::class.java).putExtra("endpoint", endpoint))
        }
    }

    /**
     * The adapter holds this same list, so adding to it and then calling notify is how rows
     * appear.
     */
    private val books = mutableListOf<BookItemBean>()

    override fun initView() {
        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = BookAdapter(books) { book -> ComicDetailActivity.start(this, book) }
    }

    override fun initData() {
        // The !! requires the page to be opened through start, which always sets this extra.
        val endpoint = intent.getStringExtra("endpoint")!!
        CoroutineScope(Dispatchers.Main).launch {
            // A failed fetch returns null and ends the coroutine, which leaves the list empty.
            books.addAll(withContext(Dispatchers.IO) { fetchBooks(endpoint) } ?: return@launch)
            binding.rvRanking.adapter?.notifyDataSetChanged()
        }
    }
}
