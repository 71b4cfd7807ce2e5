/*
 * Builds the black on-screen controls for a camera screen: two top bars with a back arrow, a
 * three-slot bottom bar with a centred shutter button, a height-entry variant of that bar, and a
 * horizontally scrolling row of camera-mode tabs. Every composable here keeps no state. It draws
 * from its parameters (camera type, title, grid, sound and flash flags, height text) and reports
 * taps only through the lambdas it receives. The caller therefore owns all state and must
 * recompose with new values before an icon or a selected tab changes. Taps go through
 * clickableWithoutRipple, and the tab row also removes the Material ripple through a composition
 * local. The preview functions pass fixed values and empty callbacks.
 */
package com.cyroro.app.compose.components

import androidx.camera.core.ImageCapture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.CameraType

import util.MathUtils

/**
 * The left and middle slots are the same for every camera type. cameraType decides both what the
 * right slot shows and which callback a tap on it calls. For example, PORTRAIT shows the flip icon
 * and calls onCameraFlipClick, while PHOTO shows the more icon with title and calls onMoreClick.
 */
@Composable
fun CameraBottomBar(
    cameraType: CameraType,
    title: String,
    modifier: Modifier = Modifier,
    onPhotoAlbumClick: () -> Unit,
    onPhotographClick: () -> Unit,
    onCameraFlipClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    // Each of the three children has weight(1f), so each gets a third of the width. The padding
    // comes after weight in the chain, so the 24dp insets sit inside the outer thirds and do not
    // change the split.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clickable is on the whole column, so both the album icon and its label call
        // onPhotoAlbumClick.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp)
                .clickableWithoutRipple(onClick = onPhotoAlbumClick),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_photo_album1),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
            )
            Text(
                text = StringDecoder.decode("", ""),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The click is attached to the 76dp image, not to the Box. A tap elsewhere in the
            // middle third therefore does nothing.
            Image(
                painter = painterResource(R.drawable.ic_btn_photograph),
                contentDescription = null,
                modifier = Modifier
                    .size(76.dp)
                    .align(Alignment.Center)
                    .clickableWithoutRipple(onClick = onPhotographClick),
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 24.dp)
                .clickableWithoutRipple {
                    // This routing must match the content `when` below. PHOTO and VIDEO call
                    // onMoreClick, PORTRAIT calls onCameraFlipClick, and PANORAMA or any other
                    // type does nothing. If the two blocks drift apart, the icon shown and the
                    // action taken will disagree.
                    when (cameraType) {
                        CameraType.PHOTO,
                        CameraType.VIDEO -> onMoreClick()

                        CameraType.PORTRAIT -> onCameraFlipClick()
                        CameraType.PANORAMA -> {}
                        else -> {}
                    }
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // For PANORAMA and any other type the column is empty. It still takes a third of the
            // width and still takes taps, which the handler above ignores.
            when (cameraType) {
                CameraType.PHOTO,
                CameraType.VIDEO -> {
                    Image(
                        painter = painterResource(R.drawable.ic_more),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }

                CameraType.PORTRAIT -> {
                    Image(
                        painter = painterResource(R.drawable.ic_camera_flip),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                    Text(
                        text = StringDecoder.decode("", ""),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }

                CameraType.PANORAMA -> {}
                else -> {}
            }
        }
    }
}

@Preview
@Composable
fun CameraBottomBarPreview() {


    // These local functions are passed as function references (::name) to fill the () -> Unit
    // parameters with no-op actions.
    fun previewPhotoAlbumClick() {}

    fun previewPhotographClick() {}

    fun previewCameraFlipClick() {}

    fun previewMoreClick() {}

    CameraBottomBar(
        cameraType = CameraType.PHOTO,
        title = StringDecoder.decode("", ""),
        onPhotoAlbumClick = ::previewPhotoAlbumClick,
        onPhotographClick = ::previewPhotographClick,
        onCameraFlipClick = ::previewCameraFlipClick,
        onMoreClick = ::previewMoreClick,
    )
}

/**
 * Draws one Tab per entry of tabs, in list order. A click only reports the tapped type through
 * onTabSelected. The highlight moves only when the caller passes that type back as
 * selectedTabType.
 */
@Composable
fun CameraTypeTabs(
    tabs: List<CameraType>,
    selectedTabType: CameraType,
    onTabSelected: (CameraType) -> Unit,
) {
    // indexOf returns -1 when selectedTabType is not in tabs, which includes an empty list. When
    // the type appears more than once, it returns the first match. The result passes through
    // MathUtils.atLeast with 0 before the tab row and the indicator use it.
    val selectedTabIndex = MathUtils.atLeast(tabs.indexOf(selectedTabType), 0)
    // Providing null for LocalRippleConfiguration turns off the Material ripple for every Tab
    // inside this block.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // The transparent container lets the parent background show through. edgePadding adds
        // 156dp of scrollable space before the first tab and after the last one.
        PrimaryScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.Transparent,
            edgePadding = 156.dp,
            indicator = {
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(selectedTabIndex)
                        .fillMaxWidth()
                        .height(20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The indicator is not a full-width line. tabIndicatorOffset places a
                    // 20dp-high box under the selected tab, and this 5dp blue circle is centred in
                    // it.
                    Spacer(
                        modifier = Modifier
                            .size(5.dp)
                            .background(
                                color = Color(0xFF3377FF),
                                shape = CircleShape,
                            )
                    )
                }
            },
            divider = {

            },
        ) {
            // A tab is marked selected by equality, not by index. With tabs [PHOTO, VIDEO, PHOTO]
            // and PHOTO selected, both PHOTO tabs turn blue, but the dot sits only under index 0.
            tabs.forEach { type ->
                Tab(
                    selected = selectedTabType == type,
                    onClick = { onTabSelected(type) },
                    text = {
                        Text(
                            text = type.title,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    },
                    selectedContentColor = Color(0xFF3377FF),
                    unselectedContentColor = Color(0xFF999999),
                )
            }
        }
    }
}

@Preview
@Composable
fun CameraTypeTabsPreview() {

    // CameraType.entries follows the enum's declaration order, so the preview tabs appear in that
    // order.
    val modes = CameraType.entries.toList()

    CameraTypeTabs(
        tabs = modes,
        selectedTabType = CameraType.PHOTO,
        onTabSelected = {}
    )
}

/**
 * Each action icon only reflects its flag or flashMode and reports taps through its callback. The
 * caller must change showGridLine, shutterSound or flashMode for the icons to switch.
 */
@Composable
fun CameraTopBar(
    title: String,
    modifier: Modifier = Modifier,
    showGridLine: Boolean = false,
    shutterSound: Boolean = false,
    flashMode: Int = ImageCapture.FLASH_MODE_OFF,
    onBackClick: () -> Unit,
    onGridLineClick: () -> Unit,
    onTipsClick: () -> Unit,
    onSoundClick: () -> Unit,
    onFlashClick: () -> Unit,
) {
    // The back arrow is tinted white, so the drawable's own colour does not matter against the
    // black container.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        navigationIcon = {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(width = 20.dp, height = 16.dp)
                    .clickableWithoutRipple { onBackClick() },
                colorFilter = ColorFilter.tint(color = Color.White),
            )
        },
        actions = {
            Image(
                painter = painterResource(if (showGridLine) R.drawable.ic_grid_line_on else R.drawable.ic_grid_line_off),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableWithoutRipple { onGridLineClick() }
            )
            spacerWidth(12.dp)
            Image(
                painter = painterResource(R.drawable.ic_tips),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableWithoutRipple { onTipsClick() }
            )
            spacerWidth(12.dp)
            Image(
                painter = painterResource(if (shutterSound) R.drawable.ic_sound_on else R.drawable.ic_sound_off),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableWithoutRipple { onSoundClick() }
            )
            spacerWidth(12.dp)
            Image(
                painter = painterResource(
                    when (flashMode) {
                        // Only FLASH_MODE_AUTO and FLASH_MODE_ON get their own icons. For example,
                        // flashMode = FLASH_MODE_ON shows ic_flash_on, while FLASH_MODE_OFF and
                        // any other Int fall through to ic_flash_off.
                        ImageCapture.FLASH_MODE_AUTO -> R.drawable.ic_flash_auto
                        ImageCapture.FLASH_MODE_ON -> R.drawable.ic_flash_on
                        else -> R.drawable.ic_flash_off
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableWithoutRipple { onFlashClick() }
            )
            spacerWidth(12.dp)
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Black,
        ),
    )
}

