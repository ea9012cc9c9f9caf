/*
 * Gathers statistic samples into one of two sets of lists, chosen by firstUse. commit hands the
 * active set to StatisticReporter and then switches to the other set. addStatisticBean splits each
 * bean into system info, send stats and receive stats. Receive stats are kept per UID, each UID
 * with its own growing list.
 */
package com.netease.lava.nertc.reporter.statistic;

import android.util.LongSparseArray;

import java.util.ArrayList;

public class StatisticManager {
    private boolean firstUse = true;

    private ArrayList<StatisticSystemInfo> mSystemInfoList1 = new ArrayList<>();
    private ArrayList<StatisticSystemInfo> mSystemInfoList2 = new ArrayList<>();

    private ArrayList<StatisticTx> mTxStatsList1 = new ArrayList<>();
    private ArrayList<StatisticTx> mTxStatsList2 = new ArrayList<>();

    private LongSparseArray<ArrayList<StatisticRx>> mRxStatsList1 = new LongSparseArray<>();
    private LongSparseArray<ArrayList<StatisticRx>> mRxStatsList2 = new LongSparseArray<>();

    private void addSystemInfo(StatisticSystemInfo systemInfo) {
        ArrayList systemInfoList = firstUse ? mSystemInfoList1 : mSystemInfoList2;
        systemInfoList.add(systemInfo);
    }

    private void addTxStats(StatisticTx statisticTx) {
        ArrayList txList = firstUse ? mTxStatsList1 : mTxStatsList2;
        txList.add(statisticTx);
    }

    /**
     * Each UID's samples accumulate in order: two beans both carrying UID 5 leave a two-entry list
     * under key 5. The put is needed so that a newly created list is stored.
     */
    private void addRxStats(LongSparseArray<StatisticRx> rxStatsArray) {
        LongSparseArray<ArrayList<StatisticRx>> rxList = firstUse ? mRxStatsList1 : mRxStatsList2;

        int size = rxStatsArray.size();
        for (int i = 0; i < size; i++) {
            long uid = rxStatsArray.keyAt(i);
            StatisticRx rxStats = rxStatsArray.valueAt(i);

            ArrayList<StatisticRx> rxItemList = rxList.get(uid);
            if (rxItemList == null) {
                rxItemList = new ArrayList<>();
            }
            rxItemList.add(rxStats);
            rxList.put(uid, rxItemList);
        }
    }

    public void addStatisticBean(StatisticBean bean) {
        addSystemInfo(bean.getSystemInfo());
        addTxStats(bean.getStatisticTx());
        addRxStats(bean.getStatisticRxSparseArray());
    }

    public void commit(String url, long flags) {
        // Checks both send lists, so a commit goes ahead when either set has send samples, even if
        // the active one is empty. When both are empty, firstUse stays unchanged.
        if (mTxStatsList1.isEmpty() && mTxStatsList2.isEmpty()) {
            return;
        }

        if (firstUse) {
            StatisticReporter.commit(url, flags, mSystemInfoList1, mTxStatsList1, mRxStatsList1);
        } else {
            StatisticReporter.commit(url, flags, mSystemInfoList2, mTxStatsList2, mRxStatsList2);
        }
        // Later samples now go to the other set of lists, while the committed set is with
        // StatisticReporter.
        firstUse = !firstUse;
    }
}
