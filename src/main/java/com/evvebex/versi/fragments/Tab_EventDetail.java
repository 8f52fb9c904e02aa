/*
 * Shows one event and lets the user save it, open its links or check in. Its text and links come
 * from the fragment's argument bundle. onCreateView finds the views, and only when a bundle is
 * present fills them and reads the event id that the later steps are keyed on. The save label
 * moves the event between stored and not stored across the event, category and gallery repos. The
 * web, video and check-in buttons each write "overview_fav" and pass a copy of the bundle on. Each
 * resume sets up the top bar again, and its back button replaces the main frame with the list
 * named by the "event" preference.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.db.model.CategoryEvent;
import com.evvebex.versi.db.model.Events;
import com.evvebex.versi.db.model.GalleryEvent;
import com.evvebex.versi.db.repo.CategoryEventRepo;
import com.evvebex.versi.db.repo.EventsRepo;
import com.evvebex.versi.db.repo.GalleryEventRepo;
import com.evvebex.versi.model.listing.GalleryModel;

import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.addGallery;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.descriptionOf;
import static com.evvebex.utils.Utils.isEmpty;
import static com.evvebex.utils.Utils.joinNonEmpty;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.loadImage;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.openScreen;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.setLabelled;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.setText;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.showSaved;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.stripParagraphs;
import static com.evvebex.versi.fragments.Tab_ListingDetail_Overview.translateWords;

/**
 * Detail of one event from Tab_Events, TabNearMe or Tab_EventCalendar: the event of its argument
 * bundle and the gallery of Utils.galleryList. It opens the check-ins and the web page or video of
 * the event, and saves or removes the event as a favourite. Back returns to the screen named by
 * the "event" preference.
 */
public class Tab_EventDetail extends BaseFragment implements View.OnClickListener {

    View view;
    Context context;
    /**
     * The argument bundle: labels, the stored favourite row and the bundles passed to the next
     * screens are all read from it.
     */
    Bundle args;
    FragmentTransaction fragmentTransaction;
    ImageView image;
    LinearLayout gallery;
    TextView title, date, address, contact, description, save;
    Button btnWebsite, btnVideo, btnCheckIn;
    /**
     * Set from the bundle's "id" in setDataToPage; it is the key for all three repos and the
     * check-in item id.
     */
    String strEventID;

