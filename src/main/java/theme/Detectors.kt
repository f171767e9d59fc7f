/*
 * Detects OS dark mode by polling: a daemon thread checks the supplied predicate every second and
 * calls notifyListeners when the result flips, while the macOS and Windows subclasses supply the
 * predicates.
 */
package theme

import com.sun.jna.platform.win32.*
import kotlin.concurrent.thread

open class PollingThemeDetector(private val isDark: () -> Boolean) : OSThemeDetector() {
    init {
        // A daemon thread, so polling never keeps the JVM alive; construction starts it.
        thread(isDaemon = true) {
            var last = isDark()
            while (true) {
                Thread.sleep(1000)
                if (isDark() != last) {
                    // A Boolean that differs from last can only be !last, so isDark is not called
                    // again.
                    last = !last
                    notifyListeners()
                }
            }
        }
    }
}

class MacOSThemeDetector : PollingThemeDetector({
    /**
     * Only standard output is read, and the theme counts as dark when it contains "Dark".
     */
    ProcessBuilder("defaults", "read", "-g", "AppleInterfaceStyle").start().inputStream.reader().readText().contains("Dark")
})

class WindowsThemeDetector : PollingThemeDetector({
    // A value of 0 for AppsUseLightTheme means apps use the dark theme.
    Advapi32Util.registryGetIntValue(
        WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Themes\\Personalize", "AppsUseLightTheme"
    ) == 0
})
