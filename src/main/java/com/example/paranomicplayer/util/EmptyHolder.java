package com.example.paranomicplayer.util;

/**
 * Declares no fields or methods, so it carries no state.
 */
public class EmptyHolder {
}
