/*
 * Applies team and member changes to the local store and announces them to observers. Incoming
 * data arrives as Attribute bags keyed by integer field numbers, and jsonToBundle builds them from
 * JSON. The update methods load the stored team or member and overwrite only the fields present.
 * They then go through saveTeam or saveMember, which write via DatabaseHelper and publish through
 * ObserverEvents. Member saves first run syncSelfMemberFlag, so a change to the current account's
 * low flag bit sends a team update.
 */
package com.netease.nimlib.team;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.link.RoamingStore;
import com.netease.nimlib.sync.model.bundle.Attribute;
import com.netease.nimlib.db.util.SqlEscapeUtil;
import com.netease.nimlib.transaction.remote.ObserverEvents;
import com.netease.nimlib.transaction.remote.RemoteAgent;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class TeamSync
{
	/**
	 * 反序列化群信息
	 */
	public static Attribute jsonToBundle(JSONObject json)
	{
		Attribute bag = new Attribute();
		Iterator<String>  it = json.keys();
		while (it.hasNext())
		{
			String k = it.next();
			// Every JSON key must be a decimal integer, or parseInt throws; e.g. {"3":"abc"}
			// stores key 3 with the string "abc".
			bag.put(Integer.parseInt(k), JsonUtil.getString(json, k));
		}
		return bag;
	}

	public static Team parseTeamInfo(String bxm)
	{
		Team team = null;
		if (!TextUtils.isEmpty(bxm))
		{
			// Empty input, malformed JSON, a missing "tinfo" object or a non-numeric key all end
			// in a null result instead of an exception.
			try
			{
				JSONObject json = new JSONObject(bxm);
				Attribute bag = jsonToBundle(json.getJSONObject("tinfo"));
				team = Team.fromAttribute(bag);
			}
			catch (Exception e)
			{
			}
		}
		return team;
	}

	public static void updateMemberFromBundle(Attribute b)
	{
		// The member is found by team id (key 1) and account (key 3), and an unknown member is
		// ignored. Only nickname (5) and flags (7) are applied.
		TeamMemberData m = DatabaseHelper.getTeamMember(b.getString(1), b.getString(3));
		if (m != null)
		{
			if (b.contains(5))
			{
				m.teamNick = b.getString(5);
			}
			if (b.contains(7))
			{
				m.flags = b.getLong(7);
			}
			saveMember(m);
		}
	}

	public static void saveTeam(Team team)
	{
		// flagged is recomputed from the low bit of the stored team flags rather than taken from
		// the incoming team. For example, stored flags 3 give true and 2 give false.
		long oldFlag = DatabaseHelper.getTeamFlags(team.getId());
		team.flagged = BitFlags.isBitSet(oldFlag);

		List<Team> updates = new ArrayList<>(1);
		updates.add(team);
		DatabaseHelper.updateTeams(updates);
		ObserverEvents.publishSingleTeamUpdate(team);
	}

	public static void saveMember(TeamMemberData team)
	{
		// Runs before updateMembers, so getTeamFlags is read before this member row is written.
		syncSelfMemberFlag(team);
		List<TeamMemberData> updates = new ArrayList<>(1);
		updates.add(team);
		DatabaseHelper.updateMembers(updates);

		ArrayList<TeamMemberData> list = new ArrayList<>(1);
		list.add(team);
		ObserverEvents.publishMemberUpdates(list);
	}

	public static void updateTeamFromBundle(String team_id, Attribute b)
	{
		Team team = DatabaseHelper.getTeam(team_id);
		if (team != null)
		{
			// Walks the raw entries by index, and unlisted keys are skipped. Time (12) and type
			// (16) are re-read as numbers by key.
			for(int i = 0; i < b.values.size(); i++)
			{
				int key = b.values.keyAt(i);
				switch (key)
				{
					case 3:
						team.name = b.valueAt(i);
						break;
					case 12:
						team.time = b.getLong(key);
						break;
					case 14:
						team.icon = b.valueAt(i);
						break;
					case 15:
						team.intro = b.valueAt(i);
						break;
					case 16:
						team.setType(b.getInt(key));
						break;
					case 18:
						team.setExtension(b.valueAt(i));
						break;
					case 19:
						team.customInfo = b.valueAt(i);
						break;
				}
			}
			// Reached only when the team exists locally; updates for unknown ids are dropped.
			saveTeam(team);
		}
	}

	/**
	 * 移除群成员
	 */
	public static void removeMember(String tid, String member_id)
	{
		// Ids are escaped because they are concatenated into the SQL. The removal notice carries
		// only tid and account and is sent whether or not a row matched.
		String sql = "delete from tuser where tid='" + SqlEscapeUtil.escape(tid) + "' and account='" + SqlEscapeUtil.escape(member_id) + "'";
		DatabaseHelper.getDatabase().execSQL(sql);

		TeamMemberData m = new TeamMemberData();
		m.tid = tid;
		m.account = member_id;
		RemoteAgent.notifyClients(TeamServiceObserver.class.getSimpleName() + "/observeMemberRemove", m);
	}

	public static void removeMembers(String id, List<String> accounts)
	{
		for (String account : accounts)
		{
			removeMember(id, account);
		}
	}

	public static void removeTeam(String id, boolean mark_invalid, boolean notify)
	{
		// A team about to be deleted is read first so the event can still carry it. A team that is
		// only invalidated keeps its row, which is re-read after the update.
		Team removed = (!mark_invalid && notify) ? DatabaseHelper.getTeam(id) : null;
		if (mark_invalid)
		{
			String sql = "UPDATE team set valid_flag='0' where id='" + SqlEscapeUtil.escape(id) + "'";
			DatabaseHelper.getDatabase().execSQL(sql);
		}
		else
		{
			DatabaseHelper.deleteTeam(id);
		}

		String sql = "delete from tuser where tid='" + SqlEscapeUtil.escape(id) + "'";
		DatabaseHelper.getDatabase().execSQL(sql);

		// 同步tmember时间置为0
		RoamingStore.setTmemberTime(id, 0L);

		if (notify)
		{
			// Either team value can be null if the team was never stored.
			ObserverEvents.publishTeamRemove(mark_invalid ? DatabaseHelper.getTeam(id) : removed);
		}
	}

	public static void saveMembers(ArrayList<TeamMemberData> members)
	{
		for (TeamMemberData member : members)
		{
			syncSelfMemberFlag(member);
		}
		// All members are written in one call and announced as one batch.
		DatabaseHelper.updateMembers(members);
		ObserverEvents.publishMemberUpdates(members);
	}

	private static void syncSelfMemberFlag(TeamMemberData member)
	{
		if (member.getAccount().equals(NimCore.getCurrentAccount()))
		{
			boolean newFlag = BitFlags.isBitSet(member.flags);
			long oldFlag = DatabaseHelper.getTeamFlags(member.getTid());
			// An event is sent only when the low bit changes, e.g. stored 0 and member flags 1.
			// The team row itself is not rewritten here.
			if (BitFlags.isBitSet(oldFlag) != newFlag)
			{
				Team t = DatabaseHelper.getTeam(member.getTid());
				if (t != null)
				{
					t.flagged = newFlag;
					ObserverEvents.publishSingleTeamUpdate(t);
				}
			}
		}
	}
}
