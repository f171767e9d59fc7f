import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.aG
import com.caij.puremusic.media.util.aO
import com.caij.puremusic.media.util.aq
import com.caij.puremusic.model.q
import com.caij.puremusic.util.W

class LocalLyricReader : LyricUtilV2.c {
    override suspend fun getEmbeddedSyncedLyrics(data: String): String? {
        return W.a(data)?.h()
    }

    override suspend fun getLyricLocalType(
        song: q,
    ): Pair<String, String>? {
        val musicFile = song.a()
        val file = aG.a(
            musicFile
        )
        val ret = aO(file)
        if (ret.e()) {
            return Pair(aq.b(ret.b()), "file")
        }
        val embeddedSynced: String? =
            getEmbeddedSyncedLyrics(musicFile.f())
        if (embeddedSynced != null) {
            return Pair(embeddedSynced, "embedded")
        }
        return null
    }
}
