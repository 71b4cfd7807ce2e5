/*
 * Compose UI tests under Robolectric for the ripple-free debounced click, the camera-type tab row
 * and the loading dialog; the click test steers timing by writing the shared lastClickTime
 * directly.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import app.home.LoadState
import com.cyroro.gccljsw.data.model.CameraType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun clickWithoutRippleFiresOncePerDebounceInterval() {
        var clicks = 0
        rule.setContent { Box(Modifier.size(48.dp).testTag("button").clickableWithoutRipple { clicks++ }) }
        // Clearing lastClickTime lets the first click through, however recently any earlier click
        // happened.
        lastClickTime = 0L
        rule.onNodeWithTag("button").performClick()
        assertEquals(1, clicks)
        // A last click a minute ahead makes the gap negative, which is below the interval, so this
        // click is dropped.
        lastClickTime = System.currentTimeMillis() + 60_000L
        rule.onNodeWithTag("button").performClick()
        assertEquals(1, clicks)
        // A last click one interval plus a second ago lets the third click through.
        lastClickTime = System.currentTimeMillis() - DEBOUNCE_INTERVAL_MS - 1_000L
        rule.onNodeWithTag("button").performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun cameraTypeTabsReportTheTappedTab() {
        var selected by mutableStateOf(CameraType.COUNT)
        rule.setContent { CameraTypeTabs(listOf(CameraType.COUNT, CameraType.OCR), selected) { selected = it } }
        // Tabs are found by their Tab role, in tree order.
        val tabs = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        // The callback writes the state, which recomposes the row with OCR selected.
        tabs[1].performClick()
        assertEquals(CameraType.OCR, selected)
        tabs[1].assertIsSelected()
        tabs[0].assertIsNotSelected()
    }

    @Test
    fun loadingDialogShowsItsMessageWhileVisible() {
        // The dialog reads only from the state passed in, so replacing the state updates or hides
        // it.
        var state by mutableStateOf(LoadState(true, "Uploading", 1))
        rule.setContent { showLoadingDialog(state) }
        rule.onNodeWithText("Uploading").assertIsDisplayed()
        state = LoadState(true, "Saving", 0)
        rule.onNodeWithText("Saving").assertIsDisplayed()
        // Default LoadState hides the dialog, so its text leaves the tree.
        state = LoadState()
        rule.onNodeWithText("Saving").assertDoesNotExist()
    }
}
