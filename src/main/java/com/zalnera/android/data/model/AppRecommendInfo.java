package com.zalnera.android.data.model;

/**
 * The app recommendation behind the pad's "more apps" footer (RecommendApp keeps one; nothing reads
 * its members yet, so it holds none).
 */
public class AppRecommendInfo {
}
