/*
 * Root object for the generated resources: two helpers prepend the fixed resource folder to a
 * relative path, then read bytes or build a URI, and the nested objects act as receivers for the
 * per-kind resource properties.
 */
package ixsalor.composeapp.generated.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/ixsalor.composeapp.generated.resources/" + path)

  @Throws(URISyntaxException::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/ixsalor.composeapp.generated.resources/" + path)

  object drawable

  object string

  object plurals

  object array

  object font
}
