/*
 * Checks the settings logout flow end to end. A logged-in home screen opens Settings from the
 * user-centre list, the logout view is tapped and its confirmation accepted. The test then expects
 * the settings screen to finish, the stored account and login flag to be cleared, and the
 * user-centre header to swap back to the login prompt.
 */
package com.torberio.activity.memberCenter;

import static com.torberio.activity.testing.Robo.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** 设置页退出登录：个人中心“设置” -> 退出当前账号 -> 确认，账号清除，个人中心回到未登录。 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Rule
    public AppServer server = new AppServer();

    @Test
    public void loggingOutInTheSettingsClearsTheAccount() throws Exception {
        final HomeActivity home = UserCentre.loggedIn(server);
        // Waiting for the logged-in header first means the later switch to the guest header proves
        // the logout, rather than a screen that never showed the user.
        Robo.until("the user centre shows the user", () -> home.findViewById(R.id.user_header_login_lay).getVisibility() == View.VISIBLE);
        Robo.tapItem(home.findViewById(R.id.user_center_mlv), "设置");
        SettingActivity settings = Robo.open(home, SettingActivity.class);

        View logout = settings.findViewById(R.id.setting_logout_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tap(logout);
        // The confirmation is taken as the latest dialog Robolectric recorded, so no other dialog
        // may open between the tap and this line.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getActionButton(DialogAction.POSITIVE));

        assertTrue(settings.isFinishing());
        assertNull(ReaderApplication.getInstace().getAccountInfo());
        assertFalse(ReaderApplication.getInstace().isLogins);
        // Both conditions must hold: the guest header visible and the user header gone, which
        // rules out both headers showing at once.
        Robo.until("the user centre offers the login again", () -> home.findViewById(R.id.user_header_new_login_lay).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.user_header_login_lay).getVisibility() == View.GONE);
    }
}
