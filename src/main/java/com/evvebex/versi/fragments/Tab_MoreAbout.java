/*
 * Shows the about-us contact details and text, downloaded as XML from Urls.about_us. When the
 * device is online, an AsyncTask fetches and parses the document off the main thread. It reads
 * email, phone, website and text from aboutus_info elements through XMLParser into fields.
 * onPostExecute then copies those fields into the text views on the main thread. The back button
 * returns to the more menu when this screen was opened from it, and otherwise finishes the
 * activity and starts sign-in.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.credentials.SignInActivity;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Tab_MoreAbout extends BaseFragment {
    View v;
    /**
     * Tag names looked up in the downloaded XML.
     */
    static final String KEY_ABOUTUS_INFO = "aboutus_info";
    static final String KEY_ABOUT_TEXT = "about_text";
    static final String KEY_SETTING = "setting";
    static final String KEY_ABOUT_PHONE = "about_phone";
    static final String KEY_ABOUT_EMAIL= "about_email";
    static final String KEY_ABOUT_WEB= "about_website";
    String URL, strEmail, strPhone, strWeb, strContent, checkLogged;
    TextView email, phone, website, content;
    ProgressBar progressBar;
    int moreMenu;
    Context context;
    FragmentTransaction fragmentTransaction;
    Fragment fragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.tab_more_about, container, false);
        context = getActivity();
        // Tab_More sets this to 1 when one of its entries is tapped; it decides both whether the
        // back button shows and where it leads.
        moreMenu = Utils.getPreferencesInt("more_menu",getActivity());
        checkLogged = Utils.getPreferences("skip",getActivity());
        initializeView(v);
        // When offline, the error is shown and no download starts, so the fields stay empty.
        if (Utils.isOnline(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            xmlParse();
        } else {
            Utils.snackbarShow(v, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
        }
        return v;
    }

    /**
     * The field starts with an unstarted task so that onDestroy always has a task to cancel, even
     * when no download ran.
     */
    DownloadLink mTask = new DownloadLink();
    protected void xmlParse(){
        // execute returns the same task, which is kept so onDestroy can cancel the running one.
        mTask = (DownloadLink) new DownloadLink().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask does not run onPostExecute, so the views are not touched after the
        // fragment is destroyed.
        mTask.cancel(true);
    }

    private class DownloadLink extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            progressBar.setVisibility(View.GONE);
            // strContent is still null after any download or parse failure, or when the document
            // has no aboutus_info element. The error is shown, yet the views are still filled with
            // whatever was read.
            if (strContent == null) {
                Utils.snackbarShow(v, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
            }
            strContent = Utils.translateWord(strContent);
            email.setText(strEmail);
            phone.setText(strPhone);
            content.setText(strContent);
            website.setText(strWeb);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Every failure below returns early. onPostExecute still runs, finds no text read and
            // shows the error.
            URL=Urls.about_us;
            URL url;
            try {
                url = new URL(URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Keep DTDs and external entities out of the downloaded document
            try {
                // A parser that lacks this feature only logs the exception; setup goes on with
                // entity expansion turned off on the next line.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                return null;
            }
            Document doc;
            // The stream is closed after parsing, whether parse returns or throws.
            try (InputStream in = url.openStream()) {
                doc = db.parse(new InputSource(in));
            } catch (SAXException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            // normalize merges adjacent text nodes, so each value is read as one piece of text.
            doc.getDocumentElement().normalize();
            XMLParser parser = new XMLParser();

            NodeList nlAboutInfo = doc.getElementsByTagName(KEY_ABOUTUS_INFO);
            int lengthAboutInfo = nlAboutInfo.getLength();
            // Each element overwrites the fields, so with two aboutus_info elements the second
            // one's values are shown; with none, all four stay null.
            for(int i=0;i<lengthAboutInfo;i++){
                Element e = (Element) nlAboutInfo.item(i);
                strEmail = parser.getValue(e, KEY_ABOUT_EMAIL);
                strPhone = parser.getValue(e, KEY_ABOUT_PHONE);
                strWeb = parser.getValue(e, KEY_ABOUT_WEB);
                strContent = parser.getValue(e, KEY_ABOUT_TEXT);
            }
            return null;
        }
    }

    private void initializeView(View v){
        content = (TextView) v.findViewById(R.id.idContent);
        email = (TextView) v.findViewById(R.id.idEmail);
        phone = (TextView) v.findViewById(R.id.idPhone);
        website = (TextView) v.findViewById(R.id.idWebsite);
        progressBar = (ProgressBar)v.findViewById(R.id.idProgressBar);
    }


    @Override
    public void onResume() {
        super.onResume();
        setTopBar();
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the flag value captured when the view was created.
                if (moreMenu == 1){
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment = new Tab_More();
                    fragmentTransaction.replace(R.id.mainFrame, fragment);
                    fragmentTransaction.commit();
                    // Clears the same "more" preference that Tab_More clears when it is destroyed.
                    Utils.savePreferences("more","",context);
                }else{
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void setTopBar(){
        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.topbar_bg));
        // The back button shows in skip mode or when this screen was opened from the more menu;
        // otherwise it is hidden and its listener cannot be reached.
        if (checkLogged.equalsIgnoreCase("skip") || moreMenu == 1){
            backToolbar.setVisibility(View.VISIBLE);
            backToolbar.setText(getResources().getString(R.string.back));
        }else{
            backToolbar.setVisibility(View.GONE);
        }
        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);

    }
}
