/*
 * Fetches SIP server settings for the configured unit over HTTP, then, once WyLinphoneService
 * reports running, rebuilds the Linphone account and its codec choices. initLinphoneInfo drives
 * this: one thread makes a first config request, while ServiceWaitThread polls for the service,
 * retries the request about every six seconds until initInfoFlag is set, and then posts
 * onServiceReady to the main looper. Settings fetched in initInfo are stored through SettingsUtils
 * and read back in onServiceReady, so on this path the account is built only after a successful
 * fetch. stopLinServer removes the accounts and stops the service, delaying the stop when it comes
 * soon after the recorded start time.
 */
package com.talleno.visalintercom.api;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.talleno.visalintercom.R;
import com.talleno.visalintercom.WyLinphoneService;
import com.talleno.visalintercom.utils.SettingsUtils;
import com.talleno.visalintercom.utils.TalkBackSignature;

import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Version;

public class TalkBackApi {

    /**
     * Bound to the main looper, so onServiceReady and the deferred service stop run on the UI
     * thread; being public and static, it is shared by every user of the class.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    private static TalkBackApi instance;

    private static final String TAG = TalkBackApi.class.getSimpleName();

    /**
     * Stays null until onServiceReady assigns it; stopLinServer and buildAccountConfig depend on
     * that having happened.
     */
    private LinphonePreferences mPrefs;
    /**
     * The context from the first getInstance call, kept for the life of the singleton.
     */
    private Context mContext;

    private ServiceWaitThread mThread;
    /**
     * Set by initInfo only after a response with code 200 and a data object; ServiceWaitThread
     * keeps retrying until it is true.
     */
    private boolean initInfoFlag = false;
    private LinphoneCoreListenerBase mListener;

    /**
     * Set through setmLinphoneStartTime; left at 0, the elapsed time in stopLinServer equals the
     * full current epoch time, so the stop is never delayed.
     */
    private long mLinphoneStartTime = 0;
    /**
     * True when stopLinServer defers the service stop and false when it stops at once; callers
     * read and reset it through getDelayFlag and setDelayFlag.
     */
    private boolean mDelayFlag = false;

    private TalkBackApi(Context context) {
        mContext = context;
    }

