/*
 * Turns check-ins into item_checkin rows. The ItemAdapter base receives the list and both
 * listeners; this class supplies only row creation and the bind of one item to one row.
 */
package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvebex.R;
import com.evvebex.versi.model.listing.CheckInInfo;

import java.util.ArrayList;

/**
 * Check-ins of a listing or event (TListing_CheckIn), one item_checkin row each: picture, name,
 * tip and date. Taps and long presses go to the caller's listeners.
 */
public class AdapterCheckin extends ItemAdapter<CheckInInfo, AdapterCheckin.ViewHolder> {

    /**
     * Empty interfaces that give ItemListener of CheckInInfo names specific to this adapter.
     */
    public interface OnItemClickListener extends ItemListener<CheckInInfo> {
    }

    public interface OnItemLongClickListener extends ItemListener<CheckInInfo> {
    }

    public AdapterCheckin(ArrayList<CheckInInfo> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, comment, date;

        /**
         * The views are looked up once per holder, not on every bind.
         */
        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.idImage);
            name = (TextView) view.findViewById(R.id.idName);
            comment = (TextView) view.findViewById(R.id.idComment);
            date = (TextView) view.findViewById(R.id.idDate);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkin, parent, false));
    }

    @Override
    void bind(ViewHolder holder, CheckInInfo item) {
        holder.name.setText(item.getName());
        holder.comment.setText(item.getComment());
        // Shows the server's raw date text, not the format from Utils.changeDateFormat.
        holder.date.setText(item.getDate());
        // Glide replaces any earlier request on this ImageView, so a recycled row does not keep
        // the previous picture.
        Glide.with(holder.itemView.getContext()).load(item.getImage()).into(holder.image);
    }
}
