/*
 * Checks the generated data-binding mapper directly under Robolectric. Each listed layout inflates
 * to its own BindingImpl class and maps back from its "layout/<name>_0" tag. A mismatched or
 * missing tag fails, unknown layouts give null or 0, and the BR names and single base-adapters
 * dependency match what is generated.
 */
package com.meltanor.mwthr

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {
    /**
     * Material widgets in these layouts require a MaterialComponents theme, so inflation goes
     * through this themed context rather than the bare application.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
    )
    private val mapper = DataBinderMapperImpl()

    @Test
    fun everyLayoutInflatesToItsOwnBindingImpl() {
        val names = listOf(
            "activity_about_us", "activity_collection_ranking", "activity_comic_detail", "activity_contact",
            "activity_main", "activity_ranking", "activity_reader", "activity_recent_read", "activity_splash",
            "activity_splash_ad", "activity_upgrade", "activity_webview", "dialog_reader_chapters", "fragment_class",
            "fragment_head", "fragment_homepage", "fragment_mine", "fragment_ratio", "item_all_book", "item_avatar",
            "item_bookshelf", "layout_engine_toolbar"
        )
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(LayoutInflater.from(context), id, null, false)
            // The class name is built from the layout name, for example "item_all_book" gives
            // "ItemAllBook" plus "BindingImpl", that is "ItemAllBookBindingImpl".
            val className = name.split("_").joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(className, binding.javaClass.simpleName)
            assertEquals(id, mapper.getLayoutId("layout/${name}_0"))
        }
    }

    @Test
    fun wrongOrMissingTagsThrowAndUnknownIdsGiveNothing() {
        val view = View(context).apply { tag = "layout/fragment_head_0" }
        // A view tagged for fragment_head but asked for as fragment_mine throws
        // IllegalArgumentException, and the message names the tag it found. A view with no tag at
        // all also fails.
        val e = runCatching { mapper.getDataBinder(null, view, R.layout.fragment_mine) }.exceptionOrNull()
        assertTrue(e is IllegalArgumentException && e.message!!.contains("layout/fragment_head_0"))
        assertTrue(runCatching { mapper.getDataBinder(null, View(context), R.layout.fragment_mine) }.isFailure)
        // item_like_book has no entry in this mapper, so the lookup gives null, and the multi-view
        // overload gives null for fragment_mine.
        assertNull(mapper.getDataBinder(null, View(context), R.layout.item_like_book))
        assertNull(mapper.getDataBinder(null, arrayOf(view), R.layout.fragment_mine))
        assertEquals(0, mapper.getLayoutId("layout/item_like_book_0"))
        assertEquals(0, mapper.getLayoutId(null))
    }

    @Test
    fun brNamesAndBaseAdaptersDependency() {
        // BR ids 0 to 2 are the only names known, so id 3 gives null.
        assertEquals(listOf("_all", "item", "m", null), (0..3).map { mapper.convertBrIdToString(it) })
        assertTrue(mapper.collectDependencies().single() is androidx.databinding.library.baseAdapters.DataBinderMapperImpl)
    }
}