    /**
     * Double-checked lazy creation; the context passed on any later call is ignored, so the first
     * caller's context is kept.
     */
    public static TalkBackApi getInstance(Context context) {
        if (instance == null) {
            synchronized (TalkBackApi.class) {
                if (instance == null) {
                    instance = new TalkBackApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * The stored account only takes effect when onServiceReady next builds the SIP account;
     * returns this for chaining.
     */
    public TalkBackApi setAccount(String account){
        Log.i("talkdev","setPhoneNum()...." + account);
        SettingsUtils.setPrefTalkAccount(mContext,account);
        return this;
    }

    /**
     * The listener must exist before onServiceReady can pass it to startEcCalibration. The first
     * config request runs on its own thread so the caller is not blocked by the network, while
     * ServiceWaitThread separately waits for the service and retries.
     */
    public void initLinphoneInfo(){
        mListener = new LinphoneCoreListenerBase(){

            @Override
            public void callState(LinphoneCore lc, final LinphoneCall call, LinphoneCall.State cstate, String message) {
                Log.i(TAG,"ServiceManager LinphoneCoreListenerBase state:" + cstate.toString() + " message:" + message);
            }


            // Routes audio back to the receiver and turns echo cancellation off only when no echo
            // was found; Done and Failed both turn it on, and any other status changes nothing.
            @Override
            public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data) {
                LinphoneManager.getInstance().routeAudioToReceiver();
                if (status == LinphoneCore.EcCalibratorStatus.DoneNoEcho) {
                    LinphonePreferences.instance().setEchoCancellation(false);
                } else if (status == LinphoneCore.EcCalibratorStatus.Done) {
                    LinphonePreferences.instance().setEchoCancellation(true);
                } else if (status == LinphoneCore.EcCalibratorStatus.Failed) {
                    LinphonePreferences.instance().setEchoCancellation(true);
                }

            }
            @Override
            public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call, boolean encrypted, String authenticationToken) {

            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                initInfo();
            }
        }).start();
        Log.i(TAG,"ServiceManager ServiceWaitThread");
        mThread = new ServiceWaitThread();
        mThread.start();

        // Raises the voice-call stream to its maximum volume; flags of 0 mean no volume UI is
        // shown.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        Log.i(TAG,"ServiceManager onCreateView out getStreamMaxVolume:" + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));

    }

    /**
     * Does blocking HTTP, so it is only called from worker threads. The URL is signed before
     * sending and both timeouts are 3 seconds. An exception, a non-200 code or a missing data
     * object returns without setting initInfoFlag, which makes ServiceWaitThread try again.
     */
    private void initInfo(){
        Log.i(TAG,"initInfo in");
        String settingUrl = null;
        String settingResponse = null;
        try {
            settingUrl = SettingsUtils.getBusinessHost(mContext) + "/yihao01-ecommunity-api/outapi/visibletalk/app/unit/config/newversion" + "?unitId=" + SettingsUtils.getUnitId(mContext) + "&deviceType=wuyeApp";
            settingUrl = TalkBackSignature.sign(mContext, settingUrl);
            Log.i(TAG,"initInfo settingUrl:" + settingUrl);
            settingResponse = HttpRequest.get(settingUrl).readTimeout(3000).connectTimeout(3000).body();
            Log.i(TAG,"initInfo settingResponse = " + settingResponse);
            JSONObject jsonObject = new JSONObject(settingResponse);
            String code = jsonObject.getString("code");
            if (!"200".equals(code)) {
                return;
            }
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData == null || TextUtils.isEmpty(jsonData.toString())) {
                return;
            } else {
                String voipServerIp = jsonData.optString("voipServerIp");
                String voipServerPort = jsonData.optString("voipServerPort");
                String protocol = jsonData.optString("protocol");//UDP or TCP
                // Empty fields keep the previously stored value, so a partial response overwrites
                // only what it carries.
                if (!TextUtils.isEmpty(voipServerIp)) {
                    SettingsUtils.setSipServer(mContext, voipServerIp);
                }
                if (!TextUtils.isEmpty(voipServerPort)) {
                    SettingsUtils.setSipServerPort(mContext, voipServerPort);
                }
                if (!TextUtils.isEmpty(protocol)) {
                    // Lowercasing matters because saveCreatedAccount compares against "udp"
                    // exactly; "UDP" would otherwise select TCP.
                    SettingsUtils.setSipType(mContext, protocol.toLowerCase());//强制小写
                }
                initInfoFlag = true;
            }
        } catch (Exception e){
            Log.i(TAG,"initInfo try catch Exception e:" + e.toString());
            e.printStackTrace();
        }
        Log.i(TAG,"initInfo out");
    }

