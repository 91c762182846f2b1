// Stand-in for JPush's JCommonService: the service an app subclasses so the push SDK can run in its
// process; there is no push connection here, so it does no work and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
