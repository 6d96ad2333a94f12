/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

class PMoneyStub {
}
