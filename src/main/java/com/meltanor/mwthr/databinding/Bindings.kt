/*
 * Defines one binding object per layout that the app's mapper knows. BaseBinding answers the
 * runtime's hooks with no-ops, because nothing is bound through variables. Each abstract binding
 * looks up its views once, through find, while it is being constructed. The mapper builds the Impl
 * class after the layout is inflated, so the views already exist when the fields are initialised.
 * DataBindingUtil.setContentView, inflate and bind all end in those constructors.
 */
package com.meltanor.mwthr.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.meltanor.mwthr.R

/*
 * The binding classes the data-binding generator would write for the layouts that
 * com.meltanor.mwthr.DataBinderMapperImpl maps. No generator runs in this build, so they are
 * written by hand: each binding exposes the views its screen uses, and each *BindingImpl is what
 * the mapper creates. The layouts bind no variables.
 */
abstract class BaseBinding(component: DataBindingComponent?, root: View) :
    ViewDataBinding(component, root, 0) {
    /**
     * The 0 passed to ViewDataBinding is its count of observed local fields, so there is nothing
     * to report on a field change. setVariable returning false means no variable is accepted, and
     * executeBindings has nothing to write.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    /**
     * Looks up id under root. The !! makes a layout without that id fail as soon as the binding is
     * built, not later when the field is used; every non-null view field below relies on this.
     */
    protected fun <T : View> find(id: Int): T = root.findViewById<T>(id)!!
}

/**
 * Same pattern for every layout below: pages and DataBindingUtil calls use the abstract type,
 * while the mapper constructs the matching Impl, which adds nothing to it.
 */
abstract class ActivityAboutUsBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val versionName: TextView = find(R.id.version_name)
}

class ActivityAboutUsBindingImpl(c: DataBindingComponent?, v: View) : ActivityAboutUsBinding(c, v)

abstract class ActivityCollectionRankingBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val rvRanking: RecyclerView = find(R.id.rv_ranking)
}

class ActivityCollectionRankingBindingImpl(c: DataBindingComponent?, v: View) :
    ActivityCollectionRankingBinding(c, v)

abstract class ActivityComicDetailBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val ivCover: ImageView = find(R.id.iv_cover)
    val tvTitle: TextView = find(R.id.tv_title)
    val tvDetail: TextView = find(R.id.tv_detail)
    val tvCollect: TextView = find(R.id.tv_collect)
}

class ActivityComicDetailBindingImpl(c: DataBindingComponent?, v: View) : ActivityComicDetailBinding(c, v)

/**
 * Exposes no views; it exists so the contact layout can still be inflated through DataBindingUtil.
 */
abstract class ActivityContactBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v)

class ActivityContactBindingImpl(c: DataBindingComponent?, v: View) : ActivityContactBinding(c, v)

abstract class ActivityMainBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * MainActivity listens on this tab bar to switch pages.
     */
    val tabMain: TabLayout = find(R.id.tab_main)
}

class ActivityMainBindingImpl(c: DataBindingComponent?, v: View) : ActivityMainBinding(c, v)

abstract class ActivityWebviewBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val webView: WebView = find(R.id.web_view)
}

class ActivityWebviewBindingImpl(c: DataBindingComponent?, v: View) : ActivityWebviewBinding(c, v)

abstract class FragmentClassBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val rvBookShelf: RecyclerView = find(R.id.rv_book_shelf)
    val layoutEmptyShelf: View = find(R.id.layout_empty_shelf)
}

class FragmentClassBindingImpl(c: DataBindingComponent?, v: View) : FragmentClassBinding(c, v)

abstract class FragmentHomepageBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * The home page's views: the banner pager with three indicator views, the filter tabs, the
     * recommend and campus lists with their more links, and one list per filter tab.
     */
    val vpBanner: ViewPager2 = find(R.id.vp_banner)
    val indicator1: View = find(R.id.indicator1)
    val indicator2: View = find(R.id.indicator2)
    val indicator3: View = find(R.id.indicator3)
    val tabHomeFilter: TabLayout = find(R.id.tab_home_filter)
    val layoutRecommendContainer: View = find(R.id.layout_recommend_container)
    val tvRecommendMore: View = find(R.id.tv_recommend_more)
    val rvRemBookList: RecyclerView = find(R.id.rv_rem_book_list)
    val tvCampusMore: View = find(R.id.tv_campus_more)
    val rvCampusBookList: RecyclerView = find(R.id.rv_campus_book_list)
    val rvTabHot: RecyclerView = find(R.id.rv_tab_hot)
    val rvTabNew: RecyclerView = find(R.id.rv_tab_new)
    val rvTabAll: RecyclerView = find(R.id.rv_tab_all)
}

class FragmentHomepageBindingImpl(c: DataBindingComponent?, v: View) : FragmentHomepageBinding(c, v)

abstract class FragmentMineBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val rlAbout: View = find(R.id.rl_about)
    val rlMessage: View = find(R.id.rl_message)
    val rlPrivacy: View = find(R.id.rl_privacy)
    val rlClean: View = find(R.id.rl_clean)
    /**
     * Looked up without find, so a layout without feed_container gives null instead of throwing;
     * AdUtil.requestFeedsAd takes a nullable container and then adds nothing.
     */
    val feedContainer: FrameLayout? = v.findViewById(R.id.feed_container)
}

class FragmentMineBindingImpl(c: DataBindingComponent?, v: View) : FragmentMineBinding(c, v)

abstract class ItemBookshelfBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    val ivCover: ImageView = find(R.id.iv_cover)
    val tvTitle: TextView = find(R.id.tv_title)
    val tvStatus: TextView = find(R.id.tv_status)
    val tvProgress: TextView = find(R.id.tv_progress)

    /**
     * Lets list adapters inflate one shelf item. DataBindingUtil.inflate goes through the mapper,
     * which returns the Impl, typed here as the abstract binding.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBookshelfBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_bookshelf, parent, attachToParent)
    }
}

class ItemBookshelfBindingImpl(c: DataBindingComponent?, v: View) : ItemBookshelfBinding(c, v)

abstract class LayoutEngineToolbarBinding(c: DataBindingComponent?, v: View) : BaseBinding(c, v) {
    /**
     * EngineToolbarActivity makes the navigation click finish the page and inflates each page's
     * layout into flContainer.
     */
    val toolbar: Toolbar = find(R.id.toolbar)
    val flContainer: FrameLayout = find(R.id.fl_container)
}

class LayoutEngineToolbarBindingImpl(c: DataBindingComponent?, v: View) : LayoutEngineToolbarBinding(c, v)

// Layouts whose screens are not part of this app: a tagged root and no views.
class ActivityRankingBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
/**
 * These extend BaseBinding directly and call find for nothing, so building one never fails on a
 * missing id.
 */
class ActivityReaderBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityRecentReadBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivitySplashBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivitySplashAdBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ActivityUpgradeBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class DialogReaderChaptersBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class FragmentHeadBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class FragmentRatioBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ItemAllBookBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
class ItemAvatarBindingImpl(c: DataBindingComponent?, v: View) : BaseBinding(c, v)
