// Stand-in for the app's backend, which can't be reached here: a plain working replacement,
// used by tests and by the README's start command. This file stands in for the image renderer:
// a solid fill with the prompt written on it, drawn with java.awt in headless mode.
package backendstub

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal object Renderer {

    /** Width and height for an aspect ratio like "4:3"; the long side is 512, or 1024 for HD. */
    fun sizeFor(aspectRatio: String, hd: Boolean): Pair<Int, Int> {
        val longSide = if (hd) 1024 else 512
        val (w, h) = aspectRatio.split(":").map { it.trim().toInt() }
        return if (w >= h) longSide to longSide * h / w else longSide * w / h to longSide
    }

    /** A stable, fairly bright colour derived from [key]. */
    fun colorFor(key: String): Color {
        val hash = key.hashCode()
        val hue = ((hash ushr 8) and 0xFFFF) / 65536f
        val saturation = 0.45f + (hash and 0x0F) / 40f
        return Color.getHSBColor(hue, saturation, 0.85f)
    }

    fun solid(width: Int, height: Int, color: Color): BufferedImage {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = color
        g.fillRect(0, 0, width, height)
        g.dispose()
        return image
    }

    /** The "generated" picture: a fill coloured from prompt, style and model, with the prompt on it. */
    fun render(prompt: String, style: String, model: String, width: Int, height: Int): BufferedImage {
        val background = colorFor("$prompt|$style|$model")
        val image = solid(width, height, background)
        val g = image.createGraphics()
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            g.font = Font(Font.SANS_SERIF, Font.BOLD, maxOf(12, minOf(width, height) / 14))
            val luminance = 0.299 * background.red + 0.587 * background.green + 0.114 * background.blue
            g.color = if (luminance > 140) Color.BLACK else Color.WHITE
            val metrics = g.fontMetrics
            val margin = width / 16
            val lines = wrap(prompt, width - 2 * margin) { metrics.stringWidth(it) }
            var y = (height - lines.size * metrics.height) / 2 + metrics.ascent
            for (line in lines) {
                g.drawString(line, (width - metrics.stringWidth(line)) / 2, y)
                y += metrics.height
            }
        } catch (e: Throwable) {
            // A machine without usable fonts throws Errors here; the plain fill is still a picture.
        } finally {
            g.dispose()
        }
        return image
    }

    /** [png] scaled up 2x, as the `enhance` result. */
    fun enhance(png: ByteArray): BufferedImage {
        val source = ImageIO.read(ByteArrayInputStream(png)) ?: throw IllegalStateException("unreadable image")
        val target = BufferedImage(source.width * 2, source.height * 2, BufferedImage.TYPE_INT_RGB)
        val g = target.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(source, 0, 0, target.width, target.height, null)
        g.dispose()
        return target
    }

    fun toPng(image: BufferedImage): ByteArray {
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return out.toByteArray()
    }

    private fun wrap(text: String, maxWidth: Int, widthOf: (String) -> Int): List<String> {
        val lines = mutableListOf<String>()
        var current = ""
        for (word in text.split(Regex("\\s+")).filter { it.isNotEmpty() }) {
            val candidate = if (current.isEmpty()) word else "$current $word"
            if (current.isNotEmpty() && widthOf(candidate) > maxWidth) {
                lines += current
                current = word
            } else {
                current = candidate
            }
        }
        if (current.isNotEmpty()) lines += current
        return lines
    }
}
