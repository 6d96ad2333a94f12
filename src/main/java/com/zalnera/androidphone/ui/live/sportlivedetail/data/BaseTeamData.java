/*
 * Builds a team's name, icon, profile, history and squad from a JSON object whose "modules" array
 * holds sections tagged by "tid". parse walks each module, picks a branch by its tid and fills one
 * field per recognised tag; modules with other tags are skipped, and a field whose module is
 * absent stays null. The history branch hands off to TeamHistory.parse and the squad branch to
 * BasePlayerData.parse. teamID is not read here and stays 0 unless a caller sets it, as
 * MatchResult, SportsSummary and TeamRanking do.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 球队资料
 */
public class BaseTeamData implements Serializable {

    private static final long serialVersionUID = 1L;

    public int teamID;
    
    public String teamName;
    
    public String teamIcon;
    
    /**
     * Filled only from the first dlist entry of the "t_team_detail_1" module, and only when that
     * entry has at least one key.
     */
    public TeamProfile profile;
    
    public TeamHistory history;
    
    /**
     * Squad keyed by the "title" of each group in the "t_team_player_1" module; a group with no
     * players gets no key.
     */
    public Map<String, List<BasePlayerData>> players;
    
    /**
     * Returns null for null input. Any non-null object, even an empty one, yields an instance
     * whose name and icon hold at least the optString defaults.
     */
    public static BaseTeamData parse(JSONObject json) {
        BaseTeamData data = null;
        if (json != null) {
            data = new BaseTeamData();
            data.teamName = json.optString("name");
            data.teamIcon = json.optString("icon");
            JSONArray modules = json.optJSONArray("modules");
            if (modules != null && modules.length() > 0) {
                for (int i = 0; i < modules.length(); i++) {
                    JSONObject module = modules.optJSONObject(i);
                    if (module != null) {
                        // module.opt returns the raw value, so a tid that is not a String never
                        // equals any of the tags below and the module is ignored.
                        if ("t_team_detail_1".equals(module.opt("tid"))) {
                            JSONObject moduleData = module.optJSONObject("data");
                            if (moduleData != null) {
                                JSONArray dlist = moduleData.optJSONArray("dlist");
                                if (dlist != null && dlist.length() > 0) {
                                    JSONObject dlist0 = dlist.optJSONObject(0);
                                    if (dlist0 != null && dlist0.length() > 0) {
                                        data.profile = new TeamProfile();
                                        data.profile.address = dlist0.optString("address");
                                        data.profile.best = dlist0.optString("best");
                                        data.profile.capacity = dlist0.optString("capacity");
                                        data.profile.city = dlist0.optString("city");
                                        data.profile.country = dlist0.optString("country");
                                        data.profile.email = dlist0.optString("email");
                                        data.profile.establish = dlist0.optString("establish");
                                        data.profile.glory = dlist0.optString("glory");
                                        // The JSON key "profile" supplies the introduction text;
                                        // the other profile fields share their names with their
                                        // keys.
                                        data.profile.introduction = dlist0.optString("profile");
                                        data.profile.stadium = dlist0.optString("stadium");
                                        data.profile.website = dlist0.optString("website");
                                    }
                                }
                            }
                        } else if ("t_team_history_1".equals(module.opt("tid"))) {
                            JSONObject moduleData = module.optJSONObject("data");
                            if (moduleData != null) {
                                JSONArray dlist = moduleData.optJSONArray("dlist");
                                if (dlist != null && dlist.length() > 0) {
                                    JSONObject dlist0 = dlist.optJSONObject(0);
                                    // Only the first history entry is used; if it is not an object
                                    // or is empty, TeamHistory.parse yields null and history stays
                                    // null.
                                    data.history = TeamHistory.parse(dlist0);
                                }
                            }
                        } else if ("t_team_player_1".equals(module.opt("tid"))) {
                            JSONObject moduleData = module.optJSONObject("data");
                            if (moduleData != null) {
                                JSONArray dlist = moduleData.optJSONArray("dlist");
                                if (dlist != null && dlist.length() > 0) {
                                    // The map is created as soon as the dlist is non-empty, so
                                    // players can end up as an empty map when every group has an
                                    // empty player list.
                                    data.players = new HashMap<String, List<BasePlayerData>>();
                                    for (int j = 0; j < dlist.length(); j++) {
                                        JSONObject group = dlist.optJSONObject(j);
                                        String position = group.optString("title");
                                        JSONArray playerArray = group.optJSONArray("dlist");
                                        if (playerArray != null && playerArray.length() > 0) {
                                            List<BasePlayerData> players = new ArrayList<BasePlayerData>();
                                            for (int k = 0; k < playerArray.length(); k++) {
                                                JSONObject playerJSON = playerArray.optJSONObject(k);
                                                // Each player is added exactly as
                                                // BasePlayerData.parse returns it, without
                                                // filtering, so the list length matches the array
                                                // length.
                                                BasePlayerData playerData = BasePlayerData.parse(playerJSON);
                                                players.add(playerData);
                                            }
                                            // A repeated group title replaces the list stored
                                            // earlier under that title.
                                            data.players.put(position, players);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return data;
    }
    
}
