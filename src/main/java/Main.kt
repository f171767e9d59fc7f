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
import com.caij.puremusic.c
import com.caij.puremusic.drive.l.j
import com.caij.puremusic.drive.l_2
import com.caij.puremusic.media.compose.d.J
import com.caij.puremusic.media.compose.d.w
import com.caij.puremusic.media.compose.d.z
import com.caij.puremusic.media.compose.feature.root.au
import com.caij.puremusic.media.compose.feature.vip.server.b
import com.caij.puremusic.media.h.g
import com.caij.puremusic.media.i.e
import com.caij.puremusic.media.k.a_2
import com.caij.puremusic.media.util.B
import com.caij.puremusic.media.util.LyricUtilV2
import com.caij.puremusic.media.util.aJ
import com.caij.puremusic.media.util.aM
import com.caij.puremusic.media.util.aN
import com.caij.puremusic.media.util.aP
import com.caij.puremusic.media.util.aQ
import com.caij.puremusic.media.util.ad
import com.caij.puremusic.media.util.k
import com.caij.puremusic.model.o
import com.caij.puremusic.util.F
import com.caij.puremusic.util.I
import com.caij.puremusic.util.N
import com.caij.puremusic.util.R
import com.caij.puremusic.util.ab
import com.caij.puremusic.util.ac
import com.caij.puremusic.util.p
import com.caij.puremusic.util.q
import com.caij.puremusic.util.t
import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.NetworkFetcher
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

private fun ensureSingleInstance(onActivate: () -> Unit): Boolean {
    try {
        val serverSocket = ServerSocket(SINGLE_INSTANCE_PORT)
        val thread = Thread {
            while (!Thread.interrupted()) {
                try {
                    val client = serverSocket.accept()
                    client.close()
                    javax.swing.SwingUtilities.invokeLater { onActivate() }
                } catch (_: Exception) { }
            }
        }
        thread.isDaemon = true
        thread.start()
        return true
    } catch (e: java.net.BindException) {
        // Port already in use — activate existing instance
        try {
            val client = java.net.Socket("127.0.0.1", SINGLE_INSTANCE_PORT)
            client.use { it.getOutputStream().write(1) }
            client.close()
        } catch (_: Exception) { }
        return false
    }
}

