/*
 * load walks the asset tree depth first from svga on an io thread, emits a single list of full
 * asset paths, then completes; a failure while listing arrives as onError.
 */
package app.social;

import com.talvavia.weparty.WeApplication;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's SVGA animations (asset paths under svga/) so that start-up can preload them.
 */
public final class SvgaLoader {

    public static Observable<List<String>> load() {
        return Observable.fromCallable(() -> {
            List<String> names = new ArrayList<>();
            collect("svga", names);
            return names;
        }).subscribeOn(Schedulers.io());
    }

    private static void collect(String dir, List<String> names) throws java.io.IOException {
        String[] children = WeApplication.instance.getAssets().list(dir);
        if (children == null) {
            return;
        }
        for (String child : children) {
            String path = dir + "/" + child;
            // Any entry not ending in .svga is treated as a folder; listing a plain file returns
            // an empty array, so such a file adds nothing.
            if (child.endsWith(".svga")) {
                names.add(path);
            } else {
                collect(path, names);
            }
        }
    }
}
