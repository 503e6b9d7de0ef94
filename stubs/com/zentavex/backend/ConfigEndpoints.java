/*
 * Part of the stand-in backend server (not part of the app): the configuration the app fetches.
 * The coin amounts an ask may offer are the server's stored settings, kept in the table
 * "vip_config".
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigEndpoints {

    private static final int[] COIN_CHOICES = {5, 10, 20, 30, 50};

    static void register() {
        if (Db.table("vip_config").isEmpty()) {
            for (int coins : COIN_CHOICES) {
                Map<String, Object> config = new HashMap<String, Object>();
                config.put("coins", coins);
                Map<String, Object> detail = new HashMap<String, Object>();
                detail.put("vipConfig", config);
                Db.insert("vip_config", detail);
            }
        }
        BackendServer.register(ApiUrls.USER_CONFIG, request -> {
            synchronized (Db.class) {
                List<Map<String, Object>> configs = new ArrayList<Map<String, Object>>(Db.table("vip_config"));
                return BackendServer.ok(configs);
            }
        });
    }
}
