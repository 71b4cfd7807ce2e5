/*
 * Guides a three-shot height measurement using a CameraX viewfinder and the rotation-vector
 * sensor. The entered height, the step, two pitch readings and three photo URIs live in remembered
 * Compose state, accessed through the get/set helpers. Each shutter press takes the current step's
 * photo and moves to the next step only on success; steps 2 and 3 first store the live pitch.
 * After the third photo, the object height is computed from these values, the second and third
 * photos are deleted, and the result page opens. Each resume starts again at step 1.
 */
package com.cyroro.gccljsw.ui.activity.camera

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import androidx.camera.compose.CameraXViewfinder
import androidx.camera.core.SurfaceRequest
import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.camera.viewfinder.core.ImplementationMode
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.takeOrElse
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.app.compose.components.HeightInputBar
import com.cyroro.app.compose.components.InputDialog
import com.cyroro.app.compose.components.MeasureDialog
import com.cyroro.app.compose.components.TitleTopBar
import com.cyroro.app.compose.components.spacerHeight
import com.cyroro.app.compose.components.showDashedCross
import com.cyroro.gccljsw.ui.activity.rst.MeasureResultActivity
import com.cyroro.gccljsw.vm.CameraXBasicViewModel
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.tan
import kotlinx.coroutines.delay

/**
 * Plain read and write wrappers over the state holders used by MeasureScreen. A read made during
 * composition still subscribes the caller, so the screen recomposes when the value changes.
 */
fun getShowHeightDialog(state: MutableState<Boolean>): Boolean = state.value

fun setShowHeightDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getUserHeight(state: MutableState<String>): String = state.value

fun setUserHeight(state: MutableState<String>, value: String) {
    state.value = value
}

fun getShowMeasureTipsDialog(state: MutableState<Boolean>): Boolean = state.value

fun setShowMeasureTipsDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getCurrentStep(state: MutableIntState): Int = state.intValue

fun setCurrentStep(state: MutableIntState, value: Int) {
    state.intValue = value
}

fun getSurfaceRequest(state: State<SurfaceRequest?>): SurfaceRequest? = state.value

fun getBottomAngle(state: MutableFloatState): Float = state.floatValue

