/*
 * Static bind accepts a RuntimeStore and a DivElement; its body performs no action.
 */
package runtime;

import com.yandex.div.core.expression.local.RuntimeStore;

import div.DivElement;

public abstract class RuntimeStores {
  public static void bind(RuntimeStore runtimeStore, DivElement logFile) {
  }
}
