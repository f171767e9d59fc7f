/*
 * End-to-end tests that start the whole app once in a temporary home, then drive the store, drive
 * kinds, lyric lookup, image loader, player, theme listeners, window manager and URI opening
 * through shared singletons. Songs, messages and settings carry over from one test to the next, so
 * each assertion checks only what its own steps change. Audio comes from test resources copied
 * into fresh temporary folders.
 */
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.*
import coil3.*
import coil3.request.*
import com.arkivanov.decompose.value.MutableValue
import com.caij.lib.driver.model.WebDAVToken
import com.caij.puremusic.RootComponent
import com.caij.puremusic.drive.DriveKinds
import com.caij.puremusic.media.compose.d.AppDirs
import com.caij.puremusic.media.d.EventBus
import com.caij.puremusic.media.compose.feature.root.*
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.media.k.AppSettings
import com.caij.puremusic.media.util.*
import java.io.File
import kotlin.test.*
import kotlinx.coroutines.runBlocking

class AppTest {
    companion object {
        /**
         * Getters, so each read sees the singletons as the running app last set them.
         */
        private val store get() = StoreHolder.value
        /**
         * The latest text posted under EVENT_MESSAGE.
         */
        private val message get() = RootComponent.current!!.messages.text.value
        private fun kind(type: Int) = DriveKinds.all.first { it.type == type }
        private fun folder() = kotlin.io.path.createTempDirectory().toFile()
        /**
         * Polls every 100 ms for up to 300 tries, about 30 seconds, and returns whether the check
         * ever passed.
         */
        private fun waitFor(check: () -> Boolean) = (1..300).any { check() || false.also { Thread.sleep(100) } }

        /**
         * Copies a resource under a chosen file name. The name decides what the app sees, and the
         * resource decides the bytes it reads.
         */
        private fun song(dir: File, name: String, from: String = "tone.mp3") =
            File(dir, name).apply { writeBytes(AppTest::class.java.getResource("/$from")!!.readBytes()) }

        @JvmStatic
        @org.junit.jupiter.api.BeforeAll
        fun start() {
            // Set before the app starts, so its settings and caches land in the temporary home.
            System.setProperty("user.home", folder().path)
            System.setProperty("compose.application.resources.dir", ".")
            // Written before start, so the app launches with that language.
            File(AppDirs.data(), "prefs/pure_setting_app.properties").apply { parentFile.mkdirs() }.writeText("language=zh-CN")
            // A daemon thread, so the running app does not keep the test JVM alive.
            kotlin.concurrent.thread(isDaemon = true) { main() }
            // Startup counts as done once a root exists and a window width has been saved.
            waitFor { RootComponent.current != null && RootComponent.windowSettings().hasKey("width") }
        }
    }

    @Test
    fun `the window size is saved in the settings file and observed, an unreadable file gives defaults`() = runBlocking {
        var seen = 0f
        // Both the listener and a fresh settings object must see 800, which shows the width
        // reached storage.
        RootComponent.windowSettings().addFloatListener("width", 0f) { seen = it }
        WindowSizeSaver(RootComponent.windowSettings()).emit(DpSize(800.dp, 500.dp))
        assertEquals(800f to 800f, seen to SettingsFactory().create("window").getFloat("width", -1f))
        // A malformed unicode escape makes this file fail to load, and the test expects defaults
        // from it.
        File(AppDirs.data(), "prefs/pure_setting_bad.properties").writeText("a=\\uZZ")
        assertEquals(-1f, SettingsFactory().create("bad").getFloat("a", -1f))
    }

    @Test
    fun `a local folder is read into the store and comes back at the next start, an empty one adds nothing`() {
        // Adds one tagged and one plain file. Clearing the list and restoring must then bring both
        // back from the saved folders.
        kind(1).onAddClick(Folder(folder().apply { song(this, "x.mp3", "art.mp3"); song(this, "plain.mp3") }.path))
        store.songs.value = emptyList()
        store.restore()
        // Expects the art.mp3 resource to carry the title Tagged in its tags. The plain file is
        // named by its file name.
        assertTrue(waitFor { store.songs.value.map { it.title }.containsAll(listOf("Tagged", "plain")) })
        val songs = store.songs.value
        // An empty folder must leave the list unchanged and post the no-audio message.
        kind(1).onAddClick(Folder(folder().path))
        assertEquals(songs, store.songs.value)
        assertContains(message, "No audio files")
    }

    @Test
    fun `lyrics come from the lrc file, else from the tags in GBK, else there are none`() = runBlocking {
        // f.lrc sits beside f.mp3, so the file lyric wins over any tags.
        val dir = folder().apply { File(this, "f.lrc").writeText("[00:01]file") }
        val withTags = LocalSongReaderV2.song(song(dir, "g.mp3", "gbk.mp3"))
        // Expects the Chinese tag text to decode with the language set to zh-CN at start.
        assertEquals("测试", withTags.title)
        assertEquals("[00:01]file" to "file", LyricUtilV2.get()!!.lyric(LocalSongReaderV2.song(song(dir, "f.mp3", "art.mp3"))))
        assertEquals("[00:01]歌词，第一行" to "embedded", LyricUtilV2.get()!!.lyric(withTags))
        // With no lrc file and no lyric tags, the test expects null, so no online lyric comes back
        // either.
        assertNull(LyricUtilV2.get()!!.lyric(LocalSongReaderV2.song(song(dir, "n.mp3"))))
    }

