package com.talvavia.weparty.thirdInternalLib.util.systembar;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.wejoy.weparty.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SystemBarBaseActivity extends AppCompatActivity {
    public SystemBarTintManager systemBarConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is added to the window's current attributes, and setAttributes must run for the
        // change to apply.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;// 设置透明状态栏,这样才能让 ContentView 向上
        window.setAttributes(params);

        // The helper is built after the translucent flag is set; it touches its tint view only
        // when the status bar is available.
        systemBarConfig = new SystemBarTintManager(this);
        systemBarConfig.setStatusBarTintEnabled(true);
        systemBarConfig.setStatusBarTintResource(R.color.lqr_status);// 设置状态栏颜色
    }
}
