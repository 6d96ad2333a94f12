package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One player of a team: what the team list, the line-up prediction and the player page show.
 * Serializable, so PlayerIntroActivity can take it as an extra.
 */
public class BasePlayerData implements Serializable {

    private static final long serialVersionUID = 1L;

    public int playerID;

    public String name;

    public String enname;

    public String shirtno;

    public String position;

    /** Photo URL. */
    public String icon;

    public String teamicon;

    public String age;

    public String birth;

    public String height;

    public String weight;

    public String nationality;

    /** When the player joined the team. */
    public String join;

    public String profile;

    /**
     * Returns null for a null or empty json.
     */
    public static BasePlayerData parse(JSONObject json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        BasePlayerData data = new BasePlayerData();
        data.playerID = json.optInt("playerid");
        data.name = json.optString("name");
        data.enname = json.optString("enname");
        data.shirtno = json.optString("shirtno");
        data.position = json.optString("position");
        data.icon = json.optString("photo");
        data.teamicon = json.optString("teamicon");
        data.age = json.optString("age");
        data.birth = json.optString("birth");
        data.height = json.optString("height");
        data.weight = json.optString("weight");
        data.nationality = json.optString("nationality");
        data.join = json.optString("join");
        data.profile = json.optString("profile");
        return data;
    }
}
