/*
 * Backs a list of sport modules for a live match detail screen. setData loads a map's modules,
 * addOrReplaceModule swaps one in by tid, and every refresh re-sorts the list before the base
 * adapter redraws. When no view is recycled, views come from SportsModuleFactory, and any
 * CompetitionView has the shared summary, its module and the status rebound. View types are looked
 * up in SportsDetailProcessor.sModuleSeqMap by module tid, with type 0 for a tid the map lacks.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.SportsDetailProcessor;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiveDetailSportsAdapter extends BaseAdapter {

    private Context context;
    private PlayController listener;

    /**
     * Kept in sorted order by notifyDataSetChanged, which relies on SportsModule being Comparable.
     */
    private List<SportsModule> modules;
    private SportsSummary summary;
    private SportsStatus status;

    public LiveDetailSportsAdapter(Context context, PlayController listener) {
        this.context = context;
        this.listener = listener;

        modules = new ArrayList<>();
    }

    private void sortModules() {
        if (modules != null) {
            Collections.sort(modules);
        }
    }

    public SportsModule getModule(int position) {
        return modules != null ? modules.get(position) : null;
    }

    /**
     * The summary is replaced even when ms is null, but only a non-null map replaces the modules
     * and triggers a refresh; the map's iteration order does not matter because the refresh sorts.
     */
    public void setData(SportsSummary cs, Map<String, SportsModule> ms) {
        summary = cs;
        if (ms != null) {
            modules.clear();
            modules.addAll(ms.values());

            notifyDataSetChanged();
        }
    }

    /**
     * Matches on tid: the first module with the same tid is removed, the new one is appended, and
     * the refresh sorts it into place; a null module changes nothing.
     */
    public void addOrReplaceModule(SportsModule module) {
        if (null == module) {
            return;
        }

        SportsModule removedModule = null;

        for (SportsModule item : modules) {
            if (item != null && item.tid.equals(module.tid)) {
                removedModule = item;
                break;
            }
        }

        if (removedModule != null) {
            modules.remove(removedModule);
        }

        modules.add(module);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules != null ? modules.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getModule(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any failure in the lookup, such as a null module or a tid missing from the map (unboxing
     * null), leaves the type at 0; ListView expects each type to lie between 0 and
     * getViewTypeCount() minus one.
     */
    @Override
    public int getItemViewType(int position) {
        SportsModule module = getModule(position);

        int ret = 0;
        try {
            ret = SportsDetailProcessor.sModuleSeqMap.get(module.tid);
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * A recycled convertView is reused as is, so only CompetitionView instances are refreshed with
     * the current summary, module and status; other view kinds keep what the factory gave them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportsModule module = getModule(position);

        View result = convertView;

        if (null == result) {
            result = SportsModuleFactory.createModuleView(context, module, listener, summary);
        }

        if (result instanceof CompetitionView) {
            ((CompetitionView) result).setCompetitionData(summary);
            ((CompetitionView) result).setModuleData(module);
            ((CompetitionView) result).setStatus(status);
        }

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return SportsDetailProcessor.sModuleSeqMap.size();
    }

    /**
     * Sorting before the base notification means every refresh also reorders, including those from
     * setData and addOrReplaceModule.
     */
    @Override
    public void notifyDataSetChanged() {
        sortModules();
        super.notifyDataSetChanged();
    }

}
