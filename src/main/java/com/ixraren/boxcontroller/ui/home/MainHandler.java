/*
 * Runs UI updates posted to the activity's handler: CoreManager and PopWindow receive this handler
 * in initCore, and showViewTemporarily posts timed hides to it. Each message code picks one
 * action: switch the header, refresh the device name, show or hide the translucent layer, set up
 * and open or close the soft keyboard, show a toast, or hide one view. Codes with no case are
 * ignored.
 */
package com.ixraren.boxcontroller.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ixraren.boxcontroller.coreservice.CoreManager;
import com.ixraren.boxcontroller.coreservice.InputActionMessage;

//主界面消息处理：标题栏切换、设备名刷新、遮罩层、软键盘、Toast、隐藏手势提示
final class MainHandler extends Handler
{
    final MainActivity activity;

    MainHandler(MainActivity activity)
    {
      this.activity = activity;
    }

    public void handleMessage(Message message)
    {
      switch (message.what) {
      case 12356:
        activity.showTitleDiscovery();
        break;

      case 12357:
    	activity.showTitleDevice();
        break;

      case 12358:
        String deviceName = message.getData().getString("deviceName");
        String ipAddress = message.getData().getString("ipAddress");
        deviceName = CoreManager.getInstance().getDeviceName();
        activity.deviceNameView.setText(deviceName);
        break;

      case 13001:
    	activity.translucentLayer.setVisibility(View.VISIBLE);
        break;

      case 13002:
      	activity.translucentLayer.setVisibility(View.GONE);
        break;

      case 13003://软键盘键值设置
        // obj must be an InputActionMessage. A label, when given, becomes the action label and the
        // options drop back to no-extract alone; otherwise the sent options are kept, OR'd with
        // no-extract, and the label is cleared.
        InputActionMessage actionMessage = (InputActionMessage)message.obj;
        if (actionMessage.actionLabel != null) {
          activity.inputEditText.setImeActionLabel(actionMessage.actionLabel, 255);
          activity.inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        } else {
          activity.inputEditText.setImeOptions(actionMessage.imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);//or关系
          activity.inputEditText.setImeActionLabel(null, 0);
        }

        activity.showKeyboard();
        break;

      case 13004:
    	activity.hideKeyboard();
        break;

      case 13005:
        String text = (String)message.obj;
        activity.showToast(text);
        break;

      case 201:
        View hideView = (View)message.obj;
        activity.hideView(hideView);
        break;
      }
    }
}
