/*
 * Holds one game's GameDetailInfo behind a getter with no setter.
 */
package com.zalnera.android.data.model;

public class GameDetail {
    private GameDetailInfo detailInfo;

    public GameDetailInfo getDetailInfo() {
        return detailInfo;
    }

}
