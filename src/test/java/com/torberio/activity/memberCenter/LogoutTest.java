package com.torberio.activity.memberCenter;

import static com.torberio.activity.memberCenter.UserCentre.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** 设置页退出登录：个人中心“设置” -> 退出当前账号 -> 确认，账号清除，个人中心回到未登录。 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public AppServer server = new AppServer();

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 个人中心列表里点标题为 title 的一项，返回它打开的页面 */
    private static Intent openItem(HomeActivity home, String title) {
        ListView list = home.findViewById(R.id.user_center_mlv);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, title)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no item " + title);
    }

    @Test
    public void loggingOutInTheSettingsClearsTheAccount() throws Exception {
        final HomeActivity home = UserCentre.loggedIn(server);
        Robo.until("the user centre shows the user", () -> home.findViewById(R.id.user_header_login_lay).getVisibility() == View.VISIBLE);
        Intent intent = openItem(home, "设置");
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        View logout = settings.findViewById(R.id.setting_logout_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tap(logout);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getActionButton(DialogAction.POSITIVE));

        assertTrue(settings.isFinishing());
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        assertFalse(ReaderApplication.getInstace().isLogins);
        Robo.until("the user centre offers the login again", () -> home.findViewById(R.id.user_header_new_login_lay).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.user_header_login_lay).getVisibility() == View.GONE);
    }
}
