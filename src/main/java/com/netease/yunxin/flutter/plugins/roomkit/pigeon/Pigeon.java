// Pigeon (v10) Java messages and channels of the rooms kit plugin: the Dart side calls the host APIs
// on "dev.flutter.pigeon.<Api>.<method>" and listens to the FlutterApi sinks on the same names.

package com.netease.yunxin.flutter.plugins.roomkit.pigeon;

import android.util.Log;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Generated class from Pigeon. */
@SuppressWarnings({"unused", "unchecked", "CodeBlock2Expr", "RedundantSuppression", "serial"})
public class Pigeon {

  /** Error class for passing custom error details to Flutter via a thrown PlatformException. */
  public static class FlutterError extends RuntimeException {
    /** The error code. */
    public final String code;

    /** The error details. Must be a datatype supported by the api codec. */
    public final Object details;

    public FlutterError(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }

  static ArrayList<Object> wrapError(Throwable exception) {
    ArrayList<Object> errorList = new ArrayList<Object>(3);
    if (exception instanceof FlutterError) {
      FlutterError error = (FlutterError) exception;
      errorList.add(error.code);
      errorList.add(error.getMessage());
      errorList.add(error.details);
    } else {
      errorList.add(exception.toString());
      errorList.add(exception.getClass().getSimpleName());
      errorList.add(
          "Cause: " + exception.getCause() + ", Stacktrace: " + Log.getStackTraceString(exception));
    }
    return errorList;
  }

  public enum ChatroomType {
    COMMON(0),
    WAITING_ROOM(1);

    final int index;

    private ChatroomType(final int index) {
      this.index = index;
    }
  }

  public enum AudioStreamType {
    AUDIO_STREAM_TYPE_MAIN(0),
    AUDIO_STREAM_TYPE_SUB(1);

    final int index;

