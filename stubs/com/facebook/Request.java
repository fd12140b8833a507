// Stand-in for the Facebook SDK's Request: a status update is kept in memory and completes through its callback on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Request {
    private static final List<String> sPosted = new ArrayList<String>();

    private final String mMessage;
    private final Callback mCallback;

    private Request(final String pMessage, final Callback pCallback) {
        mMessage = pMessage;
        mCallback = pCallback;
    }

    public interface Callback {
        void onCompleted(Response pResponse);
    }

    public static Request newStatusUpdateRequest(final Session pSession, final String pMessage, final Callback pCallback) {
        return new Request(pMessage, pCallback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (sPosted) {
                    sPosted.add(mMessage);
                }
                mCallback.onCompleted(new Response());
            }
        });
    }

    /** A copy of the messages posted in this process, in order (for tests). */
    public static List<String> getPostedMessages() {
        synchronized (sPosted) {
            return new ArrayList<String>(sPosted);
        }
    }
}
