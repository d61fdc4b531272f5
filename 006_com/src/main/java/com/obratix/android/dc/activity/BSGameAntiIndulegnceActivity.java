/*
 * Shows a notice dialog that cannot be dismissed without a button press, and pages through a queue
 * of messages delivered in the launching intent, one per submit press. loadAntiModel fills the
 * queue from the "antiModle" extra. setLogic takes the head of the queue, records it as
 * currentModel and hands it to one of two themed panels, chosen by the "sdkType" extra.
 * formatHighlightedText turns '#'-delimited text into coloured HTML for that panel. A message
 * whose action is "2" replaces the whole queue, and once it is shown the next submit press leaves
 * the app through exitApplication; onDestroy also writes that message to preferences.
 */
package com.obratix.android.dc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.android.data.sdk.api.ApiHostManager;
import com.android.data.sdk.domain.model.AntiModel;
import com.android.data.sdk.utils.PreferenceUtils;
import com.android.data.sdk.utils.ResourceUtils;
import com.obratix.android.dc.DataCollect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BSGameAntiIndulegnceActivity extends Activity {

    Context context;

    /**
     * Queue of pending messages; setLogic shows and removes the head, so each message is displayed
     * once in list order. It is cut down to a single entry when an action "2" message is loaded.
     */
    private List<AntiModel> antiModels = Collections.synchronizedList(new ArrayList<AntiModel>());

    /**
     * Message last shown; the submit handlers read its action to choose between leaving the app
     * and advancing.
     */
    AntiModel currentModel;

    /**
     * Extras of the latest intent; onNewIntent replaces them, and formatHighlightedText and
     * onDestroy read "sdkType" and "antiModle" from whichever set is current.
     */
    Bundle intentExtras;

    private View themeOneView;
    private View themeTwoView;
    private TextView themeOneTitle;
    private TextView themeTwoTitle;
    private Button themeOneSubmit;
    private Button themeTwoSubmit;
    private TextView themeOneFirstText;
    private TextView themeOneSecondText;
    private TextView themeTwoFirstText;
    private TextView themeTwoSecondText;

    /**
     * sdkType 1 drives the themeTwo panel and 3 drives themeOne; any other value makes
     * initFromExtras close the screen.
     */
    private final int sdkTypeOne = 1;
    private final int sdkTypeThree = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setFinishOnTouchOutside exists only from API 11; together with onTouchEvent and
        // onBackPressed it keeps the dialog open until a button is pressed.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(false);
        }

        setContentView(ResourceUtils.getLayoutId(BSGameAntiIndulegnceActivity.this, "obratix_activity_dc_antindulgence"));

        context = BSGameAntiIndulegnceActivity.this;
        intentExtras = getIntent().getExtras();

        // Views must be bound before loading, because loadAntiModel may already display an action
        // "2" message.
        bindViews();


        // Null extras make the loading steps throw, and the screen closes instead of showing empty
        // panels.
        try {
            //数据异常时关闭
            loadAntiModel();
            // If loadAntiModel already showed an action "2" message, the queue is now empty, so
            // this second setLogic call finds nothing and the panel stays as it is.
            initFromExtras();
        } catch (Throwable throwable) {
            finish();
        }
    }

    //绑定view控件
    private void bindViews() {

        themeOneView = findViewById(ResourceUtils.getId(context, "obratix_dc_themeone"));
        themeTwoView = findViewById(ResourceUtils.getId(context, "obratix_dc_themetwo"));
        themeOneTitle = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themeone_title_content"));
        themeTwoTitle = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themetwo_title_content"));
        themeOneSubmit = (Button) findViewById(ResourceUtils.getId(context, "bagamesdk_dc_themeone_anti_submit"));
        themeTwoSubmit = (Button) findViewById(ResourceUtils.getId(context, "bagamesdk_dc_themetwo_anti_submit"));
        themeOneFirstText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themeone_anti_firsttext"));
        themeOneSecondText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themeone_anti_secondtext"));
        themeTwoFirstText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themetwo_anti_firsttext"));
        themeTwoSecondText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_dc_themetwo_anti_secondtext"));

        themeOneTitle.setText(getResources().getString(ResourceUtils.getStringId(context, "obratix_dc_anti_title")));
        themeTwoTitle.setText(getResources().getString(ResourceUtils.getStringId(context, "obratix_dc_anti_title")));

        // Theme one's button advances with type 3, which keeps the next message on theme one;
        // theme two's button below does the same with type 1.
        themeOneSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once an action "2" message is on screen, pressing submit leaves the app instead
                // of advancing.
                if (null != currentModel && TextUtils.equals(currentModel.action, "2")) {

                    exitApplication();
                    return;
                }

                if (null == antiModels || antiModels.size() == 0) {
                    finish();
                }

                setLogic(sdkTypeThree);

            }
        });

        themeTwoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != currentModel && TextUtils.equals(currentModel.action, "2")) {

                    exitApplication();
                    return;
                }

                if (null == antiModels || antiModels.size() == 0) {
                    finish();
                }

                setLogic(sdkTypeOne);
            }
        });
    }

    /**
     * When the host manager reports that this app id should exit directly, the process is killed
     * at once. Otherwise a registered exit listener handles shutdown and only this activity
     * closes; with no listener, the process exits.
     */
    private void exitApplication() {

        //用户的动作为直接关闭
        if (null != DataCollect.getInstance() && null != DataCollect.getInstance().dataParamsModel) {

            if (ApiHostManager.getInstance().shouldExitDirectly(DataCollect.getInstance().dataParamsModel.getApp_id())) {
                finish();
                System.exit(0);
            }
        }
        if (null != DataCollect.getInstance() && null != DataCollect.getInstance().mExitListener) {

            DataCollect.getInstance().mExitListener.onExit();
            finish();
        } else {
            finish();
            System.exit(0);
        }
    }

    //初始化数据
    private void initFromExtras() {
        // For example, sdkType 1 shows the first message on theme two and 3 shows it on theme one;
        // a missing key reads as 0 and closes the screen.
        if (intentExtras.getInt("sdkType") == sdkTypeOne) {
            setLogic(sdkTypeOne);
        } else if (intentExtras.getInt("sdkType") == sdkTypeThree) {
            setLogic(sdkTypeThree);
        } else {
            finish();
        }
    }

    //展示主题一
    private void showThemeOne(final AntiModel model) {
        // A hidden panel only needs its text set and a slide-in; a visible one slides out first so
        // the text change is not seen.
        if (themeOneView.getVisibility() == View.GONE) {
            try {
                themeOneFirstText.setText(Html.fromHtml(formatHighlightedText(model.view)));
            } catch (Throwable thr) {

                finish();
            }
            themeOneView.setAnimation(moveToViewLocation());
            themeOneView.setVisibility(View.VISIBLE);
            return;
        }

        // 先动画移出后，加载文字后在动画显示。
        AnimationSet animationSet = moveToViewLeft();
        // The text is swapped only when the slide-out ends, and then the panel slides back in,
        // which gives a page-turn effect between messages.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                themeOneView.setVisibility(View.GONE);

                try {

                    themeOneFirstText.setText(Html.fromHtml(formatHighlightedText(model.view)));
                } catch (Throwable thr) {

                    // A formatting failure closes the screen rather than leaving the old text on
                    // view.
                    finish();
                }
                if (themeOneView.getVisibility() == View.GONE) {
                    themeOneView.setAnimation(moveToViewLocation());
                    themeOneView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        themeOneView.startAnimation(animationSet);
    }

    //展示主题二
    private void showThemeTwo(final AntiModel model) {
        // Same flow as showThemeOne, for the panel used by sdkType 1.
        if (themeTwoView.getVisibility() == View.GONE) {
            try {
                themeTwoFirstText.setText(Html.fromHtml(formatHighlightedText(model.view)));
            } catch (Throwable thr) {

                finish();
            }
            themeTwoView.setAnimation(moveToViewLocation());
            themeTwoView.setVisibility(View.VISIBLE);
            return;
        }

        // 先动画移出后，加载文字后在动画显示。
        AnimationSet animationSet = moveToViewLeft();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                themeTwoView.setVisibility(View.GONE);

                try {

                    themeTwoFirstText.setText(Html.fromHtml(formatHighlightedText(model.view)));
                } catch (Throwable thr) {

                    finish();
                }
                if (themeTwoView.getVisibility() == View.GONE) {
                    themeTwoView.setAnimation(moveToViewLocation());
                    themeTwoView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        themeTwoView.startAnimation(animationSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN outside the window is consumed, so taps outside do nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(activity).getScaledWindowTouchSlop();
        View decorView = activity.getWindow().getDecorView();
        // Coordinates are compared with the decor view's size, widened by the window touch slop;
        // with a slop of 10 and a width of 600, x = 605 counts as inside and x = 611 as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Empty body, so back presses cannot close the notice.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The new extras replace the old ones, and loadAntiModel appends their messages to the
        // remaining queue. Only an action "2" message is displayed at once; the others wait for
        // the next submit.
        intentExtras = intent.getExtras();
        loadAntiModel();
    }

    //加载文案数据 赋值成员变量信息
    private void loadAntiModel() {

        try {

            // The key must match the spelling "antiModle" used for this extra in onDestroy and by
            // the sender.
            AntiModel antiModel = (AntiModel) intentExtras.getSerializable("antiModle");

            //预防数据异常
            if (null == antiModel) {
                return;
            }
            //如果有action == 2的文案，只保留这一条并直接展示
            for (AntiModel tmpModel : antiModel.mAntiModelList) {
                // The first action "2" entry wins: the queue is reduced to it and it is displayed
                // immediately, so any later entries are dropped.
                if (TextUtils.equals(tmpModel.action, "2")) {
                    this.antiModels.clear();
                    this.antiModels.add(tmpModel);
                    setLogic(intentExtras.getInt("sdkType"));
                    return;
                }
            }
            // With no action "2" entry, every message is queued in order and none is shown until
            // initFromExtras or a submit press.
            this.antiModels.addAll(antiModel.mAntiModelList);
        } catch (Throwable e) {

            finish();

        }
    }

    //根据sdkType取出下一条文案并展示
    private void setLogic(int sdkType) {

        try {

            // sdkType 1 routes to theme two; every other value, 3 included, routes to theme one.
            if (sdkType == sdkTypeOne) {
                Iterator<AntiModel> iterator = antiModels.iterator();
                if (iterator.hasNext()) {
                    AntiModel model = iterator.next();
                    currentModel = model;

                    showThemeTwo(model);
                    // Removed after display, so the next call takes the following message; on an
                    // empty queue nothing changes and currentModel keeps the previous message.
                    antiModels.remove(model);

                }
            } else {
                Iterator<AntiModel> iterator = antiModels.iterator();
                if (iterator.hasNext()) {
                    AntiModel model = iterator.next();
                    currentModel = model;

                    showThemeOne(model);
                    antiModels.remove(model);

                }
            }
        } catch (Throwable throwable) {

            finish();

        }
    }

    /**
     * Slide-out: the view moves left by its full width while fading from half to zero opacity,
     * both over 200 ms; AnimationSet(true) makes both share one interpolator.
     */
    public static AnimationSet moveToViewLeft() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);
        AlphaAnimation anim = new AlphaAnimation(0.5f, 0.0f);
        anim.setDuration(200);
        set.addAnimation(mHiddenAction);
        set.addAnimation(anim);
        return set;
    }

    /**
     * Slide-in: the view starts one width to the right and fully transparent, and ends in place
     * and opaque after 200 ms.
     */
    public static AnimationSet moveToViewLocation() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(200);
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        set.addAnimation(mHiddenAction);
        set.addAnimation(anim);
        return set;
    }

    //格式化文字 以#分割文案
    //偶数段为普通文字 奇数段为高亮颜色
    private String formatHighlightedText(String source) {

        // Null or empty text gives an empty string, so the panel is cleared rather than failing.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuffer textResult = new StringBuffer();

        // # 替换成 相应字体颜色
        String bold = "";
        String negative = "</font>";
        String positive = "";

        //根据不同的款SDK显示不同的字体颜色
        if (intentExtras.getInt("sdkType") == sdkTypeOne) {
            positive = "<font color='#23aee5'>";
        } else {
            positive = "<font color='#CE7590'>";
        }

        if (source.contains("#")) {

            // Odd-indexed pieces are highlighted; for sdkType 1, "a#b#c" gives "a<font
            // color='#23aee5'>b</font>c". A leading '#' makes the first piece empty, so the text
            // after it is highlighted. split drops trailing empty pieces, so an unmatched final
            // '#' adds nothing.
            String array[] = source.split("#");
            for (int i = 0; i < array.length; i++) {
                if (i % 2 != 0) {
                    textResult.append(positive);
                    textResult.append(array[i]);
                    textResult.append(negative);
                } else {
                    textResult.append(array[i]);
                }
            }
        } else {
            textResult.append(source);
        }
        return textResult.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //预先缓存点击关闭信息

        try {

            // Reads the full list from the current extras, not the remaining queue, so the values
            // are stored even after the message has been shown and removed.
            AntiModel antiModel = (AntiModel) intentExtras.getSerializable("antiModle");
            //预防数据异常
            if (null == antiModel) {
                return;
            }

            // With several action "2" entries, each one writes the same keys, so the last entry's
            // view text is the one left stored.
            for (AntiModel tmpModel : antiModel.mAntiModelList) {
                if (TextUtils.equals(tmpModel.action, "2")) {
                    PreferenceUtils.putString(context, "u3dTag", "isUserKill");
                    PreferenceUtils.putInt(context, "dc_type", intentExtras.getInt("sdkType"));
                    PreferenceUtils.putString(context, "dc_action", tmpModel.action);
                    PreferenceUtils.putString(context, "dc_view", tmpModel.view);
                }
            }
        } catch (Throwable e) {

            finish();
        }
    }
}
