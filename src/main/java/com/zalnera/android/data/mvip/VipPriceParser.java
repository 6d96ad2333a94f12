/*
 * Turns price-list JSON into a VipPriceResult. It returns null for empty input, malformed JSON, a
 * missing errorCode, or any errorCode other than "0". On success it builds one VipPrice per
 * element of the optional "detail" array.
 */
package com.zalnera.android.data.mvip;

import android.text.TextUtils;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipPriceParser {

    public VipPriceResult parseVipPrices(String json) {
        VipPriceResult result = null;
        if (!TextUtils.isEmpty(json)) {
    		try {
                JSONObject jsonObj = new JSONObject(json);
                // getString throws when the key is absent; the catch then logs it and null is
                // returned.
                String errorCode = jsonObj.getString("errorCode");
                if ("0".equals(errorCode)) {
                    VipPriceResult priceResult = new VipPriceResult();
                    priceResult.errorCode = errorCode;
                    priceResult.message = jsonObj.optString("message");
                    // Without a "detail" key, priceLists stays null rather than becoming an empty
                    // list.
                    if (jsonObj.has("detail")) {
                        priceResult.priceLists = new ArrayList<VipPriceResult$VipPrice>();
                        JSONArray detail = jsonObj.getJSONArray("detail");
                        for (int i = 0; i < detail.length(); i++) {
                            JSONObject obj = detail.getJSONObject(i);
                            VipPriceResult$VipPrice vipPrice = new VipPriceResult$VipPrice();
                            // Missing keys take the opt defaults: NaN for amount, 0 for the int
                            // fields and an empty string for the string fields; the JSON key
                            // "priceCode" fills the field pricecode.
                            vipPrice.amount = (float) obj.optDouble("amount");
                            vipPrice.counts = obj.optInt("counts");
                            vipPrice.detailId = obj.optString("detailId");
                            vipPrice.economy = obj.optInt("economy");
                            vipPrice.pricecode = obj.optString("priceCode");
                            vipPrice.formatUnit = obj.optInt("formatUnit");
                            priceResult.priceLists.add(vipPrice);
                        }
                    }
                    // 全部解析成功后才返回结果
                    result = priceResult;
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
    	}
        return result;
    }

}
