package com.zalnera.android.data.fans.model.detail;

/** The one builder of the live detail groups. */
public class FansDetailBuilder {

    private static final FansDetailBuilder instance = new FansDetailBuilder();

    private FansDetailBuilder() {
    }

    public static FansDetailBuilder getInstance() {
        return instance;
    }
}
