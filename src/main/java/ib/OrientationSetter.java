/*
 * Callback interface that receives an orientation value as an int.
 */
package ib;

public interface OrientationSetter {
    void setOrientation(int orientation);
}
