/*
 * Handles account login and logout for the room kit. Every login variant goes through
 * doLoginInner, where an atomic state (initial, processing, logged in) turns away overlapping
 * attempts. It then runs a suspend fetch of account info and hands the result to doIMLogin, and
 * only IM success marks the user logged in. The credentials it keeps in volatile fields feed
 * getCurrentUserAuthorization and the request headers. Once initialization succeeds,
 * onInitializeComplete subscribes to HTTP error codes, the auth event flow and IM auth events, and
 * turns them into listener calls or a forced logout.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.text.TextUtils
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NECallback2
import com.netease.yunxin.kit.roomkit.api.model.NERoomIMAuthType
import com.netease.yunxin.kit.roomkit.api.service.NEAuthEvent
import com.netease.yunxin.kit.roomkit.api.service.NEAuthListener
import com.netease.yunxin.kit.roomkit.api.service.NEAuthService
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.onResult
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.orEmpty
import com.netease.yunxin.kit.roomkit.impl.CallbackExt.successWith
import com.netease.yunxin.kit.roomkit.impl.im.IMAuthEvent
import com.netease.yunxin.kit.roomkit.impl.im.IMAuthListener
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.onFailure
import com.netease.yunxin.kit.roomkit.impl.model.onSuccess
import com.netease.yunxin.kit.roomkit.impl.model.onSuccessWithData
import com.netease.yunxin.kit.roomkit.impl.repository.AccountInfo
import com.netease.yunxin.kit.roomkit.impl.repository.AuthRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RetrofitServiceRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import java.util.concurrent.atomic.AtomicInteger

internal class AuthServiceImpl (private val authorizationProvider: AuthorizationProvider):
  CoroutineRunner(),
  InitializeAwareService, NEAuthService, UserTokenHeadersProvider {

  companion object {
    private const val TAG = "AuthService"

    /**
     * Values of loginState; a login attempt moves INITIAL to PROCESSING, and only IM login success
     * moves it on to LOGIN.
     */
    private const val STATE_INITIAL = 0
    private const val STATE_PROCESSING = 1
    private const val STATE_LOGIN = 2
  }

  /**
   * Created on first use and bound to the authorization provider passed to the constructor.
   */
  private val authRepository by lazy {
    RepositoryCenter.ofRepo(AuthRepository::class.java, authorizationProvider)
  }
  private val imRepository by lazy { RepositoryCenter.ofRepo(IMRepository::class.java) }
  private val loginState = AtomicInteger(STATE_INITIAL)
  /**
   * A plain HashSet; notifications iterate over a toList copy, so a listener that removes itself
   * during a callback does not disturb the loop.
   */
  private val authListenerRegistry = hashSetOf<NEAuthListener>()

  /**
   * A StateFlow drops values equal to the current one, so setting LOGGED_OUT while already logged
   * out reaches no listener.
   */
  private val authEventFlow = MutableStateFlow(NEAuthEvent.LOGGED_OUT)

  @Volatile
  private var accessToken: String = ""

  @Volatile
  private var iMStaticToken: String = ""

  @Volatile
  private var iMDynamicToken: String? = null

  @Volatile
  private var authType: String? = null

  @Volatile
  var accountInfo: AccountInfo? = null

  @Volatile
  private var isIMLoggedIn: Boolean = false

  /**
   * The compare-and-set moves only LOGIN back to INITIAL, so a login that is still PROCESSING
   * keeps its state.
   */
  private fun clearLoginState() {
    accessToken = ""
    iMStaticToken = ""
    iMDynamicToken = null
    authType = null
    accountInfo = null
    isIMLoggedIn = false
    loginState.compareAndSet(STATE_LOGIN, STATE_INITIAL)
    authEventFlow.value = NEAuthEvent.LOGGED_OUT
  }

  /**
   * A failed account result skips IM login and resets the state to INITIAL, so a later login call
   * can pass the gate again.
   */
  private fun doIMLogin(accountInfoResult: NEResult<AccountInfo>,
    callback: IntervalEventCallback<Unit>) {
    RoomLog.i(TAG, "do IM login")
    accountInfoResult.onSuccessWithData {
      callback.event.beginStep("im_login")
      var token = it.imToken
      // With auth type "4", the static token saved by loginByIM replaces the server-supplied
      // imToken.
      if (authType == "4" && !TextUtils.isEmpty(iMStaticToken)) {
        token = iMStaticToken
      }
      imRepository.loginByAuthType(it.userUuid, token,
        it.imKey, authType, object : NECallback2<Unit>() {
          override fun onError(code: Int, msg: String?) {
            RoomLog.i(TAG, "IM login error: code=$code, msg=$msg")
            loginState.compareAndSet(STATE_PROCESSING, STATE_INITIAL)
            callback.onResult(code, msg)
          }

          override fun onSuccess(result: Unit?) {
            RoomLog.i(TAG, "IM login success")
            loginState.compareAndSet(STATE_PROCESSING, STATE_LOGIN)
            accountInfo = it
            authEventFlow.value = NEAuthEvent.LOGGED_IN
            callback.successWith(Unit)
          }
        })
    }.onFailure { code, msg ->
      RoomLog.i(TAG, "IM login error: code=$code, msg=$msg")
      loginState.compareAndSet(STATE_PROCESSING, STATE_INITIAL)
      callback.onResult(code, msg)
    }
  }

  private fun doLoginInner(account: String, loginType: String,
    callback: NECallback<in Unit>, fetchAccountInfoAction: suspend () -> NEResult<AccountInfo>) {
    RoomLog.i(TAG, "do login inner, state=$loginState")
    performActionIfInitializedOrFail(callback) {
      // This gate admits one login at a time; a second call made while the first is fetching sees
      // PROCESSING and gets -1 "Logging", and a call made after success gets 0 without any network
      // work.
      if (loginState.compareAndSet(STATE_INITIAL, STATE_PROCESSING)) {
        launch {
          val event = IntervalEvent("RoomKit_login")
          event.addParam("account", account)
          event.addParam("type", loginType)
          event.beginStep("account_info")
          val intervalCallback = IntervalEventCallback(event, callback)
          // Exceptions thrown inside the fetch action are caught here, including a null token
          // hitting the !! in loginByIM, and are reported as code -1 with the exception message.
          val accountInfoResult = runCatching {
            fetchAccountInfoAction()
          }

          // A returned failure result that is not an exception still goes to doIMLogin, whose
          // onFailure branch reports it.
          if (accountInfoResult.isSuccess) {
            val accountInfoResultReq = accountInfoResult.getOrThrow()
            event.currentStep()?.setResult(accountInfoResultReq)
            doIMLogin(accountInfoResultReq, intervalCallback)
          }

          accountInfoResult.exceptionOrNull()?.run {
            RoomLog.e(TAG, "fetch account info error", this)
            loginState.compareAndSet(STATE_PROCESSING, STATE_INITIAL)
            intervalCallback.onResult(-1, this.message, null)
          }
        }
      } else if (loginState.get() == STATE_LOGIN) {
        // 重复登陆直接返回成功
        callback.onResult(0, "")
      } else {
        callback.onResult(-1, "Logging")
      }
    }
  }

  /**
   * The first IM LOGGED_IN after a login only sets the flag; each later one is reported as
   * RECONNECTED. clearLoginState resets the flag, so the next session starts quiet again.
   */
  private fun handleReconnectedAuthEvent() {
    if (isIMLoggedIn) {
      RoomLog.i(TAG, "on IM auth event: Reconnected")
      authListenerRegistry.toList().forEach { it.onAuthEvent(NEAuthEvent.RECONNECTED) }
    }
    isIMLoggedIn = true
  }

  /**
   * Only notifies the listeners; the login state and the stored tokens stay as they are.
   */
  private fun handleTokenExpiredEvent(event: NEAuthEvent) {
    RoomLog.i(TAG, "on IM auth event: $event")
    authListenerRegistry.toList().forEach { it.onAuthEvent(event) }
  }

  /**
   * Does nothing when not logged in. Otherwise it publishes the event through the flow and then
   * schedules a logout, which publishes LOGGED_OUT in turn once the IM logout succeeds.
   */
  private fun handleUnrecoverableAuthEvent(event: NEAuthEvent) {
    if (isLoggedIn) {
      authEventFlow.value = event
      postLaunch { logoutInner() }
    }
  }

  /**
   * Local state is cleared only when IM logout returns code 0. When the service is not in LOGIN
   * state, the call reports success without contacting IM.
   */
  private fun logoutInner(callback: NECallback<in Unit>? = null) {
    RoomLog.i(TAG, "logoutInner: state=${loginState.get()}")

    if (loginState.get() == STATE_LOGIN) {
      imRepository.logout { code, msg, _ ->
        if (code == 0) {
          clearLoginState()
        }
        callback?.onResult(code, msg)
      }
    } else {
      callback?.successWith(Unit)
    }
  }

  override fun addAuthListener(listener: NEAuthListener) {
    RoomLog.api(TAG, "addAuthListener: $listener")
    authListenerRegistry.add(listener)
  }

  /**
   * For example, authType "4" yields the dynamic IM token, or "" if it is null. A null authType
   * yields accessToken, falling back to the account's userToken when accessToken is empty.
   */
  internal fun getCurrentUserAuthorization(): UserAuthorization {
    return UserAuthorization(
        accountInfo?.userUuid,
        when(authType) {
          "1" -> accessToken
          "3" -> iMStaticToken
          "4" -> iMDynamicToken ?: ""
          else -> accessToken.ifEmpty { accountInfo?.userToken }
        },
        authType)
  }

  /**
   * Returns no headers until an IM login has stored accountInfo.
   */
  override fun getUserTokenHeaders(): kotlin.collections.Map<String, String> {
    return accountInfo?.let {
      UserTokenHeadersProvider.buildWith(getCurrentUserAuthorization())
    } ?: emptyMap()
  }

  override val isLoggedIn: Boolean
    get() = loginState.get() == STATE_LOGIN

  override fun login(account: String, token: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "login")
    val event = ApiEvent("login")
    event.addParam("account", account)
    val apiCallback = ApiEventCallback(RoomReporter, event, callback)

    // Clearing authType makes request authorization use accessToken, or the account's userToken
    // when it is empty.
    doLoginInner(account, "static_token", apiCallback) {
      authType = null
      authRepository.login(account, token)
    }
  }

  override fun loginByDynamicToken(account: String, token: String, callback: NECallback<Unit>?) {
    // Uses auth type "1", which renewToken later uses to update accessToken.
    loginByDynamicToken(account, token, "1", callback)
  }

  override fun loginByIM(
    account: String,
    staticToken: String,
    dynamicToken: String?,
    imAuthType: NERoomIMAuthType,
    callback: NECallback<Unit>?
  ) {
    RoomLog.api(TAG, "loginByIM")
    val event = ApiEvent("loginByIM")
    event.addParam("account", account)
    event.addParam("imAuthType", imAuthType)
    val apiCallback = ApiEventCallback(RoomReporter, event, callback)

    doLoginInner(account, "IM", apiCallback) {
      // An unlisted type gives a null token, so the !! below throws, and doLoginInner reports that
      // as -1.
      val accountToken = when(imAuthType) {
        NERoomIMAuthType.STATIC -> {
          authType = "3"
          staticToken
        }
        NERoomIMAuthType.DYNAMIC -> {
          authType = "4"
          dynamicToken
        }
        else -> null
      }
      val result = authRepository.loginByIM(account, accountToken!!, authType!!)
      // The tokens are stored only after the server accepts them and before IM login runs, so
      // doIMLogin can read iMStaticToken.
      result.onSuccessWithData {
        when(imAuthType) {
          NERoomIMAuthType.STATIC -> {
            iMStaticToken = staticToken
          }
          NERoomIMAuthType.DYNAMIC -> {
            iMStaticToken = staticToken
            iMDynamicToken = dynamicToken
          }
          else -> {}
        }
      }
    }
  }

  override fun logout(callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "logout")
    val event = ApiEvent("logout")
    val apiCallback = ApiEventCallback(RoomReporter, event, callback)

    performActionIfInitializedOrFail(apiCallback) {
      logoutInner(apiCallback)
    }
  }

  override fun onInitializeComplete(isSuccess: Boolean) {
    if (!isSuccess) {
      return
    }

    // Codes 402 and 1027 force a logout; 1026 only tells the listeners the token expired.
    launch {
      RepositoryCenter.ofRepo(RetrofitServiceRepository::class.java)
        .httpErrorEvents.collect {
          when (it.code) {
            402, 1027 -> handleUnrecoverableAuthEvent(NEAuthEvent.INCORRECT_TOKEN)
            1026 -> handleTokenExpiredEvent(NEAuthEvent.TOKEN_EXPIRED)
            else -> {}
          }
        }
    }

    launch {
      // drop(1) skips the state current at subscription; every later change (logged in, logged
      // out, kicked out...) is forwarded to the listeners.
      authEventFlow.drop(1).collect {
        RoomLog.i(TAG, "on IM auth event: $it")
        authListenerRegistry.toList().forEach { listener ->
          listener.onAuthEvent(it)
        }
      }
    }

    // IM events that arrive while not in LOGIN state, including during a login still in progress,
    // are ignored.
    imRepository.addAuthListener(object : IMAuthListener {
      override fun onIMAuthEvent(evt: IMAuthEvent) {
        RoomLog.i(TAG, "handle IM auth event=$evt, loggedIn=$isLoggedIn")
        if (!isLoggedIn) {
          return
        }
        val mappedEvent = when(evt) {
          IMAuthEvent.KICK_OUT -> NEAuthEvent.KICK_OUT
          IMAuthEvent.ACCOUNT_TOKEN_ERROR -> NEAuthEvent.ACCOUNT_TOKEN_ERROR
          IMAuthEvent.FORBIDDEN -> NEAuthEvent.FORBIDDEN
          IMAuthEvent.LOGGED_OUT -> NEAuthEvent.LOGGED_OUT
          IMAuthEvent.LOGGED_IN -> NEAuthEvent.LOGGED_IN
          else -> null
        }
        mappedEvent?.let {
          // IM LOGGED_IN counts as a reconnect; every other mapped event publishes through the
          // flow and ends the session.
          if (evt == IMAuthEvent.LOGGED_IN) {
            handleReconnectedAuthEvent()
          } else {
            handleUnrecoverableAuthEvent(it)
          }
        }
      }
    })
  }

  override fun removeAuthListener(listener: NEAuthListener) {
    RoomLog.api(TAG, "removeAuthListener: $listener")
    authListenerRegistry.remove(listener)
  }

  override fun renewToken(token: String, callback: NECallback<Unit>?) {
    RoomLog.api(TAG, "renewToken")
    // This fails at once when no auth type was recorded, as after a static-token login.
    if (TextUtils.isEmpty(authType)) {
      callback?.onResult(-1, "No auth type")
      return
    }
    performActionIfInitializedOrFail(callback.orEmpty()) {
      launch(callback) {
          // After a successful check, only types "1" and "4" store the new token; type "3" keeps
          // nothing. The !! assumes an account from an earlier login.
          authRepository.checkToken(accountInfo!!.userUuid, token, authType!!).onSuccess {
          if (authType == "1") {
            accessToken = token
          } else if (authType == "4") {
            iMDynamicToken = token
          }
        }
      }
    }
  }

  override fun loginByDynamicToken(
    account: String, token: String,
    authType: String?,
    callback: NECallback<Unit>?
  ) {
    RoomLog.api(TAG, "loginByDynamicToken: authType=$authType")
    val event = ApiEvent("loginByDynamicToken")
    event.addParam("account", account)
    event.addParam("type", authType)
    val apiCallback = ApiEventCallback(RoomReporter, event, callback)

    // accessToken and authType are set only on server success, before IM login reads authType.
    doLoginInner(account, "dynamic_token", apiCallback) {
      authRepository.loginByDynamicToken(account, token, authType).onSuccessWithData {
        accessToken = token
        this.authType = authType
      }
    }
  }
}
