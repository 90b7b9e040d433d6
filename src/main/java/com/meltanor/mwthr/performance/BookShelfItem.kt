/*
 * Holds the display values for one shelf card. Taps on a card whose seriesId is null do nothing in
 * ClassFragment.
 */
package com.meltanor.mwthr.performance

data class BookShelfItem(
    val title: String,
    val coverUrl: String?,
    val progressText: String,
    val seriesId: String?
)
