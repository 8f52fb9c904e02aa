package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * All categories (Tab_ListMoreCat, whose list is Utils.listCatInfo), one item_category row each.
 * A tap stores the category's index in Utils.listCatInfo as Utils.positionClicked, which TabSubCat
 * reads, and then goes to the caller's listener; long presses go to the caller's other listener.
 */
public class AdapterMoreCat extends RecyclerView.Adapter<CategoryHolder> {

    public interface OnItemClickListener {
        void onItemClick(CategoryInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemClick(CategoryInfo item);
    }

    private final ArrayList<CategoryInfo> list;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    public AdapterMoreCat(ArrayList<CategoryInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        this.list = list;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final CategoryInfo item = list.get(position);
        holder.bind(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.positionClicked = Utils.listCatInfo.indexOf(item);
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
