/*
 * Three constructors build a device with no fields set, with id and name, or with id, name and
 * image.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 局域网里的一台设备（投屏接收端等）：id、名称和图标
 */
public class Device implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String image;

    public Device() {
    }

    public Device(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Device(String id, String name, String image) {
        // Chains to the two-argument constructor, so id and name are set in one place before image
        // is added.
        this(id, name);
        this.image = image;
    }
}
