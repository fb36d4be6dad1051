/*
 * Single-callback interface through which a CrashBreadcrumbs value is passed to onLibraryChanged.
 */
package app.listener;

import crash.CrashBreadcrumbs;

public interface LibraryListener {
  void onLibraryChanged(CrashBreadcrumbs libraryDependencies);
}
