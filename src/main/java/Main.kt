/*
 * Boots the desktop music app. On Windows it first claims a local port so that only one process
 * runs. It then wires global services (settings, locale, charsets, logging, lyric and drive
 * registries, the music store) before entering the Compose application loop. Window control goes
 * through ProxyWindowManager: main creates it, the window composition installs a Windows or macOS
 * manager into it, and the title bar buttons, tray, startup effect and single-instance listener
 * all act through that proxy. Dark mode and UI scale live in MutableValue holders that listeners
 * update and AppContent subscribes to, while saved window size and Decompose state are read before
 * the window is built.
 */
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.window.WindowDraggableArea
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.NetworkFetcher
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.decompose.extensions.compose.lifecycle.LifecycleController
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.arkivanov.decompose.value.MutableValue
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.statekeeper.SerializableContainer
import com.arkivanov.essenty.statekeeper.StateKeeperDispatcher
import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.lib.metadata.CharsetDetectorFactory
import com.caij.puremusic.RootComponent
import com.caij.puremusic.drive.DriveServiceFactory
import com.caij.puremusic.drive.l.NetworkDrive
import com.caij.puremusic.g.a.a.Res
import com.caij.puremusic.g.a.a.exit
import com.caij.puremusic.g.a.a.ic_close
import com.caij.puremusic.g.a.a.ic_maximize
import com.caij.puremusic.g.a.a.ic_minimize
import com.caij.puremusic.g.a.a.ic_tray
import com.caij.puremusic.media.compose.d.AppDirs
import com.caij.puremusic.media.compose.d.Clicks
import com.caij.puremusic.media.compose.d.Platforms
import com.caij.puremusic.media.compose.feature.root.Messages
import com.caij.puremusic.media.compose.feature.vip.server.MediaApi
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.media.i.LyricKeyDecoder
import com.caij.puremusic.media.k.AppSettings
import com.caij.puremusic.media.util.AppInfo
import com.caij.puremusic.media.util.CharsetDetectors
import com.caij.puremusic.media.util.Downloads
import com.caij.puremusic.media.util.HttpClients
import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.Os
import com.caij.puremusic.media.util.aP
import com.caij.puremusic.media.util.k
import com.caij.puremusic.model.Album
import com.caij.puremusic.model.Artist
import com.caij.puremusic.model.Song
import com.caij.puremusic.util.I
import com.caij.puremusic.util.ImageClient
import com.caij.puremusic.util.JsonFormat
import com.caij.puremusic.util.LegacyCharsets
import com.caij.puremusic.util.LocalCharsets
import com.caij.puremusic.util.Locales
import com.caij.puremusic.util.Log
import com.caij.puremusic.util.Logs
import com.caij.puremusic.util.Vip
import com.kdroid.composetray.tray.api.Tray
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.WinDef
import io.github.aakira.napier.Napier
import java.awt.Button
import java.awt.Dialog
import java.awt.FlowLayout
import java.awt.Frame
import java.awt.Label
import java.awt.Toolkit
import java.awt.desktop.OpenURIEvent
import java.io.File
import java.net.ServerSocket
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.skiko.SystemTheme
import org.jetbrains.skiko.currentSystemTheme
import theme.OSThemeDetector

/**
 * Returns true when this process binds the port and so becomes the primary instance. Returns false
 * when binding throws BindException, after it connects once to the port to wake the running
 * instance. Connect errors in that path are swallowed so the caller still exits. Other exceptions
 * from ServerSocket propagate to the caller.
 */
