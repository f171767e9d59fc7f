// Stand-in for the maker's drive library: a folder on a network drive.
package com.caij.lib.driver

interface DriveService {
    /** The URLs of the files in the folder. */
    fun list(): List<String>

    fun read(url: String): ByteArray
}
