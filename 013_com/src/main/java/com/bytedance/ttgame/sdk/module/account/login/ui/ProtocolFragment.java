/*
 * Shows one or two agreement pages in an embedded web view and records whether the user accepts
 * them. onCreate reads the protocol list and a from-user-center flag from the arguments.
 * onCreateView inflates a skinned layout, and initViews prepares the web container and wires the
 * buttons. onViewCreated then calls showProtocols to load the first page before it skins that web
 * view. The radio buttons switch which URL is loaded, and the agree and disagree buttons write
 * true or false into the activity-scoped LoginViewModel and navigate back. Checking the first
 * radio button more than MAX_CLICK_COUNT times shows device and user identifiers and copies them
 * to the clipboard.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.sdk.module.account.login.viewmodel.LoginViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.just.agentweb.AgentWeb;
import com.ss.android.common.applog.TeaAgent;
import com.melbevia.EventTracker;
import com.melbevia.ProtocolInfo;
import com.melbevia.ProtocolWebViewClient;
import com.melbevia.AppServiceManager;
import com.melbevia.SkinManager;
import com.melbevia.ActivityRegistry;
import com.melbevia.ToastUtils;
import com.melbevia.WebSettingsFactory;

import game_sdk.packers.rocket_sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles both the close button's clicks and the selection changes in the protocol radio group.
 */
