/*
 * Requests a channel list over HTTP and turns the JSON reply into ChannelInfo objects. getUrl
 * builds the request address from the Bundle params, and parseResponse hands the body to
 * parseChannels. parseChannels reads the "data" array into PlayerConfig objects, keeps those that
 * pass isValid and converts them with toChannelInfo. Bad JSON, a non-zero "err", a missing array
 * and records that fail to convert are logged or skipped, so the caller receives a list, possibly
 * empty, and never null.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.http.task.HttpTask;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayerConfig;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListRequest extends HttpTask<Bundle, Object>{

    public ChannelListRequest(Bundle params){
        super(params);
        
    }
    
    /**
     * A record is kept only when its id (filled from "vid") and its subtitle (filled from "title")
     * are both non-empty; a null config is rejected as well.
     */
    private boolean isValid(PlayerConfig config){
        if(config !=null && !TextUtils.isEmpty(config.getId()) &&
                        !TextUtils.isEmpty(config.getSubtitle())){
            return true;
        }
        
        return false;
    }
    
    /**
     * Copies fields across under different names: title from subtitle, corner from director,
     * content from posterUrl, sloturl from rating and modifyTime from durationMs. Both id and
     * streamUrl, which holds "sid", must parse as longs. For vid "123" with sid "", the second
     * parse throws, so the method logs and returns null and the caller drops the record.
     */
    private ChannelInfo toChannelInfo(PlayerConfig config){
        ChannelInfo channelInfo = null;
        try{
            channelInfo = new ChannelInfo();
            channelInfo.setVid(Long.parseLong(config.getId()));
            channelInfo.setSiteid(Long.parseLong(config.getStreamUrl()));
            channelInfo.setTitle(config.getSubtitle());
            channelInfo.setCorner(config.getDirector());
            channelInfo.setContent(config.getPosterUrl());
            channelInfo.setSloturl(config.getRating());
            channelInfo.setModifyTime(config.getDurationMs());
            
            
        }catch(Exception e){
            channelInfo = null;
            LogUtils.error("chlist: convert info to channelInfo fails, exception: " + e.getMessage());
            
        }
        return channelInfo;
    }
    
    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseChannels(response);
    }

    @Override
    protected String getUrl() {
        // With no params the bare base path is returned without "?". Otherwise each key=value pair
        // is appended and followed by "&", using the value's string form and the Bundle's key
        // order, so {a=1, b=x} gives base?a=1&b=x or base?b=x&a=1.
        Bundle bundle = params;
        if(bundle.isEmpty()){
        	return "http://mtbu.api.example/v4/proxy";
        }else{
            Set<String> keys = bundle.keySet();
            
            StringBuilder sb = new StringBuilder("http://mtbu.api.example/v4/proxy");
            sb.append("?");
            for(String key : keys){
                sb.append(key).append("=").append(bundle.get(key)).append("&");
            }
            // Drops the "&" left after the last pair; the Bundle is non-empty on this branch, so
            // there is always one to drop.
            sb.deleteCharAt(sb.length()-1);
            LogUtils.info("chlist: vw url: " + sb.toString());
            return sb.toString();
        }

    }
    
    protected List<ChannelInfo> parseChannels(String response) throws JSONException{
        List<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
        
        if(!TextUtils.isEmpty(response)){
           JSONObject jsonObj = null;
            
            try{
                // Unparsable text ends parsing early with the empty list rather than throwing.
                jsonObj = new JSONObject(response);
            }catch(Exception e){
                LogUtils.error("chlist:" + e.getMessage());
                return channelList;
            }
            
            // optInt gives 0 when "err" is absent, so a reply without that key is treated as
            // success.
            if(jsonObj.optInt("err") != 0){
                LogUtils.error("chlist: load channel list fails");
            }
            else{
                // optJSONArray yields null when "data" is missing or is not an array, which leaves
                // the list empty.
                JSONArray jsonArray = jsonObj.optJSONArray("data");
                if(jsonArray !=null){
                    JSONObject tmpObj = null;
                    for(int index = 0; index < jsonArray.length(); index++){
                        // Array entries that are not JSON objects come back null and are skipped.
                        tmpObj = jsonArray.optJSONObject(index);
                        if(tmpObj != null){
                            PlayerConfig config = new PlayerConfig();
                            
                            try{
                                // For missing keys, optString returns an empty string and optLong
                                // returns 0; isValid and toChannelInfo then reject or convert
                                // those values.
                                config.setBannerUrl(tmpObj.optString("cname"));
                                config.setDirector(tmpObj.optString("corner"));
                                config.setId(tmpObj.optString("vid"));
                                config.setName(tmpObj.optString("tid"));
                                config.setSubtitle(tmpObj.optString("title"));
                                config.setDurationMs(tmpObj.optLong("time"));
                                config.setStreamUrl(tmpObj.optString("sid"));
                                config.setPosterUrl(tmpObj.optString("desc"));
                                config.setRating(tmpObj.optString("pic"));
                                config.setGenre(tmpObj.optString("url"));
                                config.setBannerUrl(tmpObj.optString("cname"));
                                config.setDirector(tmpObj.optString("corner"));
                                config.setActor(tmpObj.optString("overlap"));
                                
                                // Only records that pass validation and convert cleanly are added,
                                // in the array's order.
                                if(isValid(config)){
                                    ChannelInfo channelInfo = toChannelInfo(config);
                                    if(channelInfo != null){
                                        channelList.add(channelInfo);
                                    }
                                }
                            }catch(Exception e){
                                LogUtils.error("chlist: api error: " + e.toString());
                                continue;
                            }
                        }
                        else{
                            continue;
                        }
                    }
                }
            }
        }

        return channelList;
    }

}
