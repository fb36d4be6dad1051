package ib;

/**
 * Receives an int orientation value.
 */
public interface d {
    void setOrientation(int orientation);
}
