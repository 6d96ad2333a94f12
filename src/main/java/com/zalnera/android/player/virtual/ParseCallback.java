package com.zalnera.android.player.virtual;

/**
 * 
 * <p>Title: ParseCallback.java</p>  
 * <p>Description: 视频解析错误回调接口</p>		
 */
public interface ParseCallback {
    
    /**
     * error回传方法
     * @param errorType 错误类型
     * @param message 信息
     */
    void onError(int errorType, String message);
}