public class ProtocolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 协议链接列表
     */
    private List<ProtocolInfo> protocolInfoList = new ArrayList<>();

    /**
     * 按钮布局
     */
    private View countersignLayout;

    /**
     * 协议标题选择按钮
     */
    private RadioGroup protocolRadioGroup;

    /**
     * radioOne always carries the first entry's title and radioTwo the last entry's; radioTwo is
     * hidden when the list has a single entry.
     */
    private RadioButton radioOne, radioTwo;


    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 是否是用户中心过来的
     */
    private boolean fromUserCenter = false;

    /**
     * Looked up only in onViewCreated; showDeviceInfo skips both the display and the clipboard
     * copy while this is null.
     */
    private TextView deviceInfoView;

    /**
     * Grows each time the group's checked id changes to rb_one, so tapping an already checked
     * rb_one does not count but switching back to it does. The programmatic
     * radioOne.setChecked(true) in showProtocols also counts. It is reset to 0 when the device
     * info is shown.
     */
    private int clickCount;

    public static final int ONLY_ONE_ITEM = 1;

    /**
     * The check is strictly greater-than, so the device info appears on the sixth count, not the
     * fifth.
     */
    public static final int MAX_CLICK_COUNT = 5;

    /**
     * Built in initViews with no page loaded; each go call loads a URL, and the radio handlers
     * call go without keeping what it returns.
     */
    private AgentWeb.PreAgentWeb preAgentWeb;


    /**
     * Assigned only by showProtocols for a list of one or two entries; otherwise it is still null
     * when handed to changeSkinForProtolFragment.
     */
    private AgentWeb agentWeb;

    /**
     * Kept so that a later trigger can remove the observer that the previous one attached.
     */
    private LiveData<List<UserInfoData>> userInfoLiveData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays empty and fromUserCenter stays false. If the bundle has
        // no "protocol_info" entry, getSerializable returns null and the list becomes null;
        // showProtocols and onCheckedChanged both check for that.
        if (null != getArguments()) {
            protocolInfoList = (List<ProtocolInfo>) getArguments().getSerializable("protocol_info");
            fromUserCenter = getArguments().getBoolean("protocol_from_usercenter");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated by name through SkinManager, and initViews runs here so that
        // preAgentWeb and the views exist before onViewCreated uses them.
        View view = SkinManager.getInstance().inflaterView(inflater,container,"fragment_protocol",getActivity());
        SkinManager.getInstance().registerActivity(getActivity());
        initViews(view);
        return view;
    }

    private void initViews(final View view) {
        FrameLayout frameLayout = view.findViewById(R.id.webview_parent);

        // ready() prepares the web view inside webview_parent but loads no page; showProtocols and
        // onCheckedChanged supply the URL later.
        preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(WebSettingsFactory.generateWebSettings())
                .setWebViewClient(new ProtocolWebViewClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
        // 关闭按钮
        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);

        // 按钮布局
        countersignLayout = view.findViewById(R.id.ll_countersign);
        // 单选按钮布局
        protocolRadioGroup = view.findViewById(R.id.rg);
        radioOne = view.findViewById(R.id.rb_one);
        radioTwo = view.findViewById(R.id.rb_two);
        // Registered before showProtocols runs, so its radioOne.setChecked(true) for two entries
        // already reaches onCheckedChanged.
        protocolRadioGroup.setOnCheckedChangeListener(this);
        // 底部按钮
        Button disagreeButton = view.findViewById(R.id.btn_disagree);
        Button agreeButton = view.findViewById(R.id.btn_accept);

        //如果是通过用户中心打开的，仅显示关闭按钮
        if (fromUserCenter) {
            countersignLayout.setVisibility(View.GONE);
        }

        // 不同意
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != getActivity()) {
                    // The view model is scoped to the activity, so other observers of the same
                    // activity-scoped instance see the refusal after this fragment leaves;
                    // navigateUp still runs when there is no activity.
                    LoginViewModel loginViewModel = ViewModelProviders.of(getActivity())
                            .get(LoginViewModel.class);
                    loginViewModel.getAcceptPolicyLiveData().setValue(false);
                    EventTracker.put("Login", "key_cb_agree_protocol", Boolean.toString(false));
                }

                Navigation.findNavController(v).navigateUp();
            }
        });
        // 同意
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否同意协议
                if (getActivity() == null) {
                    Navigation.findNavController(v).navigateUp();
                    return;
                }
                LoginViewModel loginViewModel = ViewModelProviders.of(getActivity())
                        .get(LoginViewModel.class);
                loginViewModel.getAcceptPolicyLiveData().setValue(true);
                EventTracker.put("Login", "key_cb_agree_protocol", Boolean.toString(true));
                Navigation.findNavController(v).navigateUp();
            }
        });
    }

    /**
     * 参数对应选择的文本和协议链接
     *
     * @param protocolInfoList
     */
    private void showProtocols(List<ProtocolInfo> protocolInfoList) {
        // A null or empty list leaves the layout as inflated and agentWeb null.
        if (protocolInfoList == null || protocolInfoList.isEmpty()) {
            return;
        }
        // 如果只有一项协议，隐藏第二项，协议标题显示在第一项
        if (protocolInfoList.size() == ONLY_ONE_ITEM) {
            // One entry: index size - 1 is 0, so its page loads. radioTwo and the agree/disagree
            // row are hidden, radioOne stays unchecked, and only the close button is offered.
            ProtocolInfo itemOneProtocolInfo = protocolInfoList.get(protocolInfoList.size() - 1);
            agentWeb = preAgentWeb.go(itemOneProtocolInfo.protocolUrl);
            radioOne.setText(itemOneProtocolInfo.protocolTitle);
            radioTwo.setVisibility(View.GONE);
            countersignLayout.setVisibility(View.GONE);
            radioOne.setChecked(false);
            closeButton.setVisibility(View.VISIBLE);
        } else if (protocolInfoList.size() == 2) {// 如果有两项协议
            // 第一项展示
            ProtocolInfo itemOneProtocolInfo = protocolInfoList.get(0);
            radioOne.setChecked(true); // 默认选中第一项
            radioOne.setText(itemOneProtocolInfo.protocolTitle);
            // 第二项显示
            ProtocolInfo itemTwoProtocolInfo = protocolInfoList.get(protocolInfoList.size() - 1);
            radioTwo.setText(itemTwoProtocolInfo.protocolTitle);
            radioTwo.setVisibility(View.VISIBLE);
            // 加载协议链接
            agentWeb = preAgentWeb.go(itemOneProtocolInfo.protocolUrl);
            // Outside the user center the answer row replaces the close button, so leaving goes
            // through agree or disagree rather than close.
            if (!fromUserCenter) {
                // 按钮组显示
                countersignLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: showProtocols assigns agentWeb, which the next skin call needs.
        // deviceInfoView is looked up last, so it is still null while showProtocols runs.
        SkinManager.getInstance().changeSkin(getActivity(), view);
        showProtocols(protocolInfoList);
        SkinManager.getInstance().changeSkinForProtolFragment(getActivity(),agentWeb);
        deviceInfoView = view.findViewById(R.id.tv_did_tip);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.rb_one == checkedId) {
            // For a list [A, B], checking rb_two loads B and checking rb_one loads A again. With
            // one entry the size check keeps rb_one from reloading a page that is already shown.
            if (protocolInfoList != null && !protocolInfoList.isEmpty() && protocolInfoList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolInfoList.get(0).protocolUrl);
            }
            // 多次点击第一项后显示设备信息
            clickCount++;
            // Example: once the counter reaches 6 here, 6 > 5 resets it to 0 and starts observing
            // the stored account list.
            if (clickCount > MAX_CLICK_COUNT) {
                clickCount = 0;
                // Each trigger replaces the previous observer, so the display and clipboard copy
                // run once whenever the history list emits.
                if (userInfoLiveData != null) {
                    userInfoLiveData.removeObservers(this);
                }
                userInfoLiveData = AppServiceManager.getInstance().getAccountService().getUserInfoDao()
                        .getUserInfoLiveData();
                // The fragment is the lifecycle owner, so LiveData delivers updates only while the
                // fragment is started.
                userInfoLiveData.observe(this, new Observer<List<UserInfoData>>() {
                    @Override
                    public void onChanged(@Nullable List<UserInfoData> userInfoList) {
                        // A null or empty list passes null, which showDeviceInfo turns into uid 0.
                        UserInfoData userInfoData = null;

                        if (userInfoList != null && userInfoList.size() > 0) {
                            userInfoData = userInfoList.get(0);
                        }
                        showDeviceInfo(userInfoData, deviceInfoView);
                    }
                });
            }
        } else if (R.id.rb_two == checkedId) {
            if (protocolInfoList != null && !protocolInfoList.isEmpty() && protocolInfoList.size() > ONLY_ONE_ITEM) {
                preAgentWeb.go(protocolInfoList.get(protocolInfoList.size() - 1).protocolUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the close icon is handled. From the user center it finishes the host activity
        // unless that activity is already finishing; otherwise it navigates up.
        if (viewId == R.id.img_close) {
            if (fromUserCenter) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            } else {
                Navigation.findNavController(v).navigateUp();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the activity from ActivityRegistry only while it is not finishing; onDestroy
        // later calls unregisterAll regardless.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ActivityRegistry.getInstance().unregister(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().unregisterAll();
    }


    /**
     * 更新showdeviceinfo
     */
    private void showDeviceInfo(UserInfoData userInfoData, final TextView deviceInfo) {
        // Builds "did:<server device id>,uid:<uid>,sdkVersion:<version>" and shows it, then copies
        // it to the clipboard and shows a toast. With no user the uid part reads "uid:0". Any
        // exception is printed and swallowed, so failures never reach the LiveData observer.
        try {
            String sdkVersion = "1.0.8.0";

            if (FlavorUtilKt.isI18nFlavor()) {
                sdkVersion = "1.0.8.0";
            }

            long uid = 0;
            if (userInfoData != null) {
                uid = userInfoData.userId;
            }
            final String showDeviceStr = String.format("did:%s,uid:%s,sdkVersion:%s", TeaAgent.getServerDeviceId(), uid, sdkVersion);

            // The formatted string always contains its literal prefixes, so in practice only a
            // null view skips this block.
            if (deviceInfo != null && !TextUtils.isEmpty(showDeviceStr)) {
                deviceInfo.setVisibility(View.VISIBLE);
                deviceInfo.setText(showDeviceStr);

                // The clipboard and the toast use the SDK's stored application context rather than
                // the fragment's own.
                ClipboardManager cmb = (ClipboardManager) SdkCoreData.getInstance().getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", showDeviceStr));

                ToastUtils.showToast(SdkCoreData.getInstance().getAppContext(),
                        SdkCoreData.getInstance().
                                getAppContext().getResources().getString(R.string.gsdk_account_copied_to_clipboard));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
