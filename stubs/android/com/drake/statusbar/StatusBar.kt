/*
 * Stand-in for the status-bar library com.drake.statusbar, which no registry serves here: a small
 * working replacement with only the calls the app makes.
 */
package com.drake.statusbar

import android.app.Activity
import android.view.View

/** Sets the window's status bar colour. */
fun Activity.statusBarColor(color: Int) {
    window.statusBarColor = color
}

/** darkMode true gives dark status bar icons, for a light page behind them; false light ones. */
fun Activity.darkMode(darkMode: Boolean = true) {
    val decor = window.decorView
    val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    decor.systemUiVisibility = if (darkMode) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
}
