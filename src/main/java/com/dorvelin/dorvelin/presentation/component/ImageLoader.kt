package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dorvelin.dorvelin.core.image.ImageDownloadProgressTracker
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_retry
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/**
 * Coil3 기반 이미지 로더 컴포넌트
 *
 * 기능:
 * - 로딩 중 다운로드 퍼센트 또는 [CafeBoxLoading] 표시
 * - [matchImageAspectRatio] 가 true 일 때 성공 전까지 [loadingMinHeight] 로 최소 높이를 예약.
 * - 에러 시 [errorPlaceholder] 표시 후 [maxAutoRetries] 회까지 자동 재시도(지수 백오프).
 * - 자동 재시도 최대 횟수 도달 시 중앙에 Refresh 아이콘 표시, 클릭 시 카운트 초기화 후 재시도.
 * - [id] 가 있으면 memoryCacheKey + diskCacheKey 를 id 기반 키로 고정.
 * - [matchImageAspectRatio] 가 true 일 때만 성공 뒤 intrinsic 비율로 Modifier.aspectRatio 적용.
 * - [showDownloadProgress] 가 true 이고 [model] 이 String(URL) 이거나 data 가 String 인 ImageRequest 이면 [ImageDownloadProgressTracker] 퍼센트를 로딩 UI에 표시.
 *
 * 사용 예시:
 * ```
 * ImageLoader(
 *     model = imageUrl,
 *     id = stableId, // 예: 서버 image id 또는 conversationId_messageId 등
 *     contentDescription = "프로필 이미지",
 *     modifier = Modifier.size(80.dp).clip(CircleShape),
 *     errorPlaceholder = painterResource(Res.drawable.ic_default_profile)
 * )
 * ```
 *
 * @param modifier Modifier
 * @param model 이미지 소스 (URL 또는 ImageRequest). ImageRequest 는 그대로 사용.
 * @param id 디스크·메모리 키까지 고정할 이미지 식별자.
 * @param contentDescription 접근성을 위한 이미지 설명
 * @param contentScale 이미지 크기 조정 방식 (기본: Crop)
 * @param colorFilter 이미지 색상 필터 (기본: null)
 * @param errorPlaceholder 에러 시 표시할 플레이스홀더 Painter (기본: null)
 * @param matchImageAspectRatio true 일 때만 성공 후 [Modifier.aspectRatio] 로 로드된 이미지 비율을 따라 세로를 맞춤.
 * @param loadingMinHeight [matchImageAspectRatio] 가 true 일 때만 사용. 성공 전까지 최소 높이(dp).
 * @param showDownloadProgress true 이고 URL 이 String 일 때 [ImageDownloadProgressTracker]로 퍼센트 표시.
 * @param maxAutoRetries 로딩 실패 시 자동 재시도 최대 횟수 (기본: 3). 지수 백오프로 재요청 (1s + 2s + 4s). 이후 Refresh 아이콘 + 클릭 시 초기화
 * @param onLoadResult 최종 로드 결과 콜백. Coil Success/Error 시 [ImageDownloadProgressTracker] 정리 후 호출.
 */
