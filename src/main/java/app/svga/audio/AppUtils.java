package app.svga.audio;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.WithHint;
import androidx.appcompat.widget.y_2;
import androidx.core.content.ContextCompat;

import net.ApiClient;
import app.billing.AnalyticsEvent;
import app.billing.DataEncoder;
import app.functional.BiTransform;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.kv.MmkvStore;
import app.push.PushIdStore;
import app.remoteconfig.RemoteConfigCache;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import app.upload.FormUploadFunction;
import app.upload.ResultUrlMapper;
import app.util4.AppInfo;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import encoder.EncoderProvider;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import org.greenrobot.eventbus.EventBus;
import hooks.HookedObserver;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import kotlin.Result;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import response.ResultChecker;
import scheduler.android.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import okio.Okio;
import okio.SegmentedByteString;
import okio.Sink;
import okio.Source;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;
import kotlin.text.StringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.wejoy.weparty.R;
import com.talvavia.weparty.WeApplication;
import com.talvavia.weparty.internalLib.net.http.api.HttpApi;
import com.talvavia.weparty.model.bean.event.JoinRoomEvent;
import com.talvavia.weparty.model.bean.upload.UploadOptions;
import com.talvavia.weparty.model.bean.upload.UploadType;
import com.talvavia.weparty.model.bean.user.Person;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.IDN;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Logger;

