/*
 * Shows the check-ins for one listing or event and lets a logged-in user post a new one. On
 * creation it reads the title, id and item type from the fragment arguments and starts an
 * AsyncTask. The task downloads an XML feed built from the id and type, turns each checkin_info
 * element into a CheckInInfo and sorts the list, and the list is bound to a RecyclerView on the UI
 * thread. The button either opens the account screen when no user is stored, or posts the typed
 * comment with the user's id, name and IP through a Retrofit call that a CallbacksManager can
 * cancel when the view is destroyed. After a successful post, and on the toolbar back button, the
 * int preference "overview_fav" picks the screen to return to and is then reset to 0.
 */
package com.evvebex.versi.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.ComparatorCheckIn;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterCheckin;
import com.evvebex.versi.fbUses.PrefUtils;
import com.evvebex.versi.fbUses.User;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.model.listing.CheckInInfo;
import com.evvebex.versi.retrofit.Api;
import com.evvebex.versi.retrofit.CallbacksManager;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Response;

public class TListing_CheckIn extends BaseFragment implements View.OnClickListener {
    /**
     * XML tag names: KEY_CHECKIN_INFO marks one check-in entry and KEY_RESULT_INFO marks the
     * summary block of the feed.
     */
    static final String KEY_CHECKIN_INFO = "checkin_info";
    static final String KEY_RESULT_INFO = "results_info";
    ProgressBar progressBar;
    RecyclerView recyclerView;
    Button btnCheckIn;
    EditText checkInDetail;
    TextView title,textCounter;
    Context context;
    User user = new User();
    View view;
    FragmentTransaction fragmentTransaction;
    Bundle args;
    /**
     * Initial counter text, shown before any typing; its number matches the 140 limit that the
     * text watcher counts down from.
     */
    String firstText ="140 ";
    ArrayList<CheckInInfo> listCheckIn = new ArrayList<>();
    AdapterCheckin mAdapter;
    /**
     * Starts as an unstarted instance so onDestroy can always call isCancelled and cancel on it,
     * even when xmlParse never ran because there were no arguments.
     */
    private AsyncTaskLink mTask = new AsyncTaskLink();
    /**
     * Base feed address; doInBackground appends the item id and item type query parts to it.
     */
    static final String URL = Urls.GetCheckIN;
    /**
     * strItemType defaults to "listing", but onCreateView overwrites it from the "item_type"
     * argument whenever arguments exist, and it becomes null if that key is absent.
     */
    String strItemType = "listing", strItemID, strListingID;
    ProgressDialog progressDialog;
    String strMemberID,strComment,strName,strIP,strEmail,strLocation;

    /**
     * Holds every pending Retrofit callback, so onDestroyView can cancel all of them in one call.
     */
    protected CallbacksManager mCalMngr = new CallbacksManager();

    /**
     * Registers the callback with mCalMngr before handing out the shared Api.WEB_SERVICE; a
     * request made without going through here would not be cancelled when the view goes away.
     */
    protected Api webApi(CallbacksManager.CancelableCallback<?> callback) {
        mCalMngr.addCallback(callback);
        return Api.WEB_SERVICE;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_check_in, container, false);
        context = getActivity();
        MainActivity.tabLayout.setVisibility(View.VISIBLE);
        // Views must be bound first, because the argument block below writes into title and the
        // counter text is set there.
        viewInitialize(view);
        args = getArguments();
        // Without arguments no fetch is started, so the list stays empty and no adapter is ever
        // attached.
        if (args != null) {
            title.setText(args.getString("title"));
            strListingID = args.getString("id");
            strItemID = args.getString("item_id");
            strItemType = args.getString("item_type");
            /* Call to Parse XML */
            xmlParse();

        }
        checkInDetail.addTextChangedListener(mTextEditorWatcher);
        // The stored user is read again each time the view is created; null means not logged in,
        // and that drives both the button label here and the branch taken in clickCheckIn.
        user = PrefUtils.getCurrentUser(context);
        if (user!=null){
            btnCheckIn.setText(getResources().getString(R.string.add_photo));
        }else{
            btnCheckIn.setText(getResources().getString(R.string.login_checkIn));
        }

