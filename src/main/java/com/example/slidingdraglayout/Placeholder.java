package com.example.slidingdraglayout;

/**
 * Final and without members, so there is nothing to construct or configure.
 */
public final class Placeholder {
}
