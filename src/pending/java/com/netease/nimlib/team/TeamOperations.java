/*
 * Applies team changes to local storage and tells observers about them. removeTeam and
 * queryAndNotifyTeam take a team off the local list by deleting or quitting it, then clear its
 * members. applyTeamUpdate merges a keyed Property packet into the stored team, saves it, and
 * refreshes conversation data when the name or icon changed. JSON team data becomes a Property
 * through parseTeamPacket and then a TeamEntity, and any parse failure gives null.
 */
package com.netease.nimlib.team;

import android.text.TextUtils;

import com.netease.nimlib.biz.SyncTimetagStore;
import com.netease.nimlib.json.JsonHelper;
import com.netease.nimlib.notify.ObserverNotifier;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.v2.conversation.cache.V2ConversationDBHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TeamOperations {
    /**
     * The entity passed to notifyTeamRemove is what remains stored after quitTeam; for a deleted
     * team the row is gone, so the team as read before removal is used.
     */
    public static TeamEntity queryAndNotifyTeam(String tid, boolean delete) {
        TeamEntity team = TeamDBHelper.queryTeam(tid);
        removeTeam(tid, delete);
        if (!delete) {
            team = TeamDBHelper.queryTeam(tid);
        }
        ObserverNotifier.notifyTeamRemove(team);
        return team;
    }

    public static void removeTeam(String tid, boolean delete) {
        // The sync timetag is reset in both branches, and the member rows are cleared afterwards
        // whether the team was deleted or only quit.
        SyncTimetagStore.setTeamTimetag(tid, 0L);
        if (delete) {
            TeamDBHelper.deleteTeam(tid);
        } else {
            TeamDBHelper.quitTeam(tid);
        }
        TeamDBHelper.clearTeamMembers(tid);
    }

    public static TeamEntity applyTeamUpdate(String tid, Property packet, boolean notify) {
        return applyTeamUpdate(tid, packet, notify, true);
    }

    /**
     * Returns null without saving or notifying when the team is not stored locally. Otherwise the
     * team is always saved, even if no packet key matched a case.
     */
    public static TeamEntity applyTeamUpdate(String tid, Property packet, boolean notify, boolean completeConversation) {
        TeamEntity team = TeamDBHelper.queryTeam(tid);
        if (team == null) {
            return team;
        }

        // Captured before the loop so the conversation refresh receives the previous name, not the
        // new one.
        String oldName = team.getName();
        // set when the name or the icon changes
        boolean updateName = false;

        // Walks entries by index. String fields are read by position with getStringAt(i) and the
        // other fields by key with getInteger, getLong or getString; keys without a case are
        // ignored.
        for (int i = 0; i < packet.size(); i++) {
            int key = packet.getKey(i);
            switch (key) {
                case 101:
                    team.setMuteMode(packet.getInteger(key));
                    break;
                case 3:
                    String newName = packet.getStringAt(i);
                    // Only a real change sets the flag. Example: stored name "A" and packet name
                    // "A" leave updateName false, so there is no refresh; packet name "B" sets it
                    // to true.
                    if (!TextUtils.equals(newName, team.getName())) {
                        updateName = true;
                    }
                    team.setName(newName);
                    break;
                case 5:
                    team.setCreator(packet.getString(key));
                    break;
                case 6:
                    team.setLevel(packet.getInteger(key));
                    break;
                case 9:
                    team.setMemberCount(packet.getInteger(key));
                    break;
                case 10:
                    team.setMemberTimetag(packet.getLong(key));
                    break;
                case 12:
                    team.setUpdateTime(packet.getLong(key));
                    break;
                case 13:
                    team.setValidFlag(packet.getInteger(key));
                    break;
                case 14:
                    team.setIntroduce(packet.getStringAt(i));
                    break;
                case 15:
                    team.setAnnouncement(packet.getStringAt(i));
                    break;
                case 16:
                    team.setVerifyType(packet.getInteger(key));
                    break;
                case 18:
                    team.setExtension(packet.getStringAt(i));
                    break;
                case 19:
                    team.setExtServer(packet.getStringAt(i));
                    break;
                case 20:
                    String newIcon = packet.getStringAt(i);
                    // The icon reuses the name's flag, so an icon change alone also triggers the
                    // conversation refresh.
                    if (!TextUtils.equals(newIcon, team.getIcon())) {
                        updateName = true;
                    }
                    team.setIcon(newIcon);
                    break;
                case 21:
                    team.setBeInviteMode(packet.getInteger(key));
                    break;
                case 22:
                    team.setInviteMode(packet.getInteger(key));
                    break;
                case 23:
                    team.setUpdateTeamMode(packet.getInteger(key));
                    break;
                case 24:
                    team.setUpdateExtensionMode(packet.getInteger(key));
                    break;
            }
        }

        saveTeamAndNotify(team, notify);
        // Runs after the save, and only when the caller allows it and the name or icon differed;
        // the three-argument overload always passes true.
        if (completeConversation && updateName) {
            V2ConversationDBHelper.getInstance().completeDataByTeam(oldName, team, true);
        }
        return team;
    }

    /**
     * Each JSON key must be a decimal integer, since Integer.parseInt throws otherwise, and the
     * parse methods below turn that into null. Values are stored as strings, so {"3":"Alpha"}
     * becomes key 3 with value "Alpha".
     */
    public static Property parseTeamPacket(JSONObject json) {
        Property packet = new Property();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            int k = Integer.parseInt(key);
            String value = JsonHelper.getString(json, key);
            packet.put(k, value);
        }
        return packet;
    }

    public static void saveTeamAndNotify(TeamEntity teamEntity, boolean notify) {
        TeamDBHelper.saveTeam(teamEntity);
        if (notify) {
            ObserverNotifier.notifyTeamUpdate(teamEntity);
        }
    }

    public static void saveTeamAndNotify(TeamEntity teamEntity) {
        TeamDBHelper.saveTeam(teamEntity);
        ObserverNotifier.notifyTeamUpdate(teamEntity);
    }

    /**
     * Sends one batch notification for the whole list rather than one per team.
     */
    public static void saveTeams(List<TeamEntity> teams) {
        TeamDBHelper.saveTeams(teams);
        ObserverNotifier.notifyTeamsUpdate(teams);
    }

    /**
     * Re-reads after the write so observers get the stored state. The facade returns null for an
     * empty tid or account, and that value is passed on and returned as is.
     */
    public static TeamMemberEntity muteTeamMemberAndNotify(String tid, String account, boolean mute) {
        TeamDBHelper.muteTeamMember(tid, account, mute);
        TeamMemberEntity entity = TeamDBHelper.queryTeamMember(tid, account);
        ObserverNotifier.notifyTeamMemberUpdate(entity);
        return entity;
    }

    /**
     * Expects the team fields under "tinfo". Empty input, invalid JSON, a missing "tinfo" object
     * or a failed conversion all give null.
     */
    public static TeamEntity parseTeamFromJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(data);
            json = json.getJSONObject("tinfo");
            Property packet = parseTeamPacket(json);
            return TeamEntity.fromPacket(packet);
        } catch (Exception e) {
            return null;
        }
    }

    public static TeamEntity parseTeam(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Property packet = parseTeamPacket(json);
            return TeamEntity.fromPacket(packet);
        } catch (Exception e) {
            return null;
        }
    }

}