private fun ensureSingleInstance(onActivate: () -> Unit): Boolean {
    try {
        // Holding this bound socket open is the lock: while it stays bound, any later launch gets
        // BindException.
        val serverSocket = ServerSocket(SINGLE_INSTANCE_PORT)
        val thread = Thread {
            while (!Thread.interrupted()) {
                try {
                    // accept blocks until another launch connects. Any exception is ignored and
                    // the loop tries again, so the thread only ends on interrupt or with the
                    // process.
                    val client = serverSocket.accept()
                    client.close()
                    // invokeLater moves activation onto the Swing event thread, because onActivate
                    // reaches window code.
                    javax.swing.SwingUtilities.invokeLater { onActivate() }
                } catch (_: Exception) { }
            }
        }
        // Daemon, so the blocked accept loop does not keep the JVM alive once the application
        // exits.
        thread.isDaemon = true
        thread.start()
        return true
    } catch (e: java.net.BindException) {
        // Port already in use — activate existing instance
        try {
            val client = java.net.Socket("127.0.0.1", SINGLE_INSTANCE_PORT)
            // The byte is only a wake-up signal; the listener closes the connection without
            // reading it.
            client.use { it.getOutputStream().write(1) }
            client.close()
        } catch (_: Exception) { }
        return false
    }
}

