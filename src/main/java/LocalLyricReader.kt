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
        val file = LrcFiles.of(
            musicFile
        )
        val ret = LocalFile(file)
        if (ret.isFile()) {
            return Pair(LyricText.decode(ret.readBytes()), "file")
        }
        val embeddedSynced: String? =
            getEmbeddedSyncedLyrics(musicFile.path())
        if (embeddedSynced != null) {
            return Pair(embeddedSynced, "embedded")
        }
        return null
    }
}
