/*
 * Wraps four stored values and a case number in a one-argument callback: case 0 passes them with
 * the input entry to NavControllerImpl.a, and any other case records heartbeat id d_3 into the
 * MutablePreferences passed in. That path reads HeartBeatStore's last-used and fire-count keys and
 * appends the id to the set under globalKey.
 */
package androidx.navigation.internal

import android.os.Bundle
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import app.functions.Function1
import app.heartbeat.HeartBeatStore
import kotlin.jvm.internal.x_2

class b_2(
  val c: Any?,
  val d_3: Any?,
  val e: Any?,
  val f: Any?,
  val b: Int,
) : Function1<Any?, Any?> {
  override fun invoke(input: Any?): Any? = when(b) {
    0 -> NavControllerImpl.a( c as x_2, d_3 as NavControllerImpl, e as NavDestination, f as Bundle, input as NavBackStackEntry )
    else -> {
      val store = c as HeartBeatStore
      val id = d_3 as String
      val keyName = e as String
      @Suppress("UNCHECKED_CAST")
      val globalKey = f as Preferences.Key<Set<String>>

      val preferences = input as MutablePreferences

      // Same id as the last stored one: only move it when it is stored under another key.
      if ((preferences[HeartBeatStore.lastUsedDateKey] ?: "") == id) {
        val key = store.findKeyByValue(preferences, id)
        // Locking on store keeps the removal and the re-add together against other code
        // synchronizing on the same store.
        if (key != null && key.name != keyName) synchronized(store) {
          store.removeHeartBeat(preferences, id)
          val current = preferences[globalKey].orEmpty()
          preferences[globalKey] = current + id
        }
      } else {
        val fireCount = preferences[HeartBeatStore.fireCountKey] ?: 0L
        // With 29 stored fires the next is the 30th, so evictOldest runs and its returned count
        // replaces fireCount before the increment.
        val effectiveCount = if (fireCount + 1L == 30L) {
          store.evictOldest(preferences)
        } else {
          fireCount
        }

        val current = preferences[globalKey].orEmpty()
        preferences[globalKey] = current + id
        preferences[HeartBeatStore.fireCountKey] = effectiveCount + 1L
        preferences[HeartBeatStore.lastUsedDateKey] = id
      }
      null
    }
  }
}
