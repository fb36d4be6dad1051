/*
 * Provides a static register hook for persistent Div data observers; register returns at once,
 * without storing or calling the observer.
 */
package div.patch;

import com.yandex.div.core.downloader.PersistentDivDataObserver;

public abstract class DivObservers {
    public static void register(PersistentDivDataObserver persistentDivDataObserver) {
    }
}
