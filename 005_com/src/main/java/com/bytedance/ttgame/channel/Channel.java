/*
 * Adapts the game SDK's channel interface to the Matrix-based channel SDK: login, account
 * switching, payment, exit, role-data reporting, real-name and anti-addiction checks each end in a
 * delegate call or a Matrix call. init must run first in the main process, where it reads channel
 * settings, registers mSDKCallback for SDK events and creates the login and pay delegates that
 * later methods use. Login stays blocked until mSDKCallback receives the init-success event and
 * sets the static isInitSuccess flag. SDK results come back as JSON strings through
 * IDispatcherCallback and are turned into RealVerifyInfo or UserInfoResult objects for the
 * caller's listeners. Most methods first ask PatchProxy whether a patch handles the call and
 * return early if so.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.spi.IService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.utils.ProcessUtils;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.melbevia.SdkCallbackAdapter;
import com.melbevia.QihooLoginManager;
import com.melbevia.PayInfoHelper;
import com.melbevia.QihooPayManager;
import com.melbevia.IdentityManager;
import com.melbevia.ToastUtils;

import game_sdk.packers.rocket_sdk.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Channel implementation bound to QihooSdkConfig; orientation, channel id and the delegates live
 * in instance fields, while the logged-in session is read from QihooLoginManager.currentSession.
 */
public class Channel extends BaseCnChannel<QihooSdkConfig> {

	/**
	 * Passed to PatchProxy.proxy in each guarded method; when the proxy result reports
	 * isSupported, the method returns that result instead of running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	//参数
	private static boolean isInitSuccess;            //初始化是否成功
	/**
	 * True only when the configured screenOrientation is exactly "sensorLandscape"; it is fixed at
	 * init time and passed to both delegates and to the exit dialog.
	 */
	private boolean isLandOri;                       //是否横屏

	/**
	 * Read from channelConfig and also handed to GameSdkConfig as the login way; stays null when
	 * channelConfig is absent.
	 */
	private String channel_id;                       //渠道id
	/**
	 * Created only inside init's main-process branch, so login and switchLogin rely on init having
	 * run there first.
	 */
	private QihooLoginManager loginDelegate;         //对登录方法进行封装
	/**
	 * Same lifetime as loginDelegate; pay and payOnSuccess both go through it.
	 */
	private QihooPayManager payDelegate;             //对支付方法进行封装
	/**
	 * Set from config.sdkConfig by a cast; left null when no sdkConfig is supplied.
	 */
	private QihooSdkConfig mQihooSdkConfig;
	private List<String> mainActivitiesClassName;

	/**
	 * Does channel setup only in the main process; other processes get just the base-class init.
	 * The context must be an Application, because it is cast for Matrix.initInApplication.
	 */
	@Override
	public void init(Context context, InitCallback callback, IService... service) {        //初始化
		if (PatchProxy.proxy(new Object[]{context, callback, service}, this, changeQuickRedirect, false, 3927).isSupported) {
			return;
		}
		super.init(context, callback, service);

		if (ProcessUtils.isInMainProcess(context)) {
			if (null != config.channelConfig) {
				channel_id = config.channelConfig.channel;
				GameSdkConfig.setLoginWay(channel_id);
				// Example: "sensorLandscape" gives true, while "landscape" or a null value gives
				// false, since equals is called on the literal.
				isLandOri = "sensorLandscape".equals(config.channelConfig.screenOrientation);
			}
			if (null != config.sdkConfig) {
				mQihooSdkConfig = (QihooSdkConfig) config.sdkConfig;
			}
			//matrix初始化
			Matrix.initInApplication((Application) context);

			//注册Application回调
			mLifecycleCallback.register(new SdkCallbackAdapter(mSDKCallback));

			//初始化回调
			initWraper.initStarted = true;
			// Success is reported to the caller here only when the wrapper already records
			// success; otherwise this method reports nothing.
			if (initWraper != null &&  initWraper.initSucceeded && initCallback != null) {
				InitResult result = new InitResult();
				initCallback.onSuccess(result);
			}

			//创建delegate
			loginDelegate = new QihooLoginManager(channel_id, isLandOri);
			// The delegates are built after channel_id and isLandOri are read, so they get the
			// configured values (null and false when channelConfig is missing).
			payDelegate = new QihooPayManager(channel_id, isLandOri);
		}
	}

