/*
 * A View extension that drops taps that come too quickly after the last one that ran.
 */
package com.meltanor.mwthr.base

import android.os.SystemClock
import android.view.View

/** Runs block on a tap; a tap within interval ms of the last one that ran is ignored. */
fun View.throttleClick(interval: Long = 500, block: () -> Unit) {
    // Starting at -interval lets the first tap through: with interval 500 and now 0, 0 - (-500) =
    // 500, which passes 500 >= 500.
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block()
        }
    }
}
