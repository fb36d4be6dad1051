/*
 * Stores a one-line text form of a set of LibraryVersion values together with a LibraryRegistry;
 * the text is built once in the constructor, so later changes to the set are not reflected.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {
  public final String libraries;
  public final LibraryRegistry registry;

  public LibraryVersionInfo(Set<LibraryVersion> libraryVersions, LibraryRegistry libraryRegistry) {
    this.libraries = formatVersions(libraryVersions);
    this.registry = libraryRegistry;
  }

  public static String formatVersions(Set<LibraryVersion> libraryVersion) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraryVersion.iterator();
    while (iterator.hasNext()) {
      LibraryVersion libraryVersion1 = iterator.next();
      builder.append(libraryVersion1.libraryName).append('/').append(libraryVersion1.version);
      // The separator goes only between entries: names a and b with versions 1 and 2 give "a/1
      // b/2" in iteration order, and an empty set gives an empty string.
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }
}
