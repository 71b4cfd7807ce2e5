package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Page background of the home and feature tabs. */
val HomeBackground = Color(0xFFF5F7FA)

/** Brand blue (R.color.primary). */
val Primary = Color(0xFF2F6BFF)

/** Page background of the current theme. */
@Composable
fun containerColor(): Color = MaterialTheme.colorScheme.background
