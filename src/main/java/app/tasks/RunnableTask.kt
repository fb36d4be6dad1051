/*
 * Runs one of several UI refresh jobs, chosen by the kind value given at construction. Most
 * branches follow the same path: cast target to a click listener or adapter, reload a list from
 * the owning fragment's database helper, assign it to the adapter, then notify the adapter. Kind 6
 * instead drives a heartbeat loop by reposting itself while the progress view reports running.
 */
package app.tasks

import app.crashlytics.ToDoListFragment
import app.dialogs.BagFragment
import app.todo.ui.EditableTaskClickListener
import app.listitems.SelectBagItemListener
import app.todo.ui.TaskDoneClickListener
import app.questions.QuestionListFragment2
import app.questions2.QuestionAdapter
import app.shop.ProductDoneListener
import app.shop.ProductToggleListener
import app.ui.screens.ShopListFragment
import app.weight.WeightChartFragment
import android.util.Log
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment
import com.melverex.pregnancy.views.HeartbeatBloomProgress
import model.QuestionItem

/**
 * The kind value decides how target is cast. If they don't match, a ClassCastException is thrown.
 */
class RunnableTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // A kind with no branch here, such as 2, matches nothing, so run returns without doing
        // anything.
        when (kind) {
            1 -> {
                val holder = target as SelectBagItemListener
                val adapter = holder.adapter
                // The role picks the bag list: "mom" loads 0, "partner" loads 1 and "baby" loads
                // 2. Any other role falls back to 0, the same as "mom".
                adapter.items = (adapter.dataHolder.target as BagFragment).let { frag ->
                    when (holder.role) {
                        "mom" -> frag.mDBAdapter.getHospitalBagItems(0)
                        "partner" -> frag.mDBAdapter.getHospitalBagItems(1)
                        "baby" -> frag.mDBAdapter.getHospitalBagItems(2)
                        else -> frag.mDBAdapter.getHospitalBagItems(0)
                    }
                }
                // The whole items list is replaced, but only the row at the holder's current
                // binding position is notified.
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            6 -> {
                val progress = target as HeartbeatBloomProgress
                val handler = progress.handler
                // Once running is false nothing is reposted, so the loop stops after the current
                // tick.
                if (progress.running) {
                    HeartbeatBloomProgress.vibrateHeartbeat(progress, true)
                    // Each tick vibrates once, schedules a deferred action 150 ms later, and
                    // reposts this Runnable after 900 ms. While running stays true, ticks
                    // therefore fall at 0, 900, 1800 ms and so on.
                    handler.postDelayed(com.applovin.impl.mediation.ads.DeferredAction(progress, 29), 150)
                    handler.postDelayed(this, 900)
                }
            }
            12 -> {
                Log.i("TAG", "updateChart")
                val fragment = target as WeightChartFragment
                fragment.updateCharts()
            }
            13 -> {
                val holder = target as QuestionAdapter
                holder.items = (holder.listener.target as QuestionListFragment2).dbAdapter.getSelectedQuestions() as ArrayList<QuestionItem>
                // The full list was swapped, so every row is rebound rather than one position.
                holder.notifyDataSetChanged()
            }
            15 -> {
                val holder = target as ProductToggleListener
                val adapter = holder.adapter
                // Only products in the listener's category are reloaded.
                adapter.products = (adapter.host.target as ShopProductsFragment).dbAdapter.getShopProductsByCategory(holder.category)
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
                val viewModel = (adapter.host.target as ShopProductsFragment).viewModel
                Log.d("SHOP_TEST", "called buy products")
                // updateProductsToBuy is set only after the adapter holds the new products.
                viewModel.updateProductsToBuy.setValue(null)
            }
            16 -> {
                val holder = target as ProductDoneListener
                val adapter = holder.adapter
                adapter.products = (adapter.host.target as ShopListFragment).dbHelper.getSelectedShopProducts()
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            18 -> {
                val holder = target as TaskDoneClickListener
                val adapter = holder.adapter
                adapter.items = (adapter.controller.target as ToDoListFragment).database.getSelectedTodoTasks()
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
            }
            19 -> {
                val holder = target as EditableTaskClickListener
                val adapter = holder.adapter
                // The new items come from the controller for the holder's position, and clearValue
                // runs only after the adapter has been notified.
                adapter.items = adapter.controller.getItems(holder.position)
                adapter.notifyItemChanged(holder.holder.bindingAdapterPosition)
                adapter.controller.clearValue()
            }
        }

    }

}
