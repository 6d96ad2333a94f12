/*
 * Key names for the error code and message of a failed response; each instance only keeps the Json
 * object passed in.
 */
package com.lannorix.minifm.api;

public final class DTApiConstant$Json$Error {
    final DTApiConstant$Json json;

    public DTApiConstant$Json$Error(DTApiConstant$Json json) {
        this.json = json;
    }

    public final static String CODE = "error_code";
    public final static String MESSAGE = "error_message";
}
