package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Текст с выделенной кликабельной частью (ссылка, кнопка и т.д.) и опциональной цветной частью.
 *
 * Пример:
 * ```
 * ClickableLinkText(
 *     data = ClickAbleTextData(
 *         fullText = "You can resend an email in 60 seconds or contact with",
 *         clickablePart = "support@mail.example",
 *         coloredPart = "60 seconds"
 *     ),
 *     onClick = { text -> if (text == "support@mail.example") openEmailApp() }
 * )
 * ```
 *
 * @param data Данные для отображения текста: полный текст, кликабельная часть, цветная часть
 * @param options Настройки стилей: цвета, шрифты, выравнивание, жирность
 * @param modifier Модификатор для стилизации компонента
 * @param onClick Колбэк при клике на кликабельную часть
 */
@Composable
fun ClickableLinkText(
    data: ClickAbleTextData,
    options: ClickAbleTextOptions = ClickAbleTextOptions(),
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
) {
    // A null option falls back to the app color scheme for that part.
    val baseColor = options.baseColor ?: LocalAppColorScheme.current.textSecondary
    val clickableColor = options.clickableColor ?: LocalAppColorScheme.current.textPrimary
    val coloredPartColor = options.coloredPartColor ?: LocalAppColorScheme.current.focus

    // Основной шрифт (Body)
    val baseFontFamily = MaterialTheme.typography.bodyMedium.fontFamily
    // TextUnit.Unspecified means the theme size is used. The clickable part defaults to
    // titleMedium, while the other parts default to bodyMedium.
    val baseFontSize = if (options.baseFontSize == TextUnit.Unspecified) {
        MaterialTheme.typography.bodyMedium.fontSize
    } else {
        options.baseFontSize
    }

    // Размер шрифта для кликабельной части
    val clickableFontSize = if (options.clickableFontSize == TextUnit.Unspecified) {
        MaterialTheme.typography.titleMedium.fontSize
    } else {
        options.clickableFontSize
    }

    // Размер шрифта для цветной части
    val coloredPartFontSize = if (options.coloredPartFontSize == TextUnit.Unspecified) {
        MaterialTheme.typography.bodyMedium.fontSize
    } else {
        options.coloredPartFontSize
    }

    // Извлекаем параметры для удобства
    val fullText = data.fullText
    val clickablePart = data.clickablePart
    val coloredPart = data.coloredPart

    // indexOf finds only the first occurrence. At -1 there is no clickable styling, no annotation
    // and no click handler.
    val clickableStart = fullText.indexOf(clickablePart)
    val coloredStart = if (coloredPart != null) {
        fullText.indexOf(coloredPart)
    } else {
        -1
    }

    // Строим AnnotatedString с кэшированием
    val annotatedText =
        remember(
            fullText,
            clickablePart,
            options,
            coloredPart,
            baseFontFamily,
            clickableColor,
            coloredPartColor,
            clickableFontSize,
            coloredPartFontSize,
        ) {
            buildAnnotatedString {
                append(fullText)

                // Стилизуем кликабельную часть
                if (clickableStart >= 0) {
                    val clickableEnd = clickableStart + clickablePart.length

                    val clickableStyle =
                        SpanStyle(
                            color = clickableColor,
                            fontSize = clickableFontSize,
                            fontWeight = if (options.boldClickable) FontWeight.Bold else null,
                            fontFamily = baseFontFamily,
                            textDecoration = if (options.underlineClickable) {
                                TextDecoration.Underline
                            } else {
                                null
                            },
                        )

                    addStyle(
                        style = clickableStyle,
                        start = clickableStart,
                        end = clickableEnd,
                    )

                    // The tag "CLICK" marks the same range as the clickable style, with
                    // clickablePart as the annotation value.
                    addStringAnnotation(
                        tag = "CLICK",
                        annotation = clickablePart,
                        start = clickableStart,
                        end = clickableEnd,
                    )
                }

                // Обрабатываем цветную часть
                if (coloredPart != null && coloredStart >= 0) {
                    val coloredEnd = coloredStart + coloredPart.length
                    // clickableEnd is scoped to the clickable block above, so it is computed again
                    // here, with -1 when there is no clickable part.
                    val clickableEnd = if (clickableStart >= 0) {
                        clickableStart + clickablePart.length
                    } else {
                        -1
                    }

                    val coloredStyle =
                        SpanStyle(
                            color = coloredPartColor,
                            fontSize = coloredPartFontSize,
                            fontFamily = baseFontFamily,
                        )

                    // Проверяем пересечение с кликабельной частью
                    if (clickableStart >= 0 && coloredEnd > clickableStart && coloredStart < clickableEnd) {
                        // Пересечение есть - разбиваем цветную часть

                        // Часть до кликабельной части
                        if (coloredStart < clickableStart) {
                            val preEnd = minOf(coloredEnd, clickableStart)
                            addStyle(coloredStyle, coloredStart, preEnd)
                        }

                        // Часть после кликабельной части
                        if (clickableEnd in (coloredStart + 1)..coloredEnd) {
                            val postStart = maxOf(clickableEnd, coloredStart)
                            addStyle(coloredStyle, postStart, coloredEnd)
                        }
                    } else {
                        // Пересечения нет - стилизуем цветную часть целиком
                        addStyle(coloredStyle, coloredStart, coloredEnd)
                    }
                }
            }
        }

    val textModifier = if (clickableStart >= 0) {
        // The whole Text takes the tap, not only the clickable span, and onClick always receives
        // clickablePart rather than the tapped text.
        modifier.clickable(role = Role.Button) { onClick(clickablePart) }
    } else {
        modifier
    }

    // These values apply to all text without a span. SpanStyle values override them inside the
    // spans.
    val style = TextStyle(
        color = baseColor,
        fontSize = baseFontSize,
        fontFamily = baseFontFamily,
        textAlign = options.textAlign,
    )

    Text(
        text = annotatedText,
        modifier = textModifier,
        style = style,
    )
}
