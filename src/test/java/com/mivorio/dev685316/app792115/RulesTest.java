/*
 * Runs Robolectric tests for three rules in the app's classes. The first is when
 * InterstitialHelperBase runs the action given to showInterstitial, relative to the shown, closed
 * and failed callbacks. The second is how its AudioServiceReceiver updates the static paused item
 * and awaiting flag. The third is how AspectRatioImageView sizes a 600x400 drawable under AT_MOST
 * limits, adjust flags and an ancestor's size. Helper pins the subclass hooks to fixed values and
 * counts runs, while the measuring helpers build the views for the size tests.
 */
package com.mivorio.dev685316.app792115;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** An interstitial helper whose state and readiness a test sets. */
    static class Helper extends InterstitialHelperBase {
        /**
         * Returned by getState; one of the InterstitialState constants, it picks when the pending
         * action runs.
         */
        int state;
        /**
         * Returned by showAd, isReady and isLoaded alike, so one flag stands for an ad that is or
         * is not available.
         */
        boolean ready;
        /**
         * Counts runs of the pending action; every test expects at most 1.
         */
        int runs;

        Helper(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        boolean show() {
            return showInterstitial(new Runnable() {
                @Override
                public void run() {
                    runs++;
                }
            });
        }

        @Override protected boolean showAd(Activity activity) { return ready; }
        @Override protected boolean isReady() { return ready; }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected void load() { }
    }

    @Test
    public void interstitialRunsBeforeOrWithoutWaitingAtOnceAndOnlyOnce() {
        // In RUN_BEFORE_AD mode the action runs during show, and the later shown and failed
        // callbacks must not run it again, so the count stays 1.
        Helper before = new Helper(InterstitialState.RUN_BEFORE_AD, true);
        assertTrue(before.show());
        before.onAdShown();
        before.onAdFailed();
        assertEquals(1, before.runs);

        Helper without = new Helper(InterstitialState.RUN_WITHOUT_WAITING, true);
        assertTrue(without.show());
        assertEquals(1, without.runs);
    }

    @Test
    public void interstitialWithoutAnAdRunsAtOnce() {
        // With no ad ready, show reports false and the action runs at once instead of waiting for
        // a callback.
        Helper helper = new Helper(InterstitialState.RUN_AFTER_SHOWN, false);
        assertFalse(helper.show());
        assertEquals(1, helper.runs);
    }

    @Test
    public void interstitialAfterShownWaitsForTheAdAndNotForAFailure() {
        Helper helper = new Helper(InterstitialState.RUN_AFTER_SHOWN, true);
        assertTrue(helper.show());
        assertEquals(0, helper.runs);
        // In this mode a failure does not release the action; the first onAdShown does, and the
        // second leaves the count at 1.
        helper.onAdFailed();
        assertEquals(0, helper.runs);
        helper.onAdShown();
        helper.onAdShown();
        assertEquals(1, helper.runs);
    }

    @Test
    public void interstitialAfterAdRunsOnCloseOrOnFailure() {
        Helper shown = new Helper(InterstitialState.RUN_AFTER_AD, true);
        shown.show();
        shown.onAdShown();
        // In RUN_AFTER_AD mode being shown is not enough; the action waits for the close.
        assertEquals(0, shown.runs);
        shown.onAdClosed();
        assertEquals(1, shown.runs);

        Helper failed = new Helper(InterstitialState.RUN_AFTER_AD, true);
        failed.show();
        // Two show calls and one failure still bring the count to 1, not 2.
        failed.show();
        assertEquals(0, failed.runs);
        failed.onAdFailed();
        assertEquals(1, failed.runs);
    }

    @Test
    public void audioReceiverKeepsThePausedItemOnlyWhenAwaited() {
        // pausedItem and awaitingPause are static, so each step sets them itself before calling
        // the receiver.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = AudioItem.CREATOR.createFromParcel(null);
        InterstitialHelperBase.pausedItem = earlier;
        InterstitialHelperBase.awaitingPause = true;
        // A "Playing" status leaves both the item and the awaiting flag as they were.
        receiver.onReceive(app, new Intent("").putExtra("", "Playing"));
        assertSame(earlier, InterstitialHelperBase.pausedItem);
        assertTrue(InterstitialHelperBase.awaitingPause);

        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertNotSame(earlier, InterstitialHelperBase.pausedItem);
        assertFalse(InterstitialHelperBase.awaitingPause);

        // awaitingPause is now false, so this "Paused" must leave the restored item untouched.
        InterstitialHelperBase.pausedItem = earlier;
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.pausedItem);
    }

    /**
     * AT_MOST lets the view come out smaller than the box; returning the view lets a getter be
     * chained.
     */
    private static View measure(View view, int width, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        return view;
    }

    private static ShapeDrawable drawable600x400() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(600);
        drawable.setIntrinsicHeight(400);
        return drawable;
    }

    private AspectRatioImageView view(String flags) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.adjustFlags, flags).build();
        AspectRatioImageView view = new AspectRatioImageView(app, attrs);
        view.setImageDrawable(drawable600x400());
        return view;
    }

    @Test
    public void photoPageFitsThePhotoInsideTheBox() {
        View page = LayoutInflater.from(app).inflate(R.layout.photo_viewer_page, null);
        AspectRatioImageView photo = (AspectRatioImageView) page.findViewById(R.id.photo);
        photo.setImageDrawable(drawable600x400());
        // 600x400 is 3:2, so fitting it inside 300x300 gives 300 wide and 300 * 400 / 600 = 200
        // high.
        measure(photo, 300, 300);
        assertEquals(300, photo.getMeasuredWidth());
        assertEquals(200, photo.getMeasuredHeight());
    }

    @Test
    public void oneFlagSetsTheOtherSideFromTheRatio() {
        // With only width adjusted, 300 wide gives 200 high; with only height, 200 high gives 300
        // wide, and the 1000 limit plays no part.
        assertEquals(200, measure(view("width"), 300, 1000).getMeasuredHeight());
        assertEquals(300, measure(view("height"), 1000, 200).getMeasuredWidth());
    }

    @Test
    public void ancestorLimitsTheBoxByItsRatioLessPadding() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjustFlags, "width|height")
                .addAttribute(R.attr.parentId, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5")
                .build();
        AspectRatioImageView view = new AspectRatioImageView(app, attrs);
        view.setImageDrawable(drawable600x400());
        view.setPadding(10, 0, 10, 0);
        // The ancestor with the pager id sits two levels up, not as the direct parent, and its
        // 400x400 layout params give the 400 in the expected numbers.
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        FrameLayout parent = new FrameLayout(app);
        parent.addView(view);
        ancestor.addView(parent);

        // 400 * 0.5 - 20 = 180 wide at most: the 600x400 drawable becomes 180x120, plus padding
        measure(view, 1000, 1000);
        assertEquals(200, view.getMeasuredWidth());
        // There is no vertical padding, so the height is just 180 * 400 / 600 = 120.
        assertEquals(120, view.getMeasuredHeight());

        // Attached to a window with no ancestor of that id: the spec alone limits the box
        ancestor.setId(View.NO_ID);
        Robolectric.setupActivity(Activity.class).setContentView(ancestor);
        measure(view, 320, 1000);
        // The 320 limit caps the width that the 600-wide drawable would otherwise take.
        assertEquals(320, view.getMeasuredWidth());
    }
}
