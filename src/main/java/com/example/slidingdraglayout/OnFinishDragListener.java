package com.example.slidingdraglayout;

/**
 * Told when the slider has been dragged to its end, with the token that proves it (see
 * TokenBuilder).
 */
public interface OnFinishDragListener {
    void onFinishDrag(String code);
}
