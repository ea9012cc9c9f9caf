/*
 * Declares SIP calls by number, by one or many member uuids, and to a room-system device, plus
 * cancelling, hanging up and removing a call by uuid.
 */
package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NERoomSystemDevice
import com.netease.yunxin.kit.roomkit.impl.NERoomSIPCallInfo

/** Calls out of the room over SIP: phone numbers, members and room-system devices. */
interface NERoomSIPController : NEBaseController {

  /**
   * Number calls and room-system calls return call info; the rest report only the result code and
   * message.
   */
  fun callByNumber(
    phoneNumber: String,
    countryCode: String,
    name: String?,
    callback: NECallback<NERoomSIPCallInfo>
  )

  fun callByUserUuid(userUuid: String, callback: NECallback<Unit>)

  fun callByUserUuids(userUuids: List<String>, callback: NECallback<Unit>)

  fun callOutRoomSystem(device: NERoomSystemDevice, callback: NECallback<NERoomSIPCallInfo>)

  fun cancelCall(userUuid: String, callback: NECallback<Unit>)

  fun hangUpCall(userUuid: String, callback: NECallback<Unit>)

  fun removeCall(userUuid: String, callback: NECallback<Unit>)
}