    /**
     * Runs on the main thread via mHandler. With no accounts yet it first starts echo calibration
     * with mListener, whose callback adjusts echo cancellation later. It then removes every
     * existing account so at most the one built here from the stored account and server settings
     * remains, and reapplies the audio and video codec choices.
     */
    protected void onServiceReady() {
        Log.i(TAG,"ServiceManager onServiceReady in");
        if(mContext == null)
            return;
        mPrefs = LinphonePreferences.instance();

        if (mPrefs.getAccountCount() == 0) {
            try {

                if (LinphoneManager.getInstance() == null) {
                    return;
                }
                LinphoneManager.getInstance().startEcCalibration(mListener);

            } catch (LinphoneCoreException e) {
                Log.e(TAG,"Cannot calibrate EC");
                e.printStackTrace();
            }
        }

        // delete all accounts
        while (mPrefs.getAccountCount() > 0) {
            Log.e(TAG,"ServiceManager getAccountCount:" + mPrefs.getAccountCount() + " account:" +  mPrefs.getAccountUsername(0));
            mPrefs.deleteAccount(0);
        }

        String sipServer = SettingsUtils.getSipServer(mContext);
        String sipServerPort = SettingsUtils.getSipServerPort(mContext);
        String sipIpPort = sipServer + ":" + sipServerPort;

        String account = SettingsUtils.getPrefTalkAccount(mContext);
        if(!TextUtils.isEmpty(account)){
            // Only the first "1" is replaced, so "13900001111" becomes "w3900001111"; the result
            // serves as both username and password.
            account = account.replaceFirst("1","w");//替换
            Log.i(TAG,"onServiceReady account:" + account + " sipIpPort:" + sipIpPort);
            saveCreatedAccount(account,account,sipIpPort);
        }

        initAudioSettins();
        // Set on regardless of stored settings; a calibration started above can still change it if
        // its callback arrives afterwards.
        LinphonePreferences.instance().setEchoCancellation(true);

        initVideoSettings();

        Log.i(TAG,"onServiceReady getAccountCount:" +LinphonePreferences.instance().getAccountCount());
        // Index 0 is the account just added, since all others were deleted above; it becomes the
        // default and gets the account string as display name.
        if(LinphonePreferences.instance()!= null && LinphonePreferences.instance().getAccountCount()>0 ) {
            LinphonePreferences.instance().setDefaultAccount(0);
            Log.i(TAG,"onServiceReady account:" + account);
            LinphonePreferences.instance().setAccountDisplayName(0,account);
        }

    }
    public void saveCreatedAccount(String username, String password, String domain) {
        Log.i(TAG,"saveCreatedAccount in username:" + username + " domain:" + domain);
        // Only a stored type of exactly "udp" selects UDP; every other value, including "tcp",
        // selects TCP.
        buildAccountConfig(username, domain, password,SettingsUtils.getSipType(mContext).equals("udp") ?
                LinphoneAddress.TransportType.LinphoneTransportUdp : LinphoneAddress.TransportType.LinphoneTransportTcp);
    }

    private void buildAccountConfig(String username, String domain, String password, LinphoneAddress.TransportType transport) {

        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
                .setUsername(username)
                .setDomain(domain)
                .setPassword(password);

        // Push contact parameters are added only when the resource flag is on, a registration ID
        // exists and push is enabled in preferences.
        if (mContext.getResources().getBoolean(R.bool.enable_push_id)) {
            String regId = mPrefs.getPushNotificationRegistrationID();
            String appId = mContext.getString(R.string.push_sender_id);
            if (regId != null && mPrefs.isPushNotificationEnabled()) {
                String contactInfos = "app-id=" + appId + ";pn-type=google;pn-tok=" + regId;
                builder.setContactParameters(contactInfos);
            }
        }

        try {
            builder.setTransport(transport);
            // Registration expiry of 120 seconds.
            builder.setExpires("120");
            builder.saveNewAccount();
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }

    }

