/*
 * Walks the training registration flow from the form through the agreement and the signature to
 * payment, and follows the quick loan entry, until the app hands parameters to the bank SDK. Each
 * screen is built by hand from the intent the previous one started. Picker results are fed back
 * with receiveResult instead of running every picker. JniLib1565937657.calls records the argument
 * arrays of calls into that class; each test clears it first, and bankParams() scans it from the
 * newest entry back.
 */
package com.galvenix.servicepersonnel.training;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1565937657;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.MainActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.OrderPayActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.SelectCoursesActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.SignatureActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.TrainingAgreementActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.TrainingCourseRechargeActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Training registration through agreement, signature and payment; quick loan: both end at the bank SDK. */
public class TrainingTest extends ServerTest {

    @Test
    public void registrationSignsTheAgreementAndHandsTheRecordToTheBank() {
        login();
        // Cleared so that bankParams sees only the calls made by this test.
        JniLib1565937657.calls.clear();
        TrainingCourseRechargeActivity form = Robolectric.buildActivity(TrainingCourseRechargeActivity.class).setup().get();
        assertEquals(false, form.findViewById(R.id.tv_next_step).isEnabled()); // until the form is complete
        tap(form.findViewById(R.id.tv_sign_up_city));
        Intent city = new Intent().putExtra("city", "广州市").putExtra("code", "101019001");
        // The city picker is not run; its result, a city name and code, is delivered to the form
        // as a RESULT_OK reply to the intent the form started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, city);
        // The course list must answer with result code 112 and the school list, later, with 114.
        pick(form, R.id.tv_course_name, 112);
        tap(form.findViewById(R.id.rl_training_starttime));
        // Confirms the date dialog with its default selection.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_true));
        pick(form, R.id.tv_training_school, 114);
        ((EditText) form.findViewById(R.id.et_training_address)).setText("北京市朝阳区");
        tap(form.findViewById(R.id.tv_next_step));

        // The agreement screen is started only after an asynchronous step, hence the wait instead
        // of a direct read.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        TrainingAgreementActivity agreement = Robolectric.buildActivity(TrainingAgreementActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        PDFView pdf = agreement.findViewById(R.id.pdf_fragment);
        // The agreement PDF must load as a single page before the next step is tapped.
        waitFor(() -> pdf.getPageCount() == 1);
        tap(agreement.findViewById(R.id.tv_next_step));

        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                shadowOf(agreement).getNextStartedActivity()).setup().get();
        View pad = signature.findViewById(R.id.gsv_signature);
        long t = SystemClock.uptimeMillis();
        // A down, move and up stroke from (20,20) to (120,80) over 100 ms draws a line on the pad,
        // so there is a signature to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 80, 0));
        tap(signature.findViewById(R.id.btn_save));
        waitFor(signature::isFinishing);
        // Saving marks the first agreements row "signed".
        assertEquals("signed", server.state().table("agreements").get(0).get("status"));

        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
                shadowOf(signature).getNextStartedActivity()).setup().get();
        tap(pay.findViewById(R.id.tv_next));
        waitFor(() -> bankParams() != null);
        // The "ext" parameter given to the bank must equal the id of the first application record.
        assertEquals(server.state().table("applicationRecords").get(0).get("id"), bankParams().get("ext"));
    }

    @Test
    public void quickLoanOpensTheBankPage() {
        login();
        JniLib1565937657.calls.clear();
        // The "page" extra 3 opens the main screen on that page, where a "我知道了" (got it) notice is
        // dismissed before the loan entry is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        tap(entry(main.getWindow().getDecorView(), "我知道了"));
        tap(entry(main.getWindow().getDecorView(), "贷款"));
        // The pid "PrsnlQikLoan" is what marks the quick loan page.
        assertEquals("PrsnlQikLoan", bankParams().get("pid"));
    }

    @Test
    public void aSearchThatFindsNothingCoversTheEarlierResult() {
        login();
        SelectCoursesActivity list = Robolectric.buildActivity(SelectCoursesActivity.class,
                new Intent().putExtra("type", "course").putExtra("inCity", "101001001")).setup().get();
        // Waits for the full course list first, so there is an earlier result for the search to
        // cover.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.rlv_all_course)).getChildCount() > 0);
        tap(list.findViewById(R.id.ll_city_input));
        EditText search = list.findViewById(R.id.et_search);
        search.setText("养老");
        RecyclerView result = list.findViewById(R.id.rlv_search_result);
        // The search "养老" must match exactly one course.
        waitFor(() -> result.getChildCount() == 1);
        int[] at = new int[2];
        // Records where that row sat in the window so the later tap can land on the same spot.
        result.getChildAt(0).getLocationInWindow(at);
        search.setText("不存在");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame, then a tap where the row was
        long t = SystemClock.uptimeMillis();
        View screen = list.getWindow().getDecorView();
        // Taps 10 px inside the old row's top-left corner; the later assertion that the activity
        // is not finishing shows that the tap reached no course row.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());
        ViewGroup empty = list.findViewById(R.id.empty_view);
        // The empty view's first child reads "暂无相关课程" (no matching courses).
        assertEquals("暂无相关课程", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    /** Opens the course or school list for the field, picks its first entry and hands the result back. */
    private static void pick(TrainingCourseRechargeActivity form, int field, int resultCode) {
        tap(form.findViewById(field));
        Intent open = shadowOf(form).getNextStartedActivity();
        SelectCoursesActivity list = Robolectric.buildActivity(SelectCoursesActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.rlv_all_course);
        // Needs both data in the adapter and laid-out rows; otherwise getChildAt(0) returns null.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        tap(rv.getChildAt(0));
        // Tapping a row sets the list's result code, which is checked before the result is handed
        // back.
        assertEquals(resultCode, shadowOf(list).getResultCode());
        // The result is delivered against the same intent the form started, so the form can match
        // it to its request.
        shadowOf(form).receiveResult(open, resultCode, shadowOf(list).getResultIntent());
    }

    /** The params map of the last bank-SDK H5 call (intoH5Activity), or null. */
    private static Map<?, ?> bankParams() {
        // Goes from the newest call to the oldest so the latest match wins; within a call the
        // first Map with a "pid" key is returned, and null is returned when none has one, as
        // straight after a clear.
        for (int i = JniLib1565937657.calls.size() - 1; i >= 0; i--) {
            for (Object arg : JniLib1565937657.calls.get(i)) {
                if (arg instanceof Map && ((Map<?, ?>) arg).containsKey("pid")) {
                    return (Map<?, ?>) arg;
                }
            }
        }
        return null;
    }
}
