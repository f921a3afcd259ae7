/*
 * Loads the emoji catalogue once, when the class is first used, from a JSON asset into a sorted
 * list and a name map, and serves decoded emoji bitmaps from asset files. loadDrawable resolves a
 * name through the map. It then looks in the LRU cache and next in the soft-reference map, and
 * decodes the asset only when both miss. Whatever leaves the LRU cache is moved into the
 * soft-reference map, so a bitmap can be reused until the garbage collector clears it.
 */
package app.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;

import app.svga.audio.AppUtils;
import app.util.JsonUtil;

import com.google.gson.reflect.TypeToken;
import com.talvavia.weparty.model.bean.emoji.EmojiModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class EmojiCache {
    /**
     * Only non-null entries that pass isValid are kept, in the order Collections.sort gives them;
     * a read or parse failure leaves both collections empty.
     */
    public static final ArrayList<EmojiModel> emojis = new ArrayList<>();
    /**
     * Keyed by the model's name; if two valid entries share a name, the later one in sorted order
     * wins here while both stay in the list.
     */
    public static final HashMap<String, EmojiModel> emojisByName = new HashMap<>();
    public static final LruCache<String, Bitmap> bitmapCache;
    public static final ConcurrentHashMap<String, SoftReference<Bitmap>> softBitmaps = new ConcurrentHashMap<>();

    static {
        Resources resources = AppUtils.app.getResources();

        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(resources.getAssets().open("emoji/default/default.json")));
            String content;
            while ((content = reader.readLine()) != null) {
                builder.append(content);
            }
            reader.close();
        } catch (Throwable e) {
            e.printStackTrace();
            AppUtils.logError(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        String json = builder.toString();
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<List<EmojiModel>>() {
                }.getType();
                List<EmojiModel> list = JsonUtil.SingletonHolder.instance.gson.fromJson(json, type);
                if (list != null) {
                    Collections.sort(list);
                    for (EmojiModel emoji : list) {
                        if (emoji != null && emoji.isValid()) {
                            emojis.add(emoji);
                            emojisByName.put(emoji.name, emoji);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // With the default entry size of one, the limit of 1024 counts bitmaps rather than bytes.
        bitmapCache = new LruCache<String, Bitmap>(1024) {
            // Evicted bitmaps are kept as soft references.
            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (oldValue != null) {
                    softBitmaps.put(key, new SoftReference<>(oldValue));
                }
            }
        };
    }

    public static BitmapDrawable loadDrawable(Context context, String emojiName) {
        EmojiModel emoji = emojisByName.get(emojiName);
        if (emoji == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // A miss here falls back to the soft reference, which yields null once its bitmap has
            // been collected.
            bitmap = bitmapCache.get(emojiName);
            if (bitmap == null && softBitmaps.get(emojiName) != null)
                bitmap = softBitmaps.get(emojiName).get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = bitmapCache.get(emojiName);
        }
        if (bitmap == null) {
            String imageName = String.format("emoji/default/%s", emoji.assetPath);
            Resources resources = context.getResources();

            InputStream streamIn = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Assets are treated as 240 dpi art and scaled to the screen density, so on a 480
                // dpi screen a 64-pixel image decodes at 128 pixels.
                options.inDensity = 240;
                options.inScreenDensity = resources.getDisplayMetrics().densityDpi;
                options.inTargetDensity = resources.getDisplayMetrics().densityDpi;
                streamIn = resources.getAssets().open(imageName);
                bitmap = BitmapFactory.decodeStream(streamIn, new Rect(), options);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (streamIn != null) {
                    try {
                        streamIn.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // Only successful decodes are cached, so an asset that fails to decode is tried
                // again on every call.
                bitmapCache.put(emojiName, bitmap);
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
