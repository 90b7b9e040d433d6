/*
 * Fetches JSON from the comic backend. get puts baseUrl in front of the path, and resolve rewrites
 * absolute URLs so that images follow the same host.
 */
package com.meltanor.mwthr.utils

import android.util.Log
import org.json.JSONObject
import java.net.URL

/**
 * The comic API. baseUrl is a setting: the start command and the tests point it at the stand-in
 * server on this machine.
 */
object Api {
    const val DEFAULT_BASE_URL = "https://manhua.example"

    /**
     * Volatile, so a change made on one thread is seen by the IO threads that read it in get.
     */
    @Volatile
    var baseUrl = DEFAULT_BASE_URL

    /** The pages build series URLs on the default host; they go to baseUrl instead. */
    fun resolve(url: String?) = url?.replace(DEFAULT_BASE_URL, baseUrl)

    /** GETs path under baseUrl as JSON. Blocks, so call it off the main thread; null when it fails. */
    fun get(path: String): JSONObject? = try {
        URL(baseUrl + path).openStream().bufferedReader().use { JSONObject(it.readText()) }
    } catch (e: Exception) {
        Log.e("Api", "GET $path failed", e)
        null
    }
}
