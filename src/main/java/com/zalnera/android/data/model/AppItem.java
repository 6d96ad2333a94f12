package com.zalnera.android.data.model;

/** An app on the pad's cms recommend page: a recommend item (title, picture, link) of the app kind. */
public class AppItem extends RecommendItem {
}
