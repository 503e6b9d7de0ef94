package com.umeng.message;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK: keeps whether push is enabled. With no push server, messages
 * come only through deliverMessage, which starts the app's push service with the message JSON
 * under the extra "body", as the SDK does.
 */
public class PushAgent {

    private static final String EXTRA_BODY = "body";
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application: a new application (a restarted app) starts with push off.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void enable() {
        // The SDK also registers the device with its push server; this only sets the flag.
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The device's registration id: none, since no push server registers it. */
    public String getRegistrationId() {
        return null;
    }

    /** Delivers one message (JSON, see UMessage); false, and nothing, while push is disabled. */
    public boolean deliverMessage(Class<? extends UmengBaseIntentService> service, String messageJson) {
        // No SDK counterpart: it takes the place of messages from the push server.
        if (!enabled) {
            return false;
        }
        Intent intent = new Intent(context, service);
        intent.putExtra(EXTRA_BODY, messageJson);
        return context.startService(intent) != null;
    }
}
