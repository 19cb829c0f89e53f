/*
 * Robolectric tests of the class screens, run against the local backend that AppTest starts. They
 * cover the class overview with its children, teachers, invitation popup and offline reload; a
 * child's page and edit form, checked by reading the saved record back; and the growth-book list,
 * whose page is fetched to see which photos it holds. Each test starts from the signed-in home and
 * follows the intents the app starts.
 */
package com.example.zhibaoteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.zhibaoteacher.activity.ClassAdministrationActivity;
import com.example.zhibaoteacher.activity.ClassTeacherActivity;
import com.example.zhibaoteacher.activity.EditStudentActivity;
import com.example.zhibaoteacher.activity.GrowthBookActivity;
import com.example.zhibaoteacher.activity.GrowthBookListActivity;
import com.example.zhibaoteacher.activity.MainActivity;
import com.example.zhibaoteacher.activity.StudentMessageActivity;
import com.example.zhibaoteacher.view.HeadTitle;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ClassTest extends AppTest {

    /**
     * Opens the class screen from home and keeps its controller so tests can pause and resume it;
     * returns once the class name from the backend is shown.
     */
    private static ActivityController<ClassAdministrationActivity> administration() {
        MainActivity main = home();
        click(main.findViewById(R.id.tvClassAdministration));
        ActivityController<ClassAdministrationActivity> c =
                Robolectric.buildActivity(ClassAdministrationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> text(c.get(), R.id.tvClassName).equals("小一班"));
        return c;
    }

    @Test
    public void classChildrenTeachersAndInvitation() throws Exception {
        ActivityController<ClassAdministrationActivity> c = administration();
        ClassAdministrationActivity admin = c.get();
        // The seed class has three children, one of whom is not yet using the app.
        assertEquals("班级学生3人 (1人未使用)", text(admin, R.id.tvStudentsNum));
        assertEquals("王老师", text(admin, R.id.tvTeacherName));

        click(admin.findViewById(R.id.tvAdd));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ImageView picture = pop.getContentView().findViewById(R.id.ivPic);
        // The popup's picture loads asynchronously, so the share step waits until it is there.
        waitFor(() -> picture.getDrawable() != null);
        // During the share click, a default ProxySelector that throws on the main looper's thread
        // makes any connection opened from the main thread fail as it would on a device; the old
        // selector is restored in finally so later tests connect normally.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            /** As on Android, a connection made from the main thread throws. */
            @Override
            public List<Proxy> select(URI uri) {
                if (Looper.getMainLooper().isCurrentThread()) {
                    throw new NetworkOnMainThreadException();
                }
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            click(pop.getContentView().findViewById(R.id.llShare));
        } finally {
            ProxySelector.setDefault(proxies);
        }
        // The share click must close the popup.
        assertFalse(pop.isShowing());

        click(admin.findViewById(R.id.rlTeacher));
        ClassTeacherActivity teachers = next(admin);
        GridView grid = teachers.findViewById(R.id.gridView);
        // The class has two teachers; row 1 is the assistant teacher, whose phone icon asks for
        // confirmation and then starts a dial intent with that teacher's number.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("配班老师", text(row(grid, 1), R.id.tvJob));
        row(grid, 1).findViewById(R.id.ivPhone).performClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(teachers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // With the backend stopped, resuming reloads the screen and fails with the network toast,
        // while the children list keeps its three rows.
        server.stop();
        c.pause().resume();
        waitForNetworkError();
        assertEquals(3, ((ListView) admin.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void childPageAndEdit() throws Exception {
        ClassAdministrationActivity admin = administration().get();
        ListView children = admin.findViewById(R.id.lv);
        // The detail link of row 2 starts the child's page with the app's own intent.
        row(children, 2).findViewById(R.id.tvDetail).performClick();
        ActivityController<StudentMessageActivity> c =
                Robolectric.buildActivity(StudentMessageActivity.class, shadowOf(admin).getNextStartedActivity()).setup();
        StudentMessageActivity child = c.get();
        assertEquals("未加入", text(child, R.id.tvDate));
        assertEquals("小一班", text(child, R.id.tvClass));
        assertEquals("男", text(child, R.id.tvSex));

        // The title bar's right-hand text opens the edit form.
        click(((HeadTitle) child.findViewById(R.id.headTitle)).getRightTextView());
        EditStudentActivity edit = next(child);
        waitFor(() -> text(edit, R.id.etName).equals("小刚"));
        assertEquals("13900000005", text(edit, R.id.tvNum));
        ((EditText) edit.findViewById(R.id.etName)).setText("小钢");
        // Picking the girl option should be stored as sex code 2, checked against the backend
        // below.
        click(edit.findViewById(R.id.llGirl));
        click(edit.findViewById(R.id.btnSave));
        waitFor(edit::isFinishing);
        // The backend's data field holds the record as a JSON string, so it is parsed a second
        // time.
        JSONObject saved = new JSONObject(backend("getChildreninfo", "childrenid", "13").getString("data"));
        assertEquals("小钢", saved.getString("childrenname"));
        assertEquals("2", saved.getString("sex"));

        // Pausing and resuming the child's page fetches it again, so the new name and sex show
        // without reopening it.
        c.pause().resume();
        waitFor(() -> text(child, R.id.tvName).equals("小钢"));
        assertEquals("女", text(child, R.id.tvSex));
    }

    @Test
    public void growthBookListsTheChildsPhotos() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.rlGrowthBook));
        GrowthBookListActivity list = next(main);
        ListView rows = list.findViewById(R.id.listView);
        // The seed data has three children in the list; row 0 opens that child's book.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        row(rows, 0).performClick();
        GrowthBookActivity book = next(list);
        assertEquals("小明的成长册", ((HeadTitle) book.findViewById(R.id.headTitle)).getTitleTextView().getText().toString());
        // The web view is the first child of the container with this id.
        WebView web = (WebView) ((ViewGroup) book.findViewById(R.id.webView)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The host in the loaded URL is swapped for the local address so the test can fetch the
        // page the web view was given; photos 1 and 3 must be in the book and photo 2 must not.
        String url = shadowOf(web).getLastLoadedUrl().replace("server.example", "127.0.0.1");
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains("photo1.png"));
        assertTrue(page.contains("photo3.png"));
        assertFalse(page.contains("photo2.png"));
    }
}
