package com.obratix.android.dc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.utils.ResourceUtils;
import com.obratix.android.dc.DataCollect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BSGameAntiIndulegnceActivityTest {

    private static Intent noticeIntent(int sdkType, AntiModel... notices) {
        AntiModel holder = new AntiModel();
        for (AntiModel notice : notices) {
            holder.mAntiModelList.add(notice);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSGameAntiIndulegnceActivity.class);
        intent.putExtra("sdkType", sdkType);
        intent.putExtra("antiModle", holder);
        return intent;
    }

    private static <T extends View> T view(BSGameAntiIndulegnceActivity activity, String name) {
        return activity.findViewById(ResourceUtils.getId(activity, name));
    }

    @After
    public void clearExitListener() {
        DataCollect.getInstance().mExitListener = null;
    }

    @Test
    public void showsNoticesInTurnAndClosesAfterTheLast() throws Exception {
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), BSGameAntiIndulegnceActivity.class), 0);
        assertEquals(BSGameAntiIndulegnceActivity.class.getName(), declared.name);
        ActivityController<BSGameAntiIndulegnceActivity> controller = Robolectric.buildActivity(
                BSGameAntiIndulegnceActivity.class,
                noticeIntent(3, new AntiModel("1", "play #1 hour# today"), new AntiModel("1", "time to rest"))).setup();
        BSGameAntiIndulegnceActivity activity = controller.get();

        View themeOne = view(activity, "obratix_dc_themeone");
        TextView title = view(activity, "obratix_dc_themeone_title_content");
        TextView text = view(activity, "obratix_dc_themeone_anti_firsttext");
        assertEquals(View.VISIBLE, themeOne.getVisibility());
        assertEquals(View.GONE, view(activity, "obratix_dc_themetwo").getVisibility());
        assertEquals("健康游戏提示", title.getText().toString());
        assertEquals("play 1 hour today", text.getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        Button submit = view(activity, "bagamesdk_dc_themeone_anti_submit");
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("time to rest", text.getText().toString());
        assertFalse(activity.isFinishing());

        submit.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeNoticeHandsTheExitToTheGame() {
        final boolean[] exited = {false};
        DataCollect.getInstance().mExitListener = () -> exited[0] = true;
        BSGameAntiIndulegnceActivity activity = Robolectric.buildActivity(
                BSGameAntiIndulegnceActivity.class,
                noticeIntent(3, new AntiModel("1", "first"), new AntiModel("2", "you must stop now"))).setup().get();

        assertEquals("you must stop now",
                ((TextView) view(activity, "obratix_dc_themeone_anti_firsttext")).getText().toString());
        ((Button) view(activity, "bagamesdk_dc_themeone_anti_submit")).performClick();
        assertTrue(exited[0]);
        assertTrue(activity.isFinishing());
    }
}
