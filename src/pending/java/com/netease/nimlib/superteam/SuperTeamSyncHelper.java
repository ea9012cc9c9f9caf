/*
 * Applies super-team changes to the local store through SuperTeamDBHelper and tells observers
 * through SuperTeamNotifier. Removal resets the team's cached timetag, then deletes the team or
 * marks it quit, and then clears its member rows. An update reads the stored team, copies each
 * known packet key onto it, saves it and, when a source tag is given, notifies. A packet can be
 * built from JSON by parsePacketFromJson. allowRequest keeps two static counters shared by every
 * team, so one busy team slows per-team fetches for all of them.
 */
package com.netease.nimlib.superteam;

import android.text.TextUtils;

import com.netease.nimlib.biz.TimetagCache;
import com.netease.nimlib.json.JsonHelper;
import com.netease.nimlib.notifier.SuperTeamNotifier;
import com.netease.nimlib.push.packet.props.PacketProperties;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SuperTeamSyncHelper {

    /**
     * 最后一次单独拉超大群信息的时间戳
     */
    private static long lastRequestTime;

    /**
     * 单独拉超大群信息的次数
     */
    private static int requestCount;

    /**
     * The team is read back after removal, so observers and the caller get its post-removal state.
     * For a dismissed team the row is deleted, so the team as read before removal is used.
     */
    public static SuperTeamInfo refreshSuperTeam(String teamId, String from, boolean dismiss) {
        // Null if the team is not stored; that null is still passed to the notifier and returned.
        SuperTeamInfo team = SuperTeamDBHelper.querySuperTeam(teamId);
        // 抹掉超大群信息和超大群成员信息
        removeSuperTeam(teamId, dismiss);
        if (!dismiss) {
            team = SuperTeamDBHelper.querySuperTeam(teamId);
        }

        // 更新超大群观察者
        SuperTeamNotifier.notifyTeamRemove(team, from);

        return team;
    }

    /**
     * Trace: the first ever call passes and sets the count to 1. Calls 2, 3 and 4 within 5000 ms
     * fail. The fifth passes and resets the count to 0. A call more than 5000 ms after the last
     * pass also passes and resets the count.
     */
    public static boolean allowRequest() {
        long time = System.currentTimeMillis();
        requestCount++;

        // lastRequestTime is 0 only before the first pass; after that every call takes the else
        // branch.
        if (requestCount <= 1 && lastRequestTime == 0) {
            requestCount = 1;
            lastRequestTime = time;
        } else {
            // 5秒内每5次请求才放行一次，所有超大群获取信息共用同一个计数器
            if (requestCount < 5 && time - lastRequestTime < 5000) {
                // The count was already increased above, so failed calls still move the counter
                // toward the fifth call that passes.
                return false;
            } else {
                requestCount = 0;
                lastRequestTime = System.currentTimeMillis();
            }
        }

        return true;
    }

    public static void removeSuperTeam(String tid, boolean dismiss) {
        // 更新时间戳
        TimetagCache.setTimetag(tid, 0L);

        if (dismiss) {
            // 抹掉本地超大群数据
            SuperTeamDBHelper.deleteSuperTeam(tid);
        } else {
            // 将超大群标识为退群状态
            SuperTeamDBHelper.quitSuperTeam(tid);
        }

        // 清空成员表对应数据
        SuperTeamDBHelper.clearTeamMembers(tid);
    }

    /**
     * 更新超大群
     */
    public static SuperTeamInfo updateSuperTeam(String teamId, PacketProperties packet, String from) {
        return applyTeamPacket(teamId, packet, from, true);
    }

    /**
     * Returns null without saving when no team is stored locally; keys not handled below leave
     * their fields as stored.
     */
    public static SuperTeamInfo applyTeamPacket(String teamId, PacketProperties packet, String from, boolean checkName) {
        SuperTeamInfo team = SuperTeamDBHelper.querySuperTeam(teamId);
        if (team == null) {
            return team;
        }

        boolean nameChanged = false;
        // Captured before the loop because key 3 overwrites the name; the conversation helper
        // receives the old name.
        String oldTeamName = team.getName();

        for (int i = 0; i < packet.size(); i++) {
            int key = packet.getKey(i);

            switch (key) {
                case 3: // 3 群名
                    // String values are read by position with getValueAt(i), while numeric ones
                    // are read by key with getInt, getInteger or getLong.
                    String teamName = packet.getValueAt(i);
                    if (!TextUtils.equals(teamName, team.getName())) {
                        nameChanged = true;
                    }
                    team.setName(teamName);
                    break;
                case 5:
                    team.setProperty5(packet.getInteger(key));
                    break;
                case 6:
                    team.setProperty6(packet.getInt(key));
                    break;
                case 101:
                    team.setProperty101(packet.getInt(key));
                    break;
                case 9:
                    team.setProperty9(packet.getInt(key));
                    break;
                case 10:
                    team.setProperty10(packet.getLong(key));
                    break;
                case 12:
                    team.setProperty12(packet.getLong(key));
                    break;
                case 13:
                    team.setProperty13(packet.getInt(key));
                    break;
                case 14:
                    team.setProperty14(packet.getValueAt(i));
                    break;
                case 15:
                    team.setProperty15(packet.getValueAt(i));
                    break;
                case 16:
                    team.setProperty16(packet.getInt(key));
                    break;
                case 18: // 18 群扩展字段
                    team.setExtension(packet.getValueAt(i));
                    break;
                case 19:
                    team.setProperty19(packet.getValueAt(i));
                    break;
                case 20: // 群头像 URL
                    String iconUrl = packet.getValueAt(i);
                    if (!TextUtils.equals(iconUrl, team.getIcon())) {
                        // A different icon URL also sets nameChanged, so the conversation update
                        // below runs for icon changes too.
                        nameChanged = true;
                    }
                    team.setIcon(iconUrl);
                    break;
                case 21:
                    team.setProperty21(packet.getInt(key));
                    break;
                case 22:
                    team.setProperty22(packet.getInt(key));
                    break;
                case 23:
                    team.setProperty23(packet.getInt(key));
                    break;
                case 24:
                    team.setProperty24(packet.getInt(key));
                    break;
            }
        }

        // Runs even if the packet held no handled key; observers are told only when from is
        // non-null.
        saveSuperTeamAndNotify(team, from);

        // updateSuperTeam passes checkName as true; other callers can pass false to skip the
        // conversation update.
        if (checkName && nameChanged) {
            V2ConversationDBHelper.getInstance().completeDataBySuperTeam(oldTeamName, team, true);
        }

        return team;
    }

    public static void saveSuperTeamAndNotify(SuperTeamInfo team, String from) {
        SuperTeamDBHelper.saveSuperTeam(team);
        // A null from saves without notifying.
        if (from == null) {
            return;
        }

        SuperTeamNotifier.notifyTeamUpdate(team, from);
    }

    public static void saveSuperTeamsAndNotify(List<SuperTeamInfo> teams, String from) {
        SuperTeamDBHelper.saveTeams(teams);

        if (from == null) {
            return;
        }

        SuperTeamNotifier.notifyTeamsUpdate(teams, from);
    }

    public static PacketProperties parsePacketFromJson(JSONObject content) {
        PacketProperties packet = new PacketProperties();

        Iterator<String> iterator = content.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Every JSON key must parse as an integer; otherwise Integer.parseInt throws
            // NumberFormatException out of this method. Values are stored as strings.
            packet.put(Integer.parseInt(key), JsonHelper.getString(content, key));
        }

        return packet;
    }

    public static void clearAllSuperTeamData() {
        SuperTeamDBHelper.clearAllSuperTeams();
    }

    public static List<SuperTeamMemberInfo> muteAndQueryMembers(String teamId, List<String> account, boolean mute, String from) {
        SuperTeamDBHelper.muteTeamMembers(teamId, account, mute);
        // Members are read back after the mute write, so observers and the caller get the stored
        // rows with the new mute state.
        List<SuperTeamMemberInfo> members = SuperTeamDBHelper.queryTeamMembers(teamId, account);

        SuperTeamNotifier.notifyMembersUpdate(members, from);
        return members;
    }
}
