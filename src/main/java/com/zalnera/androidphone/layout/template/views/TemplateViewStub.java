/*
 * Empty package-private class with only an empty constructor and no members.
 */
package com.zalnera.androidphone.layout.template.views;

class TemplateViewStub {
    TemplateViewStub(){
        // empty
    }
}
