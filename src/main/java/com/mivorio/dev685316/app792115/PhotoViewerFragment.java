/*
 * Builds one pager page from its arguments. It tags the photo view with its asset path, then asks
 * the shared ImageCache for the drawable; on a miss the cache starts an ImageTask, which fills the
 * view later if the tag still matches. Caption visibility is kept in the arguments as well as on
 * the views. This lets the state outlive the views and a recreation, and onCreateView reapplies
 * it.
 */
package com.mivorio.dev685316.app792115;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, fitted to the page, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Handed over directly rather than through the arguments, since a Bundle cannot hold an
     * ImageCache; after a recreation the field starts null.
     */
    private ImageCache cache;
    private TextView titleView;
    private TextView captionView;

    /**
     * path, title, caption and the caption flag go into the arguments so the framework can restore
     * the page.
     */
    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        if (cache == null) {
            // A page restored after a recreation was not handed the cache
            cache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag must name this path before the lookup, because ImageTask sets the image only
        // while the tag equals its path.
        photo.setTag(path);
        // A cache hit returns the drawable at once. A miss returns null and has already started
        // the task that will fill the view.
        BitmapDrawable drawable = cache.getDrawable(path, new ImageTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        registerForContextMenu(photo);

        titleView = (TextView) view.findViewById(R.id.title);
        captionView = (TextView) view.findViewById(R.id.caption);
        titleView.setText(args.getString(ARG_TITLE));
        captionView.setText(args.getString(ARG_CAPTION));
        // No animation on creation: the page appears directly in the stored state.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setCaptionVisible on a page with no view only updates the stored flag.
        titleView = null;
        captionView = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Stored first, so a page whose view is rebuilt later, or is recreated, shows the latest
        // state.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // Both views are set and cleared together, so checking one covers both.
        if (titleView != null) {
            showCaptionView(titleView, visible, animate);
            showCaptionView(captionView, visible, animate);
        }
    }

    private static void showCaptionView(TextView view, boolean visible, boolean animate) {
        // Fades only on a real change. Asking to show a view that is already VISIBLE starts no
        // animation, and GONE and INVISIBLE both count as hidden.
        if (animate && (view.getVisibility() == View.VISIBLE) != visible) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
        // GONE rather than INVISIBLE, so hidden captions give up their layout space to the photo.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
