// Stand-in for the Huawei HMS agent SDK. No store app runs here: connect succeeds, the update check
// finds nothing to update, sign-in answers with a player made from this device and app (or with the
// store error code test code sets), the real-name state is what a caller sets (not verified until
// then), and a payment stays unpaid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationInfoHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.game.PlayerCertificationInfo;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.MessageDigest;

public final class HMSAgent {
    /** The store's answer when it is not connected. */
    public static final int NOT_CONNECTED = -1005;
    /** The store's answer when the player is already verified. */
    public static final int ALREADY_VERIFIED = 7016;
    /** The store's answer when a payment is not made. */
    public static final int PAY_NOT_PAID = 30000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static boolean connected;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        MAIN.post(() -> {
            connected = application != null;
            handler.onConnect(connected ? 0 : NOT_CONNECTED);
        });
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        MAIN.post(() -> handler.onResult(0));
    }

    public static final class Game {
        /** Real-name state the store answers with: 1 adult, 0 minor, -1 not verified. */
        private static int certification = -1;
        private static GamePlayerInfo savedPlayerInfo;
        /** The store's answer to a sign-in: 0 signs the player in; test code may set a store error code (e.g. cancelled). */
        public static int signInResult = 0;

        private Game() {
        }

        /** Sets the real-name state of the signed-in player, as the certification panel would. */
        public static void setCertification(int adult) {
            certification = adult;
        }

        public static GamePlayerInfo getSavedPlayerInfo() {
            return savedPlayerInfo;
        }

        public static void login(LoginHandler handler, int forceLogin) {
            MAIN.post(() -> {
                if (!connected || signInResult != 0) {
                    handler.onResult(connected ? signInResult : NOT_CONNECTED, null);
                    return;
                }
                String device = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
                GameUserData user = new GameUserData();
                user.playerId = sha256(application.getPackageName() + "/" + device).substring(0, 16);
                user.displayName = "player-" + user.playerId.substring(0, 6);
                user.playerLevel = 1;
                user.isAuth = 1;
                user.ts = String.valueOf(System.currentTimeMillis());
                user.gameAuthSign = sha256(user.playerId + user.playerLevel + user.ts);
                handler.onResult(0, user);
            });
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            MAIN.post(() -> {
                savedPlayerInfo = info;
                handler.onResult(connected ? 0 : NOT_CONNECTED);
            });
        }

        public static void getCertificationIntent(GetCertificationIntentHandler handler) {
            MAIN.post(() -> {
                if (certification >= 0) {
                    handler.onResult(ALREADY_VERIFIED, null);
                    return;
                }
                Intent intent = new Intent("com.huawei.hms.game.CERTIFICATION").setPackage(application.getPackageName());
                handler.onResult(0, new CertificateIntentResult(new Status(0), intent));
            });
        }

        public static void getCertificationInfo(GetCertificationInfoHandler handler) {
            MAIN.post(() -> handler.onResult(0, new PlayerCertificationInfo(new Status(0), certification)));
        }
    }

    public static final class Pay {
        /** Takes the money for a request and answers the store's code; no store runs here, so nothing is paid. */
        public interface Store {
            int pay(PayReq req);
        }

        public static Store store = req -> PAY_NOT_PAID;

        private Pay() {
        }

        public static void pay(PayReq req, PayHandler handler) {
            MAIN.post(() -> {
                int code = connected ? store.pay(req) : NOT_CONNECTED;
                handler.onResult(code, code == 0 ? new PayResultInfo() : null);
            });
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
