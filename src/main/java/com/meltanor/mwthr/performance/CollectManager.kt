/*
 * Stores collected comics as one JSON array string under "comics" in the "collect" preferences.
 * Every read parses that string again, and every change rewrites it whole. getInstance builds a
 * new manager on each call, over the application context, so managers share only the stored data.
 */
package com.meltanor.mwthr.performance

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** A collected comic, as the bookshelf shows it. */
data class CollectComic(
    val seriesId: String?,
    val title: String?,
    val coverUrl: String?,
    val updateInfo: String?,
    val episodeCount: Int
)

/**
 * The collected comics, newest first, kept in SharedPreferences so they outlive the app.
 */
class CollectManager private constructor(context: Context) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = CollectManager(context.applicationContext)
    }

    private val prefs = context.getSharedPreferences("collect", Context.MODE_PRIVATE)

    fun getCollectList(): List<CollectComic> {
        // When nothing has been saved yet, the default "[]" gives an empty list.
        val array = JSONArray(prefs.getString("comics", "[]"))
        return (0 until array.length()).map {
            array.getJSONObject(it).run {
                // A missing key reads back as null; a null field is never written, because
                // JSONObject.put with a null value removes the key.
                CollectComic(
                    opt("seriesId") as String?,
                    opt("title") as String?,
                    opt("coverUrl") as String?,
                    opt("updateInfo") as String?,
                    optInt("episodeCount")
                )
            }
        }
    }

    fun isCollected(seriesId: String) = getCollectList().any { it.seriesId == seriesId }

    /**
     * Removes any earlier entry with the same seriesId and puts this comic first: collecting b
     * into [a, b, c] gives [b, a, c].
     */
    fun collect(comic: CollectComic) = save(listOf(comic) + getCollectList().filter { it.seriesId != comic.seriesId })

    fun uncollect(seriesId: String) = save(getCollectList().filter { it.seriesId != seriesId })

    private fun save(comics: List<CollectComic>) {
        val array = JSONArray()
        comics.forEach {
            array.put(
                JSONObject().put("seriesId", it.seriesId).put("title", it.title).put("coverUrl", it.coverUrl)
                    .put("updateInfo", it.updateInfo).put("episodeCount", it.episodeCount)
            )
        }
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // an isCollected call right after sees the change.
        prefs.edit().putString("comics", array.toString()).apply()
    }
}
