/*
 * Serializable type based on BaseModel with public name, id, location, recType and recTypeInfo
 * fields. getName and setName wrap name.
 */
package com.zalnera.android.data.model;

public class ChannelType extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String name;
    public int id;
    public String location;
    public String recTypeInfo;
    public String recType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