        return view;
    }

    private void viewInitialize(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.idProgressBar);
        recyclerView = (RecyclerView) v.findViewById(R.id.idRecycleView);
        btnCheckIn = (Button) v.findViewById(R.id.idBtnCheckIn);
        checkInDetail = (EditText) v.findViewById(R.id.idCheckInDetail);
        title = (TextView) v.findViewById(R.id.idTitle);
        textCounter = (TextView) v.findViewById(R.id.idTextCounter);
        textCounter.setText(firstText+getResources().getString(R.string.character_left));
        btnCheckIn.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts doInBackground if the download is still running.
        if (!mTask.isCancelled()) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar views are shared fields from BaseFragment that other screens also change, so
        // they are set up again on every resume rather than once.
        setTopBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that comes after the screen is gone is dropped.
        mCalMngr.cancelAll();
    }
    /**
     * Each call starts a fresh task and keeps it in mTask; execute returns the task itself, which
     * is why the cast holds.
     */
    protected void  xmlParse(){
        mTask = (AsyncTaskLink) new AsyncTaskLink().execute();
    }

    /**
     * Downloads and parses the check-in XML off the UI thread, fills listCheckIn, then binds
     * it on the UI thread.
     */
    class AsyncTaskLink extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This runs on the UI thread even when doInBackground returned early, so setAdapter
            // then binds whatever listCheckIn holds, possibly the initial empty list.
            progressBar.setVisibility(View.GONE);
            // Sending array list to our Adapter
            setAdapter();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected Void doInBackground(Void... params) {
            URL urlXml = null;
            try {
                // Builds the query from base URL + Urls.item_id + listing id + Urls.item_type +
                // type; for example, id "42" and type "listing" put "42" and "listing" after their
                // matching prefixes.
                urlXml = new URL(URL+Urls.item_id+strListingID+Urls.item_type+strItemType);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            try {
                // refuse DOCTYPE declarations so external entities are never resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            DocumentBuilder db = null;
            try {
                db = dbf.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            Document doc = null;
            // try-with-resources closes the network stream once parsing ends, whether it succeeds
            // or throws.
            try (InputStream in = urlXml.openStream()) {
                doc = db.parse(new InputSource(in));

            } catch (SAXException e) {
                e.printStackTrace();
                Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
                return null;
            } catch (IOException e) {
                Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
                e.printStackTrace();
                return null;
            }
            if (doc != null) {
                // Normalizing merges adjacent text nodes, so parser.getValue reads each field as
                // one string.
                doc.getDocumentElement().normalize();
                // creating new ArrayList
                ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
                XMLParser parser = new XMLParser();
                parser.getXmlFromUrl(URL); // getting XML
                NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);
                for (int i = 0; i < nl.getLength(); i++) {
                    // creating new HashMap
                    HashMap<String, String> map = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);

                    String totalCheckin = parser.getValue(e, "results_total_checkins");
                }

                NodeList nlCheckInInfo = doc.getElementsByTagName(KEY_CHECKIN_INFO);
                int lengthCheckInInfo = nlCheckInInfo.getLength();
                // A new list is made on each run, so a repeated fetch replaces earlier entries
                // instead of appending to them.
                listCheckIn = new ArrayList<CheckInInfo>();
                for (int i = 0; i < lengthCheckInInfo; i++) {
                    // creating new HashMap
                    HashMap<String, String> subCatItem = new HashMap<String, String>();
                    Element e = (Element) nlCheckInInfo.item(i);


                    // Feed tags map to the model as quick_tip to comment, checkin_name to name,
                    // date to date and review_image to image; the constructor takes name, comment,
                    // date, image in that order.
                    String comment = parser.getValue(e, "quick_tip");
                    String name= parser.getValue(e, "checkin_name");
                    String date= parser.getValue(e, "date");
                    String review_image= parser.getValue(e, "review_image");
                    CheckInInfo checkInInfo = new CheckInInfo(name , comment,date ,review_image);
                    listCheckIn.add(checkInInfo);
                    ComparatorCheckIn comparatorClass =new ComparatorCheckIn();
                    // The list is sorted again after every add, so by the time the loop ends it is
                    // fully in ComparatorCheckIn order.
                    Collections.sort(listCheckIn,comparatorClass);
                }
            }else{
                Utils.snackbarShow(view , getResources().getString(R.string.fetch_data_error), getResources().getDimension(R.dimen.sp10));
            }

            return null;
        }

    }

    /**
     * Builds a new adapter over the current listCheckIn on every call; both click listeners do
     * nothing, so rows do not react to taps.
     */
    public void setAdapter() {
        mAdapter = new AdapterCheckin(listCheckIn, new AdapterCheckin.OnItemClickListener() {
            @Override
            public void onItemClick(CheckInInfo item) {
            }
        }, new AdapterCheckin.OnItemLongClickListener() {
            @Override
            public void onItemClick(CheckInInfo item) {
            }
        });

        // Uses the application context for the layout manager, so the manager keeps no reference
        // to the activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idBtnCheckIn:
                // The keyboard is hidden before the text is read; strComment must be set here
                // because clickCheckIn reads it and does not read the EditText itself.
                Utils.hideKeyboard(context,getActivity().getCurrentFocus());
                strComment = checkInDetail.getText().toString();
                clickCheckIn();
                break;
        }
    }

    private void clickCheckIn() {
        if (user!=null){
            Bundle args = getArguments();
            if (args != null) {
                // The listing id is read again from the arguments, so the post uses the "id"
                // argument and not item_id.
                strListingID = args.getString("id");
            }
            strMemberID = user.account_id;
            strName = user.name;
            strIP = Utils.getIPAddress(true);
            // An empty comment shows the R.string.comment prompt and sends nothing.
            if (strComment.equalsIgnoreCase("") || strComment.isEmpty()) {
                Utils.snackbarShow(view , getResources().getString(R.string.comment), getResources().getDimension(R.dimen.sp10));
            } else {
                makeRequestAddCheckIN();
            }
        }else{
            // With no stored user, the tabs are hidden and the account screen opens with
            // fragment_from=1; it is added to the back stack, so pressing back returns to this
            // screen.
            MainActivity.tabLayout.setVisibility(View.GONE);
            Tab_MyAccount fragmentAccount = new Tab_MyAccount();
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_from",1);
            fragmentAccount.setArguments(bundle);
            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.mainFrame, fragmentAccount);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    protected void makeRequestAddCheckIN() {
        try {

            // The callback is an inner class of mCalMngr, which lets cancelAll stop its response
            // and failure methods from running after the view is destroyed.
            CallbacksManager.CancelableCallback<ModelSimple> callback = mCalMngr.new CancelableCallback<ModelSimple>() {
                @Override
                protected void response(Response response) {

                    // Only a successful HTTP reply with a body is handled here; any other reply
                    // falls through silently.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        ModelSimple object = (ModelSimple) response.body();
                        int status = object.getStatus();
                        String message = object.getMessage();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Status 1 means the check-in was saved; for any other status the message
                        // is not shown and the screen stays as it is.
                        if(status==1){
                            Utils.snackbarShow(view , message, getResources().getDimension(R.dimen.sp10));
                            // overview_fav selects where to go next: 1 opens TabListingDetailFav,
                            // 2 Tab_EventDetailFav, 3 Tab_EventDetail, and each gets this
                            // fragment's arguments. The value is reset to 0 first, so the next
                            // exit falls back to popping the back stack. These replacements are
                            // not added to the back stack.
                            int backStack = Utils.getPreferencesInt("overview_fav",context);
                            if(backStack==1){
                                Utils.savePreferences("overview_fav",0,context);
                                TabListingDetailFav fragmentDetail = new TabListingDetailFav();
                                fragmentDetail.setArguments(args);
                                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                                fragmentTransaction.commit();
                            }else if(backStack==2){
                                Utils.savePreferences("overview_fav",0,context);
                                Tab_EventDetailFav fragmentDetail = new Tab_EventDetailFav();
                                fragmentDetail.setArguments(args);
                                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                                fragmentTransaction.commit();
                            }else if(backStack==3){
                                Utils.savePreferences("overview_fav",0,context);
                                Tab_EventDetail fragmentDetail = new Tab_EventDetail();
                                fragmentDetail.setArguments(args);
                                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                                fragmentTransaction.commit();
                            }else{
                                // Any other stored value, 0 included, simply returns to the
                                // previous screen.
                                getFragmentManager().popBackStack();
                            }
                        }

                    }
                }

                @Override
                protected void failure(Response response, Throwable error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // All three failure cases show the same fetch-error alert; the branches only
                    // tell HTTP errors apart from thrown errors.
                    if ((response != null) && (!response.isSuccessful()) && (response.errorBody() != null)) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else if (error != null) {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    } else {
                        Utils.AlertNoTitle(context, getResources().getString(R.string.fetch_data_error), getResources().getString(R.string.ok));
                    }
                }

            };
            // The form fields sent with the post; "action" is fixed to addCheckin, and item_id
            // carries strListingID.
            Map<String, String> postParam = new HashMap<>();
            postParam.put("item_id", strListingID);
            postParam.put("item_type", strItemType);
            postParam.put("member_id", strMemberID);
            postParam.put("ip", strIP);
            postParam.put("quick_tip", strComment);
            postParam.put("checkin_name", strName);
            postParam.put("action", "addCheckin");
            // webApi registers the callback before the call is built; enqueue then runs the
            // request off the UI thread and delivers the result to response or failure.
            Call<ModelSimple> call = webApi(callback).addCheckIN(Urls.AddCheckIN, postParam);
            call.enqueue(callback);
        } catch (Exception ex) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Utils.AlertNoTitle(context, ex.getMessage(), getResources().getString(R.string.ok));

        }
    }
    /**
     * Sets up the shared toolbar for this screen: only the text back button is visible, and the
     * calendar, custom back, logo and title are hidden.
     */
    private  void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(getResources().getString(R.string.back));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        // Back uses the same overview_fav rule as a successful post: 1, 2 or 3 opens the matching
        // detail screen after resetting the value to 0, and anything else pops the back stack.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int backStack = Utils.getPreferencesInt("overview_fav",context);
                if(backStack==1){
                    Utils.savePreferences("overview_fav",0,context);
                    TabListingDetailFav fragmentDetail = new TabListingDetailFav();
                    fragmentDetail.setArguments(args);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                    fragmentTransaction.commit();
                }else if(backStack==2){
                    Utils.savePreferences("overview_fav",0,context);
                    Tab_EventDetailFav fragmentDetail = new Tab_EventDetailFav();
                    fragmentDetail.setArguments(args);
                    fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.mainFrame, fragmentDetail);
                    fragmentTransaction.commit();
                }else if(backStack==3){
                    Utils.savePreferences("overview_fav",0,context);
                    Tab_EventDetail fragmentDetail = new Tab_EventDetail();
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
     * Keeps the counter in step with the text; for example, 25 typed characters gives 140 - 25 =
     * 115, shown as "115 " plus the character_left string.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int characterLeft = 140 - s.length();
            String text = String.valueOf(characterLeft)+" "+getResources().getString(R.string.character_left);
            textCounter.setText(text);
        }

        public void afterTextChanged(Editable s) {
        }
    };
}
