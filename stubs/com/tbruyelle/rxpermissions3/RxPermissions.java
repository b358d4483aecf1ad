// Stands in for RxPermissions (com.tbruyelle.rxpermissions3) on RxJava 3, which no registry here serves.
// Written from the app's calls only.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Observable;

/**
 * Asks for runtime permissions for an activity or fragment and answers through an Observable. Nothing is looked
 * up until a request is subscribed to, so it may be made before the activity is created.
 */
public class RxPermissions {
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    /**
     * Emits once whether all the permissions are granted. Those already granted are not asked for again; when
     * all are, true comes at once, otherwise after the system dialog for the others is answered.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) return Observable.just(true);
            return Observable.<Boolean>create(emitter -> {
                ActivityResultRegistry registry = activity.getActivityResultRegistry();
                AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
                launcher.set(registry.register("RxPermissions#" + sNextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(), results -> {
                            launcher.get().unregister();
                            boolean all = results.size() == missing.size();
                            for (Boolean granted : results.values()) all &= Boolean.TRUE.equals(granted);
                            emitter.onNext(all);
                            emitter.onComplete();
                        }));
                launcher.get().launch(missing.toArray(new String[0]));
            });
        });
    }
}
