/*
 * Posts a service requirement and follows it into the user's list of posted requirements. The test
 * checks which tab lists it and the shop offers later made against it. setUp logs in, adds a car
 * and opens the main screen. post() then fills the release form, submits it and goes from the
 * success screen to MyReleaseActivity. shown() reads the posted items straight from that list's
 * MyReleaseAdapter. TestApp.server() is read for request counts and is used to add an offer on the
 * server side.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.MyReleaseAdapter;
import com.velrarix.application.R;
import com.velrarix.model.MyReleaseInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000015");
        TestApp.addCar("11", "111", "1111");
        // The main screen is opened once before any test, ahead of the release form.
        TestApp.openMain();
    }

    private static List<MyReleaseInfo.SourceBean.DataListBean> shown(MyReleaseActivity releases) {
        ListView list = ((PullToRefreshListView) releases.findViewById(R.id.ptrlv_fragment_menber_child_list)).getRefreshableView();
        // Returns the adapter's backing list itself, so each call reflects whatever the last load
        // put there.
        return ((MyReleaseAdapter) TestApp.adapter(list)).getData();
    }

    /** Posts a requirement and goes on from the success screen to the list in progress. */
    private static MyReleaseActivity post() {
        // Service type, range and detail are typed in, and the score spinner is moved to position
        // 1, before submitting.
        ReleaseActivity release = TestApp.open(ReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class));
        ((EditText) release.findViewById(R.id.activity_release_detials_service_type)).setText("洗车");
        ((EditText) release.findViewById(R.id.activity_release_detials_my_range)).setText("5公里");
        ((Spinner) release.findViewById(R.id.activity_release_detials_my_score)).setSelection(1);
        ((EditText) release.findViewById(R.id.activity_release_detials_service_detials)).setText("内外清洗");
        release.findViewById(R.id.activity_release_detials_submit).performClick();
        ReleaseSuccessActivty success = TestApp.follow(release, ReleaseSuccessActivty.class);
        success.findViewById(R.id.activity_relsease_success_success).performClick();
        // Each post() lands on MyReleaseActivity through the success screen's button, not by
        // opening the list directly.
        return TestApp.follow(success, MyReleaseActivity.class);
    }

    @Test
    public void aPostedRequirementIsInProgressAndNotOver() {
        MyReleaseActivity releases = post();
        // Waits for the list's first request to the appointment list before checking what it
        // shows.
        TestApp.await(() -> TestApp.server().requestCount("Good_Appointment/GetAppointmentList") == 1);
        TestApp.await(() -> shown(releases).size() == 1);
        MyReleaseInfo.SourceBean.DataListBean posted = shown(releases).get(0);
        assertEquals("洗车", posted.getProjectName());
        assertEquals("5公里", posted.getRoadLengthName());
        // The spinner position picked in post() is expected back as AvgScore "1", and Status "1"
        // marks the requirement as still in progress.
        assertEquals("1", posted.getAvgScore());
        assertEquals("1", posted.getStatus());

        ((RadioGroup) releases.findViewById(R.id.tab_fragment_my_release_rg_menu)).check(R.id.tab_fragment_my_release_rg_menu_three);
        // Switching to the third tab sends a second list request. settle() runs its callback
        // before the list, expected empty, is checked.
        TestApp.await(() -> TestApp.server().requestCount("Good_Appointment/GetAppointmentList") == 2);
        TestApp.settle();
        assertTrue(shown(releases).isEmpty());
    }

    @Test
    public void aRequirementShowsTheProgrammesShopsOffer() throws Exception {
        MyReleaseActivity releases = post();
        TestApp.await(() -> shown(releases).size() == 1);
        // Adds, through the server, an offer of package 1001 against the posted requirement's Id,
        // so the programme screen has one offer to show.
        TestApp.server().offer(shown(releases).get(0).getId(), "1001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeActivity.class);
        // The whole DataListBean travels as "myreleaseinfo", and the programme screen shows the
        // count and "服务类型：洗车" from it.
        intent.putExtra("myreleaseinfo", shown(releases).get(0));
        ProgrammeActivity programme = TestApp.open(ProgrammeActivity.class, intent);
        ListView offers = (ListView) programme.findViewById(R.id.activity_programme_plan_listciew);
        TestApp.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) programme.findViewById(R.id.activity_programme_count_number)).getText().toString());
        assertEquals("服务类型：洗车", ((TextView) programme.findViewById(R.id.activity_programme_release_type)).getText().toString());

        // its details can't be had: buying waits for them instead of failing
        TestApp.serverDown();
        // The offer row is built straight from the adapter, and its check-details button is
        // clicked to reach the details screen.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.item_programme_list_check_detiels).performClick();
        ProgrammeDetialsActivity details = TestApp.follow(programme, ProgrammeDetialsActivity.class);
        details.findViewById(R.id.activty_my_plan_detials_buy_right_now).performClick();
        // With the details unavailable, the buy click is expected to start nothing rather than
        // move on.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
