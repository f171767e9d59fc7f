// Stand-in for the maker's drive library.
package com.caij.lib.driver.model

class WebDAVToken(val url: String, val user: String, val password: String)
