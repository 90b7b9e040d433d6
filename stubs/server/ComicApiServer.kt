/*
 * Stand-in for the comic backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the app's API from the data file beside it (comics.json). The tests and the start
 * command run it and point Api.baseUrl at it.
 *   GET /api/v1/collections/{name}  {"books":[{"id","name"}...]}
 *   GET /api/v1/series/{id}         the series, with its id
 *   GET /api/v1/config              the app config
 * Anything else, and names or ids the data lacks, get 404.
 */
package stubs.server

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

class ComicApiServer(dataFile: File = File("stubs/server/comics.json")) {
    private val data = JSONObject(dataFile.readText())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Every path asked for, in order. */
    val requested = CopyOnWriteArrayList<String>()

    /** Answers wait until this opens; a test closes it to hold them back. */
    @Volatile var gate = CountDownLatch(0)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/api/v1/") { exchange ->
            requested.add(exchange.requestURI.path)
            gate.await()
            val body = answer(exchange.requestURI.path.removePrefix("/api/v1/").split("/"))
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun answer(path: List<String>): String? {
        val series = data.getJSONObject("series")
        return when {
            path == listOf("config") -> data.getJSONObject("config").toString()
            path.size == 2 && path[0] == "collections" -> {
                val ids = data.getJSONObject("collections").optJSONArray(path[1]) ?: return null
                val books = JSONArray()
                for (i in 0 until ids.length()) {
                    val id = ids.getString(i)
                    books.put(JSONObject().put("id", id).put("name", series.getJSONObject(id).getString("name")))
                }
                JSONObject().put("books", books).toString()
            }
            path.size == 2 && path[0] == "series" -> series.optJSONObject(path[1])?.let {
                JSONObject(it.toString()).put("id", path[1]).toString()
            }
            else -> null
        }
    }

    fun stop() {
        gate.countDown()
        server.stop(0)
    }
}
