/*
 * Robolectric tests of the gallery grid, the image loading behind it and the photo pager it opens.
 * Before each test, AsyncTask background work is made to run on the calling thread, so an
 * ImageTask decodes as soon as it is executed. Its onPostExecute still waits on the main looper,
 * and idle() drains that looper. idle() must therefore run before drawables or pager pages are
 * read. page() returns a page's view from the fragments held by the content screen's pager
 * adapter.
 */
package com.mivorio.dev685316.app792115;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static final String FOLDER = "Gallery149264/gallery_792115_685316_149264/";

    @Before
    public void runImageTasksInPlace() {
        // Runnable::run makes the executor run each task right away on the thread that calls
        // execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsSquareThumbnailsFromTheAssetsAndTheCache() {
        Gallery149264 gallery = Robolectric.buildActivity(Gallery149264.class).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        int tiles = gallery.getResources().getStringArray(R.array.Gallery149264_photo_index_files).length;
        // Every photo listed in the index array has a tile on screen at once.
        assertEquals(tiles, grid.getChildCount());
        // 320 px wide: a third is 106, which gives 4 columns of 80
        for (int i = 0; i < tiles; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // The decoded image keeps its own 120 px width while the view is sized 80, so it is
            // scaled to fit the tile.
            assertEquals(120, thumbnail.getDrawable().getIntrinsicWidth());
        }
        // A fresh holder bound to position 1 gets its drawable straight from the cache the grid
        // already filled; no tag is expected on it.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 1);
        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnail);
        assertNotNull(thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void imageTaskLeavesARecycledViewAlone() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A tag naming another photo stands for a view recycled to a different item before the
        // task finishes.
        view.setTag("another photo");
        new ImageTask(view, FOLDER + "photo_2.jpg").execute();
        idle();
        assertNull(view.getDrawable());
        // The drawable still reaches the cache. A null task is fine here: the entry is cached, so
        // the cache never tries to execute one.
        assertNotNull(ImageCache.getInstance(view.getContext()).getDrawable(FOLDER + "photo_2.jpg", null));
    }

    @Test
    public void tapOpensThePhotoWithTitleAndCaption() {
        Gallery149264 gallery = Robolectric.buildActivity(Gallery149264.class).setup().get();
        idle();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery149264_Content.class.getName(), next.getComponent().getClassName());
        // The tapped position travels to the pager screen as the index_position extra.
        assertEquals(1, next.getIntExtra("index_position", -1));

        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class, next).setup().get();
        idle();
        // The pager opens on the position from the extra.
        assertEquals(1, content.pager.getCurrentItem());
        View page = page(content, 1);
        assertTrue(page.findViewById(R.id.photo) instanceof AspectRatioImageView);
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A plain green photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveARecreation() {
        // Built without the gallery's extras, so the pager's start is whatever the screen uses by
        // default; the test then moves it to 1.
        ActivityController<Gallery149264_Content> controller =
                Robolectric.buildActivity(Gallery149264_Content.class).setup();
        idle();
        Gallery149264_Content content = controller.get();
        content.pager.setCurrentItem(1);
        idle();
        assertEquals(1, content.pager.getCurrentItem());

        shadowOf(content).clickMenuItem(R.id.captions);
        // The toggle reaches all three pages, not just the one on screen.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, page(content, i).findViewById(R.id.title).getVisibility());
            assertEquals(View.GONE, page(content, i).findViewById(R.id.caption).getVisibility());
        }

        // After recreation the hidden state comes back from the fragments' arguments, and a second
        // toggle shows the caption again.
        content = controller.recreate().get();
        idle();
        assertEquals(View.GONE, page(content, content.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
        shadowOf(content).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(content, content.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void detailThemeIsPinned() {
        Gallery149264_Content content = Robolectric.buildActivity(Gallery149264_Content.class).setup().get();
        // The content screen overrides the base's unpinned default with the pinned style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, content.getDetailTheme());
    }

    @Test
    public void contextItemWithoutPositionGoesToSuper() {
        Gallery149264 gallery = Robolectric.buildActivity(Gallery149264.class).setup().get();
        // An item with id -1 in group 3 is expected to fall through to the superclass: it returns
        // false and starts nothing.
        RoboMenuItem item = new RoboMenuItem(-1);
        item.setGroupId(3);
        assertFalse(gallery.onContextItemSelected(item));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    static View page(Gallery149264_Content content, int position) {
        // Assumes the adapter still holds a fragment for the position and that its view exists.
        return content.pagerAdapter.fragments.get(position).get().getView();
    }
}
