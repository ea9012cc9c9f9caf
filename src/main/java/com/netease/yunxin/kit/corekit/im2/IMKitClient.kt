/*
 * Puts the NIM SDK's static calls and the login provider behind one object, and runs the kit's own
 * start-up around SDK initialisation. Either init overload ends in the second one. That overload
 * initialises the SDK in every process, and only in the main process does it then store the
 * context, set the XKit default key, write the log header and call registered init listeners.
 * Listeners therefore have to be added before init to be called. The context and options are
 * shared state read later through applicationContext and options.
 */
package com.netease.yunxin.kit.corekit.im2

import android.content.Context
import com.netease.nimlib.sdk.ModeCode
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NimStrings
import com.netease.nimlib.sdk.NosTokenSceneConfig
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler
import com.netease.nimlib.sdk.mixpush.NIMPushClient
import com.netease.nimlib.sdk.msg.model.CaptureDeviceInfoConfig
import com.netease.nimlib.sdk.util.NIMUtil
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.alog.ALog
import com.netease.yunxin.kit.alog.BasicInfo
import com.netease.yunxin.kit.corekit.XKit
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.provider.LoginProvider

object IMKitClient {

  private var sdkOptions: SDKOptions? = null

  private var appContext: Context? = null

  private var hasInit = false

  /**
   * Non-null assertion: throws NullPointerException until a context is stored, either by init in
   * the main process or by setContext.
   */
  @JvmStatic
  val applicationContext: Context
    get() = appContext!!

  /**
   * Before init this returns a new default SDKOptions on every read, and it is not stored, so
   * changes made to it are lost.
   */
  @JvmStatic
  val options: SDKOptions
    get() = sdkOptions ?: SDKOptions()

  @JvmStatic
  fun getSDKStorageDirPath(): String {
    return NIMClient.getSdkStorageDirPath()
  }

  @JvmStatic
  val loginMode: ModeCode
    get() = NIMClient.getMode()

  @JvmStatic
  fun getSDKVersion(): String {
    return NIMClient.getSDKVersion()
  }

  @JvmStatic
  val status: StatusCode
    get() = NIMClient.getStatus()

  @JvmStatic
  fun account(): String {
    return LoginProvider.currentAccount()
  }

  @JvmStatic
  fun currentUser(): V2NIMUser? {
    return LoginProvider.currentUser()
  }

  @JvmStatic
  fun updateCaptureDeviceInfoOption(config: CaptureDeviceInfoConfig) {
    NIMClient.updateCaptureDeviceInfoOption(config)
  }

  @JvmStatic
  fun updateStatusBarNotificationConfig(config: StatusBarNotificationConfig) {
    NIMClient.updateStatusBarNotificationConfig(config)
  }

  @JvmStatic
  fun updateStrings(content: NimStrings) {
    NIMClient.updateStrings(content)
  }

  @JvmStatic
  fun updateTokenSceneConfig(config: NosTokenSceneConfig) {
    NIMClient.updateTokenSceneConfig(config)
  }

  @JvmStatic
  fun toggleNotification(notify: Boolean) {
    NIMClient.toggleNotification(notify)
  }

  /**
   * 是否允许撤回消息时推送通知
   *
   * @param notify true 表示允许，反之不允许
   */
  @JvmStatic
  fun toggleRevokeMessageNotification(notify: Boolean) {
    NIMClient.toggleRevokeMessageNotification(notify)
  }

  /**
   * 注册Mixpush消息回调
   *
   */
  @JvmStatic
  fun registerMixPushMessageHandler(handler: MixPushMessageHandler) {
    NIMPushClient.registerMixPushMessageHandler(handler)
  }

  /**
   * login
   * 只能在init，init成功后才能调用此方法
   */
  @JvmStatic
  fun login(
    account: String,
    token: String,
    option: V2NIMLoginOption?,
    callback: FetchCallback<Void>?
  ) {
    // A null option is replaced by a default V2NIMLoginOption before it reaches the provider.
    LoginProvider.login(account, token, option ?: V2NIMLoginOption(), callback)
  }

  /**
   * logout
   */
  @JvmStatic
  fun logout(callback: FetchCallback<Void>?) {
    LoginProvider.logout(callback)
  }