    private AudioStreamType(final int index) {
      this.index = index;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SimpleResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private String data3;

    public String getData3() {
      return data3;
    }

    public void setData3(String setterArg) {
      this.data3 = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SimpleResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private String data3;

      public Builder setData3(String setterArg) {
        this.data3 = setterArg;
        return this;
      }

      public SimpleResponse build() {
        SimpleResponse pigeonReturn = new SimpleResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setData3(data3);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(data3);
      return toListResult;
    }

    static SimpleResponse fromList(ArrayList<Object> list) {
      SimpleResponse pigeonResult = new SimpleResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object data3 = list.get(2);
      pigeonResult.setData3((String) data3);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class JoinRoomResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private RoomSnapshot snapshot;

    public RoomSnapshot getSnapshot() {
      return snapshot;
    }

    public void setSnapshot(RoomSnapshot setterArg) {
      this.snapshot = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    JoinRoomResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private RoomSnapshot snapshot;

      public Builder setSnapshot(RoomSnapshot setterArg) {
        this.snapshot = setterArg;
        return this;
      }

      public JoinRoomResponse build() {
        JoinRoomResponse pigeonReturn = new JoinRoomResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setSnapshot(snapshot);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add((snapshot == null) ? null : snapshot.toList());
      return toListResult;
    }

    static JoinRoomResponse fromList(ArrayList<Object> list) {
      JoinRoomResponse pigeonResult = new JoinRoomResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object snapshot = list.get(2);
      pigeonResult.setSnapshot((snapshot == null) ? null : RoomSnapshot.fromList((ArrayList<Object>) snapshot));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RecordListResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<RoomRecord> recordList;

    public List<RoomRecord> getRecordList() {
      return recordList;
    }

    public void setRecordList(List<RoomRecord> setterArg) {
      this.recordList = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RecordListResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<RoomRecord> recordList;

      public Builder setRecordList(List<RoomRecord> setterArg) {
        this.recordList = setterArg;
        return this;
      }

      public RecordListResponse build() {
        RecordListResponse pigeonReturn = new RecordListResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setRecordList(recordList);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(recordList);
      return toListResult;
    }

    static RecordListResponse fromList(ArrayList<Object> list) {
      RecordListResponse pigeonResult = new RecordListResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object recordList = list.get(2);
      pigeonResult.setRecordList((List<RoomRecord>) recordList);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class ChatRoomMessagesResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<RoomMessage> messages;

    public List<RoomMessage> getMessages() {
      return messages;
    }

    public void setMessages(List<RoomMessage> setterArg) {
      this.messages = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    ChatRoomMessagesResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<RoomMessage> messages;

      public Builder setMessages(List<RoomMessage> setterArg) {
        this.messages = setterArg;
        return this;
      }

      public ChatRoomMessagesResponse build() {
        ChatRoomMessagesResponse pigeonReturn = new ChatRoomMessagesResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setMessages(messages);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(messages);
      return toListResult;
    }

    static ChatRoomMessagesResponse fromList(ArrayList<Object> list) {
      ChatRoomMessagesResponse pigeonResult = new ChatRoomMessagesResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object messages = list.get(2);
      pigeonResult.setMessages((List<RoomMessage>) messages);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CustomSessionMessageResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<CustomSessionMessage> sessionMessages;

    public List<CustomSessionMessage> getSessionMessages() {
      return sessionMessages;
    }

    public void setSessionMessages(List<CustomSessionMessage> setterArg) {
      this.sessionMessages = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CustomSessionMessageResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<CustomSessionMessage> sessionMessages;

      public Builder setSessionMessages(List<CustomSessionMessage> setterArg) {
        this.sessionMessages = setterArg;
        return this;
      }

      public CustomSessionMessageResponse build() {
        CustomSessionMessageResponse pigeonReturn = new CustomSessionMessageResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setSessionMessages(sessionMessages);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(sessionMessages);
      return toListResult;
    }

    static CustomSessionMessageResponse fromList(ArrayList<Object> list) {
      CustomSessionMessageResponse pigeonResult = new CustomSessionMessageResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object sessionMessages = list.get(2);
      pigeonResult.setSessionMessages((List<CustomSessionMessage>) sessionMessages);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private RoomLiveInfo liveInfo;

    public RoomLiveInfo getLiveInfo() {
      return liveInfo;
    }

    public void setLiveInfo(RoomLiveInfo setterArg) {
      this.liveInfo = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private RoomLiveInfo liveInfo;

      public Builder setLiveInfo(RoomLiveInfo setterArg) {
        this.liveInfo = setterArg;
        return this;
      }

      public RoomLiveResponse build() {
        RoomLiveResponse pigeonReturn = new RoomLiveResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setLiveInfo(liveInfo);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add((liveInfo == null) ? null : liveInfo.toList());
      return toListResult;
    }

    static RoomLiveResponse fromList(ArrayList<Object> list) {
      RoomLiveResponse pigeonResult = new RoomLiveResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object liveInfo = list.get(2);
      pigeonResult.setLiveInfo((liveInfo == null) ? null : RoomLiveInfo.fromList((ArrayList<Object>) liveInfo));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatInfoResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private SeatInfo seatInfo;

    public SeatInfo getSeatInfo() {
      return seatInfo;
    }

    public void setSeatInfo(SeatInfo setterArg) {
      this.seatInfo = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatInfoResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private SeatInfo seatInfo;

      public Builder setSeatInfo(SeatInfo setterArg) {
        this.seatInfo = setterArg;
        return this;
      }

      public SeatInfoResponse build() {
        SeatInfoResponse pigeonReturn = new SeatInfoResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setSeatInfo(seatInfo);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add((seatInfo == null) ? null : seatInfo.toList());
      return toListResult;
    }

    static SeatInfoResponse fromList(ArrayList<Object> list) {
      SeatInfoResponse pigeonResult = new SeatInfoResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object seatInfo = list.get(2);
      pigeonResult.setSeatInfo((seatInfo == null) ? null : SeatInfo.fromList((ArrayList<Object>) seatInfo));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatRequestListResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<SeatRequestItem> seatRequestList;

    public List<SeatRequestItem> getSeatRequestList() {
      return seatRequestList;
    }

    public void setSeatRequestList(List<SeatRequestItem> setterArg) {
      this.seatRequestList = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatRequestListResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<SeatRequestItem> seatRequestList;

      public Builder setSeatRequestList(List<SeatRequestItem> setterArg) {
        this.seatRequestList = setterArg;
        return this;
      }

      public SeatRequestListResponse build() {
        SeatRequestListResponse pigeonReturn = new SeatRequestListResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setSeatRequestList(seatRequestList);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(seatRequestList);
      return toListResult;
    }

    static SeatRequestListResponse fromList(ArrayList<Object> list) {
      SeatRequestListResponse pigeonResult = new SeatRequestListResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object seatRequestList = list.get(2);
      pigeonResult.setSeatRequestList((List<SeatRequestItem>) seatRequestList);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatInvitationListResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<SeatInvitationItem> seatInvitationList;

    public List<SeatInvitationItem> getSeatInvitationList() {
      return seatInvitationList;
    }

    public void setSeatInvitationList(List<SeatInvitationItem> setterArg) {
      this.seatInvitationList = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatInvitationListResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<SeatInvitationItem> seatInvitationList;

      public Builder setSeatInvitationList(List<SeatInvitationItem> setterArg) {
        this.seatInvitationList = setterArg;
        return this;
      }

      public SeatInvitationListResponse build() {
        SeatInvitationListResponse pigeonReturn = new SeatInvitationListResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setSeatInvitationList(seatInvitationList);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(seatInvitationList);
      return toListResult;
    }

    static SeatInvitationListResponse fromList(ArrayList<Object> list) {
      SeatInvitationListResponse pigeonResult = new SeatInvitationListResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object seatInvitationList = list.get(2);
      pigeonResult.setSeatInvitationList((List<SeatInvitationItem>) seatInvitationList);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatInvitationItem {
    private Long index;

    public Long getIndex() {
      return index;
    }

    public void setIndex(Long setterArg) {
      this.index = setterArg;
    }

    private String user;

    public String getUser() {
      return user;
    }

    public void setUser(String setterArg) {
      this.user = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatInvitationItem() {}

    public static final class Builder {

      private Long index;

      public Builder setIndex(Long setterArg) {
        this.index = setterArg;
        return this;
      }

      private String user;

      public Builder setUser(String setterArg) {
        this.user = setterArg;
        return this;
      }

      public SeatInvitationItem build() {
        SeatInvitationItem pigeonReturn = new SeatInvitationItem();
        pigeonReturn.setIndex(index);
        pigeonReturn.setUser(user);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(index);
      toListResult.add(user);
      return toListResult;
    }

    static SeatInvitationItem fromList(ArrayList<Object> list) {
      SeatInvitationItem pigeonResult = new SeatInvitationItem();
      Object index = list.get(0);
      pigeonResult.setIndex((index == null) ? null : ((Number) index).longValue());
      Object user = list.get(1);
      pigeonResult.setUser((String) user);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SipCallResponse {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private Boolean isRepeatedCall;

    public Boolean getIsRepeatedCall() {
      return isRepeatedCall;
    }

    public void setIsRepeatedCall(Boolean setterArg) {
      this.isRepeatedCall = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SipCallResponse() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private Boolean isRepeatedCall;

      public Builder setIsRepeatedCall(Boolean setterArg) {
        this.isRepeatedCall = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      public SipCallResponse build() {
        SipCallResponse pigeonReturn = new SipCallResponse();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setIsRepeatedCall(isRepeatedCall);
        pigeonReturn.setName(name);
        pigeonReturn.setUserUuid(userUuid);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(isRepeatedCall);
      toListResult.add(name);
      toListResult.add(userUuid);
      return toListResult;
    }

    static SipCallResponse fromList(ArrayList<Object> list) {
      SipCallResponse pigeonResult = new SipCallResponse();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object isRepeatedCall = list.get(2);
      pigeonResult.setIsRepeatedCall((Boolean) isRepeatedCall);
      Object name = list.get(3);
      pigeonResult.setName((String) name);
      Object userUuid = list.get(4);
      pigeonResult.setUserUuid((String) userUuid);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WaitingRoomGetMemberListResult {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<WaitingRoomMember> members;

    public List<WaitingRoomMember> getMembers() {
      return members;
    }

    public void setMembers(List<WaitingRoomMember> setterArg) {
      this.members = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WaitingRoomGetMemberListResult() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<WaitingRoomMember> members;

      public Builder setMembers(List<WaitingRoomMember> setterArg) {
        this.members = setterArg;
        return this;
      }

      public WaitingRoomGetMemberListResult build() {
        WaitingRoomGetMemberListResult pigeonReturn = new WaitingRoomGetMemberListResult();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setMembers(members);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(members);
      return toListResult;
    }

    static WaitingRoomGetMemberListResult fromList(ArrayList<Object> list) {
      WaitingRoomGetMemberListResult pigeonResult = new WaitingRoomGetMemberListResult();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object members = list.get(2);
      pigeonResult.setMembers((List<WaitingRoomMember>) members);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WaitingRoomGetManagerListResult {
    private Long code;

    public Long getCode() {
      return code;
    }

    public void setCode(Long setterArg) {
      this.code = setterArg;
    }

    private String msg;

    public String getMsg() {
      return msg;
    }

    public void setMsg(String setterArg) {
      this.msg = setterArg;
    }

    private List<RoomManager> managers;

    public List<RoomManager> getManagers() {
      return managers;
    }

    public void setManagers(List<RoomManager> setterArg) {
      this.managers = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WaitingRoomGetManagerListResult() {}

    public static final class Builder {

      private Long code;

      public Builder setCode(Long setterArg) {
        this.code = setterArg;
        return this;
      }

      private String msg;

      public Builder setMsg(String setterArg) {
        this.msg = setterArg;
        return this;
      }

      private List<RoomManager> managers;

      public Builder setManagers(List<RoomManager> setterArg) {
        this.managers = setterArg;
        return this;
      }

      public WaitingRoomGetManagerListResult build() {
        WaitingRoomGetManagerListResult pigeonReturn = new WaitingRoomGetManagerListResult();
        pigeonReturn.setCode(code);
        pigeonReturn.setMsg(msg);
        pigeonReturn.setManagers(managers);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(code);
      toListResult.add(msg);
      toListResult.add(managers);
      return toListResult;
    }

    static WaitingRoomGetManagerListResult fromList(ArrayList<Object> list) {
      WaitingRoomGetManagerListResult pigeonResult = new WaitingRoomGetManagerListResult();
      Object code = list.get(0);
      pigeonResult.setCode((code == null) ? null : ((Number) code).longValue());
      Object msg = list.get(1);
      pigeonResult.setMsg((String) msg);
      Object managers = list.get(2);
      pigeonResult.setManagers((List<RoomManager>) managers);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SDKVersions {
    private String imVersion;

    public String getImVersion() {
      return imVersion;
    }

    public void setImVersion(String setterArg) {
      this.imVersion = setterArg;
    }

    private String rtcVersion;

    public String getRtcVersion() {
      return rtcVersion;
    }

    public void setRtcVersion(String setterArg) {
      this.rtcVersion = setterArg;
    }

    private String whiteboardVersion;

    public String getWhiteboardVersion() {
      return whiteboardVersion;
    }

    public void setWhiteboardVersion(String setterArg) {
      this.whiteboardVersion = setterArg;
    }

    private String roomKitVersion;

    public String getRoomKitVersion() {
      return roomKitVersion;
    }

    public void setRoomKitVersion(String setterArg) {
      this.roomKitVersion = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SDKVersions() {}

    public static final class Builder {

      private String imVersion;

      public Builder setImVersion(String setterArg) {
        this.imVersion = setterArg;
        return this;
      }

      private String rtcVersion;

      public Builder setRtcVersion(String setterArg) {
        this.rtcVersion = setterArg;
        return this;
      }

      private String whiteboardVersion;

      public Builder setWhiteboardVersion(String setterArg) {
        this.whiteboardVersion = setterArg;
        return this;
      }

      private String roomKitVersion;

      public Builder setRoomKitVersion(String setterArg) {
        this.roomKitVersion = setterArg;
        return this;
      }

      public SDKVersions build() {
        SDKVersions pigeonReturn = new SDKVersions();
        pigeonReturn.setImVersion(imVersion);
        pigeonReturn.setRtcVersion(rtcVersion);
        pigeonReturn.setWhiteboardVersion(whiteboardVersion);
        pigeonReturn.setRoomKitVersion(roomKitVersion);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(imVersion);
      toListResult.add(rtcVersion);
      toListResult.add(whiteboardVersion);
      toListResult.add(roomKitVersion);
      return toListResult;
    }

    static SDKVersions fromList(ArrayList<Object> list) {
      SDKVersions pigeonResult = new SDKVersions();
      Object imVersion = list.get(0);
      pigeonResult.setImVersion((String) imVersion);
      Object rtcVersion = list.get(1);
      pigeonResult.setRtcVersion((String) rtcVersion);
      Object whiteboardVersion = list.get(2);
      pigeonResult.setWhiteboardVersion((String) whiteboardVersion);
      Object roomKitVersion = list.get(3);
      pigeonResult.setRoomKitVersion((String) roomKitVersion);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomSnapshot {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String roomName;

    public String getRoomName() {
      return roomName;
    }

    public void setRoomName(String setterArg) {
      this.roomName = setterArg;
    }

    private String password;

    public String getPassword() {
      return password;
    }

    public void setPassword(String setterArg) {
      this.password = setterArg;
    }

    private Long maxMembers;

    public Long getMaxMembers() {
      return maxMembers;
    }

    public void setMaxMembers(Long setterArg) {
      this.maxMembers = setterArg;
    }

    private Long rtcStartTime;

    public Long getRtcStartTime() {
      return rtcStartTime;
    }

    public void setRtcStartTime(Long setterArg) {
      this.rtcStartTime = setterArg;
    }

    private Boolean isRoomLocked;

    public Boolean getIsRoomLocked() {
      return isRoomLocked;
    }

    public void setIsRoomLocked(Boolean setterArg) {
      this.isRoomLocked = setterArg;
    }

    private Map<String, String> properties;

    public Map<String, String> getProperties() {
      return properties;
    }

    public void setProperties(Map<String, String> setterArg) {
      this.properties = setterArg;
    }

    private RoomMember localMember;

    public RoomMember getLocalMember() {
      return localMember;
    }

    public void setLocalMember(RoomMember setterArg) {
      this.localMember = setterArg;
    }

    private List<RoomMember> remoteMembers;

    public List<RoomMember> getRemoteMembers() {
      return remoteMembers;
    }

    public void setRemoteMembers(List<RoomMember> setterArg) {
      this.remoteMembers = setterArg;
    }

    private Boolean isChatroomSupported;

    public Boolean getIsChatroomSupported() {
      return isChatroomSupported;
    }

    public void setIsChatroomSupported(Boolean setterArg) {
      this.isChatroomSupported = setterArg;
    }

    private Boolean isRtcSupported;

    public Boolean getIsRtcSupported() {
      return isRtcSupported;
    }

    public void setIsRtcSupported(Boolean setterArg) {
      this.isRtcSupported = setterArg;
    }

    private Boolean isWhiteboardSupported;

    public Boolean getIsWhiteboardSupported() {
      return isWhiteboardSupported;
    }

    public void setIsWhiteboardSupported(Boolean setterArg) {
      this.isWhiteboardSupported = setterArg;
    }

    private Boolean isLiveSupported;

    public Boolean getIsLiveSupported() {
      return isLiveSupported;
    }

    public void setIsLiveSupported(Boolean setterArg) {
      this.isLiveSupported = setterArg;
    }

    private Boolean isSeatSupported;

    public Boolean getIsSeatSupported() {
      return isSeatSupported;
    }

    public void setIsSeatSupported(Boolean setterArg) {
      this.isSeatSupported = setterArg;
    }

    private Boolean isCloudRecordSupported;

    public Boolean getIsCloudRecordSupported() {
      return isCloudRecordSupported;
    }

    public void setIsCloudRecordSupported(Boolean setterArg) {
      this.isCloudRecordSupported = setterArg;
    }

    private String sipCid;

    public String getSipCid() {
      return sipCid;
    }

    public void setSipCid(String setterArg) {
      this.sipCid = setterArg;
    }

    private Long remainingSeconds;

    public Long getRemainingSeconds() {
      return remainingSeconds;
    }

    public void setRemainingSeconds(Long setterArg) {
      this.remainingSeconds = setterArg;
    }

    private Boolean isCloudRecording;

    public Boolean getIsCloudRecording() {
      return isCloudRecording;
    }

    public void setIsCloudRecording(Boolean setterArg) {
      this.isCloudRecording = setterArg;
    }

    private Boolean isBlacklistEnabled;

    public Boolean getIsBlacklistEnabled() {
      return isBlacklistEnabled;
    }

    public void setIsBlacklistEnabled(Boolean setterArg) {
      this.isBlacklistEnabled = setterArg;
    }

    private Boolean isWaitingRoomSupported;

    public Boolean getIsWaitingRoomSupported() {
      return isWaitingRoomSupported;
    }

    public void setIsWaitingRoomSupported(Boolean setterArg) {
      this.isWaitingRoomSupported = setterArg;
    }

    private Boolean isInWaitingRoom;

    public Boolean getIsInWaitingRoom() {
      return isInWaitingRoom;
    }

    public void setIsInWaitingRoom(Boolean setterArg) {
      this.isInWaitingRoom = setterArg;
    }

    private Boolean isSipOutboundSupported;

    public Boolean getIsSipOutboundSupported() {
      return isSipOutboundSupported;
    }

    public void setIsSipOutboundSupported(Boolean setterArg) {
      this.isSipOutboundSupported = setterArg;
    }

    private Boolean isAppInviteSupported;

    public Boolean getIsAppInviteSupported() {
      return isAppInviteSupported;
    }

    public void setIsAppInviteSupported(Boolean setterArg) {
      this.isAppInviteSupported = setterArg;
    }

    private Boolean isAnnotationSupported;

    public Boolean getIsAnnotationSupported() {
      return isAnnotationSupported;
    }

    public void setIsAnnotationSupported(Boolean setterArg) {
      this.isAnnotationSupported = setterArg;
    }

    private WaitingRoomInfo waitingRoomInfo;

    public WaitingRoomInfo getWaitingRoomInfo() {
      return waitingRoomInfo;
    }

    public void setWaitingRoomInfo(WaitingRoomInfo setterArg) {
      this.waitingRoomInfo = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomSnapshot() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String roomName;

      public Builder setRoomName(String setterArg) {
        this.roomName = setterArg;
        return this;
      }

      private String password;

      public Builder setPassword(String setterArg) {
        this.password = setterArg;
        return this;
      }

      private Long maxMembers;

      public Builder setMaxMembers(Long setterArg) {
        this.maxMembers = setterArg;
        return this;
      }

      private Long rtcStartTime;

      public Builder setRtcStartTime(Long setterArg) {
        this.rtcStartTime = setterArg;
        return this;
      }

      private Boolean isRoomLocked;

      public Builder setIsRoomLocked(Boolean setterArg) {
        this.isRoomLocked = setterArg;
        return this;
      }

      private Map<String, String> properties;

      public Builder setProperties(Map<String, String> setterArg) {
        this.properties = setterArg;
        return this;
      }

      private RoomMember localMember;

      public Builder setLocalMember(RoomMember setterArg) {
        this.localMember = setterArg;
        return this;
      }

      private List<RoomMember> remoteMembers;

      public Builder setRemoteMembers(List<RoomMember> setterArg) {
        this.remoteMembers = setterArg;
        return this;
      }

      private Boolean isChatroomSupported;

      public Builder setIsChatroomSupported(Boolean setterArg) {
        this.isChatroomSupported = setterArg;
        return this;
      }

      private Boolean isRtcSupported;

      public Builder setIsRtcSupported(Boolean setterArg) {
        this.isRtcSupported = setterArg;
        return this;
      }

      private Boolean isWhiteboardSupported;

      public Builder setIsWhiteboardSupported(Boolean setterArg) {
        this.isWhiteboardSupported = setterArg;
        return this;
      }

      private Boolean isLiveSupported;

      public Builder setIsLiveSupported(Boolean setterArg) {
        this.isLiveSupported = setterArg;
        return this;
      }

      private Boolean isSeatSupported;

      public Builder setIsSeatSupported(Boolean setterArg) {
        this.isSeatSupported = setterArg;
        return this;
      }

      private Boolean isCloudRecordSupported;

      public Builder setIsCloudRecordSupported(Boolean setterArg) {
        this.isCloudRecordSupported = setterArg;
        return this;
      }

      private String sipCid;

      public Builder setSipCid(String setterArg) {
        this.sipCid = setterArg;
        return this;
      }

      private Long remainingSeconds;

      public Builder setRemainingSeconds(Long setterArg) {
        this.remainingSeconds = setterArg;
        return this;
      }

      private Boolean isCloudRecording;

      public Builder setIsCloudRecording(Boolean setterArg) {
        this.isCloudRecording = setterArg;
        return this;
      }

      private Boolean isBlacklistEnabled;

      public Builder setIsBlacklistEnabled(Boolean setterArg) {
        this.isBlacklistEnabled = setterArg;
        return this;
      }

      private Boolean isWaitingRoomSupported;

      public Builder setIsWaitingRoomSupported(Boolean setterArg) {
        this.isWaitingRoomSupported = setterArg;
        return this;
      }

      private Boolean isInWaitingRoom;

      public Builder setIsInWaitingRoom(Boolean setterArg) {
        this.isInWaitingRoom = setterArg;
        return this;
      }

      private Boolean isSipOutboundSupported;

      public Builder setIsSipOutboundSupported(Boolean setterArg) {
        this.isSipOutboundSupported = setterArg;
        return this;
      }

      private Boolean isAppInviteSupported;

      public Builder setIsAppInviteSupported(Boolean setterArg) {
        this.isAppInviteSupported = setterArg;
        return this;
      }

      private Boolean isAnnotationSupported;

      public Builder setIsAnnotationSupported(Boolean setterArg) {
        this.isAnnotationSupported = setterArg;
        return this;
      }

      private WaitingRoomInfo waitingRoomInfo;

      public Builder setWaitingRoomInfo(WaitingRoomInfo setterArg) {
        this.waitingRoomInfo = setterArg;
        return this;
      }

      public RoomSnapshot build() {
        RoomSnapshot pigeonReturn = new RoomSnapshot();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setRoomName(roomName);
        pigeonReturn.setPassword(password);
        pigeonReturn.setMaxMembers(maxMembers);
        pigeonReturn.setRtcStartTime(rtcStartTime);
        pigeonReturn.setIsRoomLocked(isRoomLocked);
        pigeonReturn.setProperties(properties);
        pigeonReturn.setLocalMember(localMember);
        pigeonReturn.setRemoteMembers(remoteMembers);
        pigeonReturn.setIsChatroomSupported(isChatroomSupported);
        pigeonReturn.setIsRtcSupported(isRtcSupported);
        pigeonReturn.setIsWhiteboardSupported(isWhiteboardSupported);
        pigeonReturn.setIsLiveSupported(isLiveSupported);
        pigeonReturn.setIsSeatSupported(isSeatSupported);
        pigeonReturn.setIsCloudRecordSupported(isCloudRecordSupported);
        pigeonReturn.setSipCid(sipCid);
        pigeonReturn.setRemainingSeconds(remainingSeconds);
        pigeonReturn.setIsCloudRecording(isCloudRecording);
        pigeonReturn.setIsBlacklistEnabled(isBlacklistEnabled);
        pigeonReturn.setIsWaitingRoomSupported(isWaitingRoomSupported);
        pigeonReturn.setIsInWaitingRoom(isInWaitingRoom);
        pigeonReturn.setIsSipOutboundSupported(isSipOutboundSupported);
        pigeonReturn.setIsAppInviteSupported(isAppInviteSupported);
        pigeonReturn.setIsAnnotationSupported(isAnnotationSupported);
        pigeonReturn.setWaitingRoomInfo(waitingRoomInfo);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(25);
      toListResult.add(roomUuid);
      toListResult.add(roomName);
      toListResult.add(password);
      toListResult.add(maxMembers);
      toListResult.add(rtcStartTime);
      toListResult.add(isRoomLocked);
      toListResult.add(properties);
      toListResult.add((localMember == null) ? null : localMember.toList());
      toListResult.add(remoteMembers);
      toListResult.add(isChatroomSupported);
      toListResult.add(isRtcSupported);
      toListResult.add(isWhiteboardSupported);
      toListResult.add(isLiveSupported);
      toListResult.add(isSeatSupported);
      toListResult.add(isCloudRecordSupported);
      toListResult.add(sipCid);
      toListResult.add(remainingSeconds);
      toListResult.add(isCloudRecording);
      toListResult.add(isBlacklistEnabled);
      toListResult.add(isWaitingRoomSupported);
      toListResult.add(isInWaitingRoom);
      toListResult.add(isSipOutboundSupported);
      toListResult.add(isAppInviteSupported);
      toListResult.add(isAnnotationSupported);
      toListResult.add((waitingRoomInfo == null) ? null : waitingRoomInfo.toList());
      return toListResult;
    }

    static RoomSnapshot fromList(ArrayList<Object> list) {
      RoomSnapshot pigeonResult = new RoomSnapshot();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object roomName = list.get(1);
      pigeonResult.setRoomName((String) roomName);
      Object password = list.get(2);
      pigeonResult.setPassword((String) password);
      Object maxMembers = list.get(3);
      pigeonResult.setMaxMembers((maxMembers == null) ? null : ((Number) maxMembers).longValue());
      Object rtcStartTime = list.get(4);
      pigeonResult.setRtcStartTime((rtcStartTime == null) ? null : ((Number) rtcStartTime).longValue());
      Object isRoomLocked = list.get(5);
      pigeonResult.setIsRoomLocked((Boolean) isRoomLocked);
      Object properties = list.get(6);
      pigeonResult.setProperties((Map<String, String>) properties);
      Object localMember = list.get(7);
      pigeonResult.setLocalMember((localMember == null) ? null : RoomMember.fromList((ArrayList<Object>) localMember));
      Object remoteMembers = list.get(8);
      pigeonResult.setRemoteMembers((List<RoomMember>) remoteMembers);
      Object isChatroomSupported = list.get(9);
      pigeonResult.setIsChatroomSupported((Boolean) isChatroomSupported);
      Object isRtcSupported = list.get(10);
      pigeonResult.setIsRtcSupported((Boolean) isRtcSupported);
      Object isWhiteboardSupported = list.get(11);
      pigeonResult.setIsWhiteboardSupported((Boolean) isWhiteboardSupported);
      Object isLiveSupported = list.get(12);
      pigeonResult.setIsLiveSupported((Boolean) isLiveSupported);
      Object isSeatSupported = list.get(13);
      pigeonResult.setIsSeatSupported((Boolean) isSeatSupported);
      Object isCloudRecordSupported = list.get(14);
      pigeonResult.setIsCloudRecordSupported((Boolean) isCloudRecordSupported);
      Object sipCid = list.get(15);
      pigeonResult.setSipCid((String) sipCid);
      Object remainingSeconds = list.get(16);
      pigeonResult.setRemainingSeconds((remainingSeconds == null) ? null : ((Number) remainingSeconds).longValue());
      Object isCloudRecording = list.get(17);
      pigeonResult.setIsCloudRecording((Boolean) isCloudRecording);
      Object isBlacklistEnabled = list.get(18);
      pigeonResult.setIsBlacklistEnabled((Boolean) isBlacklistEnabled);
      Object isWaitingRoomSupported = list.get(19);
      pigeonResult.setIsWaitingRoomSupported((Boolean) isWaitingRoomSupported);
      Object isInWaitingRoom = list.get(20);
      pigeonResult.setIsInWaitingRoom((Boolean) isInWaitingRoom);
      Object isSipOutboundSupported = list.get(21);
      pigeonResult.setIsSipOutboundSupported((Boolean) isSipOutboundSupported);
      Object isAppInviteSupported = list.get(22);
      pigeonResult.setIsAppInviteSupported((Boolean) isAppInviteSupported);
      Object isAnnotationSupported = list.get(23);
      pigeonResult.setIsAnnotationSupported((Boolean) isAnnotationSupported);
      Object waitingRoomInfo = list.get(24);
      pigeonResult.setWaitingRoomInfo((waitingRoomInfo == null) ? null : WaitingRoomInfo.fromList((ArrayList<Object>) waitingRoomInfo));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomMember {
    private String uuid;

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String setterArg) {
      this.uuid = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private String avatar;

    public String getAvatar() {
      return avatar;
    }

    public void setAvatar(String setterArg) {
      this.avatar = setterArg;
    }

    private RoomRole role;

    public RoomRole getRole() {
      return role;
    }

    public void setRole(RoomRole setterArg) {
      this.role = setterArg;
    }

    private Boolean isAudioOn;

    public Boolean getIsAudioOn() {
      return isAudioOn;
    }

    public void setIsAudioOn(Boolean setterArg) {
      this.isAudioOn = setterArg;
    }

    private Boolean isAudioConnected;

    public Boolean getIsAudioConnected() {
      return isAudioConnected;
    }

    public void setIsAudioConnected(Boolean setterArg) {
      this.isAudioConnected = setterArg;
    }

    private Boolean isVideoOn;

    public Boolean getIsVideoOn() {
      return isVideoOn;
    }

    public void setIsVideoOn(Boolean setterArg) {
      this.isVideoOn = setterArg;
    }

    private Boolean isInChatroom;

    public Boolean getIsInChatroom() {
      return isInChatroom;
    }

    public void setIsInChatroom(Boolean setterArg) {
      this.isInChatroom = setterArg;
    }

    private Boolean isInRtcChannel;

    public Boolean getIsInRtcChannel() {
      return isInRtcChannel;
    }

    public void setIsInRtcChannel(Boolean setterArg) {
      this.isInRtcChannel = setterArg;
    }

    private Boolean isSharingScreen;

    public Boolean getIsSharingScreen() {
      return isSharingScreen;
    }

    public void setIsSharingScreen(Boolean setterArg) {
      this.isSharingScreen = setterArg;
    }

    private Boolean isSharingSystemAudio;

    public Boolean getIsSharingSystemAudio() {
      return isSharingSystemAudio;
    }

    public void setIsSharingSystemAudio(Boolean setterArg) {
      this.isSharingSystemAudio = setterArg;
    }

    private Boolean isSharingWhiteboard;

    public Boolean getIsSharingWhiteboard() {
      return isSharingWhiteboard;
    }

    public void setIsSharingWhiteboard(Boolean setterArg) {
      this.isSharingWhiteboard = setterArg;
    }

    private Map<String, String> properties;

    public Map<String, String> getProperties() {
      return properties;
    }

    public void setProperties(Map<String, String> setterArg) {
      this.properties = setterArg;
    }

    private String clientType;

    public String getClientType() {
      return clientType;
    }

    public void setClientType(String setterArg) {
      this.clientType = setterArg;
    }

    private Boolean isInSipInviting;

    public Boolean getIsInSipInviting() {
      return isInSipInviting;
    }

    public void setIsInSipInviting(Boolean setterArg) {
      this.isInSipInviting = setterArg;
    }

    private Boolean isInAppInviting;

    public Boolean getIsInAppInviting() {
      return isInAppInviting;
    }

    public void setIsInAppInviting(Boolean setterArg) {
      this.isInAppInviting = setterArg;
    }

    private Long inviteState;

    public Long getInviteState() {
      return inviteState;
    }

    public void setInviteState(Long setterArg) {
      this.inviteState = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomMember() {}

    public static final class Builder {

      private String uuid;

      public Builder setUuid(String setterArg) {
        this.uuid = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private String avatar;

      public Builder setAvatar(String setterArg) {
        this.avatar = setterArg;
        return this;
      }

      private RoomRole role;

      public Builder setRole(RoomRole setterArg) {
        this.role = setterArg;
        return this;
      }

      private Boolean isAudioOn;

      public Builder setIsAudioOn(Boolean setterArg) {
        this.isAudioOn = setterArg;
        return this;
      }

      private Boolean isAudioConnected;

      public Builder setIsAudioConnected(Boolean setterArg) {
        this.isAudioConnected = setterArg;
        return this;
      }

      private Boolean isVideoOn;

      public Builder setIsVideoOn(Boolean setterArg) {
        this.isVideoOn = setterArg;
        return this;
      }

      private Boolean isInChatroom;

      public Builder setIsInChatroom(Boolean setterArg) {
        this.isInChatroom = setterArg;
        return this;
      }

      private Boolean isInRtcChannel;

      public Builder setIsInRtcChannel(Boolean setterArg) {
        this.isInRtcChannel = setterArg;
        return this;
      }

      private Boolean isSharingScreen;

      public Builder setIsSharingScreen(Boolean setterArg) {
        this.isSharingScreen = setterArg;
        return this;
      }

      private Boolean isSharingSystemAudio;

      public Builder setIsSharingSystemAudio(Boolean setterArg) {
        this.isSharingSystemAudio = setterArg;
        return this;
      }

      private Boolean isSharingWhiteboard;

      public Builder setIsSharingWhiteboard(Boolean setterArg) {
        this.isSharingWhiteboard = setterArg;
        return this;
      }

      private Map<String, String> properties;

      public Builder setProperties(Map<String, String> setterArg) {
        this.properties = setterArg;
        return this;
      }

      private String clientType;

      public Builder setClientType(String setterArg) {
        this.clientType = setterArg;
        return this;
      }

      private Boolean isInSipInviting;

      public Builder setIsInSipInviting(Boolean setterArg) {
        this.isInSipInviting = setterArg;
        return this;
      }

      private Boolean isInAppInviting;

      public Builder setIsInAppInviting(Boolean setterArg) {
        this.isInAppInviting = setterArg;
        return this;
      }

      private Long inviteState;

      public Builder setInviteState(Long setterArg) {
        this.inviteState = setterArg;
        return this;
      }

      public RoomMember build() {
        RoomMember pigeonReturn = new RoomMember();
        pigeonReturn.setUuid(uuid);
        pigeonReturn.setName(name);
        pigeonReturn.setAvatar(avatar);
        pigeonReturn.setRole(role);
        pigeonReturn.setIsAudioOn(isAudioOn);
        pigeonReturn.setIsAudioConnected(isAudioConnected);
        pigeonReturn.setIsVideoOn(isVideoOn);
        pigeonReturn.setIsInChatroom(isInChatroom);
        pigeonReturn.setIsInRtcChannel(isInRtcChannel);
        pigeonReturn.setIsSharingScreen(isSharingScreen);
        pigeonReturn.setIsSharingSystemAudio(isSharingSystemAudio);
        pigeonReturn.setIsSharingWhiteboard(isSharingWhiteboard);
        pigeonReturn.setProperties(properties);
        pigeonReturn.setClientType(clientType);
        pigeonReturn.setIsInSipInviting(isInSipInviting);
        pigeonReturn.setIsInAppInviting(isInAppInviting);
        pigeonReturn.setInviteState(inviteState);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(17);
      toListResult.add(uuid);
      toListResult.add(name);
      toListResult.add(avatar);
      toListResult.add((role == null) ? null : role.toList());
      toListResult.add(isAudioOn);
      toListResult.add(isAudioConnected);
      toListResult.add(isVideoOn);
      toListResult.add(isInChatroom);
      toListResult.add(isInRtcChannel);
      toListResult.add(isSharingScreen);
      toListResult.add(isSharingSystemAudio);
      toListResult.add(isSharingWhiteboard);
      toListResult.add(properties);
      toListResult.add(clientType);
      toListResult.add(isInSipInviting);
      toListResult.add(isInAppInviting);
      toListResult.add(inviteState);
      return toListResult;
    }

    static RoomMember fromList(ArrayList<Object> list) {
      RoomMember pigeonResult = new RoomMember();
      Object uuid = list.get(0);
      pigeonResult.setUuid((String) uuid);
      Object name = list.get(1);
      pigeonResult.setName((String) name);
      Object avatar = list.get(2);
      pigeonResult.setAvatar((String) avatar);
      Object role = list.get(3);
      pigeonResult.setRole((role == null) ? null : RoomRole.fromList((ArrayList<Object>) role));
      Object isAudioOn = list.get(4);
      pigeonResult.setIsAudioOn((Boolean) isAudioOn);
      Object isAudioConnected = list.get(5);
      pigeonResult.setIsAudioConnected((Boolean) isAudioConnected);
      Object isVideoOn = list.get(6);
      pigeonResult.setIsVideoOn((Boolean) isVideoOn);
      Object isInChatroom = list.get(7);
      pigeonResult.setIsInChatroom((Boolean) isInChatroom);
      Object isInRtcChannel = list.get(8);
      pigeonResult.setIsInRtcChannel((Boolean) isInRtcChannel);
      Object isSharingScreen = list.get(9);
      pigeonResult.setIsSharingScreen((Boolean) isSharingScreen);
      Object isSharingSystemAudio = list.get(10);
      pigeonResult.setIsSharingSystemAudio((Boolean) isSharingSystemAudio);
      Object isSharingWhiteboard = list.get(11);
      pigeonResult.setIsSharingWhiteboard((Boolean) isSharingWhiteboard);
      Object properties = list.get(12);
      pigeonResult.setProperties((Map<String, String>) properties);
      Object clientType = list.get(13);
      pigeonResult.setClientType((String) clientType);
      Object isInSipInviting = list.get(14);
      pigeonResult.setIsInSipInviting((Boolean) isInSipInviting);
      Object isInAppInviting = list.get(15);
      pigeonResult.setIsInAppInviting((Boolean) isInAppInviting);
      Object inviteState = list.get(16);
      pigeonResult.setInviteState((inviteState == null) ? null : ((Number) inviteState).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomRole {
    private Boolean hide;

    public Boolean getHide() {
      return hide;
    }

    public void setHide(Boolean setterArg) {
      this.hide = setterArg;
    }

    private Long limit;

    public Long getLimit() {
      return limit;
    }

    public void setLimit(Long setterArg) {
      this.limit = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private RoleParams params;

    public RoleParams getParams() {
      return params;
    }

    public void setParams(RoleParams setterArg) {
      this.params = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomRole() {}

    public static final class Builder {

      private Boolean hide;

      public Builder setHide(Boolean setterArg) {
        this.hide = setterArg;
        return this;
      }

      private Long limit;

      public Builder setLimit(Long setterArg) {
        this.limit = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private RoleParams params;

      public Builder setParams(RoleParams setterArg) {
        this.params = setterArg;
        return this;
      }

      public RoomRole build() {
        RoomRole pigeonReturn = new RoomRole();
        pigeonReturn.setHide(hide);
        pigeonReturn.setLimit(limit);
        pigeonReturn.setName(name);
        pigeonReturn.setParams(params);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(hide);
      toListResult.add(limit);
      toListResult.add(name);
      toListResult.add((params == null) ? null : params.toList());
      return toListResult;
    }

    static RoomRole fromList(ArrayList<Object> list) {
      RoomRole pigeonResult = new RoomRole();
      Object hide = list.get(0);
      pigeonResult.setHide((Boolean) hide);
      Object limit = list.get(1);
      pigeonResult.setLimit((limit == null) ? null : ((Number) limit).longValue());
      Object name = list.get(2);
      pigeonResult.setName((String) name);
      Object params = list.get(3);
      pigeonResult.setParams((params == null) ? null : RoleParams.fromList((ArrayList<Object>) params));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoleParams {
    private RoleAudioParams audio;

    public RoleAudioParams getAudio() {
      return audio;
    }

    public void setAudio(RoleAudioParams setterArg) {
      this.audio = setterArg;
    }

    private RoleVideoParams video;

    public RoleVideoParams getVideo() {
      return video;
    }

    public void setVideo(RoleVideoParams setterArg) {
      this.video = setterArg;
    }

    private RoleScreenParams screen;

    public RoleScreenParams getScreen() {
      return screen;
    }

    public void setScreen(RoleScreenParams setterArg) {
      this.screen = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoleParams() {}

    public static final class Builder {

      private RoleAudioParams audio;

      public Builder setAudio(RoleAudioParams setterArg) {
        this.audio = setterArg;
        return this;
      }

      private RoleVideoParams video;

      public Builder setVideo(RoleVideoParams setterArg) {
        this.video = setterArg;
        return this;
      }

      private RoleScreenParams screen;

      public Builder setScreen(RoleScreenParams setterArg) {
        this.screen = setterArg;
        return this;
      }

      public RoleParams build() {
        RoleParams pigeonReturn = new RoleParams();
        pigeonReturn.setAudio(audio);
        pigeonReturn.setVideo(video);
        pigeonReturn.setScreen(screen);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add((audio == null) ? null : audio.toList());
      toListResult.add((video == null) ? null : video.toList());
      toListResult.add((screen == null) ? null : screen.toList());
      return toListResult;
    }

    static RoleParams fromList(ArrayList<Object> list) {
      RoleParams pigeonResult = new RoleParams();
      Object audio = list.get(0);
      pigeonResult.setAudio((audio == null) ? null : RoleAudioParams.fromList((ArrayList<Object>) audio));
      Object video = list.get(1);
      pigeonResult.setVideo((video == null) ? null : RoleVideoParams.fromList((ArrayList<Object>) video));
      Object screen = list.get(2);
      pigeonResult.setScreen((screen == null) ? null : RoleScreenParams.fromList((ArrayList<Object>) screen));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoleAudioParams {
    private String profile;

    public String getProfile() {
      return profile;
    }

    public void setProfile(String setterArg) {
      this.profile = setterArg;
    }

    private String scenario;

    public String getScenario() {
      return scenario;
    }

    public void setScenario(String setterArg) {
      this.scenario = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoleAudioParams() {}

    public static final class Builder {

      private String profile;

      public Builder setProfile(String setterArg) {
        this.profile = setterArg;
        return this;
      }

      private String scenario;

      public Builder setScenario(String setterArg) {
        this.scenario = setterArg;
        return this;
      }

      public RoleAudioParams build() {
        RoleAudioParams pigeonReturn = new RoleAudioParams();
        pigeonReturn.setProfile(profile);
        pigeonReturn.setScenario(scenario);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(profile);
      toListResult.add(scenario);
      return toListResult;
    }

    static RoleAudioParams fromList(ArrayList<Object> list) {
      RoleAudioParams pigeonResult = new RoleAudioParams();
      Object profile = list.get(0);
      pigeonResult.setProfile((String) profile);
      Object scenario = list.get(1);
      pigeonResult.setScenario((String) scenario);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoleVideoParams {
    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    private Long fps;

    public Long getFps() {
      return fps;
    }

    public void setFps(Long setterArg) {
      this.fps = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoleVideoParams() {}

    public static final class Builder {

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      private Long fps;

      public Builder setFps(Long setterArg) {
        this.fps = setterArg;
        return this;
      }

      public RoleVideoParams build() {
        RoleVideoParams pigeonReturn = new RoleVideoParams();
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        pigeonReturn.setFps(fps);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(width);
      toListResult.add(height);
      toListResult.add(fps);
      return toListResult;
    }

    static RoleVideoParams fromList(ArrayList<Object> list) {
      RoleVideoParams pigeonResult = new RoleVideoParams();
      Object width = list.get(0);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(1);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      Object fps = list.get(2);
      pigeonResult.setFps((fps == null) ? null : ((Number) fps).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoleScreenParams {
    private String videoProfile;

    public String getVideoProfile() {
      return videoProfile;
    }

    public void setVideoProfile(String setterArg) {
      this.videoProfile = setterArg;
    }

    private Long fps;

    public Long getFps() {
      return fps;
    }

    public void setFps(Long setterArg) {
      this.fps = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoleScreenParams() {}

    public static final class Builder {

      private String videoProfile;

      public Builder setVideoProfile(String setterArg) {
        this.videoProfile = setterArg;
        return this;
      }

      private Long fps;

      public Builder setFps(Long setterArg) {
        this.fps = setterArg;
        return this;
      }

      public RoleScreenParams build() {
        RoleScreenParams pigeonReturn = new RoleScreenParams();
        pigeonReturn.setVideoProfile(videoProfile);
        pigeonReturn.setFps(fps);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(videoProfile);
      toListResult.add(fps);
      return toListResult;
    }

    static RoleScreenParams fromList(ArrayList<Object> list) {
      RoleScreenParams pigeonResult = new RoleScreenParams();
      Object videoProfile = list.get(0);
      pigeonResult.setVideoProfile((String) videoProfile);
      Object fps = list.get(1);
      pigeonResult.setFps((fps == null) ? null : ((Number) fps).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomMessage {
    private String uuid;

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String setterArg) {
      this.uuid = setterArg;
    }

    private String type;

    public String getType() {
      return type;
    }

    public void setType(String setterArg) {
      this.type = setterArg;
    }

    private List<String> toAccounts;

    public List<String> getToAccounts() {
      return toAccounts;
    }

    public void setToAccounts(List<String> setterArg) {
      this.toAccounts = setterArg;
    }

    private String fromAccount;

    public String getFromAccount() {
      return fromAccount;
    }

    public void setFromAccount(String setterArg) {
      this.fromAccount = setterArg;
    }

    private String fromNick;

    public String getFromNick() {
      return fromNick;
    }

    public void setFromNick(String setterArg) {
      this.fromNick = setterArg;
    }

    private String fromAvatar;

    public String getFromAvatar() {
      return fromAvatar;
    }

    public void setFromAvatar(String setterArg) {
      this.fromAvatar = setterArg;
    }

    private Long time;

    public Long getTime() {
      return time;
    }

    public void setTime(Long setterArg) {
      this.time = setterArg;
    }

    private ChatroomType chatroomType;

    public ChatroomType getChatroomType() {
      return chatroomType;
    }

    public void setChatroomType(ChatroomType setterArg) {
      this.chatroomType = setterArg;
    }

    private String content;

    public String getContent() {
      return content;
    }

    public void setContent(String setterArg) {
      this.content = setterArg;
    }

    private RoomMessageAttachment attachment;

    public RoomMessageAttachment getAttachment() {
      return attachment;
    }

    public void setAttachment(RoomMessageAttachment setterArg) {
      this.attachment = setterArg;
    }

    private Long eventType;

    public Long getEventType() {
      return eventType;
    }

    public void setEventType(Long setterArg) {
      this.eventType = setterArg;
    }

    private String recallMessageId;

    public String getRecallMessageId() {
      return recallMessageId;
    }

    public void setRecallMessageId(String setterArg) {
      this.recallMessageId = setterArg;
    }

    private String operatorAccount;

    public String getOperatorAccount() {
      return operatorAccount;
    }

    public void setOperatorAccount(String setterArg) {
      this.operatorAccount = setterArg;
    }

    private RoomNotification notification;

    public RoomNotification getNotification() {
      return notification;
    }

    public void setNotification(RoomNotification setterArg) {
      this.notification = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomMessage() {}

    public static final class Builder {

      private String uuid;

      public Builder setUuid(String setterArg) {
        this.uuid = setterArg;
        return this;
      }

      private String type;

      public Builder setType(String setterArg) {
        this.type = setterArg;
        return this;
      }

      private List<String> toAccounts;

      public Builder setToAccounts(List<String> setterArg) {
        this.toAccounts = setterArg;
        return this;
      }

      private String fromAccount;

      public Builder setFromAccount(String setterArg) {
        this.fromAccount = setterArg;
        return this;
      }

      private String fromNick;

      public Builder setFromNick(String setterArg) {
        this.fromNick = setterArg;
        return this;
      }

      private String fromAvatar;

      public Builder setFromAvatar(String setterArg) {
        this.fromAvatar = setterArg;
        return this;
      }

      private Long time;

      public Builder setTime(Long setterArg) {
        this.time = setterArg;
        return this;
      }

      private ChatroomType chatroomType;

      public Builder setChatroomType(ChatroomType setterArg) {
        this.chatroomType = setterArg;
        return this;
      }

      private String content;

      public Builder setContent(String setterArg) {
        this.content = setterArg;
        return this;
      }

      private RoomMessageAttachment attachment;

      public Builder setAttachment(RoomMessageAttachment setterArg) {
        this.attachment = setterArg;
        return this;
      }

      private Long eventType;

      public Builder setEventType(Long setterArg) {
        this.eventType = setterArg;
        return this;
      }

      private String recallMessageId;

      public Builder setRecallMessageId(String setterArg) {
        this.recallMessageId = setterArg;
        return this;
      }

      private String operatorAccount;

      public Builder setOperatorAccount(String setterArg) {
        this.operatorAccount = setterArg;
        return this;
      }

      private RoomNotification notification;

      public Builder setNotification(RoomNotification setterArg) {
        this.notification = setterArg;
        return this;
      }

      public RoomMessage build() {
        RoomMessage pigeonReturn = new RoomMessage();
        pigeonReturn.setUuid(uuid);
        pigeonReturn.setType(type);
        pigeonReturn.setToAccounts(toAccounts);
        pigeonReturn.setFromAccount(fromAccount);
        pigeonReturn.setFromNick(fromNick);
        pigeonReturn.setFromAvatar(fromAvatar);
        pigeonReturn.setTime(time);
        pigeonReturn.setChatroomType(chatroomType);
        pigeonReturn.setContent(content);
        pigeonReturn.setAttachment(attachment);
        pigeonReturn.setEventType(eventType);
        pigeonReturn.setRecallMessageId(recallMessageId);
        pigeonReturn.setOperatorAccount(operatorAccount);
        pigeonReturn.setNotification(notification);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(14);
      toListResult.add(uuid);
      toListResult.add(type);
      toListResult.add(toAccounts);
      toListResult.add(fromAccount);
      toListResult.add(fromNick);
      toListResult.add(fromAvatar);
      toListResult.add(time);
      toListResult.add((chatroomType == null) ? null : chatroomType.index);
      toListResult.add(content);
      toListResult.add((attachment == null) ? null : attachment.toList());
      toListResult.add(eventType);
      toListResult.add(recallMessageId);
      toListResult.add(operatorAccount);
      toListResult.add((notification == null) ? null : notification.toList());
      return toListResult;
    }

    static RoomMessage fromList(ArrayList<Object> list) {
      RoomMessage pigeonResult = new RoomMessage();
      Object uuid = list.get(0);
      pigeonResult.setUuid((String) uuid);
      Object type = list.get(1);
      pigeonResult.setType((String) type);
      Object toAccounts = list.get(2);
      pigeonResult.setToAccounts((List<String>) toAccounts);
      Object fromAccount = list.get(3);
      pigeonResult.setFromAccount((String) fromAccount);
      Object fromNick = list.get(4);
      pigeonResult.setFromNick((String) fromNick);
      Object fromAvatar = list.get(5);
      pigeonResult.setFromAvatar((String) fromAvatar);
      Object time = list.get(6);
      pigeonResult.setTime((time == null) ? null : ((Number) time).longValue());
      Object chatroomType = list.get(7);
      pigeonResult.setChatroomType((chatroomType == null) ? null : ChatroomType.values()[(int) chatroomType]);
      Object content = list.get(8);
      pigeonResult.setContent((String) content);
      Object attachment = list.get(9);
      pigeonResult.setAttachment((attachment == null) ? null : RoomMessageAttachment.fromList((ArrayList<Object>) attachment));
      Object eventType = list.get(10);
      pigeonResult.setEventType((eventType == null) ? null : ((Number) eventType).longValue());
      Object recallMessageId = list.get(11);
      pigeonResult.setRecallMessageId((String) recallMessageId);
      Object operatorAccount = list.get(12);
      pigeonResult.setOperatorAccount((String) operatorAccount);
      Object notification = list.get(13);
      pigeonResult.setNotification((notification == null) ? null : RoomNotification.fromList((ArrayList<Object>) notification));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomMessageAttachment {
    private String displayName;

    public String getDisplayName() {
      return displayName;
    }

    public void setDisplayName(String setterArg) {
      this.displayName = setterArg;
    }

    private String extension;

    public String getExtension() {
      return extension;
    }

    public void setExtension(String setterArg) {
      this.extension = setterArg;
    }

    private String path;

    public String getPath() {
      return path;
    }

    public void setPath(String setterArg) {
      this.path = setterArg;
    }

    private String thumbPath;

    public String getThumbPath() {
      return thumbPath;
    }

    public void setThumbPath(String setterArg) {
      this.thumbPath = setterArg;
    }

    private String md5;

    public String getMd5() {
      return md5;
    }

    public void setMd5(String setterArg) {
      this.md5 = setterArg;
    }

    private String url;

    public String getUrl() {
      return url;
    }

    public void setUrl(String setterArg) {
      this.url = setterArg;
    }

    private Long size;

    public Long getSize() {
      return size;
    }

    public void setSize(Long setterArg) {
      this.size = setterArg;
    }

    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomMessageAttachment() {}

    public static final class Builder {

      private String displayName;

      public Builder setDisplayName(String setterArg) {
        this.displayName = setterArg;
        return this;
      }

      private String extension;

      public Builder setExtension(String setterArg) {
        this.extension = setterArg;
        return this;
      }

      private String path;

      public Builder setPath(String setterArg) {
        this.path = setterArg;
        return this;
      }

      private String thumbPath;

      public Builder setThumbPath(String setterArg) {
        this.thumbPath = setterArg;
        return this;
      }

      private String md5;

      public Builder setMd5(String setterArg) {
        this.md5 = setterArg;
        return this;
      }

      private String url;

      public Builder setUrl(String setterArg) {
        this.url = setterArg;
        return this;
      }

      private Long size;

      public Builder setSize(Long setterArg) {
        this.size = setterArg;
        return this;
      }

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      public RoomMessageAttachment build() {
        RoomMessageAttachment pigeonReturn = new RoomMessageAttachment();
        pigeonReturn.setDisplayName(displayName);
        pigeonReturn.setExtension(extension);
        pigeonReturn.setPath(path);
        pigeonReturn.setThumbPath(thumbPath);
        pigeonReturn.setMd5(md5);
        pigeonReturn.setUrl(url);
        pigeonReturn.setSize(size);
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(9);
      toListResult.add(displayName);
      toListResult.add(extension);
      toListResult.add(path);
      toListResult.add(thumbPath);
      toListResult.add(md5);
      toListResult.add(url);
      toListResult.add(size);
      toListResult.add(width);
      toListResult.add(height);
      return toListResult;
    }

    static RoomMessageAttachment fromList(ArrayList<Object> list) {
      RoomMessageAttachment pigeonResult = new RoomMessageAttachment();
      Object displayName = list.get(0);
      pigeonResult.setDisplayName((String) displayName);
      Object extension = list.get(1);
      pigeonResult.setExtension((String) extension);
      Object path = list.get(2);
      pigeonResult.setPath((String) path);
      Object thumbPath = list.get(3);
      pigeonResult.setThumbPath((String) thumbPath);
      Object md5 = list.get(4);
      pigeonResult.setMd5((String) md5);
      Object url = list.get(5);
      pigeonResult.setUrl((String) url);
      Object size = list.get(6);
      pigeonResult.setSize((size == null) ? null : ((Number) size).longValue());
      Object width = list.get(7);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(8);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomNotification {
    private String eventType;

    public String getEventType() {
      return eventType;
    }

    public void setEventType(String setterArg) {
      this.eventType = setterArg;
    }

    private List<RoomMember> members;

    public List<RoomMember> getMembers() {
      return members;
    }

    public void setMembers(List<RoomMember> setterArg) {
      this.members = setterArg;
    }

    private RoomMember operateBy;

    public RoomMember getOperateBy() {
      return operateBy;
    }

    public void setOperateBy(RoomMember setterArg) {
      this.operateBy = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomNotification() {}

    public static final class Builder {

      private String eventType;

      public Builder setEventType(String setterArg) {
        this.eventType = setterArg;
        return this;
      }

      private List<RoomMember> members;

      public Builder setMembers(List<RoomMember> setterArg) {
        this.members = setterArg;
        return this;
      }

      private RoomMember operateBy;

      public Builder setOperateBy(RoomMember setterArg) {
        this.operateBy = setterArg;
        return this;
      }

      public RoomNotification build() {
        RoomNotification pigeonReturn = new RoomNotification();
        pigeonReturn.setEventType(eventType);
        pigeonReturn.setMembers(members);
        pigeonReturn.setOperateBy(operateBy);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(eventType);
      toListResult.add(members);
      toListResult.add((operateBy == null) ? null : operateBy.toList());
      return toListResult;
    }

    static RoomNotification fromList(ArrayList<Object> list) {
      RoomNotification pigeonResult = new RoomNotification();
      Object eventType = list.get(0);
      pigeonResult.setEventType((String) eventType);
      Object members = list.get(1);
      pigeonResult.setMembers((List<RoomMember>) members);
      Object operateBy = list.get(2);
      pigeonResult.setOperateBy((operateBy == null) ? null : RoomMember.fromList((ArrayList<Object>) operateBy));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CustomSessionMessage {
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public void setSessionId(String setterArg) {
      this.sessionId = setterArg;
    }

    private Long sessionType;

    public Long getSessionType() {
      return sessionType;
    }

    public void setSessionType(Long setterArg) {
      this.sessionType = setterArg;
    }

    private String messageId;

    public String getMessageId() {
      return messageId;
    }

    public void setMessageId(String setterArg) {
      this.messageId = setterArg;
    }

    private String data;

    public String getData() {
      return data;
    }

    public void setData(String setterArg) {
      this.data = setterArg;
    }

    private Long time;

    public Long getTime() {
      return time;
    }

    public void setTime(Long setterArg) {
      this.time = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CustomSessionMessage() {}

    public static final class Builder {

      private String sessionId;

      public Builder setSessionId(String setterArg) {
        this.sessionId = setterArg;
        return this;
      }

      private Long sessionType;

      public Builder setSessionType(Long setterArg) {
        this.sessionType = setterArg;
        return this;
      }

      private String messageId;

      public Builder setMessageId(String setterArg) {
        this.messageId = setterArg;
        return this;
      }

      private String data;

      public Builder setData(String setterArg) {
        this.data = setterArg;
        return this;
      }

      private Long time;

      public Builder setTime(Long setterArg) {
        this.time = setterArg;
        return this;
      }

      public CustomSessionMessage build() {
        CustomSessionMessage pigeonReturn = new CustomSessionMessage();
        pigeonReturn.setSessionId(sessionId);
        pigeonReturn.setSessionType(sessionType);
        pigeonReturn.setMessageId(messageId);
        pigeonReturn.setData(data);
        pigeonReturn.setTime(time);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(sessionId);
      toListResult.add(sessionType);
      toListResult.add(messageId);
      toListResult.add(data);
      toListResult.add(time);
      return toListResult;
    }

    static CustomSessionMessage fromList(ArrayList<Object> list) {
      CustomSessionMessage pigeonResult = new CustomSessionMessage();
      Object sessionId = list.get(0);
      pigeonResult.setSessionId((String) sessionId);
      Object sessionType = list.get(1);
      pigeonResult.setSessionType((sessionType == null) ? null : ((Number) sessionType).longValue());
      Object messageId = list.get(2);
      pigeonResult.setMessageId((String) messageId);
      Object data = list.get(3);
      pigeonResult.setData((String) data);
      Object time = list.get(4);
      pigeonResult.setTime((time == null) ? null : ((Number) time).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RecentSession {
    private List<RecentSessionChangeMessageItem> recentSessionMessageList;

    public List<RecentSessionChangeMessageItem> getRecentSessionMessageList() {
      return recentSessionMessageList;
    }

    public void setRecentSessionMessageList(List<RecentSessionChangeMessageItem> setterArg) {
      this.recentSessionMessageList = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RecentSession() {}

    public static final class Builder {

      private List<RecentSessionChangeMessageItem> recentSessionMessageList;

      public Builder setRecentSessionMessageList(List<RecentSessionChangeMessageItem> setterArg) {
        this.recentSessionMessageList = setterArg;
        return this;
      }

      public RecentSession build() {
        RecentSession pigeonReturn = new RecentSession();
        pigeonReturn.setRecentSessionMessageList(recentSessionMessageList);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(1);
      toListResult.add(recentSessionMessageList);
      return toListResult;
    }

    static RecentSession fromList(ArrayList<Object> list) {
      RecentSession pigeonResult = new RecentSession();
      Object recentSessionMessageList = list.get(0);
      pigeonResult.setRecentSessionMessageList((List<RecentSessionChangeMessageItem>) recentSessionMessageList);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RecentSessionChangeMessageItem {
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public void setSessionId(String setterArg) {
      this.sessionId = setterArg;
    }

    private Long sessionType;

    public Long getSessionType() {
      return sessionType;
    }

    public void setSessionType(Long setterArg) {
      this.sessionType = setterArg;
    }

    private String fromAccount;

    public String getFromAccount() {
      return fromAccount;
    }

    public void setFromAccount(String setterArg) {
      this.fromAccount = setterArg;
    }

    private Long unreadCount;

    public Long getUnreadCount() {
      return unreadCount;
    }

    public void setUnreadCount(Long setterArg) {
      this.unreadCount = setterArg;
    }

    private String recentMessageId;

    public String getRecentMessageId() {
      return recentMessageId;
    }

    public void setRecentMessageId(String setterArg) {
      this.recentMessageId = setterArg;
    }

    private String fromNick;

    public String getFromNick() {
      return fromNick;
    }

    public void setFromNick(String setterArg) {
      this.fromNick = setterArg;
    }

    private String content;

    public String getContent() {
      return content;
    }

    public void setContent(String setterArg) {
      this.content = setterArg;
    }

    private Long time;

    public Long getTime() {
      return time;
    }

    public void setTime(Long setterArg) {
      this.time = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RecentSessionChangeMessageItem() {}

    public static final class Builder {

      private String sessionId;

      public Builder setSessionId(String setterArg) {
        this.sessionId = setterArg;
        return this;
      }

      private Long sessionType;

      public Builder setSessionType(Long setterArg) {
        this.sessionType = setterArg;
        return this;
      }

      private String fromAccount;

      public Builder setFromAccount(String setterArg) {
        this.fromAccount = setterArg;
        return this;
      }

      private Long unreadCount;

      public Builder setUnreadCount(Long setterArg) {
        this.unreadCount = setterArg;
        return this;
      }

      private String recentMessageId;

      public Builder setRecentMessageId(String setterArg) {
        this.recentMessageId = setterArg;
        return this;
      }

      private String fromNick;

      public Builder setFromNick(String setterArg) {
        this.fromNick = setterArg;
        return this;
      }

      private String content;

      public Builder setContent(String setterArg) {
        this.content = setterArg;
        return this;
      }

      private Long time;

      public Builder setTime(Long setterArg) {
        this.time = setterArg;
        return this;
      }

      public RecentSessionChangeMessageItem build() {
        RecentSessionChangeMessageItem pigeonReturn = new RecentSessionChangeMessageItem();
        pigeonReturn.setSessionId(sessionId);
        pigeonReturn.setSessionType(sessionType);
        pigeonReturn.setFromAccount(fromAccount);
        pigeonReturn.setUnreadCount(unreadCount);
        pigeonReturn.setRecentMessageId(recentMessageId);
        pigeonReturn.setFromNick(fromNick);
        pigeonReturn.setContent(content);
        pigeonReturn.setTime(time);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(8);
      toListResult.add(sessionId);
      toListResult.add(sessionType);
      toListResult.add(fromAccount);
      toListResult.add(unreadCount);
      toListResult.add(recentMessageId);
      toListResult.add(fromNick);
      toListResult.add(content);
      toListResult.add(time);
      return toListResult;
    }

    static RecentSessionChangeMessageItem fromList(ArrayList<Object> list) {
      RecentSessionChangeMessageItem pigeonResult = new RecentSessionChangeMessageItem();
      Object sessionId = list.get(0);
      pigeonResult.setSessionId((String) sessionId);
      Object sessionType = list.get(1);
      pigeonResult.setSessionType((sessionType == null) ? null : ((Number) sessionType).longValue());
      Object fromAccount = list.get(2);
      pigeonResult.setFromAccount((String) fromAccount);
      Object unreadCount = list.get(3);
      pigeonResult.setUnreadCount((unreadCount == null) ? null : ((Number) unreadCount).longValue());
      Object recentMessageId = list.get(4);
      pigeonResult.setRecentMessageId((String) recentMessageId);
      Object fromNick = list.get(5);
      pigeonResult.setFromNick((String) fromNick);
      Object content = list.get(6);
      pigeonResult.setContent((String) content);
      Object time = list.get(7);
      pigeonResult.setTime((time == null) ? null : ((Number) time).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PassThroughMessageEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String senderUuid;

    public String getSenderUuid() {
      return senderUuid;
    }

    public void setSenderUuid(String setterArg) {
      this.senderUuid = setterArg;
    }

    private Long commandId;

    public Long getCommandId() {
      return commandId;
    }

    public void setCommandId(Long setterArg) {
      this.commandId = setterArg;
    }

    private String data;

    public String getData() {
      return data;
    }

    public void setData(String setterArg) {
      this.data = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    PassThroughMessageEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String senderUuid;

      public Builder setSenderUuid(String setterArg) {
        this.senderUuid = setterArg;
        return this;
      }

      private Long commandId;

      public Builder setCommandId(Long setterArg) {
        this.commandId = setterArg;
        return this;
      }

      private String data;

      public Builder setData(String setterArg) {
        this.data = setterArg;
        return this;
      }

      public PassThroughMessageEvent build() {
        PassThroughMessageEvent pigeonReturn = new PassThroughMessageEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setSenderUuid(senderUuid);
        pigeonReturn.setCommandId(commandId);
        pigeonReturn.setData(data);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(senderUuid);
      toListResult.add(commandId);
      toListResult.add(data);
      return toListResult;
    }

    static PassThroughMessageEvent fromList(ArrayList<Object> list) {
      PassThroughMessageEvent pigeonResult = new PassThroughMessageEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object senderUuid = list.get(1);
      pigeonResult.setSenderUuid((String) senderUuid);
      Object commandId = list.get(2);
      pigeonResult.setCommandId((commandId == null) ? null : ((Number) commandId).longValue());
      Object data = list.get(3);
      pigeonResult.setData((String) data);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomRecord {
    private Long recordId;

    public Long getRecordId() {
      return recordId;
    }

    public void setRecordId(Long setterArg) {
      this.recordId = setterArg;
    }

    private Long recordStartTime;

    public Long getRecordStartTime() {
      return recordStartTime;
    }

    public void setRecordStartTime(Long setterArg) {
      this.recordStartTime = setterArg;
    }

    private Long recordEndTime;

    public Long getRecordEndTime() {
      return recordEndTime;
    }

    public void setRecordEndTime(Long setterArg) {
      this.recordEndTime = setterArg;
    }

    private List<RecordFileInfo> infoList;

    public List<RecordFileInfo> getInfoList() {
      return infoList;
    }

    public void setInfoList(List<RecordFileInfo> setterArg) {
      this.infoList = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomRecord() {}

    public static final class Builder {

      private Long recordId;

      public Builder setRecordId(Long setterArg) {
        this.recordId = setterArg;
        return this;
      }

      private Long recordStartTime;

      public Builder setRecordStartTime(Long setterArg) {
        this.recordStartTime = setterArg;
        return this;
      }

      private Long recordEndTime;

      public Builder setRecordEndTime(Long setterArg) {
        this.recordEndTime = setterArg;
        return this;
      }

      private List<RecordFileInfo> infoList;

      public Builder setInfoList(List<RecordFileInfo> setterArg) {
        this.infoList = setterArg;
        return this;
      }

      public RoomRecord build() {
        RoomRecord pigeonReturn = new RoomRecord();
        pigeonReturn.setRecordId(recordId);
        pigeonReturn.setRecordStartTime(recordStartTime);
        pigeonReturn.setRecordEndTime(recordEndTime);
        pigeonReturn.setInfoList(infoList);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(recordId);
      toListResult.add(recordStartTime);
      toListResult.add(recordEndTime);
      toListResult.add(infoList);
      return toListResult;
    }

    static RoomRecord fromList(ArrayList<Object> list) {
      RoomRecord pigeonResult = new RoomRecord();
      Object recordId = list.get(0);
      pigeonResult.setRecordId((recordId == null) ? null : ((Number) recordId).longValue());
      Object recordStartTime = list.get(1);
      pigeonResult.setRecordStartTime((recordStartTime == null) ? null : ((Number) recordStartTime).longValue());
      Object recordEndTime = list.get(2);
      pigeonResult.setRecordEndTime((recordEndTime == null) ? null : ((Number) recordEndTime).longValue());
      Object infoList = list.get(3);
      pigeonResult.setInfoList((List<RecordFileInfo>) infoList);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RecordFileInfo {
    private String filename;

    public String getFilename() {
      return filename;
    }

    public void setFilename(String setterArg) {
      this.filename = setterArg;
    }

    private String md5;

    public String getMd5() {
      return md5;
    }

    public void setMd5(String setterArg) {
      this.md5 = setterArg;
    }

    private Boolean mix;

    public Boolean getMix() {
      return mix;
    }

    public void setMix(Boolean setterArg) {
      this.mix = setterArg;
    }

    private String nickname;

    public String getNickname() {
      return nickname;
    }

    public void setNickname(String setterArg) {
      this.nickname = setterArg;
    }

    private Long vid;

    public Long getVid() {
      return vid;
    }

    public void setVid(Long setterArg) {
      this.vid = setterArg;
    }

    private Long pieceIndex;

    public Long getPieceIndex() {
      return pieceIndex;
    }

    public void setPieceIndex(Long setterArg) {
      this.pieceIndex = setterArg;
    }

    private Long size;

    public Long getSize() {
      return size;
    }

    public void setSize(Long setterArg) {
      this.size = setterArg;
    }

    private String url;

    public String getUrl() {
      return url;
    }

    public void setUrl(String setterArg) {
      this.url = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private String type;

    public String getType() {
      return type;
    }

    public void setType(String setterArg) {
      this.type = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RecordFileInfo() {}

    public static final class Builder {

      private String filename;

      public Builder setFilename(String setterArg) {
        this.filename = setterArg;
        return this;
      }

      private String md5;

      public Builder setMd5(String setterArg) {
        this.md5 = setterArg;
        return this;
      }

      private Boolean mix;

      public Builder setMix(Boolean setterArg) {
        this.mix = setterArg;
        return this;
      }

      private String nickname;

      public Builder setNickname(String setterArg) {
        this.nickname = setterArg;
        return this;
      }

      private Long vid;

      public Builder setVid(Long setterArg) {
        this.vid = setterArg;
        return this;
      }

      private Long pieceIndex;

      public Builder setPieceIndex(Long setterArg) {
        this.pieceIndex = setterArg;
        return this;
      }

      private Long size;

      public Builder setSize(Long setterArg) {
        this.size = setterArg;
        return this;
      }

      private String url;

      public Builder setUrl(String setterArg) {
        this.url = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private String type;

      public Builder setType(String setterArg) {
        this.type = setterArg;
        return this;
      }

      public RecordFileInfo build() {
        RecordFileInfo pigeonReturn = new RecordFileInfo();
        pigeonReturn.setFilename(filename);
        pigeonReturn.setMd5(md5);
        pigeonReturn.setMix(mix);
        pigeonReturn.setNickname(nickname);
        pigeonReturn.setVid(vid);
        pigeonReturn.setPieceIndex(pieceIndex);
        pigeonReturn.setSize(size);
        pigeonReturn.setUrl(url);
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setType(type);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(10);
      toListResult.add(filename);
      toListResult.add(md5);
      toListResult.add(mix);
      toListResult.add(nickname);
      toListResult.add(vid);
      toListResult.add(pieceIndex);
      toListResult.add(size);
      toListResult.add(url);
      toListResult.add(userUuid);
      toListResult.add(type);
      return toListResult;
    }

    static RecordFileInfo fromList(ArrayList<Object> list) {
      RecordFileInfo pigeonResult = new RecordFileInfo();
      Object filename = list.get(0);
      pigeonResult.setFilename((String) filename);
      Object md5 = list.get(1);
      pigeonResult.setMd5((String) md5);
      Object mix = list.get(2);
      pigeonResult.setMix((Boolean) mix);
      Object nickname = list.get(3);
      pigeonResult.setNickname((String) nickname);
      Object vid = list.get(4);
      pigeonResult.setVid((vid == null) ? null : ((Number) vid).longValue());
      Object pieceIndex = list.get(5);
      pigeonResult.setPieceIndex((pieceIndex == null) ? null : ((Number) pieceIndex).longValue());
      Object size = list.get(6);
      pigeonResult.setSize((size == null) ? null : ((Number) size).longValue());
      Object url = list.get(7);
      pigeonResult.setUrl((String) url);
      Object userUuid = list.get(8);
      pigeonResult.setUserUuid((String) userUuid);
      Object type = list.get(9);
      pigeonResult.setType((String) type);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveInfo {
    private String chatRoomId;

    public String getChatRoomId() {
      return chatRoomId;
    }

    public void setChatRoomId(String setterArg) {
      this.chatRoomId = setterArg;
    }

    private String rtmpPullUrl;

    public String getRtmpPullUrl() {
      return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String setterArg) {
      this.rtmpPullUrl = setterArg;
    }

    private String hlsPullUrl;

    public String getHlsPullUrl() {
      return hlsPullUrl;
    }

    public void setHlsPullUrl(String setterArg) {
      this.hlsPullUrl = setterArg;
    }

    private String httpPullUrl;

    public String getHttpPullUrl() {
      return httpPullUrl;
    }

    public void setHttpPullUrl(String setterArg) {
      this.httpPullUrl = setterArg;
    }

    private Long liveLayout;

    public Long getLiveLayout() {
      return liveLayout;
    }

    public void setLiveLayout(Long setterArg) {
      this.liveLayout = setterArg;
    }

    private String password;

    public String getPassword() {
      return password;
    }

    public void setPassword(String setterArg) {
      this.password = setterArg;
    }

    private List<String> userUuidList;

    public List<String> getUserUuidList() {
      return userUuidList;
    }

    public void setUserUuidList(List<String> setterArg) {
      this.userUuidList = setterArg;
    }

    private String extensionConfig;

    public String getExtensionConfig() {
      return extensionConfig;
    }

    public void setExtensionConfig(String setterArg) {
      this.extensionConfig = setterArg;
    }

    private String pushUrl;

    public String getPushUrl() {
      return pushUrl;
    }

    public void setPushUrl(String setterArg) {
      this.pushUrl = setterArg;
    }

    private String taskId;

    public String getTaskId() {
      return taskId;
    }

    public void setTaskId(String setterArg) {
      this.taskId = setterArg;
    }

    private Long state;

    public Long getState() {
      return state;
    }

    public void setState(Long setterArg) {
      this.state = setterArg;
    }

    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String setterArg) {
      this.title = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveInfo() {}

    public static final class Builder {

      private String chatRoomId;

      public Builder setChatRoomId(String setterArg) {
        this.chatRoomId = setterArg;
        return this;
      }

      private String rtmpPullUrl;

      public Builder setRtmpPullUrl(String setterArg) {
        this.rtmpPullUrl = setterArg;
        return this;
      }

      private String hlsPullUrl;

      public Builder setHlsPullUrl(String setterArg) {
        this.hlsPullUrl = setterArg;
        return this;
      }

      private String httpPullUrl;

      public Builder setHttpPullUrl(String setterArg) {
        this.httpPullUrl = setterArg;
        return this;
      }

      private Long liveLayout;

      public Builder setLiveLayout(Long setterArg) {
        this.liveLayout = setterArg;
        return this;
      }

      private String password;

      public Builder setPassword(String setterArg) {
        this.password = setterArg;
        return this;
      }

      private List<String> userUuidList;

      public Builder setUserUuidList(List<String> setterArg) {
        this.userUuidList = setterArg;
        return this;
      }

      private String extensionConfig;

      public Builder setExtensionConfig(String setterArg) {
        this.extensionConfig = setterArg;
        return this;
      }

      private String pushUrl;

      public Builder setPushUrl(String setterArg) {
        this.pushUrl = setterArg;
        return this;
      }

      private String taskId;

      public Builder setTaskId(String setterArg) {
        this.taskId = setterArg;
        return this;
      }

      private Long state;

      public Builder setState(Long setterArg) {
        this.state = setterArg;
        return this;
      }

      private String title;

      public Builder setTitle(String setterArg) {
        this.title = setterArg;
        return this;
      }

      public RoomLiveInfo build() {
        RoomLiveInfo pigeonReturn = new RoomLiveInfo();
        pigeonReturn.setChatRoomId(chatRoomId);
        pigeonReturn.setRtmpPullUrl(rtmpPullUrl);
        pigeonReturn.setHlsPullUrl(hlsPullUrl);
        pigeonReturn.setHttpPullUrl(httpPullUrl);
        pigeonReturn.setLiveLayout(liveLayout);
        pigeonReturn.setPassword(password);
        pigeonReturn.setUserUuidList(userUuidList);
        pigeonReturn.setExtensionConfig(extensionConfig);
        pigeonReturn.setPushUrl(pushUrl);
        pigeonReturn.setTaskId(taskId);
        pigeonReturn.setState(state);
        pigeonReturn.setTitle(title);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(12);
      toListResult.add(chatRoomId);
      toListResult.add(rtmpPullUrl);
      toListResult.add(hlsPullUrl);
      toListResult.add(httpPullUrl);
      toListResult.add(liveLayout);
      toListResult.add(password);
      toListResult.add(userUuidList);
      toListResult.add(extensionConfig);
      toListResult.add(pushUrl);
      toListResult.add(taskId);
      toListResult.add(state);
      toListResult.add(title);
      return toListResult;
    }

    static RoomLiveInfo fromList(ArrayList<Object> list) {
      RoomLiveInfo pigeonResult = new RoomLiveInfo();
      Object chatRoomId = list.get(0);
      pigeonResult.setChatRoomId((String) chatRoomId);
      Object rtmpPullUrl = list.get(1);
      pigeonResult.setRtmpPullUrl((String) rtmpPullUrl);
      Object hlsPullUrl = list.get(2);
      pigeonResult.setHlsPullUrl((String) hlsPullUrl);
      Object httpPullUrl = list.get(3);
      pigeonResult.setHttpPullUrl((String) httpPullUrl);
      Object liveLayout = list.get(4);
      pigeonResult.setLiveLayout((liveLayout == null) ? null : ((Number) liveLayout).longValue());
      Object password = list.get(5);
      pigeonResult.setPassword((String) password);
      Object userUuidList = list.get(6);
      pigeonResult.setUserUuidList((List<String>) userUuidList);
      Object extensionConfig = list.get(7);
      pigeonResult.setExtensionConfig((String) extensionConfig);
      Object pushUrl = list.get(8);
      pigeonResult.setPushUrl((String) pushUrl);
      Object taskId = list.get(9);
      pigeonResult.setTaskId((String) taskId);
      Object state = list.get(10);
      pigeonResult.setState((state == null) ? null : ((Number) state).longValue());
      Object title = list.get(11);
      pigeonResult.setTitle((String) title);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatInfo {
    private String creator;

    public String getCreator() {
      return creator;
    }

    public void setCreator(String setterArg) {
      this.creator = setterArg;
    }

    private List<String> managers;

    public List<String> getManagers() {
      return managers;
    }

    public void setManagers(List<String> setterArg) {
      this.managers = setterArg;
    }

    private List<SeatItem> seatItems;

    public List<SeatItem> getSeatItems() {
      return seatItems;
    }

    public void setSeatItems(List<SeatItem> setterArg) {
      this.seatItems = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatInfo() {}

    public static final class Builder {

      private String creator;

      public Builder setCreator(String setterArg) {
        this.creator = setterArg;
        return this;
      }

      private List<String> managers;

      public Builder setManagers(List<String> setterArg) {
        this.managers = setterArg;
        return this;
      }

      private List<SeatItem> seatItems;

      public Builder setSeatItems(List<SeatItem> setterArg) {
        this.seatItems = setterArg;
        return this;
      }

      public SeatInfo build() {
        SeatInfo pigeonReturn = new SeatInfo();
        pigeonReturn.setCreator(creator);
        pigeonReturn.setManagers(managers);
        pigeonReturn.setSeatItems(seatItems);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(creator);
      toListResult.add(managers);
      toListResult.add(seatItems);
      return toListResult;
    }

    static SeatInfo fromList(ArrayList<Object> list) {
      SeatInfo pigeonResult = new SeatInfo();
      Object creator = list.get(0);
      pigeonResult.setCreator((String) creator);
      Object managers = list.get(1);
      pigeonResult.setManagers((List<String>) managers);
      Object seatItems = list.get(2);
      pigeonResult.setSeatItems((List<SeatItem>) seatItems);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatItem {
    private Long index;

    public Long getIndex() {
      return index;
    }

    public void setIndex(Long setterArg) {
      this.index = setterArg;
    }

    private Long status;

    public Long getStatus() {
      return status;
    }

    public void setStatus(Long setterArg) {
      this.status = setterArg;
    }

    private Long onSeatType;

    public Long getOnSeatType() {
      return onSeatType;
    }

    public void setOnSeatType(Long setterArg) {
      this.onSeatType = setterArg;
    }

    private Long updated;

    public Long getUpdated() {
      return updated;
    }

    public void setUpdated(Long setterArg) {
      this.updated = setterArg;
    }

    private String user;

    public String getUser() {
      return user;
    }

    public void setUser(String setterArg) {
      this.user = setterArg;
    }

    private String userName;

    public String getUserName() {
      return userName;
    }

    public void setUserName(String setterArg) {
      this.userName = setterArg;
    }

    private String icon;

    public String getIcon() {
      return icon;
    }

    public void setIcon(String setterArg) {
      this.icon = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatItem() {}

    public static final class Builder {

      private Long index;

      public Builder setIndex(Long setterArg) {
        this.index = setterArg;
        return this;
      }

      private Long status;

      public Builder setStatus(Long setterArg) {
        this.status = setterArg;
        return this;
      }

      private Long onSeatType;

      public Builder setOnSeatType(Long setterArg) {
        this.onSeatType = setterArg;
        return this;
      }

      private Long updated;

      public Builder setUpdated(Long setterArg) {
        this.updated = setterArg;
        return this;
      }

      private String user;

      public Builder setUser(String setterArg) {
        this.user = setterArg;
        return this;
      }

      private String userName;

      public Builder setUserName(String setterArg) {
        this.userName = setterArg;
        return this;
      }

      private String icon;

      public Builder setIcon(String setterArg) {
        this.icon = setterArg;
        return this;
      }

      public SeatItem build() {
        SeatItem pigeonReturn = new SeatItem();
        pigeonReturn.setIndex(index);
        pigeonReturn.setStatus(status);
        pigeonReturn.setOnSeatType(onSeatType);
        pigeonReturn.setUpdated(updated);
        pigeonReturn.setUser(user);
        pigeonReturn.setUserName(userName);
        pigeonReturn.setIcon(icon);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(7);
      toListResult.add(index);
      toListResult.add(status);
      toListResult.add(onSeatType);
      toListResult.add(updated);
      toListResult.add(user);
      toListResult.add(userName);
      toListResult.add(icon);
      return toListResult;
    }

    static SeatItem fromList(ArrayList<Object> list) {
      SeatItem pigeonResult = new SeatItem();
      Object index = list.get(0);
      pigeonResult.setIndex((index == null) ? null : ((Number) index).longValue());
      Object status = list.get(1);
      pigeonResult.setStatus((status == null) ? null : ((Number) status).longValue());
      Object onSeatType = list.get(2);
      pigeonResult.setOnSeatType((onSeatType == null) ? null : ((Number) onSeatType).longValue());
      Object updated = list.get(3);
      pigeonResult.setUpdated((updated == null) ? null : ((Number) updated).longValue());
      Object user = list.get(4);
      pigeonResult.setUser((String) user);
      Object userName = list.get(5);
      pigeonResult.setUserName((String) userName);
      Object icon = list.get(6);
      pigeonResult.setIcon((String) icon);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatRequestItem {
    private Long index;

    public Long getIndex() {
      return index;
    }

    public void setIndex(Long setterArg) {
      this.index = setterArg;
    }

    private String user;

    public String getUser() {
      return user;
    }

    public void setUser(String setterArg) {
      this.user = setterArg;
    }

    private String userName;

    public String getUserName() {
      return userName;
    }

    public void setUserName(String setterArg) {
      this.userName = setterArg;
    }

    private String icon;

    public String getIcon() {
      return icon;
    }

    public void setIcon(String setterArg) {
      this.icon = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatRequestItem() {}

    public static final class Builder {

      private Long index;

      public Builder setIndex(Long setterArg) {
        this.index = setterArg;
        return this;
      }

      private String user;

      public Builder setUser(String setterArg) {
        this.user = setterArg;
        return this;
      }

      private String userName;

      public Builder setUserName(String setterArg) {
        this.userName = setterArg;
        return this;
      }

      private String icon;

      public Builder setIcon(String setterArg) {
        this.icon = setterArg;
        return this;
      }

      public SeatRequestItem build() {
        SeatRequestItem pigeonReturn = new SeatRequestItem();
        pigeonReturn.setIndex(index);
        pigeonReturn.setUser(user);
        pigeonReturn.setUserName(userName);
        pigeonReturn.setIcon(icon);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(index);
      toListResult.add(user);
      toListResult.add(userName);
      toListResult.add(icon);
      return toListResult;
    }

    static SeatRequestItem fromList(ArrayList<Object> list) {
      SeatRequestItem pigeonResult = new SeatRequestItem();
      Object index = list.get(0);
      pigeonResult.setIndex((index == null) ? null : ((Number) index).longValue());
      Object user = list.get(1);
      pigeonResult.setUser((String) user);
      Object userName = list.get(2);
      pigeonResult.setUserName((String) userName);
      Object icon = list.get(3);
      pigeonResult.setIcon((String) icon);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomManager {
    private String uuid;

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String setterArg) {
      this.uuid = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private String avatar;

    public String getAvatar() {
      return avatar;
    }

    public void setAvatar(String setterArg) {
      this.avatar = setterArg;
    }

    private String role;

    public String getRole() {
      return role;
    }

    public void setRole(String setterArg) {
      this.role = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomManager() {}

    public static final class Builder {

      private String uuid;

      public Builder setUuid(String setterArg) {
        this.uuid = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private String avatar;

      public Builder setAvatar(String setterArg) {
        this.avatar = setterArg;
        return this;
      }

      private String role;

      public Builder setRole(String setterArg) {
        this.role = setterArg;
        return this;
      }

      public RoomManager build() {
        RoomManager pigeonReturn = new RoomManager();
        pigeonReturn.setUuid(uuid);
        pigeonReturn.setName(name);
        pigeonReturn.setAvatar(avatar);
        pigeonReturn.setRole(role);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(uuid);
      toListResult.add(name);
      toListResult.add(avatar);
      toListResult.add(role);
      return toListResult;
    }

    static RoomManager fromList(ArrayList<Object> list) {
      RoomManager pigeonResult = new RoomManager();
      Object uuid = list.get(0);
      pigeonResult.setUuid((String) uuid);
      Object name = list.get(1);
      pigeonResult.setName((String) name);
      Object avatar = list.get(2);
      pigeonResult.setAvatar((String) avatar);
      Object role = list.get(3);
      pigeonResult.setRole((String) role);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WaitingRoomMember {
    private String uuid;

    public String getUuid() {
      return uuid;
    }

    public void setUuid(String setterArg) {
      this.uuid = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private String avatar;

    public String getAvatar() {
      return avatar;
    }

    public void setAvatar(String setterArg) {
      this.avatar = setterArg;
    }

    private Long joinTime;

    public Long getJoinTime() {
      return joinTime;
    }

    public void setJoinTime(Long setterArg) {
      this.joinTime = setterArg;
    }

    private Long status;

    public Long getStatus() {
      return status;
    }

    public void setStatus(Long setterArg) {
      this.status = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WaitingRoomMember() {}

    public static final class Builder {

      private String uuid;

      public Builder setUuid(String setterArg) {
        this.uuid = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private String avatar;

      public Builder setAvatar(String setterArg) {
        this.avatar = setterArg;
        return this;
      }

      private Long joinTime;

      public Builder setJoinTime(Long setterArg) {
        this.joinTime = setterArg;
        return this;
      }

      private Long status;

      public Builder setStatus(Long setterArg) {
        this.status = setterArg;
        return this;
      }

      public WaitingRoomMember build() {
        WaitingRoomMember pigeonReturn = new WaitingRoomMember();
        pigeonReturn.setUuid(uuid);
        pigeonReturn.setName(name);
        pigeonReturn.setAvatar(avatar);
        pigeonReturn.setJoinTime(joinTime);
        pigeonReturn.setStatus(status);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(uuid);
      toListResult.add(name);
      toListResult.add(avatar);
      toListResult.add(joinTime);
      toListResult.add(status);
      return toListResult;
    }

    static WaitingRoomMember fromList(ArrayList<Object> list) {
      WaitingRoomMember pigeonResult = new WaitingRoomMember();
      Object uuid = list.get(0);
      pigeonResult.setUuid((String) uuid);
      Object name = list.get(1);
      pigeonResult.setName((String) name);
      Object avatar = list.get(2);
      pigeonResult.setAvatar((String) avatar);
      Object joinTime = list.get(3);
      pigeonResult.setJoinTime((joinTime == null) ? null : ((Number) joinTime).longValue());
      Object status = list.get(4);
      pigeonResult.setStatus((status == null) ? null : ((Number) status).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WaitingRoomInfo {
    private Long memberCount;

    public Long getMemberCount() {
      return memberCount;
    }

    public void setMemberCount(Long setterArg) {
      this.memberCount = setterArg;
    }

    private Boolean isEnabledOnEntry;

    public Boolean getIsEnabledOnEntry() {
      return isEnabledOnEntry;
    }

    public void setIsEnabledOnEntry(Boolean setterArg) {
      this.isEnabledOnEntry = setterArg;
    }

    private String backgroundImageUrl;

    public String getBackgroundImageUrl() {
      return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String setterArg) {
      this.backgroundImageUrl = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WaitingRoomInfo() {}

    public static final class Builder {

      private Long memberCount;

      public Builder setMemberCount(Long setterArg) {
        this.memberCount = setterArg;
        return this;
      }

      private Boolean isEnabledOnEntry;

      public Builder setIsEnabledOnEntry(Boolean setterArg) {
        this.isEnabledOnEntry = setterArg;
        return this;
      }

      private String backgroundImageUrl;

      public Builder setBackgroundImageUrl(String setterArg) {
        this.backgroundImageUrl = setterArg;
        return this;
      }

      public WaitingRoomInfo build() {
        WaitingRoomInfo pigeonReturn = new WaitingRoomInfo();
        pigeonReturn.setMemberCount(memberCount);
        pigeonReturn.setIsEnabledOnEntry(isEnabledOnEntry);
        pigeonReturn.setBackgroundImageUrl(backgroundImageUrl);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(memberCount);
      toListResult.add(isEnabledOnEntry);
      toListResult.add(backgroundImageUrl);
      return toListResult;
    }

    static WaitingRoomInfo fromList(ArrayList<Object> list) {
      WaitingRoomInfo pigeonResult = new WaitingRoomInfo();
      Object memberCount = list.get(0);
      pigeonResult.setMemberCount((memberCount == null) ? null : ((Number) memberCount).longValue());
      Object isEnabledOnEntry = list.get(1);
      pigeonResult.setIsEnabledOnEntry((Boolean) isEnabledOnEntry);
      Object backgroundImageUrl = list.get(2);
      pigeonResult.setBackgroundImageUrl((String) backgroundImageUrl);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CommonEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Long arg1;

    public Long getArg1() {
      return arg1;
    }

    public void setArg1(Long setterArg) {
      this.arg1 = setterArg;
    }

    private Long arg2;

    public Long getArg2() {
      return arg2;
    }

    public void setArg2(Long setterArg) {
      this.arg2 = setterArg;
    }

    private String sArg1;

    public String getSArg1() {
      return sArg1;
    }

    public void setSArg1(String setterArg) {
      this.sArg1 = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CommonEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Long arg1;

      public Builder setArg1(Long setterArg) {
        this.arg1 = setterArg;
        return this;
      }

      private Long arg2;

      public Builder setArg2(Long setterArg) {
        this.arg2 = setterArg;
        return this;
      }

      private String sArg1;

      public Builder setSArg1(String setterArg) {
        this.sArg1 = setterArg;
        return this;
      }

      public CommonEvent build() {
        CommonEvent pigeonReturn = new CommonEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setArg1(arg1);
        pigeonReturn.setArg2(arg2);
        pigeonReturn.setSArg1(sArg1);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(arg1);
      toListResult.add(arg2);
      toListResult.add(sArg1);
      return toListResult;
    }

    static CommonEvent fromList(ArrayList<Object> list) {
      CommonEvent pigeonResult = new CommonEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object arg1 = list.get(1);
      pigeonResult.setArg1((arg1 == null) ? null : ((Number) arg1).longValue());
      Object arg2 = list.get(2);
      pigeonResult.setArg2((arg2 == null) ? null : ((Number) arg2).longValue());
      Object sArg1 = list.get(3);
      pigeonResult.setSArg1((String) sArg1);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MembersEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private List<String> uuids;

    public List<String> getUuids() {
      return uuids;
    }

    public void setUuids(List<String> setterArg) {
      this.uuids = setterArg;
    }

    private List<RoomMember> members;

    public List<RoomMember> getMembers() {
      return members;
    }

    public void setMembers(List<RoomMember> setterArg) {
      this.members = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MembersEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private List<String> uuids;

      public Builder setUuids(List<String> setterArg) {
        this.uuids = setterArg;
        return this;
      }

      private List<RoomMember> members;

      public Builder setMembers(List<RoomMember> setterArg) {
        this.members = setterArg;
        return this;
      }

      public MembersEvent build() {
        MembersEvent pigeonReturn = new MembersEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUuids(uuids);
        pigeonReturn.setMembers(members);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(uuids);
      toListResult.add(members);
      return toListResult;
    }

    static MembersEvent fromList(ArrayList<Object> list) {
      MembersEvent pigeonResult = new MembersEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object uuids = list.get(1);
      pigeonResult.setUuids((List<String>) uuids);
      Object members = list.get(2);
      pigeonResult.setMembers((List<RoomMember>) members);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberToggleEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private String operateUuid;

    public String getOperateUuid() {
      return operateUuid;
    }

    public void setOperateUuid(String setterArg) {
      this.operateUuid = setterArg;
    }

    private Boolean isOn;

    public Boolean getIsOn() {
      return isOn;
    }

    public void setIsOn(Boolean setterArg) {
      this.isOn = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberToggleEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private String operateUuid;

      public Builder setOperateUuid(String setterArg) {
        this.operateUuid = setterArg;
        return this;
      }

      private Boolean isOn;

      public Builder setIsOn(Boolean setterArg) {
        this.isOn = setterArg;
        return this;
      }

      public MemberToggleEvent build() {
        MemberToggleEvent pigeonReturn = new MemberToggleEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setOperateUuid(operateUuid);
        pigeonReturn.setIsOn(isOn);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(userUuid);
      toListResult.add(operateUuid);
      toListResult.add(isOn);
      return toListResult;
    }

    static MemberToggleEvent fromList(ArrayList<Object> list) {
      MemberToggleEvent pigeonResult = new MemberToggleEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object userUuid = list.get(1);
      pigeonResult.setUserUuid((String) userUuid);
      Object operateUuid = list.get(2);
      pigeonResult.setOperateUuid((String) operateUuid);
      Object isOn = list.get(3);
      pigeonResult.setIsOn((Boolean) isOn);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberAudioConnectStateChangedEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private Boolean isAudioConnected;

    public Boolean getIsAudioConnected() {
      return isAudioConnected;
    }

    public void setIsAudioConnected(Boolean setterArg) {
      this.isAudioConnected = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberAudioConnectStateChangedEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private Boolean isAudioConnected;

      public Builder setIsAudioConnected(Boolean setterArg) {
        this.isAudioConnected = setterArg;
        return this;
      }

      public MemberAudioConnectStateChangedEvent build() {
        MemberAudioConnectStateChangedEvent pigeonReturn = new MemberAudioConnectStateChangedEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setIsAudioConnected(isAudioConnected);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(userUuid);
      toListResult.add(isAudioConnected);
      return toListResult;
    }

    static MemberAudioConnectStateChangedEvent fromList(ArrayList<Object> list) {
      MemberAudioConnectStateChangedEvent pigeonResult = new MemberAudioConnectStateChangedEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object userUuid = list.get(1);
      pigeonResult.setUserUuid((String) userUuid);
      Object isAudioConnected = list.get(2);
      pigeonResult.setIsAudioConnected((Boolean) isAudioConnected);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberNameChangeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String member;

    public String getMember() {
      return member;
    }

    public void setMember(String setterArg) {
      this.member = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    private RoomMember operateBy;

    public RoomMember getOperateBy() {
      return operateBy;
    }

    public void setOperateBy(RoomMember setterArg) {
      this.operateBy = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberNameChangeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String member;

      public Builder setMember(String setterArg) {
        this.member = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      private RoomMember operateBy;

      public Builder setOperateBy(RoomMember setterArg) {
        this.operateBy = setterArg;
        return this;
      }

      public MemberNameChangeEvent build() {
        MemberNameChangeEvent pigeonReturn = new MemberNameChangeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMember(member);
        pigeonReturn.setName(name);
        pigeonReturn.setOperateBy(operateBy);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(member);
      toListResult.add(name);
      toListResult.add((operateBy == null) ? null : operateBy.toList());
      return toListResult;
    }

    static MemberNameChangeEvent fromList(ArrayList<Object> list) {
      MemberNameChangeEvent pigeonResult = new MemberNameChangeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object member = list.get(1);
      pigeonResult.setMember((String) member);
      Object name = list.get(2);
      pigeonResult.setName((String) name);
      Object operateBy = list.get(3);
      pigeonResult.setOperateBy((operateBy == null) ? null : RoomMember.fromList((ArrayList<Object>) operateBy));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberRoleChangeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private RoomRole role;

    public RoomRole getRole() {
      return role;
    }

    public void setRole(RoomRole setterArg) {
      this.role = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberRoleChangeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private RoomRole role;

      public Builder setRole(RoomRole setterArg) {
        this.role = setterArg;
        return this;
      }

      public MemberRoleChangeEvent build() {
        MemberRoleChangeEvent pigeonReturn = new MemberRoleChangeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setRole(role);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(userUuid);
      toListResult.add((role == null) ? null : role.toList());
      return toListResult;
    }

    static MemberRoleChangeEvent fromList(ArrayList<Object> list) {
      MemberRoleChangeEvent pigeonResult = new MemberRoleChangeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object userUuid = list.get(1);
      pigeonResult.setUserUuid((String) userUuid);
      Object role = list.get(2);
      pigeonResult.setRole((role == null) ? null : RoomRole.fromList((ArrayList<Object>) role));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PropertyEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private Map<String, String> properties;

    public Map<String, String> getProperties() {
      return properties;
    }

    public void setProperties(Map<String, String> setterArg) {
      this.properties = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    PropertyEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private Map<String, String> properties;

      public Builder setProperties(Map<String, String> setterArg) {
        this.properties = setterArg;
        return this;
      }

      public PropertyEvent build() {
        PropertyEvent pigeonReturn = new PropertyEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setProperties(properties);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(userUuid);
      toListResult.add(properties);
      return toListResult;
    }

    static PropertyEvent fromList(ArrayList<Object> list) {
      PropertyEvent pigeonResult = new PropertyEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object userUuid = list.get(1);
      pigeonResult.setUserUuid((String) userUuid);
      Object properties = list.get(2);
      pigeonResult.setProperties((Map<String, String>) properties);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class AppInviteStateEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private RoomMember member;

    public RoomMember getMember() {
      return member;
    }

    public void setMember(RoomMember setterArg) {
      this.member = setterArg;
    }

    private RoomMember operateBy;

    public RoomMember getOperateBy() {
      return operateBy;
    }

    public void setOperateBy(RoomMember setterArg) {
      this.operateBy = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    AppInviteStateEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private RoomMember member;

      public Builder setMember(RoomMember setterArg) {
        this.member = setterArg;
        return this;
      }

      private RoomMember operateBy;

      public Builder setOperateBy(RoomMember setterArg) {
        this.operateBy = setterArg;
        return this;
      }

      public AppInviteStateEvent build() {
        AppInviteStateEvent pigeonReturn = new AppInviteStateEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMember(member);
        pigeonReturn.setOperateBy(operateBy);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add((member == null) ? null : member.toList());
      toListResult.add((operateBy == null) ? null : operateBy.toList());
      return toListResult;
    }

    static AppInviteStateEvent fromList(ArrayList<Object> list) {
      AppInviteStateEvent pigeonResult = new AppInviteStateEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object member = list.get(1);
      pigeonResult.setMember((member == null) ? null : RoomMember.fromList((ArrayList<Object>) member));
      Object operateBy = list.get(2);
      pigeonResult.setOperateBy((operateBy == null) ? null : RoomMember.fromList((ArrayList<Object>) operateBy));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SipInviteStateEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private RoomMember member;

    public RoomMember getMember() {
      return member;
    }

    public void setMember(RoomMember setterArg) {
      this.member = setterArg;
    }

    private RoomMember operateBy;

    public RoomMember getOperateBy() {
      return operateBy;
    }

    public void setOperateBy(RoomMember setterArg) {
      this.operateBy = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SipInviteStateEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private RoomMember member;

      public Builder setMember(RoomMember setterArg) {
        this.member = setterArg;
        return this;
      }

      private RoomMember operateBy;

      public Builder setOperateBy(RoomMember setterArg) {
        this.operateBy = setterArg;
        return this;
      }

      public SipInviteStateEvent build() {
        SipInviteStateEvent pigeonReturn = new SipInviteStateEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMember(member);
        pigeonReturn.setOperateBy(operateBy);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add((member == null) ? null : member.toList());
      toListResult.add((operateBy == null) ? null : operateBy.toList());
      return toListResult;
    }

    static SipInviteStateEvent fromList(ArrayList<Object> list) {
      SipInviteStateEvent pigeonResult = new SipInviteStateEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object member = list.get(1);
      pigeonResult.setMember((member == null) ? null : RoomMember.fromList((ArrayList<Object>) member));
      Object operateBy = list.get(2);
      pigeonResult.setOperateBy((operateBy == null) ? null : RoomMember.fromList((ArrayList<Object>) operateBy));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WhiteboardShareStateChangeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private RoomMember member;

    public RoomMember getMember() {
      return member;
    }

    public void setMember(RoomMember setterArg) {
      this.member = setterArg;
    }

    private RoomMember operateBy;

    public RoomMember getOperateBy() {
      return operateBy;
    }

    public void setOperateBy(RoomMember setterArg) {
      this.operateBy = setterArg;
    }

    private Boolean isOn;

    public Boolean getIsOn() {
      return isOn;
    }

    public void setIsOn(Boolean setterArg) {
      this.isOn = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WhiteboardShareStateChangeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private RoomMember member;

      public Builder setMember(RoomMember setterArg) {
        this.member = setterArg;
        return this;
      }

      private RoomMember operateBy;

      public Builder setOperateBy(RoomMember setterArg) {
        this.operateBy = setterArg;
        return this;
      }

      private Boolean isOn;

      public Builder setIsOn(Boolean setterArg) {
        this.isOn = setterArg;
        return this;
      }

      public WhiteboardShareStateChangeEvent build() {
        WhiteboardShareStateChangeEvent pigeonReturn = new WhiteboardShareStateChangeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMember(member);
        pigeonReturn.setOperateBy(operateBy);
        pigeonReturn.setIsOn(isOn);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add((member == null) ? null : member.toList());
      toListResult.add((operateBy == null) ? null : operateBy.toList());
      toListResult.add(isOn);
      return toListResult;
    }

    static WhiteboardShareStateChangeEvent fromList(ArrayList<Object> list) {
      WhiteboardShareStateChangeEvent pigeonResult = new WhiteboardShareStateChangeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object member = list.get(1);
      pigeonResult.setMember((member == null) ? null : RoomMember.fromList((ArrayList<Object>) member));
      Object operateBy = list.get(2);
      pigeonResult.setOperateBy((operateBy == null) ? null : RoomMember.fromList((ArrayList<Object>) operateBy));
      Object isOn = list.get(3);
      pigeonResult.setIsOn((Boolean) isOn);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class WhiteboardShowFileChooserTypeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private List<String> types;

    public List<String> getTypes() {
      return types;
    }

    public void setTypes(List<String> setterArg) {
      this.types = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    WhiteboardShowFileChooserTypeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private List<String> types;

      public Builder setTypes(List<String> setterArg) {
        this.types = setterArg;
        return this;
      }

      public WhiteboardShowFileChooserTypeEvent build() {
        WhiteboardShowFileChooserTypeEvent pigeonReturn = new WhiteboardShowFileChooserTypeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setTypes(types);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(roomUuid);
      toListResult.add(types);
      return toListResult;
    }

    static WhiteboardShowFileChooserTypeEvent fromList(ArrayList<Object> list) {
      WhiteboardShowFileChooserTypeEvent pigeonResult = new WhiteboardShowFileChooserTypeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object types = list.get(1);
      pigeonResult.setTypes((List<String>) types);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberAnnotationEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String operateUuid;

    public String getOperateUuid() {
      return operateUuid;
    }

    public void setOperateUuid(String setterArg) {
      this.operateUuid = setterArg;
    }

    private Boolean enabled;

    public Boolean getEnabled() {
      return enabled;
    }

    public void setEnabled(Boolean setterArg) {
      this.enabled = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberAnnotationEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String operateUuid;

      public Builder setOperateUuid(String setterArg) {
        this.operateUuid = setterArg;
        return this;
      }

      private Boolean enabled;

      public Builder setEnabled(Boolean setterArg) {
        this.enabled = setterArg;
        return this;
      }

      public MemberAnnotationEvent build() {
        MemberAnnotationEvent pigeonReturn = new MemberAnnotationEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setOperateUuid(operateUuid);
        pigeonReturn.setEnabled(enabled);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(operateUuid);
      toListResult.add(enabled);
      return toListResult;
    }

    static MemberAnnotationEvent fromList(ArrayList<Object> list) {
      MemberAnnotationEvent pigeonResult = new MemberAnnotationEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object operateUuid = list.get(1);
      pigeonResult.setOperateUuid((String) operateUuid);
      Object enabled = list.get(2);
      pigeonResult.setEnabled((Boolean) enabled);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomBlacklistStateEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Boolean enEnable;

    public Boolean getEnEnable() {
      return enEnable;
    }

    public void setEnEnable(Boolean setterArg) {
      this.enEnable = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomBlacklistStateEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Boolean enEnable;

      public Builder setEnEnable(Boolean setterArg) {
        this.enEnable = setterArg;
        return this;
      }

      public RoomBlacklistStateEvent build() {
        RoomBlacklistStateEvent pigeonReturn = new RoomBlacklistStateEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setEnEnable(enEnable);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(roomUuid);
      toListResult.add(enEnable);
      return toListResult;
    }

    static RoomBlacklistStateEvent fromList(ArrayList<Object> list) {
      RoomBlacklistStateEvent pigeonResult = new RoomBlacklistStateEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object enEnable = list.get(1);
      pigeonResult.setEnEnable((Boolean) enEnable);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomToggleEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Boolean isOn;

    public Boolean getIsOn() {
      return isOn;
    }

    public void setIsOn(Boolean setterArg) {
      this.isOn = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomToggleEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Boolean isOn;

      public Builder setIsOn(Boolean setterArg) {
        this.isOn = setterArg;
        return this;
      }

      public RoomToggleEvent build() {
        RoomToggleEvent pigeonReturn = new RoomToggleEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setIsOn(isOn);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(roomUuid);
      toListResult.add(isOn);
      return toListResult;
    }

    static RoomToggleEvent fromList(ArrayList<Object> list) {
      RoomToggleEvent pigeonResult = new RoomToggleEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object isOn = list.get(1);
      pigeonResult.setIsOn((Boolean) isOn);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomMaxMembersChangeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Long maxMembers;

    public Long getMaxMembers() {
      return maxMembers;
    }

    public void setMaxMembers(Long setterArg) {
      this.maxMembers = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomMaxMembersChangeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Long maxMembers;

      public Builder setMaxMembers(Long setterArg) {
        this.maxMembers = setterArg;
        return this;
      }

      public RoomMaxMembersChangeEvent build() {
        RoomMaxMembersChangeEvent pigeonReturn = new RoomMaxMembersChangeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMaxMembers(maxMembers);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(roomUuid);
      toListResult.add(maxMembers);
      return toListResult;
    }

    static RoomMaxMembersChangeEvent fromList(ArrayList<Object> list) {
      RoomMaxMembersChangeEvent pigeonResult = new RoomMaxMembersChangeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object maxMembers = list.get(1);
      pigeonResult.setMaxMembers((maxMembers == null) ? null : ((Number) maxMembers).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomMessageEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private List<RoomMessage> messages;

    public List<RoomMessage> getMessages() {
      return messages;
    }

    public void setMessages(List<RoomMessage> setterArg) {
      this.messages = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomMessageEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private List<RoomMessage> messages;

      public Builder setMessages(List<RoomMessage> setterArg) {
        this.messages = setterArg;
        return this;
      }

      public RoomMessageEvent build() {
        RoomMessageEvent pigeonReturn = new RoomMessageEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setMessages(messages);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(roomUuid);
      toListResult.add(messages);
      return toListResult;
    }

    static RoomMessageEvent fromList(ArrayList<Object> list) {
      RoomMessageEvent pigeonResult = new RoomMessageEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object messages = list.get(1);
      pigeonResult.setMessages((List<RoomMessage>) messages);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomCaptionMessageEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String channel;

    public String getChannel() {
      return channel;
    }

    public void setChannel(String setterArg) {
      this.channel = setterArg;
    }

    private List<RoomCaptionMessage> messages;

    public List<RoomCaptionMessage> getMessages() {
      return messages;
    }

    public void setMessages(List<RoomCaptionMessage> setterArg) {
      this.messages = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomCaptionMessageEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String channel;

      public Builder setChannel(String setterArg) {
        this.channel = setterArg;
        return this;
      }

      private List<RoomCaptionMessage> messages;

      public Builder setMessages(List<RoomCaptionMessage> setterArg) {
        this.messages = setterArg;
        return this;
      }

      public RoomCaptionMessageEvent build() {
        RoomCaptionMessageEvent pigeonReturn = new RoomCaptionMessageEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setChannel(channel);
        pigeonReturn.setMessages(messages);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(channel);
      toListResult.add(messages);
      return toListResult;
    }

    static RoomCaptionMessageEvent fromList(ArrayList<Object> list) {
      RoomCaptionMessageEvent pigeonResult = new RoomCaptionMessageEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object channel = list.get(1);
      pigeonResult.setChannel((String) channel);
      Object messages = list.get(2);
      pigeonResult.setMessages((List<RoomCaptionMessage>) messages);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomCaptionMessage {
    private String fromUserUuid;

    public String getFromUserUuid() {
      return fromUserUuid;
    }

    public void setFromUserUuid(String setterArg) {
      this.fromUserUuid = setterArg;
    }

    private Long timestamp;

    public Long getTimestamp() {
      return timestamp;
    }

    public void setTimestamp(Long setterArg) {
      this.timestamp = setterArg;
    }

    private Boolean isFinal;

    public Boolean getIsFinal() {
      return isFinal;
    }

    public void setIsFinal(Boolean setterArg) {
      this.isFinal = setterArg;
    }

    private String content;

    public String getContent() {
      return content;
    }

    public void setContent(String setterArg) {
      this.content = setterArg;
    }

    private String translationContent;

    public String getTranslationContent() {
      return translationContent;
    }

    public void setTranslationContent(String setterArg) {
      this.translationContent = setterArg;
    }

    private Long translationLanguage;

    public Long getTranslationLanguage() {
      return translationLanguage;
    }

    public void setTranslationLanguage(Long setterArg) {
      this.translationLanguage = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomCaptionMessage() {}

    public static final class Builder {

      private String fromUserUuid;

      public Builder setFromUserUuid(String setterArg) {
        this.fromUserUuid = setterArg;
        return this;
      }

      private Long timestamp;

      public Builder setTimestamp(Long setterArg) {
        this.timestamp = setterArg;
        return this;
      }

      private Boolean isFinal;

      public Builder setIsFinal(Boolean setterArg) {
        this.isFinal = setterArg;
        return this;
      }

      private String content;

      public Builder setContent(String setterArg) {
        this.content = setterArg;
        return this;
      }

      private String translationContent;

      public Builder setTranslationContent(String setterArg) {
        this.translationContent = setterArg;
        return this;
      }

      private Long translationLanguage;

      public Builder setTranslationLanguage(Long setterArg) {
        this.translationLanguage = setterArg;
        return this;
      }

      public RoomCaptionMessage build() {
        RoomCaptionMessage pigeonReturn = new RoomCaptionMessage();
        pigeonReturn.setFromUserUuid(fromUserUuid);
        pigeonReturn.setTimestamp(timestamp);
        pigeonReturn.setIsFinal(isFinal);
        pigeonReturn.setContent(content);
        pigeonReturn.setTranslationContent(translationContent);
        pigeonReturn.setTranslationLanguage(translationLanguage);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(fromUserUuid);
      toListResult.add(timestamp);
      toListResult.add(isFinal);
      toListResult.add(content);
      toListResult.add(translationContent);
      toListResult.add(translationLanguage);
      return toListResult;
    }

    static RoomCaptionMessage fromList(ArrayList<Object> list) {
      RoomCaptionMessage pigeonResult = new RoomCaptionMessage();
      Object fromUserUuid = list.get(0);
      pigeonResult.setFromUserUuid((String) fromUserUuid);
      Object timestamp = list.get(1);
      pigeonResult.setTimestamp((timestamp == null) ? null : ((Number) timestamp).longValue());
      Object isFinal = list.get(2);
      pigeonResult.setIsFinal((Boolean) isFinal);
      Object content = list.get(3);
      pigeonResult.setContent((String) content);
      Object translationContent = list.get(4);
      pigeonResult.setTranslationContent((String) translationContent);
      Object translationLanguage = list.get(5);
      pigeonResult.setTranslationLanguage((translationLanguage == null) ? null : ((Number) translationLanguage).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class LocalVolumeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Long volume;

    public Long getVolume() {
      return volume;
    }

    public void setVolume(Long setterArg) {
      this.volume = setterArg;
    }

    private String channel;

    public String getChannel() {
      return channel;
    }

    public void setChannel(String setterArg) {
      this.channel = setterArg;
    }

    private Boolean enableVad;

    public Boolean getEnableVad() {
      return enableVad;
    }

    public void setEnableVad(Boolean setterArg) {
      this.enableVad = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    LocalVolumeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Long volume;

      public Builder setVolume(Long setterArg) {
        this.volume = setterArg;
        return this;
      }

      private String channel;

      public Builder setChannel(String setterArg) {
        this.channel = setterArg;
        return this;
      }

      private Boolean enableVad;

      public Builder setEnableVad(Boolean setterArg) {
        this.enableVad = setterArg;
        return this;
      }

      public LocalVolumeEvent build() {
        LocalVolumeEvent pigeonReturn = new LocalVolumeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setVolume(volume);
        pigeonReturn.setChannel(channel);
        pigeonReturn.setEnableVad(enableVad);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(volume);
      toListResult.add(channel);
      toListResult.add(enableVad);
      return toListResult;
    }

    static LocalVolumeEvent fromList(ArrayList<Object> list) {
      LocalVolumeEvent pigeonResult = new LocalVolumeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object volume = list.get(1);
      pigeonResult.setVolume((volume == null) ? null : ((Number) volume).longValue());
      Object channel = list.get(2);
      pigeonResult.setChannel((String) channel);
      Object enableVad = list.get(3);
      pigeonResult.setEnableVad((Boolean) enableVad);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RtcVolumeEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String channel;

    public String getChannel() {
      return channel;
    }

    public void setChannel(String setterArg) {
      this.channel = setterArg;
    }

    private Long totalVolume;

    public Long getTotalVolume() {
      return totalVolume;
    }

    public void setTotalVolume(Long setterArg) {
      this.totalVolume = setterArg;
    }

    private List<MemberVolumeInfo> volumes;

    public List<MemberVolumeInfo> getVolumes() {
      return volumes;
    }

    public void setVolumes(List<MemberVolumeInfo> setterArg) {
      this.volumes = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RtcVolumeEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String channel;

      public Builder setChannel(String setterArg) {
        this.channel = setterArg;
        return this;
      }

      private Long totalVolume;

      public Builder setTotalVolume(Long setterArg) {
        this.totalVolume = setterArg;
        return this;
      }

      private List<MemberVolumeInfo> volumes;

      public Builder setVolumes(List<MemberVolumeInfo> setterArg) {
        this.volumes = setterArg;
        return this;
      }

      public RtcVolumeEvent build() {
        RtcVolumeEvent pigeonReturn = new RtcVolumeEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setChannel(channel);
        pigeonReturn.setTotalVolume(totalVolume);
        pigeonReturn.setVolumes(volumes);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(roomUuid);
      toListResult.add(channel);
      toListResult.add(totalVolume);
      toListResult.add(volumes);
      return toListResult;
    }

    static RtcVolumeEvent fromList(ArrayList<Object> list) {
      RtcVolumeEvent pigeonResult = new RtcVolumeEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object channel = list.get(1);
      pigeonResult.setChannel((String) channel);
      Object totalVolume = list.get(2);
      pigeonResult.setTotalVolume((totalVolume == null) ? null : ((Number) totalVolume).longValue());
      Object volumes = list.get(3);
      pigeonResult.setVolumes((List<MemberVolumeInfo>) volumes);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class MemberVolumeInfo {
    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private Long volume;

    public Long getVolume() {
      return volume;
    }

    public void setVolume(Long setterArg) {
      this.volume = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    MemberVolumeInfo() {}

    public static final class Builder {

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private Long volume;

      public Builder setVolume(Long setterArg) {
        this.volume = setterArg;
        return this;
      }

      public MemberVolumeInfo build() {
        MemberVolumeInfo pigeonReturn = new MemberVolumeInfo();
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setVolume(volume);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(userUuid);
      toListResult.add(volume);
      return toListResult;
    }

    static MemberVolumeInfo fromList(ArrayList<Object> list) {
      MemberVolumeInfo pigeonResult = new MemberVolumeInfo();
      Object userUuid = list.get(0);
      pigeonResult.setUserUuid((String) userUuid);
      Object volume = list.get(1);
      pigeonResult.setVolume((volume == null) ? null : ((Number) volume).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RtcVirtualBackgroundSourceEvent {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private Boolean enabled;

    public Boolean getEnabled() {
      return enabled;
    }

    public void setEnabled(Boolean setterArg) {
      this.enabled = setterArg;
    }

    private Long reason;

    public Long getReason() {
      return reason;
    }

    public void setReason(Long setterArg) {
      this.reason = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RtcVirtualBackgroundSourceEvent() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private Boolean enabled;

      public Builder setEnabled(Boolean setterArg) {
        this.enabled = setterArg;
        return this;
      }

      private Long reason;

      public Builder setReason(Long setterArg) {
        this.reason = setterArg;
        return this;
      }

      public RtcVirtualBackgroundSourceEvent build() {
        RtcVirtualBackgroundSourceEvent pigeonReturn = new RtcVirtualBackgroundSourceEvent();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setEnabled(enabled);
        pigeonReturn.setReason(reason);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(roomUuid);
      toListResult.add(enabled);
      toListResult.add(reason);
      return toListResult;
    }

    static RtcVirtualBackgroundSourceEvent fromList(ArrayList<Object> list) {
      RtcVirtualBackgroundSourceEvent pigeonResult = new RtcVirtualBackgroundSourceEvent();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object enabled = list.get(1);
      pigeonResult.setEnabled((Boolean) enabled);
      Object reason = list.get(2);
      pigeonResult.setReason((reason == null) ? null : ((Number) reason).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomNetworkQuality {
    private String userId;

    public String getUserId() {
      return userId;
    }

    public void setUserId(String setterArg) {
      this.userId = setterArg;
    }

    private Long upStatus;

    public Long getUpStatus() {
      return upStatus;
    }

    public void setUpStatus(Long setterArg) {
      this.upStatus = setterArg;
    }

    private Long downStatus;

    public Long getDownStatus() {
      return downStatus;
    }

    public void setDownStatus(Long setterArg) {
      this.downStatus = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomNetworkQuality() {}

    public static final class Builder {

      private String userId;

      public Builder setUserId(String setterArg) {
        this.userId = setterArg;
        return this;
      }

      private Long upStatus;

      public Builder setUpStatus(Long setterArg) {
        this.upStatus = setterArg;
        return this;
      }

      private Long downStatus;

      public Builder setDownStatus(Long setterArg) {
        this.downStatus = setterArg;
        return this;
      }

      public RoomNetworkQuality build() {
        RoomNetworkQuality pigeonReturn = new RoomNetworkQuality();
        pigeonReturn.setUserId(userId);
        pigeonReturn.setUpStatus(upStatus);
        pigeonReturn.setDownStatus(downStatus);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(userId);
      toListResult.add(upStatus);
      toListResult.add(downStatus);
      return toListResult;
    }

    static RoomNetworkQuality fromList(ArrayList<Object> list) {
      RoomNetworkQuality pigeonResult = new RoomNetworkQuality();
      Object userId = list.get(0);
      pigeonResult.setUserId((String) userId);
      Object upStatus = list.get(1);
      pigeonResult.setUpStatus((upStatus == null) ? null : ((Number) upStatus).longValue());
      Object downStatus = list.get(2);
      pigeonResult.setDownStatus((downStatus == null) ? null : ((Number) downStatus).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomStatsEvent {
    private Long cpuAppUsage;

    public Long getCpuAppUsage() {
      return cpuAppUsage;
    }

    public void setCpuAppUsage(Long setterArg) {
      this.cpuAppUsage = setterArg;
    }

    private Long cpuTotalUsage;

    public Long getCpuTotalUsage() {
      return cpuTotalUsage;
    }

    public void setCpuTotalUsage(Long setterArg) {
      this.cpuTotalUsage = setterArg;
    }

    private Long downRtt;

    public Long getDownRtt() {
      return downRtt;
    }

    public void setDownRtt(Long setterArg) {
      this.downRtt = setterArg;
    }

    private Long upRtt;

    public Long getUpRtt() {
      return upRtt;
    }

    public void setUpRtt(Long setterArg) {
      this.upRtt = setterArg;
    }

    private Long rxBytes;

    public Long getRxBytes() {
      return rxBytes;
    }

    public void setRxBytes(Long setterArg) {
      this.rxBytes = setterArg;
    }

    private Long txBytes;

    public Long getTxBytes() {
      return txBytes;
    }

    public void setTxBytes(Long setterArg) {
      this.txBytes = setterArg;
    }

    private Long rxAudioBytes;

    public Long getRxAudioBytes() {
      return rxAudioBytes;
    }

    public void setRxAudioBytes(Long setterArg) {
      this.rxAudioBytes = setterArg;
    }

    private Long txAudioBytes;

    public Long getTxAudioBytes() {
      return txAudioBytes;
    }

    public void setTxAudioBytes(Long setterArg) {
      this.txAudioBytes = setterArg;
    }

    private Long rxAudioJitter;

    public Long getRxAudioJitter() {
      return rxAudioJitter;
    }

    public void setRxAudioJitter(Long setterArg) {
      this.rxAudioJitter = setterArg;
    }

    private Long txAudioJitter;

    public Long getTxAudioJitter() {
      return txAudioJitter;
    }

    public void setTxAudioJitter(Long setterArg) {
      this.txAudioJitter = setterArg;
    }

    private Long rxAudioKBitRate;

    public Long getRxAudioKBitRate() {
      return rxAudioKBitRate;
    }

    public void setRxAudioKBitRate(Long setterArg) {
      this.rxAudioKBitRate = setterArg;
    }

    private Long txAudioKBitRate;

    public Long getTxAudioKBitRate() {
      return txAudioKBitRate;
    }

    public void setTxAudioKBitRate(Long setterArg) {
      this.txAudioKBitRate = setterArg;
    }

    private Long rxVideoBytes;

    public Long getRxVideoBytes() {
      return rxVideoBytes;
    }

    public void setRxVideoBytes(Long setterArg) {
      this.rxVideoBytes = setterArg;
    }

    private Long txVideoBytes;

    public Long getTxVideoBytes() {
      return txVideoBytes;
    }

    public void setTxVideoBytes(Long setterArg) {
      this.txVideoBytes = setterArg;
    }

    private Long rxVideoJitter;

    public Long getRxVideoJitter() {
      return rxVideoJitter;
    }

    public void setRxVideoJitter(Long setterArg) {
      this.rxVideoJitter = setterArg;
    }

    private Long txVideoJitter;

    public Long getTxVideoJitter() {
      return txVideoJitter;
    }

    public void setTxVideoJitter(Long setterArg) {
      this.txVideoJitter = setterArg;
    }

    private Long rxVideoKBitRate;

    public Long getRxVideoKBitRate() {
      return rxVideoKBitRate;
    }

    public void setRxVideoKBitRate(Long setterArg) {
      this.rxVideoKBitRate = setterArg;
    }

    private Long txVideoKBitRate;

    public Long getTxVideoKBitRate() {
      return txVideoKBitRate;
    }

    public void setTxVideoKBitRate(Long setterArg) {
      this.txVideoKBitRate = setterArg;
    }

    private Long memoryAppUsageInKBytes;

    public Long getMemoryAppUsageInKBytes() {
      return memoryAppUsageInKBytes;
    }

    public void setMemoryAppUsageInKBytes(Long setterArg) {
      this.memoryAppUsageInKBytes = setterArg;
    }

    private Long memoryAppUsageRatio;

    public Long getMemoryAppUsageRatio() {
      return memoryAppUsageRatio;
    }

    public void setMemoryAppUsageRatio(Long setterArg) {
      this.memoryAppUsageRatio = setterArg;
    }

    private Long memoryTotalUsageRatio;

    public Long getMemoryTotalUsageRatio() {
      return memoryTotalUsageRatio;
    }

    public void setMemoryTotalUsageRatio(Long setterArg) {
      this.memoryTotalUsageRatio = setterArg;
    }

    private Long totalDuration;

    public Long getTotalDuration() {
      return totalDuration;
    }

    public void setTotalDuration(Long setterArg) {
      this.totalDuration = setterArg;
    }

    private Long rxAudioPacketLossRate;

    public Long getRxAudioPacketLossRate() {
      return rxAudioPacketLossRate;
    }

    public void setRxAudioPacketLossRate(Long setterArg) {
      this.rxAudioPacketLossRate = setterArg;
    }

    private Long txAudioPacketLossRate;

    public Long getTxAudioPacketLossRate() {
      return txAudioPacketLossRate;
    }

    public void setTxAudioPacketLossRate(Long setterArg) {
      this.txAudioPacketLossRate = setterArg;
    }

    private Long rxAudioPacketLossSum;

    public Long getRxAudioPacketLossSum() {
      return rxAudioPacketLossSum;
    }

    public void setRxAudioPacketLossSum(Long setterArg) {
      this.rxAudioPacketLossSum = setterArg;
    }

    private Long txAudioPacketLossSum;

    public Long getTxAudioPacketLossSum() {
      return txAudioPacketLossSum;
    }

    public void setTxAudioPacketLossSum(Long setterArg) {
      this.txAudioPacketLossSum = setterArg;
    }

    private Long rxVideoPacketLossRate;

    public Long getRxVideoPacketLossRate() {
      return rxVideoPacketLossRate;
    }

    public void setRxVideoPacketLossRate(Long setterArg) {
      this.rxVideoPacketLossRate = setterArg;
    }

    private Long txVideoPacketLossRate;

    public Long getTxVideoPacketLossRate() {
      return txVideoPacketLossRate;
    }

    public void setTxVideoPacketLossRate(Long setterArg) {
      this.txVideoPacketLossRate = setterArg;
    }

    private Long rxVideoPacketLossSum;

    public Long getRxVideoPacketLossSum() {
      return rxVideoPacketLossSum;
    }

    public void setRxVideoPacketLossSum(Long setterArg) {
      this.rxVideoPacketLossSum = setterArg;
    }

    private Long txVideoPacketLossSum;

    public Long getTxVideoPacketLossSum() {
      return txVideoPacketLossSum;
    }

    public void setTxVideoPacketLossSum(Long setterArg) {
      this.txVideoPacketLossSum = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomStatsEvent() {}

    public static final class Builder {

      private Long cpuAppUsage;

      public Builder setCpuAppUsage(Long setterArg) {
        this.cpuAppUsage = setterArg;
        return this;
      }

      private Long cpuTotalUsage;

      public Builder setCpuTotalUsage(Long setterArg) {
        this.cpuTotalUsage = setterArg;
        return this;
      }

      private Long downRtt;

      public Builder setDownRtt(Long setterArg) {
        this.downRtt = setterArg;
        return this;
      }

      private Long upRtt;

      public Builder setUpRtt(Long setterArg) {
        this.upRtt = setterArg;
        return this;
      }

      private Long rxBytes;

      public Builder setRxBytes(Long setterArg) {
        this.rxBytes = setterArg;
        return this;
      }

      private Long txBytes;

      public Builder setTxBytes(Long setterArg) {
        this.txBytes = setterArg;
        return this;
      }

      private Long rxAudioBytes;

      public Builder setRxAudioBytes(Long setterArg) {
        this.rxAudioBytes = setterArg;
        return this;
      }

      private Long txAudioBytes;

      public Builder setTxAudioBytes(Long setterArg) {
        this.txAudioBytes = setterArg;
        return this;
      }

      private Long rxAudioJitter;

      public Builder setRxAudioJitter(Long setterArg) {
        this.rxAudioJitter = setterArg;
        return this;
      }

      private Long txAudioJitter;

      public Builder setTxAudioJitter(Long setterArg) {
        this.txAudioJitter = setterArg;
        return this;
      }

      private Long rxAudioKBitRate;

      public Builder setRxAudioKBitRate(Long setterArg) {
        this.rxAudioKBitRate = setterArg;
        return this;
      }

      private Long txAudioKBitRate;

      public Builder setTxAudioKBitRate(Long setterArg) {
        this.txAudioKBitRate = setterArg;
        return this;
      }

      private Long rxVideoBytes;

      public Builder setRxVideoBytes(Long setterArg) {
        this.rxVideoBytes = setterArg;
        return this;
      }

      private Long txVideoBytes;

      public Builder setTxVideoBytes(Long setterArg) {
        this.txVideoBytes = setterArg;
        return this;
      }

      private Long rxVideoJitter;

      public Builder setRxVideoJitter(Long setterArg) {
        this.rxVideoJitter = setterArg;
        return this;
      }

      private Long txVideoJitter;

      public Builder setTxVideoJitter(Long setterArg) {
        this.txVideoJitter = setterArg;
        return this;
      }

      private Long rxVideoKBitRate;

      public Builder setRxVideoKBitRate(Long setterArg) {
        this.rxVideoKBitRate = setterArg;
        return this;
      }

      private Long txVideoKBitRate;

      public Builder setTxVideoKBitRate(Long setterArg) {
        this.txVideoKBitRate = setterArg;
        return this;
      }

      private Long memoryAppUsageInKBytes;

      public Builder setMemoryAppUsageInKBytes(Long setterArg) {
        this.memoryAppUsageInKBytes = setterArg;
        return this;
      }

      private Long memoryAppUsageRatio;

      public Builder setMemoryAppUsageRatio(Long setterArg) {
        this.memoryAppUsageRatio = setterArg;
        return this;
      }

      private Long memoryTotalUsageRatio;

      public Builder setMemoryTotalUsageRatio(Long setterArg) {
        this.memoryTotalUsageRatio = setterArg;
        return this;
      }

      private Long totalDuration;

      public Builder setTotalDuration(Long setterArg) {
        this.totalDuration = setterArg;
        return this;
      }

      private Long rxAudioPacketLossRate;

      public Builder setRxAudioPacketLossRate(Long setterArg) {
        this.rxAudioPacketLossRate = setterArg;
        return this;
      }

      private Long txAudioPacketLossRate;

      public Builder setTxAudioPacketLossRate(Long setterArg) {
        this.txAudioPacketLossRate = setterArg;
        return this;
      }

      private Long rxAudioPacketLossSum;

      public Builder setRxAudioPacketLossSum(Long setterArg) {
        this.rxAudioPacketLossSum = setterArg;
        return this;
      }

      private Long txAudioPacketLossSum;

      public Builder setTxAudioPacketLossSum(Long setterArg) {
        this.txAudioPacketLossSum = setterArg;
        return this;
      }

      private Long rxVideoPacketLossRate;

      public Builder setRxVideoPacketLossRate(Long setterArg) {
        this.rxVideoPacketLossRate = setterArg;
        return this;
      }

      private Long txVideoPacketLossRate;

      public Builder setTxVideoPacketLossRate(Long setterArg) {
        this.txVideoPacketLossRate = setterArg;
        return this;
      }

      private Long rxVideoPacketLossSum;

      public Builder setRxVideoPacketLossSum(Long setterArg) {
        this.rxVideoPacketLossSum = setterArg;
        return this;
      }

      private Long txVideoPacketLossSum;

      public Builder setTxVideoPacketLossSum(Long setterArg) {
        this.txVideoPacketLossSum = setterArg;
        return this;
      }

      public RoomStatsEvent build() {
        RoomStatsEvent pigeonReturn = new RoomStatsEvent();
        pigeonReturn.setCpuAppUsage(cpuAppUsage);
        pigeonReturn.setCpuTotalUsage(cpuTotalUsage);
        pigeonReturn.setDownRtt(downRtt);
        pigeonReturn.setUpRtt(upRtt);
        pigeonReturn.setRxBytes(rxBytes);
        pigeonReturn.setTxBytes(txBytes);
        pigeonReturn.setRxAudioBytes(rxAudioBytes);
        pigeonReturn.setTxAudioBytes(txAudioBytes);
        pigeonReturn.setRxAudioJitter(rxAudioJitter);
        pigeonReturn.setTxAudioJitter(txAudioJitter);
        pigeonReturn.setRxAudioKBitRate(rxAudioKBitRate);
        pigeonReturn.setTxAudioKBitRate(txAudioKBitRate);
        pigeonReturn.setRxVideoBytes(rxVideoBytes);
        pigeonReturn.setTxVideoBytes(txVideoBytes);
        pigeonReturn.setRxVideoJitter(rxVideoJitter);
        pigeonReturn.setTxVideoJitter(txVideoJitter);
        pigeonReturn.setRxVideoKBitRate(rxVideoKBitRate);
        pigeonReturn.setTxVideoKBitRate(txVideoKBitRate);
        pigeonReturn.setMemoryAppUsageInKBytes(memoryAppUsageInKBytes);
        pigeonReturn.setMemoryAppUsageRatio(memoryAppUsageRatio);
        pigeonReturn.setMemoryTotalUsageRatio(memoryTotalUsageRatio);
        pigeonReturn.setTotalDuration(totalDuration);
        pigeonReturn.setRxAudioPacketLossRate(rxAudioPacketLossRate);
        pigeonReturn.setTxAudioPacketLossRate(txAudioPacketLossRate);
        pigeonReturn.setRxAudioPacketLossSum(rxAudioPacketLossSum);
        pigeonReturn.setTxAudioPacketLossSum(txAudioPacketLossSum);
        pigeonReturn.setRxVideoPacketLossRate(rxVideoPacketLossRate);
        pigeonReturn.setTxVideoPacketLossRate(txVideoPacketLossRate);
        pigeonReturn.setRxVideoPacketLossSum(rxVideoPacketLossSum);
        pigeonReturn.setTxVideoPacketLossSum(txVideoPacketLossSum);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(30);
      toListResult.add(cpuAppUsage);
      toListResult.add(cpuTotalUsage);
      toListResult.add(downRtt);
      toListResult.add(upRtt);
      toListResult.add(rxBytes);
      toListResult.add(txBytes);
      toListResult.add(rxAudioBytes);
      toListResult.add(txAudioBytes);
      toListResult.add(rxAudioJitter);
      toListResult.add(txAudioJitter);
      toListResult.add(rxAudioKBitRate);
      toListResult.add(txAudioKBitRate);
      toListResult.add(rxVideoBytes);
      toListResult.add(txVideoBytes);
      toListResult.add(rxVideoJitter);
      toListResult.add(txVideoJitter);
      toListResult.add(rxVideoKBitRate);
      toListResult.add(txVideoKBitRate);
      toListResult.add(memoryAppUsageInKBytes);
      toListResult.add(memoryAppUsageRatio);
      toListResult.add(memoryTotalUsageRatio);
      toListResult.add(totalDuration);
      toListResult.add(rxAudioPacketLossRate);
      toListResult.add(txAudioPacketLossRate);
      toListResult.add(rxAudioPacketLossSum);
      toListResult.add(txAudioPacketLossSum);
      toListResult.add(rxVideoPacketLossRate);
      toListResult.add(txVideoPacketLossRate);
      toListResult.add(rxVideoPacketLossSum);
      toListResult.add(txVideoPacketLossSum);
      return toListResult;
    }

    static RoomStatsEvent fromList(ArrayList<Object> list) {
      RoomStatsEvent pigeonResult = new RoomStatsEvent();
      Object cpuAppUsage = list.get(0);
      pigeonResult.setCpuAppUsage((cpuAppUsage == null) ? null : ((Number) cpuAppUsage).longValue());
      Object cpuTotalUsage = list.get(1);
      pigeonResult.setCpuTotalUsage((cpuTotalUsage == null) ? null : ((Number) cpuTotalUsage).longValue());
      Object downRtt = list.get(2);
      pigeonResult.setDownRtt((downRtt == null) ? null : ((Number) downRtt).longValue());
      Object upRtt = list.get(3);
      pigeonResult.setUpRtt((upRtt == null) ? null : ((Number) upRtt).longValue());
      Object rxBytes = list.get(4);
      pigeonResult.setRxBytes((rxBytes == null) ? null : ((Number) rxBytes).longValue());
      Object txBytes = list.get(5);
      pigeonResult.setTxBytes((txBytes == null) ? null : ((Number) txBytes).longValue());
      Object rxAudioBytes = list.get(6);
      pigeonResult.setRxAudioBytes((rxAudioBytes == null) ? null : ((Number) rxAudioBytes).longValue());
      Object txAudioBytes = list.get(7);
      pigeonResult.setTxAudioBytes((txAudioBytes == null) ? null : ((Number) txAudioBytes).longValue());
      Object rxAudioJitter = list.get(8);
      pigeonResult.setRxAudioJitter((rxAudioJitter == null) ? null : ((Number) rxAudioJitter).longValue());
      Object txAudioJitter = list.get(9);
      pigeonResult.setTxAudioJitter((txAudioJitter == null) ? null : ((Number) txAudioJitter).longValue());
      Object rxAudioKBitRate = list.get(10);
      pigeonResult.setRxAudioKBitRate((rxAudioKBitRate == null) ? null : ((Number) rxAudioKBitRate).longValue());
      Object txAudioKBitRate = list.get(11);
      pigeonResult.setTxAudioKBitRate((txAudioKBitRate == null) ? null : ((Number) txAudioKBitRate).longValue());
      Object rxVideoBytes = list.get(12);
      pigeonResult.setRxVideoBytes((rxVideoBytes == null) ? null : ((Number) rxVideoBytes).longValue());
      Object txVideoBytes = list.get(13);
      pigeonResult.setTxVideoBytes((txVideoBytes == null) ? null : ((Number) txVideoBytes).longValue());
      Object rxVideoJitter = list.get(14);
      pigeonResult.setRxVideoJitter((rxVideoJitter == null) ? null : ((Number) rxVideoJitter).longValue());
      Object txVideoJitter = list.get(15);
      pigeonResult.setTxVideoJitter((txVideoJitter == null) ? null : ((Number) txVideoJitter).longValue());
      Object rxVideoKBitRate = list.get(16);
      pigeonResult.setRxVideoKBitRate((rxVideoKBitRate == null) ? null : ((Number) rxVideoKBitRate).longValue());
      Object txVideoKBitRate = list.get(17);
      pigeonResult.setTxVideoKBitRate((txVideoKBitRate == null) ? null : ((Number) txVideoKBitRate).longValue());
      Object memoryAppUsageInKBytes = list.get(18);
      pigeonResult.setMemoryAppUsageInKBytes((memoryAppUsageInKBytes == null) ? null : ((Number) memoryAppUsageInKBytes).longValue());
      Object memoryAppUsageRatio = list.get(19);
      pigeonResult.setMemoryAppUsageRatio((memoryAppUsageRatio == null) ? null : ((Number) memoryAppUsageRatio).longValue());
      Object memoryTotalUsageRatio = list.get(20);
      pigeonResult.setMemoryTotalUsageRatio((memoryTotalUsageRatio == null) ? null : ((Number) memoryTotalUsageRatio).longValue());
      Object totalDuration = list.get(21);
      pigeonResult.setTotalDuration((totalDuration == null) ? null : ((Number) totalDuration).longValue());
      Object rxAudioPacketLossRate = list.get(22);
      pigeonResult.setRxAudioPacketLossRate((rxAudioPacketLossRate == null) ? null : ((Number) rxAudioPacketLossRate).longValue());
      Object txAudioPacketLossRate = list.get(23);
      pigeonResult.setTxAudioPacketLossRate((txAudioPacketLossRate == null) ? null : ((Number) txAudioPacketLossRate).longValue());
      Object rxAudioPacketLossSum = list.get(24);
      pigeonResult.setRxAudioPacketLossSum((rxAudioPacketLossSum == null) ? null : ((Number) rxAudioPacketLossSum).longValue());
      Object txAudioPacketLossSum = list.get(25);
      pigeonResult.setTxAudioPacketLossSum((txAudioPacketLossSum == null) ? null : ((Number) txAudioPacketLossSum).longValue());
      Object rxVideoPacketLossRate = list.get(26);
      pigeonResult.setRxVideoPacketLossRate((rxVideoPacketLossRate == null) ? null : ((Number) rxVideoPacketLossRate).longValue());
      Object txVideoPacketLossRate = list.get(27);
      pigeonResult.setTxVideoPacketLossRate((txVideoPacketLossRate == null) ? null : ((Number) txVideoPacketLossRate).longValue());
      Object rxVideoPacketLossSum = list.get(28);
      pigeonResult.setRxVideoPacketLossSum((rxVideoPacketLossSum == null) ? null : ((Number) rxVideoPacketLossSum).longValue());
      Object txVideoPacketLossSum = list.get(29);
      pigeonResult.setTxVideoPacketLossSum((txVideoPacketLossSum == null) ? null : ((Number) txVideoPacketLossSum).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class AuthStatusEvent {
    private String status;

    public String getStatus() {
      return status;
    }

    public void setStatus(String setterArg) {
      this.status = setterArg;
    }

    private Boolean isLoggedIn;

    public Boolean getIsLoggedIn() {
      return isLoggedIn;
    }

    public void setIsLoggedIn(Boolean setterArg) {
      this.isLoggedIn = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    AuthStatusEvent() {}

    public static final class Builder {

      private String status;

      public Builder setStatus(String setterArg) {
        this.status = setterArg;
        return this;
      }

      private Boolean isLoggedIn;

      public Builder setIsLoggedIn(Boolean setterArg) {
        this.isLoggedIn = setterArg;
        return this;
      }

      public AuthStatusEvent build() {
        AuthStatusEvent pigeonReturn = new AuthStatusEvent();
        pigeonReturn.setStatus(status);
        pigeonReturn.setIsLoggedIn(isLoggedIn);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(status);
      toListResult.add(isLoggedIn);
      return toListResult;
    }

    static AuthStatusEvent fromList(ArrayList<Object> list) {
      AuthStatusEvent pigeonResult = new AuthStatusEvent();
      Object status = list.get(0);
      pigeonResult.setStatus((String) status);
      Object isLoggedIn = list.get(1);
      pigeonResult.setIsLoggedIn((Boolean) isLoggedIn);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class InitializeRequest {
    private String appKey;

    public String getAppKey() {
      return appKey;
    }

    public void setAppKey(String setterArg) {
      this.appKey = setterArg;
    }

    private Boolean useAssetServerConfig;

    public Boolean getUseAssetServerConfig() {
      return useAssetServerConfig;
    }

    public void setUseAssetServerConfig(Boolean setterArg) {
      this.useAssetServerConfig = setterArg;
    }

    private String serverConfigJson;

    public String getServerConfigJson() {
      return serverConfigJson;
    }

    public void setServerConfigJson(String setterArg) {
      this.serverConfigJson = setterArg;
    }

    private String serverUrl;

    public String getServerUrl() {
      return serverUrl;
    }

    public void setServerUrl(String setterArg) {
      this.serverUrl = setterArg;
    }

    private Map<String, Object> extras;

    public Map<String, Object> getExtras() {
      return extras;
    }

    public void setExtras(Map<String, Object> setterArg) {
      this.extras = setterArg;
    }

    private Map<String, Object> mixPushConfigJson;

    public Map<String, Object> getMixPushConfigJson() {
      return mixPushConfigJson;
    }

    public void setMixPushConfigJson(Map<String, Object> setterArg) {
      this.mixPushConfigJson = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    InitializeRequest() {}

    public static final class Builder {

      private String appKey;

      public Builder setAppKey(String setterArg) {
        this.appKey = setterArg;
        return this;
      }

      private Boolean useAssetServerConfig;

      public Builder setUseAssetServerConfig(Boolean setterArg) {
        this.useAssetServerConfig = setterArg;
        return this;
      }

      private String serverConfigJson;

      public Builder setServerConfigJson(String setterArg) {
        this.serverConfigJson = setterArg;
        return this;
      }

      private String serverUrl;

      public Builder setServerUrl(String setterArg) {
        this.serverUrl = setterArg;
        return this;
      }

      private Map<String, Object> extras;

      public Builder setExtras(Map<String, Object> setterArg) {
        this.extras = setterArg;
        return this;
      }

      private Map<String, Object> mixPushConfigJson;

      public Builder setMixPushConfigJson(Map<String, Object> setterArg) {
        this.mixPushConfigJson = setterArg;
        return this;
      }

      public InitializeRequest build() {
        InitializeRequest pigeonReturn = new InitializeRequest();
        pigeonReturn.setAppKey(appKey);
        pigeonReturn.setUseAssetServerConfig(useAssetServerConfig);
        pigeonReturn.setServerConfigJson(serverConfigJson);
        pigeonReturn.setServerUrl(serverUrl);
        pigeonReturn.setExtras(extras);
        pigeonReturn.setMixPushConfigJson(mixPushConfigJson);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(appKey);
      toListResult.add(useAssetServerConfig);
      toListResult.add(serverConfigJson);
      toListResult.add(serverUrl);
      toListResult.add(extras);
      toListResult.add(mixPushConfigJson);
      return toListResult;
    }

    static InitializeRequest fromList(ArrayList<Object> list) {
      InitializeRequest pigeonResult = new InitializeRequest();
      Object appKey = list.get(0);
      pigeonResult.setAppKey((String) appKey);
      Object useAssetServerConfig = list.get(1);
      pigeonResult.setUseAssetServerConfig((Boolean) useAssetServerConfig);
      Object serverConfigJson = list.get(2);
      pigeonResult.setServerConfigJson((String) serverConfigJson);
      Object serverUrl = list.get(3);
      pigeonResult.setServerUrl((String) serverUrl);
      Object extras = list.get(4);
      pigeonResult.setExtras((Map<String, Object>) extras);
      Object mixPushConfigJson = list.get(5);
      pigeonResult.setMixPushConfigJson((Map<String, Object>) mixPushConfigJson);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PreviewRoomParams {
    /** Constructor is non-public to enforce null safety; use Builder. */
    PreviewRoomParams() {}

    public static final class Builder {

      public PreviewRoomParams build() {
        PreviewRoomParams pigeonReturn = new PreviewRoomParams();
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(0);
      return toListResult;
    }

    static PreviewRoomParams fromList(ArrayList<Object> list) {
      PreviewRoomParams pigeonResult = new PreviewRoomParams();
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class PreviewRoomOptions {
    /** Constructor is non-public to enforce null safety; use Builder. */
    PreviewRoomOptions() {}

    public static final class Builder {

      public PreviewRoomOptions build() {
        PreviewRoomOptions pigeonReturn = new PreviewRoomOptions();
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(0);
      return toListResult;
    }

    static PreviewRoomOptions fromList(ArrayList<Object> list) {
      PreviewRoomOptions pigeonResult = new PreviewRoomOptions();
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CreateRoomParams {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String roomName;

    public String getRoomName() {
      return roomName;
    }

    public void setRoomName(String setterArg) {
      this.roomName = setterArg;
    }

    private Long maxMembers;

    public Long getMaxMembers() {
      return maxMembers;
    }

    public void setMaxMembers(Long setterArg) {
      this.maxMembers = setterArg;
    }

    private Long templateId;

    public Long getTemplateId() {
      return templateId;
    }

    public void setTemplateId(Long setterArg) {
      this.templateId = setterArg;
    }

    private String password;

    public String getPassword() {
      return password;
    }

    public void setPassword(String setterArg) {
      this.password = setterArg;
    }

    private SeatInitParams seatInitParams;

    public SeatInitParams getSeatInitParams() {
      return seatInitParams;
    }

    public void setSeatInitParams(SeatInitParams setterArg) {
      this.seatInitParams = setterArg;
    }

    private Map<String, String> initialProperties;

    public Map<String, String> getInitialProperties() {
      return initialProperties;
    }

    public void setInitialProperties(Map<String, String> setterArg) {
      this.initialProperties = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CreateRoomParams() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String roomName;

      public Builder setRoomName(String setterArg) {
        this.roomName = setterArg;
        return this;
      }

      private Long maxMembers;

      public Builder setMaxMembers(Long setterArg) {
        this.maxMembers = setterArg;
        return this;
      }

      private Long templateId;

      public Builder setTemplateId(Long setterArg) {
        this.templateId = setterArg;
        return this;
      }

      private String password;

      public Builder setPassword(String setterArg) {
        this.password = setterArg;
        return this;
      }

      private SeatInitParams seatInitParams;

      public Builder setSeatInitParams(SeatInitParams setterArg) {
        this.seatInitParams = setterArg;
        return this;
      }

      private Map<String, String> initialProperties;

      public Builder setInitialProperties(Map<String, String> setterArg) {
        this.initialProperties = setterArg;
        return this;
      }

      public CreateRoomParams build() {
        CreateRoomParams pigeonReturn = new CreateRoomParams();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setRoomName(roomName);
        pigeonReturn.setMaxMembers(maxMembers);
        pigeonReturn.setTemplateId(templateId);
        pigeonReturn.setPassword(password);
        pigeonReturn.setSeatInitParams(seatInitParams);
        pigeonReturn.setInitialProperties(initialProperties);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(7);
      toListResult.add(roomUuid);
      toListResult.add(roomName);
      toListResult.add(maxMembers);
      toListResult.add(templateId);
      toListResult.add(password);
      toListResult.add((seatInitParams == null) ? null : seatInitParams.toList());
      toListResult.add(initialProperties);
      return toListResult;
    }

    static CreateRoomParams fromList(ArrayList<Object> list) {
      CreateRoomParams pigeonResult = new CreateRoomParams();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object roomName = list.get(1);
      pigeonResult.setRoomName((String) roomName);
      Object maxMembers = list.get(2);
      pigeonResult.setMaxMembers((maxMembers == null) ? null : ((Number) maxMembers).longValue());
      Object templateId = list.get(3);
      pigeonResult.setTemplateId((templateId == null) ? null : ((Number) templateId).longValue());
      Object password = list.get(4);
      pigeonResult.setPassword((String) password);
      Object seatInitParams = list.get(5);
      pigeonResult.setSeatInitParams((seatInitParams == null) ? null : SeatInitParams.fromList((ArrayList<Object>) seatInitParams));
      Object initialProperties = list.get(6);
      pigeonResult.setInitialProperties((Map<String, String>) initialProperties);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class SeatInitParams {
    private Long seatCount;

    public Long getSeatCount() {
      return seatCount;
    }

    public void setSeatCount(Long setterArg) {
      this.seatCount = setterArg;
    }

    private Long seatRequestApprovalMode;

    public Long getSeatRequestApprovalMode() {
      return seatRequestApprovalMode;
    }

    public void setSeatRequestApprovalMode(Long setterArg) {
      this.seatRequestApprovalMode = setterArg;
    }

    private Long seatInvitationConfirmMode;

    public Long getSeatInvitationConfirmMode() {
      return seatInvitationConfirmMode;
    }

    public void setSeatInvitationConfirmMode(Long setterArg) {
      this.seatInvitationConfirmMode = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    SeatInitParams() {}

    public static final class Builder {

      private Long seatCount;

      public Builder setSeatCount(Long setterArg) {
        this.seatCount = setterArg;
        return this;
      }

      private Long seatRequestApprovalMode;

      public Builder setSeatRequestApprovalMode(Long setterArg) {
        this.seatRequestApprovalMode = setterArg;
        return this;
      }

      private Long seatInvitationConfirmMode;

      public Builder setSeatInvitationConfirmMode(Long setterArg) {
        this.seatInvitationConfirmMode = setterArg;
        return this;
      }

      public SeatInitParams build() {
        SeatInitParams pigeonReturn = new SeatInitParams();
        pigeonReturn.setSeatCount(seatCount);
        pigeonReturn.setSeatRequestApprovalMode(seatRequestApprovalMode);
        pigeonReturn.setSeatInvitationConfirmMode(seatInvitationConfirmMode);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(seatCount);
      toListResult.add(seatRequestApprovalMode);
      toListResult.add(seatInvitationConfirmMode);
      return toListResult;
    }

    static SeatInitParams fromList(ArrayList<Object> list) {
      SeatInitParams pigeonResult = new SeatInitParams();
      Object seatCount = list.get(0);
      pigeonResult.setSeatCount((seatCount == null) ? null : ((Number) seatCount).longValue());
      Object seatRequestApprovalMode = list.get(1);
      pigeonResult.setSeatRequestApprovalMode((seatRequestApprovalMode == null) ? null : ((Number) seatRequestApprovalMode).longValue());
      Object seatInvitationConfirmMode = list.get(2);
      pigeonResult.setSeatInvitationConfirmMode((seatInvitationConfirmMode == null) ? null : ((Number) seatInvitationConfirmMode).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CreateRoomOptions {
    private Boolean enableRecord;

    public Boolean getEnableRecord() {
      return enableRecord;
    }

    public void setEnableRecord(Boolean setterArg) {
      this.enableRecord = setterArg;
    }

    private Boolean enableLive;

    public Boolean getEnableLive() {
      return enableLive;
    }

    public void setEnableLive(Boolean setterArg) {
      this.enableLive = setterArg;
    }

    private Boolean enableRtc;

    public Boolean getEnableRtc() {
      return enableRtc;
    }

    public void setEnableRtc(Boolean setterArg) {
      this.enableRtc = setterArg;
    }

    private Boolean enableChatroom;

    public Boolean getEnableChatroom() {
      return enableChatroom;
    }

    public void setEnableChatroom(Boolean setterArg) {
      this.enableChatroom = setterArg;
    }

    private Boolean enableWhiteboard;

    public Boolean getEnableWhiteboard() {
      return enableWhiteboard;
    }

    public void setEnableWhiteboard(Boolean setterArg) {
      this.enableWhiteboard = setterArg;
    }

    private Boolean enableWaitingRoom;

    public Boolean getEnableWaitingRoom() {
      return enableWaitingRoom;
    }

    public void setEnableWaitingRoom(Boolean setterArg) {
      this.enableWaitingRoom = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CreateRoomOptions() {}

    public static final class Builder {

      private Boolean enableRecord;

      public Builder setEnableRecord(Boolean setterArg) {
        this.enableRecord = setterArg;
        return this;
      }

      private Boolean enableLive;

      public Builder setEnableLive(Boolean setterArg) {
        this.enableLive = setterArg;
        return this;
      }

      private Boolean enableRtc;

      public Builder setEnableRtc(Boolean setterArg) {
        this.enableRtc = setterArg;
        return this;
      }

      private Boolean enableChatroom;

      public Builder setEnableChatroom(Boolean setterArg) {
        this.enableChatroom = setterArg;
        return this;
      }

      private Boolean enableWhiteboard;

      public Builder setEnableWhiteboard(Boolean setterArg) {
        this.enableWhiteboard = setterArg;
        return this;
      }

      private Boolean enableWaitingRoom;

      public Builder setEnableWaitingRoom(Boolean setterArg) {
        this.enableWaitingRoom = setterArg;
        return this;
      }

      public CreateRoomOptions build() {
        CreateRoomOptions pigeonReturn = new CreateRoomOptions();
        pigeonReturn.setEnableRecord(enableRecord);
        pigeonReturn.setEnableLive(enableLive);
        pigeonReturn.setEnableRtc(enableRtc);
        pigeonReturn.setEnableChatroom(enableChatroom);
        pigeonReturn.setEnableWhiteboard(enableWhiteboard);
        pigeonReturn.setEnableWaitingRoom(enableWaitingRoom);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(enableRecord);
      toListResult.add(enableLive);
      toListResult.add(enableRtc);
      toListResult.add(enableChatroom);
      toListResult.add(enableWhiteboard);
      toListResult.add(enableWaitingRoom);
      return toListResult;
    }

    static CreateRoomOptions fromList(ArrayList<Object> list) {
      CreateRoomOptions pigeonResult = new CreateRoomOptions();
      Object enableRecord = list.get(0);
      pigeonResult.setEnableRecord((Boolean) enableRecord);
      Object enableLive = list.get(1);
      pigeonResult.setEnableLive((Boolean) enableLive);
      Object enableRtc = list.get(2);
      pigeonResult.setEnableRtc((Boolean) enableRtc);
      Object enableChatroom = list.get(3);
      pigeonResult.setEnableChatroom((Boolean) enableChatroom);
      Object enableWhiteboard = list.get(4);
      pigeonResult.setEnableWhiteboard((Boolean) enableWhiteboard);
      Object enableWaitingRoom = list.get(5);
      pigeonResult.setEnableWaitingRoom((Boolean) enableWaitingRoom);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class JoinRoomParams {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    private String userName;

    public String getUserName() {
      return userName;
    }

    public void setUserName(String setterArg) {
      this.userName = setterArg;
    }

    private String avatar;

    public String getAvatar() {
      return avatar;
    }

    public void setAvatar(String setterArg) {
      this.avatar = setterArg;
    }

    private String role;

    public String getRole() {
      return role;
    }

    public void setRole(String setterArg) {
      this.role = setterArg;
    }

    private String password;

    public String getPassword() {
      return password;
    }

    public void setPassword(String setterArg) {
      this.password = setterArg;
    }

    private InjectedAuthorization injectedAuthorization;

    public InjectedAuthorization getInjectedAuthorization() {
      return injectedAuthorization;
    }

    public void setInjectedAuthorization(InjectedAuthorization setterArg) {
      this.injectedAuthorization = setterArg;
    }

    private Map<String, String> initialProperties;

    public Map<String, String> getInitialProperties() {
      return initialProperties;
    }

    public void setInitialProperties(Map<String, String> setterArg) {
      this.initialProperties = setterArg;
    }

    private Boolean agentMode;

    public Boolean getAgentMode() {
      return agentMode;
    }

    public void setAgentMode(Boolean setterArg) {
      this.agentMode = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    JoinRoomParams() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      private String userName;

      public Builder setUserName(String setterArg) {
        this.userName = setterArg;
        return this;
      }

      private String avatar;

      public Builder setAvatar(String setterArg) {
        this.avatar = setterArg;
        return this;
      }

      private String role;

      public Builder setRole(String setterArg) {
        this.role = setterArg;
        return this;
      }

      private String password;

      public Builder setPassword(String setterArg) {
        this.password = setterArg;
        return this;
      }

      private InjectedAuthorization injectedAuthorization;

      public Builder setInjectedAuthorization(InjectedAuthorization setterArg) {
        this.injectedAuthorization = setterArg;
        return this;
      }

      private Map<String, String> initialProperties;

      public Builder setInitialProperties(Map<String, String> setterArg) {
        this.initialProperties = setterArg;
        return this;
      }

      private Boolean agentMode;

      public Builder setAgentMode(Boolean setterArg) {
        this.agentMode = setterArg;
        return this;
      }

      public JoinRoomParams build() {
        JoinRoomParams pigeonReturn = new JoinRoomParams();
        pigeonReturn.setRoomUuid(roomUuid);
        pigeonReturn.setUserName(userName);
        pigeonReturn.setAvatar(avatar);
        pigeonReturn.setRole(role);
        pigeonReturn.setPassword(password);
        pigeonReturn.setInjectedAuthorization(injectedAuthorization);
        pigeonReturn.setInitialProperties(initialProperties);
        pigeonReturn.setAgentMode(agentMode);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(8);
      toListResult.add(roomUuid);
      toListResult.add(userName);
      toListResult.add(avatar);
      toListResult.add(role);
      toListResult.add(password);
      toListResult.add((injectedAuthorization == null) ? null : injectedAuthorization.toList());
      toListResult.add(initialProperties);
      toListResult.add(agentMode);
      return toListResult;
    }

    static JoinRoomParams fromList(ArrayList<Object> list) {
      JoinRoomParams pigeonResult = new JoinRoomParams();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      Object userName = list.get(1);
      pigeonResult.setUserName((String) userName);
      Object avatar = list.get(2);
      pigeonResult.setAvatar((String) avatar);
      Object role = list.get(3);
      pigeonResult.setRole((String) role);
      Object password = list.get(4);
      pigeonResult.setPassword((String) password);
      Object injectedAuthorization = list.get(5);
      pigeonResult.setInjectedAuthorization((injectedAuthorization == null) ? null : InjectedAuthorization.fromList((ArrayList<Object>) injectedAuthorization));
      Object initialProperties = list.get(6);
      pigeonResult.setInitialProperties((Map<String, String>) initialProperties);
      Object agentMode = list.get(7);
      pigeonResult.setAgentMode((Boolean) agentMode);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class JoinRoomOptions {
    private Boolean enableMyAudioDeviceOnJoinRtc;

    public Boolean getEnableMyAudioDeviceOnJoinRtc() {
      return enableMyAudioDeviceOnJoinRtc;
    }

    public void setEnableMyAudioDeviceOnJoinRtc(Boolean setterArg) {
      this.enableMyAudioDeviceOnJoinRtc = setterArg;
    }

    private Boolean autoSubscribeAudio;

    public Boolean getAutoSubscribeAudio() {
      return autoSubscribeAudio;
    }

    public void setAutoSubscribeAudio(Boolean setterArg) {
      this.autoSubscribeAudio = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    JoinRoomOptions() {}

    public static final class Builder {

      private Boolean enableMyAudioDeviceOnJoinRtc;

      public Builder setEnableMyAudioDeviceOnJoinRtc(Boolean setterArg) {
        this.enableMyAudioDeviceOnJoinRtc = setterArg;
        return this;
      }

      private Boolean autoSubscribeAudio;

      public Builder setAutoSubscribeAudio(Boolean setterArg) {
        this.autoSubscribeAudio = setterArg;
        return this;
      }

      public JoinRoomOptions build() {
        JoinRoomOptions pigeonReturn = new JoinRoomOptions();
        pigeonReturn.setEnableMyAudioDeviceOnJoinRtc(enableMyAudioDeviceOnJoinRtc);
        pigeonReturn.setAutoSubscribeAudio(autoSubscribeAudio);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(2);
      toListResult.add(enableMyAudioDeviceOnJoinRtc);
      toListResult.add(autoSubscribeAudio);
      return toListResult;
    }

    static JoinRoomOptions fromList(ArrayList<Object> list) {
      JoinRoomOptions pigeonResult = new JoinRoomOptions();
      Object enableMyAudioDeviceOnJoinRtc = list.get(0);
      pigeonResult.setEnableMyAudioDeviceOnJoinRtc((Boolean) enableMyAudioDeviceOnJoinRtc);
      Object autoSubscribeAudio = list.get(1);
      pigeonResult.setAutoSubscribeAudio((Boolean) autoSubscribeAudio);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class InjectedAuthorization {
    private String appKey;

    public String getAppKey() {
      return appKey;
    }

    public void setAppKey(String setterArg) {
      this.appKey = setterArg;
    }

    private String user;

    public String getUser() {
      return user;
    }

    public void setUser(String setterArg) {
      this.user = setterArg;
    }

    private String token;

    public String getToken() {
      return token;
    }

    public void setToken(String setterArg) {
      this.token = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    InjectedAuthorization() {}

    public static final class Builder {

      private String appKey;

      public Builder setAppKey(String setterArg) {
        this.appKey = setterArg;
        return this;
      }

      private String user;

      public Builder setUser(String setterArg) {
        this.user = setterArg;
        return this;
      }

      private String token;

      public Builder setToken(String setterArg) {
        this.token = setterArg;
        return this;
      }

      public InjectedAuthorization build() {
        InjectedAuthorization pigeonReturn = new InjectedAuthorization();
        pigeonReturn.setAppKey(appKey);
        pigeonReturn.setUser(user);
        pigeonReturn.setToken(token);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(appKey);
      toListResult.add(user);
      toListResult.add(token);
      return toListResult;
    }

    static InjectedAuthorization fromList(ArrayList<Object> list) {
      InjectedAuthorization pigeonResult = new InjectedAuthorization();
      Object appKey = list.get(0);
      pigeonResult.setAppKey((String) appKey);
      Object user = list.get(1);
      pigeonResult.setUser((String) user);
      Object token = list.get(2);
      pigeonResult.setToken((String) token);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class ChatroomHistoryMessageSearchOption {
    private Long startTime;

    public Long getStartTime() {
      return startTime;
    }

    public void setStartTime(Long setterArg) {
      this.startTime = setterArg;
    }

    private Long limit;

    public Long getLimit() {
      return limit;
    }

    public void setLimit(Long setterArg) {
      this.limit = setterArg;
    }

    private Long order;

    public Long getOrder() {
      return order;
    }

    public void setOrder(Long setterArg) {
      this.order = setterArg;
    }

    private Long chatroomType;

    public Long getChatroomType() {
      return chatroomType;
    }

    public void setChatroomType(Long setterArg) {
      this.chatroomType = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    ChatroomHistoryMessageSearchOption() {}

    public static final class Builder {

      private Long startTime;

      public Builder setStartTime(Long setterArg) {
        this.startTime = setterArg;
        return this;
      }

      private Long limit;

      public Builder setLimit(Long setterArg) {
        this.limit = setterArg;
        return this;
      }

      private Long order;

      public Builder setOrder(Long setterArg) {
        this.order = setterArg;
        return this;
      }

      private Long chatroomType;

      public Builder setChatroomType(Long setterArg) {
        this.chatroomType = setterArg;
        return this;
      }

      public ChatroomHistoryMessageSearchOption build() {
        ChatroomHistoryMessageSearchOption pigeonReturn = new ChatroomHistoryMessageSearchOption();
        pigeonReturn.setStartTime(startTime);
        pigeonReturn.setLimit(limit);
        pigeonReturn.setOrder(order);
        pigeonReturn.setChatroomType(chatroomType);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(startTime);
      toListResult.add(limit);
      toListResult.add(order);
      toListResult.add(chatroomType);
      return toListResult;
    }

    static ChatroomHistoryMessageSearchOption fromList(ArrayList<Object> list) {
      ChatroomHistoryMessageSearchOption pigeonResult = new ChatroomHistoryMessageSearchOption();
      Object startTime = list.get(0);
      pigeonResult.setStartTime((startTime == null) ? null : ((Number) startTime).longValue());
      Object limit = list.get(1);
      pigeonResult.setLimit((limit == null) ? null : ((Number) limit).longValue());
      Object order = list.get(2);
      pigeonResult.setOrder((order == null) ? null : ((Number) order).longValue());
      Object chatroomType = list.get(3);
      pigeonResult.setChatroomType((chatroomType == null) ? null : ((Number) chatroomType).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class GetMessagesHistoryParamRequest {
    private String sessionId;

    public String getSessionId() {
      return sessionId;
    }

    public void setSessionId(String setterArg) {
      this.sessionId = setterArg;
    }

    private Long sessionType;

    public Long getSessionType() {
      return sessionType;
    }

    public void setSessionType(Long setterArg) {
      this.sessionType = setterArg;
    }

    private Long fromTime;

    public Long getFromTime() {
      return fromTime;
    }

    public void setFromTime(Long setterArg) {
      this.fromTime = setterArg;
    }

    private Long toTime;

    public Long getToTime() {
      return toTime;
    }

    public void setToTime(Long setterArg) {
      this.toTime = setterArg;
    }

    private Long limit;

    public Long getLimit() {
      return limit;
    }

    public void setLimit(Long setterArg) {
      this.limit = setterArg;
    }

    private Long order;

    public Long getOrder() {
      return order;
    }

    public void setOrder(Long setterArg) {
      this.order = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    GetMessagesHistoryParamRequest() {}

    public static final class Builder {

      private String sessionId;

      public Builder setSessionId(String setterArg) {
        this.sessionId = setterArg;
        return this;
      }

      private Long sessionType;

      public Builder setSessionType(Long setterArg) {
        this.sessionType = setterArg;
        return this;
      }

      private Long fromTime;

      public Builder setFromTime(Long setterArg) {
        this.fromTime = setterArg;
        return this;
      }

      private Long toTime;

      public Builder setToTime(Long setterArg) {
        this.toTime = setterArg;
        return this;
      }

      private Long limit;

      public Builder setLimit(Long setterArg) {
        this.limit = setterArg;
        return this;
      }

      private Long order;

      public Builder setOrder(Long setterArg) {
        this.order = setterArg;
        return this;
      }

      public GetMessagesHistoryParamRequest build() {
        GetMessagesHistoryParamRequest pigeonReturn = new GetMessagesHistoryParamRequest();
        pigeonReturn.setSessionId(sessionId);
        pigeonReturn.setSessionType(sessionType);
        pigeonReturn.setFromTime(fromTime);
        pigeonReturn.setToTime(toTime);
        pigeonReturn.setLimit(limit);
        pigeonReturn.setOrder(order);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(6);
      toListResult.add(sessionId);
      toListResult.add(sessionType);
      toListResult.add(fromTime);
      toListResult.add(toTime);
      toListResult.add(limit);
      toListResult.add(order);
      return toListResult;
    }

    static GetMessagesHistoryParamRequest fromList(ArrayList<Object> list) {
      GetMessagesHistoryParamRequest pigeonResult = new GetMessagesHistoryParamRequest();
      Object sessionId = list.get(0);
      pigeonResult.setSessionId((String) sessionId);
      Object sessionType = list.get(1);
      pigeonResult.setSessionType((sessionType == null) ? null : ((Number) sessionType).longValue());
      Object fromTime = list.get(2);
      pigeonResult.setFromTime((fromTime == null) ? null : ((Number) fromTime).longValue());
      Object toTime = list.get(3);
      pigeonResult.setToTime((toTime == null) ? null : ((Number) toTime).longValue());
      Object limit = list.get(4);
      pigeonResult.setLimit((limit == null) ? null : ((Number) limit).longValue());
      Object order = list.get(5);
      pigeonResult.setOrder((order == null) ? null : ((Number) order).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomVideoConfig {
    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    private Long fps;

    public Long getFps() {
      return fps;
    }

    public void setFps(Long setterArg) {
      this.fps = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomVideoConfig() {}

    public static final class Builder {

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      private Long fps;

      public Builder setFps(Long setterArg) {
        this.fps = setterArg;
        return this;
      }

      public RoomVideoConfig build() {
        RoomVideoConfig pigeonReturn = new RoomVideoConfig();
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        pigeonReturn.setFps(fps);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(width);
      toListResult.add(height);
      toListResult.add(fps);
      return toListResult;
    }

    static RoomVideoConfig fromList(ArrayList<Object> list) {
      RoomVideoConfig pigeonResult = new RoomVideoConfig();
      Object width = list.get(0);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(1);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      Object fps = list.get(2);
      pigeonResult.setFps((fps == null) ? null : ((Number) fps).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CreateAudioMixingOption {
    private String path;

    public String getPath() {
      return path;
    }

    public void setPath(String setterArg) {
      this.path = setterArg;
    }

    private Long loopCount;

    public Long getLoopCount() {
      return loopCount;
    }

    public void setLoopCount(Long setterArg) {
      this.loopCount = setterArg;
    }

    private Boolean sendEnabled;

    public Boolean getSendEnabled() {
      return sendEnabled;
    }

    public void setSendEnabled(Boolean setterArg) {
      this.sendEnabled = setterArg;
    }

    private Long sendVolume;

    public Long getSendVolume() {
      return sendVolume;
    }

    public void setSendVolume(Long setterArg) {
      this.sendVolume = setterArg;
    }

    private Boolean playbackEnabled;

    public Boolean getPlaybackEnabled() {
      return playbackEnabled;
    }

    public void setPlaybackEnabled(Boolean setterArg) {
      this.playbackEnabled = setterArg;
    }

    private Long playbackVolume;

    public Long getPlaybackVolume() {
      return playbackVolume;
    }

    public void setPlaybackVolume(Long setterArg) {
      this.playbackVolume = setterArg;
    }

    private Long startTimeStamp;

    public Long getStartTimeStamp() {
      return startTimeStamp;
    }

    public void setStartTimeStamp(Long setterArg) {
      this.startTimeStamp = setterArg;
    }

    private AudioStreamType sendWithAudioType;

    public AudioStreamType getSendWithAudioType() {
      return sendWithAudioType;
    }

    public void setSendWithAudioType(AudioStreamType setterArg) {
      this.sendWithAudioType = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CreateAudioMixingOption() {}

    public static final class Builder {

      private String path;

      public Builder setPath(String setterArg) {
        this.path = setterArg;
        return this;
      }

      private Long loopCount;

      public Builder setLoopCount(Long setterArg) {
        this.loopCount = setterArg;
        return this;
      }

      private Boolean sendEnabled;

      public Builder setSendEnabled(Boolean setterArg) {
        this.sendEnabled = setterArg;
        return this;
      }

      private Long sendVolume;

      public Builder setSendVolume(Long setterArg) {
        this.sendVolume = setterArg;
        return this;
      }

      private Boolean playbackEnabled;

      public Builder setPlaybackEnabled(Boolean setterArg) {
        this.playbackEnabled = setterArg;
        return this;
      }

      private Long playbackVolume;

      public Builder setPlaybackVolume(Long setterArg) {
        this.playbackVolume = setterArg;
        return this;
      }

      private Long startTimeStamp;

      public Builder setStartTimeStamp(Long setterArg) {
        this.startTimeStamp = setterArg;
        return this;
      }

      private AudioStreamType sendWithAudioType;

      public Builder setSendWithAudioType(AudioStreamType setterArg) {
        this.sendWithAudioType = setterArg;
        return this;
      }

      public CreateAudioMixingOption build() {
        CreateAudioMixingOption pigeonReturn = new CreateAudioMixingOption();
        pigeonReturn.setPath(path);
        pigeonReturn.setLoopCount(loopCount);
        pigeonReturn.setSendEnabled(sendEnabled);
        pigeonReturn.setSendVolume(sendVolume);
        pigeonReturn.setPlaybackEnabled(playbackEnabled);
        pigeonReturn.setPlaybackVolume(playbackVolume);
        pigeonReturn.setStartTimeStamp(startTimeStamp);
        pigeonReturn.setSendWithAudioType(sendWithAudioType);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(8);
      toListResult.add(path);
      toListResult.add(loopCount);
      toListResult.add(sendEnabled);
      toListResult.add(sendVolume);
      toListResult.add(playbackEnabled);
      toListResult.add(playbackVolume);
      toListResult.add(startTimeStamp);
      toListResult.add((sendWithAudioType == null) ? null : sendWithAudioType.index);
      return toListResult;
    }

    static CreateAudioMixingOption fromList(ArrayList<Object> list) {
      CreateAudioMixingOption pigeonResult = new CreateAudioMixingOption();
      Object path = list.get(0);
      pigeonResult.setPath((String) path);
      Object loopCount = list.get(1);
      pigeonResult.setLoopCount((loopCount == null) ? null : ((Number) loopCount).longValue());
      Object sendEnabled = list.get(2);
      pigeonResult.setSendEnabled((Boolean) sendEnabled);
      Object sendVolume = list.get(3);
      pigeonResult.setSendVolume((sendVolume == null) ? null : ((Number) sendVolume).longValue());
      Object playbackEnabled = list.get(4);
      pigeonResult.setPlaybackEnabled((Boolean) playbackEnabled);
      Object playbackVolume = list.get(5);
      pigeonResult.setPlaybackVolume((playbackVolume == null) ? null : ((Number) playbackVolume).longValue());
      Object startTimeStamp = list.get(6);
      pigeonResult.setStartTimeStamp((startTimeStamp == null) ? null : ((Number) startTimeStamp).longValue());
      Object sendWithAudioType = list.get(7);
      pigeonResult.setSendWithAudioType((sendWithAudioType == null) ? null : AudioStreamType.values()[(int) sendWithAudioType]);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class CreateAudioEffectOption {
    private String path;

    public String getPath() {
      return path;
    }

    public void setPath(String setterArg) {
      this.path = setterArg;
    }

    private Long loopCount;

    public Long getLoopCount() {
      return loopCount;
    }

    public void setLoopCount(Long setterArg) {
      this.loopCount = setterArg;
    }

    private Boolean sendEnabled;

    public Boolean getSendEnabled() {
      return sendEnabled;
    }

    public void setSendEnabled(Boolean setterArg) {
      this.sendEnabled = setterArg;
    }

    private Long sendVolume;

    public Long getSendVolume() {
      return sendVolume;
    }

    public void setSendVolume(Long setterArg) {
      this.sendVolume = setterArg;
    }

    private Boolean playbackEnabled;

    public Boolean getPlaybackEnabled() {
      return playbackEnabled;
    }

    public void setPlaybackEnabled(Boolean setterArg) {
      this.playbackEnabled = setterArg;
    }

    private Long playbackVolume;

    public Long getPlaybackVolume() {
      return playbackVolume;
    }

    public void setPlaybackVolume(Long setterArg) {
      this.playbackVolume = setterArg;
    }

    private Long startTimeStamp;

    public Long getStartTimeStamp() {
      return startTimeStamp;
    }

    public void setStartTimeStamp(Long setterArg) {
      this.startTimeStamp = setterArg;
    }

    private AudioStreamType sendWithAudioType;

    public AudioStreamType getSendWithAudioType() {
      return sendWithAudioType;
    }

    public void setSendWithAudioType(AudioStreamType setterArg) {
      this.sendWithAudioType = setterArg;
    }

    private Long progressInterval;

    public Long getProgressInterval() {
      return progressInterval;
    }

    public void setProgressInterval(Long setterArg) {
      this.progressInterval = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    CreateAudioEffectOption() {}

    public static final class Builder {

      private String path;

      public Builder setPath(String setterArg) {
        this.path = setterArg;
        return this;
      }

      private Long loopCount;

      public Builder setLoopCount(Long setterArg) {
        this.loopCount = setterArg;
        return this;
      }

      private Boolean sendEnabled;

      public Builder setSendEnabled(Boolean setterArg) {
        this.sendEnabled = setterArg;
        return this;
      }

      private Long sendVolume;

      public Builder setSendVolume(Long setterArg) {
        this.sendVolume = setterArg;
        return this;
      }

      private Boolean playbackEnabled;

      public Builder setPlaybackEnabled(Boolean setterArg) {
        this.playbackEnabled = setterArg;
        return this;
      }

      private Long playbackVolume;

      public Builder setPlaybackVolume(Long setterArg) {
        this.playbackVolume = setterArg;
        return this;
      }

      private Long startTimeStamp;

      public Builder setStartTimeStamp(Long setterArg) {
        this.startTimeStamp = setterArg;
        return this;
      }

      private AudioStreamType sendWithAudioType;

      public Builder setSendWithAudioType(AudioStreamType setterArg) {
        this.sendWithAudioType = setterArg;
        return this;
      }

      private Long progressInterval;

      public Builder setProgressInterval(Long setterArg) {
        this.progressInterval = setterArg;
        return this;
      }

      public CreateAudioEffectOption build() {
        CreateAudioEffectOption pigeonReturn = new CreateAudioEffectOption();
        pigeonReturn.setPath(path);
        pigeonReturn.setLoopCount(loopCount);
        pigeonReturn.setSendEnabled(sendEnabled);
        pigeonReturn.setSendVolume(sendVolume);
        pigeonReturn.setPlaybackEnabled(playbackEnabled);
        pigeonReturn.setPlaybackVolume(playbackVolume);
        pigeonReturn.setStartTimeStamp(startTimeStamp);
        pigeonReturn.setSendWithAudioType(sendWithAudioType);
        pigeonReturn.setProgressInterval(progressInterval);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(9);
      toListResult.add(path);
      toListResult.add(loopCount);
      toListResult.add(sendEnabled);
      toListResult.add(sendVolume);
      toListResult.add(playbackEnabled);
      toListResult.add(playbackVolume);
      toListResult.add(startTimeStamp);
      toListResult.add((sendWithAudioType == null) ? null : sendWithAudioType.index);
      toListResult.add(progressInterval);
      return toListResult;
    }

    static CreateAudioEffectOption fromList(ArrayList<Object> list) {
      CreateAudioEffectOption pigeonResult = new CreateAudioEffectOption();
      Object path = list.get(0);
      pigeonResult.setPath((String) path);
      Object loopCount = list.get(1);
      pigeonResult.setLoopCount((loopCount == null) ? null : ((Number) loopCount).longValue());
      Object sendEnabled = list.get(2);
      pigeonResult.setSendEnabled((Boolean) sendEnabled);
      Object sendVolume = list.get(3);
      pigeonResult.setSendVolume((sendVolume == null) ? null : ((Number) sendVolume).longValue());
      Object playbackEnabled = list.get(4);
      pigeonResult.setPlaybackEnabled((Boolean) playbackEnabled);
      Object playbackVolume = list.get(5);
      pigeonResult.setPlaybackVolume((playbackVolume == null) ? null : ((Number) playbackVolume).longValue());
      Object startTimeStamp = list.get(6);
      pigeonResult.setStartTimeStamp((startTimeStamp == null) ? null : ((Number) startTimeStamp).longValue());
      Object sendWithAudioType = list.get(7);
      pigeonResult.setSendWithAudioType((sendWithAudioType == null) ? null : AudioStreamType.values()[(int) sendWithAudioType]);
      Object progressInterval = list.get(8);
      pigeonResult.setProgressInterval((progressInterval == null) ? null : ((Number) progressInterval).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class NERoomVirtualBackgroundSource {
    private Long backgroundSourceType;

    public Long getBackgroundSourceType() {
      return backgroundSourceType;
    }

    public void setBackgroundSourceType(Long setterArg) {
      this.backgroundSourceType = setterArg;
    }

    private Long color;

    public Long getColor() {
      return color;
    }

    public void setColor(Long setterArg) {
      this.color = setterArg;
    }

    private String source;

    public String getSource() {
      return source;
    }

    public void setSource(String setterArg) {
      this.source = setterArg;
    }

    private Long blurDegree;

    public Long getBlurDegree() {
      return blurDegree;
    }

    public void setBlurDegree(Long setterArg) {
      this.blurDegree = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    NERoomVirtualBackgroundSource() {}

    public static final class Builder {

      private Long backgroundSourceType;

      public Builder setBackgroundSourceType(Long setterArg) {
        this.backgroundSourceType = setterArg;
        return this;
      }

      private Long color;

      public Builder setColor(Long setterArg) {
        this.color = setterArg;
        return this;
      }

      private String source;

      public Builder setSource(String setterArg) {
        this.source = setterArg;
        return this;
      }

      private Long blurDegree;

      public Builder setBlurDegree(Long setterArg) {
        this.blurDegree = setterArg;
        return this;
      }

      public NERoomVirtualBackgroundSource build() {
        NERoomVirtualBackgroundSource pigeonReturn = new NERoomVirtualBackgroundSource();
        pigeonReturn.setBackgroundSourceType(backgroundSourceType);
        pigeonReturn.setColor(color);
        pigeonReturn.setSource(source);
        pigeonReturn.setBlurDegree(blurDegree);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(backgroundSourceType);
      toListResult.add(color);
      toListResult.add(source);
      toListResult.add(blurDegree);
      return toListResult;
    }

    static NERoomVirtualBackgroundSource fromList(ArrayList<Object> list) {
      NERoomVirtualBackgroundSource pigeonResult = new NERoomVirtualBackgroundSource();
      Object backgroundSourceType = list.get(0);
      pigeonResult.setBackgroundSourceType((backgroundSourceType == null) ? null : ((Number) backgroundSourceType).longValue());
      Object color = list.get(1);
      pigeonResult.setColor((color == null) ? null : ((Number) color).longValue());
      Object source = list.get(2);
      pigeonResult.setSource((String) source);
      Object blurDegree = list.get(3);
      pigeonResult.setBlurDegree((blurDegree == null) ? null : ((Number) blurDegree).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class StartScreenShareRequest {
    private String roomUuid;

    public String getRoomUuid() {
      return roomUuid;
    }

    public void setRoomUuid(String setterArg) {
      this.roomUuid = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    StartScreenShareRequest() {}

    public static final class Builder {

      private String roomUuid;

      public Builder setRoomUuid(String setterArg) {
        this.roomUuid = setterArg;
        return this;
      }

      public StartScreenShareRequest build() {
        StartScreenShareRequest pigeonReturn = new StartScreenShareRequest();
        pigeonReturn.setRoomUuid(roomUuid);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(1);
      toListResult.add(roomUuid);
      return toListResult;
    }

    static StartScreenShareRequest fromList(ArrayList<Object> list) {
      StartScreenShareRequest pigeonResult = new StartScreenShareRequest();
      Object roomUuid = list.get(0);
      pigeonResult.setRoomUuid((String) roomUuid);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomRtcLastmileProbeConfig {
    private Boolean probeUplink;

    public Boolean getProbeUplink() {
      return probeUplink;
    }

    public void setProbeUplink(Boolean setterArg) {
      this.probeUplink = setterArg;
    }

    private Boolean probeDownlink;

    public Boolean getProbeDownlink() {
      return probeDownlink;
    }

    public void setProbeDownlink(Boolean setterArg) {
      this.probeDownlink = setterArg;
    }

    private Long expectedUplinkBitrate;

    public Long getExpectedUplinkBitrate() {
      return expectedUplinkBitrate;
    }

    public void setExpectedUplinkBitrate(Long setterArg) {
      this.expectedUplinkBitrate = setterArg;
    }

    private Long expectedDownlinkBitrate;

    public Long getExpectedDownlinkBitrate() {
      return expectedDownlinkBitrate;
    }

    public void setExpectedDownlinkBitrate(Long setterArg) {
      this.expectedDownlinkBitrate = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomRtcLastmileProbeConfig() {}

    public static final class Builder {

      private Boolean probeUplink;

      public Builder setProbeUplink(Boolean setterArg) {
        this.probeUplink = setterArg;
        return this;
      }

      private Boolean probeDownlink;

      public Builder setProbeDownlink(Boolean setterArg) {
        this.probeDownlink = setterArg;
        return this;
      }

      private Long expectedUplinkBitrate;

      public Builder setExpectedUplinkBitrate(Long setterArg) {
        this.expectedUplinkBitrate = setterArg;
        return this;
      }

      private Long expectedDownlinkBitrate;

      public Builder setExpectedDownlinkBitrate(Long setterArg) {
        this.expectedDownlinkBitrate = setterArg;
        return this;
      }

      public RoomRtcLastmileProbeConfig build() {
        RoomRtcLastmileProbeConfig pigeonReturn = new RoomRtcLastmileProbeConfig();
        pigeonReturn.setProbeUplink(probeUplink);
        pigeonReturn.setProbeDownlink(probeDownlink);
        pigeonReturn.setExpectedUplinkBitrate(expectedUplinkBitrate);
        pigeonReturn.setExpectedDownlinkBitrate(expectedDownlinkBitrate);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(probeUplink);
      toListResult.add(probeDownlink);
      toListResult.add(expectedUplinkBitrate);
      toListResult.add(expectedDownlinkBitrate);
      return toListResult;
    }

    static RoomRtcLastmileProbeConfig fromList(ArrayList<Object> list) {
      RoomRtcLastmileProbeConfig pigeonResult = new RoomRtcLastmileProbeConfig();
      Object probeUplink = list.get(0);
      pigeonResult.setProbeUplink((Boolean) probeUplink);
      Object probeDownlink = list.get(1);
      pigeonResult.setProbeDownlink((Boolean) probeDownlink);
      Object expectedUplinkBitrate = list.get(2);
      pigeonResult.setExpectedUplinkBitrate((expectedUplinkBitrate == null) ? null : ((Number) expectedUplinkBitrate).longValue());
      Object expectedDownlinkBitrate = list.get(3);
      pigeonResult.setExpectedDownlinkBitrate((expectedDownlinkBitrate == null) ? null : ((Number) expectedDownlinkBitrate).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveStreamTaskInfo {
    private String taskID;

    public String getTaskID() {
      return taskID;
    }

    public void setTaskID(String setterArg) {
      this.taskID = setterArg;
    }

    private String streamURL;

    public String getStreamURL() {
      return streamURL;
    }

    public void setStreamURL(String setterArg) {
      this.streamURL = setterArg;
    }

    private Boolean serverRecordEnabled;

    public Boolean getServerRecordEnabled() {
      return serverRecordEnabled;
    }

    public void setServerRecordEnabled(Boolean setterArg) {
      this.serverRecordEnabled = setterArg;
    }

    private Long lsMode;

    public Long getLsMode() {
      return lsMode;
    }

    public void setLsMode(Long setterArg) {
      this.lsMode = setterArg;
    }

    private String extraInfo;

    public String getExtraInfo() {
      return extraInfo;
    }

    public void setExtraInfo(String setterArg) {
      this.extraInfo = setterArg;
    }

    private RoomLiveStreamConfig config;

    public RoomLiveStreamConfig getConfig() {
      return config;
    }

    public void setConfig(RoomLiveStreamConfig setterArg) {
      this.config = setterArg;
    }

    private RoomLiveStreamLayout layout;

    public RoomLiveStreamLayout getLayout() {
      return layout;
    }

    public void setLayout(RoomLiveStreamLayout setterArg) {
      this.layout = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveStreamTaskInfo() {}

    public static final class Builder {

      private String taskID;

      public Builder setTaskID(String setterArg) {
        this.taskID = setterArg;
        return this;
      }

      private String streamURL;

      public Builder setStreamURL(String setterArg) {
        this.streamURL = setterArg;
        return this;
      }

      private Boolean serverRecordEnabled;

      public Builder setServerRecordEnabled(Boolean setterArg) {
        this.serverRecordEnabled = setterArg;
        return this;
      }

      private Long lsMode;

      public Builder setLsMode(Long setterArg) {
        this.lsMode = setterArg;
        return this;
      }

      private String extraInfo;

      public Builder setExtraInfo(String setterArg) {
        this.extraInfo = setterArg;
        return this;
      }

      private RoomLiveStreamConfig config;

      public Builder setConfig(RoomLiveStreamConfig setterArg) {
        this.config = setterArg;
        return this;
      }

      private RoomLiveStreamLayout layout;

      public Builder setLayout(RoomLiveStreamLayout setterArg) {
        this.layout = setterArg;
        return this;
      }

      public RoomLiveStreamTaskInfo build() {
        RoomLiveStreamTaskInfo pigeonReturn = new RoomLiveStreamTaskInfo();
        pigeonReturn.setTaskID(taskID);
        pigeonReturn.setStreamURL(streamURL);
        pigeonReturn.setServerRecordEnabled(serverRecordEnabled);
        pigeonReturn.setLsMode(lsMode);
        pigeonReturn.setExtraInfo(extraInfo);
        pigeonReturn.setConfig(config);
        pigeonReturn.setLayout(layout);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(7);
      toListResult.add(taskID);
      toListResult.add(streamURL);
      toListResult.add(serverRecordEnabled);
      toListResult.add(lsMode);
      toListResult.add(extraInfo);
      toListResult.add((config == null) ? null : config.toList());
      toListResult.add((layout == null) ? null : layout.toList());
      return toListResult;
    }

    static RoomLiveStreamTaskInfo fromList(ArrayList<Object> list) {
      RoomLiveStreamTaskInfo pigeonResult = new RoomLiveStreamTaskInfo();
      Object taskID = list.get(0);
      pigeonResult.setTaskID((String) taskID);
      Object streamURL = list.get(1);
      pigeonResult.setStreamURL((String) streamURL);
      Object serverRecordEnabled = list.get(2);
      pigeonResult.setServerRecordEnabled((Boolean) serverRecordEnabled);
      Object lsMode = list.get(3);
      pigeonResult.setLsMode((lsMode == null) ? null : ((Number) lsMode).longValue());
      Object extraInfo = list.get(4);
      pigeonResult.setExtraInfo((String) extraInfo);
      Object config = list.get(5);
      pigeonResult.setConfig((config == null) ? null : RoomLiveStreamConfig.fromList((ArrayList<Object>) config));
      Object layout = list.get(6);
      pigeonResult.setLayout((layout == null) ? null : RoomLiveStreamLayout.fromList((ArrayList<Object>) layout));
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveStreamConfig {
    private Long audioCodecProfile;

    public Long getAudioCodecProfile() {
      return audioCodecProfile;
    }

    public void setAudioCodecProfile(Long setterArg) {
      this.audioCodecProfile = setterArg;
    }

    private Long channels;

    public Long getChannels() {
      return channels;
    }

    public void setChannels(Long setterArg) {
      this.channels = setterArg;
    }

    private Long audioBitrate;

    public Long getAudioBitrate() {
      return audioBitrate;
    }

    public void setAudioBitrate(Long setterArg) {
      this.audioBitrate = setterArg;
    }

    private Boolean singleVideoPassthrough;

    public Boolean getSingleVideoPassthrough() {
      return singleVideoPassthrough;
    }

    public void setSingleVideoPassthrough(Boolean setterArg) {
      this.singleVideoPassthrough = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveStreamConfig() {}

    public static final class Builder {

      private Long audioCodecProfile;

      public Builder setAudioCodecProfile(Long setterArg) {
        this.audioCodecProfile = setterArg;
        return this;
      }

      private Long channels;

      public Builder setChannels(Long setterArg) {
        this.channels = setterArg;
        return this;
      }

      private Long audioBitrate;

      public Builder setAudioBitrate(Long setterArg) {
        this.audioBitrate = setterArg;
        return this;
      }

      private Boolean singleVideoPassthrough;

      public Builder setSingleVideoPassthrough(Boolean setterArg) {
        this.singleVideoPassthrough = setterArg;
        return this;
      }

      public RoomLiveStreamConfig build() {
        RoomLiveStreamConfig pigeonReturn = new RoomLiveStreamConfig();
        pigeonReturn.setAudioCodecProfile(audioCodecProfile);
        pigeonReturn.setChannels(channels);
        pigeonReturn.setAudioBitrate(audioBitrate);
        pigeonReturn.setSingleVideoPassthrough(singleVideoPassthrough);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(4);
      toListResult.add(audioCodecProfile);
      toListResult.add(channels);
      toListResult.add(audioBitrate);
      toListResult.add(singleVideoPassthrough);
      return toListResult;
    }

    static RoomLiveStreamConfig fromList(ArrayList<Object> list) {
      RoomLiveStreamConfig pigeonResult = new RoomLiveStreamConfig();
      Object audioCodecProfile = list.get(0);
      pigeonResult.setAudioCodecProfile((audioCodecProfile == null) ? null : ((Number) audioCodecProfile).longValue());
      Object channels = list.get(1);
      pigeonResult.setChannels((channels == null) ? null : ((Number) channels).longValue());
      Object audioBitrate = list.get(2);
      pigeonResult.setAudioBitrate((audioBitrate == null) ? null : ((Number) audioBitrate).longValue());
      Object singleVideoPassthrough = list.get(3);
      pigeonResult.setSingleVideoPassthrough((Boolean) singleVideoPassthrough);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveStreamLayout {
    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    private Long backgroundColor;

    public Long getBackgroundColor() {
      return backgroundColor;
    }

    public void setBackgroundColor(Long setterArg) {
      this.backgroundColor = setterArg;
    }

    private RoomLiveStreamImageInfo bgImage;

    public RoomLiveStreamImageInfo getBgImage() {
      return bgImage;
    }

    public void setBgImage(RoomLiveStreamImageInfo setterArg) {
      this.bgImage = setterArg;
    }

    private List<RoomLiveStreamUserTranscoding> users;

    public List<RoomLiveStreamUserTranscoding> getUsers() {
      return users;
    }

    public void setUsers(List<RoomLiveStreamUserTranscoding> setterArg) {
      this.users = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveStreamLayout() {}

    public static final class Builder {

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      private Long backgroundColor;

      public Builder setBackgroundColor(Long setterArg) {
        this.backgroundColor = setterArg;
        return this;
      }

      private RoomLiveStreamImageInfo bgImage;

      public Builder setBgImage(RoomLiveStreamImageInfo setterArg) {
        this.bgImage = setterArg;
        return this;
      }

      private List<RoomLiveStreamUserTranscoding> users;

      public Builder setUsers(List<RoomLiveStreamUserTranscoding> setterArg) {
        this.users = setterArg;
        return this;
      }

      public RoomLiveStreamLayout build() {
        RoomLiveStreamLayout pigeonReturn = new RoomLiveStreamLayout();
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        pigeonReturn.setBackgroundColor(backgroundColor);
        pigeonReturn.setBgImage(bgImage);
        pigeonReturn.setUsers(users);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(width);
      toListResult.add(height);
      toListResult.add(backgroundColor);
      toListResult.add((bgImage == null) ? null : bgImage.toList());
      toListResult.add(users);
      return toListResult;
    }

    static RoomLiveStreamLayout fromList(ArrayList<Object> list) {
      RoomLiveStreamLayout pigeonResult = new RoomLiveStreamLayout();
      Object width = list.get(0);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(1);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      Object backgroundColor = list.get(2);
      pigeonResult.setBackgroundColor((backgroundColor == null) ? null : ((Number) backgroundColor).longValue());
      Object bgImage = list.get(3);
      pigeonResult.setBgImage((bgImage == null) ? null : RoomLiveStreamImageInfo.fromList((ArrayList<Object>) bgImage));
      Object users = list.get(4);
      pigeonResult.setUsers((List<RoomLiveStreamUserTranscoding>) users);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveStreamImageInfo {
    private String url;

    public String getUrl() {
      return url;
    }

    public void setUrl(String setterArg) {
      this.url = setterArg;
    }

    private Long x;

    public Long getX() {
      return x;
    }

    public void setX(Long setterArg) {
      this.x = setterArg;
    }

    private Long y;

    public Long getY() {
      return y;
    }

    public void setY(Long setterArg) {
      this.y = setterArg;
    }

    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveStreamImageInfo() {}

    public static final class Builder {

      private String url;

      public Builder setUrl(String setterArg) {
        this.url = setterArg;
        return this;
      }

      private Long x;

      public Builder setX(Long setterArg) {
        this.x = setterArg;
        return this;
      }

      private Long y;

      public Builder setY(Long setterArg) {
        this.y = setterArg;
        return this;
      }

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      public RoomLiveStreamImageInfo build() {
        RoomLiveStreamImageInfo pigeonReturn = new RoomLiveStreamImageInfo();
        pigeonReturn.setUrl(url);
        pigeonReturn.setX(x);
        pigeonReturn.setY(y);
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(url);
      toListResult.add(x);
      toListResult.add(y);
      toListResult.add(width);
      toListResult.add(height);
      return toListResult;
    }

    static RoomLiveStreamImageInfo fromList(ArrayList<Object> list) {
      RoomLiveStreamImageInfo pigeonResult = new RoomLiveStreamImageInfo();
      Object url = list.get(0);
      pigeonResult.setUrl((String) url);
      Object x = list.get(1);
      pigeonResult.setX((x == null) ? null : ((Number) x).longValue());
      Object y = list.get(2);
      pigeonResult.setY((y == null) ? null : ((Number) y).longValue());
      Object width = list.get(3);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(4);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveStreamUserTranscoding {
    private String userUuid;

    public String getUserUuid() {
      return userUuid;
    }

    public void setUserUuid(String setterArg) {
      this.userUuid = setterArg;
    }

    private Boolean videoPush;

    public Boolean getVideoPush() {
      return videoPush;
    }

    public void setVideoPush(Boolean setterArg) {
      this.videoPush = setterArg;
    }

    private Boolean audioPush;

    public Boolean getAudioPush() {
      return audioPush;
    }

    public void setAudioPush(Boolean setterArg) {
      this.audioPush = setterArg;
    }

    private Long adaption;

    public Long getAdaption() {
      return adaption;
    }

    public void setAdaption(Long setterArg) {
      this.adaption = setterArg;
    }

    private Long x;

    public Long getX() {
      return x;
    }

    public void setX(Long setterArg) {
      this.x = setterArg;
    }

    private Long y;

    public Long getY() {
      return y;
    }

    public void setY(Long setterArg) {
      this.y = setterArg;
    }

    private Long width;

    public Long getWidth() {
      return width;
    }

    public void setWidth(Long setterArg) {
      this.width = setterArg;
    }

    private Long height;

    public Long getHeight() {
      return height;
    }

    public void setHeight(Long setterArg) {
      this.height = setterArg;
    }

    private Long zOrder;

    public Long getZOrder() {
      return zOrder;
    }

    public void setZOrder(Long setterArg) {
      this.zOrder = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveStreamUserTranscoding() {}

    public static final class Builder {

      private String userUuid;

      public Builder setUserUuid(String setterArg) {
        this.userUuid = setterArg;
        return this;
      }

      private Boolean videoPush;

      public Builder setVideoPush(Boolean setterArg) {
        this.videoPush = setterArg;
        return this;
      }

      private Boolean audioPush;

      public Builder setAudioPush(Boolean setterArg) {
        this.audioPush = setterArg;
        return this;
      }

      private Long adaption;

      public Builder setAdaption(Long setterArg) {
        this.adaption = setterArg;
        return this;
      }

      private Long x;

      public Builder setX(Long setterArg) {
        this.x = setterArg;
        return this;
      }

      private Long y;

      public Builder setY(Long setterArg) {
        this.y = setterArg;
        return this;
      }

      private Long width;

      public Builder setWidth(Long setterArg) {
        this.width = setterArg;
        return this;
      }

      private Long height;

      public Builder setHeight(Long setterArg) {
        this.height = setterArg;
        return this;
      }

      private Long zOrder;

      public Builder setZOrder(Long setterArg) {
        this.zOrder = setterArg;
        return this;
      }

      public RoomLiveStreamUserTranscoding build() {
        RoomLiveStreamUserTranscoding pigeonReturn = new RoomLiveStreamUserTranscoding();
        pigeonReturn.setUserUuid(userUuid);
        pigeonReturn.setVideoPush(videoPush);
        pigeonReturn.setAudioPush(audioPush);
        pigeonReturn.setAdaption(adaption);
        pigeonReturn.setX(x);
        pigeonReturn.setY(y);
        pigeonReturn.setWidth(width);
        pigeonReturn.setHeight(height);
        pigeonReturn.setZOrder(zOrder);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(9);
      toListResult.add(userUuid);
      toListResult.add(videoPush);
      toListResult.add(audioPush);
      toListResult.add(adaption);
      toListResult.add(x);
      toListResult.add(y);
      toListResult.add(width);
      toListResult.add(height);
      toListResult.add(zOrder);
      return toListResult;
    }

    static RoomLiveStreamUserTranscoding fromList(ArrayList<Object> list) {
      RoomLiveStreamUserTranscoding pigeonResult = new RoomLiveStreamUserTranscoding();
      Object userUuid = list.get(0);
      pigeonResult.setUserUuid((String) userUuid);
      Object videoPush = list.get(1);
      pigeonResult.setVideoPush((Boolean) videoPush);
      Object audioPush = list.get(2);
      pigeonResult.setAudioPush((Boolean) audioPush);
      Object adaption = list.get(3);
      pigeonResult.setAdaption((adaption == null) ? null : ((Number) adaption).longValue());
      Object x = list.get(4);
      pigeonResult.setX((x == null) ? null : ((Number) x).longValue());
      Object y = list.get(5);
      pigeonResult.setY((y == null) ? null : ((Number) y).longValue());
      Object width = list.get(6);
      pigeonResult.setWidth((width == null) ? null : ((Number) width).longValue());
      Object height = list.get(7);
      pigeonResult.setHeight((height == null) ? null : ((Number) height).longValue());
      Object zOrder = list.get(8);
      pigeonResult.setZOrder((zOrder == null) ? null : ((Number) zOrder).longValue());
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomLiveRequest {
    private String title;

    public String getTitle() {
      return title;
    }

    public void setTitle(String setterArg) {
      this.title = setterArg;
    }

    private Long liveLayout;

    public Long getLiveLayout() {
      return liveLayout;
    }

    public void setLiveLayout(Long setterArg) {
      this.liveLayout = setterArg;
    }

    private String password;

    public String getPassword() {
      return password;
    }

    public void setPassword(String setterArg) {
      this.password = setterArg;
    }

    private List<String> userUuidList;

    public List<String> getUserUuidList() {
      return userUuidList;
    }

    public void setUserUuidList(List<String> setterArg) {
      this.userUuidList = setterArg;
    }

    private String extensionConfig;

    public String getExtensionConfig() {
      return extensionConfig;
    }

    public void setExtensionConfig(String setterArg) {
      this.extensionConfig = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomLiveRequest() {}

    public static final class Builder {

      private String title;

      public Builder setTitle(String setterArg) {
        this.title = setterArg;
        return this;
      }

      private Long liveLayout;

      public Builder setLiveLayout(Long setterArg) {
        this.liveLayout = setterArg;
        return this;
      }

      private String password;

      public Builder setPassword(String setterArg) {
        this.password = setterArg;
        return this;
      }

      private List<String> userUuidList;

      public Builder setUserUuidList(List<String> setterArg) {
        this.userUuidList = setterArg;
        return this;
      }

      private String extensionConfig;

      public Builder setExtensionConfig(String setterArg) {
        this.extensionConfig = setterArg;
        return this;
      }

      public RoomLiveRequest build() {
        RoomLiveRequest pigeonReturn = new RoomLiveRequest();
        pigeonReturn.setTitle(title);
        pigeonReturn.setLiveLayout(liveLayout);
        pigeonReturn.setPassword(password);
        pigeonReturn.setUserUuidList(userUuidList);
        pigeonReturn.setExtensionConfig(extensionConfig);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(5);
      toListResult.add(title);
      toListResult.add(liveLayout);
      toListResult.add(password);
      toListResult.add(userUuidList);
      toListResult.add(extensionConfig);
      return toListResult;
    }

    static RoomLiveRequest fromList(ArrayList<Object> list) {
      RoomLiveRequest pigeonResult = new RoomLiveRequest();
      Object title = list.get(0);
      pigeonResult.setTitle((String) title);
      Object liveLayout = list.get(1);
      pigeonResult.setLiveLayout((liveLayout == null) ? null : ((Number) liveLayout).longValue());
      Object password = list.get(2);
      pigeonResult.setPassword((String) password);
      Object userUuidList = list.get(3);
      pigeonResult.setUserUuidList((List<String>) userUuidList);
      Object extensionConfig = list.get(4);
      pigeonResult.setExtensionConfig((String) extensionConfig);
      return pigeonResult;
    }
  }

  /** Generated class from Pigeon that represents data sent in messages. */
  public static final class RoomSystemDevice {
    private Long protocol;

    public Long getProtocol() {
      return protocol;
    }

    public void setProtocol(Long setterArg) {
      this.protocol = setterArg;
    }

    private String deviceAddress;

    public String getDeviceAddress() {
      return deviceAddress;
    }

    public void setDeviceAddress(String setterArg) {
      this.deviceAddress = setterArg;
    }

    private String name;

    public String getName() {
      return name;
    }

    public void setName(String setterArg) {
      this.name = setterArg;
    }

    /** Constructor is non-public to enforce null safety; use Builder. */
    RoomSystemDevice() {}

    public static final class Builder {

      private Long protocol;

      public Builder setProtocol(Long setterArg) {
        this.protocol = setterArg;
        return this;
      }

      private String deviceAddress;

      public Builder setDeviceAddress(String setterArg) {
        this.deviceAddress = setterArg;
        return this;
      }

      private String name;

      public Builder setName(String setterArg) {
        this.name = setterArg;
        return this;
      }

      public RoomSystemDevice build() {
        RoomSystemDevice pigeonReturn = new RoomSystemDevice();
        pigeonReturn.setProtocol(protocol);
        pigeonReturn.setDeviceAddress(deviceAddress);
        pigeonReturn.setName(name);
        return pigeonReturn;
      }
    }

    ArrayList<Object> toList() {
      ArrayList<Object> toListResult = new ArrayList<Object>(3);
      toListResult.add(protocol);
      toListResult.add(deviceAddress);
      toListResult.add(name);
      return toListResult;
    }

    static RoomSystemDevice fromList(ArrayList<Object> list) {
      RoomSystemDevice pigeonResult = new RoomSystemDevice();
      Object protocol = list.get(0);
      pigeonResult.setProtocol((protocol == null) ? null : ((Number) protocol).longValue());
      Object deviceAddress = list.get(1);
      pigeonResult.setDeviceAddress((String) deviceAddress);
      Object name = list.get(2);
      pigeonResult.setName((String) name);
      return pigeonResult;
    }
  }

  public interface Result<T> {
    @SuppressWarnings("UnknownNullness")
    void success(T result);

    void error(Throwable error);
  }

  private static class RoomKitApiCodec extends StandardMessageCodec {
    public static final RoomKitApiCodec INSTANCE = new RoomKitApiCodec();

    private RoomKitApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return InitializeRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return SDKVersions.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof InitializeRequest) {
        stream.write(128);
        writeValue(stream, ((InitializeRequest) value).toList());
      } else if (value instanceof SDKVersions) {
        stream.write(129);
        writeValue(stream, ((SDKVersions) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(130);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomKitApi {

    void initialize(InitializeRequest options, Result<SimpleResponse> result);

    String getDeviceId();

    SDKVersions sdkVersions();

    void getCurrentLogPath(Result<String> result);

    Long switchLanguage(String languageCode);

    void uploadLog(Result<String> result);

    void invokeMethod(String method, Map<String, Object> arguments, Result<Object> result);

    void updateApnsToken(String data, String token, Result<String> result);

    /** The codec used by RoomKitApi. */
    static MessageCodec<Object> getCodec() {
      return RoomKitApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomKitApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomKitApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.initialize", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                InitializeRequest optionsArg = (InitializeRequest) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.initialize(optionsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.getDeviceId", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                try {
                  String output = api.getDeviceId();
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.sdkVersions", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                try {
                  SDKVersions output = api.sdkVersions();
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.getCurrentLogPath", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<String> resultCallback =
                    new Result<String>() {
                      public void success(String result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getCurrentLogPath(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.switchLanguage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String languageCodeArg = (String) args.get(0);
                try {
                  Long output = api.switchLanguage(languageCodeArg);
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.uploadLog", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<String> resultCallback =
                    new Result<String>() {
                      public void success(String result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.uploadLog(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.invokeMethod", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String methodArg = (String) args.get(0);
                Map<String, Object> argumentsArg = (Map<String, Object>) args.get(1);
                Result<Object> resultCallback =
                    new Result<Object>() {
                      public void success(Object result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.invokeMethod(methodArg, argumentsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomKitApi.updateApnsToken", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String dataArg = (String) args.get(0);
                String tokenArg = (String) args.get(1);
                Result<String> resultCallback =
                    new Result<String>() {
                      public void success(String result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.updateApnsToken(dataArg, tokenArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class AuthServiceApiCodec extends StandardMessageCodec {
    public static final AuthServiceApiCodec INSTANCE = new AuthServiceApiCodec();

    private AuthServiceApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface AuthServiceApi {

    void login(String account, String token, Result<SimpleResponse> result);

    void loginByDynamicToken(String account, String token, String authType, Result<SimpleResponse> result);

    void logout(Result<SimpleResponse> result);

    Boolean isLoggedIn();

    /** The codec used by AuthServiceApi. */
    static MessageCodec<Object> getCodec() {
      return AuthServiceApiCodec.INSTANCE;
    }
    /** Sets up an instance of `AuthServiceApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, AuthServiceApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.AuthServiceApi.login", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String accountArg = (String) args.get(0);
                String tokenArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.login(accountArg, tokenArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.AuthServiceApi.loginByDynamicToken", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String accountArg = (String) args.get(0);
                String tokenArg = (String) args.get(1);
                String authTypeArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.loginByDynamicToken(accountArg, tokenArg, authTypeArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.AuthServiceApi.logout", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.logout(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.AuthServiceApi.isLoggedIn", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                try {
                  Boolean output = api.isLoggedIn();
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomServiceApiCodec extends StandardMessageCodec {
    public static final RoomServiceApiCodec INSTANCE = new RoomServiceApiCodec();

    private RoomServiceApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return ChatRoomMessagesResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return ChatroomHistoryMessageSearchOption.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return CreateRoomOptions.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return CreateRoomParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return InjectedAuthorization.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return JoinRoomOptions.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return JoinRoomParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return JoinRoomResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return PreviewRoomOptions.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 137:
          return PreviewRoomParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 138:
          return RecordFileInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 139:
          return RecordListResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 140:
          return RoleAudioParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 141:
          return RoleParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 142:
          return RoleScreenParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 143:
          return RoleVideoParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 144:
          return RoomMember.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 145:
          return RoomMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 146:
          return RoomMessageAttachment.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 147:
          return RoomNotification.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 148:
          return RoomRecord.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 149:
          return RoomRole.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 150:
          return RoomSnapshot.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 151:
          return SeatInitParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 152:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 153:
          return WaitingRoomInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof ChatRoomMessagesResponse) {
        stream.write(128);
        writeValue(stream, ((ChatRoomMessagesResponse) value).toList());
      } else if (value instanceof ChatroomHistoryMessageSearchOption) {
        stream.write(129);
        writeValue(stream, ((ChatroomHistoryMessageSearchOption) value).toList());
      } else if (value instanceof CreateRoomOptions) {
        stream.write(130);
        writeValue(stream, ((CreateRoomOptions) value).toList());
      } else if (value instanceof CreateRoomParams) {
        stream.write(131);
        writeValue(stream, ((CreateRoomParams) value).toList());
      } else if (value instanceof InjectedAuthorization) {
        stream.write(132);
        writeValue(stream, ((InjectedAuthorization) value).toList());
      } else if (value instanceof JoinRoomOptions) {
        stream.write(133);
        writeValue(stream, ((JoinRoomOptions) value).toList());
      } else if (value instanceof JoinRoomParams) {
        stream.write(134);
        writeValue(stream, ((JoinRoomParams) value).toList());
      } else if (value instanceof JoinRoomResponse) {
        stream.write(135);
        writeValue(stream, ((JoinRoomResponse) value).toList());
      } else if (value instanceof PreviewRoomOptions) {
        stream.write(136);
        writeValue(stream, ((PreviewRoomOptions) value).toList());
      } else if (value instanceof PreviewRoomParams) {
        stream.write(137);
        writeValue(stream, ((PreviewRoomParams) value).toList());
      } else if (value instanceof RecordFileInfo) {
        stream.write(138);
        writeValue(stream, ((RecordFileInfo) value).toList());
      } else if (value instanceof RecordListResponse) {
        stream.write(139);
        writeValue(stream, ((RecordListResponse) value).toList());
      } else if (value instanceof RoleAudioParams) {
        stream.write(140);
        writeValue(stream, ((RoleAudioParams) value).toList());
      } else if (value instanceof RoleParams) {
        stream.write(141);
        writeValue(stream, ((RoleParams) value).toList());
      } else if (value instanceof RoleScreenParams) {
        stream.write(142);
        writeValue(stream, ((RoleScreenParams) value).toList());
      } else if (value instanceof RoleVideoParams) {
        stream.write(143);
        writeValue(stream, ((RoleVideoParams) value).toList());
      } else if (value instanceof RoomMember) {
        stream.write(144);
        writeValue(stream, ((RoomMember) value).toList());
      } else if (value instanceof RoomMessage) {
        stream.write(145);
        writeValue(stream, ((RoomMessage) value).toList());
      } else if (value instanceof RoomMessageAttachment) {
        stream.write(146);
        writeValue(stream, ((RoomMessageAttachment) value).toList());
      } else if (value instanceof RoomNotification) {
        stream.write(147);
        writeValue(stream, ((RoomNotification) value).toList());
      } else if (value instanceof RoomRecord) {
        stream.write(148);
        writeValue(stream, ((RoomRecord) value).toList());
      } else if (value instanceof RoomRole) {
        stream.write(149);
        writeValue(stream, ((RoomRole) value).toList());
      } else if (value instanceof RoomSnapshot) {
        stream.write(150);
        writeValue(stream, ((RoomSnapshot) value).toList());
      } else if (value instanceof SeatInitParams) {
        stream.write(151);
        writeValue(stream, ((SeatInitParams) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(152);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else if (value instanceof WaitingRoomInfo) {
        stream.write(153);
        writeValue(stream, ((WaitingRoomInfo) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomServiceApi {

    void createRoom(CreateRoomParams params, CreateRoomOptions options, Result<SimpleResponse> result);

    void joinRoom(JoinRoomParams params, JoinRoomOptions options, Result<JoinRoomResponse> result);

    void joinRoomByInvite(JoinRoomParams params, JoinRoomOptions options, Result<JoinRoomResponse> result);

    void cancelJoinRoom(String roomUuid, Result<SimpleResponse> result);

    void rejectInvite(String roomUuid, Result<SimpleResponse> result);

    void previewRoom(PreviewRoomParams params, PreviewRoomOptions options, Result<SimpleResponse> result);

    void getRoomCloudRecordList(String roomArchiveId, Result<RecordListResponse> result);

    void downloadAttachment(String messageUuid, Result<SimpleResponse> result);

    void fetchChatroomHistoryMessages(String roomArchiveId, ChatroomHistoryMessageSearchOption option, Result<ChatRoomMessagesResponse> result);

    /** The codec used by RoomServiceApi. */
    static MessageCodec<Object> getCodec() {
      return RoomServiceApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomServiceApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomServiceApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.createRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                CreateRoomParams paramsArg = (CreateRoomParams) args.get(0);
                CreateRoomOptions optionsArg = (CreateRoomOptions) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.createRoom(paramsArg, optionsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.joinRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                JoinRoomParams paramsArg = (JoinRoomParams) args.get(0);
                JoinRoomOptions optionsArg = (JoinRoomOptions) args.get(1);
                Result<JoinRoomResponse> resultCallback =
                    new Result<JoinRoomResponse>() {
                      public void success(JoinRoomResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.joinRoom(paramsArg, optionsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.joinRoomByInvite", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                JoinRoomParams paramsArg = (JoinRoomParams) args.get(0);
                JoinRoomOptions optionsArg = (JoinRoomOptions) args.get(1);
                Result<JoinRoomResponse> resultCallback =
                    new Result<JoinRoomResponse>() {
                      public void success(JoinRoomResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.joinRoomByInvite(paramsArg, optionsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.cancelJoinRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelJoinRoom(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.rejectInvite", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.rejectInvite(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.previewRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                PreviewRoomParams paramsArg = (PreviewRoomParams) args.get(0);
                PreviewRoomOptions optionsArg = (PreviewRoomOptions) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.previewRoom(paramsArg, optionsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.getRoomCloudRecordList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomArchiveIdArg = (String) args.get(0);
                Result<RecordListResponse> resultCallback =
                    new Result<RecordListResponse>() {
                      public void success(RecordListResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getRoomCloudRecordList(roomArchiveIdArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.downloadAttachment", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String messageUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.downloadAttachment(messageUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomServiceApi.fetchChatroomHistoryMessages", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomArchiveIdArg = (String) args.get(0);
                ChatroomHistoryMessageSearchOption optionArg = (ChatroomHistoryMessageSearchOption) args.get(1);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.fetchChatroomHistoryMessages(roomArchiveIdArg, optionArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomContextApiCodec extends StandardMessageCodec {
    public static final RoomContextApiCodec INSTANCE = new RoomContextApiCodec();

    private RoomContextApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return JoinRoomResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoleAudioParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RoleParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RoleScreenParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return RoleVideoParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return RoomMember.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return RoomRole.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return RoomSnapshot.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 137:
          return WaitingRoomInfo.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof JoinRoomResponse) {
        stream.write(128);
        writeValue(stream, ((JoinRoomResponse) value).toList());
      } else if (value instanceof RoleAudioParams) {
        stream.write(129);
        writeValue(stream, ((RoleAudioParams) value).toList());
      } else if (value instanceof RoleParams) {
        stream.write(130);
        writeValue(stream, ((RoleParams) value).toList());
      } else if (value instanceof RoleScreenParams) {
        stream.write(131);
        writeValue(stream, ((RoleScreenParams) value).toList());
      } else if (value instanceof RoleVideoParams) {
        stream.write(132);
        writeValue(stream, ((RoleVideoParams) value).toList());
      } else if (value instanceof RoomMember) {
        stream.write(133);
        writeValue(stream, ((RoomMember) value).toList());
      } else if (value instanceof RoomRole) {
        stream.write(134);
        writeValue(stream, ((RoomRole) value).toList());
      } else if (value instanceof RoomSnapshot) {
        stream.write(135);
        writeValue(stream, ((RoomSnapshot) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(136);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else if (value instanceof WaitingRoomInfo) {
        stream.write(137);
        writeValue(stream, ((WaitingRoomInfo) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomContextApi {

    void leaveRoom(String roomUuid, Result<SimpleResponse> result);

    void endRoom(String roomUuid, Boolean closeRTC, Result<SimpleResponse> result);

    void lockRoom(String roomUuid, Result<SimpleResponse> result);

    void unlockRoom(String roomUuid, Result<SimpleResponse> result);

    void enableRoomBlacklist(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void updateRoomProperty(String roomUuid, String key, String value, String notifyUuid, Result<SimpleResponse> result);

    void deleteRoomProperty(String roomUuid, String key, Result<SimpleResponse> result);

    void updateMemberProperty(String roomUuid, String userUuid, String key, String value, Result<SimpleResponse> result);

    void deleteMemberProperty(String roomUuid, String userUuid, String key, Result<SimpleResponse> result);

    void changeMyName(String roomUuid, String name, Result<SimpleResponse> result);

    void changeMemberName(String roomUuid, String userUuid, String name, Result<SimpleResponse> result);

    void changeMemberRole(String roomUuid, String userUuid, String role, Result<SimpleResponse> result);

    void changeMembersRole(String roomUuid, Map<String, String> userRoleMap, Result<SimpleResponse> result);

    void handOverMyRole(String roomUuid, String userUuid, Boolean cancelOriginalRole, Result<SimpleResponse> result);

    void kickMemberOut(String roomUuid, String userUuid, Boolean kickBySelf, Result<SimpleResponse> result);

    void startCloudRecord(String roomUuid, Result<SimpleResponse> result);

    void stopCloudRecord(String roomUuid, Result<SimpleResponse> result);

    void rejoinAfterAdmittedToRoom(String roomUuid, Result<JoinRoomResponse> result);

    /** The codec used by RoomContextApi. */
    static MessageCodec<Object> getCodec() {
      return RoomContextApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomContextApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomContextApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.leaveRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.leaveRoom(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.endRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean closeRTCArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.endRoom(roomUuidArg, closeRTCArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.lockRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.lockRoom(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.unlockRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unlockRoom(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.enableRoomBlacklist", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableRoomBlacklist(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.updateRoomProperty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String keyArg = (String) args.get(1);
                String valueArg = (String) args.get(2);
                String notifyUuidArg = (String) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.updateRoomProperty(roomUuidArg, keyArg, valueArg, notifyUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.deleteRoomProperty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String keyArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.deleteRoomProperty(roomUuidArg, keyArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.updateMemberProperty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String keyArg = (String) args.get(2);
                String valueArg = (String) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.updateMemberProperty(roomUuidArg, userUuidArg, keyArg, valueArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.deleteMemberProperty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String keyArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.deleteMemberProperty(roomUuidArg, userUuidArg, keyArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.changeMyName", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String nameArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.changeMyName(roomUuidArg, nameArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.changeMemberName", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String nameArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.changeMemberName(roomUuidArg, userUuidArg, nameArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.changeMemberRole", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String roleArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.changeMemberRole(roomUuidArg, userUuidArg, roleArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.changeMembersRole", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Map<String, String> userRoleMapArg = (Map<String, String>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.changeMembersRole(roomUuidArg, userRoleMapArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.handOverMyRole", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean cancelOriginalRoleArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.handOverMyRole(roomUuidArg, userUuidArg, cancelOriginalRoleArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.kickMemberOut", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean kickBySelfArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.kickMemberOut(roomUuidArg, userUuidArg, kickBySelfArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.startCloudRecord", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startCloudRecord(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.stopCloudRecord", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopCloudRecord(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomContextApi.rejoinAfterAdmittedToRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<JoinRoomResponse> resultCallback =
                    new Result<JoinRoomResponse>() {
                      public void success(JoinRoomResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.rejoinAfterAdmittedToRoom(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomChatControllerApiCodec extends StandardMessageCodec {
    public static final RoomChatControllerApiCodec INSTANCE = new RoomChatControllerApiCodec();

    private RoomChatControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return ChatRoomMessagesResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoleAudioParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RoleParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RoleScreenParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return RoleVideoParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return RoomMember.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return RoomMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return RoomMessageAttachment.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return RoomNotification.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 137:
          return RoomRole.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 138:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof ChatRoomMessagesResponse) {
        stream.write(128);
        writeValue(stream, ((ChatRoomMessagesResponse) value).toList());
      } else if (value instanceof RoleAudioParams) {
        stream.write(129);
        writeValue(stream, ((RoleAudioParams) value).toList());
      } else if (value instanceof RoleParams) {
        stream.write(130);
        writeValue(stream, ((RoleParams) value).toList());
      } else if (value instanceof RoleScreenParams) {
        stream.write(131);
        writeValue(stream, ((RoleScreenParams) value).toList());
      } else if (value instanceof RoleVideoParams) {
        stream.write(132);
        writeValue(stream, ((RoleVideoParams) value).toList());
      } else if (value instanceof RoomMember) {
        stream.write(133);
        writeValue(stream, ((RoomMember) value).toList());
      } else if (value instanceof RoomMessage) {
        stream.write(134);
        writeValue(stream, ((RoomMessage) value).toList());
      } else if (value instanceof RoomMessageAttachment) {
        stream.write(135);
        writeValue(stream, ((RoomMessageAttachment) value).toList());
      } else if (value instanceof RoomNotification) {
        stream.write(136);
        writeValue(stream, ((RoomNotification) value).toList());
      } else if (value instanceof RoomRole) {
        stream.write(137);
        writeValue(stream, ((RoomRole) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(138);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomChatControllerApi {

    void joinChatroom(String roomUuid, Long chatroomType, Result<SimpleResponse> result);

    void leaveChatroom(String roomUuid, Long chatroomType, Result<SimpleResponse> result);

    void sendBroadcastTextMessage(String roomUuid, String text, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void sendDirectTextMessage(String roomUuid, String userUuid, String text, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void sendGroupTextMessage(String roomUuid, List<String> userUuids, String text, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void sendBroadcastCustomMessage(String roomUuid, String content, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void sendImageMessage(String roomUuid, String userUuid, String path, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void sendFileMessage(String roomUuid, String userUuid, String path, Long chatroomType, Result<ChatRoomMessagesResponse> result);

    void cancelDownloadAttachment(String roomUuid, String messageUuid, Result<SimpleResponse> result);

    void recallChatroomMessage(String roomUuid, String messageUuid, Long sendTime, Long chatroomType, Result<SimpleResponse> result);

    void banMemberChat(String roomUuid, String userUuid, Long duration, String reason, Result<SimpleResponse> result);

    void unbanMemberChat(String roomUuid, String userUuid, Result<SimpleResponse> result);

    /** The codec used by RoomChatControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomChatControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomChatControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomChatControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.joinChatroom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number chatroomTypeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.joinChatroom(roomUuidArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.leaveChatroom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number chatroomTypeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.leaveChatroom(roomUuidArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendBroadcastTextMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String textArg = (String) args.get(1);
                Number chatroomTypeArg = (Number) args.get(2);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendBroadcastTextMessage(roomUuidArg, textArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendDirectTextMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String textArg = (String) args.get(2);
                Number chatroomTypeArg = (Number) args.get(3);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendDirectTextMessage(roomUuidArg, userUuidArg, textArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendGroupTextMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                List<String> userUuidsArg = (List<String>) args.get(1);
                String textArg = (String) args.get(2);
                Number chatroomTypeArg = (Number) args.get(3);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendGroupTextMessage(roomUuidArg, userUuidsArg, textArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendBroadcastCustomMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String contentArg = (String) args.get(1);
                Number chatroomTypeArg = (Number) args.get(2);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendBroadcastCustomMessage(roomUuidArg, contentArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendImageMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String pathArg = (String) args.get(2);
                Number chatroomTypeArg = (Number) args.get(3);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendImageMessage(roomUuidArg, userUuidArg, pathArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.sendFileMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String pathArg = (String) args.get(2);
                Number chatroomTypeArg = (Number) args.get(3);
                Result<ChatRoomMessagesResponse> resultCallback =
                    new Result<ChatRoomMessagesResponse>() {
                      public void success(ChatRoomMessagesResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendFileMessage(roomUuidArg, userUuidArg, pathArg, (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.cancelDownloadAttachment", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String messageUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelDownloadAttachment(roomUuidArg, messageUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.recallChatroomMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String messageUuidArg = (String) args.get(1);
                Number sendTimeArg = (Number) args.get(2);
                Number chatroomTypeArg = (Number) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.recallChatroomMessage(roomUuidArg, messageUuidArg, (sendTimeArg == null) ? null : sendTimeArg.longValue(), (chatroomTypeArg == null) ? null : chatroomTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.banMemberChat", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Number durationArg = (Number) args.get(2);
                String reasonArg = (String) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.banMemberChat(roomUuidArg, userUuidArg, (durationArg == null) ? null : durationArg.longValue(), reasonArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomChatControllerApi.unbanMemberChat", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unbanMemberChat(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomRtcControllerApiCodec extends StandardMessageCodec {
    public static final RoomRtcControllerApiCodec INSTANCE = new RoomRtcControllerApiCodec();

    private RoomRtcControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return CreateAudioEffectOption.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return CreateAudioMixingOption.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return NERoomVirtualBackgroundSource.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RoomVideoConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return StartScreenShareRequest.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof CreateAudioEffectOption) {
        stream.write(128);
        writeValue(stream, ((CreateAudioEffectOption) value).toList());
      } else if (value instanceof CreateAudioMixingOption) {
        stream.write(129);
        writeValue(stream, ((CreateAudioMixingOption) value).toList());
      } else if (value instanceof NERoomVirtualBackgroundSource) {
        stream.write(130);
        writeValue(stream, ((NERoomVirtualBackgroundSource) value).toList());
      } else if (value instanceof RoomVideoConfig) {
        stream.write(131);
        writeValue(stream, ((RoomVideoConfig) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(132);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else if (value instanceof StartScreenShareRequest) {
        stream.write(133);
        writeValue(stream, ((StartScreenShareRequest) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomRtcControllerApi {

    void addBeautyFilter(String roomUuid, String path, Result<SimpleResponse> result);

    void addBeautySticker(String roomUuid, String path, Result<SimpleResponse> result);

    void removeBeautyFilter(String roomUuid, Result<SimpleResponse> result);

    void removeBeautySticker(String roomUuid, Result<SimpleResponse> result);

    void startBeauty(String roomUuid, Result<SimpleResponse> result);

    void stopBeauty(String roomUuid, Result<SimpleResponse> result);

    void enableBeauty(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void setBeautyEffect(String roomUuid, Long effectType, Double level, Result<SimpleResponse> result);

    void setBeautyFilterLevel(String roomUuid, Double level, Result<SimpleResponse> result);

    void enableVirtualBackground(String roomUuid, Boolean enable, NERoomVirtualBackgroundSource backgroundSource, Boolean force, Result<SimpleResponse> result);

    Long getVirtualBackgroundSupportedType(String roomUuid);

    void muteMyAudio(String roomUuid, Boolean enablePub, Result<SimpleResponse> result);

    void unmuteMyAudio(String roomUuid, Boolean enablePub, Result<SimpleResponse> result);

    void muteMyVideo(String roomUuid, Result<SimpleResponse> result);

    void unmuteMyVideo(String roomUuid, Result<SimpleResponse> result);

    void muteMemberAudio(String roomUuid, String uuid, Result<SimpleResponse> result);

    void muteMemberVideo(String roomUuid, String uuid, Result<SimpleResponse> result);

    void unmuteMemberAudio(String roomUuid, String uuid, Result<SimpleResponse> result);

    void unmuteMemberVideo(String roomUuid, String uuid, Result<SimpleResponse> result);

    void disconnectMyAudio(String roomUuid, Result<SimpleResponse> result);

    void reconnectMyAudio(String roomUuid, Result<SimpleResponse> result);

    void isSpeakerphoneOn(String roomUuid, Result<SimpleResponse> result);

    void setSpeakerphoneOn(String roomUuid, Boolean on, Result<SimpleResponse> result);

    void adjustPlaybackSignalVolume(String roomUuid, String channel, Long volume, Result<SimpleResponse> result);

    void adjustRecordingSignalVolume(String roomUuid, Long volume, Result<SimpleResponse> result);

    void adjustUserPlaybackSignalVolume(String roomUuid, String userUuid, Long volume, Result<SimpleResponse> result);

    void enableAudioAINS(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void enableAudioVolumeIndication(String roomUuid, String channel, Boolean enable, Long interval, Boolean enableVad, Result<SimpleResponse> result);

    void enableEarBack(String roomUuid, Boolean enable, Long volume, Result<SimpleResponse> result);

    void setRecordDeviceMute(String roomUuid, Boolean muted, Result<SimpleResponse> result);

    void setLocalAudioProfile(String roomUuid, Long profile, Long scenario, Result<SimpleResponse> result);

    void startAudioMixing(String roomUuid, CreateAudioMixingOption option, Result<SimpleResponse> result);

    void pauseAudioMixing(String roomUuid, Result<SimpleResponse> result);

    void resumeAudioMixing(String roomUuid, Result<SimpleResponse> result);

    void stopAudioMixing(String roomUuid, Result<SimpleResponse> result);

    void setAudioMixingPlaybackVolume(String roomUuid, Long volume, Result<SimpleResponse> result);

    void setAudioMixingSendVolume(String roomUuid, Long volume, Result<SimpleResponse> result);

    void playEffect(String roomUuid, Long effectId, CreateAudioEffectOption option, Result<SimpleResponse> result);

    void stopEffect(String roomUuid, Long effectId, Result<SimpleResponse> result);

    void stopAllEffects(String roomUuid, Result<SimpleResponse> result);

    void setEffectPlaybackVolume(String roomUuid, Long effectId, Long volume, Result<SimpleResponse> result);

    void setEffectSendVolume(String roomUuid, Long effectId, Long volume, Result<SimpleResponse> result);

    void enableLocalAudio(String roomUuid, String channel, Boolean enable, Result<SimpleResponse> result);

    void enableLocalVideo(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void pauseLocalAudioRecording(String roomUuid, Result<SimpleResponse> result);

    void resumeLocalAudioRecording(String roomUuid, Result<SimpleResponse> result);

    void pauseLocalVideoCapture(String roomUuid, Result<SimpleResponse> result);

    void resumeLocalVideoCapture(String roomUuid, Result<SimpleResponse> result);

    void setLocalVideoConfig(String roomUuid, RoomVideoConfig videoConfig, Result<SimpleResponse> result);

    void startPreview(String roomUuid, Result<SimpleResponse> result);

    void stopPreview(String roomUuid, Boolean isTopView, Result<SimpleResponse> result);

    void switchCamera(String roomUuid, Result<SimpleResponse> result);

    void switchCameraWithPosition(String roomUuid, Long position, Result<SimpleResponse> result);

    void startScreenShare(StartScreenShareRequest request, Result<SimpleResponse> result);

    void stopScreenShare(String roomUuid, Result<SimpleResponse> result);

    void stopMemberScreenShare(String roomUuid, String uuid, Result<SimpleResponse> result);

    void stopMemberSystemAudioShare(String roomUuid, String uuid, Result<SimpleResponse> result);

    void enableLoopbackRecording(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void joinRtcChannel(String roomUuid, String channel, Result<SimpleResponse> result);

    void leaveRtcChannel(String roomUuid, String channel, Result<SimpleResponse> result);

    void startRtcChannelMediaRelay(String roomUuid, Result<SimpleResponse> result);

    void stopRtcChannelMediaRelay(String roomUuid, Result<SimpleResponse> result);

    void enableMediaPub(String roomUuid, String channel, Long mediaType, Boolean enable, Result<SimpleResponse> result);

    void subscribeRemoteAudioStream(String roomUuid, String userUuid, Boolean subscribe, Result<SimpleResponse> result);

    void subscribeRemoteSubStreamVideo(String roomUuid, String userUuid, Boolean subscribe, Result<SimpleResponse> result);

    void subscribeRemoteVideoStream(String roomUuid, String userUuid, Long streamType, Boolean subscribe, Result<SimpleResponse> result);

    void enableEncryption(String roomUuid, String gmEncryptKey, Long encryptionMode, Result<SimpleResponse> result);

    void disableEncryption(String roomUuid, Result<SimpleResponse> result);

    void enableCaption(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void setCaptionTranslationLanguage(String roomUuid, Long languageIndex, Result<SimpleResponse> result);

    void setChannelProfile(String roomUuid, Long profile, Result<SimpleResponse> result);

    void setClientRole(String roomUuid, Long role, Result<SimpleResponse> result);

    void setParameters(String roomUuid, Map<String, Object> params, Result<SimpleResponse> result);

    void startAudioDump(String roomUuid, Long dumpType, Result<SimpleResponse> result);

    void stopAudioDump(String roomUuid, Result<SimpleResponse> result);

    /** The codec used by RoomRtcControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomRtcControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomRtcControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomRtcControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.addBeautyFilter", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String pathArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.addBeautyFilter(roomUuidArg, pathArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.addBeautySticker", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String pathArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.addBeautySticker(roomUuidArg, pathArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.removeBeautyFilter", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeBeautyFilter(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.removeBeautySticker", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeBeautySticker(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startBeauty(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopBeauty(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableBeauty(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setBeautyEffect", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number effectTypeArg = (Number) args.get(1);
                Double levelArg = (Double) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setBeautyEffect(roomUuidArg, (effectTypeArg == null) ? null : effectTypeArg.longValue(), levelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setBeautyFilterLevel", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Double levelArg = (Double) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setBeautyFilterLevel(roomUuidArg, levelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableVirtualBackground", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                NERoomVirtualBackgroundSource backgroundSourceArg = (NERoomVirtualBackgroundSource) args.get(2);
                Boolean forceArg = (Boolean) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableVirtualBackground(roomUuidArg, enableArg, backgroundSourceArg, forceArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.getVirtualBackgroundSupportedType", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                try {
                  Long output = api.getVirtualBackgroundSupportedType(roomUuidArg);
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.muteMyAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enablePubArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteMyAudio(roomUuidArg, enablePubArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.unmuteMyAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enablePubArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unmuteMyAudio(roomUuidArg, enablePubArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.muteMyVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteMyVideo(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.unmuteMyVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unmuteMyVideo(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.muteMemberAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteMemberAudio(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.muteMemberVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.muteMemberVideo(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.unmuteMemberAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unmuteMemberAudio(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.unmuteMemberVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.unmuteMemberVideo(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.disconnectMyAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.disconnectMyAudio(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.reconnectMyAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.reconnectMyAudio(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.isSpeakerphoneOn", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.isSpeakerphoneOn(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setSpeakerphoneOn", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean onArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setSpeakerphoneOn(roomUuidArg, onArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.adjustPlaybackSignalVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Number volumeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.adjustPlaybackSignalVolume(roomUuidArg, channelArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.adjustRecordingSignalVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number volumeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.adjustRecordingSignalVolume(roomUuidArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.adjustUserPlaybackSignalVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Number volumeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.adjustUserPlaybackSignalVolume(roomUuidArg, userUuidArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableAudioAINS", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableAudioAINS(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableAudioVolumeIndication", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Boolean enableArg = (Boolean) args.get(2);
                Number intervalArg = (Number) args.get(3);
                Boolean enableVadArg = (Boolean) args.get(4);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableAudioVolumeIndication(roomUuidArg, channelArg, enableArg, (intervalArg == null) ? null : intervalArg.longValue(), enableVadArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableEarBack", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Number volumeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableEarBack(roomUuidArg, enableArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setRecordDeviceMute", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean mutedArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setRecordDeviceMute(roomUuidArg, mutedArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setLocalAudioProfile", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number profileArg = (Number) args.get(1);
                Number scenarioArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setLocalAudioProfile(roomUuidArg, (profileArg == null) ? null : profileArg.longValue(), (scenarioArg == null) ? null : scenarioArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startAudioMixing", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                CreateAudioMixingOption optionArg = (CreateAudioMixingOption) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startAudioMixing(roomUuidArg, optionArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.pauseAudioMixing", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.pauseAudioMixing(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.resumeAudioMixing", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.resumeAudioMixing(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopAudioMixing", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopAudioMixing(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setAudioMixingPlaybackVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number volumeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setAudioMixingPlaybackVolume(roomUuidArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setAudioMixingSendVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number volumeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setAudioMixingSendVolume(roomUuidArg, (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.playEffect", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number effectIdArg = (Number) args.get(1);
                CreateAudioEffectOption optionArg = (CreateAudioEffectOption) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.playEffect(roomUuidArg, (effectIdArg == null) ? null : effectIdArg.longValue(), optionArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopEffect", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number effectIdArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopEffect(roomUuidArg, (effectIdArg == null) ? null : effectIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopAllEffects", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopAllEffects(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setEffectPlaybackVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number effectIdArg = (Number) args.get(1);
                Number volumeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setEffectPlaybackVolume(roomUuidArg, (effectIdArg == null) ? null : effectIdArg.longValue(), (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setEffectSendVolume", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number effectIdArg = (Number) args.get(1);
                Number volumeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setEffectSendVolume(roomUuidArg, (effectIdArg == null) ? null : effectIdArg.longValue(), (volumeArg == null) ? null : volumeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableLocalAudio", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Boolean enableArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableLocalAudio(roomUuidArg, channelArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableLocalVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableLocalVideo(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.pauseLocalAudioRecording", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.pauseLocalAudioRecording(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.resumeLocalAudioRecording", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.resumeLocalAudioRecording(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.pauseLocalVideoCapture", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.pauseLocalVideoCapture(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.resumeLocalVideoCapture", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.resumeLocalVideoCapture(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setLocalVideoConfig", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomVideoConfig videoConfigArg = (RoomVideoConfig) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setLocalVideoConfig(roomUuidArg, videoConfigArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startPreview", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startPreview(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopPreview", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean isTopViewArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopPreview(roomUuidArg, isTopViewArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.switchCamera", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCamera(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.switchCameraWithPosition", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number positionArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCameraWithPosition(roomUuidArg, (positionArg == null) ? null : positionArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startScreenShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                StartScreenShareRequest requestArg = (StartScreenShareRequest) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startScreenShare(requestArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopScreenShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopScreenShare(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopMemberScreenShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopMemberScreenShare(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopMemberSystemAudioShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String uuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopMemberSystemAudioShare(roomUuidArg, uuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableLoopbackRecording", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableLoopbackRecording(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.joinRtcChannel", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.joinRtcChannel(roomUuidArg, channelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.leaveRtcChannel", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.leaveRtcChannel(roomUuidArg, channelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startRtcChannelMediaRelay", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startRtcChannelMediaRelay(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopRtcChannelMediaRelay", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopRtcChannelMediaRelay(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableMediaPub", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String channelArg = (String) args.get(1);
                Number mediaTypeArg = (Number) args.get(2);
                Boolean enableArg = (Boolean) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableMediaPub(roomUuidArg, channelArg, (mediaTypeArg == null) ? null : mediaTypeArg.longValue(), enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.subscribeRemoteAudioStream", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean subscribeArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.subscribeRemoteAudioStream(roomUuidArg, userUuidArg, subscribeArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.subscribeRemoteSubStreamVideo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean subscribeArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.subscribeRemoteSubStreamVideo(roomUuidArg, userUuidArg, subscribeArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.subscribeRemoteVideoStream", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Number streamTypeArg = (Number) args.get(2);
                Boolean subscribeArg = (Boolean) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.subscribeRemoteVideoStream(roomUuidArg, userUuidArg, (streamTypeArg == null) ? null : streamTypeArg.longValue(), subscribeArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableEncryption", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String gmEncryptKeyArg = (String) args.get(1);
                Number encryptionModeArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableEncryption(roomUuidArg, gmEncryptKeyArg, (encryptionModeArg == null) ? null : encryptionModeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.disableEncryption", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.disableEncryption(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.enableCaption", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableCaption(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setCaptionTranslationLanguage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number languageIndexArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setCaptionTranslationLanguage(roomUuidArg, (languageIndexArg == null) ? null : languageIndexArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setChannelProfile", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number profileArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setChannelProfile(roomUuidArg, (profileArg == null) ? null : profileArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setClientRole", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number roleArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setClientRole(roomUuidArg, (roleArg == null) ? null : roleArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.setParameters", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Map<String, Object> paramsArg = (Map<String, Object>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setParameters(roomUuidArg, paramsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.startAudioDump", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number dumpTypeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startAudioDump(roomUuidArg, (dumpTypeArg == null) ? null : dumpTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcControllerApi.stopAudioDump", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopAudioDump(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class PreviewRoomRtcControllerApiCodec extends StandardMessageCodec {
    public static final PreviewRoomRtcControllerApiCodec INSTANCE = new PreviewRoomRtcControllerApiCodec();

    private PreviewRoomRtcControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return NERoomVirtualBackgroundSource.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoomRtcLastmileProbeConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RoomVideoConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof NERoomVirtualBackgroundSource) {
        stream.write(128);
        writeValue(stream, ((NERoomVirtualBackgroundSource) value).toList());
      } else if (value instanceof RoomRtcLastmileProbeConfig) {
        stream.write(129);
        writeValue(stream, ((RoomRtcLastmileProbeConfig) value).toList());
      } else if (value instanceof RoomVideoConfig) {
        stream.write(130);
        writeValue(stream, ((RoomVideoConfig) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(131);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface PreviewRoomRtcControllerApi {

    void startPreview(Result<SimpleResponse> result);

    void stopPreview(Boolean isDestroyRequired, Result<SimpleResponse> result);

    void switchCamera(Result<SimpleResponse> result);

    void switchCameraWithPosition(Long position, Result<SimpleResponse> result);

    void setLocalVideoConfig(RoomVideoConfig videoConfig, Result<SimpleResponse> result);

    void enableBeauty(Boolean enable, Result<SimpleResponse> result);

    void startBeauty(Result<SimpleResponse> result);

    void stopBeauty(Result<SimpleResponse> result);

    void addBeautyFilter(String path, Result<SimpleResponse> result);

    void removeBeautyFilter(Result<SimpleResponse> result);

    void setBeautyFilterLevel(Double level, Result<SimpleResponse> result);

    void addBeautySticker(String path, Result<SimpleResponse> result);

    void removeBeautySticker(Result<SimpleResponse> result);

    void setBeautyEffect(Long effect, Double level, Result<SimpleResponse> result);

    Long getVirtualBackgroundSupportedType();

    void enableVirtualBackground(Boolean enable, NERoomVirtualBackgroundSource backgroundSource, Boolean isBlur, Result<SimpleResponse> result);

    void startLastmileProbeTest(RoomRtcLastmileProbeConfig config, Result<SimpleResponse> result);

    void stopLastmileProbeTest(Result<SimpleResponse> result);

    /** The codec used by PreviewRoomRtcControllerApi. */
    static MessageCodec<Object> getCodec() {
      return PreviewRoomRtcControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `PreviewRoomRtcControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, PreviewRoomRtcControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.startPreview", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startPreview(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.stopPreview", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Boolean isDestroyRequiredArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopPreview(isDestroyRequiredArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.switchCamera", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCamera(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.switchCameraWithPosition", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Number positionArg = (Number) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.switchCameraWithPosition((positionArg == null) ? null : positionArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.setLocalVideoConfig", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                RoomVideoConfig videoConfigArg = (RoomVideoConfig) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setLocalVideoConfig(videoConfigArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.enableBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Boolean enableArg = (Boolean) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableBeauty(enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.startBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startBeauty(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.stopBeauty", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopBeauty(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.addBeautyFilter", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String pathArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.addBeautyFilter(pathArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.removeBeautyFilter", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeBeautyFilter(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.setBeautyFilterLevel", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Double levelArg = (Double) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setBeautyFilterLevel(levelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.addBeautySticker", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String pathArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.addBeautySticker(pathArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.removeBeautySticker", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeBeautySticker(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.setBeautyEffect", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Number effectArg = (Number) args.get(0);
                Double levelArg = (Double) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setBeautyEffect((effectArg == null) ? null : effectArg.longValue(), levelArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.getVirtualBackgroundSupportedType", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                try {
                  Long output = api.getVirtualBackgroundSupportedType();
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.enableVirtualBackground", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Boolean enableArg = (Boolean) args.get(0);
                NERoomVirtualBackgroundSource backgroundSourceArg = (NERoomVirtualBackgroundSource) args.get(1);
                Boolean isBlurArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableVirtualBackground(enableArg, backgroundSourceArg, isBlurArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.startLastmileProbeTest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                RoomRtcLastmileProbeConfig configArg = (RoomRtcLastmileProbeConfig) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startLastmileProbeTest(configArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.PreviewRoomRtcControllerApi.stopLastmileProbeTest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopLastmileProbeTest(resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomWhiteboardControllerApiCodec extends StandardMessageCodec {
    public static final RoomWhiteboardControllerApiCodec INSTANCE = new RoomWhiteboardControllerApiCodec();

    private RoomWhiteboardControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomWhiteboardControllerApi {

    void startWhiteboardShare(String roomUuid, Result<SimpleResponse> result);

    void stopWhiteboardShare(String roomUuid, Result<SimpleResponse> result);

    void stopMemberWhiteboardShare(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void setEnableDraw(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void setCanvasBackgroundColor(String roomUuid, String color, Result<SimpleResponse> result);

    void lockCameraWithContent(String roomUuid, Long contentWidth, Long contentHeight, Result<SimpleResponse> result);

    /** The codec used by RoomWhiteboardControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomWhiteboardControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomWhiteboardControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomWhiteboardControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.startWhiteboardShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startWhiteboardShare(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.stopWhiteboardShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopWhiteboardShare(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.stopMemberWhiteboardShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopMemberWhiteboardShare(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.setEnableDraw", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setEnableDraw(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.setCanvasBackgroundColor", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String colorArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setCanvasBackgroundColor(roomUuidArg, colorArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomWhiteboardControllerApi.lockCameraWithContent", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number contentWidthArg = (Number) args.get(1);
                Number contentHeightArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.lockCameraWithContent(roomUuidArg, (contentWidthArg == null) ? null : contentWidthArg.longValue(), (contentHeightArg == null) ? null : contentHeightArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomRtcVideoRenderCodec extends StandardMessageCodec {
    public static final RoomRtcVideoRenderCodec INSTANCE = new RoomRtcVideoRenderCodec();

    private RoomRtcVideoRenderCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomRtcVideoRender {

    void createVideoRenderer(String roomUuid, Result<SimpleResponse> result);

    void setupLocalVideoRenderer(Long renderId, Result<SimpleResponse> result);

    void setupRemoteVideoRenderer(String userUuid, Long renderId, Result<SimpleResponse> result);

    void setupRemoteSubStreamVideoRenderer(String userUuid, Long renderId, Result<SimpleResponse> result);

    void detachLocalVideoRenderer(Boolean main, Long renderId, Result<SimpleResponse> result);

    void detachRemoteVideoRenderer(String userUuid, Boolean sub, Long renderId, Result<SimpleResponse> result);

    void setMirror(Long renderId, Boolean mirror, Result<SimpleResponse> result);

    void disposeVideoRenderer(Long renderId, Result<SimpleResponse> result);

    /** The codec used by RoomRtcVideoRender. */
    static MessageCodec<Object> getCodec() {
      return RoomRtcVideoRenderCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomRtcVideoRender` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomRtcVideoRender api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.createVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.createVideoRenderer(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.setupLocalVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Number renderIdArg = (Number) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setupLocalVideoRenderer((renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.setupRemoteVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String userUuidArg = (String) args.get(0);
                Number renderIdArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setupRemoteVideoRenderer(userUuidArg, (renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.setupRemoteSubStreamVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String userUuidArg = (String) args.get(0);
                Number renderIdArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setupRemoteSubStreamVideoRenderer(userUuidArg, (renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.detachLocalVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Boolean mainArg = (Boolean) args.get(0);
                Number renderIdArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.detachLocalVideoRenderer(mainArg, (renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.detachRemoteVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String userUuidArg = (String) args.get(0);
                Boolean subArg = (Boolean) args.get(1);
                Number renderIdArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.detachRemoteVideoRenderer(userUuidArg, subArg, (renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.setMirror", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Number renderIdArg = (Number) args.get(0);
                Boolean mirrorArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setMirror((renderIdArg == null) ? null : renderIdArg.longValue(), mirrorArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomRtcVideoRender.disposeVideoRenderer", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                Number renderIdArg = (Number) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.disposeVideoRenderer((renderIdArg == null) ? null : renderIdArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomLiveControllerApiCodec extends StandardMessageCodec {
    public static final RoomLiveControllerApiCodec INSTANCE = new RoomLiveControllerApiCodec();

    private RoomLiveControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RoomLiveInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoomLiveRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RoomLiveResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RoomLiveStreamConfig.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return RoomLiveStreamImageInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return RoomLiveStreamLayout.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return RoomLiveStreamTaskInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return RoomLiveStreamUserTranscoding.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RoomLiveInfo) {
        stream.write(128);
        writeValue(stream, ((RoomLiveInfo) value).toList());
      } else if (value instanceof RoomLiveRequest) {
        stream.write(129);
        writeValue(stream, ((RoomLiveRequest) value).toList());
      } else if (value instanceof RoomLiveResponse) {
        stream.write(130);
        writeValue(stream, ((RoomLiveResponse) value).toList());
      } else if (value instanceof RoomLiveStreamConfig) {
        stream.write(131);
        writeValue(stream, ((RoomLiveStreamConfig) value).toList());
      } else if (value instanceof RoomLiveStreamImageInfo) {
        stream.write(132);
        writeValue(stream, ((RoomLiveStreamImageInfo) value).toList());
      } else if (value instanceof RoomLiveStreamLayout) {
        stream.write(133);
        writeValue(stream, ((RoomLiveStreamLayout) value).toList());
      } else if (value instanceof RoomLiveStreamTaskInfo) {
        stream.write(134);
        writeValue(stream, ((RoomLiveStreamTaskInfo) value).toList());
      } else if (value instanceof RoomLiveStreamUserTranscoding) {
        stream.write(135);
        writeValue(stream, ((RoomLiveStreamUserTranscoding) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(136);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomLiveControllerApi {

    void startLive(String roomUuid, RoomLiveRequest request, Result<RoomLiveResponse> result);

    void updateLive(String roomUuid, RoomLiveRequest request, Result<RoomLiveResponse> result);

    void stopLive(String roomUuid, Result<SimpleResponse> result);

    void getLiveInfo(String roomUuid, Result<RoomLiveResponse> result);

    void addLiveStreamTask(String roomUuid, RoomLiveStreamTaskInfo taskInfo, Result<SimpleResponse> result);

    void updateLiveStreamTask(String roomUuid, RoomLiveStreamTaskInfo taskInfo, Result<SimpleResponse> result);

    void removeLiveStreamTask(String roomUuid, String taskID, Result<SimpleResponse> result);

    /** The codec used by RoomLiveControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomLiveControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomLiveControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomLiveControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.startLive", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomLiveRequest requestArg = (RoomLiveRequest) args.get(1);
                Result<RoomLiveResponse> resultCallback =
                    new Result<RoomLiveResponse>() {
                      public void success(RoomLiveResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.startLive(roomUuidArg, requestArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.updateLive", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomLiveRequest requestArg = (RoomLiveRequest) args.get(1);
                Result<RoomLiveResponse> resultCallback =
                    new Result<RoomLiveResponse>() {
                      public void success(RoomLiveResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.updateLive(roomUuidArg, requestArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.stopLive", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopLive(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.getLiveInfo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<RoomLiveResponse> resultCallback =
                    new Result<RoomLiveResponse>() {
                      public void success(RoomLiveResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getLiveInfo(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.addLiveStreamTask", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomLiveStreamTaskInfo taskInfoArg = (RoomLiveStreamTaskInfo) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.addLiveStreamTask(roomUuidArg, taskInfoArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.updateLiveStreamTask", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomLiveStreamTaskInfo taskInfoArg = (RoomLiveStreamTaskInfo) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.updateLiveStreamTask(roomUuidArg, taskInfoArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomLiveControllerApi.removeLiveStreamTask", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String taskIDArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeLiveStreamTask(roomUuidArg, taskIDArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class MessageServiceApiCodec extends StandardMessageCodec {
    public static final MessageServiceApiCodec INSTANCE = new MessageServiceApiCodec();

    private MessageServiceApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return CustomSessionMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return CustomSessionMessageResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return GetMessagesHistoryParamRequest.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return InjectedAuthorization.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof CustomSessionMessage) {
        stream.write(128);
        writeValue(stream, ((CustomSessionMessage) value).toList());
      } else if (value instanceof CustomSessionMessageResponse) {
        stream.write(129);
        writeValue(stream, ((CustomSessionMessageResponse) value).toList());
      } else if (value instanceof GetMessagesHistoryParamRequest) {
        stream.write(130);
        writeValue(stream, ((GetMessagesHistoryParamRequest) value).toList());
      } else if (value instanceof InjectedAuthorization) {
        stream.write(131);
        writeValue(stream, ((InjectedAuthorization) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(132);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface MessageServiceApi {

    void sendCustomMessage(String sessionId, String userUuid, Long sessionType, String data, InjectedAuthorization authorization, Result<SimpleResponse> result);

    void sendCustomMessageToRoom(String roomUuid, Long sessionType, String data, InjectedAuthorization authorization, Result<SimpleResponse> result);

    void queryUnreadMessageList(String sessionId, Long sessionType, Result<CustomSessionMessageResponse> result);

    void clearUnreadCount(String sessionId, Long sessionType, Result<SimpleResponse> result);

    void getSessionMessagesHistory(GetMessagesHistoryParamRequest request, Result<CustomSessionMessageResponse> result);

    void deleteSessionMessage(String sessionId, Long sessionType, List<String> messageIdList, Result<SimpleResponse> result);

    void deleteAllSessionMessage(String sessionId, Long sessionType, Result<SimpleResponse> result);

    /** The codec used by MessageServiceApi. */
    static MessageCodec<Object> getCodec() {
      return MessageServiceApiCodec.INSTANCE;
    }
    /** Sets up an instance of `MessageServiceApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, MessageServiceApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.sendCustomMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String sessionIdArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Number sessionTypeArg = (Number) args.get(2);
                String dataArg = (String) args.get(3);
                InjectedAuthorization authorizationArg = (InjectedAuthorization) args.get(4);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendCustomMessage(sessionIdArg, userUuidArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), dataArg, authorizationArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.sendCustomMessageToRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number sessionTypeArg = (Number) args.get(1);
                String dataArg = (String) args.get(2);
                InjectedAuthorization authorizationArg = (InjectedAuthorization) args.get(3);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendCustomMessageToRoom(roomUuidArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), dataArg, authorizationArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.queryUnreadMessageList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String sessionIdArg = (String) args.get(0);
                Number sessionTypeArg = (Number) args.get(1);
                Result<CustomSessionMessageResponse> resultCallback =
                    new Result<CustomSessionMessageResponse>() {
                      public void success(CustomSessionMessageResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.queryUnreadMessageList(sessionIdArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.clearUnreadCount", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String sessionIdArg = (String) args.get(0);
                Number sessionTypeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.clearUnreadCount(sessionIdArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.getSessionMessagesHistory", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                GetMessagesHistoryParamRequest requestArg = (GetMessagesHistoryParamRequest) args.get(0);
                Result<CustomSessionMessageResponse> resultCallback =
                    new Result<CustomSessionMessageResponse>() {
                      public void success(CustomSessionMessageResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getSessionMessagesHistory(requestArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.deleteSessionMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String sessionIdArg = (String) args.get(0);
                Number sessionTypeArg = (Number) args.get(1);
                List<String> messageIdListArg = (List<String>) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.deleteSessionMessage(sessionIdArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), messageIdListArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.MessageServiceApi.deleteAllSessionMessage", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String sessionIdArg = (String) args.get(0);
                Number sessionTypeArg = (Number) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.deleteAllSessionMessage(sessionIdArg, (sessionTypeArg == null) ? null : sessionTypeArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomSeatControllerApiCodec extends StandardMessageCodec {
    public static final RoomSeatControllerApiCodec INSTANCE = new RoomSeatControllerApiCodec();

    private RoomSeatControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SeatInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return SeatInfoResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return SeatInvitationItem.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return SeatInvitationListResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return SeatItem.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return SeatRequestItem.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return SeatRequestListResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SeatInfo) {
        stream.write(128);
        writeValue(stream, ((SeatInfo) value).toList());
      } else if (value instanceof SeatInfoResponse) {
        stream.write(129);
        writeValue(stream, ((SeatInfoResponse) value).toList());
      } else if (value instanceof SeatInvitationItem) {
        stream.write(130);
        writeValue(stream, ((SeatInvitationItem) value).toList());
      } else if (value instanceof SeatInvitationListResponse) {
        stream.write(131);
        writeValue(stream, ((SeatInvitationListResponse) value).toList());
      } else if (value instanceof SeatItem) {
        stream.write(132);
        writeValue(stream, ((SeatItem) value).toList());
      } else if (value instanceof SeatRequestItem) {
        stream.write(133);
        writeValue(stream, ((SeatRequestItem) value).toList());
      } else if (value instanceof SeatRequestListResponse) {
        stream.write(134);
        writeValue(stream, ((SeatRequestListResponse) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(135);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomSeatControllerApi {

    void getSeatInfo(String roomUuid, Result<SeatInfoResponse> result);

    void getSeatRequestList(String roomUuid, Result<SeatRequestListResponse> result);

    void getSeatInvitationList(String roomUuid, Result<SeatInvitationListResponse> result);

    void submitSeatRequest(String roomUuid, Long seatIndex, Boolean force, Result<SimpleResponse> result);

    void cancelSeatRequest(String roomUuid, Result<SimpleResponse> result);

    void approveSeatRequest(String roomUuid, String user, Result<SimpleResponse> result);

    void rejectSeatRequest(String roomUuid, String user, Result<SimpleResponse> result);

    void sendSeatInvitation(String roomUuid, Long seatIndex, String user, Result<SimpleResponse> result);

    void cancelSeatInvitation(String roomUuid, String user, Result<SimpleResponse> result);

    void acceptSeatInvitation(String roomUuid, Result<SimpleResponse> result);

    void rejectSeatInvitation(String roomUuid, Result<SimpleResponse> result);

    void leaveSeat(String roomUuid, Result<SimpleResponse> result);

    void kickSeat(String roomUuid, String user, Result<SimpleResponse> result);

    void openSeats(String roomUuid, List<Long> seatIndices, Result<SimpleResponse> result);

    void closeSeats(String roomUuid, List<Long> seatIndices, Result<SimpleResponse> result);

    /** The codec used by RoomSeatControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomSeatControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomSeatControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomSeatControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.getSeatInfo", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SeatInfoResponse> resultCallback =
                    new Result<SeatInfoResponse>() {
                      public void success(SeatInfoResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getSeatInfo(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.getSeatRequestList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SeatRequestListResponse> resultCallback =
                    new Result<SeatRequestListResponse>() {
                      public void success(SeatRequestListResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getSeatRequestList(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.getSeatInvitationList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SeatInvitationListResponse> resultCallback =
                    new Result<SeatInvitationListResponse>() {
                      public void success(SeatInvitationListResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getSeatInvitationList(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.submitSeatRequest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number seatIndexArg = (Number) args.get(1);
                Boolean forceArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.submitSeatRequest(roomUuidArg, (seatIndexArg == null) ? null : seatIndexArg.longValue(), forceArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.cancelSeatRequest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelSeatRequest(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.approveSeatRequest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.approveSeatRequest(roomUuidArg, userArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.rejectSeatRequest", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.rejectSeatRequest(roomUuidArg, userArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.sendSeatInvitation", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number seatIndexArg = (Number) args.get(1);
                String userArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.sendSeatInvitation(roomUuidArg, (seatIndexArg == null) ? null : seatIndexArg.longValue(), userArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.cancelSeatInvitation", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelSeatInvitation(roomUuidArg, userArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.acceptSeatInvitation", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.acceptSeatInvitation(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.rejectSeatInvitation", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.rejectSeatInvitation(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.leaveSeat", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.leaveSeat(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.kickSeat", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.kickSeat(roomUuidArg, userArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.openSeats", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                List<Number> seatIndicesArg = (List<Number>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.openSeats(roomUuidArg, (seatIndicesArg == null) ? null : longList(seatIndicesArg), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSeatControllerApi.closeSeats", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                List<Number> seatIndicesArg = (List<Number>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.closeSeats(roomUuidArg, (seatIndicesArg == null) ? null : longList(seatIndicesArg), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class WaitingRoomControllerApiCodec extends StandardMessageCodec {
    public static final WaitingRoomControllerApiCodec INSTANCE = new WaitingRoomControllerApiCodec();

    private WaitingRoomControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RoomManager.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return WaitingRoomGetManagerListResult.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return WaitingRoomGetMemberListResult.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return WaitingRoomMember.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RoomManager) {
        stream.write(128);
        writeValue(stream, ((RoomManager) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(129);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else if (value instanceof WaitingRoomGetManagerListResult) {
        stream.write(130);
        writeValue(stream, ((WaitingRoomGetManagerListResult) value).toList());
      } else if (value instanceof WaitingRoomGetMemberListResult) {
        stream.write(131);
        writeValue(stream, ((WaitingRoomGetMemberListResult) value).toList());
      } else if (value instanceof WaitingRoomMember) {
        stream.write(132);
        writeValue(stream, ((WaitingRoomMember) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface WaitingRoomControllerApi {

    void admitAllMembers(String roomUuid, Result<SimpleResponse> result);

    void admitMember(String roomUuid, String userUuid, Boolean autoAdmit, Result<SimpleResponse> result);

    void changeMemberName(String roomUuid, String userUuid, String name, Result<SimpleResponse> result);

    void disableWaitingRoomOnEntry(String roomUuid, Boolean disabled, Result<SimpleResponse> result);

    void enableWaitingRoomOnEntry(String roomUuid, Result<SimpleResponse> result);

    void expelAllMembers(String roomUuid, Boolean closeRoom, Result<SimpleResponse> result);

    void expelMember(String roomUuid, String userUuid, Boolean closeRoom, Result<SimpleResponse> result);

    void getMemberList(String roomUuid, Long pageNum, Long pageSize, Boolean needSpecifiedMember, Result<WaitingRoomGetMemberListResult> result);

    void getWaitingRoomManagerList(String roomUuid, Result<WaitingRoomGetManagerListResult> result);

    void putInWaitingRoom(String roomUuid, String userUuid, Result<SimpleResponse> result);

    /** The codec used by WaitingRoomControllerApi. */
    static MessageCodec<Object> getCodec() {
      return WaitingRoomControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `WaitingRoomControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, WaitingRoomControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.admitAllMembers", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.admitAllMembers(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.admitMember", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean autoAdmitArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.admitMember(roomUuidArg, userUuidArg, autoAdmitArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.changeMemberName", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                String nameArg = (String) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.changeMemberName(roomUuidArg, userUuidArg, nameArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.disableWaitingRoomOnEntry", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean disabledArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.disableWaitingRoomOnEntry(roomUuidArg, disabledArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.enableWaitingRoomOnEntry", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.enableWaitingRoomOnEntry(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.expelAllMembers", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean closeRoomArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.expelAllMembers(roomUuidArg, closeRoomArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.expelMember", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Boolean closeRoomArg = (Boolean) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.expelMember(roomUuidArg, userUuidArg, closeRoomArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.getMemberList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number pageNumArg = (Number) args.get(1);
                Number pageSizeArg = (Number) args.get(2);
                Boolean needSpecifiedMemberArg = (Boolean) args.get(3);
                Result<WaitingRoomGetMemberListResult> resultCallback =
                    new Result<WaitingRoomGetMemberListResult>() {
                      public void success(WaitingRoomGetMemberListResult result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getMemberList(roomUuidArg, (pageNumArg == null) ? null : pageNumArg.longValue(), (pageSizeArg == null) ? null : pageSizeArg.longValue(), needSpecifiedMemberArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.getWaitingRoomManagerList", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<WaitingRoomGetManagerListResult> resultCallback =
                    new Result<WaitingRoomGetManagerListResult>() {
                      public void success(WaitingRoomGetManagerListResult result) {
                        // Index 0 puts the result at the head of the reply list, ahead of whatever wrapped already
                        // holds; the whole list is then sent back.
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.getWaitingRoomManagerList(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.WaitingRoomControllerApi.putInWaitingRoom", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.putInWaitingRoom(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomNosServiceApiCodec extends StandardMessageCodec {
    public static final RoomNosServiceApiCodec INSTANCE = new RoomNosServiceApiCodec();

    private RoomNosServiceApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomNosServiceApi {

    void uploadResource(String filePath, Result<SimpleResponse> result);

    /** The codec used by RoomNosServiceApi. */
    static MessageCodec<Object> getCodec() {
      return RoomNosServiceApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomNosServiceApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomNosServiceApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomNosServiceApi.uploadResource", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String filePathArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.uploadResource(filePathArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomSipControllerApiCodec extends StandardMessageCodec {
    public static final RoomSipControllerApiCodec INSTANCE = new RoomSipControllerApiCodec();

    private RoomSipControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RoomSystemDevice.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return SipCallResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RoomSystemDevice) {
        stream.write(128);
        writeValue(stream, ((RoomSystemDevice) value).toList());
      } else if (value instanceof SimpleResponse) {
        stream.write(129);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else if (value instanceof SipCallResponse) {
        stream.write(130);
        writeValue(stream, ((SipCallResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomSipControllerApi {

    void callByNumber(String roomUuid, String number, String countryCode, String callOption, Result<SipCallResponse> result);

    void callByUserUuid(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void callByUserUuids(String roomUuid, List<String> userUuids, Result<SimpleResponse> result);

    void callOutRoomSystem(String roomUuid, RoomSystemDevice device, Result<SipCallResponse> result);

    void cancelCall(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void hangUpCall(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void removeCall(String roomUuid, String userUuid, Result<SimpleResponse> result);

    /** The codec used by RoomSipControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomSipControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomSipControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomSipControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.callByNumber", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String numberArg = (String) args.get(1);
                String countryCodeArg = (String) args.get(2);
                String callOptionArg = (String) args.get(3);
                Result<SipCallResponse> resultCallback =
                    new Result<SipCallResponse>() {
                      public void success(SipCallResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callByNumber(roomUuidArg, numberArg, countryCodeArg, callOptionArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.callByUserUuid", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callByUserUuid(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.callByUserUuids", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                List<String> userUuidsArg = (List<String>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callByUserUuids(roomUuidArg, userUuidsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.callOutRoomSystem", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                RoomSystemDevice deviceArg = (RoomSystemDevice) args.get(1);
                Result<SipCallResponse> resultCallback =
                    new Result<SipCallResponse>() {
                      public void success(SipCallResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callOutRoomSystem(roomUuidArg, deviceArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.cancelCall", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelCall(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.hangUpCall", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.hangUpCall(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomSipControllerApi.removeCall", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeCall(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomAppControllerApiCodec extends StandardMessageCodec {
    public static final RoomAppControllerApiCodec INSTANCE = new RoomAppControllerApiCodec();

    private RoomAppControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomAppControllerApi {

    void callByUserUuid(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void callByUserUuids(String roomUuid, List<String> userUuids, Result<SimpleResponse> result);

    void cancelCall(String roomUuid, String userUuid, Result<SimpleResponse> result);

    void removeCall(String roomUuid, String userUuid, Result<SimpleResponse> result);

    /** The codec used by RoomAppControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomAppControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomAppControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomAppControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAppControllerApi.callByUserUuid", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callByUserUuid(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAppControllerApi.callByUserUuids", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                List<String> userUuidsArg = (List<String>) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.callByUserUuids(roomUuidArg, userUuidsArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAppControllerApi.cancelCall", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.cancelCall(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAppControllerApi.removeCall", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                String userUuidArg = (String) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.removeCall(roomUuidArg, userUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomAnnotationControllerApiCodec extends StandardMessageCodec {
    public static final RoomAnnotationControllerApiCodec INSTANCE = new RoomAnnotationControllerApiCodec();

    private RoomAnnotationControllerApiCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SimpleResponse.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SimpleResponse) {
        stream.write(128);
        writeValue(stream, ((SimpleResponse) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  public interface RoomAnnotationControllerApi {

    Boolean isAnnotationEnabled(String roomUuid);

    void setEnableDraw(String roomUuid, Boolean enable, Result<SimpleResponse> result);

    void lockCameraWithContent(String roomUuid, Long height, Long width, Result<SimpleResponse> result);

    void stopAnnotationShare(String roomUuid, Result<SimpleResponse> result);

    /** The codec used by RoomAnnotationControllerApi. */
    static MessageCodec<Object> getCodec() {
      return RoomAnnotationControllerApiCodec.INSTANCE;
    }
    /** Sets up an instance of `RoomAnnotationControllerApi` to handle messages through the `binaryMessenger`. */
    static void setUp(BinaryMessenger binaryMessenger, RoomAnnotationControllerApi api) {
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAnnotationControllerApi.isAnnotationEnabled", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                try {
                  Boolean output = api.isAnnotationEnabled(roomUuidArg);
                  wrapped.add(0, output);
                } catch (Throwable exception) {
                  ArrayList<Object> wrappedError = wrapError(exception);
                  wrapped = wrappedError;
                }
                reply.reply(wrapped);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAnnotationControllerApi.setEnableDraw", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Boolean enableArg = (Boolean) args.get(1);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.setEnableDraw(roomUuidArg, enableArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAnnotationControllerApi.lockCameraWithContent", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Number heightArg = (Number) args.get(1);
                Number widthArg = (Number) args.get(2);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.lockCameraWithContent(roomUuidArg, (heightArg == null) ? null : heightArg.longValue(), (widthArg == null) ? null : widthArg.longValue(), resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
      {
        BasicMessageChannel<Object> channel =
            new BasicMessageChannel<>(
                binaryMessenger, "dev.flutter.pigeon.RoomAnnotationControllerApi.stopAnnotationShare", getCodec());
        if (api != null) {
          channel.setMessageHandler(
              (message, reply) -> {
                ArrayList<Object> wrapped = new ArrayList<Object>();
                ArrayList<Object> args = (ArrayList<Object>) message;
                String roomUuidArg = (String) args.get(0);
                Result<SimpleResponse> resultCallback =
                    new Result<SimpleResponse>() {
                      public void success(SimpleResponse result) {
                        wrapped.add(0, result);
                        reply.reply(wrapped);
                      }

                      public void error(Throwable error) {
                        ArrayList<Object> wrappedError = wrapError(error);
                        reply.reply(wrappedError);
                      }
                    };

                api.stopAnnotationShare(roomUuidArg, resultCallback);
              });
        } else {
          channel.setMessageHandler(null);
        }
      }
    }
  }

  private static class RoomEventSinkCodec extends StandardMessageCodec {
    public static final RoomEventSinkCodec INSTANCE = new RoomEventSinkCodec();

    private RoomEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return AppInviteStateEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return CommonEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return LocalVolumeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return MemberAnnotationEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return MemberAudioConnectStateChangedEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return MemberNameChangeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return MemberRoleChangeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return MemberToggleEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return MemberVolumeInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 137:
          return MembersEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 138:
          return PropertyEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 139:
          return RoleAudioParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 140:
          return RoleParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 141:
          return RoleScreenParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 142:
          return RoleVideoParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 143:
          return RoomBlacklistStateEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 144:
          return RoomCaptionMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 145:
          return RoomCaptionMessageEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 146:
          return RoomMaxMembersChangeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 147:
          return RoomMember.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 148:
          return RoomMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 149:
          return RoomMessageAttachment.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 150:
          return RoomMessageEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 151:
          return RoomNotification.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 152:
          return RoomRole.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 153:
          return RoomToggleEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 154:
          return RtcVirtualBackgroundSourceEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 155:
          return RtcVolumeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 156:
          return SipInviteStateEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 157:
          return WhiteboardShareStateChangeEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 158:
          return WhiteboardShowFileChooserTypeEvent.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof AppInviteStateEvent) {
        stream.write(128);
        writeValue(stream, ((AppInviteStateEvent) value).toList());
      } else if (value instanceof CommonEvent) {
        stream.write(129);
        writeValue(stream, ((CommonEvent) value).toList());
      } else if (value instanceof LocalVolumeEvent) {
        stream.write(130);
        writeValue(stream, ((LocalVolumeEvent) value).toList());
      } else if (value instanceof MemberAnnotationEvent) {
        stream.write(131);
        writeValue(stream, ((MemberAnnotationEvent) value).toList());
      } else if (value instanceof MemberAudioConnectStateChangedEvent) {
        stream.write(132);
        writeValue(stream, ((MemberAudioConnectStateChangedEvent) value).toList());
      } else if (value instanceof MemberNameChangeEvent) {
        stream.write(133);
        writeValue(stream, ((MemberNameChangeEvent) value).toList());
      } else if (value instanceof MemberRoleChangeEvent) {
        stream.write(134);
        writeValue(stream, ((MemberRoleChangeEvent) value).toList());
      } else if (value instanceof MemberToggleEvent) {
        stream.write(135);
        writeValue(stream, ((MemberToggleEvent) value).toList());
      } else if (value instanceof MemberVolumeInfo) {
        stream.write(136);
        writeValue(stream, ((MemberVolumeInfo) value).toList());
      } else if (value instanceof MembersEvent) {
        stream.write(137);
        writeValue(stream, ((MembersEvent) value).toList());
      } else if (value instanceof PropertyEvent) {
        stream.write(138);
        writeValue(stream, ((PropertyEvent) value).toList());
      } else if (value instanceof RoleAudioParams) {
        stream.write(139);
        writeValue(stream, ((RoleAudioParams) value).toList());
      } else if (value instanceof RoleParams) {
        stream.write(140);
        writeValue(stream, ((RoleParams) value).toList());
      } else if (value instanceof RoleScreenParams) {
        stream.write(141);
        writeValue(stream, ((RoleScreenParams) value).toList());
      } else if (value instanceof RoleVideoParams) {
        stream.write(142);
        writeValue(stream, ((RoleVideoParams) value).toList());
      } else if (value instanceof RoomBlacklistStateEvent) {
        stream.write(143);
        writeValue(stream, ((RoomBlacklistStateEvent) value).toList());
      } else if (value instanceof RoomCaptionMessage) {
        stream.write(144);
        writeValue(stream, ((RoomCaptionMessage) value).toList());
      } else if (value instanceof RoomCaptionMessageEvent) {
        stream.write(145);
        writeValue(stream, ((RoomCaptionMessageEvent) value).toList());
      } else if (value instanceof RoomMaxMembersChangeEvent) {
        stream.write(146);
        writeValue(stream, ((RoomMaxMembersChangeEvent) value).toList());
      } else if (value instanceof RoomMember) {
        stream.write(147);
        writeValue(stream, ((RoomMember) value).toList());
      } else if (value instanceof RoomMessage) {
        stream.write(148);
        writeValue(stream, ((RoomMessage) value).toList());
      } else if (value instanceof RoomMessageAttachment) {
        stream.write(149);
        writeValue(stream, ((RoomMessageAttachment) value).toList());
      } else if (value instanceof RoomMessageEvent) {
        stream.write(150);
        writeValue(stream, ((RoomMessageEvent) value).toList());
      } else if (value instanceof RoomNotification) {
        stream.write(151);
        writeValue(stream, ((RoomNotification) value).toList());
      } else if (value instanceof RoomRole) {
        stream.write(152);
        writeValue(stream, ((RoomRole) value).toList());
      } else if (value instanceof RoomToggleEvent) {
        stream.write(153);
        writeValue(stream, ((RoomToggleEvent) value).toList());
      } else if (value instanceof RtcVirtualBackgroundSourceEvent) {
        stream.write(154);
        writeValue(stream, ((RtcVirtualBackgroundSourceEvent) value).toList());
      } else if (value instanceof RtcVolumeEvent) {
        stream.write(155);
        writeValue(stream, ((RtcVolumeEvent) value).toList());
      } else if (value instanceof SipInviteStateEvent) {
        stream.write(156);
        writeValue(stream, ((SipInviteStateEvent) value).toList());
      } else if (value instanceof WhiteboardShareStateChangeEvent) {
        stream.write(157);
        writeValue(stream, ((WhiteboardShareStateChangeEvent) value).toList());
      } else if (value instanceof WhiteboardShowFileChooserTypeEvent) {
        stream.write(158);
        writeValue(stream, ((WhiteboardShowFileChooserTypeEvent) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class RoomEventSink {
    private final BinaryMessenger binaryMessenger;

    public RoomEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by RoomEventSink. */
    public static MessageCodec<Object> getCodec() {
      return RoomEventSinkCodec.INSTANCE;
    }

    public void onRtcAudioEffectFinished(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcAudioEffectFinished", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onAudioMixingStateChanged(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onAudioMixingStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onCaptionStateChanged(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onCaptionStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onChatroomMessageAttachmentProgress(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onChatroomMessageAttachmentProgress", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberAppInviteStateChanged(AppInviteStateEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberAppInviteStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberAudioConnectStateChanged(MemberAudioConnectStateChangedEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberAudioConnectStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberAudioMuteChanged(MemberToggleEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberAudioMuteChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberVideoMuteChanged(MemberToggleEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberVideoMuteChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberScreenShareStateChanged(MemberToggleEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberScreenShareStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberSystemAudioShareStateChanged(MemberToggleEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberSystemAudioShareStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberJoinChatroom(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberJoinChatroom", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberJoinRoom(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberJoinRoom", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberJoinRtcChannel(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberJoinRtcChannel", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberLeaveChatroom(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberLeaveChatroom", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberLeaveRoom(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberLeaveRoom", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberLeaveRtcChannel(MembersEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberLeaveRtcChannel", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberNameChanged(MemberNameChangeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberNameChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberPropertiesChanged(PropertyEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberPropertiesChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberPropertiesDeleted(PropertyEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberPropertiesDeleted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberRoleChanged(MemberRoleChangeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberRoleChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberSipInviteStateChanged(SipInviteStateEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberSipInviteStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberWhiteboardShareStateChanged(WhiteboardShareStateChangeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onMemberWhiteboardShareStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onReceiveCaptionMessages(RoomCaptionMessageEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onReceiveCaptionMessages", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onReceiveChatroomMessages(RoomMessageEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onReceiveChatroomMessages", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomAnnotationEnableChanged(MemberAnnotationEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomAnnotationEnableChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomBlacklistStateChanged(RoomBlacklistStateEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomBlacklistStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomLiveStateChanged(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomLiveStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomLockStateChanged(RoomToggleEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomLockStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomMaxMembersChanged(RoomMaxMembersChangeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomMaxMembersChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomPropertiesChanged(PropertyEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomPropertiesChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomPropertiesDeleted(PropertyEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomPropertiesDeleted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcAudioOutputDeviceChanged(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcAudioOutputDeviceChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcAudioVolumeIndication(RtcVolumeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcAudioVolumeIndication", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onLocalAudioVolumeIndicationwithVad(LocalVolumeEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onLocalAudioVolumeIndicationwithVad", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcChannelDisconnect(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcChannelDisconnect", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcChannelError(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcChannelError", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcVirtualBackgroundSourceEnabled(RtcVirtualBackgroundSourceEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRtcVirtualBackgroundSourceEnabled", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onWhiteboardError(CommonEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onWhiteboardError", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomCloudRecordStateChanged(String roomUuidArg, Long stateArg, String operateUuidArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomCloudRecordStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, stateArg, operateUuidArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomConnectStateChanged(String roomUuidArg, Long stateArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomConnectStateChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, stateArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomEnd(String roomUuidArg, String reasonArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomEnd", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, reasonArg)),
          channelReply -> callback.reply(null));
    }

    public void onRoomRemainingSecondsRenewed(String roomUuidArg, Long remainingSecondsArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onRoomRemainingSecondsRenewed", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, remainingSecondsArg)),
          channelReply -> callback.reply(null));
    }

    public void onWhiteboardShowFileChooser(WhiteboardShowFileChooserTypeEvent eventArg, Reply<String> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomEventSink.onWhiteboardShowFileChooser", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> {
            @SuppressWarnings("ConstantConditions")
            String output = (String) channelReply;
            callback.reply(output);
          });
    }
  }

  private static class RoomStatsSinkCodec extends StandardMessageCodec {
    public static final RoomStatsSinkCodec INSTANCE = new RoomStatsSinkCodec();

    private RoomStatsSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RoomNetworkQuality.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoomStatsEvent.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RoomNetworkQuality) {
        stream.write(128);
        writeValue(stream, ((RoomNetworkQuality) value).toList());
      } else if (value instanceof RoomStatsEvent) {
        stream.write(129);
        writeValue(stream, ((RoomStatsEvent) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class RoomStatsSink {
    private final BinaryMessenger binaryMessenger;

    public RoomStatsSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by RoomStatsSink. */
    public static MessageCodec<Object> getCodec() {
      return RoomStatsSinkCodec.INSTANCE;
    }

    public void onNetworkQuality(String roomUuidArg, List<RoomNetworkQuality> qualitiesArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomStatsSink.onNetworkQuality", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, qualitiesArg)),
          channelReply -> callback.reply(null));
    }

    public void onRtcStats(String roomUuidArg, RoomStatsEvent statsArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomStatsSink.onRtcStats", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, statsArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static class PreviewRoomEventSinkCodec extends StandardMessageCodec {
    public static final PreviewRoomEventSinkCodec INSTANCE = new PreviewRoomEventSinkCodec();

    private PreviewRoomEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RtcVirtualBackgroundSourceEvent.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RtcVirtualBackgroundSourceEvent) {
        stream.write(128);
        writeValue(stream, ((RtcVirtualBackgroundSourceEvent) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class PreviewRoomEventSink {
    private final BinaryMessenger binaryMessenger;

    public PreviewRoomEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by PreviewRoomEventSink. */
    public static MessageCodec<Object> getCodec() {
      return PreviewRoomEventSinkCodec.INSTANCE;
    }

    public void onRtcVirtualBackgroundSourceEnabled(RtcVirtualBackgroundSourceEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.PreviewRoomEventSink.onRtcVirtualBackgroundSourceEnabled", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static class SeatEventSinkCodec extends StandardMessageCodec {
    public static final SeatEventSinkCodec INSTANCE = new SeatEventSinkCodec();

    private SeatEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return SeatItem.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof SeatItem) {
        stream.write(128);
        writeValue(stream, ((SeatItem) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class SeatEventSink {
    private final BinaryMessenger binaryMessenger;

    public SeatEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by SeatEventSink. */
    public static MessageCodec<Object> getCodec() {
      return SeatEventSinkCodec.INSTANCE;
    }

    public void onSeatListChanged(List<SeatItem> seatItemsArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatListChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) seatItemsArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatRequestSubmitted(Long seatIndexArg, String userArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatRequestSubmitted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatRequestCancelled(Long seatIndexArg, String userArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatRequestCancelled", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatRequestRejected(Long seatIndexArg, String userArg, String operateByArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatRequestRejected", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, operateByArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatRequestApproved(Long seatIndexArg, String userArg, String operateByArg, Boolean audioAvailableArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatRequestApproved", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, operateByArg, audioAvailableArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatInvitationReceived(Long seatIndexArg, String userArg, String operateByArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatInvitationReceived", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, operateByArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatInvitationCancelled(Long seatIndexArg, String userArg, String operateByArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatInvitationCancelled", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, operateByArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatInvitationAccepted(Long seatIndexArg, String userArg, Boolean audioAvailableArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatInvitationAccepted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, audioAvailableArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatInvitationRejected(Long seatIndexArg, String userArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatInvitationRejected", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatLeave(Long seatIndexArg, String userArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatLeave", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatKicked(Long seatIndexArg, String userArg, String operateByArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatKicked", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(seatIndexArg, userArg, operateByArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatManagerAdded(List<String> managersArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatManagerAdded", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) managersArg)),
          channelReply -> callback.reply(null));
    }

    public void onSeatManagerRemoved(List<String> managersArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.SeatEventSink.onSeatManagerRemoved", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) managersArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static class WaitingRoomEventSinkCodec extends StandardMessageCodec {
    public static final WaitingRoomEventSinkCodec INSTANCE = new WaitingRoomEventSinkCodec();

    private WaitingRoomEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return RoleAudioParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return RoleParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RoleScreenParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RoleVideoParams.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 132:
          return RoomManager.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 133:
          return RoomMember.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 134:
          return RoomRole.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 135:
          return WaitingRoomInfo.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 136:
          return WaitingRoomMember.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof RoleAudioParams) {
        stream.write(128);
        writeValue(stream, ((RoleAudioParams) value).toList());
      } else if (value instanceof RoleParams) {
        stream.write(129);
        writeValue(stream, ((RoleParams) value).toList());
      } else if (value instanceof RoleScreenParams) {
        stream.write(130);
        writeValue(stream, ((RoleScreenParams) value).toList());
      } else if (value instanceof RoleVideoParams) {
        stream.write(131);
        writeValue(stream, ((RoleVideoParams) value).toList());
      } else if (value instanceof RoomManager) {
        stream.write(132);
        writeValue(stream, ((RoomManager) value).toList());
      } else if (value instanceof RoomMember) {
        stream.write(133);
        writeValue(stream, ((RoomMember) value).toList());
      } else if (value instanceof RoomRole) {
        stream.write(134);
        writeValue(stream, ((RoomRole) value).toList());
      } else if (value instanceof WaitingRoomInfo) {
        stream.write(135);
        writeValue(stream, ((WaitingRoomInfo) value).toList());
      } else if (value instanceof WaitingRoomMember) {
        stream.write(136);
        writeValue(stream, ((WaitingRoomMember) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class WaitingRoomEventSink {
    private final BinaryMessenger binaryMessenger;

    public WaitingRoomEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by WaitingRoomEventSink. */
    public static MessageCodec<Object> getCodec() {
      return WaitingRoomEventSinkCodec.INSTANCE;
    }

    public void onAllMembersKicked(String roomUuidArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onAllMembersKicked", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) roomUuidArg)),
          channelReply -> callback.reply(null));
    }

    public void onManagersUpdated(String roomUuidArg, List<RoomManager> managersArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onManagersUpdated", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, managersArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberAdmitted(String roomUuidArg, String userUuidArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onMemberAdmitted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, userUuidArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberJoin(String roomUuidArg, WaitingRoomMember memberArg, Long memberCountArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onMemberJoin", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, memberArg, memberCountArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberLeave(String roomUuidArg, String userUuidArg, Long memberCountArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onMemberLeave", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, userUuidArg, memberCountArg)),
          channelReply -> callback.reply(null));
    }

    public void onMemberNameChanged(String roomUuidArg, String userUuidArg, String nameArg, RoomMember memberArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onMemberNameChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, userUuidArg, nameArg, memberArg)),
          channelReply -> callback.reply(null));
    }

    public void onMyWaitingRoomStatusChanged(String roomUuidArg, Long statusArg, Long reasonArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onMyWaitingRoomStatusChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, statusArg, reasonArg)),
          channelReply -> callback.reply(null));
    }

    public void onWaitingRoomInfoUpdated(String roomUuidArg, WaitingRoomInfo infoArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.WaitingRoomEventSink.onWaitingRoomInfoUpdated", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(roomUuidArg, infoArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static class MessageEventSinkCodec extends StandardMessageCodec {
    public static final MessageEventSinkCodec INSTANCE = new MessageEventSinkCodec();

    private MessageEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return CustomSessionMessage.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 129:
          return PassThroughMessageEvent.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 130:
          return RecentSession.fromList((ArrayList<Object>) readValue(buffer));
        case (byte) 131:
          return RecentSessionChangeMessageItem.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof CustomSessionMessage) {
        stream.write(128);
        writeValue(stream, ((CustomSessionMessage) value).toList());
      } else if (value instanceof PassThroughMessageEvent) {
        stream.write(129);
        writeValue(stream, ((PassThroughMessageEvent) value).toList());
      } else if (value instanceof RecentSession) {
        stream.write(130);
        writeValue(stream, ((RecentSession) value).toList());
      } else if (value instanceof RecentSessionChangeMessageItem) {
        stream.write(131);
        writeValue(stream, ((RecentSessionChangeMessageItem) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class MessageEventSink {
    private final BinaryMessenger binaryMessenger;

    public MessageEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by MessageEventSink. */
    public static MessageCodec<Object> getCodec() {
      return MessageEventSinkCodec.INSTANCE;
    }

    public void onCustomMessageReceived(PassThroughMessageEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.MessageEventSink.onCustomMessageReceived", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }

    public void onSessionMessageReceived(CustomSessionMessage messageArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.MessageEventSink.onSessionMessageReceived", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) messageArg)),
          channelReply -> callback.reply(null));
    }

    public void onSessionMessageDeleted(CustomSessionMessage messageArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.MessageEventSink.onSessionMessageDeleted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) messageArg)),
          channelReply -> callback.reply(null));
    }

    public void onSessionMessageAllDeleted(String sessionIdArg, Long sessionTypeArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.MessageEventSink.onSessionMessageAllDeleted", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(sessionIdArg, sessionTypeArg)),
          channelReply -> callback.reply(null));
    }

    public void onSessionMessageRecentChanged(RecentSession recentSessionArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.MessageEventSink.onSessionMessageRecentChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) recentSessionArg)),
          channelReply -> callback.reply(null));
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class RoomNosSink {
    private final BinaryMessenger binaryMessenger;

    public RoomNosSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by RoomNosSink. */
    public static MessageCodec<Object> getCodec() {
      return new StandardMessageCodec();
    }

    public void onUploadResourceProgress(String keyArg, Double progressArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.RoomNosSink.onUploadResourceProgress", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList(keyArg, progressArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static class AuthStatusEventSinkCodec extends StandardMessageCodec {
    public static final AuthStatusEventSinkCodec INSTANCE = new AuthStatusEventSinkCodec();

    private AuthStatusEventSinkCodec() {}

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
      switch (type) {
        case (byte) 128:
          return AuthStatusEvent.fromList((ArrayList<Object>) readValue(buffer));
        default:
          return super.readValueOfType(type, buffer);
      }
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value instanceof AuthStatusEvent) {
        stream.write(128);
        writeValue(stream, ((AuthStatusEvent) value).toList());
      } else {
        super.writeValue(stream, value);
      }
    }
  }

  /** Generated class from Pigeon that represents Flutter messages that can be called from Java. */
  public static class AuthStatusEventSink {
    private final BinaryMessenger binaryMessenger;

    public AuthStatusEventSink(BinaryMessenger argBinaryMessenger) {
      this.binaryMessenger = argBinaryMessenger;
    }

    /** Public interface for sending reply. */
    @SuppressWarnings("UnknownNullness")
    public interface Reply<T> {
      void reply(T reply);
    }
    /** The codec used by AuthStatusEventSink. */
    public static MessageCodec<Object> getCodec() {
      return AuthStatusEventSinkCodec.INSTANCE;
    }

    public void onAuthStatusChanged(AuthStatusEvent eventArg, Reply<Void> callback) {
      BasicMessageChannel<Object> channel =
          new BasicMessageChannel<>(
              binaryMessenger, "dev.flutter.pigeon.AuthStatusEventSink.onAuthStatusChanged", getCodec());
      channel.send(
          new ArrayList<Object>(Arrays.asList((Object) eventArg)),
          channelReply -> callback.reply(null));
    }
  }

  private static List<Long> longList(List<Number> numbers) {
    ArrayList<Long> longs = new ArrayList<Long>(numbers.size());
    for (Number number : numbers) {
      longs.add(number == null ? null : number.longValue());
    }
    return longs;
  }
}