	/**
	 * A null activity drops the request silently. Before the SDK reports init success, it shows a
	 * wait toast, and accountCallback is never called.
	 */
	@Override
	public void login(Activity activity, IAccountCallback<UserInfoResult> accountCallback) {          //登录
		if (PatchProxy.proxy(new Object[]{activity, accountCallback}, this, changeQuickRedirect, false, 3928).isSupported) {
			return;
		}
		if (null == activity) {
			return;
		}
		// isInitSuccess becomes true only in mSDKCallback on event type 2091, so a login tried
		// before that event has to be retried by the caller.
		if (!isInitSuccess) {   //初始化未完成，不能直接登录
			ToastUtils.show(activity, activity.getString(R.string.qihoo_wait_login));
			return;
		}

		// The base login runs first, then the delegate performs the SDK login with the same
		// callback.
		super.login(activity, accountCallback);
		loginDelegate.login(activity, accountCallback);
	}

	/**
	 * Switching is a logout followed by a fresh login through loginDelegate.switchLogin. The
	 * second step runs only if logout succeeds and accountCallback is non-null.
	 */
	@Override
	public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> accountCallback) {   //切换账号
		if (PatchProxy.proxy(new Object[]{activity, accountCallback}, this, changeQuickRedirect, false, 3929).isSupported) {
			return;
		}
		// The callback is a raw IAccountCallback, so its interface methods take Object; each one
		// casts and forwards to the typed overload declared beside it.
		logout(activity, new IAccountCallback() {
			@Override
			public void onSuccess(@Nullable Object o) {
				if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3962).isSupported) {
					return;
				}
				onSuccess((UserInfoResult) o);
			}

			public void onSuccess(@Nullable UserInfoResult userInfoResult) {  //登出成功后重新登录
				if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3959).isSupported) {
					return;
				}
				// accountCallback hears onLogout before the new login starts, so the caller sees
				// the logout ahead of any result of the new login.
				if (null != accountCallback) {
					accountCallback.onLogout(userInfoResult);
					loginDelegate.switchLogin(activity, accountCallback);
				}
			}

			@Override
			public void onFailed(@Nullable Object o) {
				if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3961).isSupported) {
					return;
				}
				onFailed((UserInfoResult) o);
			}

			public void onFailed(@Nullable UserInfoResult userInfoResult) {    //登出失败
				if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3960).isSupported) {
					return;
				}
				// On logout failure the caller still receives onLogout with the failure result,
				// and no new login is attempted.
				if (null != accountCallback) {
					accountCallback.onLogout(userInfoResult);
				}
			}
		});
	}

	/**
	 * Order of steps: base pay, then PayInfoHelper validation, then startPay. The activity is
	 * handed to payDelegate only after startPay returns.
	 */
	@Override
	public void pay(final Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback) {     //支付
		if (PatchProxy.proxy(new Object[]{activity, payInfo, payCallback}, this, changeQuickRedirect, false, 3930).isSupported) {
			return;
		}
		super.pay(activity, payInfo, payCallback);
		PayInfoHelper.validate(payInfo);
		payDelegate.startPay(payInfo);
		payDelegate.setActivity(activity);
	}

    @Override
    public void payOnSuccess(String orderNo, IPayCallback<RocketPayResult> callback) {
		if (PatchProxy.proxy(new Object[]{orderNo, callback}, this, changeQuickRedirect, false, 3931).isSupported) {
			return;
		}
		// Order confirmation is handled entirely by payDelegate with the caller's callback.
		payDelegate.payOnSuccess(orderNo, callback);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Sends activity results to Matrix with the current activity. The plain onActivityResult
	 * override above does nothing, so results reach the SDK only through this method.
	 */
	@Override
	public void onActivityResultForCurrent(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{currentActivity, requestCode, resultCode, data}, this, changeQuickRedirect, false, 3932).isSupported) {
			return;
		}
		Matrix.onActivityResult(currentActivity, requestCode, resultCode, data);
	}

	/**
	 * Opens the SDK's quit dialog through doSdkQuit and calls exitCallback only when the user
	 * chooses to leave.
	 */
	@Override
	public void exit(Context context, final IExitCallback exitCallback) {       //退出
		if (PatchProxy.proxy(new Object[]{context, exitCallback}, this, changeQuickRedirect, false, 3933).isSupported) {
			return;
		}
		IDispatcherCallback o = new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3963).isSupported) {
					return;
				}
				try {
					JSONObject jsonRes = new JSONObject(data);
					// A missing "which" key yields -1, which falls to default and exits; only 0
					// cancels. Example: {"which":0} does nothing, {"which":1} or {} calls onExit,
					// and unparseable data is caught below with no call.
					int which = jsonRes.optInt("which", -1);
					String label = jsonRes.optString("label");

					switch (which) {
						case 0:  // 0：不退出
							break;
						default:
							exitCallback.onExit();
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Orientation comes from the configured isLandOri, not from the context's current
		// configuration.
		doSdkQuit(context, isLandOri, o);
	}

	@Override
	public void onNewIntent(Activity currentActivity, Intent intent) {
		if (PatchProxy.proxy(new Object[]{currentActivity, intent}, this, changeQuickRedirect, false, 3934).isSupported) {
			return;
		}
		// Lifecycle events such as this one and onRestart are passed straight to Matrix with the
		// current activity.
		Matrix.onNewIntent(currentActivity, intent);
	}

	@Override
	public void onRestart(Activity currentActivity) {
		if (PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, 3935).isSupported) {
			return;
		}
		Matrix.onRestart(currentActivity);
	}

	/**
	 * Builds a Bundle for ContainerActivity and lets Matrix.invokeActivity launch it; the user's
	 * choice comes back to cb as a JSON string.
	 */
	private void doSdkQuit(Context context, boolean isLandScape, IDispatcherCallback cb) {
		if (PatchProxy.proxy(new Object[]{context, new Byte(isLandScape ? (byte) 1 : 0), cb}, this, changeQuickRedirect, false, 3936).isSupported) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);  //退出
		bundle.putString("ui_background_pictrue", "");

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, cb);
	}

	/**
	 * Flattens CpUploadInfo into a string-keyed map for Matrix.statEventInfo. The list-valued
	 * fields become JSON array text under "balance", "friendlist" and "ranking".
	 */
	private void uploadUserInfoByCp(Activity activity, CpUploadInfo info) {
		if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 3937).isSupported) {
			return;
		}
		JSONArray balanceArray = new JSONArray();
		JSONArray socialRelationArray = new JSONArray();
		JSONArray ranksArray = new JSONArray();
		try {
			// Each group is a set of parallel lists, looped over by the size of its first list.
			// The other lists in the group must be at least as long, or get(i) throws
			// IndexOutOfBoundsException, which the JSONException catch does not handle. Example:
			// balanceids of size 2 yields two objects, each taking element i of balanceids,
			// balancenames and balancenums.
			int balanceLength = info.getBalanceids().size();
			for (int i = 0; i < balanceLength; i++) {
				JSONObject obj = new JSONObject();
				obj.put("balanceid", info.getBalanceids().get(i));
				obj.put("balancename", info.getBalancenames().get(i));
				obj.put("balancenum", info.getBalancenums().get(i));
				balanceArray.put(obj);
			}
			int socialRelationLength = info.getRoleids().size();
			for (int i = 0; i < socialRelationLength; i++) {
				JSONObject obj = new JSONObject();
				obj.put("roleid", info.getRoleids().get(i));
				obj.put("intimacy", info.getIntimacys().get(i));
				obj.put("nexusid", info.getNexusids().get(i));
				obj.put("nexusname", info.getNexusnames().get(i));
				socialRelationArray.put(obj);
			}
			int ranksLength = info.getListids().size();
			for (int i = 0; i < ranksLength; i++) {
				JSONObject obj = new JSONObject();
				obj.put("listid", info.getListids().get(i));
				obj.put("listname", info.getListnames().get(i));
				obj.put("num", info.getNums().get(i));
				obj.put("coin", info.getCoins().get(i));
				obj.put("cost", info.getCosts().get(i));
				ranksArray.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Scalar getters are stored as returned. The arrays are stored as their toString() text,
		// so an empty list is sent as "[]".
		HashMap paramMap = new HashMap<>();
		paramMap.put("type", info.getType());
		paramMap.put("zoneid", info.getZoneid());
		paramMap.put("zonename", info.getZonename());
		paramMap.put("roleid", info.getRoleid());
		paramMap.put("rolename", info.getRolename());
		paramMap.put("professionid", info.getProfessionid());
		paramMap.put("profession", info.getProfession());
		paramMap.put("gender", info.getGender());
		paramMap.put("professionroleid", info.getProfessionroleid());
		paramMap.put("professionrolename", info.getProfessionrolename());
		paramMap.put("rolelevel", info.getRolelevel());
		paramMap.put("power", info.getPower());
		paramMap.put("vip", info.getVip());
		paramMap.put("balance", balanceArray.toString());
		paramMap.put("partyid", info.getPartyid());
		paramMap.put("partyname", info.getPartyname());
		paramMap.put("partyroleid", info.getPartyroleid());
		paramMap.put("partyrolename", info.getPartyrolename());
		paramMap.put("friendlist", socialRelationArray.toString());
		paramMap.put("ranking", ranksArray.toString());
		Matrix.statEventInfo(SdkCoreData.getInstance().getAppContext(), paramMap);
	}

	/**
	 * enterGame, createNewRole, roleLevelUp and roleExit all pass info to uploadUserInfoByCp
	 * unchanged, so the payloads differ only by what info carries, including its type.
	 */
	@Override
	public void enterGame(Activity activity, CpUploadInfo info) {
		if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 3938).isSupported) {
			return;
		}
		uploadUserInfoByCp(activity, info);
	}

	@Override
	public void createNewRole(Activity activity, CpUploadInfo info) {
		if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 3939).isSupported) {
			return;
		}
		uploadUserInfoByCp(activity, info);
	}

	@Override
	public void roleLevelUp(Activity activity, CpUploadInfo info) {
		if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 3940).isSupported) {
			return;
		}
		uploadUserInfoByCp(activity, info);
	}

	@Override
	public void roleExit(Activity activity, CpUploadInfo info) {
		if (PatchProxy.proxy(new Object[]{activity, info}, this, changeQuickRedirect, false, 3941).isSupported) {
			return;
		}
		uploadUserInfoByCp(activity, info);
	}

	/**
	 * Returns true only for the two keys listed; every other method name returns false.
	 */
	@Override
	public boolean isAvailable(String method) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method}, this, changeQuickRedirect, false, 3942);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		switch (method) {
			case "gsdk_api_switch_login":
				return true;
			case "gsdk_api_real_name_verfiy":
				return true;
		}
		return false;
	}

	//反沉迷接口V2
	@Override
	public void isVerifyV2(Activity activity, IRealVerifyListener realVerifyListener) {
		if (PatchProxy.proxy(new Object[]{activity, realVerifyListener}, this, changeQuickRedirect, false, 3943).isSupported) {
			return;
		}
		// Without a session holding both an access token and a user id, no query is made. With an
		// activity the listener gets verify=true; with a null activity it gets onFail; with a null
		// listener nothing happens.
		if (QihooLoginManager.currentSession == null || TextUtils.isEmpty(QihooLoginManager.currentSession.accessToken)
				|| TextUtils.isEmpty(QihooLoginManager.currentSession.qihooUserId)) {
			if (null != realVerifyListener && null != activity) {
				RealVerifyInfo info = new RealVerifyInfo();
				info.setVerify(true);
				realVerifyListener.onResponse(info);
			} else if (null != realVerifyListener) {
				realVerifyListener.onFail();
			}
			return;
		}
		// Otherwise the query runs with the session's token and id, and the answer reaches the
		// listener later through the dispatcher callback.
		doSdkAntiAddictionQuery(activity, QihooLoginManager.currentSession.accessToken, QihooLoginManager.currentSession.qihooUserId, realVerifyListener);
	}

	/**
	 * Runs the query through Matrix.execute and maps the first "ret" entry's status to
	 * RealVerifyInfo. isLogin() must also be true, or the call is only logged.
	 */
	private void doSdkAntiAddictionQuery(Activity activity, String accessToken, String uid, IRealVerifyListener realVerifyListener) {
		if (PatchProxy.proxy(new Object[]{activity, accessToken, uid, realVerifyListener}, this, changeQuickRedirect, false, 3944).isSupported) {
			return;
		}
		if (!isLogin()) {
			Timber.tag("gsdk_login").e("user not login, cannot check realName info");
			return;
		}

		Intent intent = getAntAddictionIntent(activity, accessToken, uid);
		final RealVerifyInfo verifyInfo = new RealVerifyInfo();
		Matrix.execute(activity, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3964).isSupported) {
					return;
				}
				// An empty result, a nonzero error_code, a missing content or ret, a JSON error,
				// or a status outside 0-2 all end without calling the listener, so the caller gets
				// no response in those cases.
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						int errno = json.optInt("error_code");
						if (errno != 0) {
							return;
						}
						JSONObject obj = json.getJSONObject("content");
						if (obj == null) {
							return;
						}
						JSONArray ret = obj.getJSONArray("ret");
						if (ret == null || ret.length() <= 0) {
							return;
						}
						JSONObject item = ret.getJSONObject(0);
						// Example: {"error_code":0,"content":{"ret":[{"status":1}]}} reaches case
						// 1 and reports verify=true. Only status 0 reports false, and 1 and 2 both
						// report true. A single RealVerifyInfo is created per query and filled
						// here.
						int status = item.optInt("status");
						//status  0:未实名 1：未成年 2:已成年
						switch (status) {
							case 0:
								Timber.tag("gsdk_login").e("用户未实名");
								verifyInfo.setVerify(false);
								realVerifyListener.onResponse(verifyInfo);
								break;
							case 1:
								Timber.tag("gsdk_login").e("用户未成年");
								verifyInfo.setVerify(true);
								realVerifyListener.onResponse(verifyInfo);
								break;
							case 2:
								Timber.tag("gsdk_login").e("用户已成年");
								verifyInfo.setVerify(true);
								realVerifyListener.onResponse(verifyInfo);
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	//反沉迷判断
	private Intent getAntAddictionIntent(Activity activity, String token, String uid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, token, uid}, this, changeQuickRedirect, false, 3945);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		}
		// The query parameters travel as Bundle extras to ContainerActivity, with function_code
		// selecting the operation. Unlike the exit and real-name intents, no orientation flag is
		// set.
		Bundle b = new Bundle();
		b.putString("access_token", token);
		b.putString("qihoo_user_id", uid);
		b.putInt("function_code", 2052);
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(b);
		return intent;
	}

	/**
	 * Passes the current session's user id, or null when there is no session; the login check
	 * itself happens in doOpenSdkRealName.
	 */
	@Override
	public void realNameVerify(Activity activity, int options, IAccountCallback<UserInfoResult> callback) {              //弹出实名认证界面
		if (PatchProxy.proxy(new Object[]{activity, new Integer(options), callback}, this, changeQuickRedirect, false, 3946).isSupported) {
			return;
		}
		doOpenSdkRealName(activity, QihooLoginManager.currentSession == null ? null : QihooLoginManager.currentSession.qihooUserId, callback);
	}

	/**
	 * Opens the real-name screen only for a logged-in user and turns the returned JSON into a
	 * UserInfoResult for callback. When the user is not logged in, callback is never called.
	 */
	protected void doOpenSdkRealName(Activity activity, String uid, IAccountCallback<UserInfoResult> callback) {
		if (PatchProxy.proxy(new Object[]{activity, uid, callback}, this, changeQuickRedirect, false, 3947).isSupported) {
			return;
		}
		if (!isLogin()) {//当前用户没有登录
			return;
		}
		// Unlike exit, orientation here is read from the live activity configuration rather than
		// the configured isLandOri.
		boolean isLand = isLandScape(activity);
		Intent intent = getRealNameRegisterIntent(activity, isLand, uid);
		Matrix.invokeActivity(activity, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3965).isSupported) {
					return;
				}
				Timber.tag("gsdk_qihoo").d("realName data = " + data);
				String errno = "";
				try {
					JSONObject json = new JSONObject(data);
					errno = json.getString("error_code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only the string "0" counts as success. Any other error_code goes to onFailed
				// with that code parsed as an int, or -1 if it is not numeric. Only success marks
				// the result verified.
				if (errno.equals("0")) {
					Timber.tag("gsdk_qihoo").d("用户实名认证成功");
					UserInfoResult userInfoResult = realNameVerifyUserInfoResult(0, "实名认证成功", true);
					callback.onSuccess(userInfoResult);
				} else {
					Timber.tag("gsdk_qihoo").d("用户实名认证失败");
					int code = -1;
					try {
						code = Integer.parseInt(errno);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					UserInfoResult userInfoResult = realNameVerifyUserInfoResult(code, "实名认证失败", false);
					callback.onFailed(userInfoResult);
				}
			}
		});
	}

	//实名认证界面的Intent
	private Intent getRealNameRegisterIntent(Activity activity, boolean isLandScape, String uid) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Byte(isLandScape ? (byte) 1 : 0), uid}, this, changeQuickRedirect, false, 3948);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		}
		// Follows the same Bundle pattern as doSdkQuit, plus qihoo_user_id, which is null when
		// realNameVerify found no session.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("qihoo_user_id", uid);
		bundle.putString("ui_background_pictrue", ""); //窗口背景
		bundle.putInt("function_code", 260);//function_code value 为整数类型
		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	private boolean isLandScape(Activity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3949);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Example: a null or finishing activity gives false; ORIENTATION_LANDSCAPE gives true;
		// portrait and any other value give false.
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		int ori = activity.getResources().getConfiguration().orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 处理实名认证信息
	 **/
	private UserInfoResult realNameVerifyUserInfoResult(int code, String message, boolean isVerify) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(code), message, new Byte(isVerify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3950);
		if (proxyResult.isSupported) {
			return (UserInfoResult) proxyResult.result;
		}
		// The token comes from GameSdkConfig's stored access token, not from the session, and the
		// identity type comes from IdentityManager. isVerify becomes ExtraData's verified flag.
		UserInfoResult userInfoResult = new UserInfoResult();
		userInfoResult.message = message;
		userInfoResult.code = code;
		UserInfo userInfo = new UserInfo();
		userInfo.setToken(GameSdkConfig.getAccessToken());
		ExtraData extraData = new ExtraData();
		extraData.setVerified(isVerify);
		extraData.setIdentityType(IdentityManager.getInstance().getIdentityType());
		userInfo.setExtraData(extraData);
		userInfoResult.data = userInfo;
		return userInfoResult;
	}

	/**
	 * SDKCallback的接口回调
	 */
	private CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
		// Receives SDK events once init registers it through SdkCallbackAdapter. Only types 258
		// and 2091 are acted on; every other type is ignored.
		public void execute(Context context, int type, String data) {
			if (PatchProxy.proxy(new Object[]{context, new Integer(type), data}, this, changeQuickRedirect, false, 3952).isSupported) {
				return;
			}
			if (type == 258) {            //切换账号
				// The context is cast to Activity, so this event must arrive with an activity
				// context. Both success and failure of the switch reach
				// accountStatusChangeListener as onSwitchAccount, and null results are dropped.
				switchLogin((Activity) context, new ISwitchCallback<UserInfoResult>() {
					@Override
					public void onSuccess(@Nullable UserInfoResult userInfoResult) {
						if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3953).isSupported) {
							return;
						}
						if (null != accountStatusChangeListener && null != userInfoResult) {
							accountStatusChangeListener.onSwitchAccount(userInfoResult);
						}
					}

					@Override
					public void onFailed(@Nullable UserInfoResult userInfoResult) {
						if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3954).isSupported) {
							return;
						}
						if (null != accountStatusChangeListener && null != userInfoResult) {
							accountStatusChangeListener.onSwitchAccount(userInfoResult);
						}
					}

					@Override
					public void onLogout(@Nullable UserInfoResult userInfoResult) {
						if (PatchProxy.proxy(new Object[]{userInfoResult}, this, changeQuickRedirect, false, 3955).isSupported) {
							return;
						}
						// onLogout is forwarded only with a non-null result, even though the
						// listener call itself takes no argument.
						if (null != accountStatusChangeListener && null != userInfoResult) {
							accountStatusChangeListener.onLogout();
						}
					}
				});
			} else if (type == 2091) { //初始化成功
				// Static, so the flag is shared by all Channel instances and is not cleared
				// anywhere here.
				isInitSuccess = true;
			}
		}
	};
}
