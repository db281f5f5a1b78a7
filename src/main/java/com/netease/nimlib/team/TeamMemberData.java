/*
 * Holds one team member's record and exposes it through the TeamMember getters. fromBundle builds
 * it from an Attribute bag keyed by integer field numbers. TeamSync in the same package writes the
 * package-private teamNick and flags directly when applying partial updates.
 */
package com.netease.nimlib.team;

import com.netease.nimlib.sync.model.bundle.Attribute;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

public final class TeamMemberData implements TeamMember
{
    /**
     * 所属群号
     */
    public String tid;

    /**
     * 用户账号
     */
    public String account;

    /**
     * 群成员类别
     */
    public TeamMemberType type;

    /**
     * 群昵称
     */
    String teamNick;

    /**
     * 群成员特征
     */
    long flags;

    public int rank;
    public long updateTime;

    @Override
    public final String getAccount() {
        return account;
    }

    @Override
    public final String getTeamNick() {
        return teamNick;
    }

    @Override
    public final String getTid() {
        return tid;
    }

    @Override
    public final TeamMemberType getType() {
        return type;
    }

    /**
     * Converts the raw integer through TeamMemberType.typeOfValue; fromBundle passes the value at
     * key 4.
     */
    public final void setType(int val)
    {
        type = TeamMemberType.typeOfValue(val);
    }

    /**
     * Key layout: 1 team id, 3 account, 4 type, 5 nickname, 7 flags, 9 rank, 10 update time.
     * TeamSync.updateMemberFromBundle reads keys 1, 3, 5 and 7 with the same meaning.
     */
    public static final TeamMemberData fromBundle(Attribute b)
    {
        TeamMemberData team = new TeamMemberData();
        team.tid = b.getString(1);
        team.account = b.getString(3);
        team.teamNick = b.getString(5);
        team.setType(b.getInt(4));
        team.rank = b.getInt(9);
        team.flags = b.getLong(7);
        team.updateTime = b.getLong(10);
        return team;
    }
}
