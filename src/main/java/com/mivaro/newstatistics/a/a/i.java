package com.mivaro.newstatistics.a.a;

import com.mivaro.newstatistics.a.o;
import com.mivaro.newstatistics.a.r$a;
import com.mivaro.newstatistics.a.r$b;

import org.json.JSONObject;

/**
 * A GET whose reply is a JSON object.
 */
public class i extends o {
    public i(String url, r$b listener, r$a errorListener, byte unused) {
        super(url, listener, errorListener);
    }

    @Override
    protected Object parse(byte[] body, String charset) throws Exception {
        return new JSONObject(new String(body, charset));
    }
}
