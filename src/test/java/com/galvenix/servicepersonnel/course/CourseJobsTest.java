/*
 * Tests the course screens end to end in Robolectric against a server whose data sits in tables
 * reached through server.state(). Each test builds an activity, clicks its views, and then polls
 * with waitFor until the server's rows or the screen's texts match. An activity that another one
 * starts is not launched for real: the test takes the captured intent and builds that activity
 * itself. The @Before step deletes this worker's rows from five tables, so the counts each test
 * asserts start from none. Some tests hold the lock on server.state() while they click; the inline
 * comments treat this as the server answering late.
 */
package com.galvenix.servicepersonnel.course;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.CourseDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.MainActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyLiuLanListActivity;
import com.galvenix.servicepersonnel.ui.activity.MyTrainActivity;
import com.galvenix.servicepersonnel.ui.activity.course.CourseInternationalActivity;
import com.galvenix.servicepersonnel.ui.activity.course.CourseInternationalDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.course.CourseNewActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browse, watch/buy/favourite/rate, international sign-up, favourites and history. */
public class CourseJobsTest extends ServerTest {

    /** The text of the view `id` in the adapter's cell `i`, as the list draws it. */
    private static String cell(AdapterView<?> list, int i, int id) {
        // getView is given a null convertView, so the adapter builds and binds a fresh row even if
        // the list has not laid that row out yet. The view found by id must be a TextView, or the
        // cast fails.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The view `id` in the first page (fragment) of a screen's pager that has one. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T page(FragmentActivity a, int id) {
        // Fragments are checked in the manager's order, and any whose view has not been created
        // yet is skipped. The first one holding the id wins, and null comes back when none does,
        // so callers poll this inside waitFor until the pager has built its pages.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) {
                return (T) f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Lets a frame pass, so changed lists and dialogs are laid out; true. */
    private static boolean frame() {
        // Advances the paused main looper by 20 ms and runs the tasks that fall due, so new rows
        // and dialogs get measured. It returns true so it can lead an && inside a waitFor
        // condition and run before each check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    /** Every call answered and its callback run. */
    private static boolean answered() {
        // Both conditions are needed: a call can leave the dispatcher while its callback is still
        // queued on the main looper, and the screen changes only once that callback has run.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static Intent next(android.app.Activity a) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the next
        // one started, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<Map<String, Object>> mine(String table) {
        // Only rows whose userId equals USER_ID are returned, which keeps other workers' seeded
        // rows out of the counts and out of the cleanup.
        return server.state().where(table, "userId", USER_ID);
    }

    @Before
    public void clearTheWorkersCourseRecords() {
        // removeAll compares rows with equals, so the maps that mine returns remove exactly this
        // worker's rows and leave everyone else's.
        for (String t : new String[]{"collections", "browseRecords", "coursePurchases", "courseAppraises", "internationalSignUps"}) {
            server.state().table(t).removeAll(mine(t));
        }
    }

    @Test
    public void browseCoursesFromTheCourseTabByCategory() {
        // The extra "page" = 1 opens MainActivity on its course tab. setup() runs create, start
        // and resume, which sends the list requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 1)).setup().get();
        AdapterView<?> hot = main.findViewById(R.id.gv_course);
        waitFor(() -> hot.getAdapter().getCount() == 3);
        assertEquals("母婴护理基础", cell(hot, 0, R.id.tv_name));

        // Tapping the inland-course icon only records the intent, so the category screen is then
        // built from that intent.
        main.findViewById(R.id.iv_inland_course).performClick();
        Intent intent = next(main);
        assertEquals(CourseNewActivity.class.getName(), intent.getComponent().getClassName());
        CourseNewActivity cats = Robolectric.buildActivity(CourseNewActivity.class, intent).setup().get();
        // The pager's fragment views are created after setup returns, so page() stays null for a
        // while.
        waitFor(() -> page(cats, R.id.grid) != null);
        AdapterView<?> grid = page(cats, R.id.grid);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("月嫂", ((TextView) page(cats, R.id.tv_category)).getText().toString());
        assertEquals("母婴护理基础", cell(grid, 0, R.id.tv_name));

        // performItemClick with a null view, position 0 and id 0 still reaches the item listener,
        // which puts the course id "30001" in the intent.
        grid.performItemClick(null, 0, 0);
        intent = next(cats);
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("30001", intent.getStringExtra("id"));
        waitFor(CourseJobsTest::answered); // MainActivity's answers land in this test, not the next
    }

    @Test
    public void aCategoryLeftBeforeItsCoursesCameAddsNoneOfThem() {
        // No extras are passed, and the screen starts on its first category, which has one course.
        CourseNewActivity cats = Robolectric.buildActivity(CourseNewActivity.class, new Intent()).setup().get();
        waitFor(() -> page(cats, R.id.grid) != null && ((AdapterView<?>) page(cats, R.id.grid)).getAdapter().getCount() == 1);
        // While the lock is held, the category dialog is opened twice and positions 1 and 2 are
        // picked, so the request for the first pick is still unanswered when the second is made.
        synchronized (server.state()) { // the 育婴师 courses are slow to come
            for (int i : new int[] {1, 2}) { // 育婴师, then 日常保洁
                page(cats, R.id.rel_category).performClick();
                ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.rlv_worklevel_type)).performItemClick(null, i, 0);
            }
        }
        AdapterView<?> grid = page(cats, R.id.grid);
        // The grid is checked only after every call has finished and its callback has run. Exactly
        // one course, the last category's, shows that the late 育婴师 answer added nothing.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle() && grid.getAdapter().getCount() > 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("家居保洁技巧", cell(grid, 0, R.id.tv_name));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void watchBuyFavouriteAndRateACourse() {
        // The token is kept so the shared link can be checked for it.
        String token = login();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "30001").putExtra("imgUrl", "")).setup().get();
        TextView fav = detail.findViewById(R.id.tv_shoucan);
        // The fragments come back in pager order: index 0 lists the chapters and index 2 is the
        // rating page.
        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        RecyclerView chapters = pages.get(0).getView().findViewById(R.id.recycle_view);
        // frame() runs first on each poll so the RecyclerView lays out its children; the course
        // has two chapters.
        waitFor(() -> frame() && chapters.getChildCount() == 2);

        // play the first lesson: open its chapter, tap the lesson; the viewing is recorded
        chapters.getChildAt(0).findViewById(R.id.ll_title).performClick();
        // Tapping a chapter's title expands it, and its inner list then lays out one lesson.
        waitFor(() -> frame() && ((RecyclerView) chapters.getChildAt(0).findViewById(R.id.recycle)).getChildCount() == 1);
        ((RecyclerView) chapters.getChildAt(0).findViewById(R.id.recycle)).getChildAt(0).performClick();
        StandardGSYVideoPlayer player = detail.findViewById(R.id.videoplayer);
        assertTrue(player.isPlaying() && player.getUrl().endsWith("/files/course1-1.mp4"));
        // Playing the lesson posts a browse record carrying the lesson id.
        waitFor(() -> mine("browseRecords").size() == 1);
        assertEquals("3000101", mine("browseRecords").get(0).get("lessonId"));

        // share the lesson: its link goes out without the login
        detail.findViewById(R.id.ll_fenxiang).performClick();
        // The share dialog's WeChat-friend entry sends the link, which lastShared() returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend).performClick();
        waitFor(() -> lastShared().contains("course.html?courseId=30001"));
        assertFalse(lastShared().contains(token));

        detail.findViewById(R.id.btn_buy).performClick();
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, mine("coursePurchases").size());

        // The favourite label toggles between 收藏 and 已收藏, and the collections row is added and
        // then removed with it.
        assertEquals("收藏", fav.getText().toString());
        detail.findViewById(R.id.ll_shoucan).performClick();
        waitFor(() -> "已收藏".equals(fav.getText().toString()));
        assertEquals("30001", mine("collections").get(0).get("courseId"));
        detail.findViewById(R.id.ll_shoucan).performClick();
        waitFor(() -> "收藏".equals(fav.getText().toString()) && mine("collections").isEmpty());

        // rate: 4 stars, a tag, a comment; the rating is listed first
        View rating = pages.get(2).getView();
        RecyclerView comments = rating.findViewById(R.id.recycle_view);
        // textView2 opens the rating dialog, and ll_content inside it holds the form.
        rating.findViewById(R.id.textView2).performClick();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        View stars = form.findViewById(R.id.rb_star2);
        // The dialog is laid out first, because the stars have no width before that and x would be
        // 0.
        frame();
        // A down and up pair at 70% of the bar's width sets the rating. The starLevel assert below
        // expects 4.0 from it; y = 1 keeps the touch inside the bar.
        float x = stars.getWidth() * 0.7f;
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        AdapterView<?> tags = form.findViewById(R.id.recycle_tag2);
        // The tag view at position 1 is built through the adapter and clicked; it is stored as
        // tags "2".
        tags.getAdapter().getView(1, null, tags).findViewById(R.id.tv_tag).performClick();
        ((TextView) form.findViewById(R.id.et_content)).setText("讲得很细");
        form.findViewById(R.id.btn_ok).performClick();
        // The course already has one rating, so a count of 2 means this one has been saved.
        waitFor(() -> server.state().where("courseAppraises", "courseId", "30001").size() == 2);
        Map<String, Object> mineRating = server.state().where("courseAppraises", "userId", USER_ID).get(0);
        assertEquals(4.0, mineRating.get("starLevel"));
        assertEquals("2", mineRating.get("tags"));
        // The rows are re-laid out on each poll until the second child shows the new comment.
        waitFor(() -> frame() && comments.getChildCount() > 1 && ((TextView) comments.getChildAt(1).findViewById(R.id.tv_content))
                .getText().toString().equals("讲得很细"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theFirstLessonOfTheSecondChapterPlaysAfterTheFirstChaptersLesson() {
        // Login is needed for the lessons to play.
        login();
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "30001").putExtra("imgUrl", "")).setup().get();
        RecyclerView chapters = detail.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle_view);
        waitFor(() -> frame() && chapters.getChildCount() == 2);
        StandardGSYVideoPlayer player = detail.findViewById(R.id.videoplayer);
        // Each pass expands one chapter and taps its single lesson, so the second tap must switch
        // the player to the second chapter's video.
        for (int chapter = 0; chapter < 2; chapter++) {
            RecyclerView lessons = chapters.getChildAt(chapter).findViewById(R.id.recycle);
            chapters.getChildAt(chapter).findViewById(R.id.ll_title).performClick();
            waitFor(() -> frame() && lessons.getChildCount() == 1);
            lessons.getChildAt(0).performClick();
        }
        assertTrue(player.isPlaying() && player.getUrl().endsWith("/files/course1-2.mp4"));
        // Waits for every call to finish so none is answered during the next test.
        waitFor(CourseJobsTest::answered);
    }

    @Test
    public void signUpForAnInternationalCourse() {
        login();
        CourseInternationalActivity cats = Robolectric.buildActivity(CourseInternationalActivity.class).setup().get();
        waitFor(() -> page(cats, R.id.grid) != null);
        AdapterView<?> grid = page(cats, R.id.grid);
        // The international list has two courses.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("日本介护职员初任者研修", cell(grid, 0, R.id.tv_name));

        grid.performItemClick(null, 0, 0);
        // The detail screen is built from the intent that the grid's click started.
        CourseInternationalDetailActivity detail = Robolectric.buildActivity(CourseInternationalDetailActivity.class,
                next(cats)).setup().get();
        TextView signUp = detail.findViewById(R.id.tv_sign_up);
        // The sign-up label is checked only after every answer has landed, so a late one cannot
        // set it back.
        waitFor(() -> answered() && "9800".equals(((TextView) detail.findViewById(R.id.tv_preferential_price)).getText().toString())
                && "我要报名".equals(signUp.getText().toString()));
        signUp.performClick();
        waitFor(() -> "已报名".equals(signUp.getText().toString()));
        assertEquals("50001", mine("internationalSignUps").get(0).get("internationalCourseId"));
        // Once signed up, the button stays disabled so the course cannot be signed up for twice.
        assertTrue(!signUp.isEnabled());
    }

    @Test
    public void removeFavouritesAndBrowseHistory() {
        login();
        for (String table : new String[]{"collections", "browseRecords"}) {
            for (String course : new String[]{"30001", "30002"}) {
                // Rows are added straight to the server tables. nextId gives each table its own
                // fresh id, and the same two courses go into both favourites and history.
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", server.state().nextId(table, "id"));
                r.put("userId", USER_ID);
                r.put("courseId", course);
                server.state().table(table).add(r);
            }
        }
        // The favourites screen and the history screen share the same list, edit and delete ids,
        // so one loop checks both.
        for (Class<? extends FragmentActivity> screen : new Class[]{MyCollectionListActivity.class, MyLiuLanListActivity.class}) {
            FragmentActivity a = Robolectric.buildActivity(screen).setup().get();
            RecyclerView list = a.findViewById(R.id.swipe_target);
            waitFor(() -> frame() && list.getChildCount() == 2);
            assertEquals("家居保洁技巧", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
            // tv_right switches the list to edit mode, and frame() lets the rows redraw before one
            // is tapped to tick it.
            a.findViewById(R.id.tv_right).performClick();
            frame();
            list.getChildAt(0).performClick();
            a.findViewById(R.id.tv_delete).performClick();
            // After the first delete, one row remains; deleting it too must show the empty view.
            waitFor(() -> frame() && list.getChildCount() == 1);
            list.getChildAt(0).performClick();
            a.findViewById(R.id.tv_delete).performClick();
            waitFor(() -> a.findViewById(R.id.course_empty).getVisibility() == View.VISIBLE);
        }
        assertTrue(mine("collections").isEmpty() && mine("browseRecords").isEmpty());
    }

    @Test
    public void selectAllButtonFollowsTheTickedRowsSoOnlyTheTickedAreRemoved() {
        login();
        // Two favourites are seeded for this worker.
        for (String course : new String[]{"30001", "30002"}) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", server.state().nextId("collections", "id"));
            r.put("userId", USER_ID);
            r.put("courseId", course);
            server.state().table("collections").add(r);
        }
        MyCollectionListActivity a = Robolectric.buildActivity(MyCollectionListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.swipe_target);
        waitFor(() -> frame() && list.getChildCount() == 2);
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        tap(a.findViewById(R.id.tv_right));
        // Ticking both rows by hand turns the select label into 取消全选, as if select-all had been
        // pressed.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        TextView label = a.findViewById(R.id.tv_select);
        assertEquals("取消全选", label.getText().toString());
        tap(a.findViewById(R.id.ll_select)); // 取消全选
        tap(a.findViewById(R.id.ll_select)); // 全选
        assertEquals("取消全选", label.getText().toString());
        // Unticking the first row leaves only the second ticked, so the delete must remove just
        // that one.
        list.getChildAt(0).performClick(); // all but the first: it stays
        tap(a.findViewById(R.id.tv_delete));
        waitFor(() -> frame() && list.getChildCount() == 1);
        // The row that stays is the one that was first before the delete.
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, mine("collections").size());
    }

    @Test
    public void purchasedTrainingListsTheCourseJustBought() {
        login();
        // Course 30002 is bought so the training list shows its title and price.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "30002").putExtra("imgUrl", "")).setup().get();
        // The detail page's answers must have landed before the buy entry is looked up and tapped.
        waitFor(CourseJobsTest::answered);
        tap(entry(detail.getWindow().getDecorView(), "立即购买"));
        waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        MyTrainActivity train = Robolectric.buildActivity(MyTrainActivity.class).setup().get();
        RecyclerView list = train.findViewById(R.id.swipe_target);
        waitFor(() -> frame() && list.getChildCount() == 1);
        assertEquals("家居保洁技巧", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());
        // The price shows with a ¥ sign and two decimals, 19.90.
        assertEquals("¥19.90", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }
}
