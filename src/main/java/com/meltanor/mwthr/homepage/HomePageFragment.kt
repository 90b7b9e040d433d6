/*
 * Runs a home screen made of an auto-advancing banner, a four-tab filter and several book grids,
 * each backed by its own mutable BookItemBean list and an adapter. Loading is handed to top-level
 * functions such as loadBannerBooks and fetchTabBookList, which receive this fragment and can
 * reach its internal lists, adapters and per-id thumbnail and detail methods. Switching tabs
 * changes which container is visible and starts a category fetch unless tabDataLoaded already
 * holds that position. initView must assign the adapters before anything touches them, and the
 * banner loop started by startBannerAutoScroll runs until onDestroyView cancels it.
 */
package com.meltanor.mwthr.homepage

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.R
import com.meltanor.mwthr.base.EngineFragment
import com.meltanor.mwthr.base.throttleClick
import com.meltanor.mwthr.databinding.FragmentHomepageBinding
import com.meltanor.mwthr.homepage.adapter.BannerViewPagerAdapter
import com.meltanor.mwthr.homepage.adapter.BookAdapter
import com.meltanor.mwthr.homepage.adapter.RecommendBookAdapter
import com.meltanor.mwthr.homepage.bean.BookItemBean
import com.meltanor.mwthr.utils.DisplayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    /**
     * The lateinit adapters are assigned in initBanner and initView, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var bannerAdapter: BannerViewPagerAdapter
    internal lateinit var recommendBookAdapter: RecommendBookAdapter
    private lateinit var hotBookAdapter: RecommendBookAdapter
    private lateinit var newBookAdapter: RecommendBookAdapter
    private lateinit var allBookAdapter: RecommendBookAdapter
    internal lateinit var romanceBookAdapter: BookAdapter
    private var campusBookAdapter: BookAdapter? = null

    // 轮播图数据
    internal val bannerBooks = mutableListOf<BookItemBean>()
    internal val recommendBooks = mutableListOf<BookItemBean>()
    private val hotTabBooks = mutableListOf<BookItemBean>()
    private val newTabBooks = mutableListOf<BookItemBean>()
    private val allTabBooks = mutableListOf<BookItemBean>()
    /**
     * Banner index folded into the range 0 until bannerBooks.size, kept in step with the page
     * chosen in onPageSelected.
     */
    private var currentBannerIndex = 0
    /**
     * Holds the single auto-scroll loop, so a new start or onDestroyView can cancel the running
     * one.
     */
    private var bannerJob: Job? = null

    internal val romanceBooks = mutableListOf<BookItemBean>()
    internal val campusBooks = mutableListOf<BookItemBean>()

    private var currentRecentBook: BookItemBean? = null

    /**
     * Order matters: a tab's index here is the position that updateTabContent and TabCategory
     * compare against.
     */
    private val tabTitles = listOf("推荐", "热门", "新书", "全部")

    /**
     * Each position must match the index of its title in tabTitles. Position 0, the recommend tab,
     * has no category.
     */
    internal enum class TabCategory(val position: Int, val endpoint: String) {
        HOT(1, "manwa3-hot"),
        NEW(2, "manwa3-new"),
        ALL(3, "manwa3-all")
    }

    /**
     * Tab positions whose books need no further fetch; ensureTabData checks this before launching
     * one.
     */
    internal val tabDataLoaded = mutableSetOf<Int>()

    /**
     * Starts the campus load, which launches on viewLifecycleOwner's scope and so needs the view
     * lifecycle to exist when this runs.
     */
    override fun initData() {
        getCampusData()
    }

    override fun initView() {
        initBanner()
        initTabs()

        // Tapping a cover passes the tapped view along, so the detail screen can open with a
        // shared-element transition from it.
        recommendBookAdapter = RecommendBookAdapter(recommendBooks) { view, book ->
            // 启动带转场动画的详情页
            ComicDetailActivity.startWithTransition(requireActivity(), book, view)
        }

        binding.rvRemBookList.apply {
            layoutManager = GridLayoutManager(context, 3)  // 3列网格
            adapter = recommendBookAdapter

            // 添加垂直间距
            addItemDecoration(RemBookItemDecoration(this))
        }

        hotBookAdapter = RecommendBookAdapter(hotTabBooks) { view, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, view)
        }
        newBookAdapter = RecommendBookAdapter(newTabBooks) { view, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, view)
        }
        allBookAdapter = RecommendBookAdapter(allTabBooks) { view, book ->
            // 启动带转场动画的详情页
            ComicDetailActivity.startWithTransition(requireActivity(), book, view)

        }

        // All three tab grids get the same three-column layout and spacing, and differ only in the
        // list and adapter they show.
        binding.rvTabHot.apply { setupTabRecycler(this, hotBookAdapter) }
        binding.rvTabNew.apply { setupTabRecycler(this, newBookAdapter) }
        binding.rvTabAll.apply { setupTabRecycler(this, allBookAdapter) }

        // Called only after recommendBookAdapter is assigned above, so the load can safely refresh
        // it.
        getRecommendData()
        binding.tvRecommendMore.throttleClick {
            // 跳转到书籍推荐列表页
            CollectionRankingActivity.start(requireContext(), "manwa3-recommend")
        }

        binding.tvCampusMore.throttleClick {
            // 跳转到书籍推荐列表页
            CollectionRankingActivity.start(requireContext(), "manwa3-love")
        }

        //初始化言情数据
        romanceBookAdapter = BookAdapter(romanceBooks) { book ->
            // 处理点击事件
            Log.d("RomanceFragment", "点击了言情书籍: ${book.name}")
            // 跳转到详情页或其他操作
            ComicDetailActivity.start(requireContext(), book)
        }

        // Kept local, so getCampusThumbnail later reaches it through
        // binding.rvCampusBookList.adapter.
        val likeAdapter =
            RecommendBookAdapter(campusBooks, { view, book ->
                // 启动带转场动画的详情页
                ComicDetailActivity.startWithTransition(requireActivity(), book, view)
            }, R.layout.item_like_book)

        binding.rvCampusBookList.apply {
            layoutManager = GridLayoutManager(context, 2)  // 2列网格
            adapter = likeAdapter

            // 添加垂直间距
            addItemDecoration(CampusBookItemDecoration(this))
        }
    }

    /**
     * Wires the ViewPager2 to bannerBooks and its indicator dots, then starts the banner load;
     * loading sets no auto-scroll going by itself.
     */
    private fun initBanner() {
        // 初始化轮播图适配器（传递书籍列表）
        bannerAdapter = BannerViewPagerAdapter(bannerBooks) { view, book ->
            ComicDetailActivity.startWithTransition(requireActivity(), book, view)
        } // 初始化适配器
        binding.vpBanner.adapter = bannerAdapter  // 绑定适配器

        // 监听页面变化，更新指示点
        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 计算实际索引（解决循环滚动的索引偏移）
                if (bannerBooks.isNotEmpty()) {
                    // Maps a raw page to a book, e.g. page 7 with 3 books gives index 1; the
                    // isNotEmpty check above avoids a division by zero.
                    currentBannerIndex = position % bannerBooks.size
                    updateIndicator(currentBannerIndex)
                }
            }
        })

        getBannerData()  // 启动API调用
    }

    private fun initTabs() {
        // Clearing first means a second call rebuilds the four tabs instead of adding duplicates.
        binding.tabHomeFilter.removeAllTabs()
        tabTitles.forEach { title ->
            binding.tabHomeFilter.addTab(binding.tabHomeFilter.newTab().setText(title))
        }
        // The listener is added only after the tabs, so adding them fires no content updates.
        binding.tabHomeFilter.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabContent(tab?.position ?: 0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // 调整tab间距
        binding.tabHomeFilter.post {
            adjustTabSpacing()
        }

        // The first tab added is already selected, so select() counts as a reselect and
        // onTabSelected is not called; the direct updateTabContent(0) call is what shows the
        // recommend content.
        binding.tabHomeFilter.getTabAt(0)?.select()
        updateTabContent(0)
    }

    /**
     * Runs inside post so that the TabLayout's internal strip and its tab views exist; if child 0
     * is not a LinearLayout it returns and leaves the default spacing.
     */
    private fun adjustTabSpacing() {
        // 获取TabLayout的内部容器
        val tabStrip = binding.tabHomeFilter.getChildAt(0) as? android.widget.LinearLayout ?: return

        // 设置每个tab的背景间距
        val spacingMiddle = DisplayUtils.dp2px(requireContext(), 8f).toInt() // 中间间距
        val verticalSpacing = DisplayUtils.dp2px(requireContext(), 4f).toInt() // 上下间距

        // Gives every tab, the last one too, an 8dp end margin and 4dp top and bottom margins,
        // converted to pixels with DisplayUtils.
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            val layoutParams = tabView.layoutParams as android.widget.LinearLayout.LayoutParams
            // 设置tab之间的间距（只影响右边）
            layoutParams.marginEnd = spacingMiddle
            // 设置上下间距，让背景长度缩短
            layoutParams.topMargin = verticalSpacing
            layoutParams.bottomMargin = verticalSpacing
            // 不需要权重，保持原始宽度
            tabView.layoutParams = layoutParams
        }
    }

    /**
     * Exactly one of the four containers is visible for positions 0 to 3, e.g. position 2 shows
     * rvTabNew only; any other position hides all four.
     */
    private fun updateTabContent(position: Int) {
        binding.layoutRecommendContainer.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.rvTabHot.visibility = if (position == TabCategory.HOT.position) View.VISIBLE else View.GONE
        binding.rvTabNew.visibility = if (position == TabCategory.NEW.position) View.VISIBLE else View.GONE
        binding.rvTabAll.visibility = if (position == TabCategory.ALL.position) View.VISIBLE else View.GONE
        ensureTabData(position)
    }

    private fun setupTabRecycler(recyclerView: RecyclerView, adapter: RecommendBookAdapter) {
        recyclerView.layoutManager = FullyGridLayoutManager(requireContext(), 3)
        recyclerView.adapter = adapter
        // 添加间距
        recyclerView.addItemDecoration(TabItemDecoration(recyclerView))
    }

    /**
     * Position 0 returns at once, which lets initTabs run before the tab adapters are assigned
     * later in initView.
     */
    private fun ensureTabData(position: Int) {
        // The recommend tab's data is loaded from initView by getRecommendData, not by the tab
        // logic.
        if (position == 0) return
        if (tabDataLoaded.contains(position)) return
        // Positions with no matching category fall through and fetch nothing.
        when (position) {
            TabCategory.HOT.position -> fetchTabBooks(TabCategory.HOT)
            TabCategory.NEW.position -> fetchTabBooks(TabCategory.NEW)
            TabCategory.ALL.position -> fetchTabBooks(TabCategory.ALL)
        }
    }

    // 获取轮播图数据
    private fun getBannerData() {
        // The launch is tied to the view lifecycle and runs loadBannerBooks on the IO dispatcher,
        // so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // 在IO线程执行网络请求
            withContext(Dispatchers.IO) {
                loadBannerBooks( this@HomePageFragment)
            }
        }
    }

    // 获取系列缩略图
    internal fun getSeriesThumbnail(seriesId: String) {
        // 设置封面URL
        val coverUrl = "https://manhua.example/api/v1/series/$seriesId/thumbnail"
        // Builds the cover URL from the id alone, with no request, then sets it on every banner
        // item with that id; if no id matches, nothing changes.
        Log.d("HomePageFragment", "设置封面URL: $coverUrl for seriesId: $seriesId")

        // 更新轮播图列表中来自该 series 的所有项
        bannerBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新书籍 ${book.name} 的封面URL: $coverUrl")
                // 更新适配器
                bannerAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取系列详细信息
    internal fun getSeriesDetail(seriesId: String) {
        // Runs on the lifecycle scope's main dispatcher, with no switch to IO as in the load
        // calls.
        viewLifecycleOwner.lifecycleScope.launch {
            fetchSeriesDetail( seriesId, this@HomePageFragment)
        }
    }


    private fun getRecommendData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                loadRecommendBooks(this@HomePageFragment)
            }
        }
    }

    // 获取推荐系列缩略图
    internal fun getRecommendSeriesThumbnail(seriesId: String) {
        val coverUrl = "https://manhua.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")

        recommendBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                recommendBookAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取推荐系列详细信息
    internal fun getRecommendSeriesDetail(seriesId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchRecommendSeriesDetail( seriesId, this@HomePageFragment)
        }
    }

    private fun fetchTabBooks(category: TabCategory) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchTabBookList(category, this@HomePageFragment)
        }
    }

    /**
     * Each category maps to its own list and getAdapterForCategory maps it to the matching
     * adapter, so a fetch for one tab only refreshes that tab.
     */
    internal fun getListForCategory(category: TabCategory): MutableList<BookItemBean> =
        when (category) {
            TabCategory.HOT -> hotTabBooks
            TabCategory.NEW -> newTabBooks
            TabCategory.ALL -> allTabBooks
        }

    internal fun getAdapterForCategory(category: TabCategory): RecommendBookAdapter =
        when (category) {
            TabCategory.HOT -> hotBookAdapter
            TabCategory.NEW -> newBookAdapter
            TabCategory.ALL -> allBookAdapter
        }

    /**
     * Sets the URL on every item in that category's list whose id matches, then notifies that
     * category's adapter.
     */
    internal fun loadTabSeriesThumbnail(seriesId: String, category: TabCategory) {
        val coverUrl = "https://manhua.example/api/v1/series/$seriesId/thumbnail"
        val list = getListForCategory(category)
        list.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                getAdapterForCategory(category).notifyDataSetChanged()
            }
        }
    }

    internal fun loadTabSeriesDetail(seriesId: String, category: TabCategory) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchTabSeriesDetail(seriesId, this@HomePageFragment, category)
        }
    }

    // 更新指示点
    internal fun updateIndicator(index: Int) {
        // Only three dots exist: with 2 books dots 0 and 1 show and dot 2 is hidden, and with 5
        // books an index of 3 or 4 highlights none.
        val indicators = listOf(
            binding.indicator1,
            binding.indicator2,
            binding.indicator3
        )

        indicators.forEachIndexed { idx, view ->
            // 只显示前三个图片对应的点
            if (idx < bannerBooks.size) {
                view.visibility = View.VISIBLE
                // The current dot uses the circle_7d_r7 drawable at full opacity, and the others
                // use circle_white_r7 at half opacity.
                if (idx == index) {
                    view.setBackgroundResource(R.drawable.circle_7d_r7)
                    view.alpha = 1.0f
                } else {
                    view.setBackgroundResource(R.drawable.circle_white_r7)
                    view.alpha = 0.5f
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Cancelling the previous job first keeps a single loop running even when this is called more
     * than once.
     */
    internal fun startBannerAutoScroll() {
        bannerJob?.cancel()
        // The scope is not bound to the fragment's lifecycle, so stopBannerAutoScroll in
        // onDestroyView is what stops it.
        bannerJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                // Every 3000 ms the pager moves one page forward with an animation, but only while
                // bannerBooks has items.
                delay(3000)
                if (bannerBooks.isNotEmpty()) {
                    val currentPosition = binding.vpBanner.currentItem
                    // The position is not wrapped here; onPageSelected folds whatever page results
                    // back into a book index with the modulo.
                    val nextPosition = currentPosition + 1
                    binding.vpBanner.setCurrentItem(nextPosition, true)
                }
            }
        }
    }

    // 停止轮播图自动滚动
    private fun stopBannerAutoScroll() {
        bannerJob?.cancel()
        bannerJob = null
    }

    /**
     * Stops the loop when the view goes, since its coroutine reads binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopBannerAutoScroll()  // 停止自动滚动
    }

    // 获取言情系列缩略图
    private fun getRomanceThumbnail(seriesId: String) {
        // 设置封面URL
        val coverUrl = "https://manhua.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")

        // 更新言情列表中的书籍
        romanceBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                // 更新适配器
                romanceBookAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取言情系列详细信息
    private fun getRomanceDetail(seriesId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchRomanceDetail( seriesId, this@HomePageFragment)
        }
    }

    /**
     * The campus load is handed off in the same way as the banner and recommend loads, on the IO
     * dispatcher within the view lifecycle scope.
     */
    private fun getCampusData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                loadCampusBooks(this@HomePageFragment)
            }
        }
    }

    // 获取校园系列缩略图
    internal fun getCampusThumbnail(seriesId: String) {
        // 设置封面URL
        val coverUrl = "https://manhua.example/api/v1/series/$seriesId/thumbnail"
        // Same matching as the banner version, but the refresh goes through whatever adapter
        // rvCampusBookList holds, which may be null.
        Log.d("HomePageFragment", "设置推荐封面URL: $coverUrl for seriesId: $seriesId")

        // 更新校园列表中的书籍
        campusBooks.forEach { book ->
            if (book.id == seriesId) {
                book.coverUrl = coverUrl
                Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $coverUrl")
                // 更新适配器
                binding.rvCampusBookList.adapter?.notifyDataSetChanged()
            }
        }
    }

    // 获取校园系列详细信息
    internal fun getCampusDetail(seriesId: String) {
        // Launches fetchCampusDetail with this fragment on the view lifecycle scope, so it is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            fetchCampusDetail( seriesId, this@HomePageFragment)
        }
    }

}
