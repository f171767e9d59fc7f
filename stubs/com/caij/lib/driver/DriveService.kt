// Stand-in for the maker's drive library.
package com.caij.lib.driver

interface DriveService {
    fun list(): List<String>

    fun read(url: String): ByteArray
}
