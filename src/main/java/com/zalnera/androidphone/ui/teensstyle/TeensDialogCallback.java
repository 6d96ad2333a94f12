/*
 * Lets the owner of a TeensNotifyDialog veto closing on confirm and hear about cancels.
 */
package com.zalnera.androidphone.ui.teensstyle;

public interface TeensDialogCallback {
    public boolean canDismiss();

    public void onCancel();
}
