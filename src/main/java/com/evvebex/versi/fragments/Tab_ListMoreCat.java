/*
 * Shows a list of categories in a RecyclerView whose adapter reads the shared static list
 * Utils.listCatInfo. Opening the view only builds the adapter over whatever that list already
 * holds. Fresh data is loaded only by pull-to-refresh. When online, a refresh clears the list and
 * resets Utils.transJSON. It then posts a translation request whose URL depends on the
 * "select_lang" preference ("english" or "spanish"). Every outcome of that request rebuilds the
 * adapter and starts DownloadLink, which downloads and parses the category XML in the background
 * and appends the results on the UI thread. Tapping a category opens either the listing results or
 * the sub-category screen, depending on how many sub-categories it has.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evvebex.MainActivity;
import com.evvebex.R;
import com.evvebex.utils.Urls;
import com.evvebex.utils.Utils;
import com.evvebex.versi.Adapters.AdapterMoreCat;
import com.evvebex.versi.model.category.CategoryInfo;
import com.evvebex.versi.model.category.SubCatInfo;
import com.evvebex.versi.xmlParser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Tab_ListMoreCat extends BaseFragment {

    private RecyclerView eventsRecyclerView;
    View view;
    /**
     * The same address is parsed by the DOM builder in DownloadLink and is also passed to
     * XMLParser.getXmlFromUrl.
     */
    public String URL = Urls.url_Category;
    static final String KEY_TOTAL = "total_results";
    Context context;
    String checkLogged, checkLanguage;
    private SwipeRefreshLayout swipeContainer;

    /**
     * These are XML tag names looked up in the downloaded category document.
     */
    public String
            KEY_RESULT_INFO = "results_info",
            KEY_LISTING_INFO = "listing_info",
            KEY_CATEGORY_INFO = "category_info",
            KEY_SUB_CATS = "sub_cats",
            KEY_SUB_CATS_INFO = "sub_cat_info";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.more_categories, container, false);

        viewInitialize(view);
        context = getActivity();
        checkLogged = Utils.getPreferences("skip", getActivity());
        checkLanguage = Utils.getPreferences("select_lang", getActivity());

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.idSwipeLayout);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isOnline(getActivity())) {
                    swipeContainer.setRefreshing(true);
                    // The shared list is emptied and the adapter told before anything is fetched.
                    // The later append in DownloadLink therefore starts from empty instead of
                    // adding a second copy of each category.
                    Utils.listCatInfo.clear();
                    eventsRecyclerView.getAdapter().notifyDataSetChanged();
                    // transJSON stays null unless the new response carries a "trans_data" object.
                    Utils.transJSON = null;

                    if (checkLanguage.equalsIgnoreCase("english")) {
                        UrlTranslationStack = Urls.UrlTransEsToEn;
                        requestTranslations();

                    } else if (checkLanguage.equalsIgnoreCase("spanish")) {
                        UrlTranslationStack = Urls.UrlTransEnToEs;
                        requestTranslations();
                    }

                } else {
                    // When offline, the list is still cleared and a fresh adapter built, so the
                    // screen empties before the snackbar explains why.
                    Utils.listCatInfo.clear();
                    setAdapter();
                    Utils.snackbarShow(view, getResources().getString(R.string.fetch_data_error),
                            getResources().getDimension(R.dimen.sp10));
                    swipeContainer.setRefreshing(false);
                }
            }
        });

        setAdapter();

        return view;
    }

    /**
     * This builds a new adapter over the shared Utils.listCatInfo list. Entries that DownloadLink
     * appends later land in that same list, on the UI thread, and the adapter is told of them.
     */
    public void setAdapter() {

        AdapterMoreCat mAdapter = new AdapterMoreCat(Utils.listCatInfo,
                new AdapterMoreCat.OnItemClickListener() {
                    @Override
                    public void onItemClick(CategoryInfo detailsCat) {
                        // The route depends only on the sub-category list size, not on the
                        // total_sub text. For example, a category whose XML held two sub_cat_info
                        // elements opens TabSubCat.
                        int sizeSubCategory = detailsCat.getSubCatInfo().size();

                        if (sizeSubCategory == 0) {
                            String categoryID = detailsCat.getId();
                            // The chosen id reaches the next screen only through the "catID"
                            // preference, and "view_all" is reset to empty. No arguments are set
                            // on the fragment.
                            Utils.savePreferences("catID", categoryID, getActivity());
                            Utils.savePreferences("view_all", "", getActivity());
                            TListingResults fragment = new TListingResults();
                            String name = "listing";
                            ((MainActivity) getActivity()).launchNewFragment(fragment, R.id.mainFrame,
                                    name);
                        } else {
                            // TabSubCat is launched with no arguments attached here.
                            TabSubCat fragment = new TabSubCat();
                            String name = "listing";
                            ((MainActivity) getActivity()).launchNewFragment(fragment, R.id.mainFrame,
                                    name);
                        }
                    }
                }
                , new AdapterMoreCat.OnItemLongClickListener() {
            @Override
            public void onItemClick(CategoryInfo detailsCat) {

            }
        });

        // The layout manager is built from the application context rather than the activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        eventsRecyclerView.setLayoutManager(mLayoutManager);
        eventsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        eventsRecyclerView.setAdapter(mAdapter);
    }

    String UrlTranslationStack = "";

    private void requestTranslations() {
        // A new Volley queue is created on every refresh and stopped once its answer is delivered.
        final RequestQueue MyRequestQueue = Volley.newRequestQueue(context);

        // Volley sends a JsonObjectRequest with a non-null body as a POST, so this posts an empty
        // JSON object to the chosen translation URL.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(UrlTranslationStack,
                new JSONObject(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The queue is stopped here because it was made for this one request.
                MyRequestQueue.stop();
                Log.d("tag", response.toString());

                JSONObject content = null;
                try {

                    // If "status", "content", "trans_data" or "restaurants_translation" is
                    // missing, a JSONException jumps to the catch block. That block carries on
                    // with the same adapter and parse steps.
                    String status = response.getString("status");
                    content = response.getJSONObject("content");
                    Utils.transJSON = content.getJSONObject("trans_data");
                    String typeTranslations = Utils.transJSON.getString("restaurants_translation");
                    // All three paths (a parsed response, a JSON failure and a network error) end
                    // in setAdapter then xmlParse. Categories therefore load whether or not the
                    // translations arrive.
                    setAdapter();
                    xmlParse();
                } catch (JSONException e) {
                    e.printStackTrace();
                    setAdapter();
                    xmlParse();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MyRequestQueue.stop();
                        VolleyLog.d("tag", "Error: " + error.getMessage());
                        setAdapter();
                        xmlParse();
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The header tells the server that the body is UTF-8 JSON.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        MyRequestQueue.add(jsonObjReq);
    }

    protected void xmlParse() {
        // An AsyncTask instance can run only once, so each parse uses a new DownloadLink.
        new DownloadLink().execute();
    }

    private void viewInitialize(View v) {
        eventsRecyclerView = (RecyclerView) v.findViewById(R.id.idRecycleView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set in onResume, so it is restored when this fragment comes back from the
        // back stack.
        setTopBar();
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backCustom.setVisibility(View.GONE);
        backToolbar.setText(getResources().getString(R.string.listing));

        topbarLogoImage.setVisibility(View.VISIBLE);
        topbarTitle.setVisibility(View.GONE);

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment off the fragment manager's back stack.
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * doInBackground fills only its own parsed list off the main thread. onPostExecute, which runs
     * on the UI thread, is the only place the shared list the adapter reads gets changed.
     */
    private class DownloadLink extends AsyncTask<Void, Void, Void> {
        // The parsed categories, appended to Utils.listCatInfo in onPostExecute
        final ArrayList<CategoryInfo> parsed = new ArrayList<>();

        @Override
        protected void onPostExecute(Void aVoid) {
            // When the download or parse failed, parsed is empty, so nothing is added, but the
            // refresh indicator still stops.
            Utils.listCatInfo.addAll(parsed);
            eventsRecyclerView.getAdapter().notifyDataSetChanged();
            swipeContainer.setRefreshing(false);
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
        protected Void doInBackground(Void... params) {

            URL url_xml = null;
            try {
                url_xml = new URL(URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // keep external entities out of the downloaded XML
            dbf.setExpandEntityReferences(false);
            try {
                // setFeature throws ParserConfigurationException if the parser lacks a feature.
                // That is caught and printed, and building the parser goes on.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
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


            // Try-with-resources closes the stream. A SAX or IO error leaves doc null, and the
            // check below then ends the task with nothing parsed.
            try (InputStream in = url_xml.openStream()) {
                doc = db.parse(new InputSource(in));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (doc == null) {
                return null;
            }

            // normalize merges adjacent text nodes and drops empty ones before values are read.
            doc.getDocumentElement().normalize();

            ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

            XMLParser parser = new XMLParser();
            String xml = parser.getXmlFromUrl(URL); // getting XML from URL

            /**
             * Getting RESULT_INFO child nodes
             */
            NodeList nl = doc.getElementsByTagName(KEY_RESULT_INFO);
            for (int i = 0; i < nl.getLength(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) nl.item(i);
                String total_cats = parser.getValue(e, KEY_TOTAL);
            }


            // getElementsByTagName on the document returns every category_info element at any
            // depth, in document order, and the list is filled in that order.
            NodeList nlCategoryInfo = doc.getElementsByTagName(KEY_CATEGORY_INFO);

            // looping through all category nodes
            int lengthCatInfo = nlCategoryInfo.getLength();
            for (int i = 0; i < lengthCatInfo; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                Element e = (Element) nlCategoryInfo.item(i);

                String id = parser.getValue(e, "id");
                String title = parser.getValue(e, "title");
                String image = parser.getValue(e, "image_id");
                String thumb_id = parser.getValue(e, "thumb_id");
                String icon_id = parser.getValue(e, "icon_id");
                String total_sub = parser.getValue(e, "total_sub");

                ArrayList<SubCatInfo> objListSubCatInfo = new ArrayList<>();
                objListSubCatInfo.clear();

                // Searching from the category element e keeps each category's sub_cat_info lookup
                // to its own descendants.
                NodeList subCatNodes = e.getElementsByTagName("sub_cat");
                NodeList subCatInfoNodes = e.getElementsByTagName(KEY_SUB_CATS_INFO);

                int lengthSubCat = subCatInfoNodes.getLength();
                for (int j = 0; j < lengthSubCat; j++) {
                    Element elementSub = (Element) subCatInfoNodes.item(j);

                    String idSub = parser.getValue(elementSub, "id");
                    String titleSub = parser.getValue(elementSub, "title");

                    SubCatInfo objectSubCatInfo = new SubCatInfo(idSub, titleSub);
                    objListSubCatInfo.add(objectSubCatInfo);
                }

                // total_sub is stored exactly as the XML text. It is not checked against the
                // number of sub-category entries collected above.
                CategoryInfo objectCategoryInfo = new CategoryInfo(id, title, image, thumb_id, icon_id,
                        total_sub, objListSubCatInfo);

                parsed.add(objectCategoryInfo);
            }

            return null;
        }
    }
}
