/*
 * Fetches and decodes an image in one blocking call on the calling thread; use closes the stream
 * even when decoding fails.
 */
package com.quasato.qq_music

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL

/**
 * 封面加载：取回 URL 处的图片，取不到或解不出时为 null。
 */
object ArtworkLoader {
    fun load(url: String): Bitmap? =
        try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
}
