/*
 * Holds three values and a case number in a no-argument producer that, when invoked, passes them
 * to one of four calls chosen by b. Cases 0 to 2 forward to Room and WorkManager helpers, and the
 * remaining case binds an owner's key to a source's item list through a holder's binder. The
 * secondary constructor fixes case 1 and stores its arguments in d, e and c.
 */
package androidx.room

import androidx.work.Data
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import app.functions.Producer
import items.BinderHolder
import items.ItemOwner
import items.ItemSource
import java.util.UUID

class b_2(
  val d: Any?,
  val e: Any?,
  val c: Any?,
  val b: Int,
) : Producer<Any?> {
  override fun invoke(): Any? = when(b) {
    0 -> BaseRoomConnectionManager.DriverWrapper.a( d as BaseRoomConnectionManager, e as BaseRoomConnectionManager.DriverWrapper, c as String )
    1 -> WorkerUpdater.a( e as WorkRequest, d as WorkManagerImpl, c as String )
    2 -> WorkProgressUpdater.a( d as WorkProgressUpdater, e as UUID, c as Data )
    else -> {
      // The !! throws when the holder has no binder yet.
      val binder = (d as BinderHolder).binder!!
      val list = (e as ItemSource).items()
      binder.bind((c as ItemOwner).info.key, list)
    }
  }
  constructor( e: WorkRequest, d: WorkManagerImpl, c: String ) : this( d, e, c, 1 )
}
