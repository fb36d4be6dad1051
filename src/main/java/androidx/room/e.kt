/*
 * Selects a one-argument callback body by an int case, so one class serves many call sites. Most
 * cases cast the input and forward it to a single helper in Room, WorkManager or DAO code; the
 * rest build JSON descriptor elements, format a map entry, recover from datastore corruption or
 * look up serializers. The result type varies by case.
 */
package androidx.room

import android.util.Log
import androidx.activity.m_2
import androidx.datastore.core.CorruptionException
import androidx.savedstate.serialization.a
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.Data
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.utils.PreferenceUtils
import com.yandex.div.internal.parser.JsonParsers
import context.ContextElement
import descriptors.DeferredDescriptor
import descriptors.DescriptorBuilder
import dispatch.Dispatcher
import json.model.n_2
import format.StringQuoting
import app.functions.Function1
import lookup.SerializerLookup
import results.NoResult
import sequences.ElementSequence
import serialization.ApiClient
import serialization.ClassChecks
import serializers.FallbackSerializer
import sessions.StoredConfigs
import settings.SettingClickListener

class e(val b: Int) : Function1<Any?, Any?> {
  /**
   * Each case casts input to the type its target expects; a different type throws
   * ClassCastException.
   */
  override fun invoke(input: Any?): Any? = when(b) {
    0 -> a( input as SQLiteStatement )
    1 -> TriggerBasedInvalidationTracker.c( input as SQLiteStatement )
    2 -> a( input as List<*> )
    3 -> Data.a( input as Map.Entry<*, *> )
    4 -> WorkConstraintsTracker.a( input as ConstraintController )
    5 -> SystemIdInfoDao_Impl.c( input as SQLiteConnection )
    6 -> WorkProgressDao_Impl.c( input as SQLiteConnection )
    7 -> WorkSpecDao_Impl.x( input as SQLiteConnection )
    8 -> WorkSpecDao_Impl.c( input as SQLiteConnection )
    9 -> WorkSpecDao_Impl.H( input as SQLiteConnection )
    10 -> WorkSpecDao_Impl.E( input as SQLiteConnection )
    11 -> WorkSpecDao_Impl.a( input as SQLiteConnection )
    12 -> WorkSpecDao_Impl.z( input as SQLiteConnection )
    13 -> WorkSpecDao_Impl.l( input as SQLiteConnection )
    14 -> WorkSpecDao_Impl.B( input as SQLiteConnection )
    15 -> WorkSpecDao_Impl.i( input as SQLiteConnection )
    16 -> WorkSpecDao_Impl.v( input as SQLiteConnection )
    17 -> PreferenceUtils.a( input as Long )
    18 -> {
      // Adds five named elements to the builder in this order, each wrapped in a
      // DeferredDescriptor; the case returns NoResult.INSTANCE rather than a value.
      DescriptorBuilder.addElement( input as DescriptorBuilder, "JsonPrimitive", DeferredDescriptor( m_2(14)) )
      DescriptorBuilder.addElement( input, "JsonNull", DeferredDescriptor( m_2(15)) )
      DescriptorBuilder.addElement( input, "JsonLiteral", DeferredDescriptor( m_2(16)) )
      DescriptorBuilder.addElement( input, "JsonObject", DeferredDescriptor( m_2(17)) )
      DescriptorBuilder.addElement( input, "JsonArray", DeferredDescriptor( m_2(18)) )
      NoResult.INSTANCE
    }
    19 -> {
      // Formats one entry as the quoted key, a colon and the value's string form; key a with value
      // 1 gives the quoted a followed by :1.
      val (key,value) = input as Map.Entry<*, *>
      val key0 = key as String
      val value0 = value as n_2
      val builder = StringBuilder()
      StringQuoting.appendQuoted(builder,key0)
      builder.append(':').append(value0).toString()
    }
    20 -> (input as ElementSequence).iterator()
    21 -> input
    // Returns a Boolean rather than passing the input on.
    22 -> input == null
    23 -> JsonParsers.b(input)
    // The safe cast yields null when the element is not a Dispatcher.
    24 -> (input as ContextElement) as? Dispatcher
    25 -> {
      // Logs a warning and returns StoredConfigs.fallback instead of rethrowing the corruption.
      val exception = input as CorruptionException
      Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
      StoredConfigs.fallback
    }
    26 -> {
      (input as DescriptorBuilder).options = SettingClickListener.DEFAULT
      NoResult.INSTANCE
    }
    27 -> {
      val type = input as je.c<*>
      // A registered serializer wins; otherwise a FallbackSerializer is built only when
      // ClassChecks allows it, else null.
      SerializerLookup.find(type) ?: if (ClassChecks.canUseFallback(type)) FallbackSerializer(type) else null
    }
    else -> {
      // Same lookup as case 27, but a found serializer is passed through com.bumptech.glide.c.n,
      // and null stays null through the safe call.
      val type = input as je.c<*>
      val serializer = SerializerLookup.find(type) ?: if (ClassChecks.canUseFallback(type)) FallbackSerializer(type) else null
      serializer?.let { com.bumptech.glide.c.n(it) }
    }
  }
  /**
   * The ApiClient argument is not used; instances built this way always run case 26.
   */
  constructor(apiClient: ApiClient) : this(26)
}
