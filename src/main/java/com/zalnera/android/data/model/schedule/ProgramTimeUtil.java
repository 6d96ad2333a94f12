package com.zalnera.android.data.model.schedule;

public class ProgramTimeUtil {
    public static int status;

}
