/*
 * Shows category filters as stacked rows of horizontally scrolling radio buttons, one row per
 * category group whose id parses to a positive number. The current choice per group is kept in a
 * map from group id to category id. setCategories and applyFilter fill that map from defaults and
 * filter entries, then call rebuild, which recreates every row and checks the matching buttons.
 * User checks arrive in onCheckedChanged, which updates the map and notifies the listener.
 * buildParams and buildTexts turn the map, or a single selected option that overrides it, into
 * request parameters and text.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryGroup;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryFilterView2 extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private float density;
    /**
     * Holds the group rows; show and hide animate this view.
     */
    private LinearLayout container;

    private List<CategoryGroup> categories;

    /**
     * A single option that, when set, overrides the per-group map in buildParams and buildTexts.
     * Any check made outside a rebuild clears it.
     */
    private Category selectedOption;


    /**
     * The hidden placeholder row that rebuild adds when group 1 has a tree category; hideGroup
     * acts on it.
     */
    RadioGroup radioGroup;

    Handler handler = new FilterHandler(this);

    /**
     * True while rebuild runs, so check changes made during a rebuild neither clear selectedOption
     * nor notify the listener.
     */
    private boolean updating;

    /**
     * The text after the treeid= prefix of the last chosen tree category; buildParams sends it as
     * type.
     */
    String treeId;

    /**
     * Maps a group id to the chosen category id; a null value means the group has no choice.
     */
    private Map<String, String> selections = new HashMap<String, String>();


    /**
     * Set once hide starts, so repeated calls do not replay the animation.
     */
    boolean hidden;
    FilterCallback listener;

    /**
     * When rg is null, a new scrolling row is created and inserted into the container at position,
     * or appended when position is negative; otherwise the given row is emptied and refilled. A
     * null group yields an empty row that is stored as radioGroup and hidden at once.
     */
    final void addGroup(CategoryGroup g, RadioGroup rg, int position) {
        final Resources res = getResources();
        if (rg == null) {
            final HorizontalScrollView sv = new HorizontalScrollView(getContext());
            sv.setBackgroundResource(R.drawable.category_filterview_group_bg);
            sv.setHorizontalScrollBarEnabled(false);
            sv.setHorizontalFadingEdgeEnabled(false);

            rg = new RadioGroup(getContext());
            rg.setMinimumHeight(res.getDimensionPixelSize(R.dimen.detail_tabstrip_min_height));
            rg.setOrientation(RadioGroup.HORIZONTAL);
            rg.setGravity(Gravity.CENTER_VERTICAL);
            sv.addView(rg);
            if (position < 0) container.addView(sv);
            else container.addView(sv, position);
        } else {
            rg.removeAllViews();
        }

        if (g == null) {
            radioGroup = rg;
            radioGroup.setVisibility(View.GONE);
            return;
        }

        for (Category c : g.items) {
            RadioButton rb = new RadioButton(getContext());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tabstrip_text_size));
            rb.setGravity(Gravity.CENTER);
            rb.setText(c.name);

            rb.setPadding(res.getDimensionPixelSize(R.dimen.filter_group_text_spaceing), 0, res.getDimensionPixelSize(2131296320), 0);
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setSingleLine();
            rb.setTextColor(res.getColorStateList(R.color.filter_btn_text_color));
            // The category is kept as the button's tag, which onCheckedChanged reads back.
            rb.setTag(c);
            rg.addView(rb);

            // A stored selection for the group decides which button starts checked; the group
            // default applies only when there is none.
            String selection = selections.get(g.id);
            if (selection != null) {
                if (("" + selection).equals(c.id)) {
                    rb.setChecked(true);
                }
            } else if (g.defaultId != null && g.defaultId.equals(c.id)) {
                rb.setChecked(true);
            }
            // The listener is attached after setChecked, so the initial check does not reach
            // onCheckedChanged.
            rb.setOnCheckedChangeListener(this);
        }
    }

    private void loadTree(String params) {
        // Keeps everything after the prefix's length, which requires params to start with treeid=;
        // for example, "treeid=12" gives "12".
        treeId = params.substring("treeid=".length());
        TaskRunner.execute((new TreeLoadTask(this, params)));
    }

    public CategoryFilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
    }

    /**
     *  method form CompoundButton.OnCheckedChangeListener
     *
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button changes state. The button the group unchecks skips straight
        // to the notification below.
        Category c = (Category) buttonView.getTag();
        if (isChecked) {
            // Without an identifier, the category's own group and id are stored. A tree category
            // only records its tree id and leaves the map unchanged.
            if (TextUtils.isEmpty(c.identifier)) {
                if (CategoryProvider.isTree(c)) {
                    treeId = c.param.substring("treeid=".length());
                } else {
                    selections.put(c.groupId, c.id);
                    if ("1".equals(c.groupId) && radioGroup != null) {
                        hideGroup();
                    }
                }
            } else {
                // The identifier is split into a group id and a category id. In group 1, a tree
                // category loads its tree and any other category hides the placeholder.
                String[] idsplited = CategoryProvider.splitIdentifier(c.identifier);
                if (idsplited != null) {
                    selections.put(idsplited[0], idsplited[1]);
                    if ("1".equals(idsplited[0])) {
                        if (CategoryProvider.isTree(c)) {
                            loadTree(c.param);
                        } else if (radioGroup != null) {
                            hideGroup();
                        }
                    } else {
                        if (CategoryProvider.isTree(c)) {
                            treeId = c.param.substring("treeid=".length());
                        }
                    }

                } else {
                    Logger.e("err---" + c.identifier);
                }
            }
        }

        if (!updating) {
            selectedOption = null;
            if (listener != null) {
                listener.onFilterChanged();
            }
        }
    }

    private void rebuild() {
        updating = true;
        removeAllViews();
        container.removeAllViews();

        if (categories == null) {
            updating = false;
            return;
        }

        boolean hided = false;
        // Groups that are null or empty, or whose id does not parse above zero, get no row, so
        // group 0 is never shown.
        for (CategoryGroup g : categories) {
            if (g != null && g.items != null && !g.items.isEmpty() && ChannelIdUtil.parseInt(g.id) > 0) {
                if ("1".equals(g.id)) {
                    for (Category c : g.items) {
                        if (CategoryProvider.isTree(c)) {
                            hided = true;
                            break;
                        }
                    }
                }
                addGroup(g, null, -1);
            }
        }

        if (hided) {
            // The placeholder goes at index 2 when the container already has more than one row,
            // and at the end otherwise.
            addGroup(null, null, container.getChildCount() > 1 ? 2 : -1);
        }

        addView(container);

        // A full-size TextView is added after the container and handles taps through
        // ContainerClickListener.
        TextView overlay = new TextView(getContext());

        overlay.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        overlay.setOnClickListener(new ContainerClickListener(this));

        addView(overlay);
        updating = false;
    }

    final void hideGroup() {
        // An already gone row is skipped, so the animation does not replay.
        if (radioGroup != null && radioGroup.getVisibility() != View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.filter_group_from_bottom);
            radioGroup.startAnimation(anim);
            radioGroup.setVisibility(View.GONE);
        }
    }

    public void applyFilter(String filter, boolean resetGroup) {
        // With resetGroup set and no current option, the common category whose identifier equals
        // the filter becomes selectedOption; if several match, the last one wins.
        if (resetGroup && selectedOption == null) {
            if (filter != null) {
                final List<Category> commons = CategoryProvider.getCommonCategories(categories);
                if (commons != null) {
                    for (Category c : commons) {
                        if (filter.equals(c.identifier)) {
                            selectedOption = c;
                        }
                    }
                }
            }
        }
        // Every non-empty group is reset to its default, then each #-separated identifier in the
        // filter overrides its group, except entries for group -1. With no categories, the map
        // ends up empty.
        treeId = null;
        selections.clear();
        if (categories != null) {
            selections.clear();
            for (CategoryGroup g : categories) {
                if (g.items != null && g.items.size() > 0)
                    selections.put(g.id, g.defaultId);
            }
            if (!TextUtils.isEmpty(filter)) {
                String[] valueSplited = filter.split("#");
                for (String identifier : valueSplited) {
                    String[] idSplited = CategoryProvider.splitIdentifier(identifier);
                    if (idSplited != null && !"-1".equals(idSplited[0])) {
                        selections.put(idSplited[0], idSplited[1]);
                    }
                }
            }
        }
        rebuild();
    }

    public Category setCategories(List<CategoryGroup> data) {

        // A null list leaves all state unchanged. Existing map entries are overwritten with group
        // defaults but never removed. The result is the group 0 category whose id equals that
        // group's default, or null.
        if (data == null) return null;

        categories = data;
        Category commonSelected = null;
        radioGroup = null;
        treeId = null;
        for (CategoryGroup g : data) {
            if (g.items != null && g.items.size() > 0) {
                selections.put(g.id, g.defaultId);
                if ("0".equals(g.id) && g.defaultId != null) {
                    for (Category c : g.items) {
                        if (g.defaultId.equals(c.id))
                            commonSelected = c;
                    }
                }
            }
        }
        rebuild();
        return commonSelected;
    }

    public void show() {
        // Only a view that is not already visible is shown and animated.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            setAnimationCacheEnabled(true);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.category_filter_show_from_top);
            container.startAnimation(anim);
        }
    }

    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    public void hide() {
        if (!hidden) {
            hidden = true;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.category_filter_hide_from_top);
            container.startAnimation(anim);
            // HideTask is posted 200 ms later on a new Handler bound to the calling thread's
            // looper, leaving time for the hide animation.
            new Handler().postDelayed(new HideTask(this), 200);
        }
    }

    public Category getSelected() {
        return selectedOption;
    }

    public void setSelected(Category option) {
        // A null or unchanged option is ignored. Because selectedOption is set first, applyFilter
        // skips its lookup and only resets the map from the option's identifier.
        if (selectedOption != option && option != null) {
            selectedOption = option;
            applyFilter(option.identifier, true);
        }
    }

    public Bundle buildParams() {
        Bundle params = new Bundle();
        // Sized to the map. Entries with a null key or value leave trailing null slots, which the
        // next loop skips.
        Category[] cs = new Category[selections.size()];
        String key;
        int i = 0;
        for (Iterator<String> it = selections.keySet().iterator(); it.hasNext(); ) {
            key = it.next();
            if (key != null) {
                String value = selections.get(key);
                if (value != null) {
                    cs[i] = CategoryProvider.findCategory(key, value, categories);
                    ++i;
                }
            }
        }
        String types = "";
        for (Category c : cs) {
            if (c != null) {
                int type = -1;
                try {
                    type = ChannelIdUtil.parseInt(c.groupId);
                } catch (Exception ignore) {
                    continue;
                }
                // Groups above 3 pass their param straight through. Groups 1 to 3 skip category id
                // 0 and append the text after the first = of their param to types; a group 1 tree
                // category sends treeId as type instead.
                if (type > 3) {//filter for this id is above 3
                    CategoryProvider.putParams(params, c.param);
                } else if (type == 1) {//filter for this id is 1
                    if (ChannelIdUtil.parseInt(c.id) == 0)
                        continue;
                    if (CategoryProvider.isTree(c) && !TextUtils.isEmpty(treeId)) {
                        params.putString("type", treeId);
                    } else if (!TextUtils.isEmpty(c.param)) {
                        int idIndex = c.param.indexOf("=");
                        if (idIndex != -1) {
                            // Values are joined with no separator, in map iteration order; for
                            // example, tag=5 and tag=7 give 57 or 75.
                            types += c.param.substring(idIndex + 1);
                        }
                    }
                } else if (type == 2) {//filter for this id is 2
                    if (ChannelIdUtil.parseInt(c.id) == 0)
                        continue;
                    if (!TextUtils.isEmpty(c.param)) {
                        int idIndex = c.param.indexOf("=");
                        if (idIndex != -1) {
                            types += c.param.substring(idIndex + 1);
                        }
                    }
                } else if (type == 3) {//filter for this id is 3
                    if (ChannelIdUtil.parseInt(c.id) == 0)
                        continue;
                    if (!TextUtils.isEmpty(c.param)) {
                        int idIndex = c.param.indexOf("=");
                        if (idIndex != -1) {
                            types += c.param.substring(idIndex + 1);
                        }
                    }
                }
            }
        }
        if (types.length() > 0)
            params.putString("ntags", types);
        if (selectedOption != null) {
            // A selected option whose param contains treeid replaces everything built so far; any
            // other option's params are added on top.
            if (selectedOption.param != null && selectedOption.param.contains("treeid")) {
                params.clear();
            }
            CategoryProvider.putParams(params, selectedOption.param);
        }
        // A treeid key is renamed to type at the end, so the returned bundle never holds treeid.
        if (params.containsKey("treeid")) {
            String ids = params.getString("treeid");
            params.remove("treeid");
            params.putString("type", ids);
        }
        return params;
    }

    /**
     * returns selected texts array.
     */
    public String[] buildTexts() {
        // Index 0 receives category names and index 1 identifier text.
        String[] texts = new String[2];
        if (selectedOption != null) {
            texts[0] = selectedOption.name;
            texts[1] = "@" + selectedOption.identifier;
        } else {
            Set<Map.Entry<String, String>> seseall = selections.entrySet();
            StringBuilder category_sb = new StringBuilder();
            StringBuilder identifier_sb = new StringBuilder();
            for (Map.Entry<String, String> sele : seseall) {
                // Every entry goes into the identifier text as key|value#, the form applyFilter
                // splits on #. Names are collected only for groups 1 to 3, skipping a category
                // named 全部.
                identifier_sb.append(sele.getKey() + "|" + sele.getValue() + "#");
                if (ChannelIdUtil.parseInt(sele.getKey()) > 0) {
                    Category category = CategoryProvider.findCategory(sele.getKey(), sele.getValue(), categories);
                    if (category != null) {
                        int category_id = ChannelIdUtil.parseInt(category.groupId);
                        if (!"全部".equals(category.name) && (category_id == 1 || category_id == 2 || category_id == 3)) {
                            category_sb.append(category.name + "|");
                        }
                    }
                }
            }
            // Trailing separators are dropped; for example, entries 1→5 and 4→2 give 1|5#4|2, in
            // map order.
            if (category_sb.length() > 0) {
                category_sb.deleteCharAt(category_sb.length() - 1);
            }
            if (identifier_sb.length() > 0) {
                identifier_sb.deleteCharAt(identifier_sb.length() - 1);
            }
            texts[0] = category_sb.toString();
            texts[1] = identifier_sb.toString();
        }
        return texts;
    }

    public String getTypeValue() {
        // Returns the choice for group 4, or null when that group has none.
        if (selections.containsKey("4")) {
            return selections.get("4");
        }
        return null;
    }
}
