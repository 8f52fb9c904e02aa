/*
 * Shows a form for writing a review of a listing and posts it to the server. When a stored user
 * exists, their account id, name and email fill the form. A watcher keeps a count of characters
 * left in the comment box. The submit button reads every field, checks that the required ones are
 * filled and a rating is chosen, and then sends the fields through a callback registered with
 * mCalMngr. onDestroyView cancels every callback in mCalMngr. Each resume re-applies the shared
 * toolbar, whose back button returns to a favourites detail screen or pops the back stack,
 * depending on a stored flag.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class Tab_Listing_AddReviews extends BaseFragment implements View.OnClickListener {
    Context context;
    EditText name, email, location, comment, title;
    Button btnSubmit;
    TextView textCounter;
    String firstText = "250 ";
    RatingBar ratingBar;
    View view;
    Bundle args;
    String strName, strEmail, strComment, strTitle, strLocation, strRating;
    int reviewFrom;
    /**
     * strMemberID keeps its default when no user is stored, and the request then carries that
     * default as member_id.
     */
    String strListingID, strItemType = "listing", strIP, strMemberID = "";
    String strAction = "addReview";
    User user = new User();
    FragmentTransaction fragmentTransaction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_new_review, container, false);
        context = getActivity();
        args = getArguments();
        // Read once when the view is created; setTopBar labels the back button "detail" only when
        // this value is 1.
        reviewFrom = Utils.getPreferencesInt("review",context);
        viewInitialize(view);
        user = PrefUtils.getCurrentUser(context);
        if (user!=null){
            strMemberID = user.account_id;
            strName = user.name;
            strEmail = user.email;
            name.setText(strName);
            email.setText(strEmail);
        }
        comment.addTextChangedListener(mTextEditorWatcher);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing id is taken from the arguments at submit time; with no arguments,
                // strListingID stays null and goes into the request map as null.
                if (args!=null){
                    strListingID = args.getString("id");
                }
                strItemType = "listing";
                strIP = Utils.getIPAddress(true);
                strTitle = title.getText().toString();
                strComment = comment.getText().toString();
                strName = name.getText().toString();
                strEmail = email.getText().toString();
                strLocation = location.getText().toString();
                // getRating returns a float, so four stars are sent as "4.0" and three and a half
                // as "3.5".
                strRating = String.valueOf(ratingBar.getRating());
                // Title, name, email and comment must be non-empty; location is optional, and text
                // made only of spaces counts as filled.
                if (!strTitle.contentEquals("") && !strName.isEmpty() && !strEmail.isEmpty() && ! strComment.isEmpty()){
                    // The rating is checked only after the fields pass, so an empty form shows the
                    // all-fields message even when no rating is chosen.
                    if (ratingBar.getRating() != 0){
                        makeRequestAddReview();
                    }else{
                        Utils.snackbarShow(view,getResources().getString(R.string.rating_select),getResources().getDimension(R.dimen.sp10));
                    }
                }else{
                    Utils.snackbarShow(view,getResources().getString(R.string.all_fields),getResources().getDimension(R.dimen.sp10));
                }
            }
        });
        return view;
    }

    /**
     * Holds every callback handed to webApi so that onDestroyView can cancel them all at once.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback before handing back the shared Api instance, so any request built
     * through here can be cancelled later; pass the same callback that is enqueued.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    protected void makeRequestAddReview(){
        CallbacksManager.CancelableCallback<ModelSimple> callback;
        // Any exception while building or sending the request is shown as an alert with its
        // message instead of escaping the click handler.
        try {
            // CancelableCallback is an inner class of CallbacksManager, so it is created through
            // the manager instance; requireNonNull throws into the catch below if that instance is
            // null.
            callback = Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {
                @Override
                protected void response(Response response) {
                    // An unsuccessful reply or one with no body shows nothing here, and a status
                    // other than 0 or 1 also shows nothing.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        ModelSimple result = (ModelSimple) response.body();
                        int status = result.getStatus();
                        String msg = result.getMessage();
                        // Status 1 closes the form by popping the back stack and shows the server
                        // message; status 0 keeps the form open with the message.
                        if (status == 1) {
                            getFragmentManager().popBackStack();
                            Utils.AlertNoTitle(getActivity(), msg, getResources().getString(R.string.ok));
                        } else if (status == 0) {
                            Utils.AlertNoTitle(getActivity(), msg, getResources().getString(R.string.ok));
                        }
                    }
                }

                @Override
                protected void failure(Response response,
                                       Throwable error) {
                    // Every branch shows the same fetch_data_error alert, whether the server
                    // answered with an error body or the call failed outright.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (error != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }

            };
            // The keys are the server's form field names; item_type is always sent as "listing".
            Map<String, String> postParam = new HashMap<>();
            postParam.put("listing_id", strListingID);
            postParam.put("item_type", "listing");
            postParam.put("member_id", strMemberID);
            postParam.put("ip", strIP);
            postParam.put("review_title",strTitle);
            postParam.put("review",strComment);
            postParam.put("reviewer_name", strName);
            postParam.put("reviewer_email", strEmail);
            postParam.put("reviewer_location", strLocation);
            postParam.put("rating", strRating);
            postParam.put("action", strAction);
            // webApi registers the callback before enqueue, so cancelAll can reach it once the
            // request is in flight.
            Call<ModelSimple> call = webApi(callback).addReview(Urls.ADD_REVIEW, postParam);
            call.enqueue(callback);
        } catch (Exception ex) {
            // to handel crash
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    private void viewInitialize(View v){
        btnSubmit = (Button)v.findViewById(R.id.idBtnSubmit);
        name = (EditText)v.findViewById(R.id.idName);
        email = (EditText)v.findViewById(R.id.idEmail);
        comment = (EditText)v.findViewById(R.id.idComment);
        location = (EditText)v.findViewById(R.id.idLocation);
        title = (EditText)v.findViewById(R.id.idTitle);
        ratingBar = (RatingBar) v.findViewById(R.id.idRatingBar);
        textCounter = (TextView)v.findViewById(R.id.idTextCounter);
        // Starts the counter at the same text the watcher builds for an empty comment: "250 "
        // followed by the characters-left string.
        textCounter.setText(firstText+getResources().getString(R.string.character_left));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar widgets belong to BaseFragment and are set up again each time this screen
        // resumes.
        setTopBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone is dropped.
        mCalMngr.cancelAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void setTopBar(){
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        if (reviewFrom == 1){
            backToolbar.setText(getResources().getString(R.string.detail));
        }
        else
            backToolbar.setText(getResources().getString(R.string.review));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the overview_fav flag is 1, it is reset to 0 first so that a later back
                // press pops normally. The screen is then swapped for TabListingDetailFav with the
                // same arguments, without adding to the back stack.
                if (Utils.getPreferencesInt("overview_fav",context) == 1){
                    Utils.savePreferences("overview_fav",0,context);
                    TabListingDetailFav fragmentDetail = new TabListingDetailFav();
                    fragmentDetail.setArguments(args);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                    fragmentTransaction.commit();
                }else{
                    getFragmentManager().popBackStack();
                }

            }
        });
    }

    /**
     * Counts down from 250 as the comment changes; with 40 characters typed, the counter reads
     * "210 " followed by the characters-left string.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int characterLeft = 250 - s.length();
            String text = String.valueOf(characterLeft)+" "+getResources().getString(R.string.character_left);
            textCounter.setText(text);
        }
        public void afterTextChanged(Editable s) {
        }
    };
}
