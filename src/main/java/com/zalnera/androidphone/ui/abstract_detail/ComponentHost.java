/*
 * Contract for attaching, finding and removing activity components by their class.
 */
package com.zalnera.androidphone.ui.abstract_detail;

public interface ComponentHost {

    <T extends ActivityComponent> T getComponent(Class<T> clazz);

    void addComponent(ActivityComponent component);

    void removeComponent(ActivityComponent component);
}
