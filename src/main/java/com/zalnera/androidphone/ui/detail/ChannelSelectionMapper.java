/*
 * Translates raw numeric values into codes and builds, on request, a position-to-code table
 * (codeMap) with a category-to-positions table (groupMap). Each of buildTypeMap and
 * buildSpecialMap replaces both tables before filling them, so getMappedValue and getGroupItems
 * only ever see the most recently built layout, and querying before any build finds empty tables.
 * The static mappers use no instance state.
 */
package com.zalnera.androidphone.ui.detail;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChannelSelectionMapper {
    private SparseIntArray codeMap = new SparseIntArray();
    private SparseArray<List<Integer>> groupMap = new SparseArray();

    public ChannelSelectionMapper() {
    }

    /**
     * Returns the constant 6, independent of any table that has been built.
     */
    public static int getTypeCount() {
        return 6;
    }

    private void reset() {
        this.codeMap = new SparseIntArray();
        this.groupMap = new SparseArray();
    }

    /**
     * Collapses raw values into type codes 1 to 4; for example, 5 maps to 2, and any unlisted
     * value such as 1 or 10 maps to 0.
     */
    public static int mapTypeCode(int value) {
        switch(value) {
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                return 2;
            case 7:
                return 3;
            case 9:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Maps the values 10 to 15 onto codes 1 to 6 in a non-sequential order (12 gives 6 and 13
     * gives 3); any other value gives 0.
     */
    public static int mapSourceCode(int value) {
        switch(value) {
            case 10:
                return 1;
            case 11:
                return 2;
            case 12:
                return 6;
            case 13:
                return 3;
            case 14:
                return 4;
            case 15:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Fills the tables for typeCode 1 to 5, using positions 0 upward as codeMap keys; groupMap
     * lists the positions that belong to a category. Example: typeCode 1 puts 2, 8 and 9 at
     * positions 0, 1 and 2, with category 1 covering positions 0 and 2. Any other typeCode leaves
     * both tables empty, so the method returns an empty map.
     */
    public SparseIntArray buildTypeMap(int typeCode) {
        this.reset();
        switch(typeCode) {
            case 1:
                this.codeMap.put(0, 2);
                this.codeMap.put(1, 8);
                this.codeMap.put(2, 9);
                this.groupMap.put(1, Arrays.asList(new Integer[]{0, 2}));
                this.groupMap.put(2, Collections.singletonList(1));
                break;
            case 2:
                this.codeMap.put(0, 6);
                this.codeMap.put(1, 9);
                this.groupMap.put(1, Arrays.asList(new Integer[]{0, 1}));
                break;
            case 3:
                this.codeMap.put(0, 7);
                this.codeMap.put(1, 8);
                this.codeMap.put(2, 9);
                this.groupMap.put(1, Arrays.asList(new Integer[]{0, 2}));
                this.groupMap.put(2, Collections.singletonList(1));
                break;
            case 4:
                this.codeMap.put(0, 5);
                this.codeMap.put(1, 4);
                this.codeMap.put(2, 9);
                this.groupMap.put(1, Arrays.asList(new Integer[]{0, 1, 2}));
                break;
            case 5:
                this.codeMap.put(0, 3);
                this.codeMap.put(1, 9);
                this.groupMap.put(1, Arrays.asList(new Integer[]{0, 1}));
        }

        return this.codeMap;
    }

    /**
     * Position 0 holds 10 or 11 depending on whether the channel type counts as VIP, and positions
     * 1 and 2 hold 12 and 15. Each of these positions sits alone in category 3, 4 or 7.
     */
    public SparseIntArray buildSpecialMap(String channelType, int typeCode) {
        this.reset();
        if (ChannelDetailHelper.isVipChannelType(channelType)) {
            this.codeMap.put(0, 10);
        } else {
            this.codeMap.put(0, 11);
        }

        this.groupMap.put(3, Collections.singletonList(0));
        this.codeMap.put(1, 12);
        this.groupMap.put(4, Collections.singletonList(1));
        this.codeMap.put(2, 15);
        this.groupMap.put(7, Collections.singletonList(2));
        // typeCode 4 or 5 adds 14 at position 3 in category 6 and places position 2 in category 1.
        // This case falls through to default, so every path returns codeMap.
        switch(typeCode) {
            case 4:
            case 5:
                this.codeMap.put(3, 14);
                this.groupMap.put(6, Collections.singletonList(3));
                this.groupMap.put(1, Collections.singletonList(2));
            default:
                return this.codeMap;
        }
    }

    /**
     * Looks up the code at a position in the last built table and gives -1 for a position that was
     * never filled.
     */
    public int getMappedValue(int index) {
        return this.codeMap != null ? this.codeMap.get(index, -1) : -1;
    }

    /**
     * Returns the positions listed for a category in the last built table, or null when that
     * category was not filled.
     */
    public List<Integer> getGroupItems(int category) {
        return this.groupMap != null ? (List)this.groupMap.get(category) : null;
    }
}
