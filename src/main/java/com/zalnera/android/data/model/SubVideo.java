package com.zalnera.android.data.model;

import java.io.Serializable;

public class SubVideo implements Serializable {
    private static final long serialVersionUID = 1L;

}
