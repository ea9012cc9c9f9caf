/*
 * Implements the room service: creating, previewing and joining rooms, cancelling joins, rejecting
 * invites, and fetching chat history, cloud records and attachments. Asynchronous calls run in
 * launch blocks from CoroutineRunner that end with an NEResult for the given callback. A join
 * passes through joinRoomInternal, which picks authorization providers, takes the normal or
 * observer path, then builds a RoomContextImpl and registers it. Two maps keyed by room uuid are
 * shared: joiningRoomJobs holds the join in flight so later joins wait on it and cancelJoinRoom
 * can cancel it, and roomUuid2Context holds open rooms until each context closes.
 */
package com.netease.yunxin.kit.roomkit.impl

import android.text.TextUtils
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.yunxin.kit.common.utils.removeWhen
import com.netease.yunxin.kit.corekit.report.ApiEvent
import com.netease.yunxin.kit.corekit.report.IntervalEvent
import com.netease.yunxin.kit.roomkit.api.NECallback
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomContext
import com.netease.yunxin.kit.roomkit.api.NERoomChatMessage
import com.netease.yunxin.kit.roomkit.api.NERoomContext
import com.netease.yunxin.kit.roomkit.api.model.NEChatroomType
import com.netease.yunxin.kit.roomkit.api.model.NEMessageSearchOrder
import com.netease.yunxin.kit.roomkit.api.model.NERoomRecord
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NECreateRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEJoinRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomOptions
import com.netease.yunxin.kit.roomkit.api.service.NEPreviewRoomParams
import com.netease.yunxin.kit.roomkit.api.service.NERoomService
import com.netease.yunxin.kit.roomkit.impl.im.IMRepository
import com.netease.yunxin.kit.roomkit.impl.model.JoinRoomResult
import com.netease.yunxin.kit.roomkit.impl.model.Msg
import com.netease.yunxin.kit.roomkit.impl.model.NEResult
import com.netease.yunxin.kit.roomkit.impl.model.NERoomHistoryMessageSearchOption
import com.netease.yunxin.kit.roomkit.impl.model.RoomFileMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomImageMessages
import com.netease.yunxin.kit.roomkit.impl.model.RoomSnapshotResult
import com.netease.yunxin.kit.roomkit.impl.model.RoomTextMessages
import com.netease.yunxin.kit.roomkit.impl.model.Snapshot
import com.netease.yunxin.kit.roomkit.impl.model.map
import com.netease.yunxin.kit.roomkit.impl.repository.InviteRepository
import com.netease.yunxin.kit.roomkit.impl.repository.RepositoryCenter
import com.netease.yunxin.kit.roomkit.impl.repository.RoomRepository
import com.netease.yunxin.kit.roomkit.impl.utils.CoroutineRunner
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog
import com.netease.yunxin.kit.roomkit.impl.utils.RoomReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * The injected authorizationProvider backs the default repositories and every call except joins
 * that carry injected authorization.
 */
