/*
 * Tells vlcj where to find libVLC on macOS. It searches only the Compose resources folder and
 * matches the two dylib name patterns, with plugins in its plugins subfolder. Once the libraries
 * are found, it loads the core library explicitly and sets the plugin path through the
 * VLC_PLUGIN_PATH environment variable.
 */
import com.caij.puremusic.media.util.Os
import com.caij.puremusic.util.Log
import com.sun.jna.NativeLibrary
import java.nio.file.Path
import java.nio.file.Paths
import uk.co.caprica.vlcj.binding.lib.LibC
import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil
import uk.co.caprica.vlcj.factory.discovery.strategy.BaseNativeDiscoveryStrategy

class MacOsVlcDiscoverer : BaseNativeDiscoveryStrategy(
    arrayOf("libvlc\\.dylib", "libvlccore\\.dylib"),
    arrayOf("%s/plugins")
) {

    companion object {
        /**
         * Read once when the class is initialized, so a missing system property makes the class
         * fail to initialize.
         */
        val assetsPath: Path =
            System.getProperty("compose.application.resources.dir")?.let(Paths::get)
                ?: throw IllegalArgumentException("compose.application.resources.dir is not set")
    }

    override fun supported(): Boolean {
        // OS type 3 is macOS
        return Os.type() == 3
    }

    override fun discoveryDirectories(): List<String> {
        return listOf(assetsPath.toAbsolutePath().toString())
    }

    override fun onFound(path: String): Boolean {
        Log.d("MacOsVlcDiscoverer", "Found native VLC libraries in $path")

        // force the core library to load
        forceLoadLibVlcCore(path)

        return true
    }

    override fun setPluginPath(pluginPath: String?): Boolean {
        // With overwrite set to 1, setenv replaces any existing value, and this returns true only
        // when the C call returns 0.
        return LibC.INSTANCE.setenv("VLC_PLUGIN_PATH", pluginPath, 1) == 0
    }

    private fun forceLoadLibVlcCore(path: String) {
        // Adds the found directory as a search location for the core library name before loading
        // it, so the load looks there.
        NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcCoreLibraryName(), path)
        NativeLibrary.getInstance(RuntimeUtil.getLibVlcCoreLibraryName())
    }

}
