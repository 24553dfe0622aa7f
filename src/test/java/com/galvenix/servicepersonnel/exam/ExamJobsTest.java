/*
 * Drives the exam screens in Robolectric: subject download, practice, formal and rating exams, the
 * practical video upload, the wrong-answer and saved-question books, error reports, service
 * requests, scores and appraisal sign-up. The local question database sits behind a static helper
 * in DbManager; @Before closes and clears it so each test opens its own, and @After drains the
 * main looper. Most checks read the screen through shown(), which joins the texts of every visible
 * TextView with newlines, so asserts are contains() checks on that string. Tests that add server
 * rows or stop the server undo this in finally blocks or by removing the rows they added.
 */
package com.galvenix.servicepersonnel.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.db.DbManager;
import com.galvenix.servicepersonnel.db.SqliteHelper;
import com.galvenix.servicepersonnel.network.bean.KaoShiTiBean;
import com.galvenix.servicepersonnel.ui.activity.AddVideoActivity;
import com.galvenix.servicepersonnel.ui.activity.CertificateActivity;
import com.galvenix.servicepersonnel.ui.activity.ExamRatingSelectActivity;
import com.galvenix.servicepersonnel.ui.activity.JiuCuoActivity;
import com.galvenix.servicepersonnel.ui.activity.KaoshiNewActivity;
import com.galvenix.servicepersonnel.ui.activity.LianXiActivity;
import com.galvenix.servicepersonnel.ui.activity.MoreKeChenServiceActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionInfoActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCollectionTiActivity;
import com.galvenix.servicepersonnel.ui.activity.MyErrorActivity;
import com.galvenix.servicepersonnel.ui.activity.MyKeChenErrorTiActivity;
import com.galvenix.servicepersonnel.ui.activity.MyScoreActivity;
import com.galvenix.servicepersonnel.ui.activity.MyTestScoresListActivity;
import com.galvenix.servicepersonnel.ui.activity.OnlineTestActivity;
import com.galvenix.servicepersonnel.ui.activity.PracticalOperationActivity;
import com.galvenix.servicepersonnel.ui.activity.gjh.IdentificationHistoryActivity;
import com.galvenix.servicepersonnel.ui.activity.gjh.IdentificationSignUpActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam jobs against the stand-in server, from the screens the app opens for them. */
public class ExamJobsTest extends ServerTest {

    @Before
    public void signIn() throws Exception {
        login();
        // kaoshi.db's helper is kept in a static field: a fresh one per test (each test has its own app files)
        Field helper = DbManager.class.getDeclaredField("helper");
        // setAccessible lets reflection read and write the field whatever its declared access.
        helper.setAccessible(true);
        // The previous test's helper is closed before the field is cleared, releasing its open
        // database.
        if (helper.get(null) != null) {
            ((SqliteHelper) helper.get(null)).close();
        }
        helper.set(null, null);
    }

