package com.zalnera.android.data.model;

/**
 * The list the batch detail loader fills; the same thing as {@link ChannelListDetail}, which
 * DataService hands out.
 */
public class ChannelDetailInfoList extends ChannelListDetail {

}
