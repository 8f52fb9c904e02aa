package com.evvebex.credentials;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

    RadioGroup radioGroup;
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

        radioGroup = (RadioGroup) findViewById(R.id.idGroup);
        radioEnglish = (RadioButton) findViewById(R.id.idRadioEnglish);
        radioSpanish = (RadioButton) findViewById(R.id.idRadioSpanish);
        btnContinue = (Button) findViewById(R.id.idBtnContinue);

        // Set before the preselection below, so the preselected button is recorded in "radio" too.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.idRadioSpanish) {
                    Utils.savePreferences("radio", "spanish", LanguageActivity.this);
                } else if (checkedId == R.id.idRadioEnglish) {
                    Utils.savePreferences("radio", "english", LanguageActivity.this);
                }
            }
        });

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
                String languageToLoad;
                if (Utils.getPreferences("radio", LanguageActivity.this).equalsIgnoreCase("spanish")) {
                    Utils.savePreferences("select_lang", "spanish", LanguageActivity.this);
                    languageToLoad = "es";
                } else {
                    Utils.savePreferences("select_lang", "english", LanguageActivity.this);
                    languageToLoad = "en_US";
                }
                Locale locale = new Locale(languageToLoad);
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
