/*
 * Composes MeasureResultScreen with a height of 172 and a photo, opened from history, and checks
 * that the height text is displayed. Before each test, the ARDatabase singleton field is set by
 * reflection to a lazily built in-memory database. Anything asking ARDatabase for its instance
 * then gets that one instead of opening a file.
 */
package com.cyroro.gccljsw.ui.activity.rst

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.db.ARDatabase
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The height measure's result screen, fed the height and photo the camera screen hands it. */
@RunWith(RobolectricTestRunner::class)
class MeasureResultScreenTest {
    @get:Rule val rule = createComposeRule()
    /**
     * A new empty temporary file; only its path reaches the screen.
     */
    private val photo = File.createTempFile("measure", ".jpg")
    /**
     * Built on first access, in the Before hook, so each test instance gets its own database.
     */
    private val db by lazy { Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ARDatabase::class.java).build() }

    /** The app's database file name is a hidden string that Room refuses: the view model gets a database in memory.
     * Its tables cannot be made here either (their SQL is hidden), so a new result's unlock-then-insert stops there. */
    @Before
    fun useInMemoryDatabase() {
        // Sets the private static INSTANCE field through a null receiver. This must run before the
        // screen first touches the database.
        ARDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
    }

    @Test
    fun aResultOpenedFromHistoryShowsItsHeightWithoutAnUnlock() {
        rule.setContent { MeasureResultScreen(172, photo.path, fromHistory = true) }
        rule.onNodeWithText("172").assertIsDisplayed()
    }
}
