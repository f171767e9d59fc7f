// Stand-in for the maker's drive library: where a network folder is and how to sign in to it.
package com.caij.lib.driver.model

class WebDAVToken(val url: String, val user: String, val password: String)
