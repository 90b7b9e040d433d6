/*
 * Base for pages under a toolbar. onCreate sets the toolbar layout as content, inflates the
 * subclass layout into its container, and only then calls the init methods, so both can use
 * binding.
 */
package com.meltanor.mwthr.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.meltanor.mwthr.R
import com.meltanor.mwthr.databinding.LayoutEngineToolbarBinding

/**
 * A page under a toolbar whose title follows setTitle and whose back arrow finishes the page. The
 * page's own layout is inflated below the toolbar, then initView() and initData() run.
 */
abstract class EngineToolbarActivity<B : ViewDataBinding>(@LayoutRes private val layoutId: Int) : AppCompatActivity() {

    lateinit var toolbarBinding: LayoutEngineToolbarBinding
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarBinding = DataBindingUtil.setContentView(this, R.layout.layout_engine_toolbar)
        toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
        // attachToParent true adds the page layout into flContainer; binding must be set here,
        // before initView reads it.
        binding = DataBindingUtil.inflate(layoutInflater, layoutId, toolbarBinding.flContainer, true)
        initView()
        initData()
    }

    /**
     * setTitle arrives here, so subclasses title the toolbar by calling setTitle; toolbarBinding
     * is set in onCreate before initView can call it.
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        toolbarBinding.toolbar.title = title
    }

    abstract fun initView()

    abstract fun initData()
}
