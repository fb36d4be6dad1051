package com.melverex.pregnancy.interfaces;

/**
 * Declares per-position swipe permission checks and swipe handlers for right and left directions.
 */
public interface SwipeableAdapter {

    boolean canSwipeRight(int position);

    boolean canSwipeLeft(int position);

    void onItemSwipedRight(int position);

    void onItemSwipedLeft(int position);
}
