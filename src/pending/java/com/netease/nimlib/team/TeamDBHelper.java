/*
 * Routes each local team and team-member database operation to one of two backends, TeamDBHelperV1
 * or TeamDBHelperV2, by checking SdkRuntime.isV2Enabled() on every call. Overloads without a
 * dbName argument look up the current name through DatabaseConfig.getDbName() and delegate to the
 * dbName overload, so both paths end in the same dispatch. The team map, team timetag map and
 * member nickname queries always use TeamDBHelperV2. Deleting members also edits the current
 * account's own member record: the removed accounts are dropped from its follow list, the record
 * is saved, and observers are notified if asked.
 */
package com.netease.nimlib.team;

import android.text.TextUtils;

import com.netease.nimlib.AccountProvider;
import com.netease.nimlib.SdkRuntime;
import com.netease.nimlib.database.DatabaseConfig;
import com.netease.nimlib.log.core.base.Logger;
import com.netease.nimlib.notify.ObserverNotifier;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 群组数据库访问类
 */
public class TeamDBHelper {

    private static final String TAG = "TeamDBHelper";

    /**
     * 获取所有群ID
     */
    public static List<String> queryAllTeamId() {
        // Uses the database name current at call time. Nothing is cached here, so each call reads
        // DatabaseConfig again.
        String dbName = DatabaseConfig.getDbName();
        return queryAllTeamId(dbName);
    }

    /**
     * 清理所有群
     */
    public static void clearAllTeams() {
        String dbName = DatabaseConfig.getDbName();
        clearAllTeams(dbName);
    }

    /**
     * 查询所有群
     */
    public static ArrayList<Team> queryAllTeams() {
        String dbName = DatabaseConfig.getDbName();
        return queryAllTeams(dbName);
    }

    /**
     * 查询群
     *
     * @param tid
     */
    public static TeamEntity queryTeam(String tid) {
        String dbName = DatabaseConfig.getDbName();
        return queryTeam(tid, dbName);
    }

    /**
     * 根据tid查询
     */
    public static ArrayList<Team> queryTeamListById(List<String> idList) {
        String dbName = DatabaseConfig.getDbName();
        return queryTeamListById(idList, dbName);
    }

