/*
 * Checks sign-in and the first load of the home screen. With no stored user, MainActivity finishes
 * and starts LoginActivity. The login screen then rejects a missing password, then a wrong one,
 * and finally accepts the correct one. It stores user id "1" and leads to a home screen that shows
 * the school and class. A second test checks that a stopped backend produces the network-error
 * toast.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.zhibaoteacher.activity.LoginActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.util.LocalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void noUserSignsInAndSeesSchoolAndClass() {
        // signIn() is not called here, so no user is stored and the home screen sends the user to
        // login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText account = login.findViewById(R.id.etAccount);
        EditText password = login.findViewById(R.id.etPassword);
        account.setText("13800000001");
        click(login.findViewById(R.id.btnLogin));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password, the login screen stays open so that the user can try again.
        assertTrue(!login.isFinishing());

        password.setText("123456");
        click(login.findViewById(R.id.btnLogin));
        waitFor(login::isFinishing);
        assertEquals("1", new LocalData().GetStringData(RuntimeEnvironment.getApplication(), "id"));

        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        waitFor(() -> text(signedIn, R.id.tvClass).equals("小一班"));
        assertEquals("阳光幼儿园", text(signedIn, R.id.tvSchool));
    }

    @Test
    public void aDownBackendIsReported() {
        // signIn() runs after the stop, so the home screen's first request is the one that fails
        // and produces the toast.
        server.stop();
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "网络连接错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
