/*
 * After a download succeeds, reads fileName from the config directory, parses it as JSON and
 * stores it as the shared ConfigManager's country codes.
 */
package app.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.storage2.StoragePaths;
import app.util3.FileUtils;
import app.util4.Downloader.DownloadCallbackAdapter;

/**
 * Config download listener
 */
public final class ConfigLoadCallback extends DownloadCallbackAdapter {
    public final String fileName;

    public ConfigLoadCallback(String fileName) {
        super();
        this.fileName = fileName;
    }

    @Override
    public void onSuccess() {
        String jsonStr = FileUtils.readFileText(StoragePaths.configDir, fileName);
        // The cast needs a top-level JSON object; any other JSON kind throws ClassCastException.
        ConfigManager.InstanceHolder.INSTANCE.countryCodes = (JsonObject) JsonParser.parseString(jsonStr);
    }
}
