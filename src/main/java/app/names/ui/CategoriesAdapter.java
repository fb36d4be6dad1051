/*
 * Turns the list_names strings and the parallel list_names_pic typed array into RecyclerView
 * category rows. The constructor resolves every picture to a resource id once. Binding sets the
 * row text, loads the picture with Glide, and attaches a NameClickListener that reports the tapped
 * position to the owning NamesListFragment's listener.
 */
package app.names.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.adview.RowInflater;
import com.melverex.pregnancy.R;

public final class CategoriesAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final NamesListFragment owner;
    public final String[] names;
    public final int[] resourceIds;

    public CategoriesAdapter(NamesListFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
        names = context.getResources().getStringArray(R.array.list_names);

        // Ids are read by index into an array sized to names, so list_names_pic must follow the
        // list_names order; an index that is missing or not a resource gives 0.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.list_names_pic);
        resourceIds = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            resourceIds[i] = ta.getResourceId(i, 0);
            String s = "Position: " + i + ", Resource ID: " + resourceIds[i];
            Log.d("NAMES_TAG", s);
        }
        // The typed array is released only after every id has been copied into resourceIds.
        ta.recycle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_category, parent, false);
        NameViewHolder vh = new NameViewHolder(view);
        vh.card = view.findViewById(R.id.card);
        vh.image = view.findViewById(R.id.image);
        vh.nameText = view.findViewById(R.id.text);
        return vh;
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        NameViewHolder h = (NameViewHolder) holder;
        h.nameText.setText(names[i]);

        // fitCenter scales the picture to fit inside the ImageView, and ARGB_8888 keeps full
        // colour depth.
        com.bumptech.glide.Glide.with(context)
                .load(resourceIds[i])
                .apply(new com.bumptech.glide.request.RequestOptions().fitCenter().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888))
                .into(h.image);
        // A new listener is made on each bind, and it reads the holder's position only when
        // clicked, so recycled rows report their current position.
        h.card.setOnClickListener(new NameClickListener(this, h));
    }
}
