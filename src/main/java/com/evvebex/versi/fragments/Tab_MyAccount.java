/*
 * Shows the account tab: a logged-in view with name, e-mail and log-out when PrefUtils holds a
 * current user, and otherwise a log-in form with e-mail/password, Facebook, sign-up and
 * password-reset entry points. Each log-in path posts to the web API through a callback registered
 * in mCalMngr. On success it stores the user and the "skip", "name" and "email" preferences. It
 * then either pops back to the caller or replaces itself with a fresh Tab_MyAccount, which
 * re-reads the stored user and inflates the logged-in layout. Whether the fragment has arguments
 * decides back-stack handling, navigation and toolbar state throughout.
 */
package com.evvebex.versi.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.model.FB.FacebookLoginModel;
import com.evvebex.versi.model.ForgotModel;
import com.evvebex.versi.model.login.LoginModel;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Tab_MyAccount  extends BaseFragment implements View.OnClickListener{

    View view;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    Button btnLogin,btnSignUp,btnLogout,btnFacebook;
    TextView resetPassword,nameFull,emailFull;
    EditText email,password;
    Context context;
    /**
     * Every request callback is added here through webApi, so onPause can cancel all of them in
     * one call.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();
    private ProgressDialog progressDialog;
    AlertDialog alertDialog ;
    /**
     * Shared between click handlers and async callbacks: strEmail is written by the log-in button,
     * the reset dialog and the Facebook Graph callback, and the next request reads whichever value
     * was written last.
     */
    String strEmail,strPassword,strStatus,strMessage,strFullName,strEmailFull,strNameFull,strFbProfile,strFbID;
    /**
     * Non-null when the fragment was opened with arguments; then log-in and back pop the back
     * stack instead of replacing the frame, and the register screen is pushed onto the back stack.
     */
    Bundle args;
    /**
     * checkLogged holds the "skip" preference, which this class sets to "skip" on log-out and to
     * "logged" after a successful log-in.
     */
    String checkLogin,checkLogged;
    User user ;
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    /**
     * Read from the "more_menu" int preference; a value of 1 shows the back button and sends back
     * presses to Tab_More.
     */
    int moreMenu;

    /**
     * Registers the callback before handing out the shared service, so any call made through here
     * can be cancelled by mCalMngr.cancelAll().
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Preferences and the current user are re-read on each view creation, so a new instance
        // created after log-in or log-out sees the updated state.
        moreMenu = Utils.getPreferencesInt("more_menu",getActivity());
        user = PrefUtils.getCurrentUser(getActivity());
        checkLogged = Utils.getPreferences("skip",getActivity());

        // The dialog cannot be dismissed by the user; the request callbacks dismiss it when a
        // response or failure arrives.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        args = this.getArguments();

        // The layout choice and initialize() test the same user field, so the ids looked up always
        // belong to the inflated layout; view must be assigned before initialize() runs.
        if (user != null){
            view = inflater.inflate (R.layout.tab_myaccount_logged, container, false);

            context = getActivity();

            initialize();

            // These values were written by saveLogIn or reqLoginFacebook; after log-out they are
            // empty strings.
            strNameFull = Utils.getPreferences("name",context);
            strEmailFull = Utils.getPreferences("email",context);

            nameFull.setText(strNameFull);
            emailFull.setText(strEmailFull);

        } else {

            view = inflater.inflate (R.layout.tab_myaccount, container, false);

            context = getActivity();

            initialize();
        }

        return view;
    }

    /**
     * Binds the widgets of whichever layout was inflated; calling it after user changes would look
     * up ids absent from the current layout, and findViewById would return null.
     */
    public void initialize() {

        if (user != null) {

            btnLogout = (Button) view.findViewById(R.id.idBtnLogout);
            nameFull = (TextView) view.findViewById(R.id.idTitle);
            emailFull = (TextView) view.findViewById(R.id.idEmail);

            btnLogout.setOnClickListener(this);

        } else {

            btnLogin = (Button) view.findViewById(R.id.idBtnLogin);
            btnSignUp = (Button) view.findViewById(R.id.idBtnSignUp);
            resetPassword = (TextView) view.findViewById(R.id.idTxtReset);
            email = (EditText) view.findViewById(R.id.idEditEmail);
            password = (EditText) view.findViewById(R.id.idPassword);

             btnLogin.setOnClickListener(this);
            btnSignUp.setOnClickListener(this);
            resetPassword.setOnClickListener(this);

        }

    }

    /**
     * The parameter shadows the view field, so the snackbar calls below pass this.view as the
     * anchor.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.idBtnLogin:

                // Copied into fields because reqLogin builds its request from strEmail and
                // strPassword, not from the EditTexts.
                strEmail = email.getText().toString();
                strPassword = password.getText().toString();

                // hide keyboard after editing text

                View focusedView = this.getActivity().getCurrentFocus();
                Utils.hideKeyboard(context, focusedView);


                // Both fields must be non-empty; there is no trimming, so a password of a single
                // space passes. The connectivity check runs only after that.
                if (!strEmail.isEmpty() && !strPassword.isEmpty()) {

                    if (Utils.isOnline(context)) {
                        reqLogin();
                    } else {
                        Utils.snackbarShow(this.view, getResources().getString(R.string.connection_error), getResources().getDimension(R.dimen.sp10));
                    }

                }else{
                    Utils.snackbarShow(this.view, getResources().getString(R.string.email_required), getResources().getDimension(R.dimen.sp10));
                }

                break;

            case R.id.idTxtReset:

                dialogForgotPass();

                break;

            case R.id.idBtnSignUp:

                // With arguments, the register screen gets them and goes onto the back stack, so
                // back returns here; without them it replaces this screen with no back entry and
                // "my_account" is set to "1".
                if (args != null) {

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    fragment = new Tab_MyAccountRegister();
                    fragment.setArguments(args);
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }else {

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    fragment = new Tab_MyAccountRegister();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();

                    Utils.savePreferences("my_account", "1", context);

                }

                break;

            // Clears the stored identity in three places: the "skip", "name" and "email"
            // preferences, the PrefUtils user, and the Facebook session. It then shows a new
            // Tab_MyAccount, which finds no user and inflates the log-in form.
            case R.id.idBtnLogout:

                // Restoring "skip" makes setTopBar show the back button on the log-in form that
                // follows.
                Utils.savePreferences("skip","skip",context);
                Utils.savePreferences("name","",context);
                Utils.savePreferences("email","",context);

                PrefUtils.clearCurrentUser(getActivity());

                LoginManager.getInstance().logOut();

                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                fragment = new Tab_MyAccount();
                if (args != null) {
                    fragment.setArguments(args);
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    Utils.savePreferences("my_account", "", context);
                }

                break;

        }

    }

    /**
     * Builds the callback first, then posts the form values, enqueues the call and shows the
     * progress dialog; if anything throws during setup, the catch shows the exception message and
     * the dialog is not shown.
     */
    protected void reqLogin() {
        try {
            CallbacksManager.CancelableCallback<LoginModel> callback = mCalMngr.new CancelableCallback<LoginModel>() {
                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        LoginModel mObj = (LoginModel) response.body();

                        int status = mObj.getStatus();
                        String msg = mObj.getMessage();

                        // Status 0 means the server rejected the credentials and its message is
                        // shown; status 1 is a successful log-in.
                        if (status == 0) {

                            progressDialog.dismiss();
                            Utils.AlertNoTitle(context, msg, getResources().getString(R.string.ok));

                        }else if (status == 1){

                            // Stores the e-mail as typed in the form field, not a value returned
                            // by the server.
                            user = saveLogIn(mObj, email.getText().toString(), context);

                            // With arguments, return to the screen that opened this one; otherwise
                            // swap in a new Tab_MyAccount, whose setArguments receives null here,
                            // and which now finds the saved user and shows the logged-in layout.
                            if (args != null) {
                                getFragmentManager().popBackStack();
                            } else {
                                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragment = new Tab_MyAccount();
                                fragment.setArguments(args);
                                fragmentTransaction.replace(R.id.mainFrame, fragment);
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction.commit();
                            }

                            MainActivity.tabLayout.setVisibility(View.VISIBLE);

                            progressDialog.dismiss();

                        }

                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {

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
            // Form keys "username" and "password" carry the values captured in onClick.
            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("username", strEmail);
            postParam.put("password", strPassword);
            Call<LoginModel> call = webApi(callback).reqLogin(postParam);
            call.enqueue(callback);
            progressDialog.show();
        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /**
     * Stores a successful e-mail log-in: the current user and the "skip", "name" and "email"
     * preferences. SignInActivity stores its log-in through here too.
     */
    public static User saveLogIn(LoginModel mObj, String email, Context context) {
        User user = new User();

        user.userName = mObj.getUserData().getUsername();
        user.email = email;
        user.account_id = mObj.getUserData().getAccount_id();
        user.name = mObj.getUserData().getFirst_name();
        // getProfile_info() must be non-null here, or this line throws NullPointerException before
        // anything is stored.
        user.profile = mObj.getUserData().getProfile_info().getFacebook_image();
        PrefUtils.setCurrentUser(user, context);

        // Writing "logged" makes setTopBar hide the back button unless moreMenu is 1 or arguments
        // are present.
        Utils.savePreferences("skip","logged",context);

        // First and last name are joined with one space, so "Ann" and "Lee" give "Ann Lee"; a null
        // last name becomes the text "null" through string concatenation.
        String fullName = user.name + " " + mObj.getUserData().getLast_name();
        Utils.savePreferences("name", fullName,context);
        Utils.savePreferences("email", user.email,context);
        return user;
    }

    /**
     * Asks the manager to cancel every callback registered through webApi.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mCalMngr != null) {
            mCalMngr.cancelAll();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listeners read the alertDialog field when clicked, after it has been assigned below, so
     * dismiss() acts on this dialog.
     */
    public void dialogForgotPass() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText editText = (EditText) dialogView.findViewById(R.id.idEdit);
        final Button send = (Button) dialogView.findViewById(R.id.idSend);
        final Button cancel = (Button) dialogView.findViewById(R.id.idCancel);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strEmail = editText.getText().toString();

                // An empty entry sets an error on the field and keeps the dialog open; otherwise
                // the keyboard is hidden, the dialog closed and the reset request sent.
                if (!strEmail.equalsIgnoreCase("")) {

                    Utils.hideKeyboard(getActivity(), editText);

                    alertDialog.dismiss();

                    reqForgot();

                } else {

                    editText.setError(getResources().getString(R.string.invalid));

                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Posts only the entered e-mail. On a successful body, the server's message is shown in
     * dialogEmailSent whatever status it carries.
     */
    protected void reqForgot() {
        try {
            CallbacksManager.CancelableCallback<ForgotModel> callback = mCalMngr.new CancelableCallback<ForgotModel>() {
                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        ForgotModel mObj = (ForgotModel) response.body();

                        strStatus = mObj.getStatus();
                        strMessage = mObj.getMessage();

                        progressDialog.dismiss();
                        dialogEmailSent(strMessage);
                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {

                    progressDialog.dismiss();

                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (error != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }
            };
            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("email", strEmail);
            Call<ForgotModel> call = webApi(callback).reqForgot(postParam);
            call.enqueue(callback);
            progressDialog.show();
        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /**
     * Reassigns the shared alertDialog field, so the OK button dismisses this confirmation dialog;
     * the reset dialog was already dismissed before the request.
     */
    public void dialogEmailSent(String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog_sent, null);
        dialogBuilder.setView(dialogView);

        final Button send = (Button) dialogView.findViewById(R.id.idSend);
        TextView textView = (TextView) dialogView.findViewById(R.id.idText);

        textView.setText(message);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Facebook wiring is set up only when the log-in layout is shown. It runs on every resume,
     * creating a new CallbackManager each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (user == null) {
            callbackManager = CallbackManager.Factory.create();
            loginButton = (LoginButton) view.findViewById(R.id.login_button);
            // Requests read permission for profile, e-mail and friends when the Facebook log-in
            // starts.
            loginButton.setReadPermissions("public_profile", "email", "user_friends");
            // Routes the Facebook log-in activity result to this fragment, so it arrives in
            // onActivityResult below.
            loginButton.setFragment(this);

            btnFacebook = (Button) view.findViewById(R.id.idBtnFb);
            btnFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Replaces the dialog built in onCreateView; later dismiss() calls act on this
                    // new instance.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();

                    // The visible custom button drives the SDK LoginButton. The callback is
                    // registered right after performClick, before the log-in result comes back
                    // through onActivityResult.
                    loginButton.performClick();
                    loginButton.setPressed(true);
                    loginButton.invalidate();
                    loginButton.registerCallback(callbackManager, mCallBack);
                    loginButton.setPressed(false);
                    loginButton.invalidate();
                }
            });
        }


        // Uses toolbar views from BaseFragment, so it must run after they are available.
        setTopBar();

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back has three outcomes: with arguments it pops back and shows the tab bar; with
                // moreMenu 1 it shows Tab_More; otherwise it clears "my_account" and restarts
                // SignInActivity, finishing the current activity.
                if (args != null) {

                    getFragmentManager().popBackStack();
                    MainActivity.tabLayout.setVisibility(View.VISIBLE);

                } else if (moreMenu == 1){

                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();

                } else  {

                    Utils.savePreferences("my_account","",context);
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intent);
                    getActivity().finish();

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Facebook CallbackManager, which dispatches it to mCallBack;
        // callbackManager is created only in onResume when no user is stored.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success, fetches the user's own profile from the Graph API before logging in to the app
     * server; cancel and error only dismiss the progress dialog.
     */
    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {

            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {

                    Log.e("response: ", response + "");
                    try {
                        // getString throws when a field is absent, for example when e-mail was not
                        // granted. The catch then only prints the trace and reqLoginFacebook is
                        // never called.
                        user = new User();
                        user.facebookID = object.getString("id");
                        user.email = object.getString("email");
                        user.name = object.getString("name");
                        user.gender = object.getString("gender");

                        strFullName = user.name;
                        strEmail = user.email;
                        strFbID = user.facebookID;
                        // Profile picture address built from the Facebook id, sent later as
                        // facebook_image.
                        strFbProfile = "https://graph.facebook.com/" + strFbID + "/picture?type=large";

                        Log.d("FacebookCredentials", strFullName + " " + strEmail + " " + strFbID + " " + strFbProfile);

                        // The Facebook user is stored before the server answers; reqLoginFacebook
                        // overwrites it with server data on status 1.
                        PrefUtils.setCurrentUser(user, getActivity());

                        // Fills the e-mail field on the log-in form with the Facebook e-mail.
                        email.setText(user.email);

                        progressDialog.show();

                        reqLoginFacebook();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            Bundle parameters = new Bundle();
            // Limits the Graph response to these fields; onCompleted reads id, email, name and
            // gender from them.
            parameters.putString("fields", "id,name,email,gender, birthday");
            request.setParameters(parameters);
            request.executeAsync();

        }


        @Override
        public void onCancel() {
            progressDialog.dismiss();

        }

        @Override
        public void onError(FacebookException exception) {
            progressDialog.dismiss();
        }
    };

    /**
     * Must run after the Graph callback has set strFullName, strEmail, strFbID and strFbProfile,
     * which it posts as full_name, email, facebook_uid and facebook_image.
     */
    protected void reqLoginFacebook() {
        try {
            CallbacksManager.CancelableCallback<FacebookLoginModel> callback = mCalMngr.new CancelableCallback<FacebookLoginModel>() {
                @Override
                protected void response(Response response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        FacebookLoginModel mObj = (FacebookLoginModel) response.body();

                        int status = mObj.getStatus();
                        String message = mObj.getMessage();

                        // Status 0 shows the server's message; status 1 stores the account like
                        // saveLogIn does, except the profile image, and reloads this tab.
                        if (status == 0) {

                            progressDialog.dismiss();
                            Utils.AlertNoTitle(context, message, getResources().getString(R.string.ok));

                        } else if (status == 1) {

                            user = new User();
                            user.userName = mObj.getUserData().getUsername();
                            // Uses the e-mail from the Graph response, kept in strEmail, rather
                            // than a server value.
                            user.email = strEmail;
                            user.account_id = mObj.getUserData().getAccount_id();
                            user.name = mObj.getUserData().getFirst_name();
                            PrefUtils.setCurrentUser(user, getActivity());

                            Utils.savePreferences("skip","logged",context);

                            String fullName = user.name + " " + mObj.getUserData().getLast_name();
                            Utils.savePreferences("name", fullName, context);
                            Utils.savePreferences("email", user.email,context);
                            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragment = new Tab_MyAccount();
                            // args is passed on, so a fragment opened with arguments keeps them
                            // after the reload.
                            fragment.setArguments(args);
                            fragmentTransaction.replace(R.id.mainFrame, fragment);
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction.commit();

                            progressDialog.dismiss();

                        }

                        // The tab bar is shown for any status once a successful body arrives.
                        MainActivity.tabLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {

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
            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("full_name", strFullName);
            postParam.put("email", strEmail);
            postParam.put("facebook_uid", strFbID);
            postParam.put("facebook_image", strFbProfile);
            Call<FacebookLoginModel> call = webApi(callback).ReqFacebookLogin(postParam);
            call.enqueue(callback);
            progressDialog.show();
        } catch (Exception ex) {
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /**
     * Hides search, calendar, custom back and title. Back shows when "skip" is "skip" or moreMenu
     * is 1, and arguments force it visible and hide the logo. For example, "logged" with moreMenu
     * 0 and no arguments hides the back button.
     */
    private void setTopBar(){

        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));

        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1){

            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));

        }else {
            backToolbar.setVisibility(View.GONE);
        }

        // This check runs last, so arguments override the earlier decision to hide the back
        // button.
        if (args != null){

            topbarLogoImage.setVisibility(View.GONE);
            backToolbar.setVisibility(View.VISIBLE);

        }

        topbarTitle.setVisibility(View.GONE);

    }


}
