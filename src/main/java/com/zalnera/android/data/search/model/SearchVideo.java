/*
 * Builds one video entry of a search response from a JSON object. Flat fields are copied directly,
 * and nested arrays and objects go to the Person, Competition and ComingSoon parsers. Two values
 * are unpacked here: "downUrl" carries a download address and a package name joined by "|", and
 * "extra" carries JSON text from which only "point" is taken. listFromJson applies the same parse
 * to each array element, and the two name getters join the parsed actor and director lists for
 * display.
 */
package com.zalnera.android.data.search.model;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchVideo {
    public int id;
    public String title;
    public String highlightTitle;
    public String alias;
    public String highlightAlias;
    public int videoType;
    public String catalog;
    public boolean vip;
    public int views;
    public float score;
    public List<ComingSoon> subChannels;
    public int bkId;
    public int bkType;
    public List<Person> actors;
    public List<Person> directors;
    public String pic;
    public Competition nowPlayProgram;
    public List<Competition> todayPrograms;
    public List<Competition> programList;
    public List<Integer> cataIds;
    public int count;
    public int comingStatus;
    public int durationSeconds;
    public int ftAll;
    public int rid;
    public String gid;
    public String link;
    public boolean isVirtual;
    public String vsTitle;
    public int icon;
    public int pid;
    public int type;
    public String tvIcon;
    public double vipPrice;
    public String shotPic;

    public String intro;
    public boolean available;
    public int videoLang;
    public String area;
    public String highlightArea;
    public int clarity;
    public int pay;
    public int denyDownload;
    public String comingTime;
    public String updateTime;
    public int year;
    public String coverPic;
    public int infoId;
    public String ico;
    public String createTime;
    public String description;
    public String downUrl;
    public String packageName;

    public String point;

    /**
     * Returns null for a null object. Missing keys fall back to org.json defaults: 0 for ints,
     * false for booleans, an empty string for strings and NaN for doubles. Several keys differ
     * from their fields, such as "vt" for videoType, "cnt" for count, "infoID" for infoId, "bkID"
     * for bkId and "cataIDs" for cataIds.
     */
    public static SearchVideo fromJson(JSONObject jsonObject) {
        SearchVideo searchVideo = null;
        if (jsonObject != null) {
            searchVideo = new SearchVideo();
            searchVideo.id = jsonObject.optInt("id");
            searchVideo.title = jsonObject.optString("title");
            searchVideo.highlightTitle = jsonObject.optString("highlightTitle");
            searchVideo.alias = jsonObject.optString("alias");
            searchVideo.highlightAlias = jsonObject.optString("highlightAlias");
            searchVideo.videoType = jsonObject.optInt("vt");
            searchVideo.subChannels = ComingSoon.parseList(jsonObject.optJSONArray("subChannels"));
            searchVideo.count = jsonObject.optInt("cnt");
            searchVideo.infoId = jsonObject.optInt("infoID");
            searchVideo.pid = jsonObject.optInt("pid");
            searchVideo.bkType = jsonObject.optInt("bkType");
            searchVideo.bkId = jsonObject.optInt("bkID");
            searchVideo.coverPic = jsonObject.optString("coverPic");
            searchVideo.shotPic = jsonObject.optString("shotPic");

            searchVideo.year = jsonObject.optInt("year");
            searchVideo.area = jsonObject.optString("area");
            searchVideo.highlightArea = jsonObject.optString("highlightArea");
            searchVideo.actors = Person.parseList(jsonObject.optJSONArray("actors"));
            searchVideo.directors = Person.parseList(jsonObject.optJSONArray("directors"));
            searchVideo.description = jsonObject.optString("description");
            searchVideo.durationSeconds = jsonObject.optInt("durationSeconds");
            searchVideo.videoLang = jsonObject.optInt("videoLang");

            searchVideo.views = jsonObject.optInt("views");
            // optDouble gives NaN for a missing or non-numeric value, and the cast keeps it NaN as
            // a float.
            searchVideo.score = (float) jsonObject.optDouble("score");
            searchVideo.rid = jsonObject.optInt("rid");
            searchVideo.vip = jsonObject.optBoolean("vip");
            searchVideo.pay = jsonObject.optInt("pay");
            // vipPrice is NaN, not 0, when the key is absent.
            searchVideo.vipPrice = jsonObject.optDouble("vipPrice");

            // icon alone defaults to -1, so a missing icon can be told apart from an icon of 0.
            searchVideo.icon = jsonObject.optInt("icon", -1);
            searchVideo.denyDownload = jsonObject.optInt("denyDownload");
            searchVideo.cataIds = parseCataIds(jsonObject.optJSONArray("cataIDs"));
            searchVideo.catalog = jsonObject.optString("catalog");
            searchVideo.clarity = jsonObject.optInt("clarity");

            searchVideo.comingStatus = jsonObject.optInt("comingStatus");
            searchVideo.vsTitle = jsonObject.optString("vsTitle");
            searchVideo.updateTime = jsonObject.optString("updateTime");
            searchVideo.comingTime = jsonObject.optString("comingTime");
            searchVideo.available = jsonObject.optBoolean("available");
            searchVideo.isVirtual = jsonObject.optBoolean("isVirtual");

            searchVideo.type = jsonObject.optInt("type");
            searchVideo.ftAll = jsonObject.optInt("ftAll");
            searchVideo.createTime = jsonObject.optString("createTime");
            searchVideo.tvIcon = jsonObject.optString("tvIcon");
            searchVideo.nowPlayProgram = Competition.parse(jsonObject.optJSONObject("nowPlayProgram"));
            searchVideo.todayPrograms = Competition.parseList(jsonObject.optJSONArray("todayPrograms"));
            searchVideo.programList = Competition.parseList(jsonObject.optJSONArray("programList"));
            searchVideo.intro = jsonObject.optString("intro");
            searchVideo.ico = jsonObject.optString("ico");
            searchVideo.gid = jsonObject.optString("gid");
            searchVideo.pic = jsonObject.optString("pic");
            searchVideo.link = jsonObject.optString("link");

            // "downUrl" holds the download url and the package name separated by "|"
            String downUrl = jsonObject.optString("downUrl");

            // The split happens only when the string is non-empty and the first "|" comes after at
            // least one character. For "app.apk|pkg.name", downUrl becomes "app.apk" and
            // packageName "pkg.name". With no "|" or a leading one, both fields stay null, and a
            // trailing "|" gives an empty package name.
            if(!TextUtils.isEmpty(downUrl)){
                int index = downUrl.indexOf("|");
                LogUtils.error("gd index: "+index);
                if(index > 0 && index < downUrl.length()){
                    searchVideo.downUrl = downUrl.substring(0, index);
                    searchVideo.packageName = downUrl.substring(index + 1);
                    LogUtils.error("gd index: "+"downUrl--"+searchVideo.downUrl);
                    LogUtils.error("gd index: "+"packageName--"+searchVideo.packageName);
                }
            }

            // A malformed "extra" value is caught and its message printed, leaving point null
            // while the rest of the video is still returned. An "extra" sent as a nested object
            // also parses, because optString returns its JSON text.
            try {
                String data = jsonObject.optString("extra");
                if(!TextUtils.isEmpty(data)) {
                    searchVideo.point = new JSONObject(data).optString("point");
                }
            }catch (Exception e){
                System.out.print(e.getMessage());
            }
        }
        return searchVideo;
    }

    /**
     * A null array gives null. An element that is not an object yields a null entry, because
     * optJSONObject returns null and fromJson passes it through. The list always has the array's
     * length but may hold nulls.
     */
    public static List<SearchVideo> listFromJson(JSONArray jsonArray) {
        List<SearchVideo> searchVideos = null;
        if (jsonArray != null) {
            searchVideos = new ArrayList<SearchVideo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                searchVideos.add(SearchVideo.fromJson(jsonArray.optJSONObject(i)));
            }
        }
        return searchVideos;
    }

    /**
     * Entries that are not numbers become 0 through optInt's default, and a null array gives null.
     */
    private static List<Integer> parseCataIds(JSONArray jsonArray) {
        List<Integer> cataIds = null;
        if (jsonArray != null) {
            cataIds = new ArrayList<Integer>();
            for (int i = 0; i < jsonArray.length(); i++) {
                cataIds.add(jsonArray.optInt(i));
            }
        }
        return cataIds;
    }

    /**
     * Gives an empty string when no actor list was parsed; the joining itself is done by
     * Person.joinTitles.
     */
    public String getActorNames() {
        return actors != null ? Person.joinTitles(actors) : "";
    }

    public String getDirectorNames() {
        return directors != null ? Person.joinTitles(directors) : "";
    }

}
