/*
 * A sign-up form that checks its five fields and posts them to the server. Submit runs
 * checkFieldsEmpty, which also caches the field text, then compares the passwords, then
 * makeRequestSignUp. On a reply with status 1, the user is saved through PrefUtils and
 * preferences, and navigation returns either by popping the back stack (when arguments were
 * passed) or by replacing mainFrame with Tab_MyAccount. A progress dialog covers the request, and
 * destroying the view cancels pending callbacks and closes the dialog.
 */
package com.evvebex.versi.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.model.signup.SignUpModel;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class Tab_MyAccountRegister extends BaseFragment implements View.OnClickListener {

    protected CallbacksManager mCalMngr = new CallbacksManager();
    /**
     * Filled by checkFieldsEmpty and read later by makeRequestSignUp and its callback, so that
     * check must run before any request.
     */
    String strName, strEmail, strPhone, strPassword, strCPassword;

    Fragment fragment;
    FragmentTransaction fragmentTransaction;

    EditText name, email, phone, password, confirmPassword;
    /**
     * When arguments are present, both back and a successful sign-up pop the back stack instead of
     * showing Tab_MyAccount.
     */
    Bundle args;

    Button btnSubmit;

    Context context;

    User user;

    View parent, view;

    ProgressDialog progressDialog;

    /**
     * Registers the callback so the cancel in onDestroyView can reach it; the same callback must
     * then be enqueued.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.tab_myaccount_register, container, false);

        context = getActivity();

        args = getArguments();

        parent = view.findViewById(R.id.idParent);

        // Created once per view; it is shown after the request is queued and dismissed on each
        // result path and in onDestroyView.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));

        initialise();

        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (args != null) {
                    getFragmentManager().popBackStack();
                } else {
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_MyAccount();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();

                    Utils.savePreferences("my_account","", context);
                }

                // The keyboard is hidden after either navigation, using whichever view has focus.
                View focusedView = getActivity().getCurrentFocus();
                Utils.hideKeyboard(getActivity(), focusedView);
            }
        });

        return view;
    }

    /**
     * Reads from the view field, so it must run after inflation; the submit button is routed to
     * this fragment's onClick.
     */
    public void initialise() {

        name = (EditText)view.findViewById(R.id.idTitle);
        email = (EditText)view.findViewById(R.id.idEmail);
        phone = (EditText)view.findViewById(R.id.idPhone);
        password = (EditText)view.findViewById(R.id.idPassword);
        confirmPassword = (EditText)view.findViewById(R.id.idConfirmPassword);
        btnSubmit = (Button)view.findViewById(R.id.idBtnSubmit);

        btnSubmit.setOnClickListener(this);
    }

    /**
     * Only the empty string fails the check, since the text is not trimmed; a name of two spaces
     * passes. All five texts are cached for the request.
     */
    private boolean checkFieldsEmpty() {

        strName = name.getText().toString();
        strEmail = email.getText().toString();
        strPhone = phone.getText().toString();
        strPassword = password.getText().toString();
        strCPassword = confirmPassword.getText().toString();

        return !strName.isEmpty() && !strEmail.isEmpty() && !strPhone.isEmpty()
                && !strPassword.isEmpty() && !strCPassword.isEmpty();
    }

    /**
     * Posts full_name, email, password and phone_number. The dialog is shown only after the call
     * is queued, so an exception before that shows an alert without it.
     */
    protected void makeRequestSignUp() {
        try {
            CallbacksManager.CancelableCallback<SignUpModel> callback =
                    Objects.requireNonNull(mCalMngr).new CancelableCallback<SignUpModel>() {
                        @Override
                        protected void response(Response response) {
                            if (response != null && response.isSuccessful() && response.body() != null) {

                                SignUpModel mObj = (SignUpModel) response.body();
                                int status = mObj.getStatus();
                                String msg = mObj.getMessage();
                                // Status 0 means the server refused the sign-up; its own message
                                // is shown after the dialog closes.
                                if (status == 0) {
                                    progressDialog.dismiss();
                                    Utils.AlertNoTitle(context, msg, getResources().getString(R.string.ok));
                                } else if (status == 1) {

                                    // The email comes from the form, while the username, account
                                    // id and first name come from the reply's user data.
                                    user = new User();
                                    user.userName = mObj.getUserData().getUsername();
                                    user.email = strEmail;
                                    user.account_id = mObj.getUserData().getAccount_id();
                                    user.name = mObj.getUserData().getFirst_name();

                                    PrefUtils.setCurrentUser(user, getActivity());

                                    // Tab_MoreAdjust shows its back button when "skip" equals
                                    // "skip", so writing "logged" changes that screen's top bar.
                                    Utils.savePreferences("skip", "logged", context);
                                    // Joins the reply's first and last name with one space and
                                    // stores the result under "name".
                                    String fullName = user.name+" "+mObj.getUserData().getLast_name();

                                    Utils.savePreferences("name", fullName, context);
                                    Utils.savePreferences("email", user.email, context);

                                    if (args != null) {
                                        progressDialog.dismiss();
                                        getFragmentManager().popBackStack();
                                    } else {
                                        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        fragment = new Tab_MyAccount();
                                        fragmentTransaction.replace(R.id.mainFrame, fragment);
                                        fragmentTransaction.commit();

                                        progressDialog.dismiss();

                                        Utils.savePreferences("my_account", "", context);
                                    }

                                    // The tab bar is made visible again on success here and also
                                    // in the failure path.
                                    MainActivity.tabLayout.setVisibility(View.VISIBLE);

                                }
                            }
                        }

                        @Override
                        protected void failure(Response response, Throwable error) {

                            // The dialog closes before any alert is shown, so it cannot stay on
                            // screen behind the error.
                            progressDialog.dismiss();

                            MainActivity.tabLayout.setVisibility(View.VISIBLE);

                            if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            } else if (error != null) {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            } else {
                                Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                            }
                        }
                    };
            Map<String, String> postParam = new HashMap<>();
            postParam.put("full_name", strName);
            postParam.put("email", strEmail);
            postParam.put("password", strPassword);
            postParam.put("phone_number", strPhone);

            Call<SignUpModel> call = webApi(callback).requestSignUp(postParam);
            call.enqueue(callback);

            progressDialog.show();

        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }

    }

    /**
     * Checks run in order: empty fields first, then the password match. For example, "abc" and
     * "abd" give the mismatch snackbar and send no request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idBtnSubmit:
                if (checkFieldsEmpty()) {
                    if (strPassword.equals(strCPassword)) {

                        makeRequestSignUp();

                    } else {
                        Utils.snackbarShow(parent, getResources().getString(R.string.password_mismatch), getResources().getDimension(R.dimen.sp10));
                    }
                } else {
                    Utils.snackbarShow(parent, getResources().getString(R.string.all_fields), getResources().getDimension(R.dimen.sp10));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Once the form is gone a late answer is dropped, so it never reaches a detached fragment, and
     * its dialog is closed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCalMngr.cancelAll();
        progressDialog.dismiss();
    }

    /**
     * Search stays as BaseFragment left it, and the back button is always visible here, labelled
     * with the account string.
     */
    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);

        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.account));

        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);
    }
}
