/*
 * Declares the engine's parameter keys as annotated string constants, and gives each instance its
 * own map of key/value settings. On first use, a registry is built by reflection and shared by all
 * instances. It maps each annotated constant's string value to its RtcParameter annotation. The
 * static helpers answer type, privilege, write-access and runtime questions from that registry.
 * Instances fill their map through typed setters and read it back through casting getters, and
 * nothing compares the stored values with the registry.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.base.reflect.ReflectUtil;
import com.netease.yunxin.lite.annotation.AccessPolicy;
import com.netease.yunxin.lite.annotation.Privilege;
import com.netease.yunxin.lite.annotation.RtcParameter;
import com.netease.yunxin.lite.util.Checker;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RtcParameters {
    /**
     * if audio mixing occupies mic, do not mute all remote users.
     * PROTECT
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PROTECTED, type = String.class, runtime = false)
    public static final String KEY_AUDIOMIX_ENABLE_WITHOUT_MIC = "key_audiomix_enable_without_mic";

    /**
     * Audio Echo Cancellation.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_AUDIO_AEC_ENABLE = "key_audio_aec_enable";

    /**
     * Audio Automatic Gain Control.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_AUDIO_AGC_ENABLE = "key_audio_agc_enable";
    /**
     *  Audio Neural Network based Noise Reduction(AI Noise Reduction)
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_AUDIO_AI_NS_ENABLE = "key_audio_ai_ns_enable";
    /**
     * Use bluetooth sco
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUDIO_BLUETOOTH_SCO = "key_audio_bluetooth_sco";
    /**
     * Proximity sensor used in CALL scene (could screen-locked or turn screen black).
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUDIO_CALL_PROXIMITY = "key_audio_call_proximity";

    /**
     * Audio codec param: audio bitrate
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = true)
    public static final String KEY_AUDIO_CODEC_BITRATE = "sdk.audio.codec.bitrate";

    /**
     * Use external audio mix or not.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_AUDIO_EXTERNAL_AUDIO_MIX = "key_audio_external_audio_mix";

    /**
     * Audio Noise Suppression.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_AUDIO_NS_ENABLE = "key_audio_ns_enable";
    /**
     * Auto Subscribe remote audio
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUTO_SUBSCRIBE_AUDIO = "key_auto_subscribe_audio";
    /**
     * Auto Subscribe remote data
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUTO_SUBSCRIBE_DATA = "key_auto_subscribe_data";

    /**
     * Auto Subscribe remote video stream
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUTO_SUBSCRIBE_VIDEO = "key_auto_subscribe_video";

    /**
     * Every *_DUMP_* key in this class is Integer-typed, PUBLIC, WRITE and not runtime. So every
     * readable or writable key query that is asked about them keeps them for any caller privilege,
     * while runtimeSupported reports false.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_CAPTURED_YUV_DUMP_ENABLE = "key_captured_yuv_dump_enable";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_CAPTURED_YUV_DUMP_INTERVAL = "key_captured_yuv_dump_interval";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_CAPTURED_YUV_DUMP_SPACE = "key_captured_yuv_dump_space";

    /**
     * video cdn encoder gop
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = true)
    public static final String KEY_CDN_GOP = "sdk.cdn.gop";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_CHANNEL_P2P_ONLY = "key_channel_p2p_only";

    /**
     * 上报额外信息
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, runtime = true)
    public static final String KEY_CUSTOM_EXTRA_INFO = "key_custom_extra_info";

    /**
     * @hide
     * enable data trans encrypt.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_DATA_ENCRYPT_MODE = "key_data_encrypt_mode";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_DECODED_YUV_DUMP_ENABLE = "key_decoded_yuv_dump_enable";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_DECODED_YUV_DUMP_INTERVAL = "key_decoded_yuv_dump_interval";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_DECODED_YUV_DUMP_SPACE = "key_decoded_yuv_dump_space";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_DECODE_VIDEO_DUMP_ENABLE = "key_decode_video_dump_enable";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_DECODE_VIDEO_DUMP_SPACE = "key_decode_video_dump_space";

    /**
     * 如果sdk在join之前没有收到first user, 默认创建channel。
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_DISABLE_FIRST_USER_CREATE_CHANNEL = "key_disable_first_user_create_channel";
    /**
     * disable GetChannelInfo method.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PRIVATE, type = Boolean.class, runtime = false)
    public static final String KEY_DISABLE_GET_CHANNEL_INFO = "sdk.disable.getChannelInfo";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_DISABLE_SDK_AUDIO_ROUTE = "key_disable_sdk_audio_route";
    /**
     * @hide
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_DISABLE_VIDEO_DECODER = "key_disable_video_decoder";
    /**
     * This key is PROTECTED. getReadableKeys and getWritableKeys keep it only when the caller
     * passes Privilege.PROTECTED, while checkPrivilege also accepts a PRIVATE caller.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PROTECTED, type = String.class, runtime = false)
    public static final String KEY_DISPATCHER_FORWARDED_IP = "key_dispatcher_forwarded_ip";
    /**
     *
     * 1v1模式, 发送端音视频在不被订阅
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_ENABLE_1V1_MODEL = "key_enable_1v1_mode";
    /**
     * Lookups use the value "sdk.enable.encrypt.log", since the registry is keyed by the string
     * value, not by anything derived from the constant's name.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_ENABLE_ENCRYPTING_AND_COMPRESSING_LOG = "sdk.enable.encrypt.log";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_ENABLE_NEGATIVE_UID = "key_enable_negative_uid";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE = "key_enable_report_volume_when_mute";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_ENCODED_VIDEO_DUMP_ENABLE = "key_encoded_video_dump_enable";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_ENCODED_VIDEO_DUMP_SPACE = "key_encoded_video_dump_space";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_ENCODE_YUV_DUMP_ENABLE = "key_encode_yuv_dump_enable";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_ENCODE_YUV_DUMP_INTERVAL = "key_encode_yuv_dump_interval";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_ENCODE_YUV_DUMP_SPACE = "key_encode_yuv_dump_space";

    /**
     * get channel info custom data to get
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, runtime = false)
    public static final String KEY_GET_CHANNEL_INFO_CUSTOM_DATA = "sdk.getChannelInfo.custom.data";
    /**
     * get channel info request
     */
    @RtcParameter(type = String.class, access = AccessPolicy.READ, privilege = Privilege.PRIVATE, runtime = false)
    public static final String KEY_GET_CHANNEL_INFO_REQUEST = "sdk.getChannelInfo.request";
    /**
     * get channel info response
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PRIVATE, type = String.class, runtime = false)
    public static final String KEY_GET_CHANNEL_INFO_RESPONSE = "sdk.getChannelInfo.response";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_H265_SWITCH = "key_h265_switch";

    /**
     * join max time out.
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PRIVATE, type = Integer.class, runtime = false)
    public static final String KEY_JOIN_MAX_TIME_OUT = "sdk.join.max.time.out";
    /**
     * @hide
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, runtime = false)
    public static final String KEY_MEDIA_SERVER_URI = "key_media_server_uri";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_NEVC_SWITCH = "key_nevc_switch";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_POSTPROCESSED_YUV_DUMP_ENABLE = "key_postprocessed_yuv_dump_enable";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_POSTPROCESSED_YUV_DUMP_INTERVAL = "key_postprocessed_yuv_dump_interval";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_POSTPROCESSED_YUV_DUMP_SPACE = "key_postprocessed_yuv_dump_space";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_PUBLISH_SELF_STREAM = "key_publish_self_stream";
    /**
     * @hide
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, runtime = false)
    public static final String KEY_QUIC_SERVER_URI = "key_quic_server_uri";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_SERVER_RECORD_AUDIO = "key_server_record_audio";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_SERVER_RECORD_MODE = "key_server_record_mode";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_SERVER_RECORD_SPEAKER = "key_server_record_speaker";
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_SERVER_RECORD_VIDEO = "key_server_record_video";

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_SIMULATOR_THRESHOLD = "key_simulator_threshold";
    /**
     * start video with back camera
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_START_WITH_BACK_CAMERA = "sdk.start.video.with.back.camera";
    /**
     * @hide
     */

    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_TEST_SERVER_URI = "key_test_server_uri";
    /**
     *  0:front  1:back
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, intDef = {0, 1, 1}, runtime = false)
    public static final String KEY_VIDEO_CAMERA_TYPE = "key_video_camera_type";
    /**
     *   select decode mode
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, stringDef = {RtcParameters.MEDIA_CODEC_DEFAULT, RtcParameters.MEDIA_CODEC_HARDWARE, RtcParameters.MEDIA_CODEC_SOFTWARE}, runtime = false)
    public static final String KEY_VIDEO_DECODE_MODE = "key_video_decode_mode";

    /**
     *  video video denoise
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_VIDEO_DENOISE_MODE = "engine.video.enable_video_denoise";
    /**
     *   select encode mode
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = String.class, stringDef = {RtcParameters.MEDIA_CODEC_DEFAULT, RtcParameters.MEDIA_CODEC_HARDWARE, RtcParameters.MEDIA_CODEC_SOFTWARE}, runtime = false)
    public static final String KEY_VIDEO_ENCODE_MODE = "key_video_encode_mode";
    /**
     *  if local preview mirror
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = true)
    public static final String KEY_VIDEO_LOCAL_PREVIEW_MIRROR = "key_video_local_preview_mirror";
    /**
     * please set Constants.VIDEO_SEND_MODE_SPEED or Constants.VIDEO_SEND_MODE_QUALITY or Constants.VIDEO_SEND_MODE_NORMAL or Constants.VIDEO_SEND_MODE_HIGH_QUALITY
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, runtime = false)
    public static final String KEY_VIDEO_SEND_MODE = "key_video_send_mode";

    /**
     * select VP8 encode mode
     * 0: only use sw encoder
     * 1: only use hw encoder
     * 2: use hw encoder first, sw instead if it failed to init hw encoder
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Integer.class, intDef = {0, 1, 2}, runtime = false)
    public static final String KEY_VP8_MODE = "key_vp8_mode";
    /**
     * select audience keep audio recording
     */
    @RtcParameter(access = AccessPolicy.WRITE, privilege = Privilege.PUBLIC, type = Boolean.class, runtime = false)
    public static final String KEY_AUDIENCE_KEEP_AUDIO_RECORDING = "sdk.audience.keep.audio.recording";

    /**
     * @hide
     * use hardware codec
     */
    public static final String MEDIA_CODEC_HARDWARE = "media_codec_hardware";
    /**
     * @hide
     * use software codec
     */
    public static final String MEDIA_CODEC_SOFTWARE = "media_codec_software";
    /**
     * @hide
     * use default codec
     */
    public static final String MEDIA_CODEC_DEFAULT = "media_codec_default";


    /**
     * Registry from key string to its annotation, shared by every instance and null until first
     * built. It is volatile so that the double-checked initialization publishes a fully filled map
     * to other threads.
     */
    private static volatile HashMap<String, RtcParameter> mKeys;

    /**
     * Per-instance values. A key may map to null, which is how setRequestKey marks requested keys,
     * so only containsKey tells whether a key is present.
     */
    private final HashMap<String, Object> mParameters = new HashMap<>();

    /**
     * Creating an instance also builds the static registry if it does not exist yet, so later
     * static queries find it ready.
     */
    public RtcParameters() {
        initKeysStatic();
    }

    /**
     * Builds the registry once with double-checked locking: each annotated static field's value
     * becomes a key and its RtcParameter annotation becomes the entry. Every static helper calls
     * this first, so none of them depends on an instance having been created.
     */
    private static void initKeysStatic() {
        // Fast path without locking once the registry has been published.
        if (mKeys == null) {
            synchronized (RtcParameters.class) {
                // Checked again under the class lock, because another thread may have built the
                // map while this one was waiting.
                if (mKeys == null) {
                    // The map is filled locally and assigned to the volatile field only at the
                    // end, so no thread ever reads a half-filled registry.
                    HashMap<String, RtcParameter> keys = new HashMap<>();
                    // Fields are read from RtcParameters itself, so only constants declared in
                    // this class can become registered keys.
                    Field[] fields = ReflectUtil.getClassStaticField(RtcParameters.class);
                    for (Field f : fields) {
                        RtcParameter anno = ReflectUtil.getFieldAnnotationsByType(f, RtcParameter.class);
                        // Fields without the annotation, such as MEDIA_CODEC_HARDWARE, are
                        // skipped.
                        if (anno != null) {
                            try {
                                // get(null) reads the static field's value. For example,
                                // KEY_AUDIO_CODEC_BITRATE is registered under
                                // "sdk.audio.codec.bitrate", not under its field name.
                                keys.put((String) f.get(null), anno);
                            } catch (IllegalAccessException e) {
                                // A field that cannot be read is left out of the registry, and the
                                // loop goes on with the remaining fields.
                                e.printStackTrace();
                            }
                        }
                    }
                    // After this assignment, every later call takes the unlocked fast path.
                    mKeys = keys;
                }
            }
        }
    }

    /**
     * Compares the key's declared privilege with the caller's: PUBLIC keys pass for any caller,
     * PROTECTED keys need a PROTECTED or PRIVATE caller, and PRIVATE keys need a PRIVATE caller.
     * For example, KEY_JOIN_MAX_TIME_OUT is PRIVATE, so a PROTECTED caller gets false. Access
     * policy plays no part here.
     */
    public static boolean checkPrivilege(String key, Privilege privilege) {
        initKeysStatic();
        boolean ret = true;
        // The annotation is dereferenced on the next line, so key must be a registered key string.
        RtcParameter rtcParameter = mKeys.get(key);
        switch (rtcParameter.privilege()) {
            case PUBLIC:
                ret = true;
                break;
            case PROTECTED:
                // A PRIVATE caller also reaches PROTECTED keys, so here the privileges act as a
                // ranking of PUBLIC below PROTECTED below PRIVATE.
                if (privilege == Privilege.PROTECTED || privilege == Privilege.PRIVATE) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;
            case PRIVATE:
                if (privilege == Privilege.PRIVATE) {
                    ret = true;
                } else {
                    ret = false;
                }
                break;
            // Any privilege value other than the three handled above is refused.
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Returns the declared value type of a registered key (Boolean, Integer or String for the keys
     * in this class) by scanning the registry for an equal key. An unknown key, or null, gives
     * null.
     */
    public static Class<?> getKeyType(String key) {
        initKeysStatic();
        for (String k : mKeys.keySet()) {
            // Registry keys are non-null field values, so a null argument simply matches nothing
            // instead of throwing.
            if (k.equals(key)) {
                return mKeys.get(k).type();
            }
        }
        return null;
    }

    /**
     * 是否可以read key 是否需要privilege 权限
     * key 对应的权限，是public， protected ，private
     * 或者传入为public，protected，private
     * public，任何人都能读
     * protected， 外部无法读取，
     * private， 外部无法访问
     *
     * @param protectedPrivilege
     * @return
     */
    public static Set<String> getReadableKeys(Privilege protectedPrivilege) {
        // Filters the whole registry by privilege only and ignores access policy. PUBLIC keys are
        // always kept, and PROTECTED keys only when the argument is exactly PROTECTED. PRIVATE
        // keys never appear, and passing PRIVATE yields only the PUBLIC keys, unlike
        // checkPrivilege.
        initKeysStatic();
        // Sized to the full registry as an upper bound, and a new set is returned on every call,
        // so callers may change it freely.
        Set<String> allReadableKeys = new HashSet(mKeys.size());
        for (String key : mKeys.keySet()) {
            if (mKeys.get(key).privilege() == Privilege.PUBLIC) {
                allReadableKeys.add(key);
            } else if (mKeys.get(key).privilege() == Privilege.PROTECTED && protectedPrivilege == Privilege.PROTECTED) {
                allReadableKeys.add(key);
            }
        }
        return allReadableKeys;
    }

    /**
     * Applies the same privilege filter as the overload above, but only to the requested keys.
     * Each requested key must be registered, since its annotation is dereferenced. For example,
     * {KEY_AUDIO_AEC_ENABLE, KEY_DISPATCHER_FORWARDED_IP} gives only the AEC key with PUBLIC, and
     * both keys with PROTECTED.
     */
    public static Set<String> getReadableKeys(Set<String> reqKeys, Privilege protectedPrivilege) {
        initKeysStatic();
        Set<String> allReadableKeys = new HashSet(mKeys.size());
        for (String key : reqKeys) {
            RtcParameter parameter = mKeys.get(key);
            // PRIVATE keys fall through both branches, so they are dropped whatever privilege is
            // passed.
            if (parameter.privilege() == Privilege.PUBLIC) {
                allReadableKeys.add(key);
            } else if (parameter.privilege() == Privilege.PROTECTED && protectedPrivilege == Privilege.PROTECTED) {
                allReadableKeys.add(key);
            }
        }
        return allReadableKeys;
    }

    /**
     * 是否可以write key
     * key 对应的权限，是public， protected ，private
     * 传入的为public，protected，private
     * public，任何人都能写
     * protected， 外部无法写，
     * private， 外部无法访问
     *
     * @param privilege
     * @return
     */
    public static Set<String> getWritableKeys(Set<String> reqKeys, Privilege privilege) {
        // Keeps requested keys that are declared WRITE and that pass the same privilege filter as
        // getReadableKeys. KEY_GET_CHANNEL_INFO_REQUEST is READ, so it is dropped for any caller.
        // KEY_AUDIOMIX_ENABLE_WITHOUT_MIC is WRITE and PROTECTED, so it survives only with
        // PROTECTED. Requested keys must be registered.
        initKeysStatic();
        Set<String> allWritableKeys = new HashSet(mKeys.size());
        for (String key : reqKeys) {
            // The access check comes first, so a READ key is never kept, even when it is PUBLIC.
            if (mKeys.get(key).access() == AccessPolicy.WRITE) {
                if (mKeys.get(key).privilege() == Privilege.PUBLIC) {
                    allWritableKeys.add(key);
                } else if (mKeys.get(key).privilege() == Privilege.PROTECTED && privilege == Privilege.PROTECTED) {
                    allWritableKeys.add(key);
                }
            }
        }
        return allWritableKeys;
    }

    /**
     * Reports the annotation's runtime flag, and unknown keys give false instead of failing. For
     * example, KEY_AUDIO_AEC_ENABLE gives true and KEY_AUDIO_BLUETOOTH_SCO gives false.
     */
    public static boolean runtimeSupported(String key) {
        initKeysStatic();
        RtcParameter parameter = mKeys.get(key);
        if (parameter != null) {
            return parameter.runtime();
        }
        return false;
    }

    /**
     * True only for registered keys declared WRITE. In this class only
     * KEY_GET_CHANNEL_INFO_REQUEST is READ, so it and any unregistered key give false.
     */
    public static boolean writeSupported(String key) {
        initKeysStatic();
        RtcParameter parameter = mKeys.get(key);
        if (parameter != null) {
            return (parameter.access() == AccessPolicy.WRITE);
        }
        return false;
    }

    /**
     * Empties this instance's values only; the static registry stays as it is.
     */
    public void clear() {
        mParameters.clear();
    }

    /**
     * Also true for keys stored with a null value through setRequestKey or setRequestKeys.
     */
    public final boolean containsKey(String key) {
        return mParameters.containsKey(key);
    }

    /**
     * The stored value is cast and unboxed, so it must have been stored as a non-null Boolean.
     * getFloat and getInteger need a non-null Float and Integer in the same way.
     */
    public final boolean getBoolean(String key) {
        return (Boolean) mParameters.get(key);
    }

    public final float getFloat(String key) {
        return (Float) mParameters.get(key);
    }

    public final int getInteger(String key) {
        return (Integer) mParameters.get(key);
    }

    /**
     * Returns null both for a missing key and for a key stored with null; containsKey tells the
     * two apart.
     */
    public final Object getObject(String key) {
        return mParameters.get(key);
    }

    /**
     * Casts without unboxing, so a missing or null-valued key yields null, while a stored value of
     * another type fails the cast.
     */
    public final String getString(String key) {
        return (String) mParameters.get(key);
    }

    /**
     * Returns the map's live key view, so removing a key from it also removes that entry from this
     * instance.
     */
    public Set<String> keys() {
        return mParameters.keySet();
    }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    public void removeParameters(String key) {
        mParameters.remove(key);

    }

    /**
     * The typed setters only fix the value's type at compile time. Each delegates to setObject,
     * and none checks the value against the type the registry declares for the key.
     */
    public final void setBoolean(String key, Boolean value) {
        setObject(key, value);
    }

    public final void setFloat(String key, Float value) {
        setObject(key, value);
    }

    public final void setInteger(String key, Integer value) {
        setObject(key, value);
    }

    /**
     * The name is passed to Checker.checkNotNull before it is stored. The value may be null and
     * replaces any earlier value under the same name.
     */
    public final void setObject(String name, Object value) {
        Checker.checkNotNull(name, "name is null");
        mParameters.put(name, value);
    }

    /**
     * Stores the key with a null value, marking it as present without a value. getBoolean,
     * getFloat or getInteger on such a key has nothing to unbox.
     */
    public final void setRequestKey(String key) {
        setObject(key, null);
    }

    /**
     * Marks each key of the set in the same way, so a key that already holds a value has it
     * replaced by null.
     */
    public final void setRequestKeys(Set<String> keys) {
        for (String key : keys) {
            setObject(key, null);
        }
    }

    public final void setString(String key, String value) {
        setObject(key, value);
    }

    @Override
    public String toString() {
        // Writes key=value pairs, each followed by ';', in HashMap iteration order. For example,
        // an integer key "a" set to 1 plus a request key "b" prints as a=1;b=null or b=null;a=1.
        StringBuilder sb = new StringBuilder();
        for (String key : mParameters.keySet()) {
            sb.append(key).append("=").append(mParameters.get(key)).append(";");
        }
        // drop the trailing separator
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

}
