/*
 * Holds one web component's name and its map from script-facing method names to reflected methods;
 * WebComponentManager registers components by the name and calls through the map.
 */
package com.zalnera.androidphone.web;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ComponentInfo {

    private String name;
    private Map<String, Method> methods = new HashMap<String, Method>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMethods(Map<String, Method> methods) {
        this.methods = methods;
    }

    public Map<String, Method> getMethods() {
        return methods;
    }
}
