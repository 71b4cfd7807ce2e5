/*
 * Shared view model that keeps history records in the database and exposes them as a live list. It
 * decides whether a feature runs directly, opens the VIP page, or needs an ad unlock first. It
 * also shows loading popups around save and unlock ads, requests media permissions, and builds
 * time-based name strings. The remote config is the shared state: refreshConfig writes it to
 * AppMmKv.configState and AdsManager.isVipUser. checkAndRunUnlock reads the first, and both ad
 * methods read the second. The unlock path runs checkAndRunUnlock, then AdsUnlockDialog, then
 * unlockAndRun, then showUnlockAds, and UnlockAdsCallback finally runs the caller's closure.
 */
package com.cyroro.gccljsw.vm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.data.model.CountHistoryData
import com.cyroro.gccljsw.data.model.EraseHistoryData
import com.cyroro.gccljsw.data.model.MeasureHistoryData
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.db.ARDatabase
import com.cyroro.gccljsw.net.NetRequestHelp
import com.cyroro.gccljsw.ui.activity.vip.MeasureVipActivity
import com.cyroro.gccljsw.ui.dialog.AdsUnlockDialog
import com.cyroro.gccljsw.ui.dialog.AdsUnlockLoadingDialog
import com.cyroro.gccljsw.ui.dialog.MediaImagePermissionDescDialog
import com.cyroro.gccljsw.ui.dialog.SaveLoadingDialog
import com.cyroro.gccljsw.utils.ext.deleteIfExists
import com.cyroro.gccljsw.utils.ext.showXPopup
import com.daldero.library.ads.AdsManager
import com.daldero.library.ads.callback.AdBaseCallback
import com.daldero.library.ads.core.AdsV2ViewModel
import com.daldero.library.ads.data.AdsConfigData
import com.daldero.library.ads.help.AppUserAnalyzeHelper
import dao.HistoryDao
import entity.HistoryEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import me.hgj.mvvmhelper.base.appContext
import me.hgj.mvvmhelper.ext.rxHttpRequest
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 应用共用 ViewModel。
 *
 * 负责计数、测量、消除三类结果的历史记录存取（[ARDatabase]）、
 * 广告展示、媒体权限请求及远程配置同步。
 *
 * 历史记录的存取以 [HistoryEntity] 为载体；远程配置写入 [AppMmKv.configState]，
 * 并同步至 [AdsManager.isVipUser]。
 */
open class AppViewModel : AdsV2ViewModel() {
    /**
     * 历史记录数据访问对象惰性引用。
     */
    private val historyDaoLazy: Lazy<HistoryDao> = lazy {
        // The DAO is created on first access, and the historyFlow initializer reads historyDao, so
        // it is created while the view model is constructed; historyFlow must stay declared after
        // this property.
        createHistoryDao()
    }

    /**
     * 历史记录数据访问对象，来自 [ARDatabase]。
     */
    private val historyDao by historyDaoLazy

    private fun createHistoryDao(): HistoryDao {
        // Uses the application context rather than a page, so the DAO does not hold on to any
        // Activity.
        return ARDatabase.getDatabase(appContext).getHistoryDao()
    }

    /**
     * 历史记录热流。
     * 订阅 [HistoryDao.observeAll]，5 秒无订阅后停止上游，
     * 初始值为空列表。
     */
    val historyFlow: StateFlow<List<HistoryEntity>> = historyDao.observeAll().distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * 解锁并执行功能。
     *
     * 先展示解锁广告，结束后继续执行功能闭包。
     *
     * @param activity 当前页面 Activity
     * @param onUse 解锁后继续执行的功能闭包
     */
    private fun unlockAndRun(activity: Activity, onUse: () -> Unit) {
        // The activity is passed explicitly, so the ad is tied to the page that showed the unlock
        // dialog rather than whatever is on top later.
        showUnlockAds(activity) { onUse() }
    }

