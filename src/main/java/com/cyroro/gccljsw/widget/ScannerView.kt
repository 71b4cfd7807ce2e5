package com.cyroro.gccljsw.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import kotlin.math.PI
import kotlin.math.sin

/**
 * 自定义扫描视图，用于显示扫描框和扫描线动画。
 * 支持自定义扫描框尺寸、颜色、动画效果等。
 */
class ScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // region 变量定义

    // 画笔：用于绘制所有图形
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 扫描框的矩形区域
    private val scannerRect = RectF()
    // 裁剪区域矩形（用于渐变效果）
    private val clipRect = RectF()

    // 以下 Path 对象用于绘制界面元素（遮罩、角标）
    private val maskPath = Path()  // 遮罩路径
    private val cornerTopLeftPath = Path()  // 左上角角标路径
    private val cornerTopRightPath = Path()  // 右上角角标路径
    private val cornerBottomRightPath = Path()  // 右下角角标路径
    private val cornerBottomLeftPath = Path()  // 左下角角标路径
    // 填充画笔（用于绘制渐变）
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
    }

    // region 动画属性（脉冲动画）
    private var lineAlpha = 191 // 扫描线透明度 (0-255)
    private var cornerScale = 1f // 角标缩放比例
    private var cornerAlpha = 255 // 角标透明度
    private var scanAnimator: ValueAnimator? = null // 扫描动画
    private var lastFrameTime = 0L // 上一帧的时间戳
    private var cornersAtRest = true  // 为 false 时（入场动画期间）角标按 cornerScale 缩放

    // endregion

    private var zoom = 1f

    // region 扫描参数
    private var scannerWidth = 0f          // 扫描框宽度
    private var scannerHeight = 0f         // 扫描框高度
    private var cornerLength = 0f          // 角标长度
    private var cornerWidth = 0f           // 角标线宽
    private var scanLineWidth = 0f         // 扫描线宽度
    private var scanLineY = 0f             // 当前扫描线Y坐标
    private var scanDuration = 3000L       // 扫描动画单次时长
    private var scanLineColor = 0          // 扫描线颜色（纯色）
    private var maskColor = 0              // 遮罩层颜色
    private var cornerColor = 0            // 角标颜色
    private var scannerOffsetY = 0f        // 扫描框Y偏移量
    private var gradientColors = intArrayOf(
        Color.parseColor(StringDecoder.decode("", "")),
        Color.parseColor(StringDecoder.decode("", "")),
        Color.parseColor(StringDecoder.decode("", ""))
    )
    private var scanGradient: LinearGradient? = null  // 扫描区渐变效果
    // endregion

    // region 回调
    private var zoomListener: ((Float) -> Unit)? = null
    private var scanResultListener: ((Boolean) -> Unit)? = null
    // endregion

    // region 手势识别
    private var zoomDetector: ScaleGestureDetector? = null
    // endregion

    // endregion

    init {
        // 设置图层类型为硬件加速层
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // 从XML属性中获取自定义参数
        context.obtainStyledAttributes(attrs, R.styleable.ScannerView, defStyleAttr, 0).apply {
            try {
                // 获取各项样式参数（带默认值）
                scannerWidth = getDimension(R.styleable.ScannerView_scannerWidth, dpToPx(250f))
                scannerHeight = getDimension(R.styleable.ScannerView_scannerHeight, dpToPx(250f))
                cornerLength = getDimension(R.styleable.ScannerView_cornerLength, dpToPx(20f))
                cornerWidth = getDimension(R.styleable.ScannerView_cornerWidth, dpToPx(4f))
                scanLineWidth = getDimension(R.styleable.ScannerView_scanLineWidth, dpToPx(4f))
                scanLineColor =
                    getColor(R.styleable.ScannerView_scanLineColor, Color.parseColor(StringDecoder.decode("", "")))
                maskColor =
                    getColor(R.styleable.ScannerView_maskColor, Color.parseColor(StringDecoder.decode("", "")))
                cornerColor =
                    getColor(R.styleable.ScannerView_cornerColor, Color.parseColor(StringDecoder.decode("", "")))
                scanDuration =
                    getInteger(R.styleable.ScannerView_animationDuration, 3000).toLong()
                scannerOffsetY = getDimension(R.styleable.ScannerView_scannerOffsetY, 0f)
            } finally {
                recycle()  // 使用后必须调用recycle()释放资源
            }
        }

        // 初始化画笔默认状态（样式、线宽、颜色）
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = cornerWidth
            color = Color.WHITE
        }

        // 初始化手势识别器（用于处理双指缩放）
        zoomDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // 计算新的缩放倍数
                    val newZoom = (zoom * detector.scaleFactor).run {
                        // 限制缩放范围在0.5～2.0倍之间
                        coerceIn(0.5f, 2.0f)
                    }

                    // 如果缩放值未变化，返回false
                    if (newZoom == zoom) return false

                    zoomListener?.invoke(newZoom)
                    zoom = newZoom
                    return true
                }
            })
    }

    // region 辅助方法

    /**
     * 更新脉冲动画的透明度值（基于正弦函数）
     * 透明度范围：127 - 255 (即 alpha = 191 ± 64)
     */
    private fun updatePulseAlpha() {
        val currentTime = System.currentTimeMillis()
        // 距上次更新超过16ms才更新（接近60fps）
        if (currentTime - lastFrameTime > 16) {
            lastFrameTime = currentTime// 记录本次更新的时间

            // 动画周期：1500ms
            val pulseDuration = 1500
            // 动画进度（0到1之间循环）
            val progress = (currentTime % pulseDuration) / pulseDuration.toFloat()

            // 使用正弦函数计算透明度：
            // sin函数输出范围为-1到1，乘以64后为-64到64，加上基准值191
            // 最终透明度范围：127 到 255
            lineAlpha = (191 + sin(2 * PI * progress) * 64).toInt()  // 64为动画幅度
        }
    }

    /**
     * 获取扫描区域的矩形（供外部使用）
     * 返回当前扫描框的副本，避免外部直接修改内部矩形对象。
     * @return 当前扫描框的 RectF 副本。
     */
    fun getScannerRect(): RectF {
        return RectF(scannerRect) // 返回 scannerRect 的副本
    }

    /**
     * 将 dp 值转换为 px 值。
     * @param dp 需要转换的 dp 值。
     * @return 转换后的 px 值。
     */
    private fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    // endregion

    /**
     * 绘制半透明背景的遮罩层。
     * 遮罩路径由整个视图矩形和反向的扫描框矩形组成，扫描框内部不被填充。
     * @param canvas 用于绘制的 Canvas 对象。
     */
    private fun drawMask(canvas: Canvas) {
        strokePaint.style = Paint.Style.FILL// 设置画笔为填充模式
        strokePaint.color = maskColor // 设置画笔颜色为遮罩层的颜色
        canvas.drawPath(maskPath, strokePaint) // 绘制遮罩路径
    }

    /**
     * 绘制扫描框的四个角的角标。
     * @param canvas 用于绘制的 Canvas 对象。
     */
    private fun drawCorners(canvas: Canvas) {
        strokePaint.apply {
            style = Paint.Style.STROKE// 设置画笔为描边模式
            color = cornerColor // 设置画笔颜色为角标的颜色
            strokeCap = Paint.Cap.BUTT // 角标的端点样式修改为平面（直角）
            alpha = cornerAlpha// 设置画笔的透明度
        }

        val saveCount = canvas.save()// 保存 Canvas 状态（用于后续恢复）
        try {
            // 入场动画期间（cornersAtRest 为 false）在 Canvas 上应用缩放变换
            if (!cornersAtRest) {
                val centerX = scannerRect.centerX()// 获取扫描框中心X坐标
                val centerY = scannerRect.centerY()// 获取扫描框中心Y坐标
                canvas.scale(cornerScale, cornerScale, centerX, centerY)// 应用缩放
            }

            // 绘制四个角标
            canvas.apply {
                drawPath(cornerTopLeftPath, strokePaint)// 绘制左上角角标
                drawPath(cornerTopRightPath, strokePaint)// 绘制右上角角标
                drawPath(cornerBottomRightPath, strokePaint)// 绘制右下角角标
                drawPath(cornerBottomLeftPath, strokePaint) // 绘制左下角角标
            }
        } finally {
            canvas.restoreToCount(saveCount)// 恢复 Canvas 状态（取消之前的缩放变换）
        }
    }

    /**
     * 绘制扫描线。
     * @param canvas 用于绘制的 Canvas 对象。
     */
    private fun drawScanLine(canvas: Canvas) {
        strokePaint.style = Paint.Style.FILL// 设置画笔为填充模式
        strokePaint.color = scanLineColor// 设置画笔颜色为扫描线的颜色
        updatePulseAlpha() // 更新脉冲动画的透明度值
        strokePaint.alpha = lineAlpha // 设置画笔的透明度

        // 绘制扫描线
        canvas.drawRect(
            scannerRect.left,// 扫描线的左边界
            scanLineY,// 扫描线的Y坐标
            scannerRect.right,// 扫描线的右边界
            scanLineY+scanLineWidth,// 扫描线的Y坐标（加上扫描线宽度）
            strokePaint
        )
    }

    /**
     * 在 View 被移除时调用，用于清理资源。
     * 主要功能：
     * 1. 取消扫描动画。
     * 2. 清除缩放检测器引用。
     * 3. 清除回调监听器引用。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scanAnimator?.cancel() // 取消扫描动画
        scanAnimator = null // 清除动画引用
        zoomDetector = null// 清除缩放检测器引用
        zoomListener = null // 清除缩放变化的监听器引用
        scanResultListener = null // 清除扫描结果的监听器引用
    }


    /**
     * 重写 onDraw 方法，用于绘制自定义视图的内容。
     * 绘制顺序：
     * 1. 遮罩层（背景）。
     * 2. 扫描区渐变背景。
     * 3. 四个角的角标。
     * 4. 扫描线。
     * @param canvas 用于绘制的 Canvas 对象。
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMask(canvas)                // 绘制遮罩层
        drawScanGradient(canvas)      // 绘制扫描区域的渐变背景
        drawCorners(canvas)           // 绘制四个角的角标
        drawScanLine(canvas)          // 绘制扫描线
    }

    /**
     * 重写 onSizeChanged 方法，用于在视图尺寸发生变化时更新扫描框的位置和大小。
     * 主要功能：
     * 1. 根据视图尺寸计算扫描框居中时的左上角位置。
     * 2. 应用垂直偏移量（scannerOffsetY）。
     * 3. 设置扫描框的矩形区域（scannerRect）。
     * 4. 构建遮罩路径和角标路径。
     * 5. 开始扫描动画。
     * @param w 新的宽度。
     * @param h 新的高度。
     * @param oldw 旧的宽度。
     * @param oldh 旧的高度。
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算扫描框的左上角位置
        val scannerTop = (h - scannerHeight) / 2 + scannerOffsetY
        val scannerLeft = (w - scannerWidth) / 2

        scannerRect.set(
            scannerLeft,
            scannerTop,
            scannerLeft + scannerWidth,
            scannerTop + scannerHeight
        )

        clipRect.set(scannerRect)
        scanLineY = scannerRect.top

        buildCornerPaths()

        startScanAnimation()
    }

    /**
     * 重写 onTouchEvent 方法，用于处理触摸事件。
     * 主要功能：
     * 1. 如果是双指操作（缩放手势），交给 ScaleGestureDetector 处理。
     * 2. 否则调用父类的 onTouchEvent 方法。
     * @param event MotionEvent 对象，包含触摸事件的信息。
     * @return 如果事件被处理，返回 true；否则返回 false。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1) { // 检查是否是双指操作
            zoomDetector?.onTouchEvent(event) // 交给 ScaleGestureDetector 处理
            return true // 返回 true，表示事件已被处理
        }
        // 否则调用父类的 onTouchEvent 方法；首指按下总要接收，后续的双指事件才会送达
        return super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }

    /**
     * 绘制扫描区域的渐变背景。
     * 渐变区域从扫描框顶部延伸到当前扫描线位置。
     * @param canvas 用于绘制的 Canvas 对象。
     */
    private fun drawScanGradient(canvas: Canvas) {
        // 渐变区域：从扫描框顶部到扫描线位置
        clipRect.apply {
            bottom = scanLineY
            top = scannerRect.top// 顶部用扫描框实际top
        }

        // 仅当区域有效时更新渐变
        if (clipRect.height() > 0) {
            scanGradient = LinearGradient(
                clipRect.left, clipRect.top,
                clipRect.left, scanLineY, // 渐变从扫描框顶部到当前扫描线

                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
            fillPaint.shader = scanGradient
        }

        // 绘制扫描区渐变背景
        canvas.drawRect(clipRect, fillPaint)
    }

    fun finishScan(success: Boolean) {
        if (success) {
            playEntryAnimation {
                scanResultListener?.invoke(true)
            }
        } else {
            scanResultListener?.invoke(false)
        }
    }

    /**
     * 暂停扫描动画。
     */
    fun pauseScan() {
        scanAnimator?.pause()
    }

    /**
     * 设置当前的缩放比例。
     * @param zoom 新的缩放比例。
     */
    fun setCurrentZoom(zoom: Float) {
        this.zoom = zoom.coerceIn(0.5f, 2.0f)
    }

    /**
     * 设置缩放变化的监听器。
     * @param listener 用于接收缩放变化的回调函数。
     */
    fun setOnZoomChangedListener(listener: (Float) -> Unit) {
        zoomListener = listener
    }

    // region 属性动态更新

    /**
     * 设置扫描框的 Y 偏移量。
     * @param offsetY 新的 Y 偏移量。
     */
    fun setScannerOffsetY(offsetY: Float) {
        scannerOffsetY = offsetY// 更新扫描框的 Y 偏移量
        requestLayout()// 请求重新布局
        if (isLaidOut) onSizeChanged(width, height, width, height) // 尺寸不变时不会回调 onSizeChanged，直接重算扫描框
    }

    /**
     * 继续扫描动画。
     */
    fun resumeScan() {
        scanAnimator?.resume()
    }

    /**
     * 设置扫描框的大小。
     * @param width 新的宽度。
     * @param height 新的高度。
     */
    fun setScannerSize(width: Float, height: Float) {
        scannerWidth = width// 更新扫描框的宽度
        scannerHeight = height// 更新扫描框的高度
        requestLayout() // 请求重新布局
        if (isLaidOut) onSizeChanged(this.width, this.height, this.width, this.height) // 尺寸不变时不会回调 onSizeChanged，直接重算扫描框
    }

    // endregion

    /**
     * 构建遮罩路径和边框四个角标的路径。
     * 主要功能：
     * 1. 构建遮罩路径（maskPath），用于绘制遮罩层。
     * 2. 构建四个角标的路径（cornerPath），用于绘制角标。
     */
    private fun buildCornerPaths() {
        // 重置遮罩路径，并添加新的矩形区域
        maskPath.reset()
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // 添加扫描框的矩形区域（逆时针方向，使扫描框内部不被填充）
        maskPath.addRect(scannerRect, Path.Direction.CCW)

        scannerRect.apply {
            // 左上角
            cornerTopLeftPath.reset()
            cornerTopLeftPath.apply {
                moveTo(left + cornerLength, top)
                lineTo(left, top)
                lineTo(left, top + cornerLength)
            }

            // 右上角
            cornerTopRightPath.reset()
            cornerTopRightPath.apply {
                moveTo(right - cornerLength, top)
                lineTo(right, top)
                lineTo(right, top + cornerLength)
            }

            // 右下角
            cornerBottomRightPath.reset()
            cornerBottomRightPath.apply {
                moveTo(right, bottom - cornerLength)
                lineTo(right, bottom)
                lineTo(right - cornerLength, bottom)
            }

            // 左下角
            cornerBottomLeftPath.reset()
            cornerBottomLeftPath.apply {
                moveTo(left, bottom - cornerLength)
                lineTo(left, bottom)
                lineTo(left + cornerLength, bottom)
            }
        }
    }

    /**
     * 启动扫描动画。
     * 动画效果：
     * 1. 扫描线从扫描框顶部移动到底部。
     * 2. 动画持续时间可自定义。
     * 3. 动画会无限重复。
     */
    private fun startScanAnimation() {
        // 如果已有扫描动画，则取消它
        scanAnimator?.cancel()

        // 创建一个新的扫描动画
        scanAnimator = ValueAnimator.ofFloat(scannerRect.top, scannerRect.bottom - scanLineWidth)
            .apply {
                duration = scanDuration// 设置动画持续时间
                repeatCount = ValueAnimator.INFINITE // 无限重复
                repeatMode = ValueAnimator.RESTART  // 每次重复都从头开始（而不是回退）
                interpolator = LinearInterpolator()// 线性插值器，动画匀速运动
                addUpdateListener {
                    scanLineY = animatedValue as Float// 更新扫描线的Y坐标
                    invalidate() // 重新绘制视图
                }
                start() // 启动动画
            }
    }

    /**
     * 播放入场动画。
     * 动画效果：
     * 1. 缩放动画：四个角标的缩放比例从 1.0 增大到 1.1。
     * 2. 透明度动画：四个角标的透明度从 255 渐变到 0。
     * 动画完成后：
     * 1. 恢复 cornersAtRest，角标不再缩放。
     * 2. 重置缩放比例和透明度。
     * 3. 执行回调。
     * 4. 重新启动扫描动画。
     * @param onComplete 动画完成后的回调函数（可选）。
     */
    fun playEntryAnimation(onComplete: () -> Unit = {}) {
        cornersAtRest = false// 标记入场动画进行中，角标开始缩放

        // 先取消任何正在进行的扫描动画，避免干扰缩放动画
        scanAnimator?.cancel()

        // 创建一个值为0到1的动画器，用于控制入场动画进度
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300 // 动画持续时间为300毫秒
            addUpdateListener { animator ->
                val progress = animator.animatedValue as Float // 获取当前动画进度（0到1）
                cornerScale = 1f + 0.1f * progress // 缩放比例从1.0到1.1
                cornerAlpha = (255 * (1 - progress)).toInt() // 透明度从255到0
                invalidate() // 触发重绘，显示动画效果
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    cornersAtRest = true       // 入场动画结束，角标不再缩放
                    cornerScale = 1f           // 重置缩放比例
                    cornerAlpha = 255          // 重置透明度
                    onComplete()               // 执行动画完成后的回调
                    startScanAnimation()       // 重新启动扫描动画
                }
            })
        }
        animator.start() // 启动动画
    }

    // endregion
}
