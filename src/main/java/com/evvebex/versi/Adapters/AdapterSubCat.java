/*
 * Adapts a list of SubCatInfo to RecyclerView rows through ItemAdapter, which takes the item at
 * each position, calls bind here and then attaches the tap and long-press listeners. This class
 * only inflates the row and sets its text.
 */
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
public class AdapterSubCat extends ItemAdapter<SubCatInfo, AdapterSubCat.ViewHolder> {

    public interface OnItemClickListener extends ItemListener<SubCatInfo> {
    }

    public interface OnItemLongClickListener extends ItemListener<SubCatInfo> {
    }

    public AdapterSubCat(ArrayList<SubCatInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }

    /**
     * Finds the title view once, when the row is created, so binding a recycled row does not
     * search the layout again.
     */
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
    void bind(ViewHolder holder, SubCatInfo item) {
        // Runs on every bind, including for a recycled row, so the title is always replaced with
        // the current item's title.
        holder.title.setText(Utils.translateWord(item.getTitle()));
    }
}
