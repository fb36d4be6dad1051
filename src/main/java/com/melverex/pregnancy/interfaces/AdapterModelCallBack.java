/*
 * Declares a callback that passes any Serializable model, leaving the implementer to cast it.
 */
package com.melverex.pregnancy.interfaces;

import java.io.Serializable;

public interface AdapterModelCallBack {
    void onMethodCallback(Serializable model);
}
