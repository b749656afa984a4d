/*
 * Turns line-based emoji listings into a list of EmojiGroup values, reading them either from a
 * whole string or from a Ktor byte channel. Both entry points carry the same running state (group
 * name, subgroup and the current group's emoji list) and pass each trimmed line through
 * processLine, which returns the updated state as a Triple. A '# group:' line closes the previous
 * group, and the last group is added once input ends. Data lines are split on ';' and filtered by
 * status, and their hex code points are decoded into text by a hand-written UTF-16 encoder.
 */
package com.dorvelin.dorvelin.data.feature.emoji.parser

import com.dorvelin.dorvelin.domain.feature.emoji.model.Emoji
import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readUTF8Line

class EmojiParser {
  fun parseEmojiFile(content: String): List<EmojiGroup> {
    val groups = mutableListOf<EmojiGroup>()
    var currentGroupName = ""
    var currentSubgroup = ""
    var currentEmojis = mutableListOf<Emoji>()

    content.lineSequence().forEach { line ->
      val trimmedLine = line.trim()
      val result =
        processLine(
          trimmedLine = trimmedLine,
          groups = groups,
          currentGroupName = currentGroupName,
          currentSubgroup = currentSubgroup,
          currentEmojis = currentEmojis,
        )
      currentGroupName = result.first
      currentSubgroup = result.second
      currentEmojis = result.third
    }

    // No later header closes the final group, so it is added here; a group that kept no emoji is
    // dropped.
    if (currentGroupName.isNotEmpty() && currentEmojis.isNotEmpty()) {
      groups.add(EmojiGroup(currentGroupName, currentEmojis))
    }
    return groups
  }

  suspend fun parseEmojiFile(channel: ByteReadChannel): List<EmojiGroup> {
    val groups = mutableListOf<EmojiGroup>()
    var currentGroupName = ""
    var currentSubgroup = ""
    var currentEmojis = mutableListOf<Emoji>()

    while (!channel.isClosedForRead) {
      val line = channel.readUTF8Line() ?: break
      val trimmedLine = line.trim()

      val result =
        processLine(
          trimmedLine = trimmedLine,
          groups = groups,
          currentGroupName = currentGroupName,
          currentSubgroup = currentSubgroup,
          currentEmojis = currentEmojis,
        )
      currentGroupName = result.first
      currentSubgroup = result.second
      currentEmojis = result.third
    }

    if (currentGroupName.isNotEmpty() && currentEmojis.isNotEmpty()) {
      groups.add(EmojiGroup(currentGroupName, currentEmojis))
    }

    return groups
  }

  private fun processLine(
    trimmedLine: String,
    groups: MutableList<EmojiGroup>,
    currentGroupName: String,
    currentSubgroup: String,
    currentEmojis: MutableList<Emoji>,
  ): Triple<String, String, MutableList<Emoji>> {
    var groupName = currentGroupName
    var subgroup = currentSubgroup
    var emojis = currentEmojis

    when {
      // The old group is added only if it collected emoji, and a fresh list is started so the
      // added group's list is not changed afterwards.
      trimmedLine.startsWith("# group:") -> {
        if (groupName.isNotEmpty() && emojis.isNotEmpty()) {
          groups.add(EmojiGroup(groupName, emojis))
        }
        groupName = trimmedLine.removePrefix("# group:").trim()
        emojis = mutableListOf()
      }

      // A subgroup is not reset by a group header and stays until the next '# subgroup:' line.
      trimmedLine.startsWith("# subgroup:") -> {
        subgroup = trimmedLine.removePrefix("# subgroup:").trim()
      }

      trimmedLine.isEmpty() || trimmedLine.startsWith("#") -> {
        // Ignore other comments or empty lines
      }

      else -> {
        // Any exception, such as toInt(16) failing on a non-hex token, drops only this line.
        try {
          val parts = trimmedLine.split(";")
          if (parts.size >= 2) {
            val codePoints = parts[0].trim()
            val statusAndComment = parts[1].trim()
            // Lines whose status starts with anything else are skipped.
            if (statusAndComment.startsWith("fully-qualified") ||
              statusAndComment.startsWith("component")
            ) {
              val commentPart = statusAndComment.substringAfter("#", "").trim()

              // Decode the codepoints into a string/emoji character
              val emojiStr = parseCodePointsToString(codePoints)

              // Name usually comes after the emoji and version in the comment
              // e.g. "grinning face"
              val name =
                if (commentPart.isNotEmpty()) {
                  // For a comment such as "<emoji> E1.0 grinning face", limit 3 gives ["<emoji>",
                  // "E1.0", "grinning face"], so the name is "grinning face". A comment of fewer
                  // than three words is used whole.
                  val nameWords = commentPart.split(" ", limit = 3)
                  if (nameWords.size >= 3) nameWords[2] else commentPart
                } else {
                  "Unknown"
                }

              emojis.add(Emoji(codePoints, emojiStr, groupName, subgroup, name))
            }
          }
        } catch (e: Exception) {
          // Ignore parsing errors for specific lines
        }
      }
    }
    return Triple(groupName, subgroup, emojis)
  }

  private fun parseCodePointsToString(codePointsStr: String): String =
    buildString {
      // Tokens are found by single-space indexes, and the spaceIndex > i check skips the empty
      // tokens left by repeated spaces; "1F600 200D" decodes to two code points.
      var i = 0
      while (i < codePointsStr.length) {
        var spaceIndex = codePointsStr.indexOf(' ', i)
        if (spaceIndex == -1) spaceIndex = codePointsStr.length

        if (spaceIndex > i) {
          val hex = codePointsStr.substring(i, spaceIndex)
          val codePoint = hex.toInt(16)
          appendCodePoint(codePoint)
        }
        if (spaceIndex == codePointsStr.length) break
        i = spaceIndex + 1
      }
    }

  // Appends a code point, encoding it as a surrogate pair when outside the BMP
  private fun StringBuilder.appendCodePoint(codePoint: Int) {
    if (codePoint <= 0xFFFF) {
      append(codePoint.toChar())
    } else {
      // Example: 0x1F600 - 0x10000 = 0xF600; high = 0x3D + 0xD800 = 0xD83D; low = 0x200 + 0xDC00 =
      // 0xDE00.
      val adjusted = codePoint - 0x10000
      val high = (adjusted shr 10) + 0xD800
      val low = (adjusted and 0x3FF) + 0xDC00
      append(high.toChar())
      append(low.toChar())
    }
  }
}
