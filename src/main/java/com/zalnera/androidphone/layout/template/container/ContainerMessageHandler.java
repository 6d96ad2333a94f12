/*
 * Applies the results of template loading to a TemplateContainerImpl on the handler's thread,
 * choosing the work by msg.what. Codes 0 and 9 build one template view from a Module, 1 delivers a
 * module list, 7 merges positioned ModuleHolder results into cached or pending modules, 10 ends
 * paging, and 2 reports that loading finished. Every message that gets past the finishing check,
 * including unknown codes, ends with the container's loadTask set to null.
 */
package com.zalnera.androidphone.layout.template.container;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.template.TemplateViewFactory;

import java.util.ArrayList;
import java.util.Iterator;

class ContainerMessageHandler extends Handler{

    final TemplateContainerImpl container;
    ContainerMessageHandler(TemplateContainerImpl container){
        this.container=container;
    }
    @Override
    public void handleMessage(Message msg) {
        // Once the activity is finishing, nothing is built or updated, and loadTask is left
        // unchanged.
        if(container.activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 0:
            case 9: {
                Module data = (Module) msg.obj;
                if (data != null && container.listener != null) {
                    container.contentView = TemplateViewFactory.createView(container.activity, data.templateId);
                    container.contentView.setLocation(container.pageUrl);
                    container.contentView.setViewFrom(container.viewFrom);
                    container.contentView.setData(data);
                    if (container.listener != null) {
                        container.listener.onViewAction(container.contentView,data.templateId);
                        container.listener.onModuleAction(data, data.templateId);
                    }
                }

            }
            break;
            case 1: {
                ArrayList<Module> data = (ArrayList<Module>) msg.obj;
                // arg1 carries the current page menu index, which is handed on to handleModules.
                int currentPageMenu = msg.arg1;
                if (data != null) {
                    if (container.listener != null)
                        container.listener.onDataLoaded(data);

                    // Old header and footer views are removed before handleModules rebuilds the
                    // list from the new modules.
                    container.clearHeaderViews();
                    container.clearFooterViews();

                    container.handleModules(data,currentPageMenu);
                } else {
                    // A null list still ends any pull-to-refresh that is in progress.
                    if (container.isRefreshing) {
                        container.isRefreshing = false;
                        container.listView.stopRefresh();
                    }
                }
            }
            break;

            case 10: {
                if (container.isLoadingMore) {
                    container.isLoadingMore = false;
                    container.listView.stopLoadMore();
                }
                // Load-more is switched off even when no load-more was running.
                container.listView.setPullLoadEnable(false);
            }
            break;
            case 7: {
                // Load-more is turned back on only when caching is enabled.
                if (container.isCacheEnabled) {
                    container.listView.setPullLoadEnable(true);
                }
                ArrayList<ModuleHolder> data = (ArrayList<ModuleHolder>) msg.obj;
                if(data == null){
                    // A null result calls onPageChanged(6), ends a running refresh and skips the
                    // merge.
                    if (container.listener != null) {
                        container.listener.onPageChanged(6);
                    }
                    if (container.isRefreshing) {
                        container.isRefreshing = false;
                        container.listView.stopRefresh();
                    }
                    break;
                }
                ArrayList<Module> modules=null;
                // An arg1 of 1 sends the results into cachedModules, and any other value sends
                // them into pendingModules. The same flag is passed on to setListData.
                boolean isLoadFromCache=msg.arg1==1;
                if (isLoadFromCache){
                    modules=container.cachedModules;
                }
                else{
                    modules=container.pendingModules;
                }
                // Put each loaded module into its slot, then drop slots that stayed empty
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    ModuleHolder m=data.get(i);
                    // Null holders and out-of-range positions are skipped. Example: with 5 slots,
                    // holders at 0, 2 and 7 fill slots 0 and 2, and 7 is ignored. Slots 1, 3 and 4
                    // are then removed if they are still null, leaving 2 modules.
                    if(m!=null && m.position >=0 && m.position <modules.size()) {
                        modules.set(m.position, m.module);
                    }
                }
                // Removal goes through the iterator because removing from an ArrayList during a
                // for-each loop throws ConcurrentModificationException.
                Iterator<Module> iter=modules.iterator();
                while(iter.hasNext()){
                    Module m=iter.next();
                    if(m==null)
                        iter.remove();
                }

                // The list passed here is the container's own cachedModules or pendingModules, now
                // compacted in place.
                TemplateContainerImpl.setListData(container, msg.arg1 == 1, modules);
            }
            break;
            case 2:
                container.onLoadFinished();
                break;
        }
        container.loadTask = null;
    }

}
