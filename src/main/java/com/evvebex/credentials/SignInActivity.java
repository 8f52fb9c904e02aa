/*
 * Runs the log-in screen. onCreate applies the stored language before the layout is inflated, then
 * routes both buttons to onClick. Log-in checks both fields and the network, then calls reqLogin.
 * reqLogin sends a Retrofit call whose callback closes the progress dialog and either shows an
 * alert or saves the log-in and calls openNext. Skip goes to openNext directly. mCalMngr links
 * webApi, which registers each callback, to onPause, which cancels them all.
 */
package com.evvebex.credentials;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvebex.FullImageActivity;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.fragments.Tab_MyAccount;
import com.evvebex.versi.model.login.LoginModel;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Log-in screen reached after LanguageActivity and from every guest "Back". The user logs in with
 * e-mail and password (stored as Tab_MyAccount stores a log-in) or skips as a guest; then
 * MainActivity opens, or FullImageActivity when a logged-out image link left "image_url".
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener {

    View parent;
    EditText email, password;
    Button btnLogin, btnSkip;
    String strEmail, strPassword;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Each callback passed to webApi is registered here, which lets onPause cancel every pending
     * request in one call.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback before handing out the shared service, so the request can be
     * cancelled as soon as it exists; reqLogin passes this same callback object to enqueue.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same locale switch as MainActivity, so this screen shows in the chosen language.
        if (Utils.getPreferences("select_lang", this).equalsIgnoreCase("spanish")) {
            // This runs before setContentView so the layout's strings resolve in Spanish when it
            // is inflated. Any other stored value, including "" when nothing was saved, leaves the
            // current locale as it is.
            Locale locale = new Locale("es");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_sign_in);
        // Kept so the anonymous callback and the listeners can reach the activity.
        context = this;

        parent = findViewById(R.id.idParent);
        email = (EditText) findViewById(R.id.idEditEmail);
        password = (EditText) findViewById(R.id.idPassword);
        btnLogin = (Button) findViewById(R.id.idBtnLogin);
        btnSkip = (Button) findViewById(R.id.idBtnSkip);
        btnLogin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);

        // Built once and reused. Because it cannot be cancelled, Back does not close it; only the
        // callback branches and onPause do.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idBtnLogin:
                // The text is copied into fields because reqLogin reads strEmail and strPassword
                // later, not the views.
                strEmail = email.getText().toString();
                strPassword = password.getText().toString();
                Utils.hideKeyboard(context, getCurrentFocus());
                // Both fields must be non-empty. Nothing is trimmed, so a value of only spaces
                // passes. If either field is empty, the email_required snackbar is shown.
                if (!strEmail.isEmpty() && !strPassword.isEmpty()) {
                    if (Utils.isOnline(context)) {
                        reqLogin();
                    } else {
                        Utils.snackbarShow(parent, getResources().getString(R.string.connection_error), getResources().getDimension(R.dimen.sp10));
                    }
                } else {
                    Utils.snackbarShow(parent, getResources().getString(R.string.email_required), getResources().getDimension(R.dimen.sp10));
                }
                break;

            case R.id.idBtnSkip:
                // Records the guest choice under "skip" with the value "skip", then leaves the
                // same way a log-in does.
                Utils.savePreferences("skip", "skip", context);
                openNext();
                break;
        }
    }

    /**
     * Posts username and password to "login". Status 1 stores the log-in through Tab_MyAccount's
     * saveLogIn and moves on; status 0 shows the server's message.
     */
    protected void reqLogin() {
        try {
            // Created through mCalMngr.new, so the callback belongs to that manager and is
            // cancelled by its cancelAll.
            CallbacksManager.CancelableCallback<LoginModel> callback = mCalMngr.new CancelableCallback<LoginModel>() {
                @Override
                protected void response(Response response) {
                    // An unsuccessful reply, a missing body, or a status other than 0 or 1 matches
                    // no branch, so the progress dialog stays open until onPause.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        LoginModel mObj = (LoginModel) response.body();
                        int status = mObj.getStatus();
                        String msg = mObj.getMessage();
                        if (status == 0) {
                            progressDialog.dismiss();
                            Utils.AlertNoTitle(context, msg, getResources().getString(R.string.ok));
                        } else if (status == 1) {
                            // Reads the e-mail box again rather than strEmail, so it stores
                            // whatever the box holds when the reply arrives.
                            Tab_MyAccount.saveLogIn(mObj, email.getText().toString(), context);
                            // The dialog is dismissed before openNext, because openNext finishes
                            // this activity.
                            progressDialog.dismiss();
                            openNext();
                        }
                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {
                    // Reached for transport errors, where no usable reply exists, and the same
                    // generic error is shown.
                    progressDialog.dismiss();
                    Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                }
            };
            Map<String, String> postParam = new HashMap<String, String>();
            postParam.put("username", strEmail);
            postParam.put("password", strPassword);
            // Order matters: webApi registers the callback, the call is built and enqueued, then
            // the dialog is shown. Retrofit delivers its answer on the main thread afterwards, so
            // dismiss never runs before show.
            Call<LoginModel> call = webApi(callback).reqLogin(postParam);
            call.enqueue(callback);
            progressDialog.show();
        } catch (Exception ex) {
            // Any exception here is thrown before show, so there is no dialog to dismiss; only its
            // message is displayed.
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));
        }
    }

    /**
     * Opens FullImageActivity when SplashScreen saved an image link for a logged-out user (it
     * reads "image_url" itself), else MainActivity, which reads "businessName" itself.
     */
    private void openNext() {
        Intent i;
        // getPreferences returns "" for a key never saved, so without a stored link MainActivity
        // opens.
        if (!Utils.getPreferences("image_url", context).isEmpty()) {
            i = new Intent(context, FullImageActivity.class);
        } else {
            i = new Intent(context, MainActivity.class);
        }
        // No transition animation is played, and finish removes this screen, so Back from the next
        // screen does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled request never answers, so its dialog is closed here.
        mCalMngr.cancelAll();
        // Also closes a dialog that a failed or unanswered request left open.
        progressDialog.dismiss();
    }
}