    /**
     * 将毫秒级时间戳格式化为可读日期时间字符串。
     *
     * @param timestamp 毫秒级时间戳
     * @return 格式化后的字符串
     */
    fun formatTimestamp(timestamp: Long): String {
        // A new formatter is built on every call, and the system default zone is used, so the same
        // timestamp can render differently on devices in different zones.
        val formatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))
        return Instant.ofEpochMilli(timestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .format(formatter)
    }

    /**
     * 根据 ID 获取单条历史记录。
     *
     * @param id 历史记录 ID
     * @return 历史记录实体，未找到时返回 null
     */
    suspend fun getHistoryById(id: Int): HistoryEntity? {
        // Suspending DAO read; call it from a coroutine, since it returns null when no row has
        // this id.
        return historyDao.query(id)
    }

    /**
     * 权限校验与功能执行统一入口。
     *
     * 入口先校验远程配置：
     * - 未开启功能 → 直接执行
     * - featureUnlock == 1（VIP）→ 无 VIP 权限则跳转开通页，有权限则执行
     * - featureUnlock == 2（广告解锁）→ 有 VIP 权限则直接执行，无则展示解锁弹窗
     * - 其他值 → 直接执行
     *
     * @param onCancelClick 取消按钮回调
     * @param onUse 执行功能的闭包
     */
    fun checkAndRunUnlock(onCancelClick: () -> Unit = {}, onUse: () -> Unit) {
        // Reads the current snapshot only; until refreshConfig has succeeded this is null, and the
        // feature then runs without any gate.
        val config = AppMmKv.configState.value
        val featureUnlock = config?.featureUnlockControl
        val hasVip = config?.isVipValid == true
        // Taken before branching, but only the two gated branches use it.
        val activity = ActivityUtils.getTopActivity()

        // With a null config or isVipEnabled false, featureUnlockControl is ignored, e.g. a value
        // of 1 still runs onUse straight away.
        if (config == null || !config.isVipEnabled) {
            onUse()
            return
        }

        // featureUnlock is nullable, so a null value, like any number other than 1 or 2, falls to
        // the else branch.
        when (featureUnlock) {
            1 -> {
                if (hasVip) {
                    onUse()
                } else {
                    // In this branch onUse is not called at all; only the VIP page is opened.
                    activity!!.startActivity(
                        Intent(activity, MeasureVipActivity::class.java)
                    )
                }
            }

            2 -> {
                if (hasVip) {
                    onUse()
                } else {
                    // The dialog's cancel path goes to onCancelClick; its confirm path starts the
                    // unlock ad.
                    activity!!.showXPopup(
                        AdsUnlockDialog(activity, onCancelClick) {
                            // UnlockAdsCallback runs its callback on both close and error, so
                            // onUse still runs when the ad fails to load.
                            unlockAndRun(activity!!, onUse)
                        },
                        shadowBgColor = Color.parseColor(StringDecoder.decode("", "")),
                        navigationBarColor = Color.parseColor(StringDecoder.decode("", "")),
                    )
                }
            }

            else -> {
                // Any unrecognised control value runs the feature without a gate.
                onUse()
            }
        }
    }

    /**
     * 异步写入一条历史记录。
     *
     * 自动填充当前时间，写入后通过 [historyFlow] 自动推送更新。
     *
     * @param localPath    本地文件绝对路径（即 [HistoryEntity.originalPath]）
     * @param fileName     文件名（即 [HistoryEntity.fileName]）
     * @param tag          类型标签（即 [HistoryEntity.proxyPath]）
     * @param resultType   结果类型（即 [HistoryEntity.resultType]）
     * @param resultDataJson 结果数据 JSON 字符串
     */
    fun insertHistoryData(
        localPath: String,
        fileName: String,
        tag: String,
        resultType: ResultType,
        resultDataJson: String? = null
    ) {
        // Launched in viewModelScope, so the call returns at once and the caller cannot wait for
        // the insert to finish.
        viewModelScope.launch {
            // The result JSON is stored in account and the tag in proxyPath; deleteHistoryData
            // later decodes account by resultType, so the JSON must match the data class for that
            // type.
            val history = HistoryEntity(
                originalPath = localPath,
                fileName = fileName,
                proxyPath = tag,
                timestamp = System.currentTimeMillis(),
                account = resultDataJson,
                resultType = resultType,
            )
            historyDao.insert(history)
        }
    }

    /**
     * 请求远程配置。
     *
     * 请求成功后同步更新两处：
     * 1. [AppMmKv.configState]：供业务侧订阅者读取
     * 2. [AdsManager.isVipUser]：供广告判断会员状态
     */
    fun refreshConfig() {
        // fetchConfig is awaited inside onRequest; the assignments below run only after it
        // returns, so a failed request leaves both stored values as they were.
        rxHttpRequest {
            onRequest = {
                NetRequestHelp.fetchConfig().await().also { config ->
                    AppMmKv.configState.value = config
                    // configState is set before isVipUser; both come from the same config object,
                    // so they agree once this block finishes.
                    AdsManager.isVipUser = config.isVipValid
                }
            }
        }
    }

    /**
     * 更新历史记录展示名。
     *
     * @param id          历史记录 ID
     * @param newFileName 新展示名
     */
    fun renameHistoryData(id: Int, newFileName: String) {
        // Only the stored display name changes; the file at originalPath keeps its name on disk.
        viewModelScope.launch {
            historyDao.updateFileName(id, newFileName)
        }
    }

    /**
     * 请求媒体图片权限。
     *
     * 流程：
     * 1. 权限已授予 → 直接执行回调
     * 2. 权限未授予 → 展示说明弹窗并发起权限请求
     * 3. 授予成功 → 执行回调
     * 4. 拒绝授权 → Toast 提示
     * 5. 永久拒绝 → Toast 提示并调用 [XXPermissions.startPermissionActivity]
     *
     * @param onPermissionGranted 授权后执行回调
     */
    fun requestMediaPermission(
        context: Context,
        onPermissionGranted: () -> Unit,
    ) {
        // Two permissions are checked and requested together as one list.
        val permissions = listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        // isGranted is checked against the whole list, so no popup is shown when every entry is
        // already granted.
        if (XXPermissions.isGranted(context, permissions)) {
            onPermissionGranted()
            return
        }

        // 展示权限说明弹窗
        val descView = context.showXPopup(
            MediaImagePermissionDescDialog(context),
            popupAnimation = PopupAnimation.TranslateAlphaFromTop,
        )

        // 发起权限请求
        XXPermissions.with(context)
            .permission(permissions)
            .request(MediaPermissionCallback(descView, onPermissionGranted, context))
    }

    /**
     * 加载并展示保存广告，结束后执行指定回调。
     *
     * @param activity Activity
     * @param callback 广告关闭或错误后执行的回调（继续保存或后续流程）
     */
    fun showSaveAds(activity: Activity = ActivityUtils.getTopActivity(), callback: () -> Unit) {
        // The loading popup appears first, even for VIP users; every branch below ends in cb,
        // which dismisses it and runs callback.
        val adsLoading = activity.showXPopup(
            SaveLoadingDialog(activity),
        )
        val aid = StringDecoder.decode("", "")
        val cb = SaveAdsCallback(adsLoading, callback)
        // Checks run in order: a VIP user gets onClose even when ads are disabled, while a non-VIP
        // user with ads disabled gets onError with -900.
        when {
            AdsManager.isVipUser -> cb.onClose(null)
            // The -900 and -901 codes are produced here; the callback only logs them before
            // continuing.
            !AdsManager.isEnableAd -> cb.onError(-900, StringDecoder.decode("", ""), null)
            AppUserAnalyzeHelper.isRestrictedUser() -> cb.onError(-901, StringDecoder.decode("", ""), null)
            else -> tryLoadAd<AdsConfigData>(activity, aid, 0L, false, null, true, cb)
        }
    }

    /**
     * 加载并展示解锁广告，结束后执行指定回调。
     */
    fun showUnlockAds(activity: Activity = ActivityUtils.getTopActivity(), callback: () -> Unit) {
        // Mirrors showSaveAds with the unlock popup and UnlockAdsCallback, so the same check order
        // and codes apply.
        val adsLoading = activity.showXPopup(
            AdsUnlockLoadingDialog(activity),
        )
        val aid = StringDecoder.decode("", "")
        val cb = UnlockAdsCallback(adsLoading, callback)
        when {
            AdsManager.isVipUser -> cb.onClose(null)
            !AdsManager.isEnableAd -> cb.onError(-900, StringDecoder.decode("", ""), null)
            AppUserAnalyzeHelper.isRestrictedUser() -> cb.onError(-901, StringDecoder.decode("", ""), null)
            else -> tryLoadAd<AdsConfigData>(activity, aid, 0L, false, null, true, cb)
        }
    }

    fun showToast(message: String) {
        // The gravity is set on the static Toaster before each show, so the message appears
        // centred.
        Toaster.setGravity(Gravity.CENTER)
        Toaster.show(message)
    }

    /**
     * 删除指定历史记录及其关联本地文件。
     *
     * @param id 历史记录 ID
     */
    fun deleteHistoryData(id: Int) {
        // The entity is queried before the row is deleted, because its paths and result JSON are
        // needed to find the files.
        viewModelScope.launch {
            // 1) 查询实体以获取关联文件信息
            val entity = historyDao.query(id)
            // 2) 删除记录对应的本地文件
            entity?.let { item ->
                val originalFile = File(item.originalPath)
                // The delete result is ignored and any exception is swallowed, so a file that
                // cannot be removed does not stop the steps below.
                if (originalFile.exists()) {
                    runCatching { originalFile.delete() }
                }
                // 3) 按结果类型解析结果数据，删除其中引用的文件
                item.account?.let { json ->
                    when (item.resultType) {
                        // Decoding is not guarded; malformed JSON throws out of the coroutine
                        // before deleteById runs, so the row stays.
                        ResultType.ERASE -> {
                            val data = Json.decodeFromString<EraseHistoryData>(json)
                            // Both paths held in the erase data are removed.
                            File(data.srcPath).deleteIfExists()
                            File(data.dstPath).deleteIfExists()
                        }
                        // Only the processed image path is stored for measure results.
                        ResultType.MEASURE -> {
                            val data = Json.decodeFromString<MeasureHistoryData>(json)
                            File(data.processedImagePath).deleteIfExists()
                        }
                        // Only the source path is stored for count results.
                        ResultType.COUNT -> {
                            val data = Json.decodeFromString<CountHistoryData>(json)
                            File(data.srcPath).deleteIfExists()
                        }
                        else -> {}
                    }
                }
            }
            // 4) 删除历史记录
            historyDao.deleteById(id)
        }
    }

    /**
     * 生成当前时间的 `yyyyMMdd_HHmmss` 字符串。
     */
    @OptIn(ExperimentalTime::class)
    fun buildFileStamp(): String {
        // Uses the device's current zone, so the stamp follows local wall-clock time.
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        // The builder's default zero padding keeps the result at a fixed 15 characters: 8 date
        // digits, an underscore and 6 time digits.
        return now.format(LocalDateTime.Format { formatFileStamp() })
    }

    /**
     * 生成 `前缀_yyyy-MM-dd_HH-mm-ss`。
     */
    @OptIn(ExperimentalTime::class)
    fun buildPrefixedName(namePrefix: String): String {
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        // The dash format gives a fixed 19-character suffix: 10 for the date, an underscore and 8
        // for the time.
        val suffix = now.format(LocalDateTime.Format { formatDashStamp() })
        // The prefix is used as given, joined to the stamp with an underscore.
        return "${namePrefix}_$suffix"
    }

    /** yyyyMMdd_HHmmss：年月日拼接，下划线分隔，时分秒拼接。 */
    private fun DateTimeFormatBuilder.WithDateTime.formatFileStamp() {
        // No separators inside the date or time parts, so the digits run together.
        year(); monthNumber(); day()
        char('_')
        hour(); minute(); second()
    }

    /** yyyy-MM-dd_HH-mm-ss：年-月-日，下划线分隔日期与时间，时-分-秒。 */
    private fun DateTimeFormatBuilder.WithDateTime.formatDashStamp() {
        // Dashes appear within both the date and the time parts; only the underscore splits date
        // from time.
        year(); char('-'); monthNumber(); char('-'); day()
        char('_')
        hour(); char('-'); minute(); char('-'); second()
    }

    /**
     * 保存广告回调
     *
     * [onClose] 与 [onError] 均记录日志，对加载弹窗调用 `dismiss()`，并执行 [callback]。
     */
    class SaveAdsCallback(private val view: BasePopupView, private val callback: ()->Unit): AdBaseCallback {
        /**
         * The popup is dismissed before callback runs, so the loading view is gone before the next
         * step starts.
         */
        override fun onClose(configData: AdsConfigData?) {
            super.onClose(configData)
            LogUtils.iTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            view.dismiss()
            callback.invoke()
        }
        /**
         * Errors, including -900 and -901 from showSaveAds, still run callback, so saving proceeds
         * whether or not an ad was shown.
         */
        override fun onError(code: Int?, message: String?, configData: AdsConfigData?) {
            super.onError(code, message, configData)
            /** 日志 */
            val tag = StringDecoder.decode("", "")
            LogUtils.iTag(tag, "showSaveAds onError " + code + ", " + message + " " + configData?.codeId)
            view.dismiss()
            callback.invoke()
        }
    }

    /**
     * 解锁广告回调
     *
     * [onClose] 与 [onError] 均记录日志，对加载弹窗调用 `dismiss()`，并执行 [callback]。
     */
    class UnlockAdsCallback(private val view: BasePopupView, private val callback: ()->Unit): AdBaseCallback {
        /**
         * Same order as the save callback: dismiss the unlock popup, then run the unlock closure.
         */
        override fun onClose(configData: AdsConfigData?) {
            super.onClose(configData)
            LogUtils.iTag(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            view.dismiss()
            callback.invoke()
        }
        /**
         * An unlock ad error still runs callback, which is how unlockAndRun reaches onUse after a
         * failed ad.
         */
        override fun onError(code: Int?, message: String?, configData: AdsConfigData?) {
            super.onError(code, message, configData)
            /** 日志 */
            val tag = StringDecoder.decode("", "")
            LogUtils.iTag(tag, "showUnlockAds onError " + code + ", " + message + " " + configData?.codeId)
            view.dismiss()
            callback.invoke()
        }
    }

    /** 多媒体权限申请回调 */
    class MediaPermissionCallback(
        private val view: BasePopupView,
        private val onPermissionGranted: () -> Unit,
        private val context: Context
    ): OnPermissionCallback {

        /**
         * Dismisses the description popup shown by requestMediaPermission, then runs the closure.
         */
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            view.dismiss()
            // 授权成功，执行后续回调
            onPermissionGranted()
        }

        /**
         * On any denial the description popup is closed first; doNotAskAgain decides whether the
         * settings page is opened for the denied permissions.
         */
        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            view.dismiss()
            if (doNotAskAgain) {
                Toaster.show(StringDecoder.decode("", ""))
                // 用户永久拒绝
                XXPermissions.startPermissionActivity(context, permissions)
            } else {
                Toaster.show(StringDecoder.decode("", ""))
            }
        }

    }
}
