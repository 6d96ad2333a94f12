package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.io.Serializable;

/**
 * The info of a team, as BaseTeamData reads it from the team detail reply.
 */
public class TeamProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;

    /** Best result. */
    public String best;

    public String capacity;

    public String city;

    public String country;

    public String email;

    public String establish;

    public String glory;

    public String introduction;

    public String stadium;

    public String website;
}
