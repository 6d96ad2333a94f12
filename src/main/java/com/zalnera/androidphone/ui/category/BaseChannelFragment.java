/*
 * Base class for channel fragments. A reflective factory builds any subclass and stores the
 * channel type and a notify flag in its arguments. reload and getModule are empty hooks that
 * subclasses override.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.commonclass.BaseFragment;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;

public class BaseChannelFragment extends BaseFragment {

    /**
     * clazz needs a public no-argument constructor. If creating it throws, the error is logged and
     * null is returned, so callers must handle a null fragment.
     */
    public static BaseChannelFragment createWithType(Class<? extends BaseChannelFragment> clazz, ChannelType type, boolean override) {
        BaseChannelFragment fragment = null;
        try {
            fragment = clazz.newInstance();

            Bundle args = new Bundle();
            args.putSerializable("extra_channel_type", type);
			args.putBoolean("extra_should_notify", override);
            fragment.setArguments(args);
        } catch (Exception e) {
            LogUtils.error("qiuwenlin-->" + e);
        }
        return fragment;
    }

    public void reload() {
    	
    }
    
    public Module getModule() {
    	return null;
    }
    
}