    /**
     * 根据群tid的列表，查询到有效的teamIds列表
     *
     * @param teamIds
     */
    public static Set<String> getExistTeamIdById(Set<String> teamIds) {
        // The backend is chosen per call from the flag, not once at class load, so callers see
        // whichever backend is active at that moment.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.getExistTeamIdById(teamIds);
        } else {
            return TeamDBHelperV1.getExistTeamIdById(teamIds);
        }
    }

    /**
     * 获取群参数标志
     *
     * @param tid
     */
    public static long getMemberBits(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.getMemberBits(tid);
        } else {
            return TeamDBHelperV1.getMemberBits(tid);
        }
    }

    /**
     * 获取群成员Type
     *
     * @param tid     群id
     * @param account 成员id
     */
    public static TeamMemberType getMemberType(String tid, String account) {
        // Null or empty ids are not screened here, unlike in queryTeamMember, so any handling of
        // them is left to the backend.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.getMemberType(tid, account);
        } else {
            return TeamDBHelperV1.getMemberType(tid, account);
        }
    }

    /**
     * 判断tid群是否是自己的群
     *
     * @param tid 群id
     * @return 是否是自己的群
     */
    public static boolean isMyTeam(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.isMyTeam(tid);
        } else {
            return TeamDBHelperV1.isMyTeam(tid);
        }
    }

    /**
     * 设置群成员禁言
     *
     * @param tid
     * @param account 成员id
     * @param isMute  禁言/解除禁言
     */
    public static void muteTeamMember(String tid, String account, boolean isMute) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.muteTeamMember(tid, account, isMute);
        } else {
            TeamDBHelperV1.muteTeamMember(tid, account, isMute);
        }
    }

    /**
     * 获取所有群ID
     */
    public static List<String> queryAllTeamId(String dbName) {
        // This dbName overload is the common end point for queryAllTeamId(). Callers that already
        // hold a database name can pass it directly.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryAllTeamId(dbName);
        } else {
            return TeamDBHelperV1.queryAllTeamId(dbName);
        }
    }

    /**
     * 获取所有群成员id列表
     *
     * @param tid 群组id
     * @return Set<String>  成员id集合
     */
    public static Set<String> queryMemberAccountList(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberAccountList(tid);
        } else {
            return TeamDBHelperV1.queryMemberAccountList(tid);
        }
    }

    /**
     * 根据群id和群成员id查询群成员信息
     *
     * @param tid         群组id
     * @param memberIdset 成员id列表
     * @return 成员列表
     */
    public static List<TeamMemberEntity> queryMemberByIds(String tid, List<String> memberIdset) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberByIds(tid, memberIdset);
        } else {
            return TeamDBHelperV1.queryMemberByIds(tid, memberIdset);
        }
    }

    /***
     * 获取群成员个数
     * @param tid 群组ID
     * @return 群成员个数
     */
    public static int queryMemberCount(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberCount(tid);
        } else {
            return TeamDBHelperV1.queryMemberCount(tid);
        }
    }

    /**
     * 根据群id查询群成员信息列表
     *
     * @param tid 群组id
     * @return 成员列表
     */
    public static ArrayList<TeamMemberEntity> queryMemberList(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberList(tid);
        } else {
            return TeamDBHelperV1.queryMemberList(tid);
        }
    }

    /**
     * 根据群id和accid
     *
     * @param tid    群组id
     * @param accids 查询用户列表
     * @return 成员列表
     */
    public static List<TeamMemberEntity> queryMemberListByAccids(String tid, List<String> accids) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberListByAccids(tid, accids);
        } else {
            return TeamDBHelperV1.queryMemberListByAccids(tid, accids);
        }
    }

    /**
     * 根据服务器返回的群成员查询本地群成员
     *
     * @param serverTeamMemberList 服务器返回的群成员列表
     * @return 成员列表
     */
    public static List<TeamMemberEntity> queryMemberListByServerTeamMembers(List<TeamMemberEntity> serverTeamMemberList) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberListByServerTeamMembers(serverTeamMemberList);
        } else {
            return TeamDBHelperV1.queryMemberListByServerTeamMembers(serverTeamMemberList);
        }
    }

    /**
     * 获取群中指定类型的群成员的列表
     *
     * @param tid      群id
     * @param accTypes 要获取的成员类型
     */
    public static List<TeamMember> queryMemberListByTypes(String tid, Set<TeamMemberType> accTypes, int offset, int limit, boolean priority) {
        // offset, limit and priority are passed through unchanged; this layer does no paging or
        // range checks of its own.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberListByTypes(tid, accTypes, offset, limit, priority);
        } else {
            return TeamDBHelperV1.queryMemberListByTypes(tid, accTypes, offset, limit, priority);
        }
    }

    /**
     * 根据群id和accid
     *
     * @param tid    群组id
     * @param accids 查询用户列表
     * @return 成员列表
     */
    public static Map<String, TeamMemberEntity> queryMemberMapByAccids(String tid, List<String> accids) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberMapByAccids(tid, accids);
        } else {
            return TeamDBHelperV1.queryMemberMapByAccids(tid, accids);
        }
    }

    /**
     * 获取群成员信息的最后更新时间戳
     *
     * @param tid 群组id
     */
    public static long queryMemberTimetag(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMemberTimetag(tid);
        } else {
            return TeamDBHelperV1.queryMemberTimetag(tid);
        }
    }

    /**
     * 查群组被禁言的群成员列表
     *
     * @param tid 群id
     * @return 被禁言的群成员列表
     */
    public static ArrayList<TeamMember> queryMutedMemberList(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryMutedMemberList(tid);
        } else {
            return TeamDBHelperV1.queryMutedMemberList(tid);
        }
    }

    /**
     * 返回群名
     *
     * @param tid 群组id
     * @return 群名
     */
    public static String queryTeamName(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamName(tid);
        } else {
            return TeamDBHelperV1.queryTeamName(tid);
        }
    }

    /**
     * 查询群组总个数
     *
     * @return 群组总个数
     */
    public static int queryTeamCount() {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamCount();
        } else {
            return TeamDBHelperV1.queryTeamCount();
        }
    }

    /**
     * 查询指定类型的群组个数
     *
     * @return 群组个数
     */
    public static int queryTeamCountByType(TeamTypeEnum teamTypeEnum) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamCountByType(teamTypeEnum);
        } else {
            return TeamDBHelperV1.queryTeamCountByType(teamTypeEnum);
        }
    }

    /**
     * 根据群名查询群id
     *
     * @param teamName 群名称
     * @return 群id列表
     */
    public static ArrayList<String> queryTeamIdByName(String teamName) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamIdByName(teamName);
        } else {
            return TeamDBHelperV1.queryTeamIdByName(teamName);
        }
    }

    /**
     * 根据群类型查询群详情数据
     *
     * @param teamTypeEnum 群类型
     * @return 群详情列表
     */
    public static ArrayList<Team> queryTeamListByType(TeamTypeEnum teamTypeEnum) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamListByType(teamTypeEnum);
        } else {
            return TeamDBHelperV1.queryTeamListByType(teamTypeEnum);
        }
    }

    /**
     * 通过teamid集合获取指定teamid的群组资料的map
     *
     * @param teamIds 群组id集合
     * @return 群组的map，key=teamid；value=群组资料实体
     */
    public static Map<String, TeamEntity> queryTeamMapById(Collection<String> teamIds) {
        // Unlike most methods here, this ignores the V2 flag and always reads through
        // TeamDBHelperV2 with the current database name.
        String dbName = DatabaseConfig.getDbName();
        return TeamDBHelperV2.queryTeamMapById(teamIds, dbName);
    }

    /**
     * 根据群id和用户id查询
     *
     * @param tid       群组id
     * @param accountId 用户id
     */
    public static TeamMemberEntity queryTeamMember(String tid, String accountId) {
        // Empty or null ids return null here before any backend is touched, so blank input gives
        // the same result under either backend.
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(accountId)) {
            return null;
        }

        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamMember(tid, accountId);
        } else {
            return TeamDBHelperV1.queryTeamMember(tid, accountId);
        }
    }

    /**
     * 查询群成员群昵称
     *
     * @param tid     群id
     * @param account 群成员id
     * @return 群成员群昵称
     */
    public static String queryTeamMemberNick(String tid, String account) {
        // Always answered by TeamDBHelperV2, whatever the V2 flag says.
        return TeamDBHelperV2.queryTeamMemberNick(tid, account);
    }

    /**
     * 刷新群成员
     *
     * @param tid           群组id
     * @param membersEntity 群成员信息列表
     */
    public static void refreshAllTeamMembers(String tid, List<TeamMemberEntity> existMembers, List<TeamMemberEntity> membersEntity) {
        // existMembers and membersEntity are handed over together; how the two lists are merged is
        // up to the selected backend.
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.refreshAllTeamMembers(tid, existMembers, membersEntity);
        } else {
            TeamDBHelperV1.refreshAllTeamMembers(tid, existMembers, membersEntity);
        }
    }

    /**
     * 保存群资料
     *
     * @param team 群资料
     */
    public static void saveTeam(TeamEntity team) {
        // A single team is wrapped in a one-element list so it goes through saveTeams and gets the
        // same dbName lookup and backend dispatch as a batch save.
        List<TeamEntity> teamList = new ArrayList<TeamEntity>(1);
        teamList.add(team);
        saveTeams(teamList);
    }

    /**
     * 保存群成员信息
     *
     * @param entity 群成员信息
     */
    public static void saveTeamMember(TeamMemberEntity entity) {
        // Same single-to-batch wrapping as saveTeam. removeFollowAccountId and
        // removeFollowAccountIds save the edited self record through here.
        List<TeamMemberEntity> memberList = new ArrayList<TeamMemberEntity>(1);
        memberList.add(entity);
        saveTeamMembers(memberList);
    }

    /**
     * 批量保存群成员信息
     *
     * @param members 群成员信息列表
     */
    public static void saveTeamMembers(List<TeamMemberEntity> members) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.saveTeamMembers(members);
        } else {
            TeamDBHelperV1.saveTeamMembers(members);
        }
    }

    /**
     * 批量保存群信息
     *
     * @param entityList 群资料列表
     */
    public static void saveTeams(List<TeamEntity> entityList) {
        String dbName = DatabaseConfig.getDbName();
        saveTeams(entityList, dbName);
    }

    /**
     * 搜索群信息列表
     *
     * @return 群列表
     */
    public static List<Team> searchTeamsByKeyword(String keyword) {
        // The keyword goes to the backend as given; blank or null keywords are not filtered at
        // this layer.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.searchTeamsByKeyword(keyword);
        } else {
            return TeamDBHelperV1.searchTeamsByKeyword(keyword);
        }
    }

    /**
     * 更新群成员的邀请人
     *
     * @param teamId 群组id
     * @param map    群成员邀请关系列表
     */
    public static void updateTeamMemberInvitor(String teamId, Map<String, String> map) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.updateTeamMemberInvitor(teamId, map);
        } else {
            TeamDBHelperV1.updateTeamMemberInvitor(teamId, map);
        }
    }

    /**
     * 更新群成员数据的TimeTag
     *
     * @param tid     群id
     * @param timetag 更新时间戳
     */
    public static void updateTeamMemberTimeTag(String tid, long timetag) {
        // Note the argument order of the dbName overload: dbName comes first and tid second,
        // unlike queryTeam or deleteTeam, where dbName is last.
        String dbName = DatabaseConfig.getDbName();
        updateTeamMemberTimeTag(dbName, tid, timetag);
    }

    /**
     * Clears team data in the given database through the selected backend; clearAllTeams()
     * supplies the current name.
     */
    public static void clearAllTeams(String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.clearAllTeams(dbName);
        } else {
            TeamDBHelperV1.clearAllTeams(dbName);
        }
    }

    public static void deleteTeam(String tid) {
        String dbName = DatabaseConfig.getDbName();
        deleteTeam(tid, dbName);
    }

    /**
     * Both delete overloads end here; the backend removes the team under the given database name.
     */
    public static void deleteTeam(String tid, String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.deleteTeam(tid, dbName);
        } else {
            TeamDBHelperV1.deleteTeam(tid, dbName);
        }
    }

    /**
     * The boolean does not decide whether the follow list is cleaned. It is passed on as the
     * notify flag of that cleanup.
     */
    public static void deleteTeamMember(String tid, String account, boolean removeFollowAccountId) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.deleteTeamMember(tid, account);
        } else {
            TeamDBHelperV1.deleteTeamMember(tid, account);
        }
        // The follow-list cleanup runs only when someone other than the current account is
        // removed; when the current account itself is removed, its own record is left alone.
        // Objects.equals also accepts a null account without throwing.
        if (!Objects.equals(account, AccountProvider.getAccount())) {
            removeFollowAccountId(tid, account, removeFollowAccountId);
        }
    }

    /**
     * Removes a batch of members. The follow-list cleanup that follows handles the whole list at
     * once, not member by member.
     */
    public static void deleteTeamMembers(String tid, List<String> accids, boolean removeFollowAccountId) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.deleteTeamMembers(tid, accids);
        } else {
            TeamDBHelperV1.deleteTeamMembers(tid, accids);
        }
        // The cleanup is skipped for a null list and for any batch that includes the current
        // account, even if other accounts in it are followed. Example: removing [b, me] leaves the
        // follow list untouched, while removing [b, c] drops b and c from it.
        if (accids != null && !accids.contains(AccountProvider.getAccount())) {
            removeFollowAccountIds(tid, accids, removeFollowAccountId);
        }
    }

    /**
     * Drops one account from the current account's follow list in this team. Nothing happens when
     * the current account has no stored member record here or does not follow that account, so a
     * second call for the same account changes nothing.
     */
    private static void removeFollowAccountId(String tid, String account, boolean notifyTeamMemberChanged) {
        // Reads through the facade after the member deletion has already run, so it uses the same
        // backend the deletion went to.
        TeamMemberEntity selfInfo = queryTeamMember(tid, AccountProvider.getAccount());
        if (selfInfo == null) {
            return;
        }
        // The list taken from the entity is edited and then set back, so the entity holds the
        // updated list before it is saved.
        List<String> followAccountIds = selfInfo.getFollowAccountIds();
        if (followAccountIds == null || !followAccountIds.contains(account)) {
            return;
        }
        Logger.d(TAG, String.format("removeFollowAccountId, tid: %s, account: %s", tid, account));
        followAccountIds.remove(account);
        selfInfo.setFollowAccountIds(followAccountIds);
        TeamDBHelper.saveTeamMember(selfInfo);

        // Observers hear about the edited self record only when the caller asked for it; the
        // database write above happens either way.
        if (notifyTeamMemberChanged) {
            ObserverNotifier.notifyTeamMemberUpdate(selfInfo);
        }
    }

    /**
     * Batch form of removeFollowAccountId: one read, one save and at most one notification for the
     * whole list of removed accounts.
     */
    private static void removeFollowAccountIds(String tid, List<String> accids, boolean notifyTeamMemberChanged) {
        TeamMemberEntity selfInfo = queryTeamMember(tid, AccountProvider.getAccount());
        if (selfInfo == null) {
            return;
        }
        List<String> followAccountIds = selfInfo.getFollowAccountIds();
        // An empty or missing follow list has nothing to remove, so there is no save and no
        // notification.
        if (followAccountIds == null || followAccountIds.isEmpty()) {
            return;
        }
        // removeAll reports whether any element was actually removed; only then is the record
        // saved and observers told. Example: follow list [a, b, c] with accids [b, d] becomes [a,
        // c] and is saved; with accids [d] nothing is written.
        if (followAccountIds.removeAll(accids)) {
            Logger.d(TAG, String.format("removeFollowAccountIds, tid: %s, accounts: %s", tid, accids));
            selfInfo.setFollowAccountIds(followAccountIds);
            TeamDBHelper.saveTeamMember(selfInfo);

            if (notifyTeamMemberChanged) {
                ObserverNotifier.notifyTeamMemberUpdate(selfInfo);
            }
        }
    }

    /**
     * quitTeam(tid) looks up the current database name and delegates to the two-argument form
     * below.
     */
    public static void quitTeam(String tid) {
        String dbName = DatabaseConfig.getDbName();
        quitTeam(tid, dbName);
    }

    /**
     * Quitting and deleting are separate backend calls; TeamOperations.removeTeam chooses between
     * them.
     */
    public static void quitTeam(String tid, String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.quitTeam(tid, dbName);
        } else {
            TeamDBHelperV1.quitTeam(tid, dbName);
        }
    }

    /**
     * 清除群成员信息
     */
    public static int clearTeamMembers(boolean temporary, List<String> keepTeamIds) {
        // temporary and keepTeamIds are forwarded unchanged, and the returned count comes from the
        // backend.
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.clearTeamMembers(temporary, keepTeamIds);
        } else {
            return TeamDBHelperV1.clearTeamMembers(temporary, keepTeamIds);
        }
    }

    /**
     * 清除群成员信息
     *
     * @param tid 群id
     */
    public static void clearTeamMembers(String tid) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.clearTeamMembers(tid);
        } else {
            TeamDBHelperV1.clearTeamMembers(tid);
        }
    }

    /**
     * Every team save, single or batch, ends here.
     */
    public static void saveTeams(List<TeamEntity> entityList, String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.saveTeams(entityList, dbName);
        } else {
            TeamDBHelperV1.saveTeams(entityList, dbName);
        }
    }

    /**
     * The timetag is written as given; this layer makes no comparison with the stored value.
     */
    public static void updateTeamMemberTimeTag(String dbName, String tid, long timetag) {
        if (SdkRuntime.isV2Enabled()) {
            TeamDBHelperV2.updateTeamMemberTimeTag(dbName, tid, timetag);
        } else {
            TeamDBHelperV1.updateTeamMemberTimeTag(dbName, tid, timetag);
        }
    }

    public static ArrayList<Team> queryAllTeams(String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryAllTeams(dbName);
        } else {
            return TeamDBHelperV1.queryAllTeams(dbName);
        }
    }


    /**
     * queryTeam(tid) reaches here with the current database name; callers that hold another name
     * can call this form directly.
     */
    public static TeamEntity queryTeam(String tid, String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeam(tid, dbName);
        } else {
            return TeamDBHelperV1.queryTeam(tid, dbName);
        }
    }

    public static ArrayList<Team> queryTeamListById(List<String> idList, String dbName) {
        if (SdkRuntime.isV2Enabled()) {
            return TeamDBHelperV2.queryTeamListById(idList, dbName);
        } else {
            return TeamDBHelperV1.queryTeamListById(idList, dbName);
        }
    }

    /**
     * Like queryTeamMapById, this bypasses the flag and always reads from TeamDBHelperV2 with the
     * current database name.
     */
    public static Map<String, Long> queryTeamTimeTagMapById(Collection<String> tids) {
        String dbName = DatabaseConfig.getDbName();
        return TeamDBHelperV2.queryTeamTimeTagMapById(tids, dbName);
    }


}