fun main() {
    System.setProperty("jna.nosys", "true")

    val osType = aM.b()
    // 4: Windows
    val isWindows = osType == 4

    val windowManager = ProxyWindowManager()

    if (isWindows && !ensureSingleInstance { windowManager.forceOpen() }) {
        System.exit(0)
        return
    }

    Thread.setDefaultUncaughtExceptionHandler { t, e ->
        val dialog = Dialog(Frame(), "Error")
        var message = e::class.java.name + ":" + e.message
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

    val settingsFactory = SettingsFactory()
    KVSettings.initFactory(settingsFactory)

    val lifecycle = LifecycleRegistry()

    val stateKeeper = StateKeeperDispatcher(
        savedState = tryRestoreStateFromFile(),
    )

    val root = DefaultComponentContext(
        lifecycle = lifecycle,
        stateKeeper = stateKeeper
    )
    var systemLocale = Locale.getDefault()
    var language = a_2.T()
    if (language != "auto") {
        Locale.setDefault(Locale.forLanguageTag(language))
    }
    a_2.a().addStringListener("language", "auto") {
        if (it == "auto") {
            ab.a("Main", "systemLocale: ${systemLocale.toLanguageTag()}")
            Locale.setDefault(systemLocale)
        } else {
            Locale.setDefault(Locale.forLanguageTag(it))
        }
    }

    I.c().a(true)
    p.a(t(ArrayList<String>().apply { add(R.a()) }))
    aQ.a(IcuCharsetDetectorFactory())
    N.a()
    val api = q.a()
    val mediaApi = b(api, "https://backend.example", "4", aJ.e(), ad.b(), aJ.d(), true)
    val rootComponent = runOnUiThread {
        c(au(), mediaApi, root, "")
    }
    c.c = rootComponent

    val keyApi = z.c()
    com.caij.puremusic.media.h.b.a(keyApi)
    aP.a(keyApi)
    com.caij.puremusic.media.h.a_2.a(keyApi)
    k.a(keyApi)

    val exKeyDecoder = LocalLyricReader()
    val vipCheck = {
        F.b(mediaApi) && a_2.g()
    }
    if (LyricUtilV2.d() == null) {
        LyricUtilV2.a(
            LyricUtilV2(keyApi, exKeyDecoder, vipCheck)
        )
    }
    val downloadClient = ad.b()
    B.a(downloadClient, R.a().contains("zh"))
    com.caij.puremusic.drive.k.a(0, DesktopJVMLocalFileDriveFactory())
    com.caij.puremusic.drive.k.a(0, j(downloadClient))

    com.caij.puremusic.drive.l_2.a(19, SmbServiceFactory())

    val lyricSources = com.caij.puremusic.f.b(a_2.C(), a_2.D())
    val repository = com.caij.puremusic.f.k(lyricSources)
    val lyricKeyDecoder = e.e()

    val musicStore = com.caij.puremusic.f.a_2(
        mediaApi,
        repository,
        lyricKeyDecoder,
        com.caij.puremusic.a_2.a()
    )
    repository.a(musicStore)
    g.a(musicStore)

    rootComponent.lifecycle.subscribe(AppLifecycleCallbacks(musicStore))

    try {
        java.awt.Desktop.getDesktop().setOpenURIHandler { event: OpenURIEvent ->
            Napier.d("Open URI: ${event.uri}")
            try {
                rootComponent.a(event.uri)
            } catch (e: Exception) {
            }
        }
    } catch (e: UnsupportedOperationException) {
        println("setOpenURIHandler is unsupported")
    }

    // Restore window size from settings, or use default preferred size
    val (preferredWidth, preferredHeight) = getPreferredWindowSize()
    val windowState_ = c.g()
    val restoredWidth = windowState_.getFloat("width", -1f)
    val restoredHeight = windowState_.getFloat("height", -1f)

    val diskCache = DiskCache.Builder().directory(com.caij.puremusic.media.util.h.a()).maxSizeBytes(a_2.c()).build()
    ac.a(ad.b())

    val isSystemInDarkTheme = MutableValue(syncDarkModeValue())

    com.caij.puremusic.media.d.a_2.a("EVENT_THEME_CHANGED", ThemeChangedListener(isSystemInDarkTheme))
    val darkModeDetect = OSThemeDetector.create()
    darkModeDetect?.let {
        it.registerListener(SystemThemeObserver(isSystemInDarkTheme))
    }

    val displayDensity = MutableValue(com.caij.puremusic.media.compose.c.g(a_2.ab()))
    a_2.a().addFloatOrNullListener("uiContentScale") { newValue ->
        newValue?.also {
            displayDensity.value = com.caij.puremusic.media.compose.c.g(it)
        }
    }

    application(true) {
        val applicationScope = this
        SingletonImageLoader.setSafe { context -> generateImageLoader(context, diskCache, mediaApi) }

        val isWindowVisible = remember { mutableStateOf(true) }

        val windowState = rememberWindowState(
            position = WindowPosition(Alignment.Center),
            size = if (restoredWidth != -1f && restoredHeight != -1f) {
                DpSize(Dp(restoredWidth), Dp(restoredHeight))
            } else {
                DpSize(Dp(preferredWidth.toFloat()), Dp(preferredHeight.toFloat()))
            }
        )

        Window(
            { isWindowVisible.value = false },
            windowState,
            isWindowVisible.value,
            "",
            painterResource(c.h()),
            isWindows
        ) {
            // 3: macOS
            if (osType == 3) {
                val rootPane = window.rootPane
                rootPane.putClientProperty("apple.awt.fullWindowContent", true)
                rootPane.putClientProperty("apple.awt.transparentTitleBar", true)
                rootPane.putClientProperty("apple.awt.windowTitleVisible", false)
            }

            // Persist the window size whenever it changes
            LaunchedEffect(windowState) {
                snapshotFlow { windowState.size }
                    .distinctUntilChanged()
                    .collect { size ->
                        windowState_.putFloat("width", size.width.value)
                        windowState_.putFloat("height", size.height.value)
                    }
            }

            if (isWindows) {
                val hwnd = remember(window) {
                    WinDef.HWND(Pointer(window.windowHandle))
                }
                // One window procedure per native window handle
                remember(hwnd) { CustomWindowProcedure(hwnd) }
                remember(windowManager) {
                    windowManager.setWindowManager(WinWindowManager(windowState, window, isWindowVisible, hwnd))
                }

                LifecycleController(lifecycle, windowState, LocalWindowInfo.current)

                AppContent(true, rootComponent, isSystemInDarkTheme, displayDensity) {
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
                                painterResource(com.caij.puremusic.g.a.a.a_2.an(com.caij.puremusic.g.a.a.d.a_2)),
                                null,
                                w.c(Modifier.padding(Dp(12f), Dp(0f), Dp(6f), Dp(0f)), {
                                    windowManager.minimize(true)
                                }),
                                MaterialTheme.colorScheme.onSurface
                            )
                            Icon(
                                painterResource(com.caij.puremusic.g.a.a.b.a(com.caij.puremusic.g.a.a.d.a_2)),
                                null,
                                w.c(Modifier.padding(Dp(6f), Dp(0f), Dp(6f), Dp(0f)), {
                                    if (windowState.placement == WindowPlacement.Maximized) {
                                        windowState.placement = WindowPlacement.Floating
                                    } else {
                                        windowState.placement = WindowPlacement.Maximized
                                    }
                                }),
                                MaterialTheme.colorScheme.onSurface
                            )
                            Icon(
                                painterResource(com.caij.puremusic.g.a.a.a_2.V(com.caij.puremusic.g.a.a.d.a_2)),
                                null,
                                w.c(Modifier.padding(Dp(6f), Dp(0f), Dp(12f), Dp(0f)), {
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
            val isTrayDark = isSystemInDarkTheme()
            val trayIcon = painterResource(com.caij.puremusic.g.a.a.a_2.b(com.caij.puremusic.g.a.a.d.a_2))
            val exitLabel = stringResource(com.caij.puremusic.g.a.a.f.c(com.caij.puremusic.g.a.a.d.c))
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

        LaunchedEffect(rootComponent) {
            windowManager.forceOpen()
        }
        if (osType == 3) {
            LaunchedEffect(windowManager, addReopenListener(windowManager))
        }
    }
}

fun generateImageLoader(
    context: PlatformContext,
    diskCache: DiskCache,
    apiProvider: com.caij.puremusic.media.compose.feature.vip.c
): ImageLoader {
    val fileOrUriMapper = com.caij.puremusic.b.a.e()
    val playApi = F.b()
    val appVersionApi = F.a()
    val networkFetcherFactory = NetworkFetcher.Factory(
        networkClient = { com.caij.puremusic.b.a.f(ad.d(), playApi, appVersionApi) },
        concurrentRequestStrategy = { com.caij.puremusic.b.a.a_2.a() }
    )
    val keyMapperFactory = com.caij.puremusic.b.a.a_2(
        networkFetcherFactory
    ) { file, m -> fileOrUriMapper.a(file, m) }

    return ImageLoader.Builder(context)
        .memoryCache { MemoryCache.Builder().maxSizePercent(context, 0.25).build() }
        .diskCache { diskCache }
        .components(
            ComponentRegistry.Builder().apply {
                add(com.caij.puremusic.b.a.b.d(), com.caij.puremusic.model.p::class)
                add(com.caij.puremusic.e.g(), com.caij.puremusic.model.q::class)
                add(com.caij.puremusic.e.c(), o::class)
                add(fileOrUriMapper, Uri::class)
                add(keyMapperFactory, Uri::class)
                add(com.caij.puremusic.drive.l.a_2.a_3(), Uri::class)
                add(com.caij.puremusic.b.a.b.a_2.a_3(playApi) {
                    F.a(apiProvider)
                }, com.caij.puremusic.model.p::class)
                add(com.caij.puremusic.e.d.b {
                    apiProvider.b()
                }, com.caij.puremusic.model.q::class)
                add(com.caij.puremusic.e.a_2.a_3 {
                    apiProvider.b()
                }, o::class)
                if (aN.a() == 4) {
                    add(com.caij.puremusic.e.h.a_2(), Uri::class)
                }
            }.build()
        )
        .build()
}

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
    car: c,
    isDark: MutableValue<Boolean>,
    displayDensity: MutableValue<com.caij.puremusic.media.compose.c.g>,
    titleBar: (@Composable () -> Unit)? = null
) {
    val localDensity = LocalDensity.current
    // Top inset reserved for the title bar area
    val topInset = if (customTitleBar) {
        localDensity.run { Dp(32f).roundToPx() }
    } else if (J.b()) {
        localDensity.run { Dp(24f).roundToPx() }
    } else 0
    val dimensions = com.caij.puremusic.media.compose.c.d(true, true, topInset, 0, 0, 0)
    val darkState = isDark.subscribeAsState()
    val scaleState = displayDensity.subscribeAsState()
    CompositionLocalProvider(com.caij.puremusic.media.compose.c.e.c() provides scaleState.value) {
        val density = Density(
            LocalDensity.current.density * scaleState.value.a(),
            LocalDensity.current.fontScale
        )
        CompositionLocalProvider(
            com.caij.puremusic.media.compose.c.e.b() provides dimensions,
            LocalDensity provides density
        ) {
            com.caij.puremusic.media.compose.c.e.a(dimensions.a(), darkState.value) {
                com.caij.puremusic.l.a(car)
                titleBar?.invoke()
            }
        }
    }
}

fun syncDarkModeValue(): Boolean {
    // 0: light, 1: dark, 2: follow the system theme
    return when (a_2.e()) {
        0 -> false
        1 -> true
        2 -> currentSystemTheme == SystemTheme.DARK
        else -> false
    }
}

fun getPreferredWindowSize(): Pair<Int, Int> {
    val screenSize = Toolkit.getDefaultToolkit().screenSize
    val width = (screenSize.width * 0.7f).toInt()
    val height = (screenSize.height * 0.7f).toInt()
    return Pair(width, height)
}
