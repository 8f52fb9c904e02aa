package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * A list whose rows pass taps and long presses to the caller's two listeners; the adapter that
 * extends it makes and fills the rows.
 */
abstract class ItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The shape of each adapter's OnItemClickListener and OnItemLongClickListener. */
    interface ItemListener<T> {
        void onItemClick(T item);
    }

    private final List<T> list;
    private final ItemListener<T> listener;
    private final ItemListener<T> longClickListener;

    ItemAdapter(List<T> list, ItemListener<T> listener, ItemListener<T> longClickListener) {
        this.list = list;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    /** Fills the row from its item. */
    abstract void bind(VH holder, T item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final T item = list.get(position);
        bind(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onItemClick(item);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
