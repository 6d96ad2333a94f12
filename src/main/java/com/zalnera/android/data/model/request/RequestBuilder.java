/*
 * Builds a PurchaseParams by writing code, name and value into the single instance made in the
 * constructor. Each setter returns the builder so calls can chain, and getParams returns that same
 * instance.
 */
package com.zalnera.android.data.model.request;

public class RequestBuilder {

    private PurchaseParams params;

    public RequestBuilder() {
        params = new PurchaseParams();
    }

    public PurchaseParams getParams() {
        return params;
    }

    public RequestBuilder setCode(int code) {
        params.code = code;
        return this;
    }

    public RequestBuilder setName(String name) {
        params.name = name;
        return this;
    }

    public RequestBuilder setValue(String value) {
        params.value = value;
        return this;
    }
}