    @Test
    fun `covers load through the singleton loader, the backend has none`() = runBlocking<Unit> {
        val dir = folder()
        // Runs a request for the given data through the app's singleton image loader.
        suspend fun load(data: Any) = SingletonImageLoader.get(PlatformContext.INSTANCE).execute(ImageRequest.Builder(PlatformContext.INSTANCE).data(data).build())
        val plain = LocalSongReaderV2.song(song(dir, "n.mp3"))
        // The tagged file has an embedded cover. The plain one has none and the backend returns
        // none, so its load errors.
        assertIs<SuccessResult>(load(LocalSongReaderV2.song(song(dir, "p.mp3", "art.mp3"))))
        assertIs<ErrorResult>(load(plain))
        // A cover.png beside the plain song lets the album load succeed through the folder
        // fallback.
        song(dir, "cover.png", "cover.png")
        assertIs<SuccessResult>(load(com.caij.puremusic.model.Album("Album", plain)))
    }

    @Test
    fun `a song plays in VLC with its lyrics, a gone one does not`() {
        // Playback has begun once time is positive, and the watcher has published the tagged
        // lyric.
        val playing = LocalSongReaderV2.song(song(folder(), "v.mp3", "art.mp3"))
        store.play(playing)
        assertTrue(waitFor { store.time() > 0 && store.lyric.value == "[00:01]sung" })
        // The file is deleted before playing, so play must refuse it and keep the previous song
        // current.
        store.play(LocalSongReaderV2.song(song(folder(), "gone.mp3").apply { delete() }))
        assertEquals(playing, store.current.value)
        assertContains(message, "is gone")
    }

    @Test
    fun `SMB and WebDAV folders list and read their songs, wrong passwords, no server and no URL are refused`() {
        // The servers serve folders named by environment variables, and a song is copied into each
        // before adding.
        song(File(System.getenv("SMB_DIR")), "s.mp3")
        song(File(System.getenv("DAV_DIR")), "d.mp3")
        val smb = "smb://127.0.0.1:14450/music"
        val dav = "http://127.0.0.1:18080/"
        kind(2).onAddClick(WebDAVToken(smb, "root", "secret"))
        kind(2).onAddClick(WebDAVToken(dav, "u", "p"))
        // Only network songs carry a service, which separates them from the local songs added by
        // other tests.
        val added = store.songs.value.filter { it.file().service != null }
        assertEquals(listOf("s", "d"), added.map { it.title })
        // Each read must return the same bytes as the resource, compared here against a fresh copy
        // named t.
        added.forEach { assertContentEquals(song(folder(), "t").readBytes(), it.file().service!!.read(it.file().path())) }
        // Counts the song temp files in the system temp folder, which is the parent of a fresh
        // temp directory.
        val temps = { folder().parentFile.list()!!.count { it.startsWith("song") } }
        val before = temps()
        added.forEach { store.play(it) }
        // Two plays add one file, because the second play deletes the first one's copy.
        assertEquals(before + 1, temps())
        // Wrong passwords, a port with no server and an empty URL must each post a message
        // containing the given text.
        for ((token, why) in listOf(WebDAVToken(smb, "root", "x") to "LOGON_FAILURE", WebDAVToken(dav, "u", "x") to "401",
            WebDAVToken("http://127.0.0.1:9/", "u", "p") to "Cannot open", WebDAVToken("", "", "") to "Enter")) {
            kind(2).onAddClick(token)
            assertContains(message, why)
        }
        // None of the refused tokens added songs.
        assertEquals(added, store.songs.value.filter { it.file().service != null })
    }

    @Test
    fun `theme changes and the system's theme reach the window`() {
        val dark = MutableValue(false)
        EventBus.register("EVENT_THEME_CHANGED", ThemeChangedListener(dark))
        // Stored mode 1 plus the event must turn the listener's value dark.
        AppSettings.settings().putInt("themeMode", 1)
        EventBus.post("EVENT_THEME_CHANGED", 1)
        assertTrue(dark.value)
        // Subclass that exposes notifyListeners, so the test can fake a system theme change.
        val detector = object : theme.OSThemeDetector() {
            fun change() = notifyListeners()
        }
        detector.registerListener(SystemThemeObserver(dark))
        // With mode 2, which follows the system, a change must copy the system's state. The test
        // expects the host to be light.
        AppSettings.settings().putInt("themeMode", 2)
        detector.change()
        assertFalse(dark.value || syncDarkModeValue())
    }

    @Test
    fun `the window manager hides, shows and minimises the window`() {
        val frame = java.awt.Frame()
        val state = androidx.compose.ui.window.WindowState()
        val visible = mutableStateOf(true)
        // The proxy forwards to a MacWindowManager on a plain AWT frame.
        val windowManager = ProxyWindowManager().apply { setWindowManager(MacWindowManager(state, frame, visible)) }
        windowManager.close()
        windowManager.minimize(true)
        // close must hide the window and minimize(true) must minimize it.
        assertTrue(!visible.value && state.isMinimized)
        windowManager.forceOpen()
        // Restoring and showing the frame is polled rather than checked once.
        assertTrue(visible.value && waitFor { !state.isMinimized && frame.isVisible })
        // Disposed so the native frame does not outlive the test.
        frame.dispose()
    }

    @Test
    fun `an audio file's URI from the OS is added and played, another is only logged`() {
        // The file must be added and played at once, so the tagged title is current.
        RootComponent.current!!.open(song(folder(), "u.mp3", "art.mp3").toURI())
        assertEquals("Tagged", store.current.value?.title)
        val songs = store.songs.value
        // A URI that is not a file must leave the song list unchanged.
        RootComponent.current!!.open(java.net.URI("https://example.org/u.mp3"))
        assertEquals(songs, store.songs.value)
    }
}
