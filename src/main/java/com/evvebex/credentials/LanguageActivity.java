package com.evvebex.credentials;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.evvebex.R;
import com.evvebex.utils.Utils;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * First screen for a logged-out user. The user picks English or Spanish; the choice is stored in
 * "radio" and "select_lang" the way Tab_MoreAdjust stores them, the locale is switched, and
 * SignInActivity opens.
 */
public class LanguageActivity extends AppCompatActivity {

    RadioButton radioEnglish, radioSpanish;
    Button btnContinue;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        radioEnglish = (RadioButton) findViewById(R.id.idRadioEnglish);
        radioSpanish = (RadioButton) findViewById(R.id.idRadioSpanish);
        btnContinue = (Button) findViewById(R.id.idBtnContinue);

        // The stored language is preselected; with none stored English is, so "select_lang" always
        // gets one of the two values MainActivity builds its menu for.
        if (Utils.getPreferences("select_lang", this).equalsIgnoreCase("spanish")) {
            radioSpanish.setChecked(true);
        } else {
            radioEnglish.setChecked(true);
        }

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean spanish = radioSpanish.isChecked();
                String language = spanish ? "spanish" : "english";
                Utils.savePreferences("radio", language, LanguageActivity.this);
                Utils.savePreferences("select_lang", language, LanguageActivity.this);
                Locale locale = new Locale(spanish ? "es" : "en_US");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                Intent i = new Intent(LanguageActivity.this, SignInActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                finish();
            }
        });
    }
}
