/*
 * Builds the hardcoded default compatibility config for the current device by matching
 * manufacturer, model and device-id strings from CompatDeviceInfo against fixed lists.
 * prepareConfig runs each prepare step into one flat map and nests the audio mode and recorder
 * source entries in a separate map under the VoIP audio profile key. It then drops every entry
 * that CompatibleKey.verify rejects with null and passes the rest to notifyConfigChange as default
 * config. Some steps always write their key with a fallback value, while others write only on a
 * device match, so for them an absent key means no match.
 */
package com.netease.lava.nertc.compat.info;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.lava.api.Trace;
import com.netease.lava.nertc.compat.CompatDeviceInfo;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BuiltinCompatItem extends CompatItem {
    private final String TAG = "BuiltinCompatItem";
    private CompatDeviceInfo compatDeviceInfo;
    /**
     * Entries are matched case-sensitively against compatDeviceInfo.toString(), so each must equal
     * that string exactly.
     */
    private String[] CAMERA_HQ_BLACKLIST = {
            "HUAWEI#DVCM#DVC-AN20",
            "vivo#QC_Reference_Phone#V1818A",
            "Xiaomi#violet#Redmi Note 7 Pro",
            "vivo#k65v1_64_bsp#V1901A",
            "huawei#ALA-AN70",
            "HONOR#YOR#YOK-AN10",
            "OPPO#oppo6771_17197#PACM00",
            "HONOR#YOR#YOK-AN10",
            "OPPO#msm8953#PBAM00",
            "vivo#s5e9815#V2046A",
    };

    public BuiltinCompatItem(CompatInfo info) {
        super(info);
        // compatDeviceInfo must be set before prepareConfig runs, since every device check reads
        // it; the field initializers above have already run by this point.
        compatDeviceInfo = CompatDeviceInfo.getInstance(GlobalRef.applicationContext);
        prepareConfig();
    }

    @Override
    public void prepareConfig() {
        Map<String, Object> globalConfig = new HashMap<>(16);

        // ns配置
        prepareHwNsConfig(globalConfig);
        // agc配置
        prepareHwAgcConfig(globalConfig);

        // 是否不使用硬件编码设备列表
        prepareEncodeH264BlackList(globalConfig);
        // 是否不使用硬件解码设备列表
        prepareDecodeH264BlackList(globalConfig);
        // 是否不使用OpenSLES设备列表
        prepareAudioOpenSLBlackList(globalConfig);
        // 音频解码 mime 黑名单
        prepareAudioDecoderMimeBlackList(globalConfig);
        // 摄像头fps
        prepareCameraFPSList(globalConfig);
        // 摄像头高清黑名单, 命中黑名单时为 true
        prepareCameraHQBlackList(globalConfig);
        // 使用硬件编码白名单设备列表
        prepareHWH264EncWhiteList(globalConfig);
        // 使用硬件解码白名单设备列表
        prepareHWH264DecWhiteList(globalConfig);

        // Entries in this map reach the verify loop as one value of the outer map, and the nested
        // map is added even when it is empty.
        Map<String, Object> audioProfileConfig = new HashMap<>();

        // 音频模式配置, 命中设备使用 MODE_IN_CALL
        prepareAudioModeConfig(audioProfileConfig);
        // 录音源配置, 命中设备使用 DEFAULT
        prepareAudioSourceConfig(audioProfileConfig);
        globalConfig.put(CompatibleKey.KEY_AUDIO_PROFILE_VOIP.key, audioProfileConfig);

        // 延迟启动AudioManager
        prepareAudioManagerStartDelayConfig(globalConfig);

        // 校验config的准确性
        for (Iterator<Map.Entry<String, Object>> it = globalConfig.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> entry = it.next();
            Object value = CompatibleKey.verify(entry.getKey(), entry.getValue());
            if (value == null) {
                Trace.w(TAG, "verify fails, discard by key -> " + entry.getKey());
                it.remove();
            }
        }

        // Passing false stores the result as default config rather than extra config in
        // CompatItem.
        notifyConfigChange(globalConfig, false);
    }

    private void prepareHwNsConfig(Map<String, Object> globalConfig) {
    }

    private void prepareHwAgcConfig(Map<String, Object> globalConfig) {
    }

    private void prepareEncodeH264BlackList(Map<String, Object> globalConfig) {
    }

    private void prepareDecodeH264BlackList(Map<String, Object> globalConfig) {
    }

    private void prepareAudioOpenSLBlackList(Map<String, Object> globalConfig) {
    }

    private void prepareAudioDecoderMimeBlackList(Map<String, Object> globalConfig) {
    }

    private void prepareCameraFPSList(Map<String, Object> globalConfig) {
        // The key starts mapped to null and keeps that value on unlisted devices, leaving the
        // verify loop to decide whether it is kept.
        globalConfig.put(CompatibleKey.KEY_VIDEO_CAMERA_FPS.key, null);
        // Because && binds tighter than ||, each manufacturer and model pair is one alternative;
        // all comparisons ignore case.
        if ((
                // oppo
                compatDeviceInfo.getManufacturer().equalsIgnoreCase("OPPO") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("PEGM00")
                        // oppo
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("OPPO") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("PEGT00")
                        // 华为
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("HUAWEI") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("PLK-AL10")
        )) {
            globalConfig.put(CompatibleKey.KEY_VIDEO_CAMERA_FPS.key, "1080P=-1,720P=-1,480P=30,LOW=-1,LOWEST=-1");
            return;
        }
    }

    private void prepareCameraHQBlackList(Map<String, Object> globalConfig) {
        // Defaults to false; it becomes true only when the device string equals an entry of
        // CAMERA_HQ_BLACKLIST, and the loop stops at the first hit.
        globalConfig.put(CompatibleKey.KEY_VIDEO_CAMERA_HIGH_QUALITY.key, false);
        for (String item : CAMERA_HQ_BLACKLIST) {
            if (item.equals(compatDeviceInfo.toString())) {
                globalConfig.put(CompatibleKey.KEY_VIDEO_CAMERA_HIGH_QUALITY.key, true);
                break;
            }
        }
    }

    private void prepareHWH264EncWhiteList(Map<String, Object> globalConfig) {
        // Written as 0 on every device and raised to 1 when AndroidDeviceInfo reports a Qualcomm
        // vendor.
        globalConfig.put(CompatibleKey.KEY_VIDEO_ENCODE_TYPE.key, 0);
        if (AndroidDeviceInfo.isHardWareVendorQualcomm()) {
            globalConfig.put(CompatibleKey.KEY_VIDEO_ENCODE_TYPE.key, 1);
        }
    }

    private void prepareHWH264DecWhiteList(Map<String, Object> globalConfig) {
        globalConfig.put(CompatibleKey.KEY_VIDEO_DECODE_TYPE.key, 0);
        if (AndroidDeviceInfo.isHardWareVendorQualcomm()) {
            globalConfig.put(CompatibleKey.KEY_VIDEO_DECODE_TYPE.key, 1);
        }
    }

    private void prepareAudioModeConfig(Map<String, Object> audioProfileConfig) {
        Integer audioMode = null;

        // Because && binds tighter than ||, models SM701, A0001, XT1058, XT1053 and XT1060 match
        // on any manufacturer, while the other models need the named manufacturer; "9070" and
        // "SM701" are compared case-sensitively.
        if (
                // 小米
                compatDeviceInfo.getManufacturer().equalsIgnoreCase("Xiaomi") &&
                        (compatDeviceInfo.getModel().equalsIgnoreCase("MI 3C")
                                || compatDeviceInfo.getModel().equalsIgnoreCase("MI 5"))
                        // 华为
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("HUAWEI") &&
                        (compatDeviceInfo.getModel().equalsIgnoreCase("HUAWEI G510-0010")
                                || compatDeviceInfo.getModel().equalsIgnoreCase("HUAWEI A199"))
                        // 联想
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("LENOVO") &&
                        (compatDeviceInfo.getModel().equalsIgnoreCase("Lenovo K910e")
                                || compatDeviceInfo.getModel().equalsIgnoreCase("Lenovo S860e")
                                || compatDeviceInfo.getModel().equalsIgnoreCase("Lenovo A750e"))
                        // 宇龙9070
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("YuLong") &&
                        compatDeviceInfo.getModel().equals("9070")
                        || compatDeviceInfo.getModel().equals("SM701")
                        // oneplus one
                        || compatDeviceInfo.getModel().equalsIgnoreCase("A0001")
                        // MOTO
                        || compatDeviceInfo.getModel().equalsIgnoreCase("XT1058")
                        || compatDeviceInfo.getModel().equalsIgnoreCase("XT1053")
                        || compatDeviceInfo.getModel().equalsIgnoreCase("XT1060")
                        // sony
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("Sony") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("L39h")
                        // 魅族
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("Meizu") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("MX4 Pro")
        ) {
            audioMode = AudioManager.MODE_IN_CALL;
        }

        // Unlike the camera steps, no key is written for unmatched devices.
        if (audioMode == null) {
            return;
        }
        audioProfileConfig.put(CompatibleKey.KEY_AUDIO_MODE.key, audioMode);
    }

    private void prepareAudioSourceConfig(Map<String, Object> audioProfileConfig) {
        Integer audioSource = null;

        // ROB6_QW matches by exact model on any manufacturer; the HTC model also needs the HTC
        // manufacturer.
        if (
                // 设备 ROB6_QW
                compatDeviceInfo.getModel().equals("ROB6_QW")
                        // HTC适配
                        || compatDeviceInfo.getManufacturer().equalsIgnoreCase("HTC") &&
                        compatDeviceInfo.getModel().equalsIgnoreCase("HTC_D820u")
        ) {
            audioSource = MediaRecorder.AudioSource.DEFAULT;
        }

        if (audioSource == null) {
            return;
        }
        audioProfileConfig.put(CompatibleKey.KEY_AUDIO_RECORDER_SOURCE.key, audioSource);
    }


    private void prepareAudioManagerStartDelayConfig(Map<String, Object> globalConfig) {
        // Compares the id from getCompatDeviceId(true) exactly, so the delay entry exists only on
        // that device.
        if (compatDeviceInfo.getCompatDeviceId(true).equals("OPPO#sdm710#PCAT00")) {
            globalConfig.put(CompatibleKey.KEY_START_AUDIO_MANAGER_DELAY.key, 300);
        }
    }
}
