/*
 * Declares no members, so it adds nothing beyond what EventListener supplies.
 */
package http;

import net.EventListener;

public final class EmptyListener implements EventListener {
}
