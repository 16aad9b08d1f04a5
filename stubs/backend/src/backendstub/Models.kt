// Stand-in for the app's backend, which can't be reached here: a plain working replacement,
// used by tests and by the README's start command. These are the JSON shapes it reads and writes;
// property names are the exact JSON keys.
package backendstub

/** One entry of /backendstub/styles.json and of the `styles` answer. */
data class Style(
    val previewUrl: String,
    val title: String,
    val name: String,
    val Lock: Boolean,
    val Soon: Boolean,
    val New: Boolean,
)

/** The top level of styles.json. */
data class StylesFile(val styles: List<Style>)

/** A finished image as listed by `lastgenerateds` and `getcreations`. */
data class GeneratedImage(
    val output: String,
    val Model: String,
    val Style: String,
    val NegativePrompt: String,
    val prompt: String,
    val AspectRatio: String,
    val CreatedTimestamp: Long,
    val FinishedTimestamp: Long,
)

/** A recorded `buyProduct` call. */
data class Purchase(
    val price: String,
    val paywall: String,
    val androidId: String,
    val purchaseToken: String,
    val orderId: String,
    val productSku: String,
)

/** The envelope every JSON answer uses. */
data class ApiResult(
    val success: Boolean,
    val message: String?,
    val error: String?,
    val data: Any?,
)

/** Thrown by a handler to answer [status] with success=false and [message] as the error. */
class HttpError(val status: Int, message: String) : Exception(message)

internal class User(val androidId: String, val token: String, var credits: Int) {
    var premium = false
}

internal class GenerateJob(
    val id: String,
    val owner: User,
    val prompt: String,
    val style: String,
    val model: String,
    val negativePrompt: String,
    val hd: Boolean,
    val aspectRatio: String,
    val createdAt: Long,
) {
    var checks = 0
    var result: GeneratedImage? = null
}
