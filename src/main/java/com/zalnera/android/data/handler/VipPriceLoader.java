/*
 * POSTs the caller's params to the VIP price list endpoint and parses the JSON reply into a
 * VipPriceResult holding a list of VipPrice entries. fetchPriceList returns null when there is no
 * response or the body is empty. parsePriceList returns null for empty input or any JSON error.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPriceLoader {
    private String baseUrl = "";

    public VipPriceLoader() {
        super();
        baseUrl = "https://api.vip.media.example/price/list";       
    }

    public VipPriceResult fetchPriceList(Bundle params) {
    	BaseLocalModel response = HttpUtils.httpPost(baseUrl, params);
    	return response == null || TextUtils.isEmpty(response.getData()) ? null : parsePriceList(response.getData());
    }

    protected VipPriceResult parsePriceList(String path) {
    	VipPriceResult$VipPrice mVipPrice = null;
    	VipPriceResult mVipPriceResult = null;
    	LogUtils.debug("jsmith getVipPrice result is => " + path);
    	try {
	    	if(!TextUtils.isEmpty(path)){
	    			JSONObject json = new JSONObject(path);
	    			mVipPriceResult = new VipPriceResult();
	                mVipPriceResult.errorCode = json.optString("errorCode");
	                mVipPriceResult.message = json.optString("message");
	                // Without a "detail" key priceLists stays null; an empty detail array gives an
	                // empty list.
	                if(json.has("detail")){
	                	mVipPriceResult.priceLists = new ArrayList<VipPriceResult$VipPrice>();
	                	// If detail is not an array, getJSONArray throws, and the catch below
	                	// makes the whole result null.
	                	JSONArray jsonArray = json.getJSONArray("detail");
	                	for(int i=0 ; i<jsonArray.length() ; i++){
	                		JSONObject tmpItem = jsonArray.getJSONObject(i);
	                		mVipPrice = new VipPriceResult$VipPrice();
	                		// The opt getters fill in missing fields: optDouble gives NaN, optInt
	                		// gives 0 and optString gives "". The amount is narrowed to float, so
	                		// 19.9 becomes 19.9f.
	                		mVipPrice.amount = (float)tmpItem.optDouble("amount");
	                		mVipPrice.counts = tmpItem.optInt("counts");
	                		mVipPrice.detailId = tmpItem.optString("detailId");
	                		mVipPrice.economy = tmpItem.optInt("economy");
	                		mVipPrice.formatUnit = tmpItem.optInt("formatUnit");
	                		mVipPriceResult.priceLists.add(mVipPrice);
	                	}
	                }
	                // The return sits inside the emptiness check, so an empty string falls through
	                // to null.
	                return mVipPriceResult;
	    	}
    	} catch (Exception e) {
	        LogUtils.error(e + "", e);
	    }
    	return null;
    }
}
