package com.zalnera.androidphone.ui.usercenter.ticket;

/**
 * A movie ticket of the user's account, as the ticket list returns it; times are the server's
 * text.
 */
public class MovieTicket {
    public int id;
    public String name;
    /** STATUS_* of TicketRequester (unused, used, expired). */
    public int status;
    public int contentId;
    public int contentType;
    public int sectionId;
    public String getTime;
    public String useTime;
    public String validTime;
    public String memo;
}
