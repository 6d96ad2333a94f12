/*
 * Uploads one custom event record on a background thread and then reports the outcome through a
 * callback. The run stores its callback on the shared engine and checks the network. It then takes
 * the upload URL from the engine's config and builds a JSON event from a timestamp, the native
 * view type, the engine's page number, the event id and the key/value pairs. That event is wrapped
 * as a JSON array before upload. The callback gets false when the network is down, the URL is
 * empty or the upload fails.
 */
package com.mivaro.newstatistics.tools;

import android.text.TextUtils;

import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.httputils.RequestService;
import com.mivaro.newstatistics.httputils.SendResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class CustomEventRunnable implements Runnable {

	final StatisticsService engine;
	final SendResultCallback callback;
    final String [] keys;
    final String [] values;
    final String eventId;
    final String message;

	CustomEventRunnable(StatisticsService engine,SendResultCallback callback,String []key,String[] value, String eventId, String message) {
		this.engine = engine;
		this.callback = callback;
		this.keys = key;
		this.values = value;
		this.eventId = eventId;
		this.message = message;
	}

	@Override
	public final void run() {
		// The callback goes into the engine field, and the report below reads that field, so a
		// callback stored by another run in the meantime is the one called.
		this.engine.sendResultCallback = this.callback;
        boolean isSuccess = false;
        if(RequestService.isNetworkAvailable(this.engine.context)){
    		String url = engine.loadConfig();
    		if(!TextUtils.isEmpty(url)){
    			Map<String,String> in = this.keysValuesToMap(this.keys, this.values);
            	Map<String,Object> out = new HashMap<String,Object>();
            	String currentTimestamp = StatisticsUtils.getCurrentTimestamp();
            	out.put("ct", currentTimestamp);
            	out.put("viewtp", StatisticsTools.FROM_NATIVE);
            	out.put("sec",String.valueOf(engine.pageNumber));
            	out.put("eid", this.eventId);
            	out.put("evi", new JSONObject(in));
            	String aLog = StatisticsService.toJson(out);
            	Map dataMap = StatisticsService.createRecord(engine, StatisticConstant.DataType.CUSTOMEEVENT, StatisticsService.wrapJsonArray(aLog));
            	isSuccess = engine.httpHelper.uploadLog(url, dataMap);
    		}
        }
        
        if(null != this.engine.sendResultCallback){
        	this.engine.sendResultCallback.sendResultCallback(isSuccess,(null == this.message)?"":this.message);
        }
	}
	
	/**
	 * Pairs keys and values by index and pads the shorter array with empty strings, so keys
	 * {a,b,c} with values {1} give {a=1, b="", c=""}. Keys {a} with values {1,2,3} give {a=1,
	 * ""=3}, because later puts under the same key overwrite earlier ones.
	 */
	private Map keysValuesToMap(String [] keys , String [] values){
		Map<String,String> map = new HashMap<String,String>();
		int length = (keys.length > values.length)?keys.length:values.length;
		for(int i=0;i<length;i++){
			String aKey = "";
			String aValue = "";
			if(i < keys.length){
				aKey = keys[i];
			}
			if(i < values.length){
				aValue = values[i];
			}
			map.put(aKey, aValue);
		}
		
		return map;
	}
	
}
