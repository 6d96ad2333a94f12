/*
 * A Runnable that fetches the user's task list. It appends to signRecords every task whose sortKey
 * is "0" and whose name2 is one of WEEKCON_PCARD, MONTHCON_PCARD or YEARCON_PCARD. If the list
 * then holds any record, it posts 2451 so the reward button is enabled. SignHandler's 2450
 * handling removes entries from the end of this same list as rewards are claimed.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.node.NodeList2;

class TaskListLoader implements Runnable {
    final SignActivity activity;
    final NodeAttr request;

    TaskListLoader( SignActivity activity, NodeAttr request ) {
        super( );
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void run() {
        // The request is changed in place: hint and level are overwritten before the call, so the
        // caller's NodeAttr keeps these values afterwards.
        request.hint = "getTask";
        request.level = 5;
        NodeList2 data = DataService.get(activity.getApplicationContext( )).getUserTaskList( request );

        // A null response or a null child list posts nothing, so the reward button keeps its
        // previous state.
        if ( data != null ) {
            if ( data.children != null ) {
                for ( NodeItem item : data.children ) {
                    if ( "0".equals( item.sortKey )
                            && ( "WEEKCON_PCARD".equals( item.name2 )
                                    || "MONTHCON_PCARD".equals( item.name2 ) || "YEARCON_PCARD"
                                        .equals( item.name2 ) ) ) {
                        this.activity.signRecords.add( item );
                    }
                }
                // The check uses the list's total size, including entries from earlier runs,
                // because nothing here clears signRecords.
                if ( this.activity.signRecords.size( ) > 0 ) {
                    // 任务列表已加载
                    this.activity.handler.sendMessage( this.activity.handler
                            .obtainMessage( 2451 ) );
                }
            }
        }
    }
}
