package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.SubCatInfo;

import java.util.ArrayList;

/**
 * Sub-categories of TabSubCat, one item_title row (translated title) each. Taps and long
 * presses go to the caller's listeners.
 */
public class AdapterSubCat extends RecyclerView.Adapter<AdapterSubCat.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(SubCatInfo item);
    }

    public interface OnItemLongClickListener {
        void onItemClick(SubCatInfo item);
    }

    private final ArrayList<SubCatInfo> list;
    private final OnItemClickListener listener;
    private final OnItemLongClickListener longClickListener;

    public AdapterSubCat(ArrayList<SubCatInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        this.list = list;
        this.listener = listener;
        this.longClickListener = longClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.idTitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubCatInfo item = list.get(position);
        holder.title.setText(Utils.translateWord(item.getTitle()));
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
