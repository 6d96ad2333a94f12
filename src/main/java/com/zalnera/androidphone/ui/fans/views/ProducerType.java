package com.zalnera.androidphone.ui.fans.views;

/**
 * Selects which child list and row layout populateLayout fills.
 */
enum ProducerType{
    horizontal,
    vertical
}