  /**
   * hasLogined
   */
  @JvmStatic
  fun hasLogin(): Boolean {
    return NIMClient.getService(V2NIMLoginService::class.java).loginStatus == V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED
  }

  /**
   * 是否完成了数据同步
   */
  @JvmStatic
  fun isDataSyncComplete(): Boolean {
    // Returns true only if the main-type sync entry reports completed; entries of other sync types
    // are ignored, and an empty list gives false.
    NIMClient.getService(V2NIMLoginService::class.java).dataSync.forEach {
      if (it.type == V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN &&
        it.state == V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED
      ) {
        return true
      }
    }
    return false
  }

  /**
   * 添加登录监听
   */
  @JvmStatic
  fun addLoginListener(listener: V2NIMLoginListener) {
    NIMClient.getService(V2NIMLoginService::class.java).addLoginListener(listener)
  }

  /**
   * 移除登录监听
   */
  @JvmStatic
  fun removeLoginListener(listener: V2NIMLoginListener) {
    NIMClient.getService(V2NIMLoginService::class.java).removeLoginListener(listener)
  }

  /**
   * 添加登录更详细的信息监听
   */
  @JvmStatic
  fun addLoginDetailListener(listener: V2NIMLoginDetailListener) {
    NIMClient.getService(V2NIMLoginService::class.java).addLoginDetailListener(listener)
  }

  /**
   * 移除登录更详细的信息监听
   */
  @JvmStatic
  fun removeLoginDetailListener(listener: V2NIMLoginDetailListener) {
    NIMClient.getService(V2NIMLoginService::class.java).removeLoginDetailListener(listener)
  }

  @JvmStatic
  fun init(context: Context, appKey: String?) {
    // The built options carry only the appKey; every other field keeps its SDKOptions default.
    val options = SDKOptions().apply {
      this.appKey = appKey
    }
    sdkOptions = options
    init(context, sdkOptions!!)
  }

  @JvmStatic
  fun init(context: Context, options: SDKOptions) {
    // The SDK is initialised in every process, while initIMKit and initCustom return early outside
    // the main process.
    NIMClient.initV2(context, options)
    initIMKit(context, options)
    sdkOptions = options
    initCustom()
    // Set in every process, including those where initIMKit and initCustom did nothing.
    hasInit = true
  }

  @JvmStatic
  fun hasInit(): Boolean {
    return this.hasInit
  }

  @JvmStatic
  fun setContext(context: Context) {
    appContext = context
  }

  /**
   * Called once per init, in the order they were added; a listener added after init is only called
   * if init runs again.
   */
  private val startService = ArrayList<IIMKitInitListener>()

  /**
   * 初始化IMKit
   */
  private fun initIMKit(applicationContext: Context, options: SDKOptions) {
    if (!NIMUtil.isMainProcess(applicationContext)) {
      return
    }
    appContext = applicationContext
    // 将appKey设置为XKit的默认key
    initReporter(options)
    initLog(applicationContext)
    sdkOptions = options
  }

  private fun initReporter(options: SDKOptions) {
    // Nothing is set when init was given a null appKey.
    options.appKey?.let { XKit.setDefaultKey(it) }
  }

  @JvmStatic
  private fun initLog(context: Context) {
    // The log's opening entry records the package name, SDK version, platform and kit name.
    val basicInfo = BasicInfo.Builder().packageName(context)
      .imVersion(NIMClient.getSDKVersion())
      .platform("Android")
      .name("XKit", true)
      .build()
    ALog.logFirst(basicInfo)
  }

  private fun initCustom() {
    // In the main process initIMKit has already stored appContext, so the assertion below succeeds
    // there.
    if (!NIMUtil.isMainProcess(appContext)) {
      return
    }
    startService.forEach { it.onInit(appContext!!) }
  }

  @JvmStatic
  fun addInitListener(service: IIMKitInitListener) {
    // Duplicates are kept, so a listener added twice is called twice; removeInitListener drops
    // only the first matching entry.
    startService.add(service)
  }

  @JvmStatic
  fun removeInitListener(service: IIMKitInitListener) {
    startService.remove(service)
  }
}
