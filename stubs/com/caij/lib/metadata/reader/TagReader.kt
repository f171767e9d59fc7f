// Stand-in for the maker's metadata library: tags through jaudiotagger, non-Unicode text by the detector.
package com.caij.lib.metadata.reader

import com.caij.lib.metadata.CharsetDetectorFactory
import java.io.File
import java.nio.charset.CharacterCodingException
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey

object TagReader {
    class Tags(val title: String?, val artist: String?, val album: String?, val lyrics: String?, val picture: ByteArray?)

    fun read(file: File, factory: CharsetDetectorFactory?): Tags? = try {
        val tag = AudioFileIO.read(file).tag
        fun text(key: FieldKey) = tag.getFirst(key).takeIf { it.isNotBlank() }?.let { text ->
            if (text.all { it.code < 0x100 } && text.any { it.code >= 0x80 }) decode(text.toByteArray(Charsets.ISO_8859_1), factory) else text
        }
        tag?.let { Tags(text(FieldKey.TITLE), text(FieldKey.ARTIST), text(FieldKey.ALBUM), text(FieldKey.LYRICS), it.firstArtwork?.binaryData) }
    } catch (e: Exception) {
        null
    }

    fun decode(bytes: ByteArray, factory: CharsetDetectorFactory?): String = try {
        Charsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(bytes)).toString()
    } catch (e: CharacterCodingException) {
        val charset = factory?.create()?.apply { handleData(bytes, 0, bytes.size) }?.getDetectedCharset()
        String(bytes, charset ?: Charsets.ISO_8859_1)
    }
}