    /** ButterKnife takes a click again only once the main looper has run: leave none pending for the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The subject list shows the worker's subjects; the cache icon downloads a subject's questions. */
    private OnlineTestActivity downloadSubject() {
        OnlineTestActivity a = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        // Dismisses the first-visit guide so the list underneath can be used.
        a.findViewById(R.id.iv_guide_know).performClick();
        ViewGroup list = a.findViewById(R.id.my_listview);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("母婴护理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        // Practice stays disabled until the subject's questions have been downloaded.
        assertTrue(!list.getChildAt(0).findViewById(R.id.btn_lianxi).isEnabled());
        list.getChildAt(0).findViewById(R.id.iv_the_cache).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.btn_lianxi).isEnabled());
        return a;
    }

    @Test
    public void subjectsDownloadAndStartingPracticeOverClearsIt() {
        OnlineTestActivity a = downloadSubject();
        // an earlier practice answered a question: practising again asks whether to start over
        DbManager.updateProblem(DbManager.getIntance(a).getWritableDatabase(), "40001", "B");
        ((ViewGroup) a.findViewById(R.id.my_listview)).getChildAt(0).findViewById(R.id.btn_lianxi).performClick();
        // dialog_yes on the start-over dialog clears both this worker's server practice records
        // and the local answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor(() -> LianXiActivity.class.getName().equals(started(a)));
        assertTrue(rows("practiceRecords", "1").isEmpty());
        // queryTopicIdentification returns 0 for subject 1 once its answers have been cleared.
        assertEquals(0, (int) DbManager.queryTopicIdentification(DbManager.getIntance(a).getWritableDatabase(), "1"));
    }

    @Test
    public void aSubjectDownloadThatFailsStopsLoadingAndSaysSo() {
        OnlineTestActivity a = Robolectric.buildActivity(OnlineTestActivity.class).setup().get();
        a.findViewById(R.id.iv_guide_know).performClick();
        ViewGroup list = a.findViewById(R.id.my_listview);
        waitFor(() -> list.getChildCount() == 2);
        String url = System.getProperty("servicepersonnel.server");
        server.stop(); // the network is lost
        try {
            list.getChildAt(0).findViewById(R.id.iv_the_cache).performClick();
            // Both the network-lost toast and the hidden loading icon are awaited, so a spinner
            // left running would fail the test.
            waitFor(() -> "当前网络已走丢，快去找回哦".equals(ShadowToast.getTextOfLatestToast())
                    && !list.getChildAt(0).findViewById(R.id.iv_the_loading).isShown());
        } finally {
            server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void practiceCountsAWrongAnswerAsWrongAndPostsIt() {
        OnlineTestActivity a = downloadSubject();
        ((ViewGroup) a.findViewById(R.id.my_listview)).getChildAt(0).findViewById(R.id.btn_lianxi).performClick();
        // The intent is kept because the same practice is opened again later, and it is that
        // reopening which posts the results.
        Intent practice = shadowOf(a).getNextStartedActivity();
        ActivityController<LianXiActivity> c = Robolectric.buildActivity(LianXiActivity.class, practice).setup();
        waitFor(() -> shown(c.get()).contains("1.新生儿洗澡水温一般为？"));
        // the first-visit guide lies over the question; its 我知道了 has a size and closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View know = c.get().findViewById(R.id.iv_know);
        assertTrue(know.isShown() && know.getHeight() > 0 && shown(c.get()).contains("我知道了"));
        know.performClick();
        assertTrue(!c.get().findViewById(R.id.ll_guide).isShown());
        ViewGroup options = c.get().findViewById(R.id.ll_danxuan_daan);
        options.getChildAt(0).performClick(); // A: 30℃, the right one is B
        // tv_error_num counts this session's wrong answers.
        assertEquals("1", ((TextView) c.get().findViewById(R.id.tv_error_num)).getText().toString());
        assertTrue(shown(c.get()).contains("我做错过1次"));
        // the other question types have their own tabs
        c.get().findViewById(R.id.ll_duoxuan).performClick();
        waitFor(() -> shown(c.get()).contains("1.以下哪些属于产妇宜吃的食物？"));
        assertTrue(!shown(c.get()).contains("A、B、D")); // the answer stays hidden until answered
        // The confirm button's parent is the multiple-choice page itself, so option lookups stay
        // on that page and cannot hit the single-choice tab's options.
        View multi = (View) c.get().findViewById(R.id.btn_sure_anwser).getParent();
        // Ticks options A, B and D, then confirms.
        for (int i : new int[] {0, 1, 3}) {
            ((ViewGroup) multi.findViewById(R.id.ll_danxuan_daan)).getChildAt(i).performClick();
        }
        multi.findViewById(R.id.btn_sure_anwser).performClick();
        // the page is rebuilt with the answer and the old one leaves the pager
        String s = shown(c.get());
        assertTrue(s.contains("A、B、D") && s.indexOf("以下哪些") == s.lastIndexOf("以下哪些"));
        c.get().findViewById(R.id.ll_panduan).performClick();
        waitFor(() -> shown(c.get()).contains("1.新生儿可以直接喝蜂蜜水。"));
        c.get().findViewById(R.id.ll_tiankong).performClick();
        waitFor(() -> shown(c.get()).contains("1.新生儿每天睡眠时间约为"));
        // shown() puts every text on its own line, so a TextView holding just 18 would appear as
        // "\n18\n". Its absence shows the fill-in answer is still hidden.
        assertTrue(!shown(c.get()).contains("\n18\n"));
        // The first session is taken through pause, stop and destroy before the intent is reused.
        c.pause().stop().destroy();
        // opening the practice again posts the wrong answer and the practice record
        Robolectric.buildActivity(LianXiActivity.class, practice).setup();
        // statisticsNum "2" and mistakesCount "1" are awaited together, because the two posts may
        // land in either order.
        waitFor(() -> "2".equals(field("practiceRecords", "40001", "statisticsNum"))
                && "1".equals(field("mistakes", "40001", "mistakesCount")));
        // mistakeCorrect holds the option picked, A.
        assertEquals("A", field("mistakes", "40001", "mistakeCorrect"));
    }

    @Test
    public void practiceTurnedWithTwoTabsOpenShowsOneQuestionPage() {
        OnlineTestActivity a = downloadSubject();
        ((ViewGroup) a.findViewById(R.id.my_listview)).getChildAt(0).findViewById(R.id.btn_lianxi).performClick();
        ActivityController<LianXiActivity> c = Robolectric.buildActivity(LianXiActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        waitFor(() -> shown(c.get()).contains("1.新生儿洗澡水温一般为？"));
        c.get().findViewById(R.id.ll_duoxuan).performClick();
        waitFor(() -> shown(c.get()).contains("1.以下哪些属于产妇宜吃的食物？"));
        // recreate() destroys and rebuilds the activity as a rotation would, and it comes back on
        // the single-choice tab.
        c.recreate(); // the phone turned
        waitFor(() -> shown(c.get()).contains("1.新生儿洗澡水温一般为？"));
        c.get().findViewById(R.id.ll_duoxuan).performClick();
        waitFor(() -> shown(c.get()).contains("1.以下哪些属于产妇宜吃的食物？"));
        String s = shown(c.get());
        // After the rebuild, switching tabs must show only the multiple-choice page. No
        // single-choice question may be left in view, and the question may appear only once; s
        // becomes the failure message.
        assertTrue(s, !s.contains("新生儿洗澡水温") && s.indexOf("以下哪些") == s.lastIndexOf("以下哪些"));
    }

    @Test
    public void practiceCountsOnlyThisWorkersMistakes() {
        OnlineTestActivity a = downloadSubject();
        // Stores a local mistake on 40001 under another user id, so a count of 2 would mean that
        // worker's mistake was being added.
        anotherWorkerGotItWrong("40001", "1");
        ((ViewGroup) a.findViewById(R.id.my_listview)).getChildAt(0).findViewById(R.id.btn_lianxi).performClick();
        LianXiActivity p = Robolectric.buildActivity(LianXiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(p).contains("1.新生儿洗澡水温一般为？"));
        ((ViewGroup) p.findViewById(R.id.ll_danxuan_daan)).getChildAt(0).performClick(); // A, wrong
        assertTrue(shown(p).contains("我做错过1次"));
    }

    @Test
    public void multipleChoiceGradesAPageOnlyByTheOptionsTickedOnIt() {
        // Adds a second multiple-choice question to subject 1 whose right options are A and C. It
        // is taken out in finally, because other tests count this subject's questions.
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", "40007");
        q.put("subjectId", "1");
        q.put("type", "2");
        q.put("typeOption", "1");
        q.put("content", "以下哪些是给新生儿洗澡要备好的？");
        q.put("level", "2");
        q.put("analysis", "浴盆和毛巾。");
        q.put("createTime", "2024-01-05 09:00:05");
        q.put("options", Arrays.asList(option("400071", "A", "浴盆", "1"), option("400072", "B", "白酒", "2"),
                option("400073", "C", "毛巾", "1")));
        server.state().table("questions").add(q);
        try {
            OnlineTestActivity a = downloadSubject();
            ((ViewGroup) a.findViewById(R.id.my_listview)).getChildAt(0).findViewById(R.id.btn_lianxi).performClick();
            LianXiActivity p = Robolectric.buildActivity(LianXiActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            waitFor(() -> shown(p).contains("1.新生儿洗澡水温一般为？"));
            p.findViewById(R.id.ll_duoxuan).performClick();
            waitFor(() -> shown(p).contains("1.以下哪些属于产妇宜吃的食物？"));
            // showing() returns the pager of the tab on show, not the single-choice tab's hidden
            // one.
            ViewPager pager = (ViewPager) showing(p.getWindow().getDecorView(), R.id.viewpager);
            ((ViewGroup) questionPage(pager, "1.").findViewById(R.id.ll_danxuan_daan)).getChildAt(1).performClick(); // B, not confirmed
            // Option B on question 1 was ticked but never confirmed. The pager then moves on and
            // is run for 20 ms so it builds page 2.
            pager.setCurrentItem(1); // on to the next question
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            View second = questionPage(pager, "2.");
            ((ViewGroup) second.findViewById(R.id.ll_danxuan_daan)).getChildAt(0).performClick(); // A
            ((ViewGroup) second.findViewById(R.id.ll_danxuan_daan)).getChildAt(2).performClick(); // C: right
            second.findViewById(R.id.btn_sure_anwser).performClick();
            View tab = p.getWindow().getDecorView();
            // One right and no errors means that B, ticked on page 1, was not graded with page 2's
            // A and C.
            assertEquals("1", ((TextView) showing(tab, R.id.tv_shitiyescount)).getText().toString());
            assertEquals("0", ((TextView) showing(tab, R.id.tv_error_num)).getText().toString());
        } finally {
            server.state().table("questions").remove(q);
        }
    }

    /**
     * Builds an option row for the question's options list, where isCorrect "1" marks a right
     * option and "2" a wrong one.
     */
    private static Map<String, Object> option(String id, String correct, String text, String isCorrect) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("correct", correct);
        o.put("text", text);
        o.put("isCorrect", isCorrect);
        return o;
    }

    /** The page of the pager that shows the question numbered `number`. */
    private static View questionPage(ViewGroup pager, String number) {
        // Only the pages the pager has built are its children, so a question too far from the
        // current page is not found, and the AssertionError names the number.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.tv_timu);
            if (title.getText().toString().startsWith(number)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(number + " not built");
    }

    /** The shown view `id` under v (the tab on show, not the hidden ones). */
    private static View showing(View v, int id) {
        // A view that is not VISIBLE hides its whole subtree, so matches inside a hidden tab are
        // skipped. The search is depth first, and the first match in child order wins.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text sizes as on a device: 我的成绩's lists get less room than they need
    public void formalExamCountsTheWrongAnswerAndTheServerRecordsAFail() {
        // exam_type "0" with subject 1 gives a formal exam of two questions.
        KaoshiNewActivity a = Robolectric.buildActivity(KaoshiNewActivity.class, new Intent()
                .putExtra("id", "1").putExtra("exam_type", "0").putExtra("subjectName", "母婴护理")).setup().get();
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_total_timu_num)).getText().toString()));
        ((ViewGroup) a.findViewById(R.id.ll_danxuan_daan)).getChildAt(0).performClick(); // A, wrong
        a.findViewById(R.id.tv_kaoshi_next).performClick();
        ((ViewGroup) a.findViewById(R.id.ll_danxuan_daan)).getChildAt(1).performClick(); // B: 错误, right
        a.findViewById(R.id.tv_kaoshi_next).performClick();
        waitFor(() -> !server.state().table("examRecords").isEmpty());
        Map<String, Object> record = server.state().table("examRecords").get(0);
        // One of the two answers is right, and the record holds a score of "50".
        assertEquals("50", record.get("scores"));
        assertEquals("1", record.get("isPass"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView()).contains("50分"));
        // after a pass the app opens the rating exam screen, which shows the subject's rating standards
        ExamRatingSelectActivity r = Robolectric.buildActivity(ExamRatingSelectActivity.class, new Intent().putExtra("id", "1")
                .putExtra("gradeState", "3").putExtra("operaState", "3").putExtra("subjectName", "母婴护理")).setup().get();
        // The click is repeated on each poll until the standards dialog shows the practical-exam
        // rule, so a dialog opened before the standards arrived does not end the wait.
        waitFor(() -> {
            r.findViewById(R.id.rating_standards).performClick();
            return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("实操考试：按视频评分");
        });
        // its theory exam: the fill-in question (third) keeps its answer hidden while it is answered
        tap(r.findViewById(R.id.rl_theory));
        KaoshiNewActivity g = Robolectric.buildActivity(KaoshiNewActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
        // The rating exam has four questions, the third a fill-in.
        waitFor(() -> "4".equals(((TextView) g.findViewById(R.id.tv_total_timu_num)).getText().toString()));
        ((ViewGroup) g.findViewById(R.id.ll_danxuan_daan)).getChildAt(1).performClick();
        g.findViewById(R.id.tv_kaoshi_next).performClick();
        ((ViewGroup) g.findViewById(R.id.ll_danxuan_daan)).getChildAt(0).performClick();
        ((ViewGroup) g.findViewById(R.id.ll_danxuan_daan)).getChildAt(1).performClick();
        g.findViewById(R.id.tv_kaoshi_next).performClick();
        assertTrue(shown(g).contains("填空") && !g.findViewById(R.id.tv_answer).isShown());
        ((EditText) ((ViewGroup) g.findViewById(R.id.tv_timu)).getChildAt(1)).setText("18");
        g.findViewById(R.id.tv_kaoshi_next).performClick();
        ((ViewGroup) g.findViewById(R.id.ll_danxuan_daan)).getChildAt(1).performClick();
        g.findViewById(R.id.tv_kaoshi_next).performClick();
        // Two records now: the formal exam's and the rating exam's.
        waitFor(() -> server.state().table("examRecords").size() == 2);
        // 我的成绩 lays out both theory results
        MyTestScoresListActivity s = Robolectric.buildActivity(MyTestScoresListActivity.class,
                new Intent().putExtra("subjectId", "1")).setup().get();
        waitFor(() -> shown(s).contains("母婴护理理论") && shown(s).contains("母婴护理评级考试"));
    }

    @Test
    public void backKeyInTheExamAsksAndThenHandsThePaperIn() {
        KaoshiNewActivity a = Robolectric.buildActivity(KaoshiNewActivity.class, new Intent()
                .putExtra("id", "1").putExtra("exam_type", "0").putExtra("subjectName", "母婴护理")).setup().get();
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_total_timu_num)).getText().toString()));
        List<Map<String, Object>> records = server.state().table("examRecords");
        int before = records.size();
        // A full down and up key pair is sent, as a real back press would.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!a.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog offers 仍然退出, and tapping tv_test_know hands the paper in, which adds one exam
        // record.
        assertTrue(ask.isShowing() && shown(ask.getWindow().getDecorView()).contains("仍然退出"));
        tap(ask.findViewById(R.id.tv_test_know));
        assertTrue(!ask.isShowing());
        waitFor(() -> records.size() == before + 1);
        records.remove(before); // the other exam tests count the records from none
    }

    @Test
    public void practicalExamUploadsTheVideoToOssAndHandsItIn() throws Exception {
        PracticalOperationActivity p = Robolectric.buildActivity(PracticalOperationActivity.class, new Intent()
                .putExtra("subjectId", "1").putExtra("subjectName", "母婴护理")).setup().get();
        waitFor(() -> shown(p).contains("演示为新生儿洗澡的完整流程"));
        // Opens AddVideoActivity, and its intent is kept so that screen's result can be returned
        // to this one later.
        p.findViewById(R.id.item_into_questions).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        AddVideoActivity v = Robolectric.buildActivity(AddVideoActivity.class, open).setup().get();
        // The add tap starts a picker, and the test answers it with a file URI as the picked
        // video.
        v.findViewById(R.id.rl_add_video).performClick();
        File video = File.createTempFile("practice", ".mp4");
        // 64 KiB of a known byte, so what reaches storage can be compared byte for byte.
        byte[] bytes = new byte[64 * 1024];
        Arrays.fill(bytes, (byte) 7);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(bytes);
        }
        shadowOf(v).receiveResult(shadowOf(v).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        waitFor(() -> shown(v).contains("已上传"));
        v.findViewById(R.id.submit_video).performClick();
        // The result intent that AddVideoActivity set on submit is handed back to the practical
        // screen.
        shadowOf(p).receiveResult(open, Activity.RESULT_OK, shadowOf(v).getResultIntent());
        waitFor(() -> shown(p).contains("上传成功")); // also lets ButterKnife take a click again
        p.findViewById(R.id.submit_video).performClick();
        waitFor(() -> !server.state().table("operationRecords").isEmpty());
        String detail = (String) server.state().table("operationRecords").get(0).get("listDetail");
        // The regex takes the quoted value after "mistakeCorrect" in the listDetail text, which is
        // the uploaded video's URL.
        String url = detail.replaceAll(".*\"mistakeCorrect\":\"([^\"]+)\".*", "$1");
        // Downloading that URL must give back exactly the bytes that were written.
        assertTrue(Arrays.equals(bytes, read(url)));
    }

    @Test
    public void anUploadedVideoStaysWhenSubmitIsTappedBeforeTheCredentialsCome() throws Exception {
        PreferencesHelper.putString("token", server.state().newSession("10002")); // has not handed this exam in
        PracticalOperationActivity p = Robolectric.buildActivity(PracticalOperationActivity.class, new Intent()
                .putExtra("subjectId", "1").putExtra("subjectName", "母婴护理")).setup().get();
        waitFor(() -> shown(p).contains("演示为新生儿洗澡的完整流程"));
        p.findViewById(R.id.item_into_questions).performClick();
        Intent open = shadowOf(p).getNextStartedActivity();
        AddVideoActivity v = Robolectric.buildActivity(AddVideoActivity.class, open).setup().get();
        v.findViewById(R.id.rl_add_video).performClick();
        File video = File.createTempFile("practice", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        shadowOf(v).receiveResult(shadowOf(v).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        waitFor(() -> shown(v).contains("已上传"));
        // This first upload is submitted and returned, so the practical screen shows 上传成功.
        tap(v.findViewById(R.id.submit_video));
        shadowOf(p).receiveResult(open, Activity.RESULT_OK, shadowOf(v).getResultIntent());
        waitFor(() -> shown(p).contains("上传成功"));

        tap(p.findViewById(R.id.item_into_questions));
        AddVideoActivity again;
        // While the lock is held, the reopened upload screen has no credentials yet, and submit is
        // tapped at once.
        synchronized (server.state()) { // the server is slow to hand out the credentials
            again = Robolectric.buildActivity(AddVideoActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
            tap(again.findViewById(R.id.submit_video));
        }
        // The early submit is refused with this toast instead of dropping the video.
        assertEquals("暂无上传成功的视频，无法提交！", ShadowToast.getTextOfLatestToast());
        // Once the lock is released, the earlier upload shows again as 已上传.
        waitFor(() -> shown(again).contains("已上传"));
    }

    @Test
    public void wrongAnswerBookListsTheSubjectAndShowsItsQuestions() {
        MyKeChenErrorTiActivity a = Robolectric.buildActivity(MyKeChenErrorTiActivity.class).setup().get();
        // shown() puts adjacent TextViews on consecutive lines, so the subject name and its count
        // of 1 read as "养老护理\n共1题".
        waitFor(() -> shown(a).contains("养老护理\n共1题"));
        ((ViewGroup) a.findViewById(R.id.swipe_target)).getChildAt(1).findViewById(R.id.tv_huigu).performClick();
        MyErrorActivity e = Robolectric.buildActivity(MyErrorActivity.class, shadowOf(a).getNextStartedActivity())
                .setup().get();
        waitFor(() -> shown(e).contains("1.协助老人翻身的间隔一般为？"));
        // "\n1\n/\n1\n" is the position and the total in separate TextViews: question 1 of 1.
        assertTrue(shown(e).contains("\n1\n/\n1\n"));
    }

    @Test
    public void savedQuestionsListTheSubjectAndShowTheQuestion() {
        MyCollectionTiActivity a = Robolectric.buildActivity(MyCollectionTiActivity.class).setup().get();
        waitFor(() -> shown(a).contains("养老护理\n共1题"));
        ((ViewGroup) a.findViewById(R.id.swipe_target)).getChildAt(1).findViewById(R.id.rel_item).performClick();
        MyCollectionInfoActivity c = Robolectric.buildActivity(MyCollectionInfoActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(c).contains("长期卧床的老人应定时翻身以防压疮。"));
        assertTrue(shown(c).contains("\n1\n/\n1\n"));
    }

    @Test
    public void savedQuestionShowsNoMistakesOfAnotherWorker() {
        // Another worker's mistake on 40006 in subject 2 is stored locally, and this worker's view
        // must not show it.
        anotherWorkerGotItWrong("40006", "2");
        MyCollectionTiActivity a = Robolectric.buildActivity(MyCollectionTiActivity.class).setup().get();
        waitFor(() -> shown(a).contains("养老护理\n共1题"));
        ((ViewGroup) a.findViewById(R.id.swipe_target)).getChildAt(1).findViewById(R.id.rel_item).performClick();
        MyCollectionInfoActivity c = Robolectric.buildActivity(MyCollectionInfoActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(c).contains("长期卧床的老人应定时翻身以防压疮。"));
        ((ViewGroup) c.findViewById(R.id.ll_danxuan_daan)).getChildAt(0).performClick(); // A: 正确, the answer shows
        String s = shown(c);
        assertTrue(s, s.contains("定时翻身可预防压疮。") && !s.contains("做错过"));
    }

    @Test
    public void reportingAWrongQuestionStoresTheCorrection() {
        // The problem id comes in as an extra and is sent with the remarks.
        JiuCuoActivity a = Robolectric.buildActivity(JiuCuoActivity.class, new Intent().putExtra("problemId", "40001"))
                .setup().get();
        ((EditText) a.findViewById(R.id.et_remarks)).setText("选项B的温度写错了");
        a.findViewById(R.id.bt_send).performClick();
        waitFor(a::isFinishing);
        assertEquals("多谢您的反馈，我们将尽快处理~", ShadowToast.getTextOfLatestToast());
        assertEquals("选项B的温度写错了", server.state().find("corrections", "problemId", "40001").get("content"));
    }

    @Test
    public void moreServicesSendsTheChosenService() {
        MoreKeChenServiceActivity a = Robolectric.buildActivity(MoreKeChenServiceActivity.class).setup().get();
        AdapterView<?> grid = a.findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() == 3);
        // performItemClick with the row's view, position 1 and id 1 picks the second service; the
        // server stores its demand as "14".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        a.findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("14", server.state().find("examDemands", "userId", USER_ID).get("demand"));
    }

    @Test
    public void scoresListTheSubjectAndOpenItsResults() {
        MyScoreActivity a = Robolectric.buildActivity(MyScoreActivity.class).setup().get();
        AdapterView<?> list = a.findViewById(R.id.list_view);
        waitFor(() -> shown(a).contains("母婴护理"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        MyTestScoresListActivity s = Robolectric.buildActivity(MyTestScoresListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(s).contains("88分"));
        // the certificate is asked for; the worker goes back before the answer comes
        ActivityController<CertificateActivity> c;
        // While the lock is held, the certificate request stays unanswered, and its screen is
        // closed and destroyed before the answer comes.
        synchronized (server.state()) {
            tap(entry(s.getWindow().getDecorView(), "查证书"));
            c = Robolectric.buildActivity(CertificateActivity.class, shadowOf(s).getNextStartedActivity()).setup();
            tap(c.get().findViewById(R.id.rl_left));
            c.pause().stop().destroy();
        }
        // The test passes only if the late answer is handled after the destroy without throwing.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void appraisalSignUpOpensAnEmptyHistory() {
        IdentificationSignUpActivity a = Robolectric.buildActivity(IdentificationSignUpActivity.class).setup().get();
        assertTrue(shown(a).contains("鉴定报名"));
        a.findViewById(R.id.tv_identification_history).performClick();
        assertEquals(IdentificationHistoryActivity.class.getName(), started(a));
        IdentificationHistoryActivity h = Robolectric.buildActivity(IdentificationHistoryActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(shown(h).contains("鉴定历史"));
        // The history list is checked straight after setup, and its adapter has no rows.
        assertEquals(0, ((RecyclerView) h.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    /** Another worker on this phone got the question wrong: it is in their wrong-answer book. */
    private static void anotherWorkerGotItWrong(String problemId, String subjectId) {
        // The user id in preferences is switched to 10002 only for the insert, then set back to
        // USER_ID, so the row is filed under the other worker.
        PreferencesHelper.putString("userId", "10002");
        KaoShiTiBean.DataBeanX.DataBean q = new KaoShiTiBean.DataBeanX.DataBean();
        q.PROBLEMID = problemId;
        q.SUBJECTID = subjectId;
        DbManager.insertAndUpdateCT(DbManager.getIntance(RuntimeEnvironment.getApplication()).getWritableDatabase(), q, "1", "");
        PreferencesHelper.putString("userId", USER_ID);
    }

    private static String started(Activity a) {
        // peek leaves the intent on the queue, so a later getNextStartedActivity can still take
        // it; null when nothing was started.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static List<Map<String, Object>> rows(String table, String subjectId) {
        // Narrows the subject's rows to this worker's with removeIf.
        List<Map<String, Object>> l = server.state().where(table, "subjectId", subjectId);
        l.removeIf(r -> !USER_ID.equals(r.get("userId")));
        return l;
    }

    private static Object field(String table, String problemId, String field) {
        // Returns null when no row has the problem id, so waitFor conditions comparing with equals
        // just stay false.
        Map<String, Object> r = server.state().find(table, "problemId", problemId);
        return r == null ? null : r.get(field);
    }

    private static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under v. */
    private static String shown(View v) {
        // A hidden view adds "" for its whole subtree. Each visible TextView, Buttons and
        // EditTexts included, adds its text and a newline, walking depth first in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static byte[] read(String url) throws Exception {
        // Reads the stream in 8 KiB chunks until read reports the end, then returns all the bytes.
        try (java.io.InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
