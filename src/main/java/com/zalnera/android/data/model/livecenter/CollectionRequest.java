package com.zalnera.android.data.model.livecenter;

public class CollectionRequest {
}
