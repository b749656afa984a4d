// Stand-in for dev.gitlive's Kotlin Multiplatform Firebase entry point (dev.gitlive.firebase),
// which is served only as a JVM build. The services hang off it as extension properties.
package dev.gitlive.firebase

object Firebase
