// Stand-in for the SoulPermission library: checks permissions through the platform
// (ContextCompat.checkSelfPermission), asks for the missing ones through the platform
// (Fragment.requestPermissions from a hidden fragment on the top activity) and answers from the
// grant state after the system's answer. It finds the application through the platform's
// ActivityThread and follows the top activity from then on; a request made before any activity
// is known waits for the next activity to resume.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String FRAGMENT_TAG = "soul_permission_request";
    private static volatile SoulPermission sInstance;

    private final Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private final List<Runnable> pending = new ArrayList<>();

    private SoulPermission(Application application) {
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    topActivity = new WeakReference<>(activity);
                    List<Runnable> toRun;
                    synchronized (pending) {
                        toRun = new ArrayList<>(pending);
                        pending.clear();
                    }
                    for (Runnable r : toRun) {
                        r.run();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (topActivity.get() == activity) {
                        topActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public static SoulPermission getInstance() {
        if (sInstance == null) {
            synchronized (SoulPermission.class) {
                if (sInstance == null) {
                    sInstance = new SoulPermission(currentApplication());
                }
            }
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void checkAndRequestPermissions(final Permissions permissions, final CheckRequestPermissionsListener listener) {
        if (listener == null) {
            return;
        }
        Context context = application;
        if (context == null) {
            throw new IllegalStateException("SoulPermission found no application");
        }
        Permission[] states = check(context, permissions.getPermissionsString());
        final String[] missing = refusedNames(states);
        if (missing.length == 0) {
            listener.onAllPermissionOk(states);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionDenied(refused(states));
            return;
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                request(topActivity.get(), permissions.getPermissionsString(), missing, listener);
            }
        };
        Activity activity = topActivity.get();
        if (activity != null && !activity.isFinishing()) {
            request.run();
        } else {
            synchronized (pending) {
                pending.add(request);
            }
        }
    }

    private void request(Activity activity, final String[] all, String[] missing, final CheckRequestPermissionsListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(missing, new Runnable() {
            @Override
            public void run() {
                Permission[] states = check(application, all);
                if (refusedNames(states).length == 0) {
                    listener.onAllPermissionOk(states);
                } else {
                    listener.onPermissionDenied(refused(states));
                }
            }
        });
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private static Permission[] check(Context context, String[] names) {
        Permission[] states = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            states[i] = new Permission(names[i], ContextCompat.checkSelfPermission(context, names[i]));
        }
        return states;
    }

    private static String[] refusedNames(Permission[] states) {
        List<String> names = new ArrayList<>();
        for (Permission p : states) {
            if (!p.isGranted()) {
                names.add(p.permissionName);
            }
        }
        return names.toArray(new String[0]);
    }

    private static Permission[] refused(Permission[] states) {
        List<Permission> refused = new ArrayList<>();
        for (Permission p : states) {
            if (!p.isGranted()) {
                refused.add(p);
            }
        }
        return refused.toArray(new Permission[0]);
    }

    /** The hidden fragment that asks the system and hears its answer. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5301;
        private String[] permissions;
        private Runnable onAnswer;

        void setRequest(String[] permissions, Runnable onAnswer) {
            this.permissions = permissions;
            this.onAnswer = onAnswer;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || onAnswer == null) {
                // Recreated by the system with no request to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Runnable answer = onAnswer;
            onAnswer = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (answer != null) {
                answer.run();
            }
        }
    }
}
