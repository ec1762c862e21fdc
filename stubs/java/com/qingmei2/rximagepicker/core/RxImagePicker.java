/* Stand-in for RxImagePicker (not served by any registry): picks an image through the system's pick
   intent, started from a headless fragment, and emits the returned Uri. */
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxImagePicker {
    private static final String TAG = "RxImagePicker";
    private static final int REQUEST_PICK = 0x1A6;

    public static RxImagePicker create() {
        return new RxImagePicker();
    }

    /** Emits the picked image, or completes without an item when the pick is cancelled. */
    public Observable<Result> openGallery(Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        return Observable.create(emitter -> {
            PickerFragment fragment = new PickerFragment();
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        });
    }

    /** Headless fragment that receives the pick result. */
    public static class PickerFragment extends Fragment {
        ObservableEmitter<Result> emitter;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (emitter != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    emitter.onNext(new Result(data.getData()));
                }
                emitter.onComplete();
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
