/*
 * Routes every super-team storage call to one of two backing helpers, picked on each call by
 * SDKState.isV2(), so callers never branch on the storage mode themselves. Overloads that take no
 * uid fill in DatabaseAccount.getAccount() and then go through the uid-taking variant. Single-item
 * saves wrap the item in a one-element list and reuse the batch path, so both modes see only list
 * saves. Deleting members also prunes those accounts from the follow list kept on the current
 * user's own member record, which is saved again and, if asked, announced through
 * SuperTeamNotifier. queryMemberCount, queryTeamMapById and queryTeamMemberNick go to the V2
 * helper without checking the flag.
 */
package com.netease.nimlib.superteam;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.database.DatabaseAccount;
import com.netease.nimlib.log.core.base.CoreLog;
import com.netease.nimlib.notifier.SuperTeamNotifier;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamMember;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 超大群 数据库 操作辅助类
 */
public class SuperTeamDBHelper {

    /**
     * Log tag used by the follow-list cleanup methods when they write to CoreLog.
     */
    private static final String TAG = "SuperTeamDBHelper";

    /**
     * Uses the account bound to the database, not a caller-supplied uid, then takes the same
     * version dispatch as clearAllTeams.
     */
    public static void clearAllSuperTeams() {
        clearAllTeams(DatabaseAccount.getAccount());
    }

