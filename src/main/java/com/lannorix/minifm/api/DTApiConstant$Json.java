/*
 * Holds the numeric return code that marks an API response as an error.
 */
package com.lannorix.minifm.api;

public class DTApiConstant$Json {
    public static final int RETURN_CODE_ERROR = 1;
}
