package theme

import com.caij.puremusic.media.util.Os

/**
 * A class to detect if dark theme is currently in effect on the OS.
 */
abstract class OSThemeDetector {

    /**
     * A set, so registering the same observer twice still notifies it only once.
     */
    val observers: MutableSet<Observer> = mutableSetOf()

    /**
     * Register a new listener for dark theme changes. When it detects a change, it calls the
     * `onChange` method on [darkThemeListener].
     */
    open fun registerListener(darkThemeListener: Observer) {
        observers.add(darkThemeListener)
    }

    open fun removeListener(darkThemeListener: Observer) {
        // Removing an observer that was never registered does nothing.
        observers.remove(darkThemeListener)
    }

    protected fun notifyListeners() {
        // Listeners run in registration order, and onChange must not register or remove listeners,
        // since changing the set during iteration throws ConcurrentModificationException.
        observers.forEach {
            it.onChange()
        }
    }

    /**
     * Observes changes to the OS dark theme.
     */
    interface Observer {
        fun onChange()
    }

    companion object {
        /**
         * Creates an instance of the OS theme detector suitable for the current platform.
         * May return null if the current platform is not supported.
         */
        fun create(): OSThemeDetector? {
            // Platform codes: 3 is macOS, 4 is Windows
            return when (Os.type()) {
                3 -> MacOSThemeDetector()
                4 -> WindowsThemeDetector()
                else -> null
            }
        }
    }
}
