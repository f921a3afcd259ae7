package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.wejoy.weparty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.profile.UserInfoFragment;
import app.profile.UserInfoFragmentTest;
import app.storage.StoreHolder;
import testsupport.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class DebugSettingsFragmentTest {
    private AppTestSupport app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void twentyTitleTapsOpenTheDebugPageWhichSwitchesTheApiBaseUrl() throws Exception {
        app = AppTestSupport.start();
        app.launch();
        app.toHome();
        AppTestSupport.unityCalls("showUserPage", null);
        AppTestSupport.waitFor(() -> app.shown(UserInfoFragment.class) != null);
        android.view.View title = app.shown(UserInfoFragment.class).getView().findViewById(R.id.update_user_info_title);
        for (int i = 0; i < 19; i++) {
            UserInfoFragmentTest.tap(title);
        }
        assertNull(app.shown(DebugSettingsFragment.class));
        UserInfoFragmentTest.tap(title);
        AppTestSupport.waitFor(() -> app.shown(DebugSettingsFragment.class) != null);
        DebugSettingsFragment page = app.shown(DebugSettingsFragment.class);
        assertNotNull(page);
        assertEquals(app.servers.baseUrl(), page.currentUrlText.getText().toString());

        String other = "http://127.0.0.1:9/";
        page.switchUrlInput.setText(other);
        UserInfoFragmentTest.tap(page.getView().findViewById(R.id.switch_release_c));
        assertEquals(other, StoreHolder.getInstance().store.get("", "base_url", String.class));
        assertEquals(false, StoreHolder.getInstance().store.get(true, "is_debug_env", Boolean.class));
    }
}
