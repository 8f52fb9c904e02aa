package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.versi.model.ModelNavigation;

import java.util.ArrayList;

/**
 * The menu entries that do not fit in the bottom tabs (Tab_More), one item_menu_more row each:
 * the icon the entry's tab would have and its label. Taps and long presses go to the caller's
 * listeners.
 */
public class AdapterMenuMore extends ItemAdapter<ModelNavigation, AdapterMenuMore.ViewHolder> {

    public interface OnItemClickListener extends ItemListener<ModelNavigation> {
    }

    public interface OnItemLongClickListener extends ItemListener<ModelNavigation> {
    }

    public AdapterMenuMore(ArrayList<ModelNavigation> list, OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, listener, longClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.idImage);
            title = (TextView) view.findViewById(R.id.idTitle);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu_more, parent, false));
    }

    @Override
    void bind(ViewHolder holder, ModelNavigation item) {
        holder.title.setText(item.getLabel());
        // As MainActivity's tabs: a custom entry with a logo shows the logo, any other entry the
        // icon of its link.
        String iconMenu = item.getIconMenu();
        if ("y".equalsIgnoreCase(item.getCustom()) && iconMenu != null && !iconMenu.isEmpty()) {
            Glide.with(holder.itemView.getContext()).load(iconMenu).placeholder(R.drawable.bottom_custom)
                    .into(holder.image);
        } else {
            Glide.clear(holder.image);
            holder.image.setImageResource(MainActivity.drawable(item.getLink()));
        }
    }
}
