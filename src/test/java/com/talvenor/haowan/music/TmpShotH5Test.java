package com.talvenor.haowan.music;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import com.talvenor.haowan.acitivty.MusicPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import java.io.FileOutputStream;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotH5Test {
    @Test
    public void shot() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(215000, 0));
        for (String t : new String[]{"Alpha", "Beta", "Gamma"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Media.DISPLAY_NAME, t + ".mp3");
            v.put(MediaStore.Audio.Media.TITLE, t);
            v.put(MediaStore.Audio.Media.ARTIST, "x");
            v.put(MediaStore.Audio.Media.DURATION, 215000);
            v.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        }
        ActivityController<MusicPlayerActivity> c = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        android.content.Intent in;
        org.robolectric.android.controller.ServiceController<com.talvenor.haowan.base.service.MusicPlayerService> sc = Robolectric.buildService(com.talvenor.haowan.base.service.MusicPlayerService.class).create();
        while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (in.getComponent().getClassName().contains("MusicPlayer")) sc.withIntent(in).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        View root = c.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h5shot.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        sc.destroy();
    }
}
