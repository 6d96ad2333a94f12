/*
 * Base activity that keeps a map of attached components, one per class, and passes each lifecycle
 * callback it overrides to a LifecycleDispatcher after the framework's own handling. The
 * dispatcher is itself a component, added in the constructor. Subclasses attach helpers with
 * addComponent and look them up by class with getComponent.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalnera.android.util.BaseActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class IActivity extends BaseActivity implements ComponentHost {

    // components are keyed by their class
    private Map<Class, ActivityComponent> components = new ConcurrentHashMap<Class, ActivityComponent>();

    private LifecycleDispatcher dispatcher = new LifecycleDispatcher();


    /**
     * Field initializers run before this body, so the map and the dispatcher already exist here.
     */
    public IActivity() {
        addComponent(dispatcher);
    }

    @Override
    public <T extends ActivityComponent> T getComponent(Class<T> clazz) {
        // A null or absent class gives null. Since keys are exact runtime classes, asking by an
        // interface or superclass finds nothing.
        return clazz != null ? (T) components.get(clazz) : null;
    }

    @Override
    public void addComponent(ActivityComponent component) {
        if (component != null) {
            components.put(component.getClass(), component);
        }
    }

    @Override
    public void removeComponent(ActivityComponent component) {
        if (component != null) {
            components.remove(component.getClass());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each callback calls super first and the dispatcher second, so listeners see every event
        // after the base activity has handled it.
        super.onActivityResult(requestCode, resultCode, data);
        dispatcher.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dispatcher.dispatchBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatcher.dispatchConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.dispatchCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.dispatchDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatcher.dispatchNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatcher.dispatchPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatcher.dispatchResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dispatcher.dispatchSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        dispatcher.dispatchStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatcher.dispatchStop();
    }

}
