/*
 * Base receiver for push messages that arrive as a serialized PushMessage under "pushData". The
 * message's param action string is parsed into a JSON object on an RxJava io thread, and the
 * result goes to the subclass's four-argument onReceive. The typeC field, read as an int, becomes
 * the type; without it, the subclass gets -1 and a null object. Subclasses choose the callback
 * thread through getReceiveOn.
 */
package com.talleno.propertycloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleno.propertycloud.mina.model.PushMessage;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class OEPushReceiver extends BroadcastReceiver {

    private static final String TAG = OEPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i(TAG, "onReceive in intent:" + intent.getAction().toString());
        // Kept final so the subscriber below can pass the same message on to the subclass.
        final PushMessage pushMessage = (PushMessage) intent
                .getSerializableExtra("pushData");
        // Because of subscribeOn, the parsing and the subclass callback run off the calling thread
        // and can finish after this onReceive has returned.
        Observable<JsonObject> jsonObjectObservable = Observable
                .just(pushMessage)
                .subscribeOn(Schedulers.io())
                .map(new Func1<PushMessage, JsonObject>() {
                    @Override
                    public JsonObject call(PushMessage pushMessage) {
                        Log.i(TAG, "onReceive Observable");
                        return new JsonParser()
                                .parse(pushMessage.getParam().getAction()).getAsJsonObject();
                    }
                });
        Scheduler receiveOn = getReceiveOn();
        if (receiveOn != null) {
            jsonObjectObservable = jsonObjectObservable.observeOn(receiveOn);
        }
        Log.i(TAG, "onReceive 111");
        jsonObjectObservable.subscribe(
                new Action1<JsonObject>() {
                    @Override
                    public void call(final JsonObject jsonObject) {
                        Log.i(TAG, "onReceive Observable subscribe");
                        if (jsonObject.has("typeC")) {
                            // For an action string {"typeC":4008}, the subclass gets type 4008
                            // together with the whole object.
                            int typeC = jsonObject.get("typeC").getAsInt();
                            Log.i(TAG, "onReceive Observable subscribe typeC:" + typeC);
                            onReceive(context, pushMessage, typeC, jsonObject);
                        } else {
                            onReceive(context, pushMessage, -1, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Returning null leaves the callback on the io thread; override this to deliver it on another
     * scheduler, such as a main-thread one.
     */
    public Scheduler getReceiveOn() {
        return null;
    }

    public abstract void onReceive(Context context, PushMessage pushMessage, int type, JsonObject jsonObject);
}
