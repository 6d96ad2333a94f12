package com.zalnera.android.data.a;

import com.zalnera.android.data.account.UserSession;

/**
 * The signed-in user as the renderer service names it; see UserSession.
 */
public class Account extends UserSession {
}
