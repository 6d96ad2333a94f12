package com.zalnera.android.commonclass;

/** An item a local store (favourites, history...) keeps and can remove. */
public interface Storable {
}
