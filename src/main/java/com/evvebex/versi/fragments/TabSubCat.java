/*
 * Shows the subcategories of one category as a vertical list and opens a listing screen when one
 * is tapped. onCreateView finds the RecyclerView, then setAdapter attaches an adapter and fills
 * its list from the entry of the static Utils.listCatInfo at Utils.positionClicked. A tap stores
 * the chosen id and title in preferences before TListingResults is launched. onResume restyles the
 * shared top bar and makes its custom back button pop the back stack.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterSubCat;
import com.evvebex.versi.model.category.SubCatInfo;
import com.evvebex.versi.retrofit.ApiXmlParse;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.ArrayList;

public class TabSubCat extends BaseFragment {

    View view;
    Context context;
    RecyclerView recyclerView;
    AdapterSubCat mAdapter;
    ArrayList<SubCatInfo> mList;
    String URL;
    String catID;
    String viewAll;

    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback with mCalMngr so the manager tracks it, then returns the shared
     * ApiXmlParse.WEB_SERVICE instance for the caller to issue its request on.
     */
    protected ApiXmlParse webApiXmlParse(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return ApiXmlParse.WEB_SERVICE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_sub_cat, container, false);
        context = getActivity();
        // Must run before setAdapter, which dereferences recyclerView.
        viewInitialize(view);
        setAdapter();
        return view;
    }

    public void setAdapter() {
        mList = new ArrayList<>();
        mAdapter = new AdapterSubCat(mList, new AdapterSubCat.OnItemClickListener() {

            @Override
            public void onItemClick(SubCatInfo item) {
                // The new fragment gets no arguments, so the tapped item's id and title reach it
                // only through the catID and view_all preferences.
                viewAll = item.getTitle();
                catID = item.getId();
                Utils.savePreferences("catID", catID, getActivity());
                Utils.savePreferences("view_all", viewAll, getActivity());
                TListingResults fragment = new TListingResults();
                String name = "listing";
                ((MainActivity) getActivity()).launchNewFragment(fragment, R.id.mainFrame, name);
            }
        }, new AdapterSubCat.OnItemLongClickListener() {

            @Override
            public void onItemClick(SubCatInfo item) {
            }
        });

        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Items are added after the adapter is attached, still inside onCreateView, before the
        // list is first laid out.
        dataFromList();
    }

    private void dataFromList() {

        // Utils.positionClicked must be a valid index into Utils.listCatInfo, or get throws
        // IndexOutOfBoundsException. Only id and title are copied into new SubCatInfo objects.
        int positionGet = Utils.positionClicked;
        int sizeList = Utils.listCatInfo.get(positionGet).getSubCatInfo().size();
        for (int i = 0; i < sizeList; i++) {
            String id = Utils.listCatInfo.get(positionGet).getSubCatInfo().get(i).getId();
            String name = Utils.listCatInfo.get(positionGet).getSubCatInfo().get(i).getTitle();

            SubCatInfo item = new SubCatInfo(id, name);

            mList.add(item);
        }
    }

    private void viewInitialize(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.idRecycleView);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopBar();

    }

    private void setTopBar() {
        // The top bar views come from BaseFragment and other fragments restyle them too, so the
        // look is set again on every resume.
        calendarBtn.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.GONE);
        backCustom.setVisibility(View.VISIBLE);
        backCustom.setText(getResources().getString(R.string.listing));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);

        //Back on Clicked
        backCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the fragment manager's top back stack entry.
                getFragmentManager().popBackStack();
            }
        });
    }

}
