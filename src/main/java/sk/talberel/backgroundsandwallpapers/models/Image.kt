/*
 * One wallpaper's thumbnail URL, full-size URL and file name.
 */
package sk.talberel.backgroundsandwallpapers.models

data class Image(val thumbnail: String, val fullHd: String, val filename: String)
