/*
 * Fetches one response when constructed and offers several independent parsers over that stored
 * body. Which parser fits depends on the endpoint the URL points to. Most parsers read the status
 * through parseResultCode, which treats "flag" as the code and 0 as success, then read their data
 * from "result". parseExchangeResult uses "errorCode" instead. Every parser re-reads responseData
 * from the start, so they can be called in any order and any number of times.
 */
package com.zalnera.android.data.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RemoteResult Parser
 */
public class RemoteResultParser {

    private String url;
    /**
     * Raw body from the single fetch; null if the request returned no model.
     */
    private String responseData = null;

    /**
     * The network request runs inside the constructor, so creating an instance performs the fetch.
     */
    public RemoteResultParser(Context context, String url) {
        this.url = url;
        LogUtils.info("url\n" + this.url);
        responseData = fetchData(context);
    }

    /**
     * A missing "flag" reads as 0 and is therefore taken as success. The URL-decoded message is
     * stored on result, but the raw message is what gets logged.
     */
    private int parseResultCode(JSONObject jsonObject, RemoteResult result) {
        final int code = jsonObject.optInt("flag");
        final String msg = jsonObject.optString("message");

        result.setCode(code);
        try {
            // If decoding fails, the code is still set but the message is left unset.
            result.setMsg(java.net.URLDecoder.decode(msg, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code != 0) {
            LogUtils.info("code = " + code + " msg = " + msg);
        }
        return code;
    }

    private String fetchData(Context context) {
        String raw = null;
        // Socket timeout in milliseconds: 30 seconds.
        final int socketTimeout = 30000;
        BaseLocalModel baseLocalModel = HttpUtils.httpGet(context, url, null, socketTimeout, true, null, true, null);
        if (baseLocalModel != null) {
            raw = baseLocalModel.getData();
        }
        return raw;
    }

    /**
     * Returns the URL-decoded "result" string when the code is 0, and null for no response, a
     * non-zero code or invalid JSON.
     */
    public String parseSignInfo() {
        RemoteResult result = new RemoteResult();
        String msg = null;

        try {
            if (responseData != null) {
                JSONObject object = new JSONObject(responseData);
                int code = parseResultCode(object, result);

                if (code == 0) {
                    String raw = object.optString("result");
                    // optString returns "" for a missing key, so a successful response without
                    // "result" yields "" rather than null.
                    if (raw != null) {
                        try {
                            msg = java.net.URLDecoder.decode(raw, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getUserSignInfo handler error");
        }

        return msg;
    }

    /**
     * Returns null when there is no response. Otherwise it returns a RemoteResult carrying the
     * code and message; when a positive award is parsed, the message is replaced with the current
     * date, a colon and the points. For example, obtainAward "pt:15" becomes "15", then 15, then
     * msg is the date in yyyyMMdd form followed by ":15".
     */
    public RemoteResult parseDailyAward() {
        RemoteResult result = new RemoteResult();

        try {
            if (responseData == null) return null;

            JSONObject jsonObj = new JSONObject(responseData);
            int code = parseResultCode(jsonObj, result);
            if (code == 0) {
                JSONObject responseObj = jsonObj.optJSONObject("result");
                if (responseObj != null && responseObj.has("obtainAward")) {
                    String obtainAward = responseObj.optString("obtainAward");

                    // Strips the "pt:" marker so only the number is left to parse.
                    if (!TextUtils.isEmpty(obtainAward) && obtainAward.contains("pt:")) {
                        obtainAward = obtainAward.replace("pt:", "");
                    }
                    int awardPcards = ParseUtil.parseInt(obtainAward, 0);
                    // An award of 0 or less keeps the server message as msg.
                    if (awardPcards > 0) {
                        // Locale.US keeps the digits ASCII whatever the device locale; the date
                        // uses the device's default time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
                        String currentDate = simpleDateFormat.format(new Date());

                        result.setMsg(currentDate + ":" + awardPcards);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }

        // If the JSON is invalid, the RemoteResult is returned with no code or message set.
        return result;
    }

    /**
     * Null for an empty or missing body or for text that is not a JSON object; no status check is
     * applied.
     */
    public JSONObject parseJsonObject() {
        JSONObject jsonObj = null;
        try {
            if (TextUtils.isEmpty(responseData))
                return null;
            jsonObj = new JSONObject(responseData);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }
        return jsonObj;
    }

    /**
     * Returns null for no response, a non-zero code, or a missing or non-array "result", since
     * getJSONArray throws in that last case. A successful response with an empty array returns an
     * empty list.
     */
    public ArrayList<CreditRecord> parseCreditRecords() {
        ArrayList<CreditRecord> records = null;
        RemoteResult result = new RemoteResult();

        try {
            if (responseData != null) {
                JSONObject jsonObj = new JSONObject(responseData);
                int code = parseResultCode(jsonObj, result);
                if (code == 0) {
                    JSONArray jsonAry = jsonObj.getJSONArray("result");
                    if (jsonAry != null) {
                        int len = jsonAry.length();
                        records = new ArrayList<CreditRecord>();
                        for (int i = 0; i < len; i++) {
                            CreditRecord creditRecord = new CreditRecord();
                            JSONObject obj = (JSONObject) jsonAry.opt(i);
                            try {
                                // A decode failure leaves the title unset, but the record is still
                                // added.
                                creditRecord.setTitle(java.net.URLDecoder.decode(obj.optString("log"), "utf-8"));
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            creditRecord.setDate(obj.optString("date"));
                            creditRecord.setValue(obj.optString("value"));
                            creditRecord.setOperate(obj.optString("op"));
                            records.add(creditRecord);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getCreditPointRecords handler error");
        }

        return records;
    }

    public RemoteResult parseExchangeResult() {
        RemoteResult result = new RemoteResult();
        // Stays -1 when "errorCode" is missing, because getString throws before the code is
        // replaced.
        result.setCode(-1);

        try {
            if (responseData == null) return null;

            JSONObject jsonObj = new JSONObject(responseData);
            String errorCode = jsonObj.getString("errorCode");
            // Only the exact string "0" maps to success; any other value, such as "12", becomes
            // -1.
            int code = (errorCode != null && errorCode.equals("0")) ? 0 : -1;

            final String msg = jsonObj.optString("message");
            result.setCode(code);
            try {
                result.setMsg(java.net.URLDecoder.decode(msg, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (code != 0) {
                LogUtils.info("code = " + code + " msg = " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getExchangeResult handler error");
        }

        return result;
    }

    /**
     * Returns a record only when the code is 0, "result" is an object and "monthPcardDays" is
     * present. That field is read with getInt, so a missing value throws and the method returns
     * null. The other fields default to 0 or "".
     */
    public MonthPcardRecord parseMonthPcardRecord() {
        MonthPcardRecord pcardRecord = null;
        RemoteResult result = new RemoteResult();

        try {
            if (responseData != null) {
                JSONObject jsonObj = new JSONObject(responseData);
                int code = parseResultCode(jsonObj, result);
                if (code == 0) {
                    JSONObject jsonObject = jsonObj.optJSONObject("result");
                    if (jsonObject != null) {
                        MonthPcardRecord record = new MonthPcardRecord();
                        Log.v("month", "string \n" + jsonObject.optString("monthPcardLog"));

                        // The log string is passed on unparsed; how it is turned into a map is up
                        // to MonthPcardRecord.
                        record.setCardMap(jsonObject.optString("monthPcardLog"));
                        record.setPcardNumber(jsonObject.optInt("pcardNumber"));
                        record.setLeaveDays(jsonObject.optInt("leaveDays"));
                        record.setDays(jsonObject.optInt("conDays"));
                        record.setMonthPcardDays(jsonObject.getInt("monthPcardDays"));
                        pcardRecord = record;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getDailyCardRecords handler error");
        }

        return pcardRecord;
    }

    /**
     * Needs both the "result" object and its "continuePcardDays" value. Either one missing throws
     * a JSONException and the method returns null.
     */
    public MonthPcardRecord parseContinueCardRecord() {
        RemoteResult result = new RemoteResult();
        MonthPcardRecord cardRecord = null;

        try {
            if (responseData != null) {
                JSONObject jsonObj = new JSONObject(responseData);
                int code = parseResultCode(jsonObj, result);
                if (code == 0) {
                    MonthPcardRecord record = new MonthPcardRecord();
                    record.setDays(jsonObj.getJSONObject("result").getInt("continuePcardDays"));
                    cardRecord = record;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getContinueCardRecords handler error");
        }
        return cardRecord;
    }

    /**
     * The unparsed body, or null if the fetch returned nothing.
     */
    public String getRawResponse() {
        return responseData;
    }

}
