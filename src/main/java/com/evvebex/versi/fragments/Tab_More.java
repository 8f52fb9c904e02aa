/*
 * Lists the remaining menu entries from Utils.listRemainMenu and opens the screen chosen from
 * them. A tap stores the more_menu flag as 1, and the entry's link is then mapped to a fragment
 * that replaces mainFrame. A link that matches no known name opens a custom-link screen with the
 * link as its url. The toolbar back button shows only in skip mode and leads to the sign-in
 * activity. Destroying the screen clears the stored "more" preference.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterMenuMore;
import com.evvebex.versi.model.ModelNavigation;

public class Tab_More extends BaseFragment{
    RecyclerView recyclerView;
    AdapterMenuMore mAdapter;
    Context context;
    String link;
    Fragment fragment;
    String checkLogged;
    FragmentTransaction fragmentTransaction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_more, container, false);
        context = getActivity();
        // Read once here; setTopBar compares it with "skip", ignoring case, on every resume.
        checkLogged = Utils.getPreferences("skip",getActivity());
        initializeView(v);
        setAdapter();
        return v;
    }

    public void setAdapter() {
        mAdapter = new AdapterMenuMore(Utils.listRemainMenu, new AdapterMenuMore.OnItemClickListener() {
            @Override
            public void onItemClick(ModelNavigation item) {
                link = item.getLink();
                // Tab_MoreAbout reads this flag to send its back button to this list rather than
                // to sign-in.
                Utils.savePreferences("more_menu",1,context);
                openMenuLink(link);

            }
        }, new AdapterMenuMore.OnItemLongClickListener() {
            @Override
            public void onItemClick(ModelNavigation item) {

            }
        });

        // The layout manager uses the application context rather than the activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * The replace is not added to the back stack, so the system back key does not bring this list
     * back.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.mainFrame, fragment);
        ft.commit();
    }

    private void openMenuLink(String link){
        // Matching is exact and case-sensitive. Any other value, such as a web address, goes to
        // TCustomLink in its arguments under "url".
        switch (link){
            case "listings":
                replaceFragment(new Tab_Listing());
                break;
            case "events":
                replaceFragment(new Tab_Events());
                break;
            case "account":
                replaceFragment(new Tab_MyAccount());
                break;
            case "favorites":
                replaceFragment(new Tab_Favourite());
                break;
            case "about":
                replaceFragment(new Tab_MoreAbout());
                break;
            case "setting":
                replaceFragment(new Tab_MoreAdjust());
                break;
            case "more":
                // Opens a fresh instance of this same list.
                replaceFragment(new Tab_More());
                break;
            default:
                fragment = new TCustomLink();
                Bundle bundle = new Bundle();
                bundle.putString("url",link);
                fragment.setArguments(bundle);
                replaceFragment(fragment);

                break;
        }
    }

    private void initializeView(View v){
        recyclerView = (RecyclerView)v.findViewById(R.id.idRecycleView);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTopBar();
        // The listener is set on every resume, but setTopBar shows the button only in skip mode,
        // so only that mode can reach it.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                // Starts sign-in with no transition animation, then finishes this activity so it
                // leaves the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context captured in onCreateView.
        Utils.savePreferences("more", "",context);
    }

    private void setTopBar(){
        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        if (checkLogged.equalsIgnoreCase("skip")){
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        }else{
            backToolbar.setVisibility(View.GONE);
        }
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);

    }
}
