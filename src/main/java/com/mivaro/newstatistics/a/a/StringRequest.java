package com.mivaro.newstatistics.a.a;

import com.mivaro.newstatistics.a.Request;
import com.mivaro.newstatistics.a.ErrorListener;
import com.mivaro.newstatistics.a.ResponseListener;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply is text; it posts the parameters of getParams() when a subclass gives some.
 */
public class StringRequest extends Request {
    public StringRequest(String url, ResponseListener listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Object parse(byte[] body, String charset) throws UnsupportedEncodingException {
        return new String(body, charset);
    }
}
