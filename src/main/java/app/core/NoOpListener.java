/*
 * Declares no members of its own, so it compiles only if every method of mk1 has a default body.
 */
package app.core;

import yads.mk1;

public final class NoOpListener implements mk1 {
}
