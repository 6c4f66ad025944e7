package com.qz.video.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facial.spring.R;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (not a test): the backend stand-in, then the manifest's launcher activity with the app's
 * Application class under Robolectric; writes target/screenshots/home.png. With -Dlaunch.user=NUMBER it signs in
 * the app's own way first: the home's login prompt, the login screen, then the home it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        Activity home = start(main);
        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty()) {
            home.findViewById(R.id.btn_login_prompt).performClick();
            Activity login = start(shadowOf(home).getNextStartedActivity());
            ((EditText) login.findViewById(R.id.et_user_number)).setText(user);
            login.findViewById(R.id.btn_login).performClick();
            settle();
            home = start(shadowOf(login).getNextStartedActivity());
        }
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target/screenshots"), "home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + home.getClass().getName() + " on the server at port " + server.port() + " -> " + png);
        server.stop();
    }

    /** Starts the activity and runs the app past the home's 2 s start-up prompts. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        return activity;
    }

    /** Lets the server's answers, which arrive on network threads, reach the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
