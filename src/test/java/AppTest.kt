import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowState
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.lib.driver.model.WebDAVToken
import com.caij.puremusic.c
import com.caij.puremusic.drive.l.j
import com.caij.puremusic.drive.l_2
import com.caij.puremusic.media.compose.d.z
import com.caij.puremusic.media.compose.feature.root.aS
import com.caij.puremusic.media.compose.feature.root.au
import com.caij.puremusic.media.compose.feature.vip.server.b as Backend
import com.caij.puremusic.media.h.g
import com.caij.puremusic.media.k.a_2 as AppSettings
import com.caij.puremusic.media.util.*
import com.caij.puremusic.model.o as Album
import com.caij.puremusic.model.p as Artist
import com.caij.puremusic.util.*
import java.awt.Frame
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import java.nio.file.Files
import javax.imageio.ImageIO
import kotlin.test.*
import kotlinx.coroutines.runBlocking
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.images.ArtworkFactory
import org.jetbrains.skiko.SystemTheme
import org.jetbrains.skiko.currentSystemTheme
import org.junit.jupiter.api.BeforeAll
import theme.OSThemeDetector

/** Joins the app's parts as main() does, without the window; needs .ci/servers and a display. */
class AppTest {
    companion object {
        private val api = Backend(q.a(), "https://backend.example", "4", aJ.e(), ad.b(), aJ.d(), true)
        private val store get() = g.b
        private val message get() = c.c!!.a.a.value
        private fun kind(type: Int) = com.caij.puremusic.drive.k.b.first { it.a == type }
        private fun folder() = Files.createTempDirectory("music").toFile()
        private fun gbk(text: String) = String(text.toByteArray(charset("GBK")), Charsets.ISO_8859_1)
        private fun waitFor(check: () -> Boolean) = (1..100).any { check() || false.also { Thread.sleep(100) } }

        private fun song(dir: File, name: String, title: String? = null, lyrics: String? = null, picture: File? = null) =
            File(dir, name).apply {
                writeBytes(AppTest::class.java.getResource("/tone.mp3")!!.readBytes())
                if (title != null) AudioFileIO.read(this).apply {
                    tagOrCreateAndSetDefault.setField(FieldKey.TITLE, title)
                    lyrics?.let { tag.setField(FieldKey.LYRICS, it) }
                    picture?.let { tag.setField(ArtworkFactory.createArtworkFromFile(it)) }
                }.commit()
            }

        @JvmStatic
        @BeforeAll
        fun setUp() {
            System.setProperty("user.home", Files.createTempDirectory("home").toString())
            KVSettings.initFactory(MainKtMain3())
            p.a(t(listOf("zh-CN")))
            aQ.a(MainKtMain6())
            LyricUtilV2.a(LyricUtilV2(z.c(), MainKtMain7()) { F.b(api) && AppSettings.g() })
            com.caij.puremusic.drive.k.a(0, DesktopJVMLocalFileDriveFactory())
            com.caij.puremusic.drive.k.a(0, j(ad.b()))
            l_2.a(19, MainKtMain9())
            val repository = com.caij.puremusic.f.k(com.caij.puremusic.f.b(AppSettings.C(), AppSettings.D()))
            val store = com.caij.puremusic.f.a_2(api, repository, com.caij.puremusic.media.i.e.e(), com.caij.puremusic.a_2.a())
            repository.a(store)
            g.a(store)
            c.c = c(au(), api, DefaultComponentContext(LifecycleRegistry()), "")
        }
    }

    @Test
    fun `settings are kept in their file and observed, an unreadable file gives defaults`() {
        var seen = ""
        MainKtMain3().create("t").apply { addStringListener("language", "auto") { seen = it } }.putString("language", "zh")
        assertEquals("zh", seen)
        assertEquals("zh", MainKtMain3().create("t").getString("language", "auto"))
        File(z.d(), "prefs/pure_setting_bad.properties").writeText("language=\\uZZZZ")
        assertEquals("auto", MainKtMain3().create("bad").getString("language", "auto"))
    }

    @Test
    fun `a local folder is read into the store and comes back at the next start, an empty one adds nothing`() {
        val dir = folder().apply { song(this, "x.mp3", "Tagged"); song(this, "plain.mp3") }
        kind(1).onAddClick(aS(dir.path))
        assertEquals(setOf("Tagged", "plain"), store.songs.value.filter { it.a().f().startsWith(dir.path) }.map { it.title }.toSet())
        store.songs.value = emptyList()
        store.a()
        assertTrue(waitFor { store.songs.value.any { it.title == "Tagged" } })
        val songs = store.songs.value
        kind(1).onAddClick(aS(folder().path))
        assertEquals(songs, store.songs.value)
        assertTrue(message.startsWith("No audio files"))
    }

