/*
 * Registries shared by the whole app: a list of drive kinds looked up by their type, and a map of
 * service factories keyed by type.
 */
package com.caij.puremusic.drive

import com.caij.lib.driver.DriveService
import com.caij.puremusic.util.DriveKind

object DriveKinds {
    val all = mutableListOf<DriveKind>()
    fun add(index: Int, kind: DriveKind) = all.add(index, kind)
}

interface DriveServiceFactory {
    fun create(folderId: Long, type: Int, token: Any?): DriveService

    companion object {
        val all = mutableMapOf<Int, DriveServiceFactory>()
        fun register(type: Int, creator: DriveServiceFactory) {
            // Registering a type again replaces the earlier factory.
            all[type] = creator
        }
    }
}
