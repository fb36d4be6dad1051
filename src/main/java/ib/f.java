/*
 * Receives a named command with its y arguments and returns a boolean.
 */
package ib;

import json.model.y;

public interface f {
    boolean processCommand(String funcName, y funcArgs);
}
