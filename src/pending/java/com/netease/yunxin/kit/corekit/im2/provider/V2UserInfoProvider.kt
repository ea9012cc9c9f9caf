/*
 * Routes user profile and block list operations either to an optional V2IUserInfoDelegate or to
 * the SDK user service. User lookups and self-profile updates try the delegate first and fall back
 * to the SDK when the safe call yields null. Block list operations and listener registration
 * always use the SDK. Several operations come both with callbacks and as suspend functions, which
 * wrap the callback inside suspendCoroutine and return a ResultInfo holding either data or an
 * ErrorMsg. The delegate is mutable state shared by all callers through setUserDelegate and
 * removeUserDelegate.
 */
package com.netease.yunxin.kit.corekit.im2.provider

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.nimlib.sdk.v2.user.V2NIMUserListener
import com.netease.nimlib.sdk.v2.user.V2NIMUserService
import com.netease.nimlib.sdk.v2.user.params.V2NIMUserUpdateParams
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.im2.extend.V2IUserInfoDelegate
import com.netease.yunxin.kit.corekit.model.ErrorMsg
import com.netease.yunxin.kit.corekit.model.ResultInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object V2UserInfoProvider {
    private const val TAG = "UserInfoProvider"

    /**
     * Resolved once, on first access of the object; every SDK fallback below goes through it.
     */
    private val userService = NIMClient.getService(V2NIMUserService::class.java)
    /**
     * When non-null, takes over getUserInfo, getUserListFromCloud, getUserList and both
     * updateSelfUserProfile overloads; block list and listener calls never consult it.
     */
    private var userDelegate: V2IUserInfoDelegate? = null

    @JvmStatic
    fun addUserListener(listener: V2NIMUserListener) {
        userService.addUserListener(listener)
    }

    @JvmStatic
    fun getUserInfo(accountIds: List<String>, callback: FetchCallback<List<V2NIMUser>>?) {
        // The Elvis fallback runs whenever the safe call is null: when no delegate is set, and
        // also if the delegate method itself returns null.
        userDelegate?.getUserInfo(accountIds, callback) ?: run {
            userService.getUserList(
                accountIds,
                V2NIMSuccessCallback { callback?.onSuccess(it) },
                V2NIMFailureCallback { callback?.onError(it.code, it.desc) }
            )
        }
    }

    @JvmStatic
    fun getUserListFromCloud(accountIds: List<String>, callback: FetchCallback<List<V2NIMUser>>?) {
        // Same delegate-first rule as getUserInfo, but the delegate's fetchUserInfo is paired with
        // the SDK's cloud query.
        userDelegate?.fetchUserInfo(accountIds, callback) ?: run {
            userService.getUserListFromCloud(
                accountIds,
                V2NIMSuccessCallback {
                    callback?.onSuccess(it)
                },
                V2NIMFailureCallback {
                    callback?.onError(it.code, it.desc)
                }
            )
        }
    }

    @JvmStatic
    fun removeUserListener(listener: V2NIMUserListener) {
        userService.removeUserListener(listener)
    }

    /**
     * Always goes to the SDK; with a null callback the result is discarded.
     */
    fun addUserToBlockList(accountId: String, callback: FetchCallback<Void?>?) {
        userService.addUserToBlockList(
            accountId,
            V2NIMSuccessCallback { callback?.onSuccess(it) },
            V2NIMFailureCallback { callback?.onError(it.code, it.desc) }
        )
    }

    suspend fun getBlockList(): ResultInfo<MutableList<String>> {
        // Suspends until exactly one SDK callback resumes the continuation; failure resumes
        // normally with a false flag and ErrorMsg rather than throwing, so callers must inspect
        // the ResultInfo.
        return suspendCoroutine { continuation ->
            userService.getBlockList(
                V2NIMSuccessCallback {
                    continuation.resume(ResultInfo(it))
                },
                V2NIMFailureCallback {
                    continuation.resume(ResultInfo(null, false, ErrorMsg(it.code, it.desc)))
                }
            )
        }
    }

    suspend fun getUserList(accountIds: MutableList<String>): ResultInfo<List<V2NIMUser>> {
        // Suspend form of getUserInfo: the delegate is wrapped in an anonymous FetchCallback that
        // resumes the continuation, and a null delegate message becomes an empty string in
        // ErrorMsg.
        return suspendCoroutine { continuation ->
            userDelegate?.getUserInfo(
                accountIds,
                object : FetchCallback<List<V2NIMUser>> {
                    override fun onSuccess(param: List<V2NIMUser>?) {
                        continuation.resume(ResultInfo(param))
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        continuation.resume(
                            ResultInfo(
                                null,
                                false,
                                ErrorMsg(errorCode, errorMsg ?: "")
                            )
                        )
                    }
                }
            ) ?: run {
                userService.getUserList(
                    accountIds,
                    V2NIMSuccessCallback {
                        continuation.resume(ResultInfo(it))
                    },
                    V2NIMFailureCallback {
                        continuation.resume(ResultInfo(null, false, ErrorMsg(it.code, it.desc)))
                    }
                )
            }
        }
    }

    fun removeUserFromBlockList(accountId: String, callback: FetchCallback<Void?>?) {
        userService.removeUserFromBlockList(
            accountId,
            V2NIMSuccessCallback { callback?.onSuccess(it) },
            V2NIMFailureCallback { callback?.onError(it.code, it.desc) }
        )
    }

    suspend fun updateSelfUserProfile(params: V2NIMUserUpdateParams): ResultInfo<Void?> {
        return suspendCoroutine { continuation ->
            userDelegate?.updateUserInfo(params, object : FetchCallback<Void?> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    continuation.resume(ResultInfo(null, false, ErrorMsg(errorCode, errorMsg ?: "")))
                }

                // Delegate success resumes with ResultInfo(null) and ignores param, while the SDK
                // branch below passes its success value through.
                override fun onSuccess(param: Void?) {
                    continuation.resume(ResultInfo(null))
                }

            }) ?: run {
                userService.updateSelfUserProfile(
                    params,
                    V2NIMSuccessCallback {
                        continuation.resume(ResultInfo(it))
                    },
                    V2NIMFailureCallback {
                        continuation.resume(ResultInfo(null, false, ErrorMsg(it.code, it.desc)))
                    }
                )
            }
        }
    }

    @JvmStatic
    fun getBlockList(callback: FetchCallback<MutableList<String>>?) {
        userService.getBlockList(
            V2NIMSuccessCallback { callback?.onSuccess(it) },
            V2NIMFailureCallback { callback?.onError(it.code, it.desc) }
        )
    }

    @JvmStatic
    fun updateSelfUserProfile(
        updateParams: V2NIMUserUpdateParams,
        callback: FetchCallback<Void?>?
    ) {
        // Delegate-first, like the suspend overload, but the caller's callback is handed to the
        // delegate unchanged.
        userDelegate?.updateUserInfo(updateParams, callback) ?: run {
            userService.updateSelfUserProfile(
                updateParams,
                V2NIMSuccessCallback { callback?.onSuccess(it) },
                V2NIMFailureCallback { callback?.onError(it.code, it.desc) }
            )
        }
    }

    @JvmStatic
    fun removeUserDelegate() {
        // Later calls go straight to the SDK again.
        userDelegate = null
    }

    @JvmStatic
    fun setUserDelegate(delegate: V2IUserInfoDelegate) {
        // Only one delegate is held; a new one replaces any previous delegate for all later calls.
        userDelegate = delegate
    }

}
