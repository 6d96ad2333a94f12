package com.zalnera.android.ad.vast.model;

/**
 * What the ad policy says of one ad position: {@link #type} is the query fragment added to the VAST
 * request (or a word of {@link com.zalnera.android.ad.vast.AdPolicyParser}), {@link #rate} the share
 * of local plays that get an ad (0 to 1), {@link #tag} the policy's own name.
 */
public class AdPolicy {
	public String type;
	public double rate = 1;
	public String tag;
}
