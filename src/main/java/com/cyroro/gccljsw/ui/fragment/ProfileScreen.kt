/*
 * Builds the profile tab in Compose: a header with avatar, optional VIP badge, name and id, above
 * a rounded white list of settings rows. ProfileScreen collects four AppMmKv state flows, derives
 * the VIP flags and the guest status, and passes plain values down to UserInfo and SettingList, so
 * those children keep no state beyond a remembered brush and interaction source. Tapping the
 * header opens LoginWXActivity for a guest and UserInfoActivity otherwise, and tapping a settings
 * row calls that item's performAction with the current Context. The list's bottom padding includes
 * the navigation bar inset so its last rows can clear that bar.
 */
package com.cyroro.gccljsw.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.clickableWithoutRipple
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.app.compose.components.spacerWidth
import com.cyroro.gccljsw.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity
import com.daldero.module.user.ui.UserInfoActivity

import app.home.SettingItem as SettingData
import app.home.items
import theme.containerColor

@Composable
internal fun ProfileScreen() {
    // Each collectAsStateWithLifecycle recomposes the screen when its flow emits, and collection
    // pauses while the lifecycle is below STARTED.
    val config by AppMmKv.configState.collectAsStateWithLifecycle()
    val userName by AppMmKv.deviceIdState.collectAsStateWithLifecycle()
    val userId by AppMmKv.tokenState.collectAsStateWithLifecycle()
    // Only the value 1 counts as guest further down, so 0, 2 or any other value shows the
    // signed-in layout and action.
    val isGuest by AppMmKv.unreadCountState.collectAsStateWithLifecycle()

    // Falls back to 16dp when there is no navigation bar inset
    val navigationPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        .takeIf { it > 0.dp } ?: 16.dp

    // contentWindowInsets is zeroed so innerPadding covers only the top bar; the navigation bar is
    // handled by the list's own bottom padding instead.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { ProfileContentState.TopBar() },
        containerColor = containerColor(),
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null config makes both flags false and leaves vipDate empty, which hides the VIP
            // badge in UserInfo.
            val isOpenVip = config?.isVipEnabled == true
            val isVip = config?.isVipValid == true
            val vipDate: String = config?.vipTime ?: ""

            // Concatenating with an empty string turns whatever tokenState holds into a String
            // through its toString before it reaches UserInfo.
            UserInfo(
                isEnabledVip = isOpenVip,
                vipIsValid = isVip,
                vipTime = vipDate,
                userName = userName,
                userId = "" + userId,
                isGuest = isGuest == 1
            ) {
                // This uses the same test as the isGuest argument, so the header's action always
                // matches the layout it shows.
                if (isGuest == 1) {
                    LoginWXActivity.startActivity()
                } else {
                    UserInfoActivity.startActivity()
                }
            }
            spacerHeight(16.dp)

            // The bottom padding is 86dp plus the inset: a 24dp navigation bar gives 110dp, and
            // with no inset the 16dp fallback gives 102dp.
            SettingList(
                items(),
                Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 86.dp + navigationPadding
                )
            )
        }
    }
}

/**
 * 设置列表项
 * @param settingData 配置数据
 * @param dividerVisible 是否显示下划线
 * @param onClick 点击事件
 */
@Composable
internal fun SettingItem(settingData: SettingData, dividerVisible: Boolean, onClick: () -> Unit) {
    Column {
        // Padding comes before clickable, so the 15dp bands above and below lie outside the touch
        // area; the remembered interaction source keeps one instance across recompositions while
        // indication = null removes the ripple.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Image(
                painter = painterResource(id = settingData.iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            spacerWidth(12.dp)
            // weight(1f) gives the title all leftover width, which pushes the trailing text or
            // arrow to the row's right edge.
            Text(
                text = settingData.title,
                fontSize = 16.sp,
                color = colorResource(id = R.color.color_FF333333),
                modifier = Modifier.weight(1f)
            )
            // Only an item equal to BlankSettingItem shows grey trailing text from StringDecoder;
            // every other item shows the right arrow.
            if (settingData == SettingData.BlankSettingItem) {
                Text(
                    text = StringDecoder.decode("", ""),
                    fontSize = 14.sp,
                    color = colorResource(id = R.color.color_FF999999),
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                )
            }
        }

        // SettingList passes false for the last row, so the card never ends with a divider.
        if (dividerVisible) {
            // Bottom divider
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color(0xFFF4F4F4)
            )
        }
    }
}

@Preview
@Composable
private fun SettingItemPreview() {
    // Previews a single row with its divider hidden.
    SettingItem(SettingData.WebLinkItemFirst, false) {}
}

