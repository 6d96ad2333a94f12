/*
 * Fluent builder that writes directly into the single ParamHolder created in its constructor. Each
 * setter returns the builder, and getHolder returns that same instance, so setter calls made after
 * getHolder still change the holder already handed out.
 */
package com.zalnera.android.data.user;

public class ParamHolderBuilder {

    private ParamHolder holder;

    public ParamHolderBuilder() {
        holder = new ParamHolder();
    }

    public ParamHolder getHolder() {
        return holder;
    }

    public ParamHolderBuilder setKey(String key) {
        this.holder.key = key;
        return this;
    }
    public ParamHolderBuilder setValue(String value) {
        this.holder.value = value;
        return this;
    }
    public ParamHolderBuilder setExtra(String extra) {
        this.holder.extra = extra;
        return this;
    }
}
