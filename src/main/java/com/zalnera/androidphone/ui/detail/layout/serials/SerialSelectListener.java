/*
 * Callbacks for picking an episode by group and position, or a list header by its title.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

public interface SerialSelectListener {

	/**
	 * 剧集列表单击事件回调
	 */
    void onSerialSelected(int group, int position);
    
    /**
	 * 剧集列表表头选择事件回调
	 */
    void onTitleSelected(String title);
    
}
