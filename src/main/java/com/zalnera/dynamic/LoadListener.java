/*
 * Callbacks reporting load progress, success with a path, or failure.
 */
package com.zalnera.dynamic;

public interface LoadListener
{
    void onProgress (float progress);

    void onSuccess (String filePath);

    void onFailure (String msg, int errCode);

}
