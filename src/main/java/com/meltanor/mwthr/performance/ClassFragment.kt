/*
 * Shows collected comics as a two-column card grid. loadShelfData reads CollectManager's list,
 * maps each entry to a BookShelfItem, hands the result to BookShelfAdapter and switches between
 * the grid and an empty-state layout. It runs from initData and again on every onResume, so the
 * shelf reflects collection changes made on other screens. initView must run first, because it
 * sets both lateinit fields.
 */
package com.meltanor.mwthr.performance

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineFragment
import com.meltanor.mwthr.databinding.FragmentClassBinding
import com.meltanor.mwthr.homepage.ComicDetailActivity
import com.meltanor.mwthr.utils.DisplayUtils

/**
 * 使用RecyclerView的卡片书架实现
 *
 */
class ClassFragment :
    EngineFragment<FragmentClassBinding>(R.layout.fragment_class) {

    private lateinit var collectManager: CollectManager
    private lateinit var shelfAdapter: BookShelfAdapter
    /**
     * The adapter keeps this same list instance and refills it on each update.
     */
    private val shelfItems = mutableListOf<BookShelfItem>()

    override fun initView() {
        collectManager = CollectManager.getInstance(requireContext())

        shelfAdapter = BookShelfAdapter(shelfItems) { item ->
            val seriesId = item.seriesId.orEmpty()
            if (seriesId.isNotEmpty()) {
                ComicDetailActivity.start(requireContext(), seriesId, item.coverUrl.orEmpty(), item.title)
            }
        }

        binding.rvBookShelf.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvBookShelf.adapter = shelfAdapter
        binding.rvBookShelf.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: android.graphics.Rect,
                view: android.view.View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Six dp on every side of each card gives 12 dp between neighbouring cards and 6
                // dp at the grid's outer edges.
                val padding = DisplayUtils.dp2px(requireContext(), 6f).toInt()
                outRect.set(padding, padding, padding, padding)
            }
        })
    }

    override fun initData() {
        loadShelfData()
    }

    override fun onResume() {
        super.onResume()
        loadShelfData()
    }

    private fun loadShelfData() {
        val collected = collectManager.getCollectList()
        val items = collected.map { comic ->
            val progressText = when {
                !comic.updateInfo.isNullOrEmpty() -> comic.updateInfo
                comic.episodeCount > 0 -> "阅读至 第${comic.episodeCount}话"
                else -> "阅读至 第1话"
            }
            BookShelfItem(
                title = comic.title ?: "未命名作品",
                coverUrl = comic.coverUrl,
                progressText = progressText,
                seriesId = comic.seriesId
            )
        }

        shelfAdapter.updateData(items)

        // An empty collection hides the grid and shows layoutEmptyShelf instead.
        val hasItems = items.isNotEmpty()
        binding.rvBookShelf.visibility = if (hasItems) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutEmptyShelf.visibility = if (hasItems) android.view.View.GONE else android.view.View.VISIBLE
    }
}