fun setBottomAngle(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

fun getTopAngle(state: MutableFloatState): Float = state.floatValue

fun setTopAngle(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

fun getFirstStepUri(state: MutableState<Uri?>): Uri? = state.value

fun setFirstStepUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

fun getSecondStepUri(state: MutableState<Uri?>): Uri? = state.value

fun setSecondStepUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

fun getThirdStepUri(state: MutableState<Uri?>): Uri? = state.value

fun setThirdStepUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}

fun getCurrentPitch(state: MutableFloatState): Float = state.floatValue

fun setCurrentPitch(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * The UUID makes each tap a new request, even at the same spot. The offset is Unspecified when no
 * focus indicator should show.
 */
fun getAutofocusRequest(state: MutableState<Pair<UUID, Offset>>): Pair<UUID, Offset> = state.value

fun setAutofocusRequest(
    state: MutableState<Pair<UUID, Offset>>, pair: Pair<UUID, Offset>
) {
    state.value = pair
}

@Composable
fun MeasureScreen() {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val cameraVm: CameraXBasicViewModel = viewModel()

    // Passed to every takePhoto call. It is remembered so recomposition does not create a new one,
    // and it is shut down when the effect below is disposed.
    val executor = remember { Executors.newSingleThreadExecutor() }

    // Shared by the viewfinder, which keeps it updated, and the tap handler, which uses it to map
    // taps into camera surface coordinates.
    val coordinateTransformer = remember { MutableCoordinateTransformer() }
    // Null until the view model emits a request. The viewfinder appears only after that.
    val surfaceRequest = cameraVm.surfaceRequests.collectAsStateWithLifecycle()

    val autofocusRequest = remember { mutableStateOf(UUID.randomUUID() to Offset.Unspecified) }
    val autofocusRequestId = getAutofocusRequest(autofocusRequest).first
    val showAutofocusIndicator = getAutofocusRequest(autofocusRequest).second.isSpecified
    // Keyed on the request id only. When the offset is later cleared with the same id, this keeps
    // the old spot, so the indicator fades out where it was tapped.
    val autofocusLocation = remember(autofocusRequestId) { getAutofocusRequest(autofocusRequest).second }

    // Starts true, so the tips dialog opens on first composition.
    val showMeasureTipsDialog = remember { mutableStateOf(true) }
    val showHeightDialog = remember { mutableStateOf(false) }

    val userHeight = remember { mutableStateOf("") }
    // Takes values 1 to 3. It advances only from a successful photo callback and returns to 1 on
    // resume.
    val currentStep = remember { mutableIntStateOf(1) }
    val bottomAngle = remember { mutableFloatStateOf(0f) } // 第二次看底部时角度
    val topAngle = remember { mutableFloatStateOf(0f) } // 第三次看顶部时角度
    val firstStepUri = remember { mutableStateOf<android.net.Uri?>(null) }
    val secondStepUri = remember { mutableStateOf<android.net.Uri?>(null) }
    val thirdStepUri = remember { mutableStateOf<android.net.Uri?>(null) }

    val sensorManager = remember {
        context.getSystemService(StringDecoder.decode("", "")) as SensorManager
    }
    // Written on every sensor event. Steps 2 and 3 sample it at the moment the shutter is pressed.
    val currentPitch = remember { mutableFloatStateOf(0f) } // 当前实时角度

    // 绑定到摄像头
    LaunchedEffect(lifecycleOwner) {
        cameraVm.bindToCamera(context.applicationContext, lifecycleOwner)
    }

    // 注册传感器监听并感知生命周期
    DisposableEffect(lifecycleOwner) {
        val rotationVectorSensor =
            sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        val orientationListener = object : SensorEventListener {
            // Scratch buffers reused across events so no arrays are allocated per reading.
            private val rotationMatrix = FloatArray(9)
            private val remappedMatrix = FloatArray(9)
            private val orientationAngles = FloatArray(3)

            override fun onSensorChanged(event: SensorEvent) {
                if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
                    // 计算旋转矩阵
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    // 竖持手机拍摄：重映射坐标系，使平视时俯仰角为 0，向上、向下倾斜符号相反
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix)
                    // 通过旋转矩阵算出方向（方位角、俯仰角、横滚角）
                    SensorManager.getOrientation(remappedMatrix, orientationAngles)

                    // 俯仰角：弧度转角度（重映射后向下看为正，向上看为负）
                    val pitch = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()

                    setCurrentPitch(currentPitch, pitch)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
            }
        }
        sensorManager.registerListener(
            orientationListener, rotationVectorSensor, SensorManager.SENSOR_DELAY_NORMAL
        )

        // Resetting on ON_RESUME means that returning from the result page starts a new
        // measurement. The entered height is kept. Because addObserver brings a new observer up to
        // the current state, this also runs once when the screen first appears resumed.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    currentStep.intValue = 1
                    bottomAngle.floatValue = 0f
                    topAngle.floatValue = 0f
                    firstStepUri.value = null
                    secondStepUri.value = null
                    thirdStepUri.value = null
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the screen leaves composition or lifecycleOwner changes: the sensor stops
        // reporting, the photo executor is shut down and the observer is removed.
        onDispose {
            sensorManager.unregisterListener(orientationListener)
            executor.shutdown()
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 自动聚焦
    if (showAutofocusIndicator) {
        // 1 秒后隐藏对焦指示器
        LaunchedEffect(autofocusRequestId) {
            // A new tap changes the id and restarts this effect, which cancels the previous delay,
            // so the indicator always stays one full second after the latest tap.
            delay(1_000)
            // Keeps the same id, so this effect and the remembered location stay as they are while
            // only the visibility turns off.
            setAutofocusRequest(autofocusRequest, autofocusRequestId to Offset.Unspecified)
        }
    }

    // 是否展示温馨提示
    MeasureDialog(
        visible = getShowMeasureTipsDialog(showMeasureTipsDialog),
        onDismissRequest = {
            setShowMeasureTipsDialog(showMeasureTipsDialog, false)
            // 弹窗确认之后检查用户是否已经填写了身高，没填写身高提示
            if (getUserHeight(userHeight).isEmpty()) {
                setShowHeightDialog(showHeightDialog, true)
            }
        })
    // 输入身高
    InputDialog(
        visible = getShowHeightDialog(showHeightDialog),
        value = getUserHeight(userHeight),
        onValueChange = { newValue ->
            // 输入限制：只允许数字，最多3位
            if (newValue.all { it.isDigit() } && newValue.length <= 3) {
                // An empty string passes the digit check, so the field can be cleared. Typing
                // "1234" is rejected and leaves "123".
                setUserHeight(userHeight, newValue)
            }
        },
        onDismissRequest = {
            setShowHeightDialog(showHeightDialog, false)
        })

    Scaffold(
        modifier = Modifier.fillMaxSize(), containerColor = Color.Black, topBar = {
            // ========== 顶部标题栏：关闭按钮 ==========
            TitleTopBar(
                StringDecoder.decode("", ""),
                onBackClick = {
                    (context as? MeasureCameraActivity)?.finish()
                })
        }, bottomBar = {


            // ========== 底部操作区：标题栏 + 圆形指示器 ==========
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.Black)
                    .padding(
                        top = 16.dp,
                        bottom = 12.dp + WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(3.5.dp)
            ) {
                // 拍照标题栏（右侧包含拍照和帮助按钮）
                val userHeightStr =
                    if (getUserHeight(userHeight).isNotEmpty()) getUserHeight(userHeight) + "" else StringDecoder.decode("", "")
                HeightInputBar(
                    height = userHeightStr,
                    onTipsClick = {
                        setShowMeasureTipsDialog(showMeasureTipsDialog, true)
                    },
                    onPhotographClick = {
                        // 检查用户是否已填写身高
                        if (userHeight.value.isEmpty()) {
                            // Without a height, the press only shows a toast and opens the height
                            // dialog. No photo is taken and the step does not change.
                            cameraVm.showToast(StringDecoder.decode("", ""))
                            showHeightDialog.value = true
                            return@HeightInputBar
                        }

                        // 根据当前步骤拍照
                        when (getCurrentStep(currentStep)) {
                            // The step advances only in the success callback. On failure a toast
                            // shows and the same step is retried on the next press.
                            1 -> {
                                // 第一次拍照
                                cameraVm.takePhoto(context, executor, { uri ->
                                    setFirstStepUri(firstStepUri, uri)
                                    setCurrentStep(currentStep, 2)
                                }, {
                                    cameraVm.showToast(StringDecoder.decode("", ""))
                                })
                            }

                            2 -> {
                                // 第二次拍照，记录俯仰角
                                val currentPitch = getCurrentPitch(currentPitch)
                                setBottomAngle(bottomAngle, currentPitch)
                                cameraVm.takePhoto(context, executor, { uri ->
                                    setSecondStepUri(secondStepUri, uri)
                                    setCurrentStep(currentStep, 3)
                                }, {
                                    cameraVm.showToast(StringDecoder.decode("", ""))
                                })
                            }

                            3 -> {
                                // 第三次拍照，记录俯仰角，并计算高度
                                setTopAngle(topAngle, getCurrentPitch(currentPitch))
                                cameraVm.takePhoto(context, executor, { uri ->
                                    setThirdStepUri(thirdStepUri, uri)
                                    // 计算并跳转结果页
                                    val userHeight = getUserHeight(userHeight)
                                    // The digit filter allows only whole numbers, so this fails
                                    // only for an empty value, which the guard above already
                                    // stops. An entry of 0 gives a height of 0.
                                    val height = userHeight.toFloatOrNull() ?: 0.0f
                                    // Scales the entered centimetres by 0.92: 170 becomes 156.4
                                    // cm, and the division below turns that into 1.564 m.
                                    val cameraHeightCm = height * 0.92f
                                    val cameraHeight = cameraHeightCm / 100f

                                    // Converted to radians for tan. The signs of the raw degree
                                    // values still choose the branch below.
                                    val bottomRad = Math.toRadians(
                                        getBottomAngle(bottomAngle).toDouble()
                                    )
                                    val topRad =
                                        Math.toRadians(getTopAngle(topAngle).toDouble())

                                    // With downward pitch positive: bottom down and top up adds
                                    // the eye height to the horizontal distance (height / tan
                                    // bottom) times tan of the upward angle. Both down gives
                                    // distance × (tan bottom − tan top). Both up uses the upward
                                    // angles the same way. A zero angle or any other mix falls to
                                    // the absolute difference. Example: 1.564 m with 30° and −20°
                                    // gives 1.564 + 2.709 × 0.364 ≈ 2.550 m.
                                    val result = when {
                                        (getBottomAngle(bottomAngle) > 0 && getTopAngle(topAngle) < 0) -> cameraHeight + (cameraHeight / tan(
                                            bottomRad
                                        )) * tan(-topRad)
                                        (getBottomAngle(bottomAngle) > 0 && getTopAngle(topAngle) > 0) -> cameraHeight / tan(
                                            bottomRad
                                        ) * (tan(bottomRad) - tan(topRad))
                                        (getBottomAngle(bottomAngle) < 0 && getTopAngle(topAngle) < 0) -> cameraHeight / tan(
                                            -bottomRad
                                        ) * (tan(-topRad) - tan(-bottomRad))
                                        else -> cameraHeight * abs((tan(bottomRad) - tan(topRad)))
                                    } * 100

                                    // toInt truncates. The 2.54997 m above times 100 is 254.997,
                                    // so 254 is sent. Both down at 45° and 10° gives 1.564 ×
                                    // 0.8237 ≈ 1.288 m, so 128.
                                    val objectHeightCm = result.toInt()

                                    // Only the second and third photos are removed. The first is
                                    // kept because its path goes to the result page.
                                    listOf(
                                        getSecondStepUri(secondStepUri),
                                        getThirdStepUri(thirdStepUri)
                                    ).forEach { stepUri ->
                                        if (stepUri != null) {
                                            // A failed delete is swallowed so it cannot block
                                            // navigation, and a URI with no path is skipped.
                                            runCatching {
                                                val path = stepUri.path ?: return@forEach
                                                val file = File(path)
                                                if (file.exists()) {
                                                    file.delete()
                                                }
                                            }
                                        }
                                    }

                                    // Sends the whole-centimetre height and the first photo's
                                    // path, which can be null if its URI has no path.
                                    context.startActivity(Intent(
                                        context, MeasureResultActivity::class.java
                                    ).apply {
                                        putExtras(
                                            bundleOf(
                                                StringDecoder.decode("", "") to objectHeightCm,
                                                StringDecoder.decode("", "") to getFirstStepUri(firstStepUri)?.path
                                            )
                                        )
                                    })
                                }, {
                                    cameraVm.showToast(StringDecoder.decode("", ""))
                                })
                            }
                        }
                    },
                    onInputHeightClick = { showHeightDialog.value = true })

                spacerHeight(16.dp)
                // 测量模式标识
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(
                        modifier = Modifier
                            .width(48.dp)
                            .height(22.dp)
                            .border(1.dp, Color.White, RoundedCornerShape(4.dp))
                    )
                    Text(
                        text = StringDecoder.decode("", ""),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
        }) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it), contentAlignment = Alignment.TopStart
        ) {
            // The viewfinder is added only once a surface request exists, so until then the box
            // shows the black container.
            getSurfaceRequest(surfaceRequest)?.let {
                CameraXViewfinder(
                    surfaceRequest = it,
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            // 触摸聚焦
                            detectTapGestures { tapCoords ->
                                with(coordinateTransformer) {
                                    // Converts the tap from viewfinder pixels into surface
                                    // coordinates before asking the camera to focus and meter
                                    // there.
                                    cameraVm.startFocusAndMetering(tapCoords.transform())
                                }
                                // A new UUID restarts the one-second hide timer and moves the
                                // indicator to this tap.
                                setAutofocusRequest(autofocusRequest, UUID.randomUUID() to tapCoords)
                            }
                        },
                    implementationMode = ImplementationMode.EXTERNAL,
                    coordinateTransformer = coordinateTransformer
                )
            }

            // Offsets to the tap point, or to the origin when none is set, then back by 24 dp so
            // the 48 dp circle is centred on it.
            AnimatedVisibility(
                visible = showAutofocusIndicator, modifier = Modifier
                    .offset { autofocusLocation.takeOrElse { Offset.Zero }.round() }
                    .offset((-24).dp, (-24).dp), // 偏移到中间位置
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Spacer(
                    modifier = Modifier
                        .size(48.dp)
                        .border(1.dp, Color.White, CircleShape)
                )
            }

            // 中间十字虚线
            showDashedCross(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp),
                colorResource(id = R.color.primary),
                colorResource(id = R.color.white),
                3f,
                15f,
                10f,
                60f,
                12f,
            )

            // 底部显示当前步骤的提示图标和文字
            ComposeStepIndicator(
                modifier = Modifier.align(Alignment.BottomCenter), currentStep = getCurrentStep(currentStep)
            )
        }
    }
}

