package com.zalnera.android.data.program;

import java.io.Serializable;

/** The downloaded program a play item stands for; its presence says the item has download data. */
public class ProgramInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
