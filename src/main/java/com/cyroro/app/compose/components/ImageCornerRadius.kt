package com.cyroro.app.compose.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 用于指定四个角的圆角
 *
 * 它可以为每个角设置不同的圆角半径，也提供了相应的工厂方法
 *
 * @property topStart 左上角的圆角大小
 * @property topEnd 右上角的圆角大小
 * @property bottomEnd 右下角的圆角大小
 * @property bottomStart 左下角的圆角大小
 */
data class ImageCornerRadius(
    val topStart: Dp = 0.dp,
    val topEnd: Dp = 0.dp,
    val bottomEnd: Dp = 0.dp,
    val bottomStart: Dp = 0.dp
) {

    companion object {
        // 工厂方法，创建具有相同圆角大小的 ImageCornerRadius 对象
        fun uniform(radius: Dp): ImageCornerRadius {
            return ImageCornerRadius(
                topStart = radius,
                topEnd = radius,
                bottomEnd = radius,
                bottomStart = radius
            )
        }
        
        // 伴生对象实现invoke操作符：ImageCornerRadius.Companion(radius) 与 uniform(radius) 等效
        // （ImageCornerRadius(radius) 调用的是主构造函数，只设置左上角）
        inline operator fun invoke(radius: Dp): ImageCornerRadius = uniform(radius)
    }
}
