/*
 * Covers three file helpers: sharing a written file through a chooser, formatting a byte count
 * with a binary prefix, and picking a random decimal from a range string. The share test reads the
 * bytes back through the content resolver, so it checks both the URI's scheme and authority and
 * that the URI resolves to the file written.
 */
package com.cyroro.gccljsw.utils.ext

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.cyroro.gccljsw.StringDecoder

@RunWith(RobolectricTestRunner::class)
class FileShareTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun sharedResultFileGoesOutAsAContentUriOfTheAppsProvider() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        val result = File(app.baseFolder, "result.jpg").apply { writeBytes(bytes) }

        // the result screens share from their activity
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        result.share(screen, title = "share")

        // share starts a chooser, so the send intent is carried inside it as the chooser's
        // EXTRA_INTENT extra.
        val chooser = shadowOf(screen).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // the stream's extra key is a hidden string: read it under the key the code puts it
        val uri = send.getParcelableExtra(StringDecoder.decode("", ""), Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("${app.packageName}.fileProvider", uri.authority)
        // Reading through the resolver proves the URI maps back to the four bytes written above.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    /**
     * 1536 bytes divided by 1024 is 1.5, which is shown with two decimals as 1.50 before the unit.
     */
    @Test
    fun sizeOfAKilobyteOrMoreIsShownWithItsDecimalsAndUnit() {
        // the unit is a hidden string (empty here)
        assertEquals("1.50" + StringDecoder.decode("", ""), 1536L.byteToFitMemorySize(useBinaryPrefix = true))
    }

    @Test
    fun rangeWithDecimalPlacesGivesARandomValueWithThoseDecimals() {
        // the range's separator and decimal point are hidden strings (empty here): "1.5" reads as 1 to 5, one decimal
        val value = randomFromRange("1.5")
        // The value is also the failure message; it must be one digit, a point and one digit, and
        // lie in 1.0..5.0 inclusive.
        assertTrue(value, Regex("""\d\.\d""").matches(value) && value.toDouble() in 1.0..5.0)
    }
}