    /**
     * Enables only iLBC and speex at 8000 Hz plus PCMU and PCMA at any rate, and disables every
     * other audio codec. The core is fetched again before each change, so the loop stops if the
     * manager is destroyed partway.
     */
    private void initAudioSettins(){
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if(lc == null)
            return;
        PayloadType[] lcAudioCodec = lc.getAudioCodecs();
        for (final PayloadType mPayloadType : lcAudioCodec) {
            Log.i(TAG,"initAudioSettins() " + mPayloadType.getMime() + ":" + mPayloadType.getRate() + ":");
            boolean enabled = false;
            if ((mPayloadType.getMime().equals("iLBC") && mPayloadType.getRate() == 8000)
                || (mPayloadType.getMime().equals("speex") && mPayloadType.getRate() == 8000)
                || (mPayloadType.getMime().equals("PCMU"))
                || (mPayloadType.getMime().equals("PCMA"))
                ) {
                Log.i(TAG,"select audiio:" +mPayloadType.getMime().toString());
                enabled = true;
            }
            try {
                if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() == null) {
                    Log.i(TAG,"initAudioSettins lc is null.");
                    return;
                }
                LinphoneManager.getLcIfManagerNotDestroyedOrNull().enablePayloadType(mPayloadType, enabled);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The video preferences are written even when the core is missing; only the codec pass is then
     * skipped. H264 is always enabled, VP8 only when Version.isArm64 is false, and every other
     * video codec is disabled.
     */
    private void initVideoSettings(){
        mPrefs.setInitiateVideoCall(true);
        mPrefs.setAutomaticallyAcceptVideoRequests(true);
        Log.i(TAG, "setPreferredVideoSize vga");
        mPrefs.setPreferredVideoSize("vga");
        LinphoneCore lc  = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if(lc == null) {
            Log.e(TAG,"initVideoSettings lc is null");
            return;
        }
        PayloadType[] lcVideoCodec = lc.getVideoCodecs();
        for (final PayloadType mPayloadType : lcVideoCodec) {
            Log.i(TAG,"video = " + mPayloadType.getMime() + ":"+ mPayloadType.getRate() + ":");
            boolean enabled = false;
            if ((mPayloadType.getMime().equals("H264"))) {
                Log.i(TAG,"select video H264");
                enabled = true;
            }
            boolean isArmv8 = Version.isArm64();
            Log.i(TAG,"initVideoSettings isArmv8:" + isArmv8);

            if (!isArmv8 && (mPayloadType.getMime().equals("VP8"))) {
                Log.i(TAG,"select video VP8");
                enabled = true;
            }
            try {
                LinphoneManager.getLcIfManagerNotDestroyedOrNull().enablePayloadType(mPayloadType, enabled);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Waits in 30 ms steps until WyLinphoneService reports running, retries initInfo until it
     * succeeds, then hands onServiceReady to the main thread. Leaving through the null-context
     * check skips onServiceReady.
     */
    private class ServiceWaitThread extends Thread {
        public void run() {
            while (!WyLinphoneService.isRunning()) {
                try {
                    Log.e(TAG,"ServiceWaitThread WyLinphoneService is no Ready sleep 30ms");
                    sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // keep retrying the config request every 6 seconds until it succeeds
            while (!initInfoFlag) {
                // Up to six 1-second sleeps, ending early if the first-request thread sets the
                // flag meanwhile, which avoids a redundant request.
                int i = 6;
                while (i-- > 0 && !initInfoFlag){
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(mContext == null)
                    return;
                if(!initInfoFlag)
                    initInfo();
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceReady();
                }
            });
            mThread = null;
        }

    }

    /**
     * Uses the singleton's stored context, because it runs later on mHandler rather than with the
     * context passed to stopLinServer.
     */
    public Runnable stopLinServiceRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
            intent.setClassName(mContext, "com.talleno.visalintercom.WyLinphoneService");
            intent.setPackage(mContext.getPackageName());
            mContext.stopService(intent);
        }
    };

    /**
     * Removes all accounts only if the core exists and onServiceReady has set mPrefs. A stop
     * within 15 seconds of the recorded start is deferred on mHandler by the time already elapsed:
     * started 4 s ago, the stop runs after 4 more seconds. Otherwise the service is stopped at
     * once.
     */
    public void stopLinServer(Context context){

        if(LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null && mPrefs != null) {
            int accountCount = mPrefs.getAccountCount();
            for (int i=0;i<accountCount;i++){
                // Index 0 each time, since the count was read once before the loop.
                mPrefs.deleteAccount(0);
            }
        }
        long time = System.currentTimeMillis();

        Log.i(TAG,"stopLinServer time:" + (time - mLinphoneStartTime));
        if(time-mLinphoneStartTime < 15 * 1000){
            mDelayFlag = true;
            //延迟执行 销毁服务
            mHandler.postDelayed(stopLinServiceRunnable,time-mLinphoneStartTime);
        } else {
            mDelayFlag = false;
            Intent intent = new Intent("com.talleno.robot.visualintercom.WyLinphoneService");
            intent.setClassName(context, "com.talleno.visalintercom.WyLinphoneService");
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
        }

    }

    /**
     * Expects a System.currentTimeMillis value, because stopLinServer subtracts it from the
     * current time.
     */
    public void setmLinphoneStartTime(long mLinphoneStartTime) {
        this.mLinphoneStartTime = mLinphoneStartTime;
    }

    public boolean getDelayFlag() {
        return mDelayFlag;
    }

    public void setDelayFlag(boolean delayFlag) {
        this.mDelayFlag = delayFlag;
    }
}
