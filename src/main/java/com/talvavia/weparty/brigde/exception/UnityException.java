/*
 * Exception that carries an error reported by the game layer, so Crashlytics can record it with
 * the game's frames rather than Java ones.
 */
package com.talvavia.weparty.brigde.exception;

import app.util.JsonUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UnityException extends Exception {

    private String name;
    private String msg;
    private String stackTrace;


    public UnityException(String name, String message, String stackTrace) {
        // The message reads "type : reason", e.g. NullReferenceException : x is null.
        super(name + " : " + message);
        this.name = name;
        this.msg = message;
        this.stackTrace = stackTrace;
        // One StackTraceElement is made per JSON entry, in array order, and replaces the Java
        // trace. A null or malformed string makes fromJson fail or return null, the Throwable is
        // printed, and the trace from this constructor's call site stays.
        try {
            Type type = new TypeToken<ArrayList<StackTrace>>() {
            }.getType();
            ArrayList<StackTrace> traces = JsonUtil.SingletonHolder.instance.gson.fromJson(stackTrace, type);
            StackTraceElement[] elements=new StackTraceElement[traces.size()];
            for(int i=0;i<traces.size();i++){
                StackTrace trace=traces.get(i);
                elements[i]=new StackTraceElement(trace.declaringClass,trace.methodName,trace.fileName,trace.lineNumber);
            }
            setStackTrace(elements);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
