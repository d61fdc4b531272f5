package com.bytedance.ttgame.sdk.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;

import com.bytedance.melbevia.sdk.module.account.dao.SdkDatabase;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.sdk.module.account.accountmanager.viewmodel.AccountManagementViewModel;
import com.bytedance.ttgame.sdk.module.account.mailbox.viewmodel.MailboxViewModel;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.switchaccount.viewmodel.SwitchAccountViewModel;
import com.example.rocketgame.StartedGame;
import com.melbevia.AccountLoginManager;
import com.melbevia.AccountRepository;
import com.melbevia.AppServiceManager;
import com.melbevia.AuthorizeListeners;
import com.melbevia.LoginResult;
import com.melbevia.PassportUser;
import com.melbevia.PlatformInfo;
import com.melbevia.UserInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Authorisation login saves the account; the account view models deliver what their repositories get from the server and the account store. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelsTest {

    /** Observes the stream until it leaves LOADING and answers its last value. */
    private static <T> Resource<T> settled(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        live.observeForever(last::set);
        StartedGame.waitFor(() -> last.get() != null && last.get().status != Resource.Status.LOADING);
        return last.get();
    }

    @Test
    public void viewModelsDeliverTheirRepositoriesAnswers() throws Exception {
        StartedGame.start();
        // Authorisation login: the platform's answer, then the server login; the account is saved.
        AtomicReference<UserInfoResponse> loggedIn = new AtomicReference<>();
        AccountLoginManager.getInstance().authorizeCallback(RuntimeEnvironment.getApplication(), new PlatformInfo(7, "google"),
                new AuthorizeListeners.AuthorizeResultCallback() {
                    public void onSuccess(UserInfoResponse response) { loggedIn.set(response); }
                    public void onFailed(int code, String message) { throw new AssertionError(message); }
                    public void onFailed(int code, String message, long platformUserId) { throw new AssertionError(message); }
                }).onLoginSuccess(new LoginResult(new PassportUser(4242L, null, null)));
        StartedGame.waitFor(() -> loggedIn.get() != null);
        UserInfoData user = loggedIn.get().data;
        assertEquals(7, user.userType);
        assertEquals(4242L, user.ttUserId);
        UserInfoDao saved = AppServiceManager.getInstance().getAccountService().getUserInfoDao();
        AtomicReference<List<UserInfoData>> savedList = new AtomicReference<>();
        saved.getUserInfoLiveData().observeForever(savedList::set);
        StartedGame.waitFor(() -> savedList.get() != null && !savedList.get().isEmpty());
        assertEquals(user.userId, savedList.get().get(0).userId);

        // Bind: the server's answer for the logged-in user, now of the bound type.
        AccountManagementViewModel management = new AccountManagementViewModel();
        HashMap<String, Object> bind = new HashMap<>();
        bind.put("token", user.token);
        bind.put("user_type", 3);
        management.startBind(bind);
        UserInfoResponse bound = settled(management.getBindData()).data;
        assertEquals(0, bound.code);
        assertEquals(user.userId, bound.data.userId);
        assertEquals(3, bound.data.userType);

        // Switch account: history from the account store, switch, second login, delete.
        UserInfoDao dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SdkDatabase.class)
                .allowMainThreadQueries().build().userInfoDao();
        dao.insertUserInfo(bound.data);
        SwitchAccountViewModel switching = new SwitchAccountViewModel(new AccountRepository(dao));
        switching.startQueryHistoryData();
        List<UserInfoData> history = settled(switching.queryHistoryAccounts()).data;
        assertEquals(user.userId, history.get(0).userId);
        switching.startSwitchAccount(user.userId);
        TTSwitchAccountResponse switched = settled(switching.switchAccountResult()).data;
        assertEquals("success", switched.message);
        switching.startSwitchAccount(user.userId + 1);
        assertEquals(-4001, settled(switching.switchAccountResult()).data.data.error_code);
        switching.startSecondLogin(history.get(0));
        UserInfoResponse second = settled(switching.secondLoginResult()).data;
        assertEquals(user.userId, second.data.userId);
        assertNotEquals(bound.data.token, second.data.token);
        switching.startSecondLogin(history.get(0));  // the token it held is no longer the user's
        assertEquals(-4001, settled(switching.secondLoginResult()).data.code);
        switching.startDeleteData(history.get(0));
        assertEquals(Resource.Status.SUCCESS, settled(switching.deleteAccount()).status);
        StartedGame.waitFor(() -> switching.queryHistoryAccounts().getValue().data.isEmpty());
        assertEquals(0, switching.queryHistoryAccounts().getValue().data.size());

        // Mailbox: a code is sent to the email, then the email is bound; an email without a code is refused.
        MailboxViewModel mailbox = new MailboxViewModel(new com.melbevia.AccountApi());
        mailbox.startBindEmail("player@example.com");
        assertEquals(-1, settled(mailbox.bindEmailResult()).data.code);
        mailbox.startSendEmailCode("player@example.com");
        assertEquals(0, settled(mailbox.sendEmailCodeResult()).data.code);
        mailbox.startBindEmail("player@example.com");
        assertEquals("player@example.com", settled(mailbox.bindEmailResult()).data.data.email);
    }
}
