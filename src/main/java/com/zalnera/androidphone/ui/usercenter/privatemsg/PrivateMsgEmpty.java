/*
 * Declares a class with no fields, methods or constructors.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

class PrivateMsgEmpty {

}
