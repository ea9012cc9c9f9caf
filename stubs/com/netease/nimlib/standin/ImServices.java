// Stand-in for the IM SDK's services (sign-in, chat rooms, upload, log upload, pass-through): each call goes to the
// stand-in server over loopback HTTP; pushed events come through ImCore's long-poll.
package com.netease.nimlib.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomTagsInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.GetMessagesByTagsParam;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.misc.MiscService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.NosServiceObserve;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;
import com.netease.nimlib.sdk.passthrough.PassthroughServiceObserve;
import com.netease.nimlib.sdk.passthrough.model.PassthroughNotifyData;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginAuthType;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus;
import com.netease.nimlib.sdk.v2.auth.model.V2NIMDataSyncDetail;
import com.netease.nimlib.sdk.v2.auth.option.V2NIMLoginOption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ImServices {
    private ImServices() {
    }

    static void install(ImCore core) {
        ImCore.Observers<List<ChatRoomMessage>> roomMessages = core.new Observers<>();
        ImCore.Observers<ChatRoomMessage> messageStatus = core.new Observers<>();
        ImCore.Observers<AttachmentProgress> attachmentProgress = core.new Observers<>();
        ImCore.Observers<NosTransferProgress> nosProgress = core.new Observers<>();
        ImCore.Observers<PassthroughNotifyData> passthrough = core.new Observers<>();

        core.onEvent("chatroomMessage", event -> roomMessages.fire(
                Collections.singletonList(ImMessage.fromJson(event.getAsJsonObject("message")))));
        core.onEvent("passthrough", event -> passthrough.fire(core.gson.fromJson(event, PassthroughNotifyData.class)));

        core.addService(SdkLifecycleObserver.class, (observer, register) -> {
            core.initResult.observe(observer, register);
            if (register && core.isInitialized()) {
                core.initResult.fireTo(observer, true);
            }
        });
        core.addService(AuthServiceObserver.class, new AuthServiceObserver() { });
        core.addService(ChatRoomServiceObserver.class, new ChatRoomServiceObserver() {
            @Override
            public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
                roomMessages.observe(observer, register);
            }

            @Override
            public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
                messageStatus.observe(observer, register);
            }

            @Override
            public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
                attachmentProgress.observe(observer, register);
            }
        });
        core.addService(NosServiceObserve.class, nosProgress::observe);
        core.addService(PassthroughServiceObserve.class, passthrough::observe);

        core.addService(AuthService.class, new AuthService() {
            @Override
            public AbortableFuture<LoginInfo> login(LoginInfo info) {
                return core.new Call<LoginInfo>().start(() -> {
                    core.signIn(info.getAccount(), info.getToken());
                    return info;
                });
            }

            @Override
            public void logout() {
                core.signOut();
            }
        });

        core.addService(V2NIMLoginService.class, new V2NIMLoginService() {
            @Override
            public void login(String accountId, String token, V2NIMLoginOption option,
                    V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
                core.new Call<Void>().start(() -> {
                    String used = token;
                    if (option != null && option.getAuthType() == V2NIMLoginAuthType.V2NIM_LOGIN_AUTH_TYPE_DYNAMIC_TOKEN
                            && option.getTokenProvider() != null) {
                        used = option.getTokenProvider().getToken(accountId);
                    }
                    core.signIn(accountId, used);
                    return null;
                }).setCallback(v2Callback(core, success, error -> {
                    for (V2NIMLoginListener listener : core.loginListeners) {
                        listener.onLoginFailed(error);
                    }
                    if (failure != null) {
                        failure.onFailure(error);
                    }
                }));
            }

            @Override
            public void logout(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
                if (core.status() == StatusCode.UNLOGIN) {
                    if (failure != null) {
                        core.post(() -> failure.onFailure(new V2NIMError(StatusCode.UNLOGIN.getValue(), "not signed in")));
                    }
                    return;
                }
                core.signOut();
                if (success != null) {
                    core.post(() -> success.onSuccess(null));
                }
            }

            @Override
            public String getLoginUser() {
                return core.loginStatus() != V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT ? core.account() : null;
            }

            @Override
            public V2NIMLoginStatus getLoginStatus() {
                return core.loginStatus();
            }

            // No sync actually takes place. While the status is signed in, this always reports the
            // main sync as completed, and otherwise it reports an empty list.
            @Override
            public List<V2NIMDataSyncDetail> getDataSync() {
                if (core.loginStatus() != V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(new V2NIMDataSyncDetail(V2NIMDataSyncType.V2NIM_DATA_SYNC_MAIN,
                        V2NIMDataSyncState.V2NIM_DATA_SYNC_STATE_COMPLETED));
            }

            @Override
            public void addLoginListener(V2NIMLoginListener listener) {
                core.loginListeners.add(listener);
            }

            @Override
            public void removeLoginListener(V2NIMLoginListener listener) {
                core.loginListeners.remove(listener);
            }

            @Override
            public void addLoginDetailListener(V2NIMLoginDetailListener listener) {
                core.loginDetailListeners.add(listener);
            }

            @Override
            public void removeLoginDetailListener(V2NIMLoginDetailListener listener) {
                core.loginDetailListeners.remove(listener);
            }
        });

        core.addService(NosService.class, (file, mimeType) -> core.new Call<String>().start(() -> {
            byte[] data = Files.readAllBytes(file.toPath());
            String key = file.getPath();
            JsonObject answer = core.upload(file.getName(), mimeType, data,
                    (done, total) -> nosProgress.fire(new NosTransferProgress(key, done, total)));
            return answer.get("url").getAsString();
        }));

        core.addService(MiscService.class, (partial, chatroomId, comment) -> core.new Call<String>().start(() -> {
            File logs = new File(core.storageDir(), "log");
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                File[] files = logs.listFiles();
                if (files != null) {
                    for (File log : files) {
                        if (log.isFile()) {
                            zip.putNextEntry(new ZipEntry(log.getName()));
                            zip.write(Files.readAllBytes(log.toPath()));
                            zip.closeEntry();
                        }
                    }
                }
            }
            String name = "nim-log-" + core.account() + "-" + System.currentTimeMillis() + ".zip";
            return core.upload(name, "application/zip", zipped.toByteArray(), null).get("url").getAsString();
        }));

        core.addService(ChatRoomService.class, new RoomService(core, messageStatus, attachmentProgress));
    }

    /** Turns a RequestCallback outcome into the V2 success/failure pair. */
    static <T> com.netease.nimlib.sdk.RequestCallback<T> v2Callback(ImCore core, V2NIMSuccessCallback<T> success,
            V2NIMFailureCallback failure) {
        return new com.netease.nimlib.sdk.RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                if (success != null) {
                    success.onSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {
                failure.onFailure(new V2NIMError(code, "failed"));
            }

            @Override
            public void onException(Throwable exception) {
                failure.onFailure(new V2NIMError(StatusCode.NET_BROKEN.getValue(), String.valueOf(exception)));
            }
        };
    }

    private static final class RoomService implements ChatRoomService {
        private final ImCore core;
        private final ImCore.Observers<ChatRoomMessage> messageStatus;
        private final ImCore.Observers<AttachmentProgress> attachmentProgress;

        RoomService(ImCore core, ImCore.Observers<ChatRoomMessage> messageStatus,
                ImCore.Observers<AttachmentProgress> attachmentProgress) {
            this.core = core;
            this.messageStatus = messageStatus;
            this.attachmentProgress = attachmentProgress;
        }

        private List<ChatRoomMember> members(JsonObject answer) {
            return core.gson.fromJson(answer.get("members"), new TypeToken<List<ChatRoomMember>>() { }.getType());
        }

        private List<ChatRoomMessage> messages(JsonObject answer) {
            List<ChatRoomMessage> list = new ArrayList<>();
            for (JsonElement element : answer.getAsJsonArray("messages")) {
                list.add(ImMessage.fromJson(element.getAsJsonObject()));
            }
            return list;
        }

        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            // The answer of /im/chatroom/enter is discarded and an empty EnterChatRoomResultData
            // is returned, so no room info or member data comes back, unlike the real SDK.
            return core.new Call<EnterChatRoomResultData>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", data.getRoomId());
                body.addProperty("nick", data.getNick());
                body.addProperty("avatar", data.getAvatar());
                body.addProperty("tags", data.getTags());
                body.addProperty("notifyTargetTags", data.getNotifyTargetTags());
                if (data.getChatRoomAuthProvider() != null) {
                    body.addProperty("token", data.getChatRoomAuthProvider().getToken(core.account(), data.getRoomId()));
                }
                core.call("/im/chatroom/enter", body);
                return new EnterChatRoomResultData();
            });
        }

        @Override
        public void exitChatRoom(String roomId) {
            core.new Call<Void>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                core.call("/im/chatroom/exit", body);
                return null;
            });
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            // The cast accepts only messages created as ImMessage, for example through
            // ImMessage.outgoing; any other ChatRoomMessage implementation throws
            // ClassCastException here.
            ImMessage outgoing = (ImMessage) message;
            return core.new Call<Void>().start(() -> {
                JsonObject body = core.withSession();
                if (outgoing.getAttachment() instanceof FileAttachment) {
                    FileAttachment attachment = (FileAttachment) outgoing.getAttachment();
                    if (attachment.getUrl() == null && attachment.getPath() != null) {
                        outgoing.setAttachStatus(AttachStatusEnum.transferring);
                        File file = new File(attachment.getPath());
                        JsonObject uploaded = core.upload(file.getName(), null, Files.readAllBytes(file.toPath()),
                                (done, total) -> attachmentProgress.fire(
                                        new AttachmentProgress(outgoing.getUuid(), done, total)));
                        attachment.setUrl(uploaded.get("url").getAsString());
                        outgoing.setAttachStatus(AttachStatusEnum.transferred);
                        messageStatus.fire(outgoing);
                    }
                }
                body.add("message", outgoing.toJson());
                JsonObject answer = core.call("/im/chatroom/send", body);
                outgoing.takeSent(ImMessage.fromJson(answer.getAsJsonObject("message")));
                return null;
            });
        }

        /**
         * The thumb argument is ignored: the full file at the attachment URL is always downloaded,
         * where the real SDK fetches a thumbnail when thumb is true.
         */
        @Override
        public AbortableFuture<Void> downloadAttachment(ChatRoomMessage message, boolean thumb) {
            if (!(message.getAttachment() instanceof FileAttachment)) {
                return null;
            }
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            ImMessage target = (ImMessage) message;
            ImCore.Call<Void> call = core.new Call<>();
            return call.start(() -> {
                byte[] data = core.download(attachment.getUrl(), (done, total) -> attachmentProgress.fire(
                        new AttachmentProgress(message.getUuid(), done, total)), call::isAborted);
                if (data == null || call.isAborted()) {
                    return null;
                }
                File file = new File(attachment.getPathForSave());
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("can't make " + dir);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                attachment.setPath(file.getPath());
                target.setAttachStatus(AttachStatusEnum.transferred);
                messageStatus.fire(message);
                return null;
            });
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
                int limit) {
            return core.new Call<List<ChatRoomMember>>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                body.addProperty("type", type.name());
                body.addProperty("time", time);
                body.addProperty("limit", limit);
                return members(core.call("/im/chatroom/members", body));
            });
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
            return core.new Call<List<ChatRoomMember>>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                body.add("accounts", core.gson.toJsonTree(accounts));
                return members(core.call("/im/chatroom/members", body));
            });
        }

        @Override
        public InvocationFuture<Void> updateChatRoomTags(String roomId, ChatRoomTagsInfo tagsInfo) {
            return core.new Call<Void>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                body.addProperty("tags", tagsInfo.getTags());
                body.addProperty("notifyTargetTags", tagsInfo.getNotifyTargetTags());
                core.call("/im/chatroom/tags", body);
                return null;
            });
        }

        /**
         * Only the nick from the update is sent. Other fields of the update, needNotify and
         * notifyExtension are ignored, so no notification is requested, unlike the real SDK.
         */
        @Override
        public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify,
                Map<String, Object> notifyExtension) {
            return core.new Call<Void>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                body.addProperty("nick", update.getNick());
                core.call("/im/chatroom/self", body);
                return null;
            });
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime,
                int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
            return core.new Call<List<ChatRoomMessage>>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", roomId);
                boolean old = direction != QueryDirectionEnum.QUERY_NEW;
                if (old) {
                    body.addProperty("toTime", startTime);
                } else {
                    body.addProperty("fromTime", startTime);
                }
                body.addProperty("limit", limit);
                body.addProperty("newestFirst", old);
                body.add("types", typeValues(types == null ? null : java.util.Arrays.asList(types)));
                return messages(core.call("/im/chatroom/history", body));
            });
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> getMessagesByTags(GetMessagesByTagsParam param) {
            return core.new Call<List<ChatRoomMessage>>().start(() -> {
                JsonObject body = core.withSession();
                body.addProperty("roomId", String.valueOf(param.getRoomId()));
                body.add("tags", core.gson.toJsonTree(param.getTags()));
                if (param.getFromTime() != null) {
                    body.addProperty("fromTime", param.getFromTime());
                }
                if (param.getToTime() != null) {
                    body.addProperty("toTime", param.getToTime());
                }
                body.addProperty("limit", param.getLimit() == null ? 100 : param.getLimit());
                body.addProperty("newestFirst", param.isReverse());
                body.add("types", typeValues(param.getTypes()));
                return messages(core.call("/im/chatroom/history", body));
            });
        }

        private static JsonArray typeValues(List<MsgTypeEnum> types) {
            JsonArray values = new JsonArray();
            if (types != null) {
                for (MsgTypeEnum type : types) {
                    values.add(type.getValue());
                }
            }
            return values;
        }
    }
}
