/*
 * Queries a recommendation service and maps its JSON reply into a RecommendResult. fetch builds
 * the URL from the caller's Bundle and the context, performs the GET through HttpUtils.httpGets
 * (which returns the response directly), and hands the items array to parseItems. parseItems in
 * turn uses the smaller parse helpers for the lists inside each item's extraData. Every helper
 * returns an empty list for a null or empty array; on a JSONException it stops and keeps the
 * entries parsed so far.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.SortableItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendLoader
{
  private List<RecommendResult$RecommendItem> parseItems(JSONArray items)
  {
    // Items are built in array order. A non-object element makes getJSONObject throw and ends the
    // loop, so any later items are dropped.
    ArrayList list = new ArrayList();
    if ((items == null) || (items.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= items.length())
          break;
        JSONObject itemJson = items.getJSONObject(i);
        RecommendResult$RecommendItem item = new RecommendResult$RecommendItem();
        item.setAlgorithm(itemJson.optString("algorithm"));
        item.setId(itemJson.optInt("id"));
        item.setScore(itemJson.optDouble("score"));
        item.setTitle(itemJson.optString("title"));
        JSONObject extraData = itemJson.optJSONObject("extraData");
        // A missing or non-object extraData is replaced by an empty object, so the lookups below
        // fall back to org.json defaults: 0 for ints, an empty string for strings and NaN for
        // optDouble.
        if (extraData == null)
          extraData = new JSONObject();
        item.setVirtualStatus(extraData.optInt("virtual"));
        item.setVt(extraData.optInt("vt"));
        item.setYears(extraData.optInt("years"));
        item.setAreas(parseAreas(extraData.optJSONArray("areas")));
        item.setTags(parseTags(extraData.optJSONArray("tags")));
        item.setActors(parseActors(extraData.optJSONArray("actors")));
        item.setDirectors(parseDirectors(extraData.optJSONArray("directors")));
        item.setBkType(extraData.optInt("bkType"));
        item.setEpgCatas(parseEpgCatas(extraData.optJSONArray("epgCatas")));
        item.setContentType(extraData.optInt("contentType"));
        item.setIsVip(extraData.optInt("isVip"));
        item.setIsPay(extraData.optInt("isPay"));
        item.setCoverPic(extraData.optString("coverPic"));
        item.setVideoPic(extraData.optString("videoPic"));
        item.setReasonId(extraData.optInt("reasonId"));
        item.setReasonTitle(extraData.optString("reasonTitle"));
        item.setDuration(extraData.optInt("duration"));
        item.setExtraScore(extraData.optString("score"));
        // The icon arrives as a string and is converted with ParseUtil.parseInt, passing -1 as the
        // second argument, instead of being read with optInt.
        item.setIcon(ParseUtil.parseInt(extraData.optString("icon"), -1));
        item.setVideoStatus(extraData.optInt("videoStatus"));
        item.setUpdateTo(extraData.optString("updateTo"));
        // Views is read as a long with an explicit default of 0, so a missing count stays 0.
        item.setViews(extraData.optLong("views", 0L));
        item.setReason(extraData.optString("reason"));
        item.setVipPrice(extraData.optDouble("vipPrice"));
        list.add(item);
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  private List<String> parseAreas(JSONArray areas)
  {
    // Copies each area name in order; parseTags below runs the same loop over the tags array.
    ArrayList list = new ArrayList();
    if ((areas == null) || (areas.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (i < areas.length())
      {
        list.add(areas.getString(i));
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  private List<String> parseTags(JSONArray tags)
  {
    ArrayList list = new ArrayList();
    if ((tags == null) || (tags.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (i < tags.length())
      {
        list.add(tags.getString(i));
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  private List<Map<String, String>> parseActors(JSONArray actors)
  {
    ArrayList list = new ArrayList();
    if ((actors == null) || (actors.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= actors.length())
          break;
        JSONObject actor = actors.getJSONObject(i);
        Map map = new HashMap();
        // Each actor becomes its own single-entry map from id to title. For example, {id: 7,
        // title: X} gives the map 7 -> X, because optString turns the numeric id into text.
        map.put(actor.optString("id"), actor.optString("title"));
        list.add(map);
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  private List<Map<String, String>> parseDirectors(JSONArray directors)
  {
    ArrayList list = new ArrayList();
    if ((directors == null) || (directors.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= directors.length())
          break;
        JSONObject director = directors.getJSONObject(i);
        Map map = new HashMap();
        // Same shape as parseActors: one map per director, keyed by id.
        map.put(director.optString("id"), director.optString("title"));
        list.add(map);
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  private List<SortableItem> parseEpgCatas(JSONArray epgCatas)
  {
    ArrayList list = new ArrayList();
    if ((epgCatas == null) || (epgCatas.length() < 1))
    {
      return list;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= epgCatas.length())
          break;
        JSONObject catalogJson = epgCatas.getJSONObject(i);
        SortableItem catalog = new SortableItem();
        catalog.setId(catalogJson.optInt("id"));
        // The catalog's level value is stored as its sort order.
        catalog.setOrder(catalogJson.optInt("level"));
        catalog.setName(catalogJson.optString("title"));
        list.add(catalog);
        ++i;
      }
    }
    catch (JSONException e)
    {
      LogUtils.error(""+e);
    }
    return list;
  }

  public String buildUrl(Context context, Bundle params)
  {
    // The query string from the Bundle comes directly after '?', and the extra parameters from
    // DataCommon.addBipParam follow right behind it. trim then removes whitespace from both ends
    // of the whole URL.
    StringBuffer url = new StringBuffer("http://recommend.ixraren.com/recommend");
    url.append("?");
    url.append(HttpUtils.generateQuery(params));
    url.append(DataCommon.addBipParam(context));
    return url.toString().trim();
  }

  public RecommendResult fetch(Context context, Bundle params)
  {
    RecommendResult result = null;
    String str = buildUrl(context, params);
    // A null data string leaves result null, so callers must handle a null RecommendResult.
    BaseLocalModel response = HttpUtils.httpGets(str, null);
    str = response.getData();
    if (str != null)
    {
      try
      {
        JSONObject json = new JSONObject(str);
        if (json != null)
        {
          // Reply metadata is stored in generic RecommendResult slots: requestUUID as title,
          // responseTime as description, timeCost as count, errorCode as page, errorMessage as
          // nextCursor, host as extraInfo and itemsSize as status.
          result = new RecommendResult();
          result.setTitle(json.optString("requestUUID"));
          result.setDescription(json.optString("responseTime"));
          result.setCount(json.optInt("timeCost"));
          result.setPage(json.optInt("errorCode"));
          result.setNextCursor(json.optString("errorMessage"));
          result.setExtraInfo(json.optString("host"));
          result.setStatus(json.optInt("itemsSize"));
          result.setItems(parseItems(json.optJSONArray("items")));
        }
      }
      catch (JSONException e)
      {
        // Only the JSONObject constructor can throw in this block, so a malformed body leaves
        // result null.
        LogUtils.error(""+e);
      }
    }
    return result;
  }
}
