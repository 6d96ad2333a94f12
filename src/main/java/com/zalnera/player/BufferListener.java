package com.zalnera.player;

/** The pad player's name for {@link OnBufferListener}. */
public interface BufferListener extends OnBufferListener {
}
