// Stand-in for com.unity3d.player.UnityPlayer (Unity runtime, unity-classes.jar), which needs the Unity
// engine's native libraries. A plain FrameLayout with the members the activity calls (with no engine to
// run, the lifecycle calls have nothing to pause, resume or hand on; once destroyed, the player takes no
// input), and the two directions of the bridge:
// - native -> Unity: UnitySendMessage(gameObject, method, message) records every message (sentMessages())
//   and hands it to the installed UnityPlayer.Receiver, the stand-in for the game's C# side;
// - Unity -> native: callStatic(className, methodName, arg) does what Unity's AndroidJavaClass.CallStatic
//   does: it calls the named public static Java method with the string argument (e.g. the project's
//   UnityBridgeService.unityCallNative(json)).
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    /** One message sent to a Unity game object. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        public Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    /** The receiving side of UnitySendMessage (what the game's scripts would do with a message). */
    public interface Receiver {
        void onUnityMessage(String gameObject, String method, String message);
    }

    private static final List<Message> sent = Collections.synchronizedList(new ArrayList<Message>());
    private static volatile Receiver receiver;

    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addPhoneCallListener();
    }

    /** Sends a message to a method of a game object in Unity. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new Message(gameObject, method, message));
        Receiver r = receiver;
        if (r != null) {
            r.onUnityMessage(gameObject, method, message);
        }
    }

    /** Installs the stand-in of the game side that receives UnitySendMessage (null removes it). */
    public static void setReceiver(Receiver r) {
        receiver = r;
    }

    /** Every message sent so far, oldest first. */
    public static List<Message> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    public static void clearSentMessages() {
        sent.clear();
    }

    /**
     * What Unity's AndroidJavaClass(className).CallStatic(methodName, arg) does: calls the public static
     * method methodName(String) of className and returns its result.
     */
    public static Object callStatic(String className, String methodName, String arg) {
        try {
            Method m = Class.forName(className).getMethod(methodName, String.class);
            return m.invoke(null, arg);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no static method " + className + "." + methodName + "(String)", e);
        }
    }

    /** Registers Unity's phone-call listener; the stand-in has no call to listen to. */
    protected void addPhoneCallListener() {
    }

    public void configurationChanged(Configuration config) {
    }

    public boolean injectEvent(InputEvent event) {
        return !destroyed && event != null;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public void destroy() {
        destroyed = true;
    }
}
