package com.zalnera.android.data.order.unicom;

/** The account an order or cancel page is open for. */
public class UnicomSession {

    private static String account;

    public void save(String name) {
        synchronized (UnicomSession.class) {
            account = name;
        }
    }

    public static synchronized String getAccount() {
        return account;
    }
}
