package com.kk.taurus.playerbase.receiver;

/**
 * Stand-in for PlayerBase's receiver (a video renderer, not rebuilt here): what a receiver group holds.
 */
public interface IReceiver {
}
