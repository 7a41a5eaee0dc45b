/*
 * Holds several unrelated callback and helper behaviours in one class, and each call picks its
 * branch from the integer type fixed at construction. Type 9 makes it a subtitle parser factory,
 * whose support check, cue replacement choice and parser creation must agree on the same eight
 * MIME types. Type 15 changes only how list serialization errors surface. Type 23 silences the
 * ProfileInstaller callbacks, and type 21 picks the preference subclass used for a summary. The
 * companion keeps two shared instances and a helper that packs converted items into Parcel bytes.
 */
package app.feature

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.SeekMap
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.profileinstaller.ProfileInstaller
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.util.HashMap
import com.google.common.collect.ImmutableList
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.dvb.DvbParser
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.ssa.SsaParser
import androidx.media3.extractor.text.subrip.SubripParser
import androidx.media3.extractor.text.ttml.TtmlParser
import androidx.media3.extractor.text.tx3g.Tx3gParser
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import app.media.MediaBridgeHandler
import io.flutter.FlutterInjector
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec

/**
 * 按 type 分派到不同实现的合并类：字幕解析器工厂、ProfileInstaller 诊断回调、
 * 字符串列表编解码、偏好摘要等。
 */
class FeatureDispatcher(
    val type: Int,
) : BinaryMessenger.BinaryMessageHandler,
    K0.OggSeeker,
    SubtitleParser.Factory,
    MethodChannel.MethodCallHandler,
    ParsingLoadable.Parser,
    ProfileInstaller.DiagnosticsCallback {
    /**
     * The second argument is not stored, so the instance behaves exactly like
     * FeatureDispatcher(type).
     */
    constructor(type: Int, source: Any?) : this(type)

    /**
     * Builds a type 19 instance; the context is not kept, so no method here can reach it later.
     */
    constructor(context: Context) : this(19) {
        context.applicationContext
    }

    /**
     * Builds a type 13 instance and, as a side effect, binds a separate type 12 instance to the
     * deferred component channel using the standard method codec.
     */
    constructor(messenger: BinaryMessenger) : this(13) {
        // The type 12 handler registered here never replies in onMethodCall().
        val handler = FeatureDispatcher(12, this)
        // Setting a handler replaces any handler already bound to this channel name on the same
        // messenger.
        MethodChannel(messenger, "flutter/deferredcomponent", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler)
        FlutterInjector.instance().javaClass
        HashMap<Any, Any>()
    }

    companion object {
        /**
         * Exposed to Java as a plain static field; it starts null and nothing in this class
         * assigns it.
         */
        @JvmField
        var subtitleFactory: FeatureDispatcher? = null

        @JvmField
        var profileInstaller: FeatureDispatcher? = null

        /**
         * 将每个元素转换为 Bundle，与数值一同写入 Parcel 并返回其字节。
         */
        @JvmStatic
        fun marshallBundles(
            items: ImmutableList<*>,
            value: Long,
        ): ByteArray {
            // Each item goes through this converter's apply(), and a result that is not a Bundle
            // throws ClassCastException before any parcel is obtained.
            val converter = MediaBridgeHandler(6)
            val list = ArrayList<Bundle>(items.size)
            val size = items.size
            var i = 0
            // The indexed loop keeps the list order, so the Bundle at position i comes from
            // items[i].
            while (i < size) {
                val item = items[i]
                i++
                list.add(converter.apply(item) as Bundle)
            }
            val bundle = Bundle()
            // Whoever unmarshals these bytes must read the list under "c" and the number under
            // "d".
            bundle.putParcelableArrayList("c", list)
            bundle.putLong("d", value)
            // The parcel is obtained only after every conversion has succeeded and is recycled
            // once marshall() has produced the bytes.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }
    }

    private fun reset() {
    }

    private fun handleRequest(
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
    }

    private fun handleResult(
        code: Int,
        data: Any?,
    ) {
    }

    /**
     * 除 type 12 外，直接以 null 应答请求。
     */
    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        // Type 11 and every type other than 12 give the same answer, and the call's method and
        // arguments are never read.
        when (type) {
            11 -> result.success(null)
            12 -> {}
            else -> result.success(null)
        }
    }

    /**
     * 返回字幕格式对应的 Cue 替换方式。
     */
    override fun getCueReplacementBehavior(format: Format): Int =
        when (type) {
            // Type 9 replaces cues for the image-based and MP4/tx3g formats and merges them for the
            // text formats. This MIME list must stay in step with supportsFormat() and create().
            9 ->
                when (format.sampleMimeType) {
                    "application/dvbsubs",
                    "application/pgs",
                    "application/x-mp4-vtt",
                    "application/x-quicktime-tx3g",
                    -> Format.CUE_REPLACEMENT_BEHAVIOR_REPLACE

                    "text/vtt",
                    "text/x-ssa",
                    "application/x-subrip",
                    "application/ttml+xml",
                    -> Format.CUE_REPLACEMENT_BEHAVIOR_MERGE

                    else -> throw IllegalArgumentException("Unsupported MIME type: " + format.sampleMimeType)
                }
            else -> Format.CUE_REPLACEMENT_BEHAVIOR_MERGE
        }

    /**
     * Ignores the input, consumes no bytes and always reports -1.
     */
    override fun read(input: ExtractorInput): Long = -1L

    /**
     * Reports an unseekable stream whose duration is C.TIME_UNSET, meaning unknown.
     */
    override fun createSeekMap(): SeekMap = SeekMap.Unseekable(C.TIME_UNSET)

    /**
     * 检查是否支持该字幕格式。
     */
    override fun supportsFormat(format: Format): Boolean =
        when (type) {
            // These eight MIME types are exactly those create() can build; adding one here without
            // create() makes a supported format throw.
            9 ->
                when (format.sampleMimeType) {
                    "text/vtt",
                    "application/x-subrip",
                    "text/x-ssa",
                    "application/ttml+xml",
                    "application/x-mp4-vtt",
                    "application/x-quicktime-tx3g",
                    "application/pgs",
                    "application/dvbsubs",
                    -> true

                    else -> false
                }

            else -> false
        }

    /**
     * The requested granule is dropped; no seek state is kept.
     */
    override fun startSeek(targetGranule: Long) {
    }

    /**
     * 按 MIME 类型创建字幕解析器。
     */
    override fun create(format: Format): SubtitleParser {
        // Non-9 types always throw here, matching supportsFormat() reporting no support for them.
        when (type) {
            // For example, a format with sampleMimeType "text/x-ssa" yields
            // SsaParser(initializationData), while a null MIME type falls to the else branch and
            // throws with "null" in the message.
            9 -> {
                val mimeType = format.sampleMimeType
                // Only the DVB, tx3g and SSA parsers receive the format's initialization data; the
                // other five ignore it.
                val initializationData = format.initializationData
                return when (mimeType) {
                    "application/dvbsubs" -> DvbParser(initializationData)
                    "application/pgs" -> PgsParser()
                    "application/x-mp4-vtt" -> Mp4WebvttParser()
                    "text/vtt" -> WebvttParser()
                    "application/x-quicktime-tx3g" -> Tx3gParser(initializationData)
                    "text/x-ssa" -> SsaParser(initializationData)
                    "application/x-subrip" -> SubripParser()
                    "application/ttml+xml" -> TtmlParser()
                    else -> throw IllegalArgumentException("Unsupported MIME type: " + mimeType)
                }
            }

            else -> throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
        }
    }

    /**
     * 读取首行并解析。
     */
    @Throws(IOException::class)
    override fun parse(
        uri: Uri,
        input: DataSourceInputStream,
    ): Any? = Util.parseXsDateTime(BufferedReader(InputStreamReader(input)).readLine())

    /**
     * 将列表序列化后以 Base64 编码。
     */
    @Throws(IOException::class)
    fun encodeStringList(list: List<*>): String =
        when (type) {
            // Type 15 wraps any IOException, such as NotSerializableException for a
            // non-serializable element, in RuntimeException; other types let it propagate as
            // declared.
            15 ->
                try {
                    // flush() must run before toByteArray(), or block data still buffered in the
                    // object stream would be missing from the encoded bytes.
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                    objectOutputStream.writeObject(list)
                    objectOutputStream.flush()
                    // Base64.DEFAULT inserts line breaks into long output, and decodeStringList
                    // decodes with the same flag, which accepts them.
                    Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }

            else -> {
                // Same encoding as type 15, but failures reach the caller as the original
                // IOException.
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(list)
                objectOutputStream.flush()
                val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
                Base64.encodeToString(byteArray, Base64.DEFAULT)
            }
        }

    /**
     * 将 Base64 字符串反序列化为列表。
     */
    fun decodeStringList(listString: String): List<String>? =
        when (type) {
            // Type 15 wraps stream and class lookup failures in RuntimeException; a serialized
            // null list comes back as null.
            15 ->
                try {
                    // Malformed Base64 throws IllegalArgumentException from decode(), which
                    // neither catch clause handles.
                    val byteArrayInputStream =
                        ByteArrayInputStream(Base64.decode(listString, Base64.DEFAULT))
                    val objectInputStream =
                        ObjectInputStream(byteArrayInputStream)
                    // The cast checks only that the object is a List or null; element types are
                    // not verified here.
                    objectInputStream.readObject() as List<String>?
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                }

            else -> {
                // In this branch, read failures propagate as they are thrown, unwrapped.
                val byteArrayInputStream =
                    ByteArrayInputStream(Base64.decode(listString, Base64.DEFAULT))
                val objectInputStream =
                    ObjectInputStream(byteArrayInputStream)
                // A stored null fails the non-null cast, and non-String elements are dropped, e.g.
                // ["a", 1, "b"] becomes ["a", "b"].
                val list = objectInputStream.readObject()
                (list as List<*>).filterIsInstance<String>()
            }
        }

    /**
     * 记录 ProfileInstaller 的结果码。
     */
    override fun onResultReceived(
        code: Int,
        data: Any?,
    ) {
        // Type 23 ignores every result code, matching its silence in onDiagnosticReceived().
        when (type) {
            23 -> {}
            else -> {
                // Code 9 and any unlisted code map to an empty message but are still logged.
                val message =
                    when (code) {
                        1 -> "RESULT_INSTALL_SUCCESS"
                        2 -> "RESULT_ALREADY_INSTALLED"
                        3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                        4 -> "RESULT_NOT_WRITABLE"
                        5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                        6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                        7 -> "RESULT_IO_EXCEPTION"
                        8 -> "RESULT_PARSE_EXCEPTION"
                        10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                        11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                        else -> ""
                    }
                // Codes 6, 7 and 8 log at error level with data as the throwable, e.g. code 7 with
                // an IOException prints its stack trace; a non-null data of another class throws
                // ClassCastException.
                if (code != 6 && code != 7 && code != 8) {
                    Log.d("ProfileInstaller", message)
                } else {
                    Log.e("ProfileInstaller", message, data as Throwable?)
                }
            }
        }
    }

    /**
     * 获得摘要。
     */
    fun getSummary(preference: Preference): CharSequence? =
        when (type) {
            // TextUtils.isEmpty(null) is true, so the resource string is returned whenever the
            // cast succeeds; type 21 expects an EditTextPreference, and every other type expects a
            // ListPreference.
            21 -> if (TextUtils.isEmpty(null)) (preference as EditTextPreference).context.getString(2131558446) else null
            else -> if (TextUtils.isEmpty(null)) (preference as ListPreference).context.getString(2131558446) else null
        }

    /**
     * 记录配置文件已压缩的诊断信息。
     */
    override fun onDiagnosticReceived() {
        // Type 23 logs nothing; every other type logs the same fixed message.
        when (type) {
            23 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Each incoming message is decoded with the standard message codec whatever the type, and
     * nothing is sent through callback.
     */
    override fun onMessage(
        buffer: ByteBuffer,
        callback: BinaryMessenger.BinaryReply,
    ) {
        StandardMessageCodec.INSTANCE.javaClass
        StandardMessageCodec.decodeMessage(buffer)
    }
}