/**
 * Shows the illustration for the 1-based currentStep and a row of three labels, with the current
 * label in white and the others in grey.
 */
@Composable
fun ComposeStepIndicator(modifier: Modifier = Modifier, currentStep: Int) {
    // 步骤图标资源映射
    val stepIcons = listOf(
        R.drawable.img_measure_step_1,
        R.drawable.img_measure_step_2,
        R.drawable.img_measure_step_3
    )

    // 步骤标签
    val stepLabels = listOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // 当前步骤图标
        val currentStepIndex = currentStep - 1 // 转换为 0-based
        // Values outside 1..3 fall back to the last illustration. In that case no label is
        // highlighted, because no index matches.
        val iconRes = stepIcons.getOrNull(currentStepIndex) ?: stepIcons.last()
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp),

            contentScale = ContentScale.FillWidth
        )


        // 步骤指示器：当前步骤为白色，其他为灰色
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly // 等分
        ) {
            stepLabels.forEachIndexed { index: Int, label ->
                val isCurrentStep = index == currentStepIndex
                Text(
                    text = label,
                    color = when (isCurrentStep) {
                        true -> colorResource(R.color.white)
                        else -> colorResource(R.color.color_FF999999)
                    },
                    fontSize = 13.sp
                )
            }
        }
    }
}
