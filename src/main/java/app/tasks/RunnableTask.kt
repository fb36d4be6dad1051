package app.tasks

import app.bridge.PrefsListenerRegistrar
import app.callbacks.IndexedContinuation
import app.completion.CompletionCallback
import app.concurrent.TaskRunner
import app.config.FetchConnection
import app.crashlytics.ToDoListFragment
import app.deferred.PendingCall
import app.dialogs.BagFragment
import app.ignite.IgniteServiceBinder
import app.ignitelog.IgniteLogHolder
import app.installations.TaskSource
import app.todo.ui.EditableTaskClickListener
import app.listitems.SelectBagItemListener
import app.todo.ui.TaskDoneClickListener
import app.logging.TaskLogging
import app.onedt.ErrorReason
import app.onedt.ErrorReporter
import app.onedt.ErrorType
import app.player.PlayerMonitor
import app.questions.QuestionListFragment2
import app.questions2.QuestionAdapter
import app.refs.TrackedReference
import app.results.ResultCallback
import app.shop.ProductDoneListener
import app.shop.ProductToggleListener
import app.split.SplitSupport
import app.split.di.SplitComponents
import app.ui.screens.ShopListFragment
import app.weight.WeightChartFragment
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bumptech.glide.q_2
import com.bytedance.sdk.openadsdk.core.vW.Cb.Hmc
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment
import com.melverex.pregnancy.views.HeartbeatBloomProgress
import java.lang.ref.ReferenceQueue
import java.util.Date
import java.util.logging.Level

/**
 * The kind value decides how target is cast. If they don't match, a ClassCastException is thrown.
 * Any kind not listed calls CompletionCallback.onComplete(null).
 */
class RunnableTask(val target: Any, val kind: Int) : Runnable {