public class AppUtils implements Function, Callback, BiTransform, OnCompleteListener, Action,
        ResourceTranscoder, Lifecycle, EncoderProvider {

    public static int cacheState = 1;
    public static String cachePath = "/";
    public static boolean enabled;
    public static Person officialAssistant;
    public static DataEncoder errorHandler;
    public static Field viewFlagsField;
    public static boolean viewFlagsFetched;
    public static Application app;
    public static boolean debugMode;
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final String[] EASING_NAMES = {
            "standard", "accelerate", "decelerate", "linear"
    };
    public static final boolean[] FLAGS = new boolean[3];
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    if (cause != closeException) {
                        cause.addSuppressed(closeException);
                    }
                }
            }
        }
    }

    public static final InetAddress decodeIpv6(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            while (pos < limit) {
                if (b == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                if (afterColons <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }
                    b += 2;
                    if (afterColons == limit) {
                        compress = b;
                        break;
                    }
                    compress = b;
                    groupOffset = afterColons;
                } else {
                    if (b != 0) {
                        if (!StringsKt.startsWith(input, ":", pos, false)) {
                            if (StringsKt.startsWith(input, ".", pos, false)) {
                                // the last group is an embedded IPv4 address
                                int addressOffset = b - 2;
                                int b4 = addressOffset;
                                int decoded;
                                while (true) {
                                    segment: {
                                        if (groupOffset < limit) {
                                            if (b4 == 16) {
                                                decoded = 0;
                                                break;
                                            }
                                            if (b4 != addressOffset) {
                                                if (input.charAt(groupOffset) != '.') {
                                                    decoded = 0;
                                                    break;
                                                }
                                                groupOffset++;
                                            }
                                            int value = 0;
                                            int i;
                                            for (i = groupOffset; i < limit; i++) {
                                                char c = input.charAt(i);
                                                if (c < '0' || c > '9') {
                                                    break;
                                                }
                                                if (value == 0 && groupOffset != i) {
                                                    break segment;
                                                }
                                                value = value * 10 + c - 48;
                                                if (value > 255) {
                                                    break segment;
                                                }
                                            }
                                            if (i - groupOffset != 0) {
                                                address[b4] = (byte) value;
                                                b4++;
                                                groupOffset = i;
                                                continue;
                                            }
                                        } else if (b4 == addressOffset + 4) {
                                            decoded = 1;
                                            break;
                                        }
                                    }
                                    decoded = 0;
                                    break;
                                }
                                if (decoded == 0) {
                                    return null;
                                }
                                b += 2;
                                break;
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                pos = groupOffset;
                int value = 0;
                for (; pos < limit; pos++) {
                    int hexDigit = Util.parseHexDigit(input.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                int next = b + 1;
                address[b] = (byte) (value >>> 8 & 0xff);
                b = next + 1;
                address[next] = (byte) (value & 0xff);
            }
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int tailLength = b - compress;
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static Person getOfficialAssistant() {
        if (officialAssistant == null) {
            Person person = new Person();
            officialAssistant = person;
            person.uid = 12138L;
            person.nickname = app.getString(R.string.official_assistant_name);
        }
        return officialAssistant;
    }

    public static int pingAverageMs(int count, String domain) {
        if (isBlank(domain)) {
            return -1;
        }
        String pingCommand = "ping -c " + count + " " + domain;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(pingCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String pingResult = null;
        if (process != null) {
            try {
                InputStream inputStream = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                String result = sb.toString();
                reader.close();
                inputStream.close();
                pingResult = result;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                process.destroy();
            }
        }

        int averageTime = -1;
        if (pingResult != null) {
            try {
                final int index = pingResult.indexOf("min/avg/max/mdev");
                final String substring = pingResult.substring(index + 19);
                final String[] split = substring.split("/");
                final float v = Float.valueOf(split[1]);
                averageTime = Math.round(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return averageTime;
    }

    public static final Continuation intercepted(Continuation continuation) {
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.intercepted();
        }
        return continuation;
    }

    public static boolean isGifUri(Uri uri) {
        String bitmapType = null;
        try {
            String ext = detectImageType(WeApplication.instance.getContentResolver().openInputStream(uri));
            bitmapType = String.format("image/%s", ext);
        } catch (Throwable e) {
            // ignore
        }
        return TextUtils.equals("image/gif", bitmapType);
    }

    public static void handleDeepLink(String url, HashMap extra) {
        if (TextUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (TextUtils.isEmpty(scheme) || !"weparty".equalsIgnoreCase(scheme)) {
            return;
        }

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) return;

        int source = extra.containsKey("Key_Source") ? (Integer) extra.get("Key_Source") : 0;

        if ("joinRoom".equalsIgnoreCase(host)) {
            String roomNumber = uri.getQueryParameter("roomNumber");
            if (!TextUtils.isEmpty(roomNumber) && extra.containsKey("Key_Source")) {
                // Sticky: on a cold start from a notification the home page registers later and
                // takes it then (GameFragment.onJoinRoomResult removes it).
                EventBus.getDefault().postSticky(new JoinRoomEvent(source, roomNumber));
            }

            if (source == 2) {
                AnalyticsEvent event = new AnalyticsEvent("AcceptInvitation");
                event.addParam(extra.get("uid"), "target_id");
                event.send();
            }
        }
    }

    public static void openPlayStore() {
        Context context = app;
        String packageName = AppInfo.getPackageName();
        final Intent openStore = new Intent(Intent.ACTION_VIEW);
        openStore.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        if (openStore.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(openStore);
        }
    }

    public static void loadImageSized(Uri uri, int w, int h, ImageView target) {
        try {
            RequestManager requestManager = Glide.with(target.getContext());
            RequestBuilder rb = requestManager.load(uri);
            ((RequestBuilder) rb.apply(new RequestOptions().centerCrop()).override(w, h)).into(target);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static void loadImage(String url, ImageView target) {
        try {
            RequestManager requestManager = Glide.with(target.getContext());
            RequestBuilder rb = requestManager.load(url);
            ((RequestBuilder) rb.centerCrop()).into(target);
        } catch (Throwable e) {
            // ignore
        }
    }

    public static void initCacheDir(Context context) {
        if ("/".equals(cachePath) && context != null) {
            cachePath = context.getCacheDir().getAbsolutePath() + "/svga/";
            File file = new File(cachePath);
            File target = file.exists() ? null : file;
            if (target != null) {
                target.mkdirs();
            }
            cacheState = 1;
        }
    }

    public static String detectImageType(InputStream inputStream) {
        try {
            byte[] b = new byte[8];
            inputStream.skip(0);
            inputStream.read(b, 0, b.length);
            if (bytesMatchPrefix(b, new byte[]{(byte) 0xFF, (byte) 0xD8})) {
                // the file's last two bytes decide whether this is a jpeg
                long skip = inputStream.available() - 2 - 8;
                byte[] tail = new byte[2];
                inputStream.skip(skip);
                inputStream.read(tail, 0, 2);
                if (bytesMatchPrefix(tail, new byte[]{(byte) 0xFF, (byte) 0xD9})) {
                    return "jpeg";
                }
            }
            if (bytesMatchPrefix(b, new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A})) {
                return "png";
            } else if (bytesMatchPrefix(b, "GIF87a".getBytes())
                    || bytesMatchPrefix(b, "GIF89a".getBytes())) {
                return "gif";
            } else if (bytesMatchPrefix(b, "RIFF".getBytes())) {
                return "webp";
            } else if (bytesMatchPrefix(b, "BM".getBytes())) {
                return "bmp";
            } else if (bytesMatchPrefix(b, new byte[]{0x00, 0x00, 0x01, 0x00})) {
                return "ico";
            } else {
                throw new IOException("the image's format is unkown!");
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    public static void writeIdFile(String id) {
        String path = Environment.getExternalStorageDirectory() + "/.system_wp_did";
        File file = new File(path);
        try {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                throw new RuntimeException("");
            }
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(id.getBytes());
            stream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // index of the segment that holds the byte at pos
    public static final int segment(SegmentedByteString bytes, int pos) {
        int target = pos + 1;
        int length = bytes.getSegments$okio().length;
        int[] offsets = bytes.getDirectory$okio();
        int high = length - 1;
        int low = 0;
        while (true) {
            int index;
            if (low <= high) {
                index = low + high >>> 1;
                int value = offsets[index];
                if (value < target) {
                    low = index + 1;
                    continue;
                }
                if (value > target) {
                    high = index - 1;
                    continue;
                }
            } else {
                index = -low - 1;
            }
            return index < 0 ? ~index : index;
        }
    }

    public static final void logTask(okhttp3.internal.concurrent.Task task, TaskQueue queue, String message) {
        Logger logger = TaskRunner.Companion.getLogger();
        String queueName = queue.getName$okhttp();
        String formatted = String.format("", Arrays.copyOf(new Object[]{message}, 1));
        logger.fine(queueName + " " + formatted + ": " + task.getName());
    }

    public static void setOnlineStateText(TextView tvHint, int onlineState) {
        switch (onlineState) {
            case 1:
                tvHint.setText(R.string.online_state_rooming);
                tvHint.setTextColor(ContextCompat.getColor(WeApplication.instance, R.color.color_room));
                break;
            case 2:
                tvHint.setText(R.string.online_state_gaming);
                tvHint.setTextColor(ContextCompat.getColor(WeApplication.instance, R.color.color_gaming));
                break;
            case 3:
                tvHint.setText(R.string.online_state_online);
                tvHint.setTextColor(ContextCompat.getColor(WeApplication.instance, R.color.color_online));
                break;
            default:
                tvHint.setText(R.string.online_state_offline);
                tvHint.setTextColor(ContextCompat.getColor(WeApplication.instance, R.color.color_offline));
                break;
        }
    }

    public static final Sink sink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static String digestHex(String str) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("");
        Charset charset = Charset.forName("UTF-8");
        byte[] bytes = str.getBytes(charset);
        instance.update(bytes);
        byte[] digest = instance.digest();
        String result = "";
        for (byte value : digest) {
            StringBuilder builder = y_2.j(result);
            String hex = String.format("", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
            result = builder.append(hex).toString();
        }
        return result;
    }

    public static final Source source(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    public static final IntProgression step(IntProgression progression, int step) {
        int positive = step > 0 ? 1 : 0;
        Integer stepValue = step;
        if (positive == 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + stepValue + ".");
        }
        int signedStep = progression.getStep() <= 0 ? -step : step;
        return new IntProgression(progression.getFirst(), progression.getLast(), signedStep);
    }

    public static void checkPlayServices(Activity activity) {
        MmkvStore prefs = PushIdStore.prefs;
        boolean checkedFailed = (Boolean) prefs.get(Boolean.FALSE, "CheckedGooglePlayServiceFailed", Boolean.class);
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != 0 && !checkedFailed) {
            prefs.put(Boolean.TRUE, "CheckedGooglePlayServiceFailed", Boolean.class);
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
        }
    }

    // pins the edges of a widget that matches its parent directly in the solver
    public static void checkMatchParent(ConstraintWidgetContainer container, LinearSystem system, ConstraintWidget widget) {
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        ConstraintWidget.DimensionBehaviour containerHorizontal = container.mListDimensionBehaviors[0];
        ConstraintWidget.DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
        if (containerHorizontal != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && behaviors[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            ConstraintAnchor left = widget.mLeft;
            int leftMargin = left.mMargin;
            int containerWidth = container.getWidth();
            ConstraintAnchor right = widget.mRight;
            int rightEdge = containerWidth - right.mMargin;
            SolverVariable leftVariable = system.createObjectVariable(left);
            SolverVariable rightVariable = system.createObjectVariable(right);
            system.addEquality(leftVariable, leftMargin);
            system.addEquality(rightVariable, rightEdge);
            widget.mHorizontalResolution = 2;
            // sets x and the width, keeping at least the minimum width
            widget.setHorizontalDimension(leftMargin, rightEdge);
        }
        if (container.mListDimensionBehaviors[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && behaviors[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            ConstraintAnchor top = widget.mTop;
            int topMargin = top.mMargin;
            int containerHeight = container.getHeight();
            ConstraintAnchor bottom = widget.mBottom;
            int bottomEdge = containerHeight - bottom.mMargin;
            SolverVariable topVariable = system.createObjectVariable(top);
            SolverVariable bottomVariable = system.createObjectVariable(bottom);
            system.addEquality(topVariable, topMargin);
            system.addEquality(bottomVariable, bottomEdge);
            if (widget.getBaselineDistance() > 0 || widget.getVisibility() == 8) {
                ConstraintAnchor baseline = widget.mBaseline;
                system.addEquality(system.createObjectVariable(baseline),
                        widget.getBaselineDistance() + topMargin);
            }
            widget.mVerticalResolution = 2;
            // sets y and the height, keeping at least the minimum height
            widget.setVerticalDimension(topMargin, bottomEdge);
        }
    }

    public static final String toCanonicalHost(String host) {
        boolean containsColon = StringsKt.contains(host, ":", false);
        int index = 0;
        String invalid = null;
        int longestRunOffset = -1;
        if (containsColon) {
            InetAddress address;
            if (StringsKt.startsWith(host, "[", false) && host.endsWith("]")) {
                address = decodeIpv6(1, host.length() - 1, host);
            } else {
                address = decodeIpv6(0, host.length(), host);
            }
            if (address != null) {
                byte[] bytes = address.getAddress();
                if (bytes.length == 16) {
                    // the longest run of zero groups is written as "::"
                    int longestRunLength = 0;
                    int runEnd;
                    for (int runStart = 0; runStart < bytes.length; runStart = runEnd + 2) {
                        for (runEnd = runStart; runEnd < 16 && bytes[runEnd] == 0 && bytes[runEnd + 1] == 0; runEnd += 2) {}
                        int runLength = runEnd - runStart;
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = runStart;
                            longestRunLength = runLength;
                        }
                    }
                    okio.Buffer buffer = new okio.Buffer();
                    while (index < bytes.length) {
                        if (index == longestRunOffset) {
                            buffer.writeByte(58);
                            index += longestRunLength;
                            if (index == 16) {
                                buffer.writeByte(58);
                            }
                            continue;
                        }
                        if (index > 0) {
                            buffer.writeByte(58);
                        }
                        byte high = bytes[index];
                        byte[] shared = Util.EMPTY_BYTE_ARRAY;
                        buffer.writeHexadecimalUnsignedLong((high & 0xff) << 8 | bytes[index + 1] & 0xff);
                        index += 2;
                    }
                    return buffer.readUtf8();
                }
                if (bytes.length != 4) {
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                }
                return address.getHostAddress();
            }
            return null;
        }
        try {
            String ascii = IDN.toASCII(host);
            Locale locale = Locale.US;
            String lower = ascii.toLowerCase(locale);
            if ((lower.length() == 0 ? 1 : 0) != 0) {
                return null;
            }
            int length = lower.length();
            for (int i = 0; i < length; i++) {
                char c = lower.charAt(i);
                if (c <= '\u001f' || c >= '\u007f' || StringsKt.indexOf("", c, 0, false) != -1) {
                    index = 1;
                    break;
                }
            }
            if (index != 0) {
                return invalid;
            }
            return lower;
        } catch (IllegalArgumentException e) {}
        return invalid;
    }

    public static final IntRange until(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.Companion.getEMPTY();
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }

    public static final void checkRadix(int radix) {
        IntProgression range = new IntRange(2, 36);
        if ((2 <= radix && radix <= range.getLast() ? 1 : 0) == 0) {
            throw new IllegalArgumentException(y_2.k("radix ", radix, " was not in valid range ")
                    .append(new IntRange(2, 36)).toString());
        }
    }

    public static int checkSelfPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, pid, uid);
        int result = -1;
        if (checkPermission != -1) {
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }
                if (context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName) != 0) {
                    return -2;
                }
            }
            result = 0;
        }
        return result;
    }

    @Override
    public Object apply(Object o) {
        UploadOptions options = (UploadOptions) o;
        String fileUploadTempPath = options.getFileUploadTempPath();
        UploadType uploadType = options.getUploadType();
        File file = new File(fileUploadTempPath);
        int type = uploadType.getType();
        long size = file.exists() ? file.length() : 0L;
        HttpApi api = ApiClient.getApi();
        HashMap map = new HashMap<>();
        Integer typeValue = type;
        try {
            map.put("type", typeValue.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Long sizeValue = size;
        try {
            map.put("size", sizeValue.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : (Set<String>) map.keySet()) {
            builder.add(key, String.valueOf(map.get(key)));
        }
        Observable observable = api.getUpLoadUrl(builder.build()).flatMap(new ResultChecker());
        Scheduler background = Schedulers.io();
        return observable.subscribeOn(background).observeOn(AndroidSchedulers.getMainScheduler())
                .flatMap(new FormUploadFunction(fileUploadTempPath)).subscribeOn(background)
                .observeOn(AndroidSchedulers.getMainScheduler()).flatMap(new ResultUrlMapper(options));
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer();
        byte[] bytes;
        copy: {
            // the backing array is used as it is when the buffer covers all of it
            if (!buffer.isReadOnly() && buffer.hasArray()) {
                byte[] array = buffer.array();
                int arrayOffset = buffer.arrayOffset();
                int limit = buffer.limit();
                if (arrayOffset == 0 && limit == array.length) {
                    bytes = buffer.array();
                    break copy;
                }
            }
            ByteBuffer readOnly = buffer.asReadOnlyBuffer();
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        return new BytesResource(bytes);
    }

    @Override
    public void onComplete(Task task) {
        boolean successful;
        try {
            successful = task.isSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
            successful = false;
        }

        RemoteConfigCache.fetchStarted.set(successful);
    }

    @Override
    public Object apply(Object source, Object target) {
        Observable observable = (Observable) source;
        Observer observer = (Observer) target;
        return new HookedObserver<>(observer);
    }

    public static boolean bytesMatchPrefix(byte[] buf, byte[] mask) {
        for (int i = 0; i < mask.length; i++) {
            if (buf[i] != mask[i]) return false;
        }
        return true;
    }

    public static final Result.Failure createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    public static final boolean hasFlags(int value, int flags) {
        return (value & flags) == flags;
    }

    public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
        boolean equal = true;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst != upperSecond && Character.toLowerCase(upperFirst) != Character.toLowerCase(upperSecond)
                ? false : equal;
    }

    // rounds nanoseconds to the nearest shown unit
    public static final String formatDuration(long ns) {
        StringBuilder builder;
        long rounded;
        if (ns > -999500000) {
            if (ns > -999500) {
                if (ns <= 0L) {
                    builder = new StringBuilder();
                    rounded = ns - 500;
                    builder.append(rounded / 1000);
                    builder.append("");
                } else if (ns >= 999500) {
                    if (ns < 999500000) {
                        builder = new StringBuilder();
                        rounded = ns + 500000;
                        builder.append(rounded / 1000000);
                        builder.append("");
                    } else {
                        builder = new StringBuilder();
                        rounded = ns + 500000000;
                        builder.append(rounded / 1000000000);
                        builder.append("");
                    }
                } else {
                    builder = new StringBuilder();
                    rounded = ns + 500;
                    builder.append(rounded / 1000);
                    builder.append("");
                }
            } else {
                builder = new StringBuilder();
                rounded = ns - 500000;
                builder.append(rounded / 1000000);
                builder.append("");
            }
        } else {
            builder = new StringBuilder();
            rounded = ns - 500000000;
            builder.append(rounded / 1000000000);
            builder.append("");
        }
        String formatted = String.format("", Arrays.copyOf(new Object[]{builder.toString()}, 1));
        return formatted;
    }

    public static Activity findActivity(Context context) {
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

    public static int computeSpanWidth(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        final int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        int spanCount = screenWidth / densityDpi;

        if (spanCount < 4) {
            spanCount = 4;
        }
        int space = (int) (2.0f * activity.getResources().getDisplayMetrics().density);
        int columnWidth = (screenWidth - ((spanCount - 1) * space)) / spanCount;
        return columnWidth;
    }

    public static long getOfficialAssistantUid() {
        return getOfficialAssistant().uid;
    }

    public static final boolean isAndroidGetsocknameError(AssertionError e) {
        Throwable cause = e.getCause();
        boolean result = false;
        if (cause != null) {
            String message = e.getMessage();
            if (message != null ? StringsKt.contains(message, "getsockname failed", false) : false) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        final String scheme = uri.getScheme();
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return false;
        }

        final String authority = uri.getAuthority();
        if (!"media".equals(authority)) {
            return false;
        }
        return true;
    }

    public static final boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final List listOf(Object element) {
        List list = Collections.singletonList(element);
        return list;
    }

    public static void logError(Throwable error) {
        DataEncoder handler = errorHandler;
        if (handler != null) {
            handler.getClass();
        }

        if (debugMode && error != null) {
            error.printStackTrace();
        }
    }

    public static String formatDate(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    public static void scanMediaFile(WeApplication context, File file) {
        try {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setHintFromParent(InputConnection connection, EditorInfo info, View view) {
        if (connection != null && info.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    info.hintText = ((WithHint) parent).getHint();
                    return;
                }
            }
            return;
        }
    }

    public static void openUrl(Context ctx, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ctx.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static final void probeCoroutineSuspended(Continuation frame) {
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean isToday(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(new Date(timestamp));

        if (targetCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR) == 0) {
            return true;
        }
        return false;
    }

    public static final long reverseBytes(long value) {
        return (value & 0xffL) << 56 | ((~0xffffffffffffffL & value) >>> 56 | (0xff000000000000L & value) >>> 40
                | (0xff0000000000L & value) >>> 24 | (0xff00000000L & value) >>> 8 | (0xff000000L & value) << 8
                | (0xff0000L & value) << 24 | (0xff00L & value) << 40);
    }

    public static boolean isYesterday(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(new Date(timestamp));

        if (targetCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR) == -1) {
            return true;
        }
        return false;
    }

    public static final int hexDigitValue(char c) {
        int value;
        if ('0' > c || '9' < c) {
            int base = 97;
            if ('a' > c || 'f' < c) {
                base = 65;
                if ('A' > c || 'F' < c) {
                    throw new IllegalArgumentException("Unexpected hex digit: " + c);
                }
            }
            value = c - base + 10;
        } else {
            value = c - 48;
        }
        return value;
    }

    public static String makeKey(int id, long time) {
        return id + ":" + time;
    }

    public static final void appendElement(StringBuilder builder, Object element, Function1 transform)
            throws IOException {
        CharSequence sequence;
        if (transform != null) {
            element = transform.invoke(element);
            sequence = (CharSequence) element;
        } else if (element == null ? false : !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                ((Appendable) builder).append(((Character) element).charValue());
                return;
            }
            sequence = String.valueOf(element);
        } else {
            sequence = (CharSequence) element;
        }
        ((Appendable) builder).append(sequence);
    }

    public static final boolean rangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset,
            int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (first[i + firstOffset] != second[i + secondOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void loadAvatar(Person person, ImageView target) {
        if (person.isOfficialV()) {
            target.setImageResource(R.mipmap.ic_launcher);
        } else {
            loadImage(person.avatar, target);
        }
    }

    public static int binarySearchInts(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                mid++;
                low = mid;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            mid--;
            high = mid;
        }
        return ~low;
    }

    public static int binarySearchLongs(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                mid++;
                low = mid;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            mid--;
            high = mid;
        }
        return ~low;
    }

    public static void appendSimpleName(Object o, StringBuilder builder) {
        String s;
        if (o == null) {
            s = "null";
        } else {
            String simpleName = o.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                simpleName = o.getClass().getName();
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    lastIndexOf++;
                    simpleName = simpleName.substring(lastIndexOf);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            s = Integer.toHexString(System.identityHashCode(o));
        }
        builder.append(s);
    }

    public static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void rethrowFatal(Throwable ex) {
        if (ex instanceof VirtualMachineError) {
            throw (VirtualMachineError) ex;
        } else if (ex instanceof ThreadDeath) {
            throw (ThreadDeath) ex;
        } else if (ex instanceof LinkageError) {
            throw (LinkageError) ex;
        }
    }

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static void requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }

    public static int clamp(int a, int from, int to) {
        return !(a < from) ? (
                !(a > to) ? a : to
        ) : from;
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    @Override
    public int readInt(byte[] buffer, ByteOrder order) {
        if (buffer != null && buffer.length >= 4) {
            ByteBuffer wrapped = ByteBuffer.wrap(buffer);
            wrapped.order(order);
            return wrapped.getInt();
        } else {
            return 0;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void run() {
    }

    public void setViewFlags(int flags, View view) {
        if (!viewFlagsFetched) {
            try {
                (viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int current = field.getInt(view);
                viewFlagsField.setInt(view, flags | current & ~0xc);
            } catch (IllegalAccessException e) {}
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
