/*
 * Checks that an avatar uploaded through LoginManager lands on the user whose session the login
 * created, and on nobody else.
 */
package com.zentavex.assistant.manage;

import static org.junit.Assert.assertEquals;

import com.zentavex.AppTestCase;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.backend.Users;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

public class LoginManagerTest extends AppTestCase {

    @Test
    public void theAvatarUploadActsForTheUserOfTheLoginsSession() throws Exception {
        // A second account exists so the test can show that its avatar stays empty.
        Users.create("13900001401", "secret1", "小刚");
        Map<String, Object> record = Users.create("13900001402", "secret1", "小明");
        // Status 0 marks a successful login.
        assertEquals(0, LoginManager.getInstance().login("13900001402", "secret1").status);
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        ReturnData<String> reply = LoginManager.getInstance().updateAvatar(avatar);
        assertEquals(0, reply.status);
        // The returned data is the stored avatar value of the logged-in user.
        assertEquals(reply.getData(), Users.part(record, "user").get("avatar"));
        assertEquals("", Users.part(Users.byAccount("13900001401"), "user").get("avatar"));
    }
}