@Composable
private fun SettingList(settingData: List<SettingData>, modifier: Modifier = Modifier) {
    // The Context is read here during composition and captured by the click lambdas, because
    // onClick runs outside composition where LocalContext cannot be read.
    val context = LocalContext.current
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Color.White, shape = RoundedCornerShape(16.dp)),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 20.dp
        )
    ) {
        // These two fixed items sit before the settings rows; the index given by itemsIndexed
        // counts only settingData, not these.
        item {
            ProfileContentState.ItemRow()
        }
        item {
            ProfileContentState.ItemSpacer()
        }
        // Use LazyColumn to create a scrollable list
        itemsIndexed(settingData) { index, item ->
            SettingItem(item, index < (settingData.size - 1)) {
                item.performAction(context)
            }
        }
    }
}

@Composable
private fun UserInfo(
    isEnabledVip: Boolean,
    vipIsValid: Boolean,
    vipTime: String,
    userName: String,
    userId: String,
    isGuest: Boolean,
    onLoginClick: () -> Unit
) {
    // Remembering the gradient avoids building a new Brush on each recomposition of UserInfo.
    val brush: Brush = remember {
        Brush.horizontalGradient(
            colors = listOf(
                Color(0xFFFFE4B9),
                Color(0xFFE9B87C)
            )
        )
    }
    // The header has a fixed 184dp height, and its avatar, name and id are centred vertically
    // inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(184.dp)
            .background(color = Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The avatar, the name and the guest tag all call the same onLoginClick, each through a
        // debounced click with no ripple.
        Box(
            modifier = Modifier.clickableWithoutRipple(debounce = true, onLoginClick),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_user_photo_default),
                contentDescription = null,
                modifier = Modifier.size(78.dp)
            )
            // When the VIP is valid, the decoded text is used as a format pattern that receives
            // vipTime; otherwise a fixed decoded text is shown.
            val tips = if (vipIsValid) {
                String.format(StringDecoder.decode("", ""), vipTime)
            } else {
                StringDecoder.decode("", "")
            }
            // The badge appears only when VIP is enabled; aligned to the bottom centre and moved
            // 12dp down, it overlaps the lower edge of the 78dp avatar.
            if (isEnabledVip) {
                Text(
                    text = tips,
                    modifier = Modifier
                        .offset(y = 12.dp)
                        .height(20.dp)
                        .background(
                            brush = brush,
                            shape = CircleShape
                        )
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically, true)
                        .align(Alignment.BottomCenter),
                    color = Color(0xFF603A2A),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily.SansSerif
                )
            }
        }

        spacerHeight(24.dp)

        ConstraintLayout {
            val (nameRef, idRef) = createRefs()
            // A guest sees userName as it is, even when empty, while a signed-in user with an
            // empty name gets a decoded fallback text.
            val name = if (isGuest) "" + userName else userName.ifEmpty { StringDecoder.decode("", "") }
            // The name is linked to the parent's top, bottom and end, and the guest tag is placed
            // relative to its end.
            Text(
                text = name,
                modifier = Modifier
                    .constrainAs(nameRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickableWithoutRipple(debounce = true, onLoginClick),
                color = colorResource(id = R.color.color_FF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.SansSerif
            )
            if (isGuest) {
                // Shown only for guests, this outlined tag sits 14dp to the right of the name,
                // aligned to the parent's top.
                Text(
                    text = StringDecoder.decode("", ""),
                    modifier = Modifier
                        .height(22.dp)
                        .border(1.dp, Color(0xFFFFAA33), CircleShape)
                        .padding(horizontal = 8.dp)
                        .wrapContentHeight(align = Alignment.CenterVertically, true)
                        .constrainAs(idRef) {
                            top.linkTo(parent.top)
                            start.linkTo(nameRef.end, margin = 14.dp)
                        }
                        .clickableWithoutRipple(debounce = true, onLoginClick),
                    color = Color(0xFFFFAA33),
                    fontSize = 11.sp,
                    fontFamily = FontFamily.SansSerif,
                )
            }
        }


        spacerHeight(12.dp)

        // The id line is shown for guests and signed-in users alike.
        Text(
            text = userId,
            color = colorResource(id = R.color.color_FF999999),
            fontSize = 12.sp,
            fontFamily = FontFamily.SansSerif
        )
    }
}


@Preview
@Composable
private fun UserInfoPreview() {
    // The preview sets VIP and guest flags to true so that the badge, the name and the guest tag
    // all render together.
    val time: String = StringDecoder.decode("", "")
    UserInfo(
        isEnabledVip = true,
        vipIsValid = true,
        time,
        userName = StringDecoder.decode("", ""),
        userId = StringDecoder.decode("", ""),
        isGuest = true
    ) {}
}
