/*
 * Abstract base for sign-in handlers: subclasses implement signIn and may override
 * onActivityResult, whose default does nothing. ResultData is a Parcelable holding an int code
 * plus string extras.
 */
package app.events;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.lifecycle.LifecycleProxyApplication;

import java.util.HashMap;

/**
 * 登录处理基类
 */
public abstract class ActivityLifecycleHandler {

    public SignInCallback callback;

    public final int requestCode;

    public ActivityLifecycleHandler(LifecycleProxyApplication app) {
        // requestCode is always 0 for instances built through this constructor.
        requestCode = 0;
    }

    public abstract void signIn();

    public void onActivityResult(int requestCode, Intent data) {

    }

    public interface SignInCallback {
    }

    public static final class ResultData implements Parcelable {
        public static final Parcelable.Creator<ResultData> CREATOR = new Parcelable.Creator<ResultData>() {
            @Override
            public final ResultData createFromParcel(Parcel parcel) {
                return new ResultData(parcel);
            }

            @Override
            public final ResultData[] newArray(int size) {
                return new ResultData[size];
            }
        };
        /**
         * Starts empty, so a ResultData built from a code alone writes a non-null map.
         */
        public HashMap<String, String> extras = new HashMap<>();
        public final int code;

        public ResultData(int code) {
            this.code = code;
        }

        public ResultData(Parcel parcel) {
            // Fields are read in the order writeToParcel writes them, code then extras; changing
            // one order without the other breaks unparceling.
            code = parcel.readInt();
            extras = (HashMap<String, String>) parcel.readSerializable();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(code);
            parcel.writeSerializable(extras);
        }
    }

}
