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
import com.caij.puremusic.drive.k
import com.caij.puremusic.media.compose.feature.root.aS
import com.caij.puremusic.media.h.g
import com.caij.puremusic.media.k.a_2
import com.caij.puremusic.model.o
import javax.swing.JFileChooser
import kotlin.concurrent.thread
import kotlinx.coroutines.delay

object l {
    @Composable
    fun a(root: c) {
        val store = g.b
        val songs by store.songs.collectAsState()
        val current by store.current.collectAsState()
        val lyric by store.lyric.collectAsState()
        val message by root.a.a.subscribeAsState()
        val time by produceState("") {
            while (true) {
                value = "${store.time() / 1000}s"
                delay(500)
            }
        }
        Column(Modifier.fillMaxSize().padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Theme")
                listOf("Light", "Dark", "System").forEachIndexed { mode, label ->
                    TextButton({
                        a_2.a().putInt("themeMode", mode)
                        com.caij.puremusic.media.d.a_2.a("EVENT_THEME_CHANGED", mode)
                    }) { Text(label) }
                }
                Text("Language")
                listOf("auto", "en", "zh-CN").forEach { TextButton({ a_2.a().putString("language", it) }) { Text(it) } }
                Text("Scale")
                listOf(0.8f, 1f, 1.25f).forEach { TextButton({ a_2.a().putFloat("uiContentScale", it) }) { Text("$it") } }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Button({
                    val chooser = JFileChooser().apply { fileSelectionMode = JFileChooser.DIRECTORIES_ONLY }
                    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                        thread { k.b.first { it.a == 1 }.onAddClick(aS(chooser.selectedFile.path)) }
                    }
                }) { Text("Add folder") }
                var url by remember { mutableStateOf("") }
                var user by remember { mutableStateOf("") }
                var password by remember { mutableStateOf("") }
                OutlinedTextField(url, { url = it }, Modifier.weight(2f), label = { Text("smb:// or http(s):// folder") })
                OutlinedTextField(user, { user = it }, Modifier.weight(1f), label = { Text("User") })
                OutlinedTextField(password, { password = it }, Modifier.weight(1f), label = { Text("Password") },
                    visualTransformation = PasswordVisualTransformation())
                Button({ thread { k.b.first { it.a == 2 }.onAddClick(WebDAVToken(url.trim(), user, password)) } }) {
                    Text("Add network folder")
                }
            }
            Text(message)
            LazyColumn(Modifier.weight(1f)) {
                items(songs) { song ->
                    Row(Modifier.fillMaxWidth().clickable { thread { store.c(song) } }, verticalAlignment = Alignment.CenterVertically) {
                        AsyncImage(song, null, Modifier.size(40.dp))
                        Column(Modifier.padding(start = 8.dp)) {
                            Text(song.title)
                            Text("${song.artist} · ${song.album}")
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                current?.let { AsyncImage(o(it.album, it), null, Modifier.size(48.dp)) }
                Button({ store.d() }) { Text("Play/Pause") }
                Text("${current?.title ?: ""}  $time")
            }
            Text(lyric ?: "")
        }
    }
}
