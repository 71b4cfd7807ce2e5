package com.daldero.library.ads.help

import android.app.Activity
import android.os.BatteryManager
import battery.BatteryHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.dylanc.mmkv.MMKVOwner
import com.zy.devicelibrary.utils.DeviceCheckUtils
import com.zy.devicelibrary.utils.GeneralUtils
import com.daldero.library.ads.AdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.toJsonStr
import rxhttp.onErrorReturnItem
import sensor.AxisSensor
import sensor.AxisSensorHelper

/**
 * Everything delegated to mmkvInt/mmkvBool is stored under the "ads_analyze" id and survives
 * restarts. The enabled flags, click count, scroll flag and axis data live only in memory and
 * start over in each process.
 */
object AppUserAnalyzeHelper : MMKVOwner(
    "ads_analyze"
) {
    // 设置状态是否参与计算
    private var state1Enabled = false
    private var state2Enabled = false
    private var state3Enabled = false
    private var state4Enabled = false
    private var state5Enabled = false
    private var state6Enabled = false
    private var state7Enabled = false
    private var state8Enabled = false
    private var state9Enabled = false
    private var state10Enabled = false
    private var state11Enabled = false
    private var state12Enabled = false
    private var state13Enabled = false
    private var state14Enabled = false
    private var state15Enabled = false
    private var state16Enabled = false
    private var state17Enabled = false
    /**
     * Each user state is 0 until its check passes. Every write in this object stores 1, and
     * nothing here sets it back to 0.
     */
    @get:JvmName("userState1") @set:JvmName("userState1")
    private var userState1: Int by mmkvInt(0)
    @get:JvmName("userState2") @set:JvmName("userState2")
    private var userState2: Int by mmkvInt(0)
    @get:JvmName("userState3") @set:JvmName("userState3")
    private var userState3: Int by mmkvInt(0)
    @get:JvmName("userState4") @set:JvmName("userState4")
    private var userState4: Int by mmkvInt(0)
    @get:JvmName("userState5") @set:JvmName("userState5")
    private var userState5: Int by mmkvInt(0)
    @get:JvmName("userState6") @set:JvmName("userState6")
    private var userState6: Int by mmkvInt(0)
    @get:JvmName("userState7") @set:JvmName("userState7")
    private var userState7: Int by mmkvInt(0)
    @get:JvmName("userState8") @set:JvmName("userState8")
    private var userState8: Int by mmkvInt(0)
    @get:JvmName("userState9") @set:JvmName("userState9")
    private var userState9: Int by mmkvInt(0)
    @get:JvmName("userState10") @set:JvmName("userState10")
    private var userState10: Int by mmkvInt(0)
    @get:JvmName("userState11") @set:JvmName("userState11")
    private var userState11: Int by mmkvInt(0)
    @get:JvmName("userState12") @set:JvmName("userState12")
    private var userState12: Int by mmkvInt(0)
    @get:JvmName("userState13") @set:JvmName("userState13")
    private var userState13: Int by mmkvInt(0)
    @get:JvmName("userState14") @set:JvmName("userState14")
    private var userState14: Int by mmkvInt(0)
    @get:JvmName("userState15") @set:JvmName("userState15")
    private var userState15: Int by mmkvInt(0)
    @get:JvmName("userState16") @set:JvmName("userState16")
    private var userState16: Int by mmkvInt(0)
    @get:JvmName("userState17") @set:JvmName("userState17")
    private var userState17: Int by mmkvInt(0)


    //状态2-按钮点击触发状态 参数 clickUrlCount
    private var clickUrlCount = 0

    //状态1-滑动触发状态 参数 scrolled
    private var scrolled = false

    // 自由落体触发状态 参数轴x触发阈值
    private var thresholdX = 0

    // 自由落体触发状态 参数轴y触发阈值
    private var thresholdY = 0

    // 自由落体触发状态 参数轴z触发阈值
    private var thresholdZ = 0

    // 自由落体触发状态 参数轴阈值触发范围误差值
    private var threshold = 3

    // 自由落体触发状态 参数首次获取轴值标记
    private var firstThreshold = true


    private var axisXSamples = mutableListOf<Int>()    // 自由落体触发状态 参数轴x连续刷新值
    private val axisYSamples = mutableListOf<Int>()     // 自由落体触发状态 参数轴y连续刷新值
    private val axisZSamples = mutableListOf<Int>()   // 自由落体触发状态 参数轴z连续刷新值

    // 自由落体触发状态 获取轴值回调方法
    private val axisListener =
        AxisSensor.OnAxisChangedListener { x, y, z ->
            onAxisSample(x, y, z)
        }


    /**
     * Once true, reportUserToken and setUpdate2State return early, and because this value is
     * persisted they keep doing so in later sessions. getUserState checks it only before its
     * report.
     */
    @set:JvmName("upUserState")
    private var isUpUserState: Boolean by mmkvBool(false)


    private var started = false

    /**
     * 初始化
     */
    fun start(activity: Activity = ActivityUtils.getTopActivity(), threshold: Int) {
        // The guard makes start effective once per process. A later call, even after stop()
        // removed the listener, returns here without registering the listener again.
        if (started) return
        started = true
        // This replaces the default band width of 3 used by onAxisSample.
        this.threshold = threshold
        BatteryHelper.init()
        AxisSensorHelper.getInstance().init(activity)

        //自由落体触发状态 参数轴连续刷新值 初始化数据
        axisXSamples.clear()
        axisYSamples.clear()
        axisZSamples.clear()

        // The sample lists are cleared before the listener is added, so they hold only readings
        // taken after start.
        AxisSensorHelper.getInstance().addListener(axisListener)
    }

    /**
     * 自由落体触发状态 采集轴回调方法
     */
    private fun onAxisSample(x: Float, y: Float, z: Float) {
        // toInt truncates toward zero, so 9.8 becomes 9 and -0.5 becomes 0. The band test below
        // compares whole units only.
        val xInt = x.toInt()
        val yInt = y.toInt()
        val zInt = z.toInt()

        //自由落体触发状态 参数轴连续刷新值 添加数据
        axisXSamples.add(xInt)
        axisYSamples.add(yInt)
        axisZSamples.add(zInt)

        // The first reading becomes the reference for each axis and is not tested against the
        // band.
        if (firstThreshold) {
            AdsLog.d("首次阈值x=$xInt y=$yInt z=$zInt")
            firstThreshold = false
            thresholdX = xInt
            thresholdY = yInt
            thresholdZ = zInt
            return
        } else {
            AdsLog.d("刷新阈值x=$xInt y=$yInt z=$zInt")

        }

        // With a reference of 2 and a threshold of 3, any value from -1 to 5 keeps the reference,
        // and 6 replaces it with 999. After that the band sits around 999, so further readings
        // keep the axis marked for the rest of the session.
        if (xInt>(thresholdX + threshold) || xInt<(thresholdX - threshold)) {//不在阈值范围内 重新计次
            thresholdX = 999
        }
        if (yInt>(thresholdY + threshold) || yInt<(thresholdY - threshold)) {
            thresholdY = 999
        }
        if (zInt>(thresholdZ + threshold)|| zInt<(thresholdZ - threshold)) {
            thresholdZ = 999
        }

    }

    /**
     * 自由落体触发状态 取消注册轴回调方法
     */
    private fun stop() {
        AxisSensorHelper.getInstance().removeListener(axisListener)
    }


    fun isUpdated(): Boolean {
        return isUpUserState
    }

    /**
     * 上报状态2
     */
    fun reportUserToken() {
        if (isUpdated()) return
        // Sets state 2 and raises the count to 3, which meets the clickUrlCount >= 2 rule used
        // elsewhere. The snapshot is taken after these writes.
        setUserState2(1)
        clickUrlCount = 3
        val stateMap = getStateMap()
        // The flag is set before the request starts. onErrorReturnItem turns a failure into "", so
        // a failed report is neither thrown nor retried here.
        setUpUserState(true)
        CoroutineScope(Dispatchers.IO).launch {
            AdsApi.reportUserStatus(stateMap)
                .onErrorReturnItem("").await()
        }
    }

    /**
     * 轴长阈值触发状态 获取阈值轴越过次数
     */
    private fun getCountResetAxes(): Int {
        // Returns 0 to 3, one for each axis that left its band.
        var countResetAxes = 0
        if (thresholdX == 999) {//不在阈值范围内 重新计次
            countResetAxes++
        }
        if ( thresholdY == 999) {
            countResetAxes++
        }
        if ( thresholdZ ==999) {
            countResetAxes++
        }
        return countResetAxes
    }

    /**
     * 设置状态2-按钮点击触发状态
     */
    fun setClickUrlCount(clickUrlCount: Int) {
        this.clickUrlCount = clickUrlCount
    }

    /**
     * 设置状态1-滑动触发状态
     */
    fun setScrolled(scrolled: Boolean) {
        this.scrolled = scrolled
    }

    /**
     * 点击次数加1
     */
    fun addClickUrlCount() {
        clickUrlCount++
    }

    /**
     * 标记已滑动
     */
    fun markScrolled() {
        scrolled = true
    }

    /**
     * 获取状态2-按钮点击触发状态
     */
    fun getClickUrlCount() =clickUrlCount
    fun isScrolled() = scrolled

    //状态1
    fun setUserState1(userState1item:Int) {
        userState1 = userState1item
    }

    //状态2
    fun setUserState2(userState2item:Int) {
        userState2 = userState2item
    }

    //状态3
    fun setUserState3(userState3item:Int) {
        userState3 = userState3item
    }
    //状态4
    fun setUserState4(userState4item:Int) {
        userState4 = userState4item
    }
    //状态5
    fun setUserState5(userState5item:Int) {
        userState5 = userState5item
    }
    //状态6
    fun setUserState6(userState6item:Int) {
        userState6 = userState6item
    }
    //状态7
    fun setUserState7(userState7item: Int) {
        userState7 = userState7item
    }
    //状态8
    fun setUserState8(userState8item: Int) {
        userState8 = userState8item
    }
    //状态9
    fun setUserState9(userState9item: Int) {
        userState9 = userState9item
    }
    //状态10
    fun setUserState10(userState10item: Int) {
        userState10 = userState10item

    }
    //状态11
    fun setUserState11(userState11item: Int) {
        userState11 = userState11item
    }
    //状态12
    fun setUserState12(userState12item: Int) {
        userState12 = userState12item
    }
    //状态13
    fun setUserState13(userState13item: Int) {
        userState13 = userState13item
    }
    //状态14
    fun setUserState14(userState14item: Int) {
        userState14 = userState14item
    }
    //状态15
    fun setUserState15(userState15item: Int) {
        userState15 = userState15item
    }
    //状态16
    fun setUserState16(userState16item: Int) {
        userState16 = userState16item
    }
    //状态17
    fun setUserState17(userState17item: Int) {
        userState17 = userState17item
    }

    /**
     * 设置状态是否参与计算
     */
    fun setStateEnabled(
        s1: Boolean = false, s2: Boolean = false,
        s3: Boolean = false, s4: Boolean = false,
        s5: Boolean = false, s6: Boolean = false,
        s7: Boolean = false, s8: Boolean = false,
        s9: Boolean = false, s10:Boolean = false,
        s11: Boolean = false, s12: Boolean = false,
        s13: Boolean = false, s14: Boolean = false,
        s15: Boolean = false, s16: Boolean = false,
        s17: Boolean = false,
    )
    {
        state1Enabled = s1
        state2Enabled = s2
        state3Enabled = s3
        state4Enabled = s4
        state5Enabled = s5
        state6Enabled = s6
        state7Enabled = s7
        state8Enabled = s8
        state9Enabled = s9
        state10Enabled = s10
        state11Enabled = s11
        state12Enabled = s12
        state13Enabled = s13
        state14Enabled = s14
        state15Enabled = s15
        state16Enabled = s16
        state17Enabled = s17
    }

    fun setUpUserState(upUserState:Boolean) {
        this.isUpUserState = upUserState
    }

    /**
     * 检查并更新用户状态2
     */
    fun setUpdate2State() {
        if (isUpdated()) return

        // 检查状态2:如果尚未达成且满足上报条件,则设置为1
        if (getUserState2() == 0 && clickUrlCount >= 2)setUserState2(1)

        // 检查状态2是否达成且已启用
        if (state2Enabled &&  getUserState2()==1) {
            // The map is built before launching, so the request carries the values as they were at
            // this moment.
            val stateMap = getStateMap()
            setUpUserState(true)//状态有变更，不再继续执行更新
            CoroutineScope(Dispatchers.IO).launch {
                AdsApi.reportUserStatus(stateMap)
                    .onErrorReturnItem("").await()
            }
        }

    }

    /**
     * 设置状态
     */
    fun getUserState(stateCall: (Int) -> Unit) {
        //检查状态1:如果尚未达成且已滑动,则设置为1
        if (getUserState1() == 0 && scrolled) {
            setUserState1(1)
            stateCall(1)
        }

        //检查状态2:如果尚未达成且满足上报条件,则设置为1
        if (getUserState2() == 0 && clickUrlCount >= 2) {
            setUserState2(1)
            stateCall(2)
        }

        // The phoneMode meanings come from the trailing comment. State 6 and states 7 to 12
        // require phoneMode != 2, which leaves modes 0 and 1.
        val isAppRoot = DeviceCheckUtils.isAppRoot() // 0=非ROOT、1=ROOT
        val isAppDebug = DeviceCheckUtils.isAppDebug() // 0=非调试包、1=调试包
        val phoneMode = DeviceCheckUtils.getPhoneMode() // 0=连续横过、1=连续竖过、2:横竖往复

        //检查状态3:如果尚未达成且设备为ROOT模式或调试模式,则设置为1
        if (getUserState3() == 0 && (isAppRoot == 1 || isAppDebug == 1)) {
            setUserState3( 1)
            stateCall(3)
        }

        //检查状态4:如果尚未达成且设备为连续横过,则设置为1
        if (getUserState4()== 0 && phoneMode == 0) {
            setUserState4(1)
            stateCall(4)
        }

        //检查状态5:如果尚未达成且设备为连续竖过,则设置为1
        if ( getUserState5()== 0 && phoneMode == 1) {
            setUserState5(1)
            stateCall(5)
        }

        //检查状态6:如果尚未达成且为调试模式,则设置为1
        if (getUserState6()== 0 && isAppDebug == 1 && phoneMode != 2) {
            setUserState6(1)
            stateCall(6)
        }

        //充电触发状态 更新数据
        BatteryHelper.refresh()

        //检查状态7:充电时触发 如果尚未达成且设备为连续横过/连续竖过,则设置为1
        if ((getUserState7() == 0 && phoneMode != 2) &&(BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL))) {
            setUserState7(1)
            stateCall(7)
        }

        //检查状态8:充电模式下 如果尚未达成且设备为ROOT/调试模式,则设置为1
        if (getUserState8() == 0 && (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL )) &&
            (isAppRoot == 1 || isAppDebug == 1)
        ) {
            setUserState8(1)
            stateCall(8)
        }

        //自由落体触发状态获取轴值 取消注册轴回调触发 因为已经获取数据
        stop()

        //检查状态9:如果尚未达成且设备为连续横过或连续竖过并且轴值越过<=1,则设置为1
        val countResetAxes = getCountResetAxes()
        // State 9 passes with up to one axis moved. States 10 and 11 use < 2, which is the same
        // limit. State 14 needs all three axes unmoved.
        if (getUserState9()== 0 && (phoneMode != 2 && countResetAxes<=1)) {
            setUserState9(1)
            stateCall(9)
        }

        //检查状态10:充电时触发 如果尚未达成且设备为连续横过/连续竖过 越过轴值<2,则设置为1
        if (getUserState10()== 0 && (phoneMode != 2 && countResetAxes < 2) &&
            (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL ))) {
            setUserState10(1)
            stateCall(10)
        }

        //检查状态11:充电时触发 如果尚未达成且设备为移动端网络Wifi在线 越过轴值<2,则设置为1
        if (getUserState11()== 0 &&
            (phoneMode != 2 && countResetAxes < 2) && (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL )) && NetworkUtils.isWifiConnected()) {
            setUserState11(1)
            stateCall(11)
        }

        //检查状态12:充电时触发 如果尚未达成且设备为移动端网络Wifi在线,则设置为1
        if (getUserState12()== 0 && phoneMode != 2 &&
            (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL )) && NetworkUtils.isWifiConnected()) {
            setUserState12(1)
            stateCall(12)
        }
        //检查状态13:充电时触发 如果尚未达成且设备为移动端网络Wifi在线,则设置为1
        if (getUserState13()== 0 && NetworkUtils.isWifiConnected() &&
            (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL ))) {
            setUserState13(1)
            stateCall(13)
        }

        //检查状态14:如果尚未达成且设备为连续横过或连续竖过并且轴值越没有越过 则设置为1
        if (getUserState14()== 0 && getCountResetAxes() == 0) {
            setUserState14(1)
            stateCall(14)
        }

        //检查状态15:如果尚未达成 且设备为联网 且设备使用的是充电器 则设置为1
        if (getUserState15()== 0 && NetworkUtils.isWifiConnected() && (BatteryHelper.batteryInfo != null &&
                    (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL ) && BatteryHelper.batteryInfo!!.chargeType != BatteryManager.BATTERY_PLUGGED_AC)) {
            setUserState15(1)
            stateCall(15)
        }
        //检查状态16:如果尚未达成且设备为联网 且设备使用的移动网络4G 则设置为1
        if (getUserState16()== 0 &&
            GeneralUtils.getNetworkType()=="NETWORK_4G" && NetworkUtils.isWifiConnected() && (BatteryHelper.batteryInfo != null && (BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_CHARGING || BatteryHelper.batteryInfo!!.status == BatteryManager.BATTERY_STATUS_FULL ))) {
            setUserState16(1)
            stateCall(16)
        }

        //检查状态17:如果尚未达成且发生过点击,则设置为1
        if (getUserState17()==0 && clickUrlCount!=0) {
            setUserState17(1)
            stateCall(17)
        }
        //检查所有状态是否达标  达标了则上报接口
        if ((getUserState1() == 1 || getUserState2() == 1 || getUserState3() ==  1 || getUserState4()== 1 ||
                    getUserState5()== 1 || getUserState6()== 1|| getUserState7() == 1 || getUserState8() == 1 ||
                    getUserState9()== 1|| getUserState10()== 1 || getUserState11()== 1 || getUserState12()== 1 ||
                    getUserState13()== 1|| getUserState14()== 1 || getUserState15()== 1 || getUserState16()==1
                    || getUserState16()== 1|| getUserState17() == 1) &&
            isRestrictedUser()
            ) {
            AdsManager.isEnableAd = false
            AdsManager.isEnableSplashAd = false
            // Reported once: a later call, in this or a later session, keeps ads off but sends
            // nothing again.
            if (isUpdated()) return
            val stateMap = getStateMap()
            // The map is taken before the flag is set. As in reportUserToken, a failed request
            // only yields "".
            setUpUserState(true)//状态有变更，不再继续执行更新
            CoroutineScope(Dispatchers.IO).launch {
                AdsApi.reportUserStatus(stateMap)
                    .onErrorReturnItem("").await()
            }
        }

    }

    /**
     * 是否为受限用户: a state enabled through setStateEnabled has been reached. The states are persisted, so a
     * restricted user stays restricted in later sessions.
     */
    fun isRestrictedUser(): Boolean {
        return ((state1Enabled && getUserState1() == 1) ||
            (state2Enabled && getUserState2() == 1) ||
            (state3Enabled && getUserState3() ==  1) ||
            (state4Enabled && getUserState4()== 1) ||
            (state5Enabled && getUserState5()== 1) ||
            (state6Enabled && getUserState6()== 1)||
            (state7Enabled && getUserState7() == 1) ||
            (state8Enabled && getUserState8() == 1) ||
            (state9Enabled && getUserState9()== 1)||
            (state10Enabled && getUserState10()== 1) ||
            (state11Enabled && getUserState11()== 1) ||
            (state12Enabled && getUserState12()== 1) ||
            (state13Enabled && getUserState13()== 1)||
            (state14Enabled && getUserState14()== 1) ||
            (state15Enabled && getUserState15()== 1) ||
            (state16Enabled && getUserState16()==1)||
            (state17Enabled && getUserState17()== 1))
    }

    /**
     * 获取状态1
     */
    private fun getUserState1() = userState1

    /**
     * 获取状态2
     */
    private fun getUserState2() = userState2

    /**
     * 获取状态3
     */
    private fun getUserState3() = userState3

    /**
     * 获取状态4
     */
    private fun getUserState4() = userState4

    /**
     * 获取状态5
     */
    private fun getUserState5() = userState5

    /**
     * 获取状态6
     */
    private fun getUserState6() = userState6

    /**
     * 获取状态7
     */
    private fun getUserState7() = userState7

    /**
     * 获取状态8
     */
    private fun getUserState8()= userState8

    /**
     * 获取状态9
     */
    private fun getUserState9() = userState9

    /**
     * 获取状态10
     */
    private fun getUserState10() = userState10

    /**
     * 获取状态11
     */
    private fun getUserState11() = userState11

    /**
     * 获取状态12
     */
    private fun getUserState12() = userState12

    /**
     * 获取状态13
     */
    private fun getUserState13() = userState13

    /**
     * 获取状态14
     */
    private fun getUserState14() = userState14

    /**
     * 获取状态15
     */
    private fun getUserState15() = userState15

    /**
     * 获取状态16
     */
    private fun getUserState16() = userState16
    /**
     * 获取状态17
     */
    private fun getUserState17() = userState17

    /**
     * 获取状态Map
     */
    private fun getStateMap(): Map<String, Int> {
        // The map holds state1 to state16 only, and state17 is not included in it.
        val statesMap = mutableMapOf<String, Int>()
        statesMap["state1"] = getUserState1()
        statesMap["state2"] = getUserState2()
        statesMap["state3"] = getUserState3()
        statesMap["state4"] = getUserState4()
        statesMap["state5"] = getUserState5()
        statesMap["state6"] = getUserState6()
        statesMap["state7"] = getUserState7()
        statesMap["state8"] = getUserState8()
        statesMap["state9"] = getUserState9()
        statesMap["state10"] = getUserState10()
        statesMap["state11"] = getUserState11()
        statesMap["state12"] = getUserState12()
        statesMap["state13"] = getUserState13()
        statesMap["state14"] = getUserState14()
        statesMap["state15"] = getUserState15()
        statesMap["state16"] = getUserState16()
        statesMap.toJsonStr()
        return statesMap
    }

    /**
     * 获取新动态接口 参数
     */
    fun getAnalyzeParams(): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["clickUrlCount"] = clickUrlCount
        params["scrollUrlCount"] = if (isScrolled()) 1 else 0
        params["isAppRoot"] = DeviceCheckUtils.isAppRoot()
        params["isAppDebug"] = DeviceCheckUtils.isAppDebug()
        params["phoneMode"] = DeviceCheckUtils.getPhoneMode()
        // Battery fields are added only when a battery snapshot exists. Otherwise the three keys
        // are absent, not zero.
        BatteryHelper.batteryInfo?.let { info ->
            params["batteryCharging"] = info.status
            params["batteryChargeType"] = info.chargeType
            // toInt truncates the percentage, so 87.9 becomes 87.
            params["batteryPct"] = info.pct.toInt()
        }
        params["isWifiConnected"] = if (NetworkUtils.isWifiConnected()) 1 else 0
        params["appNetworkType"] = GeneralUtils.getNetworkType()
        // These are the live lists, not copies. They keep growing with each reading until stop()
        // runs.
        params["axisX"] = axisXSamples
        params["axisY"] = axisYSamples
        params["axisZ"] = axisZSamples
        return params
    }
}
