/*
 * Packs one call's collected statistics into a single JSON quota object: system samples, local
 * send samples, and receive samples keyed by remote uid. commit builds a one-use reporter around
 * the caller's lists and calls report(). addQuotasFiled writes uid, cid and time, then an rx, tx
 * and sys section, each filled by a private builder that turns sample objects into parallel column
 * arrays. Each builder catches and logs its own exceptions, so a failing section is left partly
 * filled or empty instead of failing the whole quota object. dispose clears and drops the three
 * lists it was given.
 */
package com.netease.lava.nertc.reporter.statistic;

import android.util.LongSparseArray;

import com.netease.lava.api.Trace;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.BaseReporter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticReporter extends BaseReporter {

    private static final String TAG = "StatisticReporter";

    private ArrayList<StatisticSystemInfo> systemInfoList;
    private ArrayList<StatisticTx> txStatsList;
    /**
     * Keys are remote uids; each list holds that uid's samples in time order. buildRxJson takes
     * the sample count from the first entry and expects every other list to be at least that long.
     */
    private LongSparseArray<ArrayList<StatisticRx>> rxStatsList;
    private long cid;

    /**
     * Private, so commit is the only way to create one. The lists are stored as given, not copied,
     * so later changes by the caller, and the clearing done in dispose, act on the caller's own
     * lists.
     */
    private StatisticReporter(String path, long cid, ArrayList<StatisticSystemInfo> systemInfoList,
                              ArrayList<StatisticTx> txStatsList,
                              LongSparseArray<ArrayList<StatisticRx>> rxStatsList) {
        super(path);
        this.cid = cid;
        this.systemInfoList = systemInfoList;
        this.txStatsList = txStatsList;
        this.rxStatsList = rxStatsList;
    }

    /**
     * The instance is used once: it is created, reported and then dropped.
     */
    public static void commit(String path, long cid, ArrayList<StatisticSystemInfo> systemInfoList,
                              ArrayList<StatisticTx> txStatsList,
                              LongSparseArray<ArrayList<StatisticRx>> rxStatsList) {
        new StatisticReporter(
                path,
                cid,
                systemInfoList,
                txStatsList,
                rxStatsList).report();
    }

    /**
     * Adds nothing; all statistics go into the quota fields.
     */
    @Override
    public void addEventFiled(JSONObject object) {

    }

    /**
     * Only JSONException from the puts here can leave this method, because each builder catches
     * its own errors. The rx, tx and sys containers are always put, even if their builder failed
     * and left them empty or partly filled.
     */
    @Override
    public void addQuotasFiled(JSONObject object) throws JSONException {

        object.put("uid", GlobalRef.localUid);
        object.put("cid", cid);
        object.put("time", PluginManager.getEventTimestamp());

        JSONObject sysJson = new JSONObject();
        JSONArray txJson = new JSONArray();
        JSONArray rxJson = new JSONArray();
        buildRxJson(rxJson);
        buildTxJson(txJson);
        buildSysJson(sysJson);
        object.put("rx", rxJson);
        object.put("tx", txJson);
        object.put("sys", sysJson);

    }

    @Override
    public void addFilePart(PrintWriter out, OutputStream outputStream) {

    }

    /**
     * Regroups the data from per-uid lists into per-sample rows. The outer loop runs over sample
     * index i and the inner loop over uids. Each appended object is one time slot whose arrays are
     * lined up by uid position. For example, uids 11 and 22 with three samples each give three
     * objects, each with uid [11,22] and v_bps [bits of 11, bits of 22]. If rxStatsList is null,
     * the exception is caught and rx stays empty.
     */
    private void buildRxJson(JSONArray object) {
        try {
            // The first entry's list length sets how many slots are built for all uids.
            ArrayList<StatisticRx> statisticRxArr = rxStatsList.valueAt(0);
            if (null != statisticRxArr) {
                int count = statisticRxArr.size();
                for (int i = 0; i < count; i++) {
                    JSONArray uid_arr = new JSONArray();

                    // video stats
                    JSONArray videoFramerate = new JSONArray();
                    JSONArray videoPacketsLostRate = new JSONArray();
                    JSONArray videoBytesRecvPerSec = new JSONArray();
                    JSONArray videoResolution = new JSONArray();
                    JSONArray videoDecodingTime = new JSONArray();
                    JSONArray videoPlisSent = new JSONArray();
                    JSONArray videoAvailableReceiveBandwidth = new JSONArray();
                    JSONArray videoStuckDurationMs = new JSONArray();
                    JSONArray videoCurrentDelayMs = new JSONArray();

                    // audio stats
                    JSONArray audioPacketsLostRate = new JSONArray();
                    JSONArray audioOutputLevel = new JSONArray();
                    JSONArray audioDecodingNormal = new JSONArray();
                    JSONArray audioDecodingPlc = new JSONArray();
                    JSONArray audioDecodingPlcCng = new JSONArray();
                    JSONArray audioBytesRecvPerSec = new JSONArray();

                    JSONArray audioPlayStuckDurationMs = new JSONArray();
                    JSONArray audioCurrentDelayMs = new JSONArray();
                    JSONArray audioAccelerateRate = new JSONArray();
                    JSONArray audioTargetDelayMs = new JSONArray();
                    JSONArray audioPacketsPlayLostRate = new JSONArray();

                    // A new uid_arr is built for every slot. Because key order in a
                    // LongSparseArray is fixed, each slot lists the uids in the same order.
                    int size = rxStatsList.size();
                    for (int index = 0; index < size; index++) {
                        long key = rxStatsList.keyAt(index);
                        ArrayList<StatisticRx> arrayList = rxStatsList.valueAt(index);
                        // If a later uid's list is shorter than the first one, get(i) throws and
                        // the catch below ends the whole method. Slots already appended stay in
                        // place, and this slot and all later ones are lost.
                        StatisticRx statisticRx = arrayList.get(i);

                        // video rx stats
                        StatisticRx.VideoRxStats videoRxStats = statisticRx.videoRxStats;
                        // A missing sub-stats object is replaced by a default one, so every column
                        // still gets exactly one entry per uid and the columns stay lined up with
                        // uid_arr.
                        if (null == videoRxStats) {
                            videoRxStats = new StatisticRx.VideoRxStats();
                        }
                        uid_arr.put(key);
                        // Bytes per second times 8 gives bits per second, so 12500 becomes 100000
                        // under v_bps.
                        videoBytesRecvPerSec.put(videoRxStats.bytesRecvPerSec * 8);
                        videoPacketsLostRate.put(videoRxStats.packetsLostRate);
                        // Written as a single string; width 640 and height 360 give "640x360".
                        videoResolution.put(videoRxStats.width + "x" + videoRxStats.height);
                        videoFramerate.put(videoRxStats.framerate);
                        videoPlisSent.put(videoRxStats.plisSent);
                        videoStuckDurationMs.put(videoRxStats.stuckDurationMs);
                        videoAvailableReceiveBandwidth.put(videoRxStats.availableReceiveBandwidth);
                        videoDecodingTime.put(videoRxStats.averageDecodingTimeMs);
                        videoCurrentDelayMs.put(videoRxStats.currentDelayMs);

                        // audio rx stats
                        StatisticRx.AudioRxStats audioRxStats = statisticRx.audioRxStats;
                        if (null == audioRxStats) {
                            audioRxStats = new StatisticRx.AudioRxStats();
                        }
                        // Converted to bits per second the same way as video, stored under a_bps.
                        audioBytesRecvPerSec.put(audioRxStats.bytesRecvPerSec * 8);
                        audioPacketsLostRate.put(audioRxStats.packetsLostRate);
                        audioOutputLevel.put(audioRxStats.outputLevel);
                        audioDecodingNormal.put(audioRxStats.decodingNormal);
                        audioDecodingPlc.put(audioRxStats.decodingPLC);
                        audioDecodingPlcCng.put(audioRxStats.decodingPLCCNG);
                        audioPlayStuckDurationMs.put(audioRxStats.stuckDurationMs);
                        audioCurrentDelayMs.put(audioRxStats.currentDelayMs);
                        audioAccelerateRate.put(audioRxStats.accelerateRate);
                        audioTargetDelayMs.put(audioRxStats.targetDelayMs);
                        audioPacketsPlayLostRate.put(audioRxStats.packetsPlayLostRate);
                    }

                    // All arrays in this row are the same length as uid_arr, and index k in any of
                    // them belongs to uid_arr[k].
                    JSONObject rx_json = new JSONObject();
                    rx_json.put("uid", uid_arr);
                    rx_json.put("v_bps", videoBytesRecvPerSec);
                    rx_json.put("v_stuck", videoStuckDurationMs);
                    rx_json.put("v_p_lost_r", videoPacketsLostRate);
                    rx_json.put("v_dec_ms", videoDecodingTime);
                    rx_json.put("v_delay", videoCurrentDelayMs);
                    rx_json.put("v_res", videoResolution);
                    rx_json.put("v_fps", videoFramerate);
                    rx_json.put("v_plis", videoPlisSent);
                    rx_json.put("v_bw_kbps", videoAvailableReceiveBandwidth);

                    rx_json.put("a_p_lost_r", audioPacketsLostRate);
                    rx_json.put("a_stuck", audioPlayStuckDurationMs);
                    rx_json.put("a_delay", audioCurrentDelayMs);
                    rx_json.put("a_acc_r", audioAccelerateRate);
                    rx_json.put("a_p_volume", audioOutputLevel);
                    rx_json.put("a_d_nor", audioDecodingNormal);
                    rx_json.put("a_d_plc", audioDecodingPlc);
                    rx_json.put("a_d_plccng", audioDecodingPlcCng);
                    rx_json.put("a_bps", audioBytesRecvPerSec);
                    rx_json.put("a_tar_delay", audioTargetDelayMs);
                    rx_json.put("a_dec_lost_r", audioPacketsPlayLostRate);
                    // One row is appended per sample index, so the rx array's length equals the
                    // first uid's sample count.
                    object.put(rx_json);
                }
            }
        } catch (Exception e) {
            Trace.e(TAG, "buildRxJson error: " + e.getMessage());
        }
    }

    /**
     * Adds one entry per sample to each array, in list order. If systemInfoList is null, the loop
     * throws before any put, and sys stays an empty object.
     */
    private void buildSysJson(JSONObject object) {
        try {
            JSONArray cpu_total = new JSONArray();
            JSONArray cpu_idle = new JSONArray();
            JSONArray mem_total = new JSONArray();
            JSONArray mem_workingSet = new JSONArray();
            JSONArray mem_load = new JSONArray();

            // The five arrays stay the same length and are indexed by sample.
            for (StatisticSystemInfo sysInfo : systemInfoList) {
                cpu_total.put(sysInfo.cpuTotalUsage);
                cpu_idle.put(sysInfo.cpuAppUsage);
                mem_total.put(sysInfo.memoryTotal);
                mem_workingSet.put(sysInfo.memoryAppUsage);
                mem_load.put(sysInfo.memoryFree);
            }

            object.put("cpu_total", cpu_total);
            object.put("cpu_idle", cpu_idle);
            object.put("mem_total", mem_total);
            object.put("mem_workingSet", mem_workingSet);
            object.put("mem_load", mem_load);
        } catch (Exception e) {
            Trace.e(TAG, "buildSysJson error: " + e.getMessage());
        }
    }

    /**
     * Unlike rx, builds a single object whose arrays are indexed by sample, and appends it to the
     * tx array only at the very end. Any exception, such as a null txStatsList or short layer
     * arrays, leaves tx empty.
     */
    private void buildTxJson(JSONArray object) {
        try {
            // video stats
            JSONArray videoFramerate = new JSONArray();
            JSONArray videoPacketsLostRate = new JSONArray();
            JSONArray videoResolution2 = new JSONArray();
            JSONArray videoEncodingTimeMs = new JSONArray();
            JSONArray videoPlisReceived = new JSONArray();
            JSONArray videoAvailableSendBandwidth = new JSONArray();
            JSONArray videoTargetEncBitrate = new JSONArray();
            JSONArray videoActualEncBitrate = new JSONArray();
            JSONArray videoTransmitEncBitrate = new JSONArray();
            JSONArray videoRetransmitEncBitrate = new JSONArray();
            JSONArray videoRtt = new JSONArray();
            JSONArray videoBdDelay = new JSONArray();
            // Stays null until a sample with more than one simulcast layer appears, so v_simulcast
            // is written only in that case. Its entries count only those samples, so they do not
            // line up with the other columns' sample indexes.
            JSONArray videoLy = null;
            JSONArray limit_res = new JSONArray();

            // audio stats
            JSONArray audioPacketsLostRate = new JSONArray();
            JSONArray audioInputLevel = new JSONArray();
            JSONArray audioRtt = new JSONArray();
            JSONArray apmAecDelayMs = new JSONArray();
            JSONArray apmOutLevel = new JSONArray();
            JSONArray apmNoiseInjectionFlag = new JSONArray();
            JSONArray apmEchoDetectionFlag = new JSONArray();
            JSONArray apmNoiseInjectionEnableFlag = new JSONArray();
            JSONArray audioTransmitBitrate = new JSONArray();
            JSONArray audioRetransmitBitrate = new JSONArray();

            for (StatisticTx statisticTx : txStatsList) {
                // video tx stats
                StatisticTx.VideoTxStats videoTxStats = statisticTx.videoTxStats;
                if (null == videoTxStats) {
                    videoTxStats = new StatisticTx.VideoTxStats();
                }
                videoPacketsLostRate.put(videoTxStats.packetsLostRate);
                // Writes 2 for a CPU-limited resolution and 1 for a bandwidth-limited one; CPU
                // wins if both are set. Nothing is written when neither is set, so this array can
                // be shorter than the others, and its positions need not match sample indexes.
                if (videoTxStats.cpuLimitResolution) {
                    limit_res.put(2);
                } else if (videoTxStats.bandwidthLimitResolution) {
                    limit_res.put(1);
                }

                videoRtt.put(videoTxStats.rtt);
                videoEncodingTimeMs.put(videoTxStats.averageEncodingTimeMs);
                videoResolution2.put(videoTxStats.width + "x" + videoTxStats.height);
                videoFramerate.put(videoTxStats.framerate);
                videoPlisReceived.put(videoTxStats.plisReceived);
                videoAvailableSendBandwidth.put(videoTxStats.availableSendBandwidth);
                videoTargetEncBitrate.put(videoTxStats.targetEncBitrate);
                videoActualEncBitrate.put(videoTxStats.actualEncBitrate);
                videoTransmitEncBitrate.put(videoTxStats.transmitBitrate);
                videoRetransmitEncBitrate.put(videoTxStats.retransmitBitrate);
                videoBdDelay.put(videoTxStats.bucketDelay);

                // Single-layer samples add no entry here.
                if (videoTxStats.simulcastLayers > 1) { // 多流
                    if (null == videoLy) {
                        videoLy = new JSONArray();
                    }
                    JSONArray st_arr = new JSONArray();

                    // layerBytesSent, layerWidth and layerHeight must each hold at least
                    // simulcastLayers entries. Otherwise indexing throws and the whole tx section
                    // is lost.
                    for (int i = 0; i < videoTxStats.simulcastLayers; i++) {
                        JSONObject ly = new JSONObject();
                        int level;
                        // The first layer is labelled 2, the last 0 and any middle layer 1. With
                        // three layers that gives 2,1,0, with two 2,0, and with four 2,1,1,0.
                        if (i == 0) {
                            level = 2;
                        } else if (i == videoTxStats.simulcastLayers - 1) {
                            level = 0;
                        } else {
                            level = 1;
                        }
                        ly.put("lv", level);
                        ly.put("b_s", videoTxStats.layerBytesSent[i]);
                        ly.put("res",
                                videoTxStats.layerWidth[i] + "x" + videoTxStats.layerHeight[i]);
                        st_arr.put(ly);
                    }
                    // Each multi-layer sample adds one object holding its layers in index order.
                    JSONObject ly_arr = new JSONObject();
                    ly_arr.put("layers", st_arr);
                    videoLy.put(ly_arr);
                }

                // audio tx stats
                StatisticTx.AudioTxStats audioTxStats = statisticTx.audioTxStats;
                if (null == audioTxStats) {
                    audioTxStats = new StatisticTx.AudioTxStats();
                }
                audioPacketsLostRate.put(audioTxStats.packetsLostRate);
                audioInputLevel.put(audioTxStats.inputLevel);
                audioRtt.put(audioTxStats.rtt);
                apmAecDelayMs.put(audioTxStats.apmAecDelayMs);
                apmOutLevel.put(audioTxStats.apmOutLevel);
                apmNoiseInjectionFlag.put(audioTxStats.apmNoiseInjectionFlag);
                apmNoiseInjectionEnableFlag.put(audioTxStats.apmNoiseInjectionEnableFlag);
                apmEchoDetectionFlag.put(audioTxStats.apmEchoDetectionFlag);
                audioTransmitBitrate.put(audioTxStats.transmitBitrate);
                audioRetransmitBitrate.put(audioTxStats.retransmitBitrate);
            }

            JSONObject tx_json = new JSONObject();
            tx_json.put("v_p_lost_r", videoPacketsLostRate);
            // The key is left out completely when no sample reported a limited resolution.
            if (limit_res.length() > 0) {
                tx_json.put("v_limit_res", limit_res);
            }

            tx_json.put("v_enc_ms", videoEncodingTimeMs);
            tx_json.put("v_res", videoResolution2);
            tx_json.put("v_fps", videoFramerate);
            tx_json.put("v_plis", videoPlisReceived);
            tx_json.put("v_rtt", videoRtt);
            tx_json.put("v_bw_kbps", videoAvailableSendBandwidth);
            tx_json.put("v_tar_kbps", videoTargetEncBitrate);
            tx_json.put("v_rel_kbps", videoActualEncBitrate);
            tx_json.put("v_tx_kbps", videoTransmitEncBitrate);
            tx_json.put("v_retx_kbps", videoRetransmitEncBitrate);
            tx_json.put("v_delay", videoBdDelay);
            if (null != videoLy) {
                tx_json.put("v_simulcast", videoLy);
            }

            tx_json.put("a_p_lost_r", audioPacketsLostRate);
            tx_json.put("a_cap_volume", audioInputLevel);
            tx_json.put("a_rtt", audioRtt);
            tx_json.put("a_tx_kbps", audioTransmitBitrate);
            tx_json.put("a_retx_kbps", audioRetransmitBitrate);
            tx_json.put("apm_aec_delay", apmAecDelayMs);
            tx_json.put("apm_out_vol", apmOutLevel);
            tx_json.put("apm_ni", apmNoiseInjectionFlag);
            tx_json.put("apm_ed", apmEchoDetectionFlag);
            tx_json.put("apm_ni_enable", apmNoiseInjectionEnableFlag);

            // Exactly one object is appended, and only if every step above succeeded.
            object.put(tx_json);
        } catch (Exception e) {
            Trace.e(TAG, "buildTxJson error: " + e.getMessage());
        }
    }

    @Override
    public String eventName() {
        return "static";
    }

    /**
     * No setup is needed, because the constructor has already set every field.
     */
    @Override
    public void prepare() {

    }

    /**
     * Empties the caller's own lists, since the constructor stored them without copying. After
     * this, the builders would each hit a null list, catch the error, and leave their sections
     * empty.
     */
    @Override
    public void dispose() {
        if (null != systemInfoList) {
            systemInfoList.clear();
            systemInfoList = null;
        }
        if (null != rxStatsList) {
            rxStatsList.clear();
            rxStatsList = null;
        }
        if (null != txStatsList) {
            txStatsList.clear();
            txStatsList = null;
        }
    }
}
