/*
 * Two top-bar composables with previews. TitleBar centres its title between two 48 dp slots: a
 * back button or an empty spacer on the left, and a spacer on the right. TitleBarWithShare sits
 * below the status bar inset and places a back button, a left-aligned title and a share icon
 * pushed to the end. Both bars give the back arrow a 48 dp tap area through
 * clickableWithoutRipple.
 */
package com.cyroro.app.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder

/**
 * 通用 TitleBar
 *
 * @param title        标题文字
 * @param modifier     外部传进来的 Modifier（例如控制背景、padding 等）
 * @param showBack     为 false 时左侧只显示一个空位
 * @param onBackClick  返回事件
 */
@Composable
fun TitleBar(
    title: String,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Unspecified,
    titleAlignment: Alignment = Alignment.Center,
    showBack: Boolean = true,
    onBackClick: (() -> Unit) = {},
) {
    // Modifier order is full width, a fixed 56 dp height, then the background, then 4 dp
    // horizontal padding inside it. On a 360 dp wide screen the title box gets 360 − 8 − 48 − 48 =
    // 208 dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(containerColor)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (showBack) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickableWithoutRipple(onClick = onBackClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = StringDecoder.decode("", "")
                )
            }
        } else {
            // Same 48 dp as the back button, so hiding the button does not shift the title.
            Spacer(modifier = Modifier.size(48.dp))
        }

        // 标题自身用 weight(1f)，占据剩余宽度
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = titleAlignment
        ) {
            // textAlign only aligns lines within the text's own width; the text's place in the box
            // comes from titleAlignment, which is centred by default.
            Text(
                text = title,
                color = colorResource(id = R.color.color_FF333333),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }

        // 右边放个占位，保证标题真正居中
        Spacer(modifier = Modifier.size(48.dp))
    }
}

/**
 * Preview stacks both variants, with and without the back button, on white.
 */
@Preview
@Composable
fun TitleBarPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBar(
            title = StringDecoder.decode("", ""),
            containerColor = Color.White,
            showBack = true,
            onBackClick = {
            }
        )

        TitleBar(
            title = StringDecoder.decode("", ""),
            containerColor = Color.White,
            showBack = false
        )
    }
}

@Composable
fun TitleBarWithShare(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // The status bar padding comes before height and background, so the row is that inset plus 52
    // dp tall and only the 52 dp part is painted white.
    Row(
        modifier = modifier
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())   // 顶部留出状态栏高度
            .fillMaxWidth()
            .height(52.dp)
            .background(Color.White)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // 返回
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickableWithoutRipple(onClick = onBackClick),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = StringDecoder.decode("", "")
            )
        }

        // No weight here: the title starts right after the back button and is not centred in the
        // row.
        Text(
            text = title,
            color = colorResource(id = R.color.color_FF333333),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )

        // 分享（靠右）
        Spacer(modifier = Modifier.weight(1f))
        // Padding comes before size and the click modifier, so the tap area is just the 20 dp icon
        // and the 12 dp gap to the end is not clickable.
        Image(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 12.dp)
                .size(20.dp)
                .clickableWithoutRipple(onClick = onShareClick)
        )

    }
}

/**
 * Preview of the share bar with no-op callbacks.
 */
@Preview
@Composable
fun TitleBarWithSharePreview() {
    TitleBarWithShare(
        title = StringDecoder.decode("", ""),
        onBackClick = {},
        onShareClick = {}
    )
}
