package com.caij.puremusic.drive.l

import coil3.ImageLoader
import coil3.Uri
import coil3.fetch.Fetcher
import coil3.request.Options
import com.caij.lib.driver.DriveService
import com.caij.lib.driver.model.WebDAVToken
import com.caij.puremusic.drive.DriveServiceFactory
import com.caij.puremusic.media.d.message
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.media.util.LocalSongReaderV2
import com.caij.puremusic.model.MusicFile
import com.caij.puremusic.model.Song
import com.caij.puremusic.util.DriveKind
import com.caij.puremusic.util.ImageClient
import io.ktor.client.HttpClient
import io.ktor.client.request.*
import io.ktor.client.statement.*
import io.ktor.http.*
import java.net.*
import kotlinx.coroutines.runBlocking

/**
 * Depth 1 limits a PROPFIND to the folder and its direct children. A non-success status throws
 * IllegalStateException naming the URL and status, and the caller catches it.
 */
private suspend fun HttpClient.fetch(token: WebDAVToken, url: String, method: String = "GET") = request(url) {
    this.method = HttpMethod(method)
    header("Depth", "1")
    basicAuth(token.user, token.password)
}.also { check(it.status.isSuccess()) { "$url: ${it.status}" } }

class NetworkDrive(private val client: HttpClient) : DriveKind(2) {

    override val isSupportQRLogin = false

    override fun onAddClick(any: Any) {
        val token = any as WebDAVToken
        if (token.url.isBlank()) return message("Enter the folder's URL")
        try {
            val service = if (token.url.startsWith("smb://")) DriveServiceFactory.all.getValue(19).create(0, 19, token) else WebDav(token)
            val songs = service.list().filter { LocalSongReaderV2.isAudio(it) }.map {
                // The title is the last path segment without its extension, URL-decoded, so
                // .../My%20Song.mp3 becomes My Song.
                Song(URLDecoder.decode(it.substringAfterLast('/').substringBeforeLast('.'), "UTF-8"), "", "", MusicFile(it, service))
            }
            // A folder without audio adds neither songs nor its token.
            if (songs.isEmpty()) return message("No audio files in ${token.url}")
            // A token is kept only when its listing found songs.
            tokens += token
            StoreHolder.value.add(null, songs)
        } catch (e: Exception) {
            message("Cannot open ${token.url}: ${e.message}")
        }
    }

    inner class WebDav(private val token: WebDAVToken) : DriveService {
        override fun list() = runBlocking {
            val body = client.fetch(token, token.url, "PROPFIND").bodyAsText()
            // Matches href elements with or without a namespace prefix. Each is resolved against
            // the folder URL. Entries ending in a slash are folders, including the listed folder
            // itself, and are dropped.
            Regex("<(?:\\w+:)?href>([^<]+)</", RegexOption.IGNORE_CASE).findAll(body)
                .map { URI(token.url).resolve(it.groupValues[1].trim()).toString() }.filter { !it.endsWith("/") }.toList()
        }

        override fun read(url: String) = runBlocking { client.fetch(token, url).readRawBytes() }
    }

    companion object {
        val tokens = mutableListOf<WebDAVToken>()
    }
}

class WebDavImages {
    class Factory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            val token = NetworkDrive.tokens.firstOrNull { it.url.startsWith("http") && data.toString().startsWith(it.url) } ?: return null
            return Fetcher { com.caij.puremusic.e.image(ImageClient.value.fetch(token, data.toString()).readRawBytes()) }
        }
    }
}
