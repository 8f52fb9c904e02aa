/*
 * Shows a month calendar on which only days that have events can be picked, and opens the event
 * list for the picked day. onCreateView adds a decorator that disables every day and starts
 * ApiSimulator, which waits two seconds and then turns each start date in Tab_Events.listing_info
 * into a CalendarDay. Back on the UI thread those days get a circle decorator that lets them be
 * picked. The "pressed" preference links the back button and that task: a back tap sets it to 1,
 * so a late result adds nothing. Picking a day replaces the main frame with Tab_EventCalendar and
 * passes the date as yyyy-MM-dd.
 */
package com.evvebex.versi.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.evvebex.R;
import com.evvebex.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TCalendarView extends BaseFragment implements OnDateSelectedListener {

    CalendarView calendarView;

    Context context;
    View view;
    MaterialCalendarView widget;
    Fragment fragment;
    /**
     * Count of Tab_Events.listing_info entries, taken once in onCreateView; the background loop
     * stops at this count, so entries added later are not read.
     */
    int sizeList;
    /**
     * Replaced by the running task in onCreateView; onDestroy cancels whichever task it holds.
     */
    ApiSimulator mTask = new ApiSimulator();
    FragmentTransaction fragmentTransaction;
    /**
     * Gives zero-padded parts, so month 3 prints as 03 and day 7 as 07.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.calendar_view, container, false);
        context = getActivity();
        // Reset to 0 so this screen's task result is applied unless the back button is tapped
        // before the result arrives.
        Utils.savePreferences("pressed", 0, context);

        widget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        viewInitialize(view);
        ButterKnife.bind(getActivity());
        sizeList = Tab_Events.listing_info.size();

        // The widget calls onDateSelected below for each day the user picks.
        widget.setOnDateChangedListener(this);
        // Every table entry is true, so every day is drawn disabled, until the TodayDecorator that
        // ApiSimulator adds enables the event days again: the last matching decorator's disabled
        // flag wins, so only days with events can be picked.
        widget.addDecorator(new PrimeDayDisableDecorator());

        // Runs on its own single-thread executor, so its two-second wait does not hold up other
        // AsyncTasks; the executor's thread ends with the task. Kept in mTask for onDestroy.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        mTask = (ApiSimulator) new ApiSimulator().executeOnExecutor(executor);
        // shutdown only blocks new submissions; the task already submitted still runs to its end.
        executor.shutdown();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the sleep if it is still running, and a cancelled AsyncTask
        // calls onCancelled instead of onPostExecute, so no decorator is added after this fragment
        // is destroyed.
        mTask.cancel(true);
    }

    private void viewInitialize(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the shared top-bar views have already been looked up.
        setTopBar();
    }

    private void setTopBar() {
        calendarBtn.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        calendarBtn.setVisibility(View.GONE);
        backCustom.setVisibility(View.GONE);

        topbarLayout.setBackground(getResources().getDrawable(R.drawable.more_category_top_color));
        backToolbar.setVisibility(View.VISIBLE);

        backToolbar.setText(getResources().getString(R.string.events));
        topbarLogoImage.setVisibility(View.GONE);
        topbarTitle.setVisibility(View.GONE);
        // The back tap sets "pressed" to 1, which stops a still pending ApiSimulator result from
        // decorating, then swaps in Tab_Events.
        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.savePreferences("pressed", 1, context);
                fragment = new Tab_Events();
                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrame, fragment);
                fragmentTransaction.commit();
            }
        });

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

        // The date parameter is not used; the text comes from the widget's current selection and
        // is empty when nothing is selected.
        String dateSelected = getSelectedDatesString();
        Bundle bundle = new Bundle();
        bundle.putString("date", dateSelected);
        fragment = new Tab_EventCalendar();
        fragment.setArguments(bundle);
        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace is done without addToBackStack, so the system back key does not return to this
        // calendar.
        fragmentTransaction.replace(R.id.mainFrame, fragment);
        fragmentTransaction.commit();

    }

    private String getSelectedDatesString() {
        CalendarDay date = widget.getSelectedDate();
        if (date == null) {
            return "";
        }
        return FORMATTER.format(date.getDate());
    }

    /**
     * Puts the circle background on exactly the days in the given collection, which is copied into
     * a HashSet for quick lookup, and leaves them enabled (it disables nothing).
     */
    private class TodayDecorator implements DayViewDecorator {

        private final CalendarDay today;
        private HashSet<CalendarDay> dates;
        private final Drawable backgroundDrawable;

        public TodayDecorator(Collection<CalendarDay> dates) {
            today = CalendarDay.today();
            // The HashSet copy makes each contains check constant time, and later changes to the
            // passed list do not affect it.
            this.dates = new HashSet<>(dates);
            backgroundDrawable = getResources().getDrawable(R.drawable.today_circle_background);
        }


        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Called by the widget for each day it shows; only days in the set get the background.
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(backgroundDrawable);
        }

    }

    /**
     * Matches days 1 and 2 of any month (day of month at most 2) and enables them.
     */
    private static class EnableOneToTenDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.getDay() <= 2;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }

    private static class PrimeDayDisableDecorator implements DayViewDecorator {
        /**
         * 35 entries cover every day-of-month index from 1 to 31 that shouldDecorate looks up.
         */
        private static boolean[] PRIME_TABLE = {
                true, true, true, true, true, true, true,
                true, true, true, true, true, true, true,
                true, true, true, true, true, true, true,
                true, true, true, true, true, true, true,
                true, true, true, true, true, true, true
        };

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return PRIME_TABLE[day.getDay()];
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * doInBackground builds the day list off the UI thread; onPostExecute then gets that list on
     * the UI thread, where the widget can be changed.
     */
    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {
        @Override
        protected List<CalendarDay> doInBackground(@NonNull Void... voids) {
            try {
                // Fixed two-second pause; an interrupt from cancel(true) is only logged, and the
                // loop below still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);

            ArrayList<CalendarDay> dates = new ArrayList<>();

            for (int i = 0; i <sizeList; i++) {

                String startDate = Tab_Events.listing_info.get(i).getStartDate();
                // Expects year-month-day text split on '-': part 0 is the year, part 1 the month,
                // part 2 the day. Text with fewer than three parts or with non-digits throws out
                // of doInBackground.
                String dateBrkUp[] = startDate.split("-");
                int dt = Integer.parseInt(dateBrkUp[2]);
                int mnth = Integer.parseInt(dateBrkUp[1]);
                int yr = Integer.parseInt(dateBrkUp[0]);
                calendar.set(Calendar.YEAR, yr);
                // Calendar months count from 0, so a month part of 3 is stored as 2.
                calendar.set(Calendar.MONTH, mnth-1);
                calendar.set(Calendar.DATE, dt);
                CalendarDay day = CalendarDay.from(calendar);
                dates.add(day);

            }

            return dates;
        }


        @Override
        protected void onPostExecute(@NonNull List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // A value of 1 means the back button was tapped while the task ran and this screen is
            // being replaced, so no decorator is added.
            int pressed = Utils.getPreferencesInt("pressed", context);
            if (pressed == 1) {

            } else {
                Utils.savePreferences("pressed", 0, context);
                // Added after the disabling decorator, so its enabled state is the one that holds
                // for the event days.
                widget.addDecorator(new TodayDecorator(calendarDays));
            }

        }
    }
}
