package com.evvebex.versi.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvebex.R;
import com.evvebex.utils.Utils;
import com.evvebex.versi.model.events.CategoryEventInfo;

/**
 * One item_event row, shared by AdapterEventResults, AdapterEventCalendar and AdapterFavEvent:
 * picture, title, start and end date and time, place and distance of an event.
 */
class EventHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title, date, address, distance;

    private EventHolder(View view) {
        super(view);
        image = (ImageView) view.findViewById(R.id.idImage);
        title = (TextView) view.findViewById(R.id.idTitle);
        date = (TextView) view.findViewById(R.id.idDate);
        address = (TextView) view.findViewById(R.id.idAddress);
        distance = (TextView) view.findViewById(R.id.idDistance);
    }

    static EventHolder create(ViewGroup parent) {
        return new EventHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_event, parent, false));
    }

    /**
     * Fills the row from an event: "start date time - end date time" (the end part only when
     * there is one), "location, address", and the distance (km) when it is known (above 0).
     */
    void bind(CategoryEventInfo item) {
        Context context = itemView.getContext();
        title.setText(item.getTitle());
        String start = Utils.joinNonEmpty(" ", item.getStartDate(), item.getStartTime());
        String end = Utils.joinNonEmpty(" ", item.getEndDate(), item.getEndTime());
        date.setText(Utils.joinNonEmpty(" - ", start, end));
        address.setText(Utils.joinNonEmpty(", ", item.getLocations(), item.getAddress()));
        distance.setText(item.getDistanceF() > 0
                ? context.getString(R.string.adapter_distance, item.getDistanceF()) : "");
        String picture = Utils.isEmpty(item.getThumbId()) ? item.getImage() : item.getThumbId();
        Glide.with(context).load(picture).into(image);
    }
}
