/*
 * Composes three result screens: the count result with three boxes, the OCR result paging through
 * two entries, and the ID-photo size list. Before each test, the ARDatabase singleton is swapped
 * by reflection for an in-memory database that allows main-thread queries. lastClickTime, the
 * shared debounce timestamp, is zeroed before every click so each click counts.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import com.cyroro.app.compose.components.lastClickTime
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.db.ARDatabase
import org.junit.Before
import com.cyroro.gccljsw.data.bean.OcrResultData
import java.io.File
import model.PhotoSizes
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A one-byte file in the cache dir, made when the test instance is built, so the path names a
     * file that exists.
     */
    private val photo = File(app.cacheDir, "p.jpg").apply { writeBytes(byteArrayOf(1)) }

    @Before
    fun inMemoryHistory() {
        // The database name is a hidden string (empty here): the view models get an in-memory one
        ARDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(app, ARDatabase::class.java).allowMainThreadQueries().build())
    }

    @Test
    fun countResultShowsHowManyBoxesCameBack() {
        // Three boxes of four integers each, so the count shown must be 3.
        rule.setContent { showCountResultScreen(photo.path, listOf(listOf(1, 2, 30, 40), listOf(5, 6, 50, 60), listOf(0, 0, 9, 9)), true) }
        rule.onNodeWithText("3").assertExists()
    }

    @Test
    fun ocrResultPagesThroughItsResultsWithinBounds() {
        val results = arrayListOf(
            OcrResultData.OcrChildData(0.9, null, "a", "cat", OcrResultData.BaiKeInfo("", "", "a cat")),
            OcrResultData.OcrChildData(0.4, null, "b", "dog", OcrResultData.BaiKeInfo("", "", "a dog")),
        )
        rule.setContent { OcrResultScreen(photo.path, "p", results, true) }
        // The page label reads current / total, starting at 1; the text shown is the first
        // result's description.
        rule.onNodeWithText("1 / 2").assertExists()
        rule.onNodeWithText("a cat").assertExists()
        // The button labels are hidden strings: previous and next are the two clickable texts side by side
        val buttons = rule.onAllNodes(hasClickAction() and hasText("") and hasAnySibling(hasClickAction()))
        // Exactly two nodes must match. buttons[0] is previous and buttons[1] is next, in the
        // order the semantics tree lists them.
        buttons.assertCountEquals(2)
        lastClickTime = 0L
        buttons[1].performClick()
        rule.onNodeWithText("2 / 2").assertExists()
        rule.onNodeWithText("a dog").assertExists()
        lastClickTime = 0L // clicks closer than the debounce interval are dropped
        // Next on the last page keeps 2 / 2, because paging stops at the upper bound instead of
        // wrapping.
        buttons[1].performClick()
        rule.onNodeWithText("2 / 2").assertExists()
        lastClickTime = 0L
        // Previous from page 2 goes back to 1 / 2.
        buttons[0].performClick()
        rule.onNodeWithText("1 / 2").assertExists()
    }

    @Test
    fun idPhotoSizeListSelectsTheTappedSize() {
        var selected by mutableIntStateOf(0)
        // The selection is Compose state held outside the composable, so the callback's write both
        // recomposes the list and is visible to the assert.
        rule.setContent { SizeList(selected, PhotoSizes.getSizes(), onSizeSelected = { selected = it }) }
        // Tapping 413×579 must report index 3, that size's position in PhotoSizes.getSizes().
        rule.onNodeWithText("413×579").performClick()
        assertEquals(3, selected)
    }
}
