/*
 * Chooses one Material 3 colour scheme from the dark and dynamic flags and provides it to the
 * content through MaterialTheme; the file-level JvmName sets the Java class that holds the
 * function.
 */
@file:JvmName("AnimatedOverlayBox")

package overlay

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.os.Build
import theme.HomeBackground
import theme.Primary

/**
 * The app's theme around every screen's content: light or dark colours ([darkTheme], by default as the system),
 * or the wallpaper's colours where the system offers them ([dynamicColor], Android 12+).
 * Java callers (compiled Compose code) reach it as `AnimatedOverlayBox.render`.
 */
@JvmName("render")
@Composable
fun AnimatedOverlayBox(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // Dynamic schemes need Android 12 (API 31), so on older devices dynamicColor is ignored
        // and a fixed scheme is used.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
        // The dark scheme overrides only primary, while the light one also sets the background
        // that containerColor() returns.
        darkTheme -> darkColorScheme(primary = Primary)
        else -> lightColorScheme(primary = Primary, background = HomeBackground)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
