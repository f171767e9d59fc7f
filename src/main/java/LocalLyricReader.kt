/*
 * Finds a song's lyrics, preferring an LRC file derived from the music file over lyrics embedded
 * in its tags, and pairs the text with the name of the source it came from.
 */
import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.LocalFile
import com.caij.puremusic.media.util.LrcFiles
import com.caij.puremusic.media.util.LyricText
import com.caij.puremusic.model.Song
import com.caij.puremusic.util.SongTags

class LocalLyricReader : LyricUtilV2.LocalLyrics {
    override suspend fun getEmbeddedSyncedLyrics(data: String): String? {
        return SongTags.read(data)?.lyrics()
    }

    override suspend fun getLyricLocalType(
        song: Song,
    ): Pair<String, String>? {
        val musicFile = song.file()
        val lrcFile = LocalFile(LrcFiles.of(musicFile))
        // An existing LRC file wins even when embedded lyrics are present; LyricText turns its raw
        // bytes into text.
        if (lrcFile.isFile()) {
            return Pair(LyricText.decode(lrcFile.readBytes()), "file")
        }
        val embeddedSynced: String? =
            getEmbeddedSyncedLyrics(musicFile.path())
        if (embeddedSynced != null) {
            return Pair(embeddedSynced, "embedded")
        }
        // Reached only when neither source yields lyrics.
        return null
    }
}
