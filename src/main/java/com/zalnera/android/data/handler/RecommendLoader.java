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
  private List<RecommendResult$RecommendItem> parseItems(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= paramJSONArray.length())
          break;
        JSONObject localJSONObject1 = paramJSONArray.getJSONObject(i);
        RecommendResult$RecommendItem localRecommendItem = new RecommendResult$RecommendItem();
        localRecommendItem.setAlgorithm(localJSONObject1.optString("algorithm"));
        localRecommendItem.setId(localJSONObject1.optInt("id"));
        localRecommendItem.setScore(localJSONObject1.optDouble("score"));
        localRecommendItem.setTitle(localJSONObject1.optString("title"));
        JSONObject localJSONObject2 = localJSONObject1.optJSONObject("extraData");
        if (localJSONObject2 == null)
          localJSONObject2 = new JSONObject();
        localRecommendItem.setVirtualStatus(localJSONObject2.optInt("virtual"));
        localRecommendItem.setVt(localJSONObject2.optInt("vt"));
        localRecommendItem.setYears(localJSONObject2.optInt("years"));
        localRecommendItem.setAreas(parseAreas(localJSONObject2.optJSONArray("areas")));
        localRecommendItem.setTags(parseTags(localJSONObject2.optJSONArray("tags")));
        localRecommendItem.setActors(parseActors(localJSONObject2.optJSONArray("actors")));
        localRecommendItem.setDirectors(parseDirectors(localJSONObject2.optJSONArray("directors")));
        localRecommendItem.setBkType(localJSONObject2.optInt("bkType"));
        localRecommendItem.setEpgCatas(parseEpgCatas(localJSONObject2.optJSONArray("epgCatas")));
        localRecommendItem.setContentType(localJSONObject2.optInt("contentType"));
        localRecommendItem.setIsVip(localJSONObject2.optInt("isVip"));
        localRecommendItem.setIsPay(localJSONObject2.optInt("isPay"));
        localRecommendItem.setCoverPic(localJSONObject2.optString("coverPic"));
        localRecommendItem.setVideoPic(localJSONObject2.optString("videoPic"));
        localRecommendItem.setReasonId(localJSONObject2.optInt("reasonId"));
        localRecommendItem.setReasonTitle(localJSONObject2.optString("reasonTitle"));
        localRecommendItem.setDuration(localJSONObject2.optInt("duration"));
        localRecommendItem.setExtraScore(localJSONObject2.optString("score"));
        localRecommendItem.setIcon(ParseUtil.parseInt(localJSONObject2.optString("icon"), -1));
        localRecommendItem.setVideoStatus(localJSONObject2.optInt("videoStatus"));
        localRecommendItem.setUpdateTo(localJSONObject2.optString("updateTo"));
        localRecommendItem.setViews(localJSONObject2.optLong("views", 0L));
        localRecommendItem.setReason(localJSONObject2.optString("reason"));
        localRecommendItem.setVipPrice(localJSONObject2.optDouble("vipPrice"));
        localArrayList.add(localRecommendItem);
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  private List<String> parseAreas(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (i < paramJSONArray.length())
      {
        localArrayList.add(paramJSONArray.getString(i));
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  private List<String> parseTags(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (i < paramJSONArray.length())
      {
        localArrayList.add(paramJSONArray.getString(i));
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  private List<Map<String, String>> parseActors(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= paramJSONArray.length())
          break;
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
        Map localMap = new HashMap();
        localMap.put(localJSONObject.optString("id"), localJSONObject.optString("title"));
        localArrayList.add(localMap);
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  private List<Map<String, String>> parseDirectors(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= paramJSONArray.length())
          break;
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
        Map localMap = new HashMap();
        localMap.put(localJSONObject.optString("id"), localJSONObject.optString("title"));
        localArrayList.add(localMap);
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  private List<SortableItem> parseEpgCatas(JSONArray paramJSONArray)
  {
    ArrayList localArrayList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() < 1))
    {
      return localArrayList;
    }
    try
    {
      int i = 0;
      while (true)
      {
        if (i >= paramJSONArray.length())
          break;
        JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
        SortableItem localSortableItem = new SortableItem();
        localSortableItem.setId(localJSONObject.optInt("id"));
        localSortableItem.setOrder(localJSONObject.optInt("level"));
        localSortableItem.setName(localJSONObject.optString("title"));
        localArrayList.add(localSortableItem);
        ++i;
      }
    }
    catch (JSONException localJSONException)
    {
      LogUtils.error(""+localJSONException);
    }
    return localArrayList;
  }

  public String buildUrl(Context paramContext, Bundle paramBundle)
  {
    StringBuffer localStringBuffer = new StringBuffer("http://recommend.ixraren.com/recommend");
    localStringBuffer.append("?");
    localStringBuffer.append(HttpUtils.generateQuery(paramBundle));
    localStringBuffer.append(DataCommon.addBipParam(paramContext));
    return localStringBuffer.toString().trim();
  }

  public RecommendResult fetch(Context paramContext, Bundle paramBundle)
  {
    RecommendResult localRecommendResult = null;
    String str = buildUrl(paramContext, paramBundle);
    BaseLocalModel localBaseLocalModel = HttpUtils.httpGets(str, null);
    str = localBaseLocalModel.getData();
    if (str != null)
    {
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (localJSONObject != null)
        {
          localRecommendResult = new RecommendResult();
          localRecommendResult.setTitle(localJSONObject.optString("requestUUID"));
          localRecommendResult.setDescription(localJSONObject.optString("responseTime"));
          localRecommendResult.setCount(localJSONObject.optInt("timeCost"));
          localRecommendResult.setPage(localJSONObject.optInt("errorCode"));
          localRecommendResult.setNextCursor(localJSONObject.optString("errorMessage"));
          localRecommendResult.setExtraInfo(localJSONObject.optString("host"));
          localRecommendResult.setStatus(localJSONObject.optInt("itemsSize"));
          List localList = parseItems(localJSONObject.optJSONArray("items"));
          localRecommendResult.setItems(localList);
        }
      }
      catch (JSONException localJSONException)
      {
        LogUtils.error(""+localJSONException);
      }
    }
    return localRecommendResult;
  }
}
