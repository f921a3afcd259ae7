package app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.config.ConfigManager;

/**
 * The game course page opened by Unity's game-course click (bridge click type 4): shows the
 * tutorial page named in the user config.
 */
public class BridgeClickHandler extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        String url = ConfigManager.InstanceHolder.INSTANCE.getUserConfig().tutorialUrl;
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
