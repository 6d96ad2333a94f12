/*
 * Maps integer ids to Left or Right; fromId returns Left for any unmatched id, for example
 * fromId(7).
 */
package com.zalnera.androidphone.layout;

public enum LoadingView$Gravity {
    Left(0), Right(1);

    int id;

    LoadingView$Gravity(int id) {
        this.id = id;
    }

    static LoadingView$Gravity fromId(int id) {
        for (LoadingView$Gravity g : values()) {
            if (g.id == id ) {
                return g;
            }
        }
        return Left;
    }
}
