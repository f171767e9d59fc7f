/*
 * Draws the one Compose screen over the MusicStore in StoreHolder. It has setting buttons,
 * controls to add a local or network folder, the song list, a play bar and the current lyric. The
 * store's flows and the root's message value are collected as state, so any change redraws the
 * screen. A produced state polls the playback time. Adding a folder and starting a song each run
 * on a new thread, away from the UI thread, and their results come back through the store's flows.
 */
package com.caij.puremusic

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.arkivanov.decompose.extensions.compose.subscribeAsState
import com.caij.lib.driver.model.WebDAVToken
import com.caij.puremusic.drive.DriveKinds
import com.caij.puremusic.media.compose.feature.root.Folder
import com.caij.puremusic.media.d.EventBus
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.media.k.AppSettings
import com.caij.puremusic.model.Album
import javax.swing.JFileChooser
import kotlin.concurrent.thread
import kotlinx.coroutines.delay

object AppScreen {
    @Composable
    fun Content(root: RootComponent) {
        // StoreHolder must be set before this screen is composed, because reading its lateinit
        // value throws otherwise.
        val store = StoreHolder.value
        val songs by store.songs.collectAsState()
        val current by store.current.collectAsState()
        val lyric by store.lyric.collectAsState()
        val message by root.messages.text.subscribeAsState()
        // Refreshes twice a second while the screen is composed and stops when it leaves. time()
        // is in milliseconds with integer division, so 12500 shows as 12s.
        val time by produceState("") {
            while (true) {
                value = "${store.time() / 1000}s"
                delay(500)
            }
        }
        Column(Modifier.fillMaxSize().padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Theme")
                // The button index is the stored mode: Light 0, Dark 1, System 2. The event lets
                // registered listeners apply the new mode at once.
                listOf("Light", "Dark", "System").forEachIndexed { mode, label ->
                    TextButton({
                        AppSettings.settings().putInt("themeMode", mode)
                        EventBus.post("EVENT_THEME_CHANGED", mode)
                    }) { Text(label) }
                }
                Text("Language")
                listOf("auto", "en", "zh-CN").forEach { TextButton({ AppSettings.settings().putString("language", it) }) { Text(it) } }
                Text("Scale")
                listOf(0.8f, 1f, 1.25f).forEach { TextButton({ AppSettings.settings().putFloat("uiContentScale", it) }) { Text("$it") } }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button({
                    val chooser = JFileChooser().apply { fileSelectionMode = JFileChooser.DIRECTORIES_ONLY }
                    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                        // Takes the first registered drive kind of type 1. first throws if there
                        // is none.
                        thread { DriveKinds.all.first { it.type == 1 }.onAddClick(Folder(chooser.selectedFile.path)) }
                    }
                }) { Text("Add folder") }
                // remember keeps the field values across recompositions, but they are lost when
                // this screen leaves the composition.
                var url by remember { mutableStateOf("") }
                var user by remember { mutableStateOf("") }
                var password by remember { mutableStateOf("") }
                OutlinedTextField(url, { url = it }, Modifier.weight(2f), label = { Text("smb:// or http(s):// folder") })
                OutlinedTextField(user, { user = it }, Modifier.weight(1f), label = { Text("User") })
                OutlinedTextField(password, { password = it }, Modifier.weight(1f), label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation())
                // Only the URL is trimmed; user and password pass as typed. A NetworkDrive, which
                // is type 2, reports failures as messages rather than throwing.
                Button({ thread { DriveKinds.all.first { it.type == 2 }.onAddClick(WebDAVToken(url.trim(), user, password)) } }) {
                    Text("Add network folder")
                }
            }
            Text(message)
            LazyColumn(Modifier.weight(1f)) {
                // play may download a network song to a temporary file first, so a click starts it
                // on its own thread.
                items(songs) { song ->
                    Row(Modifier.fillMaxWidth().clickable { thread { store.play(song) } }, verticalAlignment = Alignment.CenterVertically) {
                        // The Song itself is the image data, so the image loader's registered
                        // fetchers and mappers decide where its cover comes from.
                        AsyncImage(song, null, Modifier.size(40.dp))
                        Column(Modifier.padding(start = 8.dp)) {
                            Text(song.title)
                            Text("${song.artist} · ${song.album}")
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The current song is wrapped in an Album, so album cover lookup covers the play
                // bar.
                current?.let { AsyncImage(Album(it.album, it), null, Modifier.size(48.dp)) }
                Button({ store.togglePause() }) { Text("Play/Pause") }
                Text("${current?.title ?: ""}  $time")
            }
            Text(lyric ?: "")
        }
    }
}
