package com.evvebex.versi.Adapters;

import android.view.ViewGroup;

import com.evvebex.utils.Utils;
import com.evvebex.versi.model.category.CategoryInfo;

import java.util.ArrayList;

/**
 * All categories (Tab_ListMoreCat, whose list is Utils.listCatInfo), one item_category row each.
 * A tap stores the category's index in Utils.listCatInfo as Utils.positionClicked, which TabSubCat
 * reads, and then goes to the caller's listener; long presses go to the caller's other listener.
 */
public class AdapterMoreCat extends ItemAdapter<CategoryInfo, CategoryHolder> {

    public interface OnItemClickListener extends ItemListener<CategoryInfo> {
    }

    public interface OnItemLongClickListener extends ItemListener<CategoryInfo> {
    }

    public AdapterMoreCat(ArrayList<CategoryInfo> list, final OnItemClickListener listener,
            OnItemLongClickListener longClickListener) {
        super(list, new ItemListener<CategoryInfo>() {
            @Override
            public void onItemClick(CategoryInfo item) {
                Utils.positionClicked = Utils.listCatInfo.indexOf(item);
                listener.onItemClick(item);
            }
        }, longClickListener);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CategoryHolder.create(parent);
    }

    @Override
    void bind(CategoryHolder holder, CategoryInfo item) {
        holder.bind(item);
    }
}
