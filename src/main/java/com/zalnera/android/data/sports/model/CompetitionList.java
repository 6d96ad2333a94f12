package com.zalnera.android.data.sports.model;

import java.util.ArrayList;

/** The competitions of the sports service: the reply's code and message, and the list. */
public class CompetitionList {
    public String code;
    public String msg;
    public ArrayList<Competition> competitions;
}
