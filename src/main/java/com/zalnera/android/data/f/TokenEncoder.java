package com.zalnera.android.data.f;

/** The device token encoding as the renderer service names it; see crypto.TokenEncoder. */
public class TokenEncoder extends com.zalnera.android.data.crypto.TokenEncoder {
}
