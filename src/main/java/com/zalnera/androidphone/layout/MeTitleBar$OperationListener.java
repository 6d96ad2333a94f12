/*
 * Callbacks that MeTitleBar invokes when its edit, select and delete buttons are clicked.
 */
package com.zalnera.androidphone.layout;

public interface MeTitleBar$OperationListener
    {
        void onEdit();
        void onSelectAll();
        void onDeselectAll();
        void onDelete();
        void onCancelEdit();
    }