    /**
     * One repo per table a favourite uses; the event row, its category row and its gallery rows
     * share the event id as their link.
     */
    EventsRepo eventsRepo = new EventsRepo();
    CategoryEventRepo categoryEventRepo = new CategoryEventRepo();
    GalleryEventRepo galleryEventRepo = new GalleryEventRepo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_event_detail, container, false);
        context = getActivity();
        args = getArguments();
        initialization(view);
        // Without a bundle the views keep their layout defaults.
        if (args != null) {
            setDataToPage();
        }
        return view;
    }

    /**
     * The value of "overview_fav" that brings TListing_CheckIn and TListingWebView back here (3).
     */
    protected int overviewFav(boolean checkIn) {
        // The checkIn flag does not change the result here, so both the web screen and the
        // check-in screen get the same value.
        return 3;
    }

    protected String backLabel() {
        // Uses Utils.backTitle when it is set, otherwise the plain back string.
        return Utils.backTitle != null ? Utils.backTitle : getResources().getString(R.string.back);
    }

    /**
     * Back to the list the event was opened from: "NearMe" → TabNearMe, "calendar" →
     * Tab_EventCalendar of the bundle's date, otherwise Tab_Events.
     */
    protected void goBack() {
        String from = Utils.getPreferences("event", context);
        Fragment fragment;
        // Any other value, including an empty one, falls through to Tab_Events.
        if (from.equals("NearMe")) {
            fragment = new TabNearMe();
        } else if (from.equals("calendar")) {
            fragment = new Tab_EventCalendar();
            Bundle bundle = new Bundle();
            // The calendar reopens on the date carried in this screen's bundle; without a bundle
            // that date is null.
            bundle.putString("date", args != null ? args.getString("date") : null);
            fragment.setArguments(bundle);
        } else {
            fragment = new Tab_Events();
        }
        replaceMain(fragment);
    }

    private void initialization(View v) {
        image = (ImageView) v.findViewById(R.id.idImage);
        gallery = (LinearLayout) v.findViewById(R.id.idGallery);
        title = (TextView) v.findViewById(R.id.idTitle);
        date = (TextView) v.findViewById(R.id.idDate);
        address = (TextView) v.findViewById(R.id.idAddress);
        contact = (TextView) v.findViewById(R.id.idContact);
        description = (TextView) v.findViewById(R.id.idDescription);
        save = (TextView) v.findViewById(R.id.idTextSave);
        btnWebsite = (Button) v.findViewById(R.id.idBtnWebsite);
        btnVideo = (Button) v.findViewById(R.id.idBtnVideo);
        btnCheckIn = (Button) v.findViewById(R.id.idBtnCheckIn);
        // One listener serves all four views, and onClick tells them apart by id.
        save.setOnClickListener(this);
        btnWebsite.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnCheckIn.setOnClickListener(this);
    }

    private void setDataToPage() {
        // Read first, because the saved state below and later clicks rely on it.
        strEventID = args.getString("id");
        title.setText(translateWords(args.getString("title")));
        loadImage(args.getString("image"), image);
        addGallery(context, gallery);

        // joinNonEmpty leaves out empty parts, so an event with no end date or time shows only
        // "start date start time". The dates are reformatted by Utils.changeDateFormat and the
        // times are shown as given.
        setText(date, joinNonEmpty(" - ",
                joinNonEmpty(" ", Utils.changeDateFormat(args.getString("start_date")), args.getString("start_time")),
                joinNonEmpty(" ", Utils.changeDateFormat(args.getString("end_date")), args.getString("end_time"))));
        // Order is location, address, address2, city, state, zip, country. Only the free-text
        // parts and the country go through translateWord.
        setText(address, joinNonEmpty(", ", Utils.translateWord(args.getString("location")),
                Utils.translateWord(args.getString("address")), Utils.translateWord(args.getString("address2")),
                args.getString("city"), args.getString("state"), args.getString("zip"),
                Utils.translateWord(args.getString("country"))));
        // Name, phone and email go one per line, and any that are empty are skipped.
        String strContact = joinNonEmpty("\n", args.getString("contact_name"), args.getString("phone"), args.getString("email"));
        setLabelled(contact, R.string.detail_contact, strContact);
        setText(description, Utils.translateWord(stripParagraphs(descriptionOf(args))));

        // Each button is hidden when its link is empty, so onClick is only reached through a
        // button that has a link.
        btnWebsite.setVisibility(isEmpty(args.getString("url")) ? View.GONE : View.VISIBLE);
        btnVideo.setVisibility(isEmpty(args.getString("video_url")) ? View.GONE : View.VISIBLE);
        // Only a status of "true" (in any case) counts as saved; any other value shows the unsaved
        // label.
        showSaved(save, "true".equalsIgnoreCase(eventsRepo.getStatus(strEventID)));
    }

    /**
     * Removes every stored row of the event, and when it was not saved stores it again (flag
     * "true", which TFavEvent lists) with one CategoryEvent row and Utils.galleryList. Empty
     * coordinates are stored as null, which TFavEvent skips when measuring distance.
     */
    private void toggleFavourite() {
        // Read before the deletes below, which remove the row this status comes from.
        boolean saved = "true".equalsIgnoreCase(eventsRepo.getStatus(strEventID));
        // Deleting in both branches means saving replaces any old rows instead of adding
        // duplicates, and unsaving simply leaves them cleared.
        eventsRepo.delete(strEventID);
        categoryEventRepo.delete(strEventID);
        galleryEventRepo.delete(strEventID);
        if (!saved) {
            eventsRepo.insert(new Events("true", strEventID, args.getString("title"), args.getString("image"),
                    args.getString("thumb"), args.getString("country"), args.getString("region"), args.getString("state"),
                    args.getString("city"), descriptionOf(args), args.getString("update"), args.getString("enter"),
                    args.getString("start_date"), args.getString("end_date"), args.getString("start_time"),
                    args.getString("end_time"), args.getString("location"), args.getString("address"), args.getString("zip"),
                    emptyToNull(args.getString("latitude")), emptyToNull(args.getString("longitude")), args.getString("url"),
                    args.getString("contact_name"), args.getString("phone"), args.getString("email"), args.getString("status"),
                    args.getString("level"), args.getString("video_url"), args.getString("recurring")));
            categoryEventRepo.insert(new CategoryEvent(strEventID, "true"));
            // When there is no gallery list, the event is saved without gallery rows.
            if (Utils.galleryList != null) {
                for (GalleryModel g : Utils.galleryList) {
                    galleryEventRepo.insert(new GalleryEvent(strEventID, g.getImage(), g.getThumb()));
                }
            }
        }
        // The label is flipped from the status read at the start; it is not read from the repo
        // again.
        showSaved(save, !saved);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.idTextSave:
                toggleFavourite();
                break;
            case R.id.idBtnWebsite:
            case R.id.idBtnVideo:
                // The whole bundle goes on: TListingWebView rebuilds this screen from it.
                Bundle web = new Bundle(args);
                // Both buttons open the same screen, and only the copy's "url" key changes, to the
                // page or to the video link. args itself keeps its own values.
                web.putString("url", args.getString(v.getId() == R.id.idBtnWebsite ? "url" : "video_url"));
                // Written before the screen opens, so the value is already stored when the next
                // screen reads it.
                Utils.savePreferences("overview_fav", overviewFav(false), context);
                openScreen(getActivity(), new TListingWebView(), web);
                break;
            case R.id.idBtnCheckIn:
                Bundle checkIn = new Bundle(args);
                // The copy carries the event id and the type "event", so the check-in screen knows
                // what is being checked in.
                checkIn.putString("item_id", strEventID);
                checkIn.putString("item_type", "event");
                Utils.savePreferences("overview_fav", overviewFav(true), context);
                openScreen(getActivity(), new TListing_CheckIn(), checkIn);
                break;
            default:
                break;
        }
    }

    protected void replaceMain(Fragment fragment) {
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // No back stack entry is added, so system back does not return here from the list.
        fragmentTransaction.replace(R.id.mainFrame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, not only at creation, so the bar is set again whenever this screen
        // returns to the front.
        setTopBar();
    }

    private void setTopBar() {
        // Only the back text button stays visible; calendar, search, custom back, logo and title
        // are all hidden.
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);
        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);
        backToolbar.setText(backLabel());
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private static String emptyToNull(String text) {
        // Converts the empty latitude and longitude before storage.
        return isEmpty(text) ? null : text;
    }
}