    // Runs queued tasks on the current thread until the runner has none left.
    private fun runTasks() {
        val runner = target as TaskRunner
        // The run count is raised and the first task is taken under the runner's lock. If no task
        // is ready, this returns before the thread is renamed.
        var task = synchronized(runner) {
            runner.runCount++
            runner.nextTask()
        } ?: return
        val thread = Thread.currentThread()
        val oldName = thread.name
        try {
            while (true) {
                thread.name = task.name
                val logger = runner.logger
                val queue = task.queue!!
                // Loggability is checked once per task, so start and end lines always come in
                // pairs for that task.
                val loggable = logger.isLoggable(Level.FINE)
                val startNs: Long
                if (loggable) {
                    startNs = System.nanoTime()
                    TaskLogging.log(logger, task, queue, "starting")
                } else {
                    // -1 is only a placeholder, because the elapsed-time lines are logged only
                    // when FINE is loggable.
                    startNs = -1L
                }
                // The value from runOnce is passed to afterRun as the delay in nanoseconds. After
                // a failure, -1 and false are passed instead.
                val delayNanos = try {
                    task.runOnce()
                } catch (e: Throwable) {
                    if (loggable) {
                        TaskLogging.log(logger, task, queue, "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNs))
                    }
                    throw e
                }
                if (loggable) {
                    TaskLogging.log(logger, task, queue, "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNs))
                }
                // Recording the finished run and picking the next task share one lock hold. This
                // keeps the runner's state from changing between the two steps.
                val next = synchronized(runner) {
                    TaskRunner.afterRun(runner, task, delayNanos, true)
                    runner.nextTask()
                }
                if (next == null) {
                    thread.name = oldName
                    return
                }
                task = next
            }
        } catch (e: Throwable) {
            try {
                synchronized(runner) {
                    TaskRunner.afterRun(runner, task, -1L, false)
                }
                // An interrupt ends the loop without rethrowing, and the thread's interrupt flag
                // is set again for callers. Every other throwable propagates after afterRun has
                // run.
                if (e !is InterruptedException) {
                    throw e
                }
                Thread.currentThread().interrupt()
            } finally {
                // The thread name is restored whether the failure is rethrown or swallowed. A
                // normal exit restores it just before returning.
                thread.name = oldName
            }
        }
    }

    private fun keepSplitReceiverOn() {
        val context = target as Context
        SplitSupport.instanceRef
        try {
            val registry = SplitComponents.receiverRegistry(context)
            // The always-on flag and the receiver update are applied together under the registry's
            // lock.
            synchronized(registry) {
                registry.alwaysOn = true
                registry.updateReceiver()
            }
        } catch (e: SecurityException) {
            Log.e("SplitCompat", "Failed to set broadcast receiver to always on.")
        }
    }

    private fun startRealtimeFetch() {
        val connection = target as FetchConnection
        // The check and the in-progress mark happen under one lock. This means only one caller can
        // go on to start a fetch.
        val canConnect = synchronized(connection) {
            val allowed = connection.canConnect()
            if (allowed) {
                connection.markInProgress(true)
            }
            allowed
        }
        if (!canConnect) {
            return
        }
        val backoff = connection.metadata.backoffMetadata()
        // While the current time is before the backoff end, a retry is queued and nothing is
        // fetched.
        if (Date(connection.clock.currentTimeMillis()).before(backoff.endTime)) {
            connection.retryLater()
            return
        }
        val installations = connection.installations as TaskSource
        val idTask = installations.idTask()
        val tokenTask = installations.tokenTask()
        // whenAllComplete waits for both tasks whether they succeed or fail. The continuation
        // therefore sees each outcome.
        val streamTask = Tasks.whenAllComplete(idTask, tokenTask)
            .continueWithTask(connection.executor, androidx.transition.a_2(connection, idTask, tokenTask, 10))
        // The second stage runs after the stream task completes, including when it fails.
        Tasks.whenAllComplete(streamTask).continueWith(connection.executor, IndexedContinuation(9, connection, streamTask))
    }

    override fun run() {
        when (kind) {
            0 -> {
                val sh = target as SettleHelper
                // Clearing the flag first lets a new settle run be scheduled from within this one.
                sh.scheduled = false
                (sh.behavior as BottomSheetBehavior<*>).let { behavior ->
                    if (behavior.P?.continueSettling(true) == true) {
                        sh.updateState(sh.pendingState)
                    } else if (behavior.O == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.r(sh.pendingState)
                    }
                }
            }
            1 -> {
                val holder = target as SelectBagItemListener
                val adapter = holder.adapter
                // An unknown role falls back to list 0, the same as "mom". The whole list is
                // reloaded, but only this row is redrawn.
                adapter.items = (adapter.dataHolder.fragment as BagFragment).let { frag ->
                    when (holder.role) {
                        "mom" -> frag.dbAdapter.getBagItems(0)
                        "partner" -> frag.dbAdapter.getBagItems(1)
                        "baby" -> frag.dbAdapter.getBagItems(2)
                        else -> frag.dbAdapter.getBagItems(0)
                    }
                }
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            2 -> {
                val manager = target as q_2
                manager.d.m(manager)
            }
            3 -> {
                val mvv = target as MediaView
                mvv.removeAllViews()
                mvv.mAdComponentViewApi = null
                mvv.mMediaViewApi = DynamicLoaderFactory.makeLoader(mvv.mConstructorParams.context).createMediaViewApi()
                mvv.attachAdComponentViewApi(mvv.mMediaViewApi)
                mvv.mMediaViewApi.initialize(mvv.mConstructorParams, mvv)
            }
            4 -> {
                val btn = (target as TextInputLayout).d.h
                btn.performClick()
                btn.jumpDrawablesToCurrentState()
            }
            5 -> {
                (target as PendingCall).callback.fire()
            }
            6 -> {
                val progress = target as HeartbeatBloomProgress
                val handler = progress.beatHandler
                if (progress.running) {
                    HeartbeatBloomProgress.vibrateHeartbeat(progress, true)
                    // While running is true, the second runnable fires 150 ms after each beat and
                    // the next beat is 900 ms later. Once running is false, nothing is posted
                    // again.
                    handler.postDelayed(com.applovin.impl.mediation.ads.e(progress, 29), 150)
                    handler.postDelayed(this, 900)
                }
            }
            7 -> {
                val lock = (target as IgniteServiceBinder).lock
                synchronized(lock) {
                    val intent = Intent()
                    intent.setClassName((target as IgniteServiceBinder).servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val binder = target as IgniteServiceBinder
                    val context = binder.context
                    if (context != null) {
                        try {
                            // The flag value 1 is Context.BIND_AUTO_CREATE. When the context is
                            // null, no bind is tried.
                            context.bindService(intent, binder, 1)
                        } catch (e: Throwable) {
                            val logger = IgniteLogHolder.shared.logger
                            logger?.e("Failed to bind IgniteRemoteService", e)
                            val message = e.message
                            // Errors whose message contains "Too many bind requests" are only
                            // logged. All other bind errors, including ones with no message, are
                            // also reported.
                            if (message == null || !message.contains("Too many bind requests")) {
                                ErrorReporter.report(ErrorType.ONE_DT_GENERAL_ERROR,
                                    com.bumptech.glide.e.a(e, ErrorReason.IGNITE_SERVICE_UNAVAILABLE))
                            }
                        }
                    }
                }
            }
            8 -> {
                runTasks()
            }
            9 -> {
                keepSplitReceiverOn()
            }
            10 -> {
                try {
                    (target as SplitSupport).storage.cleanup()
                } catch (e: Exception) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e)
                }
            }
            11 -> {
                startRealtimeFetch()
            }
            12 -> {
                Log.i("TAG", "updateChart")
                val fragment = target as WeightChartFragment
                fragment.updateChart()
            }
            13 -> {
                val holder = target as QuestionAdapter
                holder.items = (holder.listener.fragment as QuestionListFragment2).dbAdapter.getQuestions()
                holder.notifyDataSetChanged()
            }
            14 -> {
                val registrar = target as PrefsListenerRegistrar
                // This loop never exits. Each remove() call blocks until a tracked reference is
                // queued, and that reference is then released.
                while (true) {
                    try {
                        while (true) {
                            registrar.release((registrar.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            15 -> {
                val holder = target as ProductToggleListener
                val adapter = holder.adapter
                adapter.items = (adapter.fragmentHolder.fragment as ShopProductsFragment).dbAdapter.getProducts(holder.position)
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
                val viewModel = (adapter.fragmentHolder.fragment as ShopProductsFragment).viewModel
                Log.d("SHOP_TEST", "called buy products")
                // Setting null on the event signals observers of the purchase event.
                viewModel.purchaseEvent.setValue(null)
            }
            16 -> {
                val holder = target as ProductDoneListener
                val adapter = holder.adapter
                adapter.products = (adapter.host.fragment as ShopListFragment).dbHelper.getShoppingItems()
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            17 -> {
                (target as ResultCallback).onResult(null)
            }
            18 -> {
                val holder = target as TaskDoneClickListener
                val adapter = holder.adapter
                adapter.items = (adapter.controller.fragment as ToDoListFragment).database.getTasks()
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            19 -> {
                val holder = target as EditableTaskClickListener
                val adapter = holder.adapter
                // The adapter gets the updated list before its row is redrawn. The controller
                // refresh runs last.
                adapter.items = adapter.controller.updateTask(holder.position)
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
                adapter.controller.refresh()
            }
            20 -> {
                val player = target as Hmc
                if (PlayerMonitor.getCallback(player) != null) {
                    val position = player.Tp()
                    // Long.MIN_VALUE marks that no position has been sampled yet. Stall detection
                    // needs a previous sample, a positive position and IW() returning true.
                    if (position > 0L && player.IW() && PlayerMonitor.getLastPosition(player) != Long.MIN_VALUE) {
                        try {
                            if (PlayerMonitor.getLastPosition(player) == position) {
                                // The stall duration is checked before it is raised. With a 200 ms
                                // check interval it goes 0, 200, 400, so 701 is sent on the third
                                // unchanged sample in a row.
                                if (!PlayerMonitor.isBuffering(player) && PlayerMonitor.getStallDuration(player) >= 400L) {
                                    PlayerMonitor.notifyInfo(player, 701, 800)
                                    PlayerMonitor.setBuffering(player, true)
                                }
                                PlayerMonitor.setStallDuration(player, PlayerMonitor.getStallDuration(player) + PlayerMonitor.getCheckInterval(player))
                            } else {
                                // When the position moves after a stall, the stall is added to the
                                // total before 702 is sent. The counters are then reset.
                                if (PlayerMonitor.isBuffering(player)) {
                                    PlayerMonitor.setTotalStallTime(player, PlayerMonitor.getTotalStallTime(player) + PlayerMonitor.getStallDuration(player))
                                    PlayerMonitor.notifyInfo(player, 702, 800)
                                    PlayerMonitor.getTotalStallTime(player)
                                    PlayerMonitor.onBufferingEnd(player)
                                }
                                PlayerMonitor.setStallDuration(player, 0L)
                                PlayerMonitor.setBuffering(player, false)
                            }
                        } catch (e: Throwable) {
                            e.message
                        }
                    }
                    // The last position only updates while Zp() is positive. Progress is sent only
                    // when the position has changed.
                    if (player.Zp() > 0L) {
                        if (PlayerMonitor.getLastPosition(player) != position) {
                            PlayerMonitor.notifyProgress(player, position, player.Zp())
                        }
                        PlayerMonitor.setLastPosition(player, position)
                    }
                    // Polling repeats every check interval until rHy() returns true, which ends
                    // with a final progress call. If the handler is null, polling stops.
                    if (!player.rHy()) {
                        if (PlayerMonitor.getHandler(player) != null) {
                            PlayerMonitor.getHandler(player).postDelayed(this, PlayerMonitor.getCheckInterval(player))
                        }
                    } else {
                        PlayerMonitor.notifyProgress(player, player.Zp(), player.Zp())
                    }
                }
            }
            else -> {
                (target as CompletionCallback).onComplete(null)
            }
        }

    }

}
