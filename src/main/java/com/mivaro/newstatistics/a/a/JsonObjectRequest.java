/*
 * Decodes the reply body in the charset the queue chose and parses it as a JSONObject; a body that
 * is not a JSON object throws, which the queue turns into a RequestError.
 */
package com.mivaro.newstatistics.a.a;

import com.mivaro.newstatistics.a.Request;
import com.mivaro.newstatistics.a.ErrorListener;
import com.mivaro.newstatistics.a.ResponseListener;

import org.json.JSONObject;

/**
 * A GET whose reply is a JSON object.
 */
public class JsonObjectRequest extends Request {
    /**
     * The byte argument is not used.
     */
    public JsonObjectRequest(String url, ResponseListener listener, ErrorListener errorListener, byte unused) {
        super(url, listener, errorListener);
    }

    @Override
    protected Object parse(byte[] body, String charset) throws Exception {
        return new JSONObject(new String(body, charset));
    }
}
