/*
 * Checks the invited-members screen and the share screen. The first test builds a two-level
 * invitation chain by logging in new numbers with an inviter's user number. It then reads each
 * tab's list through the adapter's data. The second test decodes the share screen's QR image with
 * ZXing and taps the sharing button.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velrarix.TestApp;
import com.velrarix.adapter.MenberAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.MenberInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The members a user invited, and sharing the invitation. */
@RunWith(RobolectricTestRunner.class)
public class MenberActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static List<String> shown(MenberActivity screen) {
        // The pull-to-refresh view wraps the real ListView; TestApp.adapter reaches the
        // MenberAdapter, whose data gives one phone per member.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_fragment_menber_child_list)).getRefreshableView();
        List<String> phones = new ArrayList<String>();
        for (MenberInfo.SourceBean.DataListBean member : ((MenberAdapter) TestApp.adapter(list)).getData()) {
            phones.add(member.getPhone());
        }
        return phones;
    }

    @Test
    public void anInviteeAndTheirInviteeShowOneOnEachLevel() {
        TestApp.loggedIn("13900000021");
        String inviter = Constant.userInfo.getUserNo();
        // The second argument passes the first user's number as the inviter, so this number joins
        // one level below the first user.
        TestApp.logIn("13900000022", inviter);
        // Constant.userInfo now holds the second user, so the third number is invited by the
        // second, two levels below the first.
        TestApp.logIn("13900000023", Constant.userInfo.getUserNo());
        // Back as the first user, whose screen is checked.
        TestApp.loggedIn("13900000021");

        MenberActivity screen = TestApp.open(MenberActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenberActivity.class));
        TestApp.await(() -> shown(screen).size() == 1);
        assertEquals(List.of("13900000022"), shown(screen));
        ((RadioGroup) screen.findViewById(R.id.tab_fragment_menber_rg_menu)).check(R.id.tab_fragment_menber_rg_menu_two);
        TestApp.await(() -> shown(screen).equals(List.of("13900000023")));
        assertEquals(List.of("13900000023"), shown(screen));
    }

    @Test
    public void theShareScreensCodeDecodesToTheInvitationAndWeChatSharingSucceeds() throws Exception {
        TestApp.loggedIn("13900000021");
        MyShareActivity share = TestApp.open(MyShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class));
        ImageView code = (ImageView) share.findViewById(R.id.activty_consumption_qr_code);
        TestApp.await(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills the array row by row in ARGB with a stride equal to the width, the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must be the invitation address carrying the user's own number as
        // invitationCode.
        assertEquals("http://www.carservice.example/invite?invitationCode=" + Constant.userInfo.getUserNo(), decoded);

        share.findViewById(R.id.activity_my_share_wei).performClick();
        TestApp.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
