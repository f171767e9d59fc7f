/*
 * Process-wide holders. StoreHolder keeps the MusicStore that the screen and readers use.
 */
package com.caij.puremusic.media.h

import com.caij.puremusic.util.Keeper

object StoreHolder : Keeper<com.caij.puremusic.f.MusicStore>()

object b : Keeper<Any>()

object a_2 : Keeper<Any>()
