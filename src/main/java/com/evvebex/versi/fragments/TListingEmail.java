/*
 * A form screen collects a name, an email address and a message about one listing and posts them
 * to a web service. onCreateView inflates the form and wires the submit button. Each tap reads the
 * listing id and title from the fragment arguments, builds a subject line, and checks that the
 * three fields are filled before makeRequestAddEmail sends the request. Every request goes through
 * webApi, which registers its callback with mCalMngr so that onDestroyView can cancel it. A reply
 * shows the server's message in a snackbar, and any failure shows an alert dialog.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

public class TListingEmail extends BaseFragment implements View.OnClickListener {

    View view;
    EditText email, name,comment;
    Context context;
    String strName,strEmail,strListingID,strTitle,strSubject,strComment,strLocation;
    User user = new User();
    Button btnSubmit;
    Bundle args;
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback with mCalMngr before returning the shared service, so the request it
     * serves is covered by cancelAll; pass the same callback that is later enqueued.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> cancelableCallback) {
        mCalMngr.addCallback(cancelableCallback);
        return Api.WEB_SERVICE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to false, the container only supplies layout parameters, and the
        // fragment manager attaches the view itself.
        view = inflater.inflate(R.layout.tab_new_mail, container, false);

        context =getActivity();
        args = getArguments();

        // This must run before the listener below is set, because btnSubmit stays null until
        // viewInitialize assigns it.
        viewInitialize(view);
        user = PrefUtils.getCurrentUser(context);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(context, getActivity().getCurrentFocus());

                // The arguments are read again on each tap. This local shadows the field. With no
                // arguments, strListingID and strTitle keep their earlier values, which are null
                // on the first tap, so the subject then contains the text "null".
                Bundle args = getArguments();
                if (args != null) {
                    strListingID = args.getString("id");
                    strTitle = args.getString("title");
                }

                // The subject is the about string, a space, the title, a space, then the from
                // string. For a title of "Cafe" that gives "<about> Cafe <from>".
                strSubject = getResources().getString(R.string.about)+" "+strTitle+" "+getResources().getString(R.string.from);
                strName = name.getText().toString();
                strEmail = email.getText().toString();
                strComment = comment.getText().toString();

                // Only exactly empty input is rejected. A field holding only spaces passes, and
                // the email format is not checked.
                if (!strName.equalsIgnoreCase("") && !strEmail.equalsIgnoreCase("") && !strComment.equalsIgnoreCase("")) {
                    makeRequestAddEmail();
                } else {
                    Utils.snackbarShow(view, getResources().getString(R.string.all_fields), getResources().getDimension(R.dimen.sp10));
                }
            }
        });

        return view;
    }

    protected void makeRequestAddEmail() {
        try {
            // The inner-class syntax binds the callback to this mCalMngr instance. requireNonNull
            // throws first if the manager is null, and the catch below reports that.
            CallbacksManager.CancelableCallback<ModelSimple> callback = Objects.requireNonNull(mCalMngr).new CancelableCallback<ModelSimple>() {
                @Override
                protected void response(Response response) {

                    // The server's message is shown for every status; only status 1 closes the
                    // screen. A successful HTTP reply with no body is ignored.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        ModelSimple object = (ModelSimple) response.body();
                        int status = object.getStatus();
                        String message = object.getMessage();
                        Utils.snackbarShow(view, message, getResources().getDimension(R.dimen.sp10));
                        if (status == 1) {
                            // Pops this form off the back stack, returning to the screen that
                            // opened it.
                            getFragmentManager().popBackStack();
                        }
                    }
                }

                @Override
                protected void failure(Response response, Throwable throwable) {
                    // All three branches show the same fetch_data_error alert, whether the cause
                    // is an HTTP error body, a thrown exception or neither.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (throwable != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }
            };

            // The values are taken from the fields filled in on the last tap. Only listing_id can
            // be null here, when no arguments arrived.
            Map<String, String> postParam = new HashMap<>();

            postParam.put("listing_id", strListingID);
            postParam.put("item_type", "listing");
            postParam.put("first_name", strName);
            postParam.put("email", strEmail);
            postParam.put("subject", strSubject);
            postParam.put("message", strComment);
            postParam.put("action", "addLeads");

            // Registration happens inside webApi before enqueue, so the callback is tracked before
            // any reply can arrive.
            Call<ModelSimple> call = webApi(callback).addEmail(Urls.emailUrl, postParam);
            call.enqueue(callback);
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the call land here. Network
            // errors arrive in failure instead.
            Utils.AlertNoTitle(context, e.getMessage(), getResources().getString(R.string.ok));
        }
    }

    private void viewInitialize(View view) {
        btnSubmit = (Button) view.findViewById(R.id.idBtnSubmit);
        name = (EditText) view.findViewById(R.id.idName);
        email = (EditText) view.findViewById(R.id.idEmail);
        comment = (EditText) view.findViewById(R.id.idComment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar views are inherited from BaseFragment and shared with other screens.
        // Reconfiguring them on every resume restores this screen's look after another fragment
        // has changed them.
        setTopBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone is dropped.
        mCalMngr.cancelAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);


        // getDrawable(int) on Resources is deprecated on newer APIs but still returns the
        // drawable.
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.back));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as a successful submit: the form is removed and the previous screen
                // returns.
                getFragmentManager().popBackStack();
            }
        });
    }
}
