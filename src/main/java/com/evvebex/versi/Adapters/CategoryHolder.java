package com.evvebex.versi.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.CategoryInfo;

/**
 * One item_category row, shared by AdapterMoreCat and the category entries of AdapterListings:
 * icon, translated title and number of sub-categories.
 */
class CategoryHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title, count;

    private CategoryHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.idImage);
        title = (TextView) view.findViewById(R.id.idTitle);
        count = (TextView) view.findViewById(R.id.idCount);
    }

    static CategoryHolder create(ViewGroup parent) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false));
    }

    /** The icon is the category's icon, or its image when it has no icon. */
    void bind(CategoryInfo item) {
        title.setText(Utils.translateWord(item.getTitle()));
        String total = item.getTotalSub();
        count.setText(Utils.isEmpty(total) || total.trim().equals("0") ? "" : total.trim());
        String picture = Utils.isEmpty(item.getIconId()) ? item.getImageId() : item.getIconId();
        Glide.with(itemView.getContext()).load(picture).into(image);
    }
}
