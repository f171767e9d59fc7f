/*
 * Supplies the media API to callers such as the VIP check.
 */
package com.caij.puremusic.media.compose.feature.vip

interface ApiProvider {
    fun api(): com.caij.puremusic.media.compose.feature.vip.server.MediaApi
}