    public static void clearAllTeams(String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.clearAllTeams(uid);
        } else {
            SuperTeamDBHelperV1.clearAllTeams(uid);
        }
    }

    public static void clearTeamMembers(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.clearTeamMembers(tid);
        } else {
            SuperTeamDBHelperV1.clearTeamMembers(tid);
        }
    }

    /**
     * Like the other no-uid wrappers, this resolves the uid from DatabaseAccount at call time, so
     * it acts on whichever account's database is current.
     */
    public static void deleteSuperTeam(String tid) {
        deleteTeam(tid, DatabaseAccount.getAccount());
    }

    public static void deleteTeam(String tid, String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.deleteTeam(tid, uid);
        } else {
            SuperTeamDBHelperV1.deleteTeam(tid, uid);
        }
    }

    /**
     * The row is deleted first in either mode; the notify flag only controls whether the
     * follow-list change that may follow is announced.
     */
    public static void deleteTeamMember(String tid, String account, boolean notify) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.deleteTeamMember(tid, account);
        } else {
            SuperTeamDBHelperV1.deleteTeamMember(tid, account);
        }

        // Cleanup is skipped when the removed account is the current user's own, because the
        // follow list being edited lives on that user's record.
        if (!Objects.equals(account, AccountProvider.getAccount())) {
            removeFollowAccountId(tid, account, notify);
        }
    }

    /**
     * accounts goes to the helper unchanged, including when it is null.
     */
    public static void deleteTeamMembers(String tid, List<String> accounts, boolean notify) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.deleteTeamMembers(tid, accounts);
        } else {
            SuperTeamDBHelperV1.deleteTeamMembers(tid, accounts);
        }

        // Whole batch is skipped if accounts is null or contains the current user; deleting [a,
        // me] leaves a in the follow list, while deleting [a, b] removes both.
        if (accounts != null && !accounts.contains(AccountProvider.getAccount())) {
            removeFollowAccountIds(tid, accounts, notify);
        }
    }

    public static long getMemberBits(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.getMemberBits(tid);
        } else {
            return SuperTeamDBHelperV1.getMemberBits(tid);
        }
    }

    public static TeamMemberType getMemberType(String tid, String account) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.getMemberType(tid, account);
        } else {
            return SuperTeamDBHelperV1.getMemberType(tid, account);
        }
    }

    public static boolean isMyTeam(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.isMyTeam(tid);
        } else {
            return SuperTeamDBHelperV1.isMyTeam(tid);
        }
    }

    public static void muteTeamMember(String tid, String account, boolean mute) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.muteTeamMember(tid, account, mute);
        } else {
            SuperTeamDBHelperV1.muteTeamMember(tid, account, mute);
        }
    }

    public static void muteTeamMembers(String tid, List<String> accounts, boolean mute) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.muteTeamMembers(tid, accounts, mute);
        } else {
            SuperTeamDBHelperV1.muteTeamMembers(tid, accounts, mute);
        }
    }

    /**
     * Shorthand for queryAllTeamId with the database account as uid.
     */
    public static List<String> queryAllSuperTeamId() {
        return queryAllTeamId(DatabaseAccount.getAccount());
    }

    public static ArrayList<SuperTeam> queryAllSuperTeams() {
        return queryAllTeams(DatabaseAccount.getAccount());
    }

    public static List<String> queryAllTeamId(String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryAllTeamId(uid);
        } else {
            return SuperTeamDBHelperV1.queryAllTeamId(uid);
        }
    }

    /**
     * Same result as queryAllSuperTeams; both resolve to
     * queryAllTeams(DatabaseAccount.getAccount()).
     */
    public static ArrayList<SuperTeam> queryAllTeams() {
        return queryAllTeams(DatabaseAccount.getAccount());
    }

    public static Set<String> queryMemberAccountList(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberAccountList(tid);
        } else {
            return SuperTeamDBHelperV1.queryMemberAccountList(tid);
        }
    }

    public static List<SuperTeamMemberInfo> queryMemberByIds(String tid, List<String> accounts) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberByIds(tid, accounts);
        } else {
            return SuperTeamDBHelperV1.queryMemberByIds(tid, accounts);
        }
    }

    /**
     * Calls the V2 helper in both modes; SDKState is not consulted here.
     */
    public static int queryMemberCount(String tid) {
        return SuperTeamDBHelperV2.queryMemberCount(tid);
    }

    public static ArrayList<SuperTeamMemberInfo> queryMemberList(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberList(tid);
        } else {
            return SuperTeamDBHelperV1.queryMemberList(tid);
        }
    }

    public static List<SuperTeamMemberInfo> queryMemberListByServerTeamMembers(List<SuperTeamMemberInfo> serverMembers) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberListByServerTeamMembers(serverMembers);
        } else {
            return SuperTeamDBHelperV1.queryMemberListByServerTeamMembers(serverMembers);
        }
    }

    /**
     * start and limit are boxed Integer values and may be null; they reach the chosen helper
     * untouched, as does containMe.
     */
    public static List<SuperTeamMember> queryMemberListByTypes(String tid, Set<TeamMemberType> types, final Integer start, final Integer limit, boolean containMe) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberListByTypes(tid, types, start, limit, containMe);
        } else {
            return SuperTeamDBHelperV1.queryMemberListByTypes(tid, types, start, limit, containMe);
        }
    }

    public static Map<String, SuperTeamMemberInfo> queryMemberMapByAccids(String tid, List<String> accounts) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberMapByAccids(tid, accounts);
        } else {
            return SuperTeamDBHelperV1.queryMemberMapByAccids(tid, accounts);
        }
    }

    public static long queryMemberTimetag(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberTimetag(tid);
        } else {
            return SuperTeamDBHelperV1.queryMemberTimetag(tid);
        }
    }

    public static ArrayList<SuperTeamMember> queryMutedMemberList(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMutedMemberList(tid);
        } else {
            return SuperTeamDBHelperV1.queryMutedMemberList(tid);
        }
    }

    /**
     * Resolves to queryTeam with the database account, so the result comes from that account's
     * store.
     */
    public static SuperTeamInfo querySuperTeam(String tid) {
        return queryTeam(tid, DatabaseAccount.getAccount());
    }

    public static ArrayList<SuperTeam> querySuperTeamListById(List<String> tids) {
        return queryTeamListById(tids, DatabaseAccount.getAccount());
    }

    public static SuperTeamInfo queryTeam(String tid, String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeam(tid, uid);
        } else {
            return SuperTeamDBHelperV1.queryTeam(tid, uid);
        }
    }

    public static int queryTeamCount() {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamCount();
        } else {
            return SuperTeamDBHelperV1.queryTeamCount();
        }
    }

    public static ArrayList<String> queryTeamIdByName(String name) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamIdByName(name);
        } else {
            return SuperTeamDBHelperV1.queryTeamIdByName(name);
        }
    }

    public static ArrayList<SuperTeam> queryTeamListById(List<String> tids, String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamListById(tids, uid);
        } else {
            return SuperTeamDBHelperV1.queryTeamListById(tids, uid);
        }
    }

    /**
     * Unlike queryTeamListById, this always uses the V2 helper and always fills in the database
     * account.
     */
    public static Map<String, SuperTeamInfo> queryTeamMapById(Collection<String> tids) {
        return SuperTeamDBHelperV2.queryTeamMapById(tids, DatabaseAccount.getAccount());
    }

    public static SuperTeamMemberInfo queryTeamMember(String tid, String account) {
        // TextUtils.isEmpty treats null and "" the same, so either argument missing returns null
        // before any store is touched.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(account)) {
            return null;
        }

        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamMember(tid, account);
        } else {
            return SuperTeamDBHelperV1.queryTeamMember(tid, account);
        }
    }

    /**
     * Like queryMemberCount, this goes to the V2 helper whatever the mode.
     */
    public static String queryTeamMemberNick(String tid, String account) {
        return SuperTeamDBHelperV2.queryTeamMemberNick(tid, account);
    }

    public static List<SuperTeamMemberInfo> queryTeamMembers(String tid, List<String> accounts) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamMembers(tid, accounts);
        } else {
            return SuperTeamDBHelperV1.queryTeamMembers(tid, accounts);
        }
    }

    public static String queryTeamName(String tid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryTeamName(tid);
        } else {
            return SuperTeamDBHelperV1.queryTeamName(tid);
        }
    }

    /**
     * Marks the team as quit for the database account; SuperTeamSyncHelper.removeSuperTeam calls
     * this instead of deleteSuperTeam when the team is not dismissed.
     */
    public static void quitSuperTeam(String tid) {
        quitTeam(tid, DatabaseAccount.getAccount());
    }

    public static void quitTeam(String tid, String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.quitTeam(tid, uid);
        } else {
            SuperTeamDBHelperV1.quitTeam(tid, uid);
        }
    }

    /**
     * Both member lists go to the helper as given; this class does no diffing of its own.
     */
    public static void refreshAllTeamMembers(String tid, List<SuperTeamMemberInfo> newMembers, List<SuperTeamMemberInfo> oldMembers) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.refreshAllTeamMembers(tid, newMembers, oldMembers);
        } else {
            SuperTeamDBHelperV1.refreshAllTeamMembers(tid, newMembers, oldMembers);
        }
    }

    /**
     * Despite its name, myAccount holds the account of the member that was removed; the record
     * edited is the current user's, read on the next line.
     */
    private static void removeFollowAccountId(String tid, String myAccount, boolean notify) {
        // Goes through the public queryTeamMember, so the empty-id guard and version dispatch
        // apply; a null record ends the method with no change.
        final SuperTeamMemberInfo myMemberInfo = SuperTeamDBHelper.queryTeamMember(tid, AccountProvider.getAccount());
        if (myMemberInfo != null) {
            List<String> followAccountIds = myMemberInfo.getFollowAccountIds();
            // contains guards the remove, so nothing is saved or announced unless the removed
            // account was actually followed.
            if (followAccountIds != null && followAccountIds.contains(myAccount)) {
                CoreLog.d(TAG, String.format("removeFollowAccountId, tid: %s, account: %s", tid, myAccount));
                // List.remove(Object) removes only the first match; if the account appears twice,
                // one copy stays.
                followAccountIds.remove(myAccount);
                // The edited list is set back before saving so the stored record matches it;
                // saveTeamMember then takes the one-element batch path.
                myMemberInfo.setFollowAccountIds(followAccountIds);
                SuperTeamDBHelper.saveTeamMember(myMemberInfo);
                if (notify) {
                    SuperTeamNotifier.notifyMemberUpdate(myMemberInfo, "super_team");
                }
            }
        }
    }

    /**
     * Batch form of removeFollowAccountId: myAccounts holds the removed accounts, and the current
     * user's record is the one edited.
     */
    private static void removeFollowAccountIds(String tid, List<String> myAccounts, boolean notify) {
        final SuperTeamMemberInfo myMemberInfo = SuperTeamDBHelper.queryTeamMember(tid, AccountProvider.getAccount());
        if (myMemberInfo != null) {
            List<String> followAccountIds = myMemberInfo.getFollowAccountIds();
            // removeAll returns true only if at least one element was removed, and it drops every
            // occurrence; with follow list [a, b, c] and removed [b, x], the list becomes [a, c]
            // and a save follows.
            if (followAccountIds != null && !followAccountIds.isEmpty() && followAccountIds.removeAll(myAccounts)) {
                CoreLog.d(TAG, String.format("removeFollowAccountId, tid: %s, accounts: %s", tid, myAccounts));
                myMemberInfo.setFollowAccountIds(followAccountIds);
                SuperTeamDBHelper.saveTeamMember(myMemberInfo);
                // Notification is sent only when the flag is set and the list really changed.
                if (notify) {
                    SuperTeamNotifier.notifyMemberUpdate(myMemberInfo, "super_team");
                }
            }
        }
    }

    public static void saveSuperTeam(SuperTeamInfo team) {
        // Capacity 1 fits the single team; saveTeams fills in the database account.
        List<SuperTeamInfo> teams = new ArrayList<SuperTeamInfo>(1);
        teams.add(team);
        saveTeams(teams);
    }

    public static void saveTeamMember(SuperTeamMemberInfo member) {
        List<SuperTeamMemberInfo> members = new ArrayList<SuperTeamMemberInfo>(1);
        members.add(member);
        saveTeamMembers(members);
    }

    /**
     * Members carry no uid parameter here; each helper works with the members as given.
     */
    public static void saveTeamMembers(List<SuperTeamMemberInfo> members) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.saveTeamMembers(members);
        } else {
            SuperTeamDBHelperV1.saveTeamMembers(members);
        }
    }

    public static void saveTeams(List<SuperTeamInfo> teams) {
        saveTeams(teams, DatabaseAccount.getAccount());
    }

    public static List<SuperTeam> searchTeamsByKeyword(String keyword) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.searchTeamsByKeyword(keyword);
        } else {
            return SuperTeamDBHelperV1.searchTeamsByKeyword(keyword);
        }
    }

    public static void updateTeamMemberInvitor(String tid, Map<String, String> infos) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.updateTeamMemberInvitor(tid, infos);
        } else {
            SuperTeamDBHelperV1.updateTeamMemberInvitor(tid, infos);
        }
    }

    public static void updateTeamMemberTimeTag(String tid, long timeTag) {
        // The three-argument overload takes uid first and tid second, the reverse of what this
        // two-argument form suggests.
        updateTeamMemberTimeTag(DatabaseAccount.getAccount(), tid, timeTag);
    }

    public static ArrayList<SuperTeam> queryAllTeams(String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryAllTeams(uid);
        } else {
            return SuperTeamDBHelperV1.queryAllTeams(uid);
        }
    }

    public static void saveTeams(List<SuperTeamInfo> teams, String uid) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.saveTeams(teams, uid);
        } else {
            SuperTeamDBHelperV1.saveTeams(teams, uid);
        }
    }

    public static void updateTeamMemberTimeTag(String uid, String tid, long timeTag) {
        if (com.netease.nimlib.SDKState.isV2()) {
            SuperTeamDBHelperV2.updateTeamMemberTimeTag(uid, tid, timeTag);
        } else {
            SuperTeamDBHelperV1.updateTeamMemberTimeTag(uid, tid, timeTag);
        }
    }

    /**
     * Returns the int produced by the chosen helper; halfDay and exclude are passed through
     * without checks.
     */
    public static int clearTeamMembers(boolean halfDay, List<String> exclude) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.clearTeamMembers(halfDay, exclude);
        } else {
            return SuperTeamDBHelperV1.clearTeamMembers(halfDay, exclude);
        }
    }

    /**
     * Paged form of queryMemberList; start and limit are primitive ints here, so unlike
     * queryMemberListByTypes they cannot be null.
     */
    public static ArrayList<SuperTeamMemberInfo> queryMemberList(String tid, int start, int limit) {
        if (com.netease.nimlib.SDKState.isV2()) {
            return SuperTeamDBHelperV2.queryMemberList(tid, start, limit);
        } else {
            return SuperTeamDBHelperV1.queryMemberList(tid, start, limit);
        }
    }
}
