// Stands in for the app's backend (https://backend.example), which can't be had here: a local HTTP
// server answering POST /api/check-sku. It reads the CheckSkuRequest and answers 200 for a sku it
// knows and 404 for another. Start it as the README says; the setting backend.url points the app at it.
package app.animation

import bitpit.launcher.backend.model.common.CheckSkuRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.Json

class CheckSkuBackend(port: Int, private val knownSkus: Set<String>) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url get() = "http://localhost:${server.address.port}"

    init {
        server.createContext("/api/check-sku") { exchange ->
            val request = runCatching {
                Json.decodeFromString(CheckSkuRequest.serializer(), exchange.requestBody.readBytes().decodeToString())
            }.getOrNull()
            val status = when {
                exchange.requestMethod != "POST" -> 405
                request == null -> 400
                request.sku in knownSkus -> 200
                else -> 404
            }
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

/** Serves on the port given (8080 when none), knowing the app's default skus. */
fun main(args: Array<String>) {
    val backend = with(BillingRepository.DEFAULT_SKUS) {
        CheckSkuBackend(args.firstOrNull()?.toInt() ?: 8080, setOfNotNull(monthly, yearly, yearlyOnly))
    }
    println("check-sku stand-in at ${backend.url}: run the app with -Dbackend.url=${backend.url}")
}
