/*
 * Base for the bottom-anchored picker dialogs: the constructor applies the picker theme, lets back
 * press or an outside touch cancel the dialog, installs the view the subclass builds, then pins
 * the window to the bottom with the picker animations and the menu width.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;

public abstract class BasePickerDialog extends Dialog
{
    protected Context context;
    protected abstract View createView(Context context);
    public BasePickerDialog(Context context)
    {
        super(context, R.style.PICKER_DIALOG_THEME);
        this.context = context;
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        // createView runs here, inside this constructor and before any subclass field
        // initializers. Fields a subclass assigns in createView must have no initializer, or they
        // are reset once this constructor returns.
        super.setContentView(createView(context));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PICKER_DIALOG_ANIMATIONS);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = UserCenterUtils.getMenuWidth(this.context);
    }
}