fun main() {
    // Makes JNA load its own bundled native library instead of searching the system library path.
    System.setProperty("jna.nosys", "true")

    val osType = Os.type()
    // 4: Windows
    val isWindows = osType == 4

    val windowManager = ProxyWindowManager()

    // Runs only on Windows. A second launch asks the first to forceOpen and then exits before any
    // settings or UI are initialized.
    if (isWindows && !ensureSingleInstance { windowManager.forceOpen() }) {
        System.exit(0)
        return
    }

    // Any uncaught exception on any thread opens a plain AWT dialog showing the class name, the
    // message and one label per stack frame, and also prints the trace. The process is not
    // terminated here.
    Thread.setDefaultUncaughtExceptionHandler { t, e ->
        val dialog = Dialog(Frame(), "Error")
        val message = e::class.java.name + ":" + e.message
        dialog.setLayout(FlowLayout())
        dialog.add(Label(message))
        e.stackTrace.forEach {
            dialog.add(Label(it.toString()))
        }
        val button = Button("OK")
        button.addActionListener { dialog.dispose() }
        dialog.add(button)
        dialog.setSize(300, 300)
        dialog.isVisible = true
        e.printStackTrace()
    }

    // Registered before any settings are read below.
    val settingsFactory = SettingsFactory()
    KVSettings.initFactory(settingsFactory)

    val lifecycle = LifecycleRegistry()

    // Gets the parsed saved_state.dat when it exists and decodes, otherwise null, which starts
    // from fresh state.
    val stateKeeper = StateKeeperDispatcher(
        savedState = tryRestoreStateFromFile(),
    )

    val root = DefaultComponentContext(
        lifecycle = lifecycle,
        stateKeeper = stateKeeper
    )
    // Captured before any override so that "auto" can later restore the OS locale. For example,
    // with a system locale of en-US and the setting "de", German is forced; switching back to
    // "auto" resets to en-US.
    val systemLocale = Locale.getDefault()
    val language = AppSettings.language()
    if (language != "auto") {
        Locale.setDefault(Locale.forLanguageTag(language))
    }
    // Keeps the JVM default locale in sync when the language setting changes at runtime; "auto" is
    // assumed when the key is absent.
    AppSettings.settings().addStringListener("language", "auto") {
        if (it == "auto") {
            Log.d("Main", "systemLocale: ${systemLocale.toLanguageTag()}")
            Locale.setDefault(systemLocale)
        } else {
            Locale.setDefault(Locale.forLanguageTag(it))
        }
    }

    I.c().a(true)
    // Seeded with the locale tag as it stands after any language override above.
    LocalCharsets.set(LegacyCharsets(ArrayList<String>().apply { add(Locales.tag()) }))
    CharsetDetectors.set(IcuCharsetDetectorFactory())
    Logs.init()
    val api = JsonFormat.get()
    val mediaApi = MediaApi(api, "https://backend.example", "4", AppInfo.osName(), HttpClients.get(), AppInfo.version(), true)
    // The result of the block is returned and published through RootComponent.current before the
    // services below are built.
    val rootComponent = runOnUiThread {
        RootComponent(Messages(), mediaApi, root, "")
    }
    RootComponent.current = rootComponent

    // Created once; the same instance goes to each setter below and to LyricUtilV2.
    val keyApi = AppDirs.keyApi()
    com.caij.puremusic.media.h.b.set(keyApi)
    aP.set(keyApi)
    com.caij.puremusic.media.h.a_2.set(keyApi)
    k.set(keyApi)

    val localLyricReader = LocalLyricReader()
    // A lambda, so VIP status and the online-lyric setting are checked on every call rather than
    // once at startup.
    val vipCheck = {
        Vip.isVip(mediaApi) && AppSettings.onlineLyric()
    }
    // Only installs when none is set, so an existing instance is kept.
    if (LyricUtilV2.get() == null) {
        LyricUtilV2.set(
            LyricUtilV2(keyApi, localLyricReader, vipCheck)
        )
    }
    val downloadClient = HttpClients.get()
    Downloads.init(downloadClient, Locales.tag().contains("zh"))
    // add(0, ...) inserts at the front. NetworkDrive is inserted second, so it ends up ahead of
    // the local file drive factory.
    com.caij.puremusic.drive.DriveKinds.add(0, DesktopJVMLocalFileDriveFactory())
    com.caij.puremusic.drive.DriveKinds.add(0, NetworkDrive(downloadClient))

    com.caij.puremusic.drive.DriveServiceFactory.register(19, SmbServiceFactory())

    val lyricSources = com.caij.puremusic.f.LyricSources(AppSettings.fileLyric(), AppSettings.embeddedLyric())
    val repository = com.caij.puremusic.f.LyricRepository(lyricSources)
    val lyricKeyDecoder = LyricKeyDecoder.get()

    val musicStore = com.caij.puremusic.f.MusicStore(
        mediaApi,
        repository,
        lyricKeyDecoder,
        com.caij.puremusic.a_2.VlcPlayer()
    )
    // Wiring goes both ways: the store holds the repository and the repository watches the store.
    // Both are set up before the store is published through StoreHolder.
    repository.watch(musicStore)
    StoreHolder.set(musicStore)

    rootComponent.lifecycle.subscribe(AppLifecycleCallbacks(musicStore))

    // On platforms without this capability, setOpenURIHandler throws
    // UnsupportedOperationException; URI opening is then skipped and startup continues. Inside the
    // handler, exceptions from open are swallowed so a failing URI never propagates out of it.
    try {
        java.awt.Desktop.getDesktop().setOpenURIHandler { event: OpenURIEvent ->
            Napier.d("Open URI: ${event.uri}")
            try {
                rootComponent.open(event.uri)
            } catch (e: Exception) {
            }
        }
    } catch (e: UnsupportedOperationException) {
        println("setOpenURIHandler is unsupported")
    }

    // Restore window size from settings, or use default preferred size
    val (preferredWidth, preferredHeight) = getPreferredWindowSize()
    val windowSettings = RootComponent.windowSettings()
    // -1 means the value was never saved. Both must be present, otherwise the screen-based
    // preferred size is used.
    val restoredWidth = windowSettings.getFloat("width", -1f)
    val restoredHeight = windowSettings.getFloat("height", -1f)

    // Built once outside composition so the image loader factory reuses this single disk cache.
    val diskCache = DiskCache.Builder().directory(com.caij.puremusic.media.util.ImageCache.directory()).maxSizeBytes(AppSettings.imageCacheSize()).build()
    ImageClient.set(HttpClients.get())

    // Starts from the theme-mode setting and is handed to the two listeners below, which can
    // update it.
    val isSystemInDarkTheme = MutableValue(syncDarkModeValue())

    com.caij.puremusic.media.d.EventBus.register("EVENT_THEME_CHANGED", ThemeChangedListener(isSystemInDarkTheme))
    val darkModeDetect = OSThemeDetector.create()
    // create may return null, in which case OS theme changes are not observed.
    darkModeDetect?.let {
        it.registerListener(SystemThemeObserver(isSystemInDarkTheme))
    }

    val displayDensity = MutableValue(com.caij.puremusic.media.compose.c.UiScale(AppSettings.uiContentScale()))
    // Null values are ignored, so clearing the setting keeps the current scale.
    AppSettings.settings().addFloatOrNullListener("uiContentScale") { newValue ->
        newValue?.also {
            displayDensity.value = com.caij.puremusic.media.compose.c.UiScale(it)
        }
    }

    // The true argument makes the JVM process exit when the application exits.
    application(true) {
        val applicationScope = this
        // setSafe only installs the factory while no singleton loader has been created, so
        // recomposition does not replace it.
        SingletonImageLoader.setSafe { context -> generateImageLoader(context, diskCache, mediaApi) }

        // Drives Window's visible flag. The close request only hides the window, so the app keeps
        // running for the tray and reopen paths.
        val isWindowVisible = remember { mutableStateOf(true) }

        // Centered on screen; the size comes from saved dp values when both exist, else from the
        // preferred size.
        val windowState = rememberWindowState(
            position = WindowPosition(Alignment.Center),
            size = if (restoredWidth != -1f && restoredHeight != -1f) {
                DpSize(Dp(restoredWidth), Dp(restoredHeight))
            } else {
                DpSize(Dp(preferredWidth.toFloat()), Dp(preferredHeight.toFloat()))
            }
        )

        // Positional arguments: onCloseRequest, state, visible, title, icon, undecorated. On
        // Windows the window is undecorated because the app draws its own title bar.
        Window(
            { isWindowVisible.value = false },
            windowState,
            isWindowVisible.value,
            "",
            painterResource(RootComponent.icon()),
            isWindows
        ) {
            // 3: macOS
            if (osType == 3) {
                // These properties extend content under a transparent macOS title bar with no
                // title text; AppContent reserves a 24dp top inset on Mac for it.
                val rootPane = window.rootPane
                rootPane.putClientProperty("apple.awt.fullWindowContent", true)
                rootPane.putClientProperty("apple.awt.transparentTitleBar", true)
                rootPane.putClientProperty("apple.awt.windowTitleVisible", false)
            }

            // Persist the window size whenever it changes
            LaunchedEffect(windowState) {
                // distinctUntilChanged ensures that only real size changes reach WindowSizeSaver.
                snapshotFlow { windowState.size }
                    .distinctUntilChanged()
                    .collect(WindowSizeSaver(windowSettings))
            }

            if (isWindows) {
                // Keyed by window so the native handle wrapper is rebuilt if the AWT window
                // changes.
                val hwnd = remember(window) {
                    WinDef.HWND(Pointer(window.windowHandle))
                }
                // One window procedure per native window handle
                remember(hwnd) { CustomWindowProcedure(hwnd) }
                // Keyed by windowManager so the Windows manager is installed into the proxy once
                // for this composition.
                remember(windowManager) {
                    windowManager.setWindowManager(WinWindowManager(windowState, window, isWindowVisible, hwnd))
                }

                // Drives the shared lifecycle registry from this window's state and window info.
                LifecycleController(lifecycle, windowState, LocalWindowInfo.current)

                AppContent(true, rootComponent, isSystemInDarkTheme, displayDensity) {
                    // An 18dp strip across the top can be dragged in place of the native title
                    // bar.
                    WindowDraggableArea(Modifier.fillMaxWidth().height(Dp(18f)))
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(Dp(0f), Dp(8f), Dp(0f), Dp(0f)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Row(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painterResource(Res.drawable.ic_minimize),
                                "Minimize",
                                Clicks.clickable(Modifier.padding(Dp(12f), Dp(0f), Dp(6f), Dp(0f)), {
                                    windowManager.minimize(true)
                                }),
                                MaterialTheme.colorScheme.onSurface
                            )
                            Icon(
                                painterResource(Res.drawable.ic_maximize),
                                "Maximize",
                                Clicks.clickable(Modifier.padding(Dp(6f), Dp(0f), Dp(6f), Dp(0f)), {
                                    // Toggles between maximized and floating placement.
                                    if (windowState.placement == WindowPlacement.Maximized) {
                                        windowState.placement = WindowPlacement.Floating
                                    } else {
                                        windowState.placement = WindowPlacement.Maximized
                                    }
                                }),
                                MaterialTheme.colorScheme.onSurface
                            )
                            Icon(
                                painterResource(Res.drawable.ic_close),
                                "Close",
                                Clicks.clickable(Modifier.padding(Dp(6f), Dp(0f), Dp(12f), Dp(0f)), {
                                    // Closing goes through the manager rather than calling
                                    // exitApplication.
                                    windowManager.close()
                                }),
                                MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            } else {
                remember(windowManager) {
                    windowManager.setWindowManager(MacWindowManager(windowState, window, isWindowVisible))
                }

                LifecycleController(lifecycle, windowState, LocalWindowInfo.current)

                AppContent(false, rootComponent, isSystemInDarkTheme, displayDensity)
            }
        }

        if (isWindows) {
            // Uses Compose's system-theme query, not the app's dark-mode value. The tray icon is
            // tinted white on a dark system theme and black otherwise.
            val isTrayDark = isSystemInDarkTheme()
            val trayIcon = painterResource(Res.drawable.ic_tray)
            val exitLabel = stringResource(Res.string.exit)
            Tray(
                iconContent = {
                    Image(
                        trayIcon,
                        null,
                        Modifier.fillMaxSize(),
                        colorFilter = if (isTrayDark) {
                            ColorFilter.tint(Color.White)
                        } else {
                            ColorFilter.tint(Color.Black)
                        }
                    )
                },
                tooltip = "Menu",
                primaryAction = {
                    windowManager.forceOpen()
                },
                menuContent = {
                    Divider()
                    Item(exitLabel, onClick = applicationScope::exitApplication)
                }
            )
        }

        // Runs once per rootComponent and asks the proxy to forceOpen the window at startup.
        LaunchedEffect(rootComponent) {
            windowManager.forceOpen()
        }
        if (osType == 3) {
            // macOS only; reopen handling is tied to the window manager.
            LaunchedEffect(windowManager, addReopenListener(windowManager))
        }
    }
}

/**
 * Builds the Coil loader with a memory cache of 25% of available memory, the shared disk cache,
 * and components registered per data type. Coil consults components of the same kind in
 * registration order, so for Uri the file mapper is added before the remote key factory, WebDAV
 * images and the Windows-only system icon fetcher. Artists, songs and albums each get a local
 * cover source and an online cover source.
 */
fun generateImageLoader(
    context: PlatformContext,
    diskCache: DiskCache,
    apiProvider: com.caij.puremusic.media.compose.feature.vip.ApiProvider
): ImageLoader {
    val fileOrUriMapper = com.caij.puremusic.b.a.FileUriMapper()
    val playApi = Vip.playApi()
    val appVersionApi = Vip.versionApi()
    // Both are lambdas, so the client and strategy are produced when the fetcher factory asks for
    // them.
    val networkFetcherFactory = NetworkFetcher.Factory(
        networkClient = { com.caij.puremusic.b.a.KtorNetworkClient(HttpClients.forImages(), playApi, appVersionApi) },
        concurrentRequestStrategy = { com.caij.puremusic.b.a.RemoteFetcherFactory.concurrentRequestStrategy() }
    )
    val keyMapperFactory = com.caij.puremusic.b.a.RemoteFetcherFactory(
        networkFetcherFactory
    ) { file, m -> fileOrUriMapper.map(file, m) }

    return ImageLoader.Builder(context)
        .memoryCache { MemoryCache.Builder().maxSizePercent(context, 0.25).build() }
        .diskCache { diskCache }
        .components(
            ComponentRegistry.Builder().apply {
                add(com.caij.puremusic.b.a.b.ArtistKeyer(), Artist::class)
                add(com.caij.puremusic.e.EmbeddedCoverFetcher(), Song::class)
                add(com.caij.puremusic.e.AlbumCoverFetcher(), Album::class)
                add(fileOrUriMapper, Uri::class)
                add(keyMapperFactory, Uri::class)
                add(com.caij.puremusic.drive.l.WebDavImages.Factory(), Uri::class)
                // Artist covers use playApi plus Vip.api(apiProvider). Song and album covers call
                // apiProvider.api() on each use.
                add(com.caij.puremusic.e.OnlineCover<Artist>(playApi) {
                    Vip.api(apiProvider)
                }, Artist::class)
                add(com.caij.puremusic.e.OnlineCover<Song> {
                    apiProvider.api()
                }, Song::class)
                add(com.caij.puremusic.e.OnlineCover<Album> {
                    apiProvider.api()
                }, Album::class)
                // Added only on Windows.
                if (Os.type() == 4) {
                    add(com.caij.puremusic.e.h.SystemIconFetcher(), Uri::class)
                }
            }.build()
        )
        .build()
}

/**
 * Reads saved_state.dat relative to the working directory. A missing file gives null, and a parse
 * failure also gives null so a damaged file does not block startup. use closes the stream either
 * way.
 */
private fun tryRestoreStateFromFile(): SerializableContainer? {
    val savedStateFile = File(SAVED_STATE_FILE_NAME)
    return if (savedStateFile.exists()) {
        savedStateFile.inputStream().use {
            try {
                Json.decodeFromStream(SerializableContainer.serializer(), it)
            } catch (e: Exception) {
                null
            }
        }
    } else null
}

private const val SAVED_STATE_FILE_NAME = "saved_state.dat"
private const val SINGLE_INSTANCE_PORT = 43675

@Composable
private fun AppContent(
    customTitleBar: Boolean,
    rootComponent: RootComponent,
    isDark: MutableValue<Boolean>,
    displayDensity: MutableValue<com.caij.puremusic.media.compose.c.UiScale>,
    titleBar: (@Composable () -> Unit)? = null
) {
    // The inset is converted with the outer density, captured before the scaled density is
    // provided, so UI scale does not enlarge it. For example, 32dp at density 2.0 gives 64px.
    val localDensity = LocalDensity.current
    // Top inset reserved for the title bar area
    val topInset = if (customTitleBar) {
        localDensity.run { Dp(32f).roundToPx() }
    } else if (Platforms.isMac()) {
        localDensity.run { Dp(24f).roundToPx() }
    } else 0
    val dimensions = com.caij.puremusic.media.compose.c.Dimensions(true, true, topInset, 0, 0, 0)
    val darkState = isDark.subscribeAsState()
    val scaleState = displayDensity.subscribeAsState()
    // The scale is provided first, then a density derived from it. At a base density of 1.5 and a
    // scale of 1.2, the result is 1.8; fontScale is left unchanged.
    CompositionLocalProvider(com.caij.puremusic.media.compose.c.AppTheme.scale() provides scaleState.value) {
        val density = Density(
            LocalDensity.current.density * scaleState.value.value(),
            LocalDensity.current.fontScale
        )
        CompositionLocalProvider(
            com.caij.puremusic.media.compose.c.AppTheme.dimensions() provides dimensions,
            LocalDensity provides density
        ) {
            com.caij.puremusic.media.compose.c.AppTheme.Content(dimensions.insets(), darkState.value) {
                com.caij.puremusic.AppScreen.Content(rootComponent)
                // Composed after the app screen so the title bar draws on top of it.
                titleBar?.invoke()
            }
        }
    }
}

/**
 * Any unknown mode falls back to light. Mode 2 reads the system theme only at the moment of the
 * call.
 */
fun syncDarkModeValue(): Boolean {
    // 0: light, 1: dark, 2: follow the system theme
    return when (AppSettings.themeMode()) {
        0 -> false
        1 -> true
        2 -> currentSystemTheme == SystemTheme.DARK
        else -> false
    }
}

/**
 * Returns 70% of the primary screen size in pixels, truncated toward zero. For example, a
 * 2560x1440 screen gives 1792x1008.
 */
fun getPreferredWindowSize(): Pair<Int, Int> {
    val screenSize = Toolkit.getDefaultToolkit().screenSize
    val width = (screenSize.width * 0.7f).toInt()
    val height = (screenSize.height * 0.7f).toInt()
    return Pair(width, height)
}
