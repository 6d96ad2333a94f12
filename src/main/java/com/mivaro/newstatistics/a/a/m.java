package com.mivaro.newstatistics.a.a;

import com.mivaro.newstatistics.a.o;
import com.mivaro.newstatistics.a.r$a;
import com.mivaro.newstatistics.a.r$b;

import java.io.UnsupportedEncodingException;

/**
 * A request whose reply is text; it posts the parameters of a() when a subclass gives some.
 */
public class m extends o {
    public m(String url, r$b listener, r$a errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Object parse(byte[] body, String charset) throws UnsupportedEncodingException {
        return new String(body, charset);
    }
}
