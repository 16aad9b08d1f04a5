// Stand-in for the app's backend, which can't be reached here: a plain working replacement,
// used by tests and by the README's start command. It answers the app's POST endpoints with the
// {success, message, error, data} envelope, keeps its state in memory and draws its own images.
package backendstub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors

class PritarelBackend private constructor(port: Int, private val fullCredits: Int) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    private val executor = Executors.newFixedThreadPool(4)
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    val url: String = "http://127.0.0.1:${server.address.port}/"

    // All mutable state below is guarded by lock.
    private val lock = Any()
    private val usersById = HashMap<String, User>()
    private val usersByToken = HashMap<String, User>()
    private val jobs = HashMap<String, GenerateJob>()
    private val images = HashMap<String, ByteArray>()
    private val finished = ArrayList<GeneratedImage>() // oldest first, all users
    private val creations = HashMap<User, ArrayList<GeneratedImage>>()
    private val purchases = ArrayList<Purchase>()

    private val styles: List<Style> = loadStyles()

    private val endpoints: Map<String, (Call) -> Any?> = mapOf(
        "login" to ::login,
        "styles" to ::styles,
        "lastgenerateds" to ::lastGenerateds,
        "getcreations" to ::getCreations,
        "settings" to ::settings,
        "fullcredit" to ::fullCredit,
        "generate" to ::generate,
        "check" to ::check,
        "buyProduct" to ::buyProduct,
        "enhance" to ::enhance,
    )

    init {
        server.createContext("/") { handle(it) }
        server.executor = executor
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    fun purchases(): List<Purchase> = synchronized(lock) { purchases.toList() }

    fun isPremium(androidId: String): Boolean = synchronized(lock) { usersById[androidId]?.premium == true }

    fun credits(androidId: String): Int? = synchronized(lock) { usersById[androidId]?.credits }

    fun setCredits(androidId: String, remaining: Int) {
        require(androidId.isNotBlank()) { "androidId is blank" }
        synchronized(lock) { userFor(androidId).credits = remaining }
    }

    // --- endpoints ---

    private fun login(call: Call): Any {
        val androidId = call.required("androidId")
        return mapOf("token" to synchronized(lock) { userFor(androidId).token })
    }

    private fun styles(call: Call): Any {
        call.optional("androidId") // no user needed; this only checks the body is JSON
        return styles.map { it.copy(previewUrl = url + it.previewUrl.removePrefix("/")) }
    }

    private fun lastGenerateds(call: Call): Any {
        call.optional("androidId") // no user needed; this only checks the body is JSON
        return synchronized(lock) { finished.asReversed().take(5) }
    }

    private fun getCreations(call: Call): Any {
        val user = authorized(call)
        call.optional("androidId") // the token names the user; this only checks the body is JSON
        return synchronized(lock) { creations[user].orEmpty().asReversed().toList() }
    }

    private fun settings(call: Call): Any {
        val androidId = call.required("androidId")
        return synchronized(lock) { userFor(androidId).credits }
    }

    private fun fullCredit(call: Call): Any {
        val androidId = call.required("androidId")
        synchronized(lock) { userFor(androidId) }
        return fullCredits
    }

    private fun generate(call: Call): Any {
        val user = authorized(call)
        val prompt = call.required("prompt")
        val aspectRatio = call.optional("aspect_ratio").ifBlank { "1:1" }
        if (aspectRatio !in ASPECT_RATIOS) throw HttpError(400, "unknown aspect_ratio: $aspectRatio")
        val job = GenerateJob(
            id = UUID.randomUUID().toString(),
            owner = user,
            prompt = prompt,
            style = call.optional("style"),
            model = call.optional("model"),
            negativePrompt = call.optional("negative_prompt"),
            hd = call.optional("hd") == "hd",
            aspectRatio = aspectRatio,
            createdAt = System.currentTimeMillis(),
        )
        synchronized(lock) {
            // The client's "data" (premium / not_premium) is not trusted; recorded purchases decide.
            if (!user.premium) {
                if (user.credits <= 0) return "not_purchased"
                user.credits--
            }
            jobs[job.id] = job
        }
        return job.id
    }

    private fun check(call: Call): Any {
        val user = authorized(call)
        val id = call.required("id")
        synchronized(lock) {
            val job = jobs[id]?.takeIf { it.owner === user } ?: throw HttpError(404, "unknown job: $id")
            job.result?.let { return it.output }
            job.checks++
            if (job.checks == 1) return "processing"

            val (width, height) = Renderer.sizeFor(job.aspectRatio, job.hd)
            images[job.id] = Renderer.toPng(Renderer.render(job.prompt, job.style, job.model, width, height))
            val image = GeneratedImage(
                output = imageUrl(job.id),
                Model = job.model,
                Style = job.style,
                NegativePrompt = job.negativePrompt,
                prompt = job.prompt,
                AspectRatio = job.aspectRatio,
                CreatedTimestamp = job.createdAt,
                FinishedTimestamp = System.currentTimeMillis(),
            )
            job.result = image
            finished += image
            creations.getOrPut(user) { ArrayList() } += image
            return image.output
        }
    }

    private fun buyProduct(call: Call): Any {
        val purchase = Purchase(
            price = call.optional("price"),
            paywall = call.optional("paywall"),
            androidId = call.required("androidId"),
            purchaseToken = call.required("purchaseToken"),
            orderId = call.optional("orderId"),
            productSku = call.required("productSku"),
        )
        synchronized(lock) {
            userFor(purchase.androidId).premium = true
            purchases += purchase
        }
        return "ok"
    }

    private fun enhance(call: Call): Any {
        authorized(call)
        val source = call.required("image")
        val prefix = url + "image/"
        if (!source.startsWith(prefix) || !source.endsWith(".png")) {
            throw HttpError(400, "not an image of this server: $source")
        }
        val sourceId = source.removePrefix(prefix).removeSuffix(".png")
        val png = synchronized(lock) { images[sourceId] } ?: throw HttpError(404, "unknown image: $sourceId")
        val enhanced = Renderer.toPng(Renderer.enhance(png))
        val id = UUID.randomUUID().toString()
        synchronized(lock) { images[id] = enhanced }
        return imageUrl(id)
    }

    // --- plumbing ---

    /** Call with [lock] held. Finds or creates the user of a device, with full credits when new. */
    private fun userFor(androidId: String): User = usersById.getOrPut(androidId) {
        User(androidId, UUID.randomUUID().toString(), fullCredits).also { usersByToken[it.token] = it }
    }

    private fun authorized(call: Call): User {
        val token = call.exchange.requestHeaders.getFirst("Authorization")?.trim().orEmpty()
        return synchronized(lock) { usersByToken[token] } ?: throw HttpError(401, "unknown or missing token")
    }

    private fun imageUrl(id: String) = "${url}image/$id.png"

    private fun pngAt(path: String): ByteArray {
        if (path.startsWith("/style/") && styles.any { it.previewUrl == path }) {
            val name = path.removePrefix("/style/").removeSuffix(".png")
            return Renderer.toPng(Renderer.solid(128, 128, Renderer.colorFor(name)))
        }
        if (path.startsWith("/image/") && path.endsWith(".png")) {
            val id = path.removePrefix("/image/").removeSuffix(".png")
            synchronized(lock) { images[id] }?.let { return it }
        }
        throw HttpError(404, "not found: $path")
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            if (path.startsWith("/style/") || path.startsWith("/image/")) {
                if (exchange.requestMethod != "GET") throw HttpError(405, "use GET")
                send(exchange, 200, "image/png", pngAt(path))
            } else {
                val endpoint = endpoints[path.removePrefix("/")] ?: throw HttpError(404, "no such endpoint: $path")
                if (exchange.requestMethod != "POST") throw HttpError(405, "use POST")
                sendJson(exchange, 200, ApiResult(true, null, null, endpoint(Call(exchange))))
            }
        } catch (e: HttpError) {
            sendJson(exchange, e.status, ApiResult(false, null, e.message, null))
        } catch (e: Exception) {
            sendJson(exchange, 500, ApiResult(false, null, "internal error: $e", null))
        } finally {
            exchange.close()
        }
    }

    private fun sendJson(exchange: HttpExchange, status: Int, result: ApiResult) =
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(result).toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        try {
            exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } catch (e: IOException) {
            // The client went away; nothing left to answer.
        }
    }

    private fun loadStyles(): List<Style> {
        val stream = PritarelBackend::class.java.getResourceAsStream("/backendstub/styles.json")
            ?: throw IllegalStateException("/backendstub/styles.json is not on the class path")
        return stream.reader().use { gson.fromJson(it, StylesFile::class.java).styles }
    }

    /** One POST request; the body is parsed on first use so a bad token is reported before a bad body. */
    private class Call(val exchange: HttpExchange) {
        val body: JsonObject by lazy {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val json = try {
                JsonParser.parseString(text)
            } catch (e: JsonParseException) {
                throw HttpError(400, "body is not JSON")
            }
            json as? JsonObject ?: throw HttpError(400, "body is not a JSON object")
        }

        fun optional(name: String): String {
            val value = body.get(name)
            return if (value != null && value.isJsonPrimitive) value.asString else ""
        }

        fun required(name: String): String = optional(name).ifBlank { throw HttpError(400, "missing field: $name") }
    }

    companion object {
        private val ASPECT_RATIOS = setOf("1:1", "4:3", "3:4", "2:3")

        /** Starts a server bound to 127.0.0.1; port 0 picks a free port. */
        fun start(port: Int = 0, fullCredits: Int = 3): PritarelBackend {
            if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true")
            return PritarelBackend(port, fullCredits)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start(args.firstOrNull()?.toInt() ?: 8080)
            Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
            println("Pritarel backend stand-in listening on ${backend.url}")
        }
    }
}