@Preview
@Composable
fun CameraTopBarPreview() {
    fun previewTopBarBackClick() {}

    fun previewGridLineClick() {}

    fun previewTipsClick() {}

    fun previewSoundClick() {}

    fun previewFlashClick() {}

    // The preview renders the state with grid, sound and flash all off, so each action shows its
    // off drawable.
    CameraTopBar(
        title = StringDecoder.decode("", ""),
        showGridLine = false,
        shutterSound = false,
        flashMode = ImageCapture.FLASH_MODE_OFF,
        onBackClick = ::previewTopBarBackClick,
        onGridLineClick = ::previewGridLineClick,
        onTipsClick = ::previewTipsClick,
        onSoundClick = ::previewSoundClick,
        onFlashClick = ::previewFlashClick,
    )
}

/**
 * Uses the same three-thirds layout as CameraBottomBar, with tips on the left and the shutter in
 * the middle. The right slot is fixed here and does not depend on a camera type. height is shown
 * exactly as passed, with no formatting or units added.
 */
@Composable
fun HeightInputBar(
    height: String,
    modifier: Modifier = Modifier,
    onTipsClick: () -> Unit,
    onPhotographClick: () -> Unit,
    onInputHeightClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp)
                .clickableWithoutRipple(onClick = onTipsClick),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_tips_2),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
            )
            Text(
                text = StringDecoder.decode("", ""),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
        Box(
            modifier = Modifier.weight(1f),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_btn_photograph),
                contentDescription = null,
                modifier = Modifier
                    .size(76.dp)
                    .align(Alignment.Center)
                    .clickableWithoutRipple(onClick = onPhotographClick),
            )
        }
        // The whole right column is the tap target, so both the height icon and the height text
        // call onInputHeightClick.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 24.dp)
                .clickableWithoutRipple { onInputHeightClick() },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Image(
                painter = painterResource(R.drawable.ic_height),
                contentDescription = null,
                modifier = Modifier.size(26.dp),
            )
            Text(
                text = height,
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Same title text and back-arrow styling as CameraTopBar, but with no action icons. The only
 * callback is onBackClick.
 */
@Composable
fun TitleTopBar(title: String, modifier: Modifier = Modifier, onBackClick: () -> Unit) {
    TopAppBar(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(start = 8.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif,
            )
        },
        navigationIcon = {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(width = 20.dp, height = 16.dp)
                    .clickableWithoutRipple { onBackClick() },
                colorFilter = ColorFilter.tint(color = Color.White),
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Black,
        ),
    )
}