@Composable
fun ImageLoader(
    modifier: Modifier = Modifier,
    model: Any?,
    id: String? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null,
    errorPlaceholder: Painter? = null,
    matchImageAspectRatio: Boolean = false,
    loadingMinHeight: Dp = 160.dp,
    showDownloadProgress: Boolean = false,
    maxAutoRetries: Int = 3,
    onLoadResult: ((Boolean) -> Unit)? = null,
) {
    val context = LocalContext.current
    // A blank id is treated as no id.
    val idKey = if (id.isNullOrBlank()) null else "image_$id"
    val imageKey = idKey ?: model
    val progressUrl = if (showDownloadProgress) {
        when {
            model is String -> model
            // A request whose data is not a String shows no percentage.
            model is ImageRequest -> model.data as? String
            else -> null
        }
    } else {
        null
    }

    // All four states reset when imageKey changes. With an id, a new model under the same id keeps
    // its counters and ratio.
    var aspectRatio by remember(imageKey) { mutableStateOf<Float?>(null) }
    var retryAttempt by remember(imageKey) { mutableIntStateOf(0) }
    var autoRetryCount by remember(imageKey) { mutableIntStateOf(0) }
    var isError by remember(imageKey) { mutableStateOf(false) }

    // 지수 백오프(최대 16초) 후 재요청
    LaunchedEffect(isError, autoRetryCount, imageKey) {
        if (!isError) return@LaunchedEffect
        // Once the count reaches maxAutoRetries, auto retries stop and the error slot shows the
        // Refresh overlay. A value of 0 or less means no auto retry.
        if (autoRetryCount >= maxAutoRetries) return@LaunchedEffect
        // Backoff doubles per attempt and stops growing after the fourth: counts 0, 1, 2 wait 1s,
        // 2s, 4s, and any count of 4 or more waits 16s.
        val delayMs = (1L shl minOf(autoRetryCount, 4)) * 1000L
        delay(delayMs)
        // Clearing isError restarts this effect, which then returns at once. The next onError sets
        // it again and schedules the following attempt.
        autoRetryCount++
        retryAttempt++
        isError = false
    }

    val imageModifier = if (matchImageAspectRatio) {
        val ar = aspectRatio
        // Until a ratio is known, loadingMinHeight keeps space reserved so the loading and error
        // UI are not collapsed.
        if (ar != null) modifier.aspectRatio(ar) else modifier.heightIn(min = loadingMinHeight)
    } else {
        modifier
    }

    // Coil 캐시: id 가 있으면 디스크 키는 고정하고, 재시도 시 메모리 키에만 접미사를 붙여 새로 요청함.
    val request = remember(imageKey, context, retryAttempt) {
        if (model is ImageRequest) {
            // A retry copies the given request under a new memory key, so it is loaded again.
            if (retryAttempt == 0) model
            else model.newBuilder().memoryCacheKey("${model.memoryCacheKey ?: model.data}_retry$retryAttempt").build()
        } else {
            ImageRequest.Builder(context)
                .data(model)
                .apply {
                    if (idKey != null) {
                        // Each retry gets a new memory key, so the request differs from the failed
                        // one and is loaded again, while the disk key stays idKey and any cached
                        // file is shared.
                        memoryCacheKey(if (retryAttempt == 0) idKey else "${idKey}_retry$retryAttempt")
                        diskCacheKey(idKey)
                    } else if (retryAttempt > 0) {
                        memoryCacheKey("${model}_retry$retryAttempt")
                    }
                }
                .crossfade(true)
                .build()
        }
    }

    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = imageModifier,
        loading = {
            val pct by remember(progressUrl) { ImageDownloadProgressTracker.percentFor(progressUrl) }
                .collectAsState(initial = null)
            val pctLocal = pct
            if (pctLocal != null) {
                // A percentage appears only while the tracker reports one for progressUrl.
                // Otherwise the box animation is shown.
                ImageDownloadProgressIndicator(percent = pctLocal, modifier = Modifier.fillMaxSize())
            } else {
                CafeBoxLoading(
                    modifier = Modifier.fillMaxSize(),
                    loadingModifier = Modifier.padding(12.dp),
                    color = LocalAppColorScheme.current.raw.primary100,
                )
            }
        },
        error = {
            if (errorPlaceholder != null) {
                Image(
                    painter = errorPlaceholder,
                    contentDescription = contentDescription,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                    colorFilter = colorFilter,
                )
            } else {
                Box(modifier = Modifier.fillMaxSize())
            }
            // 최대 재시도 도달 시 Refresh 아이콘 표시, 클릭 시 카운트 초기화 후 즉시 재시도
            if (autoRetryCount >= maxAutoRetries) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(14.dp))
                            .background(LocalAppColorScheme.current.videoMessageErrorOverlay)
                            .clickable {
                                // Resetting the count makes the next failure start again from the
                                // 1s delay, and the new retryAttempt forces a fresh request.
                                autoRetryCount = 0
                                retryAttempt++
                                isError = false
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Refresh,
                        contentDescription = stringResource(Res.string.cd_retry),
                        modifier = Modifier.size(48.dp),
                        tint = LocalAppColorScheme.current.textInverse,
                    )
                }
            }
        },
        onSuccess =
            onSuccess@{ state ->
                ImageDownloadProgressTracker.clear(progressUrl)
                isError = false
                // After a success, a later failure gets the full number of auto retries again.
                autoRetryCount = 0
                onLoadResult?.invoke(true)
                if (!matchImageAspectRatio) {
                    return@onSuccess
                }
                val intrinsic = state.painter.intrinsicSize
                // Painters with no intrinsic size or a zero side are skipped, which avoids a zero
                // or NaN ratio. For example, 1200x800 gives 1.5.
                if (intrinsic != Size.Unspecified && intrinsic.width > 0f && intrinsic.height > 0f) {
                    aspectRatio = intrinsic.width / intrinsic.height
                }
            },
        onError = {
            ImageDownloadProgressTracker.clear(progressUrl)
            isError = true
            onLoadResult?.invoke(false)
        },
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}
