/*
 * Units that LogCollectTask can run; the two server units have no case there, so they are skipped.
 */
package com.zalnera.androidphone.ui.check;

public enum CheckManager$Unit {
    UNIT_SPEED, UNIT_COMMON, UNIT_SERVER_RECOMMEND, UNIT_SERVER_LIST,
    UNIT_PLAYER, UNIT_SDK;
}
