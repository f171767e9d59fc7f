/*
 * Wraps one vlcj media player that plays a path, toggles pause and reports the playing time.
 */
package com.caij.puremusic.a_2

import MacOsVlcDiscoverer
import uk.co.caprica.vlcj.factory.MediaPlayerFactory
import uk.co.caprica.vlcj.factory.discovery.NativeDiscovery
import uk.co.caprica.vlcj.factory.discovery.strategy.*

class VlcPlayer {
    // Built on first use, so native libraries are looked for only when playback first needs the
    // player. Discovery tries the strategies in the order given.
    private val player by lazy {
        val discovery = NativeDiscovery(
            MacOsVlcDiscoverer(), LinuxNativeDiscoveryStrategy(), OsxNativeDiscoveryStrategy(), WindowsNativeDiscoveryStrategy()
        )
        MediaPlayerFactory(discovery).mediaPlayers().newMediaPlayer()
    }

    fun play(path: String) = player.media().play(path)

    fun togglePause() = player.controls().pause()

    fun time() = player.status().time()
}