    @Test
    fun `lyrics come from the lrc file, else from the tags in GBK, else there are none`() = runBlocking {
        val dir = folder()
        val withFile = am.c(song(dir, "f.mp3", "F", "[00:01]tag")).also { File(dir, "f.lrc").writeText("[00:01]file") }
        val withTags = am.c(song(dir, "g.mp3", gbk("测试"), gbk("[00:01]歌词，第一行")))
        assertEquals("测试", withTags.title)
        assertEquals("[00:01]file" to "file", LyricUtilV2.d()!!.b(withFile))
        assertEquals("[00:01]歌词，第一行" to "embedded", LyricUtilV2.d()!!.b(withTags))
        assertNull(LyricUtilV2.d()!!.b(am.c(song(dir, "n.mp3"))))
    }

    @Test
    fun `covers load through the singleton loader, the backend has none`() = runBlocking<Unit> {
        val dir = folder()
        val png = File(dir, "cover.png").apply { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", this) }
        val diskCache = a.c.a_2.a_3().a(h.a()).a(AppSettings.c()).a()
        a.a.v.a { generateImageLoader(it, diskCache, api) }
        suspend fun load(data: Any) = SingletonImageLoader.get(PlatformContext.INSTANCE)
            .execute(ImageRequest.Builder(PlatformContext.INSTANCE).data(data).build())
        val plain = am.c(song(dir, "n.mp3"))
        assertIs<SuccessResult>(load(am.c(song(dir, "p.mp3", "P", picture = png))))
        assertIs<SuccessResult>(load(Album("Album", plain)))
        assertIs<ErrorResult>(load(plain))
        assertIs<ErrorResult>(load(Artist("Artist")))
    }

    @Test
    fun `a song plays in VLC with its lyrics, a gone one does not`() {
        val dir = folder()
        val playing = am.c(song(dir, "v.mp3", "V", "[00:01]sung"))
        store.c(playing)
        assertTrue(waitFor { store.time() > 0 && store.lyric.value == "[00:01]sung" })
        store.c(am.c(song(dir, "gone.mp3")).also { File(dir, "gone.mp3").delete() })
        assertEquals(playing, store.current.value)
        assertContains(message, "is gone")
    }

    @Test
    fun `SMB and WebDAV folders list and read their songs, wrong passwords, no server and no URL are refused`() {
        song(File(System.getenv("SMB_DIR")), "s.mp3")
        song(File(System.getenv("DAV_DIR")), "d.mp3")
        val tone = AppTest::class.java.getResource("/tone.mp3")!!.readBytes()
        kind(2).onAddClick(WebDAVToken("smb://127.0.0.1:14450/music", "root", "secret"))
        kind(2).onAddClick(WebDAVToken("http://127.0.0.1:18080/", "u", "p"))
        val added = store.songs.value.filter { it.a().service != null }
        assertEquals(listOf("s", "d"), added.map { it.title })
        added.forEach { assertContentEquals(tone, it.a().service!!.read(it.a().f())) }
        for ((token, why) in listOf(
            WebDAVToken("smb://127.0.0.1:14450/music", "root", "wrong") to "LOGON_FAILURE",
            WebDAVToken("http://127.0.0.1:18080/", "u", "wrong") to "401",
            WebDAVToken("http://127.0.0.1:9/", "u", "p") to "Cannot open",
            WebDAVToken("", "", "") to "Enter"
        )) {
            kind(2).onAddClick(token)
            assertContains(message, why)
        }
        assertEquals(added, store.songs.value.filter { it.a().service != null })
    }

    @Test
    fun `theme changes and the system's theme reach the window`() {
        val dark = MutableValue(false)
        com.caij.puremusic.media.d.a_2.a("EVENT_THEME_CHANGED", MainKtMain12(dark))
        AppSettings.a().putInt("themeMode", 1)
        com.caij.puremusic.media.d.a_2.a("EVENT_THEME_CHANGED", 1)
        assertTrue(dark.value)
        val detector = object : OSThemeDetector() {
            fun change() = notifyListeners()
        }
        detector.registerListener(MainKtMain13(dark))
        AppSettings.a().putInt("themeMode", 2)
        detector.change()
        assertEquals(currentSystemTheme == SystemTheme.DARK, dark.value)
    }

    @Test
    fun `the window size is saved and read back`() = runBlocking {
        MainKtMain15_3_2_1_2(c.g()).emit(androidx.compose.d.y.j(DpSize(800.dp, 500.dp)))
        assertEquals(800f, MainKtMain3().create("window").getFloat("width", -1f))
    }

    @Test
    fun `the window manager hides, shows and minimises the window`() {
        val frame = Frame()
        val state = WindowState()
        val visible = mutableStateOf(true)
        val windowManager = ProxyWindowManager().apply { setWindowManager(MacWindowManager(state, frame, visible)) }
        windowManager.close()
        assertFalse(visible.value)
        windowManager.minimize(true)
        assertTrue(state.isMinimized)
        windowManager.forceOpen()
        assertTrue(visible.value && waitFor { !state.isMinimized && frame.isVisible })
        frame.dispose()
    }

    @Test
    fun `an audio file's URI from the OS is added and played, another is only logged`() {
        val file = song(folder(), "u.mp3", "Opened")
        c.c!!.a(file.toURI())
        assertEquals("Opened", store.current.value?.title)
        val songs = store.songs.value
        c.c!!.a(URI("https://example.org/u.mp3"))
        assertEquals(songs, store.songs.value)
    }
}
