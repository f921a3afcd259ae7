package com.talvavia.weparty.thirdInternalLib.util.systembar;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.wejoy.weparty.R;

import statusbar.SystemBarHelper;

public class SystemBarBaseActivity extends AppCompatActivity {
    public SystemBarHelper systemBarConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is added to the window's current attributes, and setAttributes must run for the
        // change to apply.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;// 设置透明状态栏,这样才能让 ContentView 向上
        window.setAttributes(params);

        // The helper is built after the translucent flag is set, and statusBar is only touched
        // when enabled is true.
        systemBarConfig = new SystemBarHelper(this);
        if (systemBarConfig.enabled) {
            systemBarConfig.statusBar.setVisibility(View.VISIBLE);
        }
        if (systemBarConfig.enabled) {
            systemBarConfig.statusBar.setBackgroundResource(R.color.lqr_status);// 设置状态栏颜色
        }
    }
}
