package com.mivorio.dev685316.app792115;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the app's screens. Applies the detail theme before the window is made; a
 * screen calls initActivity to set its content and title.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public abstract String[] getActivityClassNames();

    protected abstract String getScreenName();

    protected abstract String getScreenTitle();

    protected abstract boolean isAdEnabled();

    protected abstract boolean isAdShown();

    protected abstract void initContentView();

    protected int getDetailTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, while the window is still unmade. true lets the detail
        // style override values from the manifest theme.
        getTheme().applyStyle(getDetailTheme(), true);
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreate here does not call this; each screen must call it itself.
     */
    protected void initActivity() {
        initContentView();
        setTitle(getScreenTitle());
    }

    public static class AdHelper {

        public boolean isAdShown(Activity activity, String placement) {
            return AdLoader.isShown(activity, placement);
        }
    }
}
