/*
 * Abstract base activity for dashboards built on MivorioRecyclerActivity. onCreate either hides
 * the action bar or finds this subclass's index among the names from getActivityClassNames, then
 * optionally loads a content ad and notifies AdLoader. The options menu adds a share action to the
 * inflated dashboard menu; share starts a share intent, and other items go to MenuActionHandler
 * and then to the superclass.
 */
package com.mivorio.dev685316.app792115;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base activity for dashboards. Finds its own position among the navigation options,
 * optionally shows a content ad and offers a share option in the menu.
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView backgroundImage;

    /**
     * Stays -1 when the action bar is hidden or no navigation entry matches this class.
     */
    int currentIndex = -1;

    public DashboardActivity() {
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hideActionBar()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (currentIndex == -1) {
            final String[] navigationOptions =
                    getActivityClassNames();
            final String className = getClass().getName();
            // Entries are relative to the package, so an entry "Foo" matches the class named
            // package name plus ".Foo".
            final String packageName = getPackageName() + ".";
            for (int i = 0, size = navigationOptions.length; i < size; ++i) {
                if (className.equals(packageName + navigationOptions[i])) {
                    currentIndex = i;
                    break;
                }
            }
        }

        if (showContentAd()) {
            // The cast requires the view with id contentAdLayout to be a LinearLayout in the shown
            // layout.
            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, linearLayout);
        }

        AdLoader.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Add the share option, always shown as an action
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.share:
                startActivity(DeviceCheck.createShareIntent(this));
                break;
            default:
                // MenuActionHandler gets the first chance; false is returned only when neither it
                // nor the superclass handles the item.
                if (MenuActionHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item)) {
                    return true;
                }
                return false;
        }
        return true;
    }

    /**
     * Subclasses decide whether the action bar is hidden; when true, no navigation index is looked
     * up.
     */
    protected abstract boolean hideActionBar();

    /**
     * @return whether a content ad is shown in the content ad layout.
     */
    protected abstract boolean showContentAd();

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
