/*
 * Empty interface that declares no methods for implementers to provide.
 */
package com.zalnera.androidpad.layout;

public interface CloudLoadPager$onBackListener{
}