internal class RoomServiceImpl(
  private val authorizationProvider: AuthorizationProvider
) : CoroutineRunner(), NERoomService, InitializeAwareService {

  companion object {
    private const val TAG = "RoomService"
  }

  /**
   * Both lazy repositories use the service's own provider, while joinRoomInternal builds its own
   * RoomRepository per join because the provider can differ.
   */
  private val roomRepository by lazy {
    RepositoryCenter.ofRepo(RoomRepository::class.java, authorizationProvider)
  }
  private val inviteRepository by lazy {
    RepositoryCenter.ofRepo(InviteRepository::class.java, authorizationProvider)
  }

  /**
   * Each previewRoom call replaces this value, so only the latest preview context is kept.
   */
  private var previewRoomContext: NEPreviewRoomContext? = null

  override fun getPreviewRoomContext(): NEPreviewRoomContext? = previewRoomContext

  /**
   * Holds the most recently launched join job for each room uuid; a new join of the same room
   * waits on it, and cancelJoinRoom removes and cancels it.
   */
  private var joiningRoomJobs: HashMap<String, Job> = HashMap()

  /**
   * Filled when a join succeeds and cleared by the context's close callback; a second successful
   * join of the same uuid overwrites the earlier entry.
   */
  private val roomUuid2Context: HashMap<String, NERoomContext> = HashMap()

  /**
   * Agent mode needs injected authorization because the agent provider is built from its user and
   * token.
   */
  private fun checkJoinRoomArguments(params: NEJoinRoomParams, options: NEJoinRoomOptions) {
    if (params.agentMode && params.injectedAuthorization == null) {
      throw IllegalArgumentException("agent mode must set injectedAuthorization")
    }
  }

  /**
   * 将Msg转换成NERoomChatMessage，由于不同的消息类型构造函数不同，目前只支持文本，图片和文件三种消息类型
   */
  private fun convertToNERoomChatMessage(msg: Msg, type: NEChatroomType): NERoomChatMessage? {
    // The shared header fields are read once and passed to whichever message class matches
    // msg.type, compared against MsgTypeEnum values.
    val msgUuid = msg.msgid
    val fromNick = msg.fromNick
    val time = msg.sendtime
    val avatar = msg.fromAvatar
    val senderId = msg.from
    val messageType = msg.type
    // A text body with a null msg becomes empty text rather than null.
    if (messageType == MsgTypeEnum.text.value) {
      return RoomTextMessages(
        messageUuid = msgUuid,
        fromUserUuid = senderId,
        fromNick = fromNick,
        fromAvatar = avatar,
        toUserUuidList = null,
        text = msg.body.msg ?: "",
        time = time,
        chatroomType = type,
        senderExtension = null
      )
    } else if (messageType == MsgTypeEnum.file.value) {
      // File and image messages take the same positional arguments, with the image variant adding
      // body width and height before the chatroom type.
      return RoomFileMessages(
        msgUuid,
        senderId,
        fromNick,
        avatar,
        null,
        time,
        msg.body.name,
        null,
        msg.body.md5,
        msg.body.url!!,
        msg.body.size!!,
        "",
        "",
        type,
        null
      )
    } else if (messageType == MsgTypeEnum.image.value) {
      return RoomImageMessages(
        msgUuid,
        senderId,
        fromNick,
        avatar,
        null,
        time,
        msg.body.name,
        null,
        msg.body.md5,
        msg.body.url!!,
        msg.body.size!!,
        "",
        "",
        msg.body.w!!,
        msg.body.h!!,
        type,
        null
      )
    } else {
      // Any other type yields null, and fetchChatroomHistoryMessages skips it.
      return null
    }
  }

  /**
   * Returns a context only for a room joined through this service and not yet closed; otherwise
   * null.
   */
  override fun getRoomContext(roomUuid: String): NERoomContext? {
    return roomUuid2Context[roomUuid]
  }

  /**
   * The ApiEvent is wrapped with the callback in ApiEventCallback, while the IntervalEvent times
   * the repository call and records the roomArchiveId from its response.
   */
  override fun createRoom(
    params: NECreateRoomParams,
    options: NECreateRoomOptions,
    callback: NECallback<in Unit>
  ) {
    RoomLog.api(TAG, "createRoom params = $params options = $options")
    val apiEvent = ApiEvent("createRoom")
    apiEvent.addParam("params", params)
    apiEvent.addParam("options", options)
    launch(ApiEventCallback(RoomReporter, apiEvent, callback)) {
      val intervalEvent = IntervalEvent("RoomKit_create_room")
      intervalEvent.addParam("roomUuid", params.roomUuid)
      intervalEvent.addParam("templateId", params.templateId)
      ensureInitialized()
      val result = roomRepository.createRoom(params, options)
      intervalEvent.addParam("roomArchiveId", result.data?.roomArchiveId)
      intervalEvent.setResult(result)
      RoomReporter.reportEvent(intervalEvent)
      // The empty map block drops the response data, so the callback receives Unit.
      return@launch result.map { }
    }
  }

  override fun rejectInvite(roomUuid: String, callback: NECallback<in Unit>?) {
    RoomLog.api(TAG, "rejectInvite roomUuid = $roomUuid")
    launch(callback) {
      ensureInitialized()
      inviteRepository.rejectInvite(roomUuid)
    }
  }

  /**
   * Runs on the caller's thread with no network call: the preview context is built from params,
   * options and the server config, then reported with code 0.
   */
  override fun previewRoom(
    params: NEPreviewRoomParams,
    options: NEPreviewRoomOptions,
    callback: NECallback<in NEPreviewRoomContext>
  ) {
    RoomLog.api(TAG, "previewRoom params = $params options = $options")
    ensureInitialized()
    val previewRoomContext =
      NEPreviewRoomContextImpl(
        params = params,
        options = options,
        serverConfig = SDKContext.current.options.serverConfig
      )
    this.previewRoomContext = previewRoomContext
    callback.onResult(0, "previewRoom success", previewRoomContext)
  }

  override fun joinRoom(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions,
    callback: NECallback<in NERoomContext>
  ) {
    RoomLog.api(TAG, "joinRoom params = $params options = $options")
    joinRoomInternal(params, options, callback)
  }

  /**
   * Joins of the same room are serialised through joiningRoomJobs, and both the interval and API
   * events are reported once the result is mapped.
   */
  private fun joinRoomInternal(
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions,
    callback: NECallback<in NERoomContext>
  ) {
    val apiEvent = ApiEvent("joinRoom").apply {
      addParam("params", params)
      addParam("options", options)
    }
    val roomUuid = params.roomUuid
    // Read before launching so the new job can wait for the join already in flight for this room.
    val preJoinRoomJob = joiningRoomJobs[roomUuid]
    val job = launch(callback) {
      ensureInitialized()
      checkJoinRoomArguments(params, options)
      // Waits for the earlier join to end, whether it succeeded, failed or was cancelled; join()
      // does not rethrow that job's failure.
      preJoinRoomJob?.join()
      val intervalEvent = IntervalEvent("RoomKit_join_room").apply {
        addParam("roomUuid", params.roomUuid)
      }
      val agentJoin = params.agentMode
      val injectedAuthorization = params.injectedAuthorization
      // Provider for the join requests: without injection it is the service's own; in agent mode
      // it is the service's authorization plus headers built from the injected user and token
      // marked as agent; otherwise the injected credentials alone.
      val repositoryAuthorizationProvider = when {
        injectedAuthorization == null -> authorizationProvider
        agentJoin -> {
          ValuedAuthorizationProvider(
            authorizationProvider.appKey,
            authorizationProvider.authorization + UserTokenHeadersProvider.buildWith(
              user = injectedAuthorization.user,
              token = injectedAuthorization.token,
              isAgent = true
            )
          )
        }
        else -> InjectedAuthorizationProvider(injectedAuthorization)
      }

      // Provider handed to the room context: the injected credentials, carrying the current user's
      // authorization only in agent mode.
      val inRoomAuthProvider = if (injectedAuthorization != null) {
        InjectedAuthorizationProvider(
          injectedAuthorization = injectedAuthorization,
          agentUserAuthorization = if (agentJoin) {
            SDKContext.current.currentUserAuthorization
          } else {
            null
          }
        )
      } else {
        authorizationProvider
      }
      val roomRepository =
        RepositoryCenter.ofRepo(RoomRepository::class.java, repositoryAuthorizationProvider)
      // Only an exact match of this fixed role string takes the observer path; TextUtils.equals
      // also treats a null role as unequal here, so it joins normally.
      val result = if (!TextUtils.equals(params.role, "2E57BC78A5854B26AD3C")) {
        joinRoomAsNormal(roomRepository, params, options)
      } else {
        joinRoomAsObserver(roomRepository, params, options)
      }
      // The entry is removed once the join finishes, whether it succeeded or failed, unless a
      // later join of the same room has replaced it.
      if (joiningRoomJobs[roomUuid] === coroutineContext[Job]) joiningRoomJobs.remove(roomUuid)
      intervalEvent.addParam(
        "roomArchiveId",
        result.data?.joinResult?.room?.roomArchiveId
      )
      // The mapped block builds the room context, passing the injected user as agent user only in
      // agent mode, and registers it under the room uuid.
      val joinResult = result.map {
        val user = if (agentJoin) {
          params.injectedAuthorization?.user
        } else {
          null
        }
        val serverConfig = SDKContext.current.options.serverConfig
        // Closing removes every map entry whose value is this context, so a newer context for the
        // same uuid is not evicted by an older one.
        val roomContext = RoomContextImpl(
          agentUser = user,
          authorizationProvider = inRoomAuthProvider,
          params = params,
          options = options,
          serverConfig = serverConfig,
          templateResult = it.templateResult,
          snapshotResult = it.firstSnapshotResult,
          joinResult = it.joinResult,
          onCloseCallback = { context ->
            roomUuid2Context.removeWhen { key, value -> value == context }
          }
        )
        roomUuid2Context[roomUuid] = roomContext
        roomContext
      }
      intervalEvent.setResult(joinResult)
      RoomReporter.reportEvent(intervalEvent)
      apiEvent.setResult(joinResult)
      RoomReporter.reportEvent(apiEvent)
      joinResult
    }
    // Stored after launch returns, replacing the earlier job that the new one is waiting on.
    joiningRoomJobs[roomUuid] = job
  }

  /**
   * Fetches the template and joins as observer concurrently, awaiting both before looking at
   * either result.
   */
  private suspend fun joinRoomAsObserver(
    roomRepository: RoomRepository,
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResponse> {
    RoomLog.i(TAG, "join room as observer")
    return coroutineScope {
      val fetcheRoomTemplateJob = async {
        roomRepository.fetchRoomTemplate(params.roomUuid)
      }
      val joinRoomAsObserverJob = async {
        roomRepository.joinRoomAsObserver(params, options)
      }
      val fetchTemplateResult = fetcheRoomTemplateJob.await()
      val joinRoomResult = joinRoomAsObserverJob.await()
      RoomLog.i(TAG, "fetch template result: ${fetchTemplateResult.toShortString()}")
      RoomLog.i(TAG, "join room result: ${joinRoomResult.toShortString()}")
      // A template failure wins even if the join succeeded, copying its code, message, request id
      // and timestamp with null data.
      if (!fetchTemplateResult.isSuccess) {
        return@coroutineScope NEResult(
          code = fetchTemplateResult.code,
          msg = fetchTemplateResult.msg,
          requestId = fetchTemplateResult.requestId,
          ts = fetchTemplateResult.ts,
          data = null
        )
      }
      // The snapshot is fetched only after a successful join; a failed join leaves it null and map
      // carries the join error.
      val roomSnapshotResult =
        if (joinRoomResult.isSuccess) {
          roomRepository.fetchRoomSnapshot(params.roomUuid)
        } else null
      // Throws if the join was cancelled during the snapshot fetch, so no response is built for a
      // cancelled join.
      ensureActive()
      joinRoomResult.map {
        JoinRoomResponse(
          templateResult = fetchTemplateResult.data!!,
          firstSnapshotResult = roomSnapshotResult?.data,
          joinResult = it
        )
      }
    }
  }

  /**
   * BACKWARD order is sent as true and any other order as false.
   */
  override fun fetchChatroomHistoryMessages(
    roomArchiveId: String,
    options: NERoomHistoryMessageSearchOption,
    callback: NECallback<in List<NERoomChatMessage>>?
  ) {
    RoomLog.api(
      TAG,
      "fetchChatroomHistoryMessages roomArchiveId = $roomArchiveId, options = $options"
    )
    launch(callback) {
      val messages = arrayListOf<NERoomChatMessage>()
      val result = roomRepository.fetchChatroomHistoryMessages(
        roomArchiveId,
        options.limit,
        options.startTime,
        options.order == NEMessageSearchOrder.BACKWARD
      )
      // Unsupported types are dropped; when the response has no data or messages, the callback
      // still gets the server code with an empty list.
      result.data?.msgs?.forEach { msg ->
        val data = convertToNERoomChatMessage(msg, options.chatroomType)
        RoomLog.api(TAG, "fetchChatroomHistoryMessages data1 $data")
        if (data != null) {
          messages.add(data)
        }
      }
      return@launch NEResult(
        code = result.code,
        requestId = result.requestId,
        msg = result.msg,
        ts = result.ts,
        data = messages,
        cost = result.cost
      )
    }
  }

  /**
   * Copies the response status and passes on its record list, or null when the response has no
   * data.
   */
  override fun getRoomCloudRecordList(
    roomArchiveId: String,
    callback: NECallback<in List<NERoomRecord>>
  ) {
    launch(callback) {
      val response = roomRepository.getRoomCloudRecordList(roomArchiveId)
      NEResult(
        code = response.code,
        requestId = response.requestId,
        msg = response.msg,
        ts = response.ts,
        data = response.data?.recordList,
        cost = response.cost
      )
    }
  }

  /**
   * The launch has no callback of its own; the IM repository receives the callback and reports
   * through it.
   */
  override fun downloadAttachment(messageUuid: String, callback: NECallback<in Unit>?) {
    RoomLog.api(TAG, "Download attachment: messageUuid=$messageUuid")
    launch {
      RepositoryCenter.ofRepo(IMRepository::class.java)
        .downloadAttachment(
          messageUuid,
          false,
          callback
        )
    }
  }

  /**
   * Removing the entry first means the cancelled job's identity check finds nothing to remove; an
   * earlier join that this one was queued behind keeps running.
   */
  override fun cancelJoinRoom(roomUuid: String): Int {
    RoomLog.api(TAG, "cancelJoinRoom roomUuid = $roomUuid")
    val apiEvent = ApiEvent("cancelJoinRoom").apply {
      addParam("roomUuid", roomUuid)
    }
    val job = joiningRoomJobs.remove(roomUuid)
    job?.cancel(CancellationException("the coroutines of joinRoom is canceled"))
    apiEvent.setResult(0)
    RoomReporter.reportEvent(apiEvent)
    // Returns 0 whether or not a join was pending for the uuid.
    return 0
  }

  /**
   * A single join response carries the room, members and sequence, so the first snapshot is built
   * locally instead of fetched.
   */
  private suspend fun joinRoomAsNormal(
    roomRepository: RoomRepository,
    params: NEJoinRoomParams,
    options: NEJoinRoomOptions
  ): NEResult<JoinRoomResponse> {
    RoomLog.i(TAG, "join room as normal")
    // Invite joins use the invite endpoint; all others use joinRoomV2.
    val result = if (!params.isInvite) {
      roomRepository.joinRoomV2(params, options)
    } else {
      roomRepository.joinRoomByInvite(params, options)
    }
    RoomLog.i(TAG, "join room result: ${result.toShortString()}")
    // The template comes from the room's config in the response.
    return result.map {
      JoinRoomResponse(
        templateResult = it.room.config!!,
        firstSnapshotResult = RoomSnapshotResult(
          sequence = it.sequence,
          snapshot = Snapshot(
            room = it.room,
            members = it.members
          )
        ),
        joinResult = JoinRoomResult(
          member = it.member,
          room = it.room
        )
      )
    }
  }

}
