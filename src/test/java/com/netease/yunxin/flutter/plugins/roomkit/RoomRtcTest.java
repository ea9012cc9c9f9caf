/*
 * Drives the plugin's RTC Pigeon APIs through DartScript the way Dart would. Each test checks two
 * things: the codes the calls return, and the messages the plugin pushes back on event sinks and
 * renderer texture channels. start() and leave() bracket each test, and the room and previewing
 * fields record what leave() must undo. bob acts through raw HTTP to the server and, for video,
 * through a second channel of the in-process NERtcEx engine. Server-side RTC events are injected
 * through the harness route. Event checks are substring matches on the text DartScript records for
 * a channel.
 */
package com.netease.yunxin.flutter.plugins.roomkit;

import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.code;
import static com.netease.yunxin.flutter.plugins.roomkit.RoomKitBoot.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.yunxin.flutter.plugins.roomkit.pigeon.Pigeon;
import com.netease.yunxin.kit.roomkit.api.NEPreviewRoomListenerAdapter;
import com.netease.yunxin.kit.roomkit.api.NERoomKit;
import com.netease.yunxin.kit.roomkit.api.model.NERoomRtcLastmileProbeResult;
import com.netease.yunxin.kit.roomkit.api.service.NERoomService;
import com.netease.yunxin.meeting.DartScript;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The RTC side of a room as Dart calls it: the RTC controller, renderers, the stats sink and the preview room, over
 * the RTC engine stand-in. Each test boots the app, hosts a room of its own as alice, and leaves it and signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRtcTest {
    /**
     * WAV file played by the mixing and effect test. README.md is the file that fails to decode.
     */
    private static final String TONE = "examples/media/tone.wav";
    /** One server for the class: the IM SDK keeps the address it was first initialized with. */
    private static StandInServer server;
    /**
     * Built fresh for each test by RoomKitBoot.boot. Every Pigeon call, event expectation, HTTP
     * request and sleep goes through it.
     */
    private DartScript dart;
    /**
     * Uuid of the room this test created and joined. leave() ends it while non-null, so a test
     * whose room has already ended sets it back to null.
     */
    private String room;
    /**
     * Set once previewRoom answers 0, so leave() stops the preview before logging out.
     */
    private boolean previewing;

    /**
     * Creates the shared server on the first test only, then boots a new app against it for every
     * test.
     */
    @Before
    public void start() throws Exception {
        if (server == null) {
            server = RoomKitBoot.server();
        }
        dart = RoomKitBoot.boot(server, System.out);
    }

    /**
     * Undoes in order: stop the preview, end the room (Dart hosts it), log out. The returned codes
     * are ignored, so a nonzero answer here fails no test.
     */
    @After
    public void leave() throws Exception {
        if (previewing) {
            rtc("PreviewRoomRtcControllerApi.stopPreview", true);
        }
        if (room != null) {
            dart.pigeon("RoomContextApi.endRoom", List.of(room, false), 10);
        }
        dart.pigeon("AuthServiceApi.logout", null, 10);
    }

    // ---- the channel ----

    @Test
    public void firstJoinOfTheRoomsChannelIsToldToDartAsIsTheLeave() throws Exception {
        hosts("rtc-join");
        // Before the channel is joined, unmuting audio answers -1 with this message instead of
        // reaching the engine.
        Pigeon.SimpleResponse early = (Pigeon.SimpleResponse) first(
                dart.pigeon("RoomRtcControllerApi.unmuteMyAudio", List.of(room, true), 10));
        assertEquals(-1L, (long) early.getCode());
        assertEquals("Not in rtc channel", early.getMsg());
        // The room uuid goes in both argument slots of joinRtcChannel and leaveRtcChannel.
        assertEquals(0L, rtc("RoomRtcControllerApi.joinRtcChannel", room, room));
        // Join and leave events carry a JSON array of member uuids, so alice shows as an array
        // element.
        assertTrue(dart.expect("RoomEventSink.onMemberJoinRtcChannel", 5).contains("[\"alice\"]"));
        assertEquals(0L, rtc("RoomRtcControllerApi.leaveRtcChannel", room, room));
        assertTrue(dart.expect("RoomEventSink.onMemberLeaveRtcChannel", 5).contains("[\"alice\"]"));
    }

    @Test
    public void channelProfileAndEncryptionAreSetBeforeJoining() throws Exception {
        hosts("rtc-before");
        // Both settings answer 0 before joining and 30005 once joined, so they have to be applied
        // before joinsChannel.
        assertEquals(0L, rtc("RoomRtcControllerApi.setChannelProfile", room, 0L));
        assertEquals(0L, rtc("RoomRtcControllerApi.enableEncryption", room, "key", 0L));
        joinsChannel();
        assertEquals(30005L, rtc("RoomRtcControllerApi.setChannelProfile", room, 0L));
        assertEquals(30005L, rtc("RoomRtcControllerApi.enableEncryption", room, "key", 0L));
    }

    @Test
    public void mediaRelayStartsAgainAsAnUpdateAndStopsOnce() throws Exception {
        hosts("rtc-relay");
        joinsChannel();
        // A second start answers 0 like the first. Of the two stops only the first answers 0; the
        // second answers 30005.
        assertEquals(0L, rtc("RoomRtcControllerApi.startRtcChannelMediaRelay", room));
        assertEquals(0L, rtc("RoomRtcControllerApi.startRtcChannelMediaRelay", room));
        assertEquals(0L, rtc("RoomRtcControllerApi.stopRtcChannelMediaRelay", room));
        assertEquals(30005L, rtc("RoomRtcControllerApi.stopRtcChannelMediaRelay", room));
    }

    // ---- renderers ----

    @Test
    public void localRendererShowsTheCameraAtTheConfiguredSize() throws Exception {
        hosts("rtc-local");
        joinsChannel();
        // Dart listens on the renderer's texture channel before any setup, so no frame message is
        // missed.
        long id = renderer(room);
        assertEquals(0L, rtc("RoomRtcVideoRender.setupLocalVideoRenderer", id));
        // Asks for 320x180 at 15 fps; the texture channel's second message must report exactly
        // that size.
        assertEquals(0L, rtc("RoomRtcControllerApi.setLocalVideoConfig", room,
                new Pigeon.RoomVideoConfig.Builder().setWidth(320L).setHeight(180L).setFps(15L).build()));
        assertEquals(0L, rtc("RoomRtcControllerApi.unmuteMyVideo", room));
        // The texture channel sends the first-frame message and then a message with the frame
        // size, in that order.
        assertTrue(dart.expect("Texture" + id, 5).contains("onFirstFrameRendered"));
        String size = dart.expect("Texture" + id, 5);
        assertTrue(size, size.contains("\"width\": 320") && size.contains("\"height\": 180"));
        assertEquals(0L, rtc("RoomRtcVideoRender.setMirror", id, true));
        // Detaching with false answers -1 while true answers 0.
        assertEquals(-1L, rtc("RoomRtcVideoRender.detachLocalVideoRenderer", false, id));
        assertEquals(0L, rtc("RoomRtcVideoRender.detachLocalVideoRenderer", true, id));
        // After disposal the id no longer resolves, so setting it up again answers with the
        // "renderer not found" message.
        assertEquals(0L, rtc("RoomRtcVideoRender.disposeVideoRenderer", id));
        Pigeon.SimpleResponse gone = (Pigeon.SimpleResponse) first(
                dart.pigeon("RoomRtcVideoRender.setupLocalVideoRenderer", List.of(id), 10));
        assertEquals("renderer not found", gone.getMsg());
    }

    @Test
    public void remoteMembersVideoReachesHisRendererOnceSubscribed() throws Exception {
        hosts("rtc-remote");
        joinsChannel();
        // bob enters by HTTP. data.member in the answer holds the rtcToken and rtcUid that his
        // engine channel joins with.
        JSONObject bob = new JSONObject(bob("POST", "v2/rooms/rtc-remote/entry",
                new JSONObject().put("role", "member").put("userName", "Bob"))).getJSONObject("data").getJSONObject("member");
        // bob's device: another engine of this process joins the room's channel with his token
        NERtcChannel bobsEngine = NERtcEx.getInstance().createChannel(room);
        // 480x270 differs from every size alice uses, so the width check below shows the frames
        // come from bob.
        NERtcVideoConfig config = new NERtcVideoConfig();
        config.width = 480;
        config.height = 270;
        bobsEngine.setLocalVideoConfig(config);
        bobsEngine.enableLocalVideo(true);
        // rtcUid comes as a string and is parsed to long for joinChannel.
        assertEquals(0, bobsEngine.joinChannel(bob.getString("rtcToken"), Long.parseLong(bob.getString("rtcUid"))));
        // finally makes bob's channel leave and be released even when an assertion fails, so no
        // channel outlives the test.
        try {
            // await passes over join events for other members until bob's arrives.
            assertTrue(await("RoomEventSink.onMemberJoinRtcChannel", "bob").contains("[\"bob\"]"));
            long id = renderer(room);
            assertEquals(0L, rtc("RoomRtcVideoRender.setupRemoteVideoRenderer", "bob", id));
            // Half a second with no Texture<id>: message shows nothing renders before subscribing.
            // The colon keeps id 1 from matching Texture10.
            sleep(0.5);
            assertFalse(dart.received.stream().anyMatch(m -> m.contains("Texture" + id + ":")));
            // After subscribing, the first-frame message comes, and then bob's 480 width.
            assertEquals(0L, rtc("RoomRtcControllerApi.subscribeRemoteVideoStream", room, "bob", 0L, true));
            assertTrue(dart.expect("Texture" + id, 5).contains("onFirstFrameRendered"));
            assertTrue(dart.expect("Texture" + id, 5).contains("\"width\": 480"));
        } finally {
            bobsEngine.leaveChannel();
            bobsEngine.release();
        }
        // Awaited after the finally block, so bob's leave event is checked only once his channel
        // has left.
        assertTrue(await("RoomEventSink.onMemberLeaveRtcChannel", "bob").contains("[\"bob\"]"));
    }

    // ---- audio ----

    @Test
    public void volumeIndicationAndStatsReachDart() throws Exception {
        hosts("rtc-volume");
        joinsChannel();
        // An interval of 50 answers 30003 and 200 answers 0, so the accepted intervals start
        // somewhere above 50.
        assertEquals(30003L, rtc("RoomRtcControllerApi.enableAudioVolumeIndication", room, room, true, 50L, true));
        assertEquals(0L, rtc("RoomRtcControllerApi.enableAudioVolumeIndication", room, room, true, 200L, true));
        // With no one speaking, the local volume is 0 and the remote list is empty. Stats carry
        // the room uuid and network quality carries alice's uuid.
        assertTrue(dart.expect("RoomEventSink.onLocalAudioVolumeIndicationwithVad", 5).contains("\"volume\": 0"));
        assertTrue(dart.expect("RoomEventSink.onRtcAudioVolumeIndication", 5).contains("\"volumes\": []"));
        assertTrue(dart.expect("RoomStatsSink.onRtcStats", 5).contains("\"rtc-volume\""));
        assertTrue(dart.expect("RoomStatsSink.onNetworkQuality", 5).contains("\"userId\": \"alice\""));
    }

    @Test
    public void speakerphoneReportsTheOutputDeviceAndVolumesKeepTheirRanges() throws Exception {
        hosts("rtc-device");
        joinsChannel();
        // Each switch pushes an output-device event: arg1 0 after turning it on, 2 after turning
        // it off.
        assertEquals(0L, rtc("RoomRtcControllerApi.setSpeakerphoneOn", room, true));
        assertTrue(dart.expect("RoomEventSink.onRtcAudioOutputDeviceChanged", 5).contains("\"arg1\": 0"));
        // The answer is carried in the code: 0 after turning it on, 1 after turning it off.
        assertEquals(0L, rtc("RoomRtcControllerApi.isSpeakerphoneOn", room));
        assertEquals(0L, rtc("RoomRtcControllerApi.setSpeakerphoneOn", room, false));
        assertTrue(dart.expect("RoomEventSink.onRtcAudioOutputDeviceChanged", 5).contains("\"arg1\": 2"));
        assertEquals(1L, rtc("RoomRtcControllerApi.isSpeakerphoneOn", room));
        // 400 answers 0 and 401 answers 30003, so 400 is the top of the playback volume range.
        // Ear-back with 101 answers 30003 too.
        assertEquals(0L, rtc("RoomRtcControllerApi.adjustPlaybackSignalVolume", room, null, 400L));
        assertEquals(30003L, rtc("RoomRtcControllerApi.adjustPlaybackSignalVolume", room, null, 401L));
        assertEquals(30003L, rtc("RoomRtcControllerApi.enableEarBack", room, true, 101L));
    }

    @Test
    public void mixingAndEffectsOfALocalWavReportTheirEnd() throws Exception {
        hosts("rtc-mixing");
        joinsChannel();
        // Pausing while nothing mixes answers 30005.
        assertEquals(30005L, rtc("RoomRtcControllerApi.pauseAudioMixing", room));
        // One loop of TONE. The first state event has arg1 0.
        assertEquals(0L, rtc("RoomRtcControllerApi.startAudioMixing", room, mixing(TONE, 1)));
        assertTrue(dart.expect("RoomEventSink.onAudioMixingStateChanged", 5).contains("\"arg1\": 0"));
        // Starting again while mixing also answers 0. Stopping then pushes arg1 2.
        assertEquals(0L, rtc("RoomRtcControllerApi.startAudioMixing", room, mixing(TONE, 10)));
        assertEquals(0L, rtc("RoomRtcControllerApi.stopAudioMixing", room));
        assertTrue(dart.expect("RoomEventSink.onAudioMixingStateChanged", 5).contains("\"arg1\": 2"));
        // a file that is no WAV can't be decoded
        assertEquals(0L, rtc("RoomRtcControllerApi.startAudioMixing", room, mixing("README.md", 1)));
        // The start still answered 0; the failure shows only as a state event with arg1 1.
        assertTrue(dart.expect("RoomEventSink.onAudioMixingStateChanged", 5).contains("\"arg1\": 1"));

        // Effect 7 plays TONE once. Its finish event carries the id 7.
        Pigeon.CreateAudioEffectOption effect = new Pigeon.CreateAudioEffectOption.Builder().setPath(TONE)
                .setLoopCount(1L).setSendEnabled(true).setSendVolume(100L).setPlaybackEnabled(true)
                .setPlaybackVolume(100L).setStartTimeStamp(0L).setProgressInterval(100L).build();
        assertEquals(0L, rtc("RoomRtcControllerApi.playEffect", room, 7L, effect));
        assertEquals(0L, rtc("RoomRtcControllerApi.setEffectSendVolume", room, 7L, 50L));
        assertTrue(dart.expect("RoomEventSink.onRtcAudioEffectFinished", 5).contains("\"arg1\": 7"));
        // Once effect 7 has finished, its id is unknown, so setting its volume answers 30005.
        assertEquals(30005L, rtc("RoomRtcControllerApi.setEffectSendVolume", room, 7L, 50L));
    }

    @Test
    public void captionsOfMembersComeInTheChosenTranslationWhileOn() throws Exception {
        hosts("rtc-caption");
        joinsChannel();
        // Only bob's rtcUid is kept. Caption events name the speaker by uid, and the plugin maps
        // that uid to the member uuid bob.
        String bob = new JSONObject(bob("POST", "v2/rooms/" + room + "/entry",
                new JSONObject().put("role", "member").put("userName", "Bob")))
                .getJSONObject("data").getJSONObject("member").getString("rtcUid");
        // Enabling pushes a state event with arg1 1 and arg2 0; disabling pushes arg1 0 and arg2
        // 0.
        assertEquals(0L, rtc("RoomRtcControllerApi.enableCaption", room, true));
        assertTrue(dart.expect("RoomEventSink.onCaptionStateChanged", 5).contains("\"arg1\": 1, \"arg2\": 0"));
        assertEquals(0L, rtc("RoomRtcControllerApi.setCaptionTranslationLanguage", room, 2));
        // Drained unchecked, so the expect after disabling reads the disable event and not this
        // one.
        dart.expect("RoomEventSink.onCaptionStateChanged", 5);
        // No member has the first uid, and the second text comes in a language that was not chosen: both are dropped.
        rtcServer(new JSONObject().put("type", "caption").put("uid", 4242).put("text", "who"));
        rtcServer(new JSONObject().put("type", "caption").put("uid", bob).put("text", "konnichiwa")
                .put("translation", "hi").put("translationLanguage", "JA"));
        rtcServer(new JSONObject().put("type", "caption").put("uid", bob).put("text", "ni hao").put("translation", "hello"));
        // Only one message comes, built from the third event, which shows the first two were
        // dropped. Translation language 2 is the one set above.
        String caption = dart.expect("RoomEventSink.onReceiveCaptionMessages", 5);
        assertTrue(caption, caption.contains("\"fromUserUuid\": \"bob\"") && caption.contains("\"content\": \"ni hao\"")
                && caption.contains("\"translationContent\": \"hello\"") && caption.contains("\"translationLanguage\": 2"));
        assertEquals(0L, rtc("RoomRtcControllerApi.enableCaption", room, false));
        assertTrue(dart.expect("RoomEventSink.onCaptionStateChanged", 5).contains("\"arg1\": 0, \"arg2\": 0"));
        // Sent while captions are off. The last expect sees "hao" and not this text, so it was
        // never delivered.
        rtcServer(new JSONObject().put("type", "caption").put("uid", bob).put("text", "zai jian"));
        assertEquals(0L, rtc("RoomRtcControllerApi.enableCaption", room, true));
        // Drains the enable event so the caption channel is checked against the next message
        // alone.
        dart.expect("RoomEventSink.onCaptionStateChanged", 5);
        rtcServer(new JSONObject().put("type", "caption").put("uid", bob).put("text", "hao").put("translation", "good"));
        assertTrue(dart.expect("RoomEventSink.onReceiveCaptionMessages", 5).contains("\"content\": \"hao\""));
    }

    @Test
    public void rtcErrorsReachDartAndADisconnectLeavesTheChannelUnlessItEndsTheRoom() throws Exception {
        hosts("rtc-drop");
        joinsChannel();
        // Each event posted by rtcServer is raised in the room's channel. An error keeps its code
        // as arg1.
        rtcServer(new JSONObject().put("type", "error").put("code", 30121));
        assertTrue(dart.expect("RoomEventSink.onRtcChannelError", 5).contains("\"arg1\": 30121"));
        // Reason 30206 leaves the channel but keeps the room, so joinsChannel can join it again.
        rtcServer(new JSONObject().put("type", "disconnect").put("reason", 30206));
        // The engine's callback and the rooms server's push of her leaving may come in either order.
        String out = dart.expectAll(List.of("RoomEventSink.onRtcChannelDisconnect", "RoomEventSink.onMemberLeaveRtcChannel"), 5);
        assertTrue(out, out.contains("\"arg1\": 30206") && out.contains("[\"alice\"]"));
        joinsChannel();
        // Any other reason ends the room.
        rtcServer(new JSONObject().put("type", "disconnect").put("reason", 30204));
        assertTrue(dart.expect("RoomEventSink.onRoomEnd", 5).contains("endOfRtc"));
        // The room has already ended, so null keeps leave() from ending it a second time.
        room = null;
    }

    // ---- members and sharing ----

    @Test
    public void hostTurnsAMembersAudioAndVideoAndDisconnectsHerOwnAudio() throws Exception {
        hosts("rtc-host");
        joinsChannel();
        // The entry answer is not needed; bob only has to be a member for the host calls.
        bob("POST", "v2/rooms/rtc-host/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        assertEquals(0L, rtc("RoomRtcControllerApi.unmuteMemberAudio", room, "bob"));
        // await passes over mute events for other members until one names bob.
        assertTrue(await("RoomEventSink.onMemberAudioMuteChanged", "bob").contains("\"isOn\": true"));
        assertEquals(0L, rtc("RoomRtcControllerApi.muteMemberAudio", room, "bob"));
        assertTrue(await("RoomEventSink.onMemberAudioMuteChanged", "bob").contains("\"isOn\": false"));
        assertEquals(0L, rtc("RoomRtcControllerApi.unmuteMemberVideo", room, "bob"));
        assertTrue(await("RoomEventSink.onMemberVideoMuteChanged", "bob").contains("\"isOn\": true"));
        assertEquals(0L, rtc("RoomRtcControllerApi.muteMemberVideo", room, "bob"));
        assertTrue(await("RoomEventSink.onMemberVideoMuteChanged", "bob").contains("\"isOn\": false"));
        // Disconnecting and reconnecting her own audio shows up in alice's audio-connect event,
        // false and then true.
        assertEquals(0L, rtc("RoomRtcControllerApi.disconnectMyAudio", room));
        assertTrue(dart.expect("RoomEventSink.onMemberAudioConnectStateChanged", 5).contains("\"isAudioConnected\": false"));
        assertEquals(0L, rtc("RoomRtcControllerApi.reconnectMyAudio", room));
        assertTrue(dart.expect("RoomEventSink.onMemberAudioConnectStateChanged", 5).contains("\"isAudioConnected\": true"));
    }

    @Test
    public void screenShareIsAllowedByTheUserAndHostStopsAMembersShares() throws Exception {
        hosts("rtc-share");
        joinsChannel();
        // Loopback recording answers -1 until a screen share runs, and 0 while one does.
        assertEquals(-1L, rtc("RoomRtcControllerApi.enableLoopbackRecording", room, true));
        assertEquals(0L, rtc("RoomRtcControllerApi.startScreenShare",
                new Pigeon.StartScreenShareRequest.Builder().setRoomUuid(room).build()));
        assertTrue(dart.expect("RoomEventSink.onMemberScreenShareStateChanged", 5).contains("\"isOn\": true"));
        assertEquals(0L, rtc("RoomRtcControllerApi.enableLoopbackRecording", room, true));
        assertEquals(0L, rtc("RoomRtcControllerApi.stopScreenShare", room));
        assertTrue(dart.expect("RoomEventSink.onMemberScreenShareStateChanged", 5).contains("\"isOn\": false"));
        // Stopping when no share runs answers -1.
        assertEquals(-1L, rtc("RoomRtcControllerApi.stopScreenShare", room));

        bob("POST", "v2/rooms/rtc-share/entry", new JSONObject().put("role", "member").put("userName", "Bob"));
        // bob shares nothing yet, so stopping his share answers -1.
        assertEquals(-1L, rtc("RoomRtcControllerApi.stopMemberScreenShare", room, "bob"));
        // bob sets his subVideo stream value to 1 by PUT, which reaches Dart as his screen share
        // turning on.
        bob("PUT", "v1/rooms/rtc-share/members/bob/streams/subVideo", new JSONObject().put("value", 1));
        assertTrue(await("RoomEventSink.onMemberScreenShareStateChanged", "bob").contains("\"isOn\": true"));
        assertEquals(0L, rtc("RoomRtcControllerApi.stopMemberScreenShare", room, "bob"));
        assertTrue(dart.expect("RoomEventSink.onMemberScreenShareStateChanged", 5).contains("\"isOn\": false"));
        // The same for subAudio, reported as his system audio share.
        bob("PUT", "v1/rooms/rtc-share/members/bob/streams/subAudio", new JSONObject().put("value", 1));
        assertTrue(dart.expect("RoomEventSink.onMemberSystemAudioShareStateChanged", 5).contains("\"isOn\": true"));
        assertEquals(0L, rtc("RoomRtcControllerApi.stopMemberSystemAudioShare", room, "bob"));
        assertTrue(dart.expect("RoomEventSink.onMemberSystemAudioShareStateChanged", 5).contains("\"isOn\": false"));
    }

    // ---- the preview room ----

    @Test
    public void previewRoomShowsTheCameraAndProbesTheNetwork() throws Exception {
        // No room is created here. previewRoom with default params and options opens the preview
        // room context, and previewing then arms leave().
        assertEquals(0L, rtc("RoomServiceApi.previewRoom", new Pigeon.PreviewRoomParams.Builder().build(),
                new Pigeon.PreviewRoomOptions.Builder().build()));
        previewing = true;
        List<Object> probed = new ArrayList<>();
        // Registered on the NERoomKit preview context itself, not through Dart, so both probe
        // callbacks land in probed in the order they come.
        NERoomKit.Companion.getInstance().getService(NERoomService.class).getPreviewRoomContext()
                .addPreviewRoomListener(new NEPreviewRoomListenerAdapter() {
                    @Override
                    public void onRtcLastmileQuality(int quality) {
                        probed.add(quality);
                    }

                    @Override
                    public void onRtcLastmileProbeResult(NERoomRtcLastmileProbeResult result) {
                        probed.add(result);
                    }
                });
        long id = renderer("");
        assertEquals(0L, rtc("RoomRtcVideoRender.setupLocalVideoRenderer", id));
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.startPreview"));
        assertTrue(dart.expect("Texture" + id, 5).contains("onFirstFrameRendered"));
        // The preview reports width 640 even though no video config was set.
        assertTrue(dart.expect("Texture" + id, 5).contains("\"width\": 640"));
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.switchCameraWithPosition", 0L));

        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.startLastmileProbeTest",
                new Pigeon.RoomRtcLastmileProbeConfig.Builder().setProbeUplink(true).setProbeDownlink(true)
                        .setExpectedUplinkBitrate(500000L).setExpectedDownlinkBitrate(500000L).build()));
        // Polls up to 50 times 0.1 s (5 s in all) until both callbacks are in.
        for (int i = 0; i < 50 && probed.size() < 2; i++) {
            sleep(0.1);
        }
        // The quality callback comes first with 1, then the probe result.
        assertEquals(1, probed.get(0));
        assertTrue(probed.get(1) instanceof NERoomRtcLastmileProbeResult);

        // Source type 2 points at a file that does not exist. The call still answers 0, and the
        // failure arrives as an event with enabled false and reason 1.
        Pigeon.NERoomVirtualBackgroundSource missingImage = new Pigeon.NERoomVirtualBackgroundSource.Builder()
                .setBackgroundSourceType(2L).setColor(0L).setSource("no-such.png").setBlurDegree(0L).build();
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.enableVirtualBackground", true, missingImage, false));
        String event = dart.expect("PreviewRoomEventSink.onRtcVirtualBackgroundSourceEnabled", 5);
        assertTrue(event, event.contains("\"enabled\": false") && event.contains("\"reason\": 1"));
    }

    @Test
    public void previewStartsAgainAfterAStopThatReleasedTheEngine() throws Exception {
        assertEquals(0L, rtc("RoomServiceApi.previewRoom", new Pigeon.PreviewRoomParams.Builder().build(),
                new Pigeon.PreviewRoomOptions.Builder().build()));
        previewing = true;
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.startPreview"));
        // This stop passes true. The preview must start again afterwards with code 0.
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.stopPreview", true));
        assertEquals(0L, rtc("PreviewRoomRtcControllerApi.startPreview"));
    }

    // ---- helpers ----

    private void hosts(String roomUuid) throws Exception {
        // Template 18, up to 10 members, with RTC on and record, live, chatroom, whiteboard and
        // waiting room off.
        Pigeon.CreateRoomParams params = new Pigeon.CreateRoomParams.Builder().setRoomUuid(roomUuid)
                .setRoomName("Alice's").setMaxMembers(10L).setTemplateId(18L).setInitialProperties(Map.of()).build();
        Pigeon.CreateRoomOptions options = new Pigeon.CreateRoomOptions.Builder().setEnableRecord(false)
                .setEnableLive(false).setEnableRtc(true).setEnableChatroom(false).setEnableWhiteboard(false)
                .setEnableWaitingRoom(false).build();
        assertEquals(0L, code(dart.pigeon("RoomServiceApi.createRoom", List.of(params, options), 10)));
        // Set between create and join, so leave() ends the room even if joining fails.
        room = roomUuid;
        Pigeon.JoinRoomParams join = new Pigeon.JoinRoomParams.Builder().setRoomUuid(room).setUserName("Alice")
                .setRole("host").setInitialProperties(Map.of()).setAgentMode(false).build();
        Pigeon.JoinRoomOptions joinOptions = new Pigeon.JoinRoomOptions.Builder().setEnableMyAudioDeviceOnJoinRtc(false)
                .setAutoSubscribeAudio(true).build();
        Pigeon.JoinRoomResponse joined = (Pigeon.JoinRoomResponse) first(
                dart.pigeon("RoomServiceApi.joinRoom", List.of(join, joinOptions), 10));
        assertEquals(0L, (long) joined.getCode());
    }

    /**
     * Waits for alice's own join event, passing over any others, so later calls see her in the
     * channel.
     */
    private void joinsChannel() throws Exception {
        assertEquals(0L, rtc("RoomRtcControllerApi.joinRtcChannel", room, room));
        await("RoomEventSink.onMemberJoinRtcChannel", "alice");
    }

    /** A renderer for the room (the preview room for ""), whose event channel Dart listens to. */
    private long renderer(String roomUuid) throws Exception {
        // rtc() returns the response code. For createVideoRenderer that code is the new renderer
        // id, used in the texture channel name.
        long id = rtc("RoomRtcVideoRender.createVideoRenderer", roomUuid);
        dart.listen("NERoomKitFlutterVideoRenderer/Texture" + id, null);
        return id;
    }

    /**
     * Sent and played at volume 100 from time 0 on the main stream. Only the path and the loop
     * count vary.
     */
    private static Pigeon.CreateAudioMixingOption mixing(String path, long loops) {
        return new Pigeon.CreateAudioMixingOption.Builder().setPath(path).setLoopCount(loops).setSendEnabled(true)
                .setSendVolume(100L).setPlaybackEnabled(true).setPlaybackVolume(100L).setStartTimeStamp(0L)
                .setSendWithAudioType(Pigeon.AudioStreamType.AUDIO_STREAM_TYPE_MAIN).build();
    }

    /** A Pigeon call that answers a SimpleResponse; its code. */
    private long rtc(String apiMethod, Object... args) throws Exception {
        // Arguments are copied into an ArrayList because some calls pass null, which List.of
        // rejects.
        return code(dart.pigeon(apiMethod, new ArrayList<>(Arrays.asList(args)), 10));
    }

    /** Waits while the app runs (the main looper and the screens go on). */
    private void sleep(double seconds) throws Exception {
        dart.run(new JSONObject().put("steps", new org.json.JSONArray().put(new JSONObject().put("sleep", seconds))));
    }

    /** What the RTC server starts in the room's channel (the stand-in server's harness route). */
    private void rtcServer(JSONObject event) throws Exception {
        // Needs room to be set, because the route is built from it.
        dart.http("POST", "/scene/harness/demo-app/rooms/" + room + "/rtc", event);
    }

    private String bob(String method, String path, JSONObject body) throws Exception {
        // Sends as bob with his user and token. The path is relative to the demo-app scene API.
        return dart.http(method, "/scene/apps/demo-app/" + path, body,
                new JSONObject().put("user", "bob").put("token", "bob-token"));
    }

    /** Waits for a message to Dart on the channel that holds the text; others on the way are passed over. */
    private String await(String channel, String text) {
        // The loop has no bound of its own. It ends only when a message holds the text, or when
        // expect gives up after 5 s.
        String message = dart.expect(channel, 5);
        while (!message.contains(text)) {
            message = dart.expect(channel, 5);
        }
        return message;
    }
}
