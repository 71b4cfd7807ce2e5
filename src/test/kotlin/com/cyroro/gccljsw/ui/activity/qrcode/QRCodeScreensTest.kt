/*
 * Tests the QR logic of the scan and generate screens without running their onCreate. The scan
 * analyzer comes from a never-created scan activity and is fed synthetic luminance frames. Album
 * images are written as PNG, loaded back through loadBitmap and parsed. The failure dialog is
 * shown and cancelled through showXPopup, and the generate layouts' bindings are checked. Native
 * graphics mode supplies real pixels, compression and decoding. AutoSize units are global, so one
 * test changes them and the After hook restores them.
 */
package com.cyroro.gccljsw.ui.activity.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.databinding.ActivityQrCodeGenerateBinding
import com.cyroro.gccljsw.databinding.ItemQrCodeGenerateLayoutBinding
import com.cyroro.gccljsw.ui.dialog.QRCodeFailureDialog
import com.cyroro.gccljsw.utils.ext.loadBitmap
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.king.zxing.analyze.ImageAnalyzer
import com.king.zxing.util.CodeUtils
import kotlinx.coroutines.runBlocking
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.unit.Subunits
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

// The three screens stop on this host where onCreate parses a hidden colour (the scan layout's ScannerView already
// does), so these drive what lies below: the scan analyzer, the album decode, the dialogs and the bindings.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRCodeScreensTest {
    /**
     * AutoSize's units manager is a process-wide singleton, so settings made in one test persist
     * unless reset.
     */
    private val units = AutoSizeConfig.getInstance().unitsManager

    @After
    fun resetUnits() {
        // Runs after every test and restores dp and sp support with no subunits, whatever a test
        // switched.
        units.setSupportDP(true).setSupportSP(true).setSupportSubunits(Subunits.NONE)
    }

    @Test
    fun scanAnalyzerReadsOnlyAQrCodeInsideTheRaisedWindow() {
        // These settings decide how the window's design units turn into pixels inside the
        // analyzer, so the row range below holds only under them.
        units.setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.IN) // as MyApp sets AutoSize
        // get() without setup only constructs the activity; createAnalyzer is called on it
        // directly.
        val analyzer = Robolectric.buildActivity(QRCodeScanActivity::class.java).get().createAnalyzer() as ImageAnalyzer
        // A 200x200 code bitmap created with no hints.
        val qr = CodeUtils.createQRCode("a-b", 200, null)
        // 480x800 frame: window 384 px square, centred, raised by 100 design units (85 px here): rows 123..507
        fun frameWithCodeAt(top: Int) = ByteArray(480 * 800) { -1 }.also { y ->
            for (r in 0 until 200) for (c in 0 until 200) if (Color.red(qr.getPixel(c, r)) < 128) y[(top + r) * 480 + 140 + c] = 0
        }
        // Top 215 puts the code at rows 215 to 414, inside the window's rows 123 to 507, so it
        // decodes to its text.
        assertEquals("a-b", analyzer.analyze(frameWithCodeAt(215), 480, 800)?.text)
        // Top 560 puts it at rows 560 to 759, wholly below the window, so nothing is read and null
        // comes back.
        assertNull(analyzer.analyze(frameWithCodeAt(560), 480, 800))
    }

    @Test
    fun albumImageDecodesToItsTextAndOneWithoutACodeGetsTheFailureDialog() {
        val activity = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        // Writes the bitmap as lossless PNG to one cache file, overwritten on each call, and reads
        // it back through the Uri extension as an album pick would. runBlocking waits for the
        // load, and !! fails the test on null.
        fun album(bitmap: Bitmap) = runBlocking {
            val file = File(activity.cacheDir, "album.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            Uri.fromFile(file).loadBitmap(activity)!!
        }
        assertEquals("https://example.test/q", CodeUtils.parseQRCode(album(CodeUtils.createQRCode("https://example.test/q", 300, null))))
        val blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A plain white image holds no code, so parseQRCode returns null, the case that calls for
        // the failure dialog.
        assertNull(CodeUtils.parseQRCode(album(blank)))

        // Shown over the activity with a black navigation bar and a transparent shade, which
        // attaches the popup to the decor view.
        val failure = activity.showXPopup(QRCodeFailureDialog(activity), navigationBarColor = Color.BLACK, shadowBgColor = Color.TRANSPARENT)
        assertEquals(activity.window.decorView, failure.parent)
        failure.popupImplView.findViewById<android.view.View>(R.id.btn_cancel)!!.performClick()
        // The cancel click detaches the popup, leaving it without a parent.
        assertNull(failure.parent)
    }

    @Test
    fun generateScreensBindTheViewsTheirCodeDrives() {
        // Again constructed without setup, and the binding is read straight from the instance.
        val home = Robolectric.buildActivity(QRCodeGenerateHomeActivity::class.java).get()
        assertEquals(R.id.rv_list, home.binding.rvList.id)
        // The activity is the inflater's context, so its theme applies to these layouts.
        val inflater = LayoutInflater.from(home)
        assertEquals(R.id.item_root, ItemQrCodeGenerateLayoutBinding.inflate(inflater).root.id)
        val generate = ActivityQrCodeGenerateBinding.inflate(inflater)
        assertEquals(R.id.et_qr_code_content2, generate.etQrCodeContent2.id)
        assertEquals(R.id.iv_qr_code, generate.ivQrCode.id)
    }
}
