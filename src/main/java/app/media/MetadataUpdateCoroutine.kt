/*
 * Loads album artwork on the IO dispatcher, stores it on the service and then publishes title,
 * artist, album, artwork and duration to the current media session. update() has to be called from
 * a coroutine, and everything after the artwork load runs on the caller's dispatcher.
 */
package app.media

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import com.quasato.qq_music.MediaSessionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 元数据更新协程：拉取封面并更新 MediaSession 的元数据。
 *
 * @property service 媒体会话服务
 * @property title 曲名
 * @property artist 艺人
 * @property album 专辑
 * @property artUrl 封面 URL
 * @property duration 时长（毫秒）
 */
class MetadataUpdateCoroutine(
    private val service: MediaSessionService,
    private val title: String,
    private val artist: String,
    private val album: String,
    private val artUrl: String?,
    private val duration: Long,
) {
    /**
     * When artUrl is null no load happens and the service's album art is cleared to null.
     */
    suspend fun update() {
        val bitmap =
            artUrl?.let { url ->
                withContext(Dispatchers.IO) { loadArtwork(url) }
            }
        service.albumArt = bitmap
        // The artwork is stored before this check, so it is kept even when there is no session to
        // update.
        val mediaSession = MediaSessionService.session ?: return
        val builder =
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                // Reads the value stored on the service just above rather than the local bitmap.
                putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, service.albumArt)
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            }
        mediaSession.setMetadata(builder.build())
    }

    private suspend fun loadArtwork(url: String): Bitmap? = com.quasato.qq_music.ArtworkLoader.load(url)
}
