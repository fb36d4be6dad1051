/*
 * Refreshes one of several list screens whenever an observed LiveData changes, without reading the
 * emitted value. The kind code fixed at construction decides which fragment type the owner is cast
 * to and which query reloads its adapter. An owner that does not match its kind throws
 * ClassCastException on the first change. Kinds 2 and 3 also toggle an empty-state view, kind 4
 * delegates to EntryListFragment.updateList, and any other kind posts a RunnableTask to the UI
 * thread for WeightChartFragment.
 */
package app.ui.screens;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.crashlytics.EntryListFragment;
import app.crashlytics.ToDoListFragment;
import app.shop.CategoryAdapter;
import app.shop.ProductAdapter;
import app.shop.ShoppingListAdapter;
import app.tasks.RunnableTask;
import app.todo.ui.TodoTaskAdapter;
import app.weight.WeightChartFragment;

import com.melverex.pregnancy.fragments.shop.ShopCategoriesFragment;
import com.melverex.pregnancy.fragments.shop.ShopProductsFragment;

import java.util.ArrayList;

public final class ChangeObserver implements Observer {
    public final int kind;
    public final Fragment owner;

    public ChangeObserver(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ShopCategoriesFragment shopCategoriesFragment = (ShopCategoriesFragment) this.owner;
                ArrayList allShopProducts = shopCategoriesFragment.dbAdapter.getAllShopProducts();
                CategoryAdapter categoryAdapter = shopCategoriesFragment.adapter;
                categoryAdapter.products = allShopProducts;
                categoryAdapter.notifyDataSetChanged();
                return;
            case 1:
                ShopProductsFragment shopProductsFragment = (ShopProductsFragment) this.owner;
                // Reloads only the products of the fragment's current categoryPosition, not every
                // product.
                ArrayList shopProductsByCategory = shopProductsFragment.dbAdapter.getShopProductsByCategory(shopProductsFragment.categoryPosition);
                ProductAdapter productAdapter = shopProductsFragment.adapter;
                productAdapter.products = shopProductsByCategory;
                productAdapter.notifyDataSetChanged();
                return;
            case 2:
                ShopListFragment shopListFragment = (ShopListFragment) this.owner;
                ArrayList selectedShopProducts = shopListFragment.dbHelper.getSelectedShopProducts();
                ShoppingListAdapter shoppingListAdapter = shopListFragment.adapter;
                shoppingListAdapter.products = selectedShopProducts;
                shoppingListAdapter.notifyDataSetChanged();
                // 0 is View.VISIBLE and 8 is View.GONE, so the tip shows only when the query
                // returns no rows; ShopListFragment registers this kind.
                shopListFragment.emptyView.setVisibility(selectedShopProducts.isEmpty() ? 0 : 8);
                return;
            case 3:
                ToDoListFragment toDoListFragment = (ToDoListFragment) this.owner;
                ArrayList selectedTodoTasks = toDoListFragment.database.getSelectedTodoTasks();
                TodoTaskAdapter todoTaskAdapter = toDoListFragment.adapter;
                todoTaskAdapter.items = selectedTodoTasks;
                todoTaskAdapter.notifyDataSetChanged();
                // Same rule as kind 2: an empty task list shows the empty view and a non-empty one
                // hides it.
                toDoListFragment.emptyView.setVisibility(selectedTodoTasks.isEmpty() ? 0 : 8);
                return;
            case 4:
                EntryListFragment.updateList((EntryListFragment) this.owner);
                return;
            default:
                WeightChartFragment weightChartFragment = (WeightChartFragment) this.owner;
                // Runs the weight chart refresh through runOnUiThread, so it executes on the main
                // thread whichever thread delivers the change.
                weightChartFragment.requireActivity().runOnUiThread(new RunnableTask(weightChartFragment, 12));
                return;
        }
    }
}
