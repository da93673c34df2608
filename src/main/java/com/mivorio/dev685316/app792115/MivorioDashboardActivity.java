/*
 * Fills in the dashboard base class's hooks and supplies the list of options. Two string arrays
 * run in parallel by index: activity_000_titles feeds the rows, and activity_000_classes names
 * what each row opens. A tap passes the row's adapter position to openOption. Market245167 runs
 * its own intent. Any other name becomes a class in this package and is started through
 * IntentHelper.
 */
package com.mivorio.dev685316.app792115;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: lists the app's navigation options and opens the one tapped.
 */
public class MivorioDashboardActivity extends DashboardActivity {

    @Override
    public String[] getActivityClassNames() {
        // Must stay index-aligned with activity_000_titles, since openOption indexes this array
        // with the tapped row's position.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }

    @Override
    protected boolean isAdShown() {
        return false;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    protected boolean hideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new OptionAdapter();
    }

    void openOption(int position) {
        String name = getActivityClassNames()[position];
        // The market entry is not an activity, so it runs its own intent and never goes through
        // IntentHelper.
        if ("Market245167".equals(name)) {
            new Market245167().runIntent(this);
            return;
        }
        try {
            // The short name is resolved against the package, so "Gallery149264" starts
            // com.mivorio.dev685316.app792115.Gallery149264. The start is handed to the
            // interstitial helper, which decides when startActivity actually runs. An unknown name
            // only prints the stack trace and opens nothing.
            IntentHelper.start(this, new Intent(this, Class.forName(getPackageName() + "." + name)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] titles = getResources().getStringArray(R.array.activity_000_titles);

        @Override
        public int getItemCount() {
            return titles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
            // hold the inflated row.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so the row's current
                    // place in the adapter is used.
                    openOption(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(titles[position]);
        }
    }
}
