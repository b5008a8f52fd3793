/*
 * Holds the app at this screen until WRITE_EXTERNAL_STORAGE is granted. Each time the screen
 * resumes it checks the grant, and once granted it opens ActLogo and closes itself. Until then a
 * button asks the system for the permission under request code 330; the result callback only hides
 * the button and swaps the icon. The layout binding is built lazily on first use and reused by
 * every later call.
 */
package com.velronix.almuhasib;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.binding.ImageButtonBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ActPermission extends AppCompatActivity {
    /**
     * Wraps PermissionViewInflater: the first getViewBinding call inflates the layout, and every
     * later call returns that same binding.
     */
    public final Lazy viewBinding;
    public String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Zero-argument function given to LazyKt.lazy, which runs it once, when the binding is first
     * requested.
     */
    class PermissionViewInflater extends Lambda<ImageButtonBinding> implements Function0<ImageButtonBinding> {
        PermissionViewInflater() {
            super(0);
        }

        /**
         * Inflates without a parent and checks each required view in turn. i always holds the id
         * being looked up, so when a view is missing the exception names that exact resource.
         */
        @Override
        public final ImageButtonBinding invoke() {
            View v = ActPermission.this.getLayoutInflater().inflate(R.layout.act_permission, null, false);
            int i = R.id.btnP0;
            Button button = v.findViewById(R.id.btnP0);
            if (button != null) {
                i = R.id.imageView2;
                ImageView imageView2 = v.findViewById(R.id.imageView2);
                if (imageView2 != null) {
                    i = R.id.imgP0;
                    ImageView imgP0 = v.findViewById(R.id.imgP0);
                    if (imgP0 != null) {
                        return new ImageButtonBinding(((LinearLayout) v), button, imageView2, imgP0);
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(i)));
        }
    }

    public ActPermission() {
        this.viewBinding = LazyKt.lazy(new PermissionViewInflater());
    }

    public final ImageButtonBinding getViewBinding() {
        return (ImageButtonBinding) viewBinding.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButtonBinding v = getViewBinding();
        setContentView(v.root);

        // setNavigationBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.blue));
        }
        getViewBinding().btnP0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] permissions = new String[1];
                permissions[0] = storagePermission;
                // 330 must match the case in onRequestPermissionsResult, or a grant from this
                // request is not reflected on screen.
                ActivityCompat.requestPermissions(ActPermission.this, permissions, 330);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, including the one after the system permission dialog
        // closes, so this is where a grant leads on to ActLogo. finish removes this screen from
        // the back stack.
        boolean granted = ContextCompat.checkSelfPermission(this, storagePermission) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            Button button = getViewBinding().btnP0;
            button.setVisibility(View.INVISIBLE);
            getViewBinding().imgP0.setImageResource(R.drawable.ic_proxy_on);
            startActivity(new Intent(this, ActLogo.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 330: {
                // the result arrays are empty when the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is read because the request always carries exactly one
                    // permission. A denial leaves the button visible for another try.
                    Button button = getViewBinding().btnP0;
                    button.setVisibility(View.INVISIBLE);
                    getViewBinding().imgP0.setImageResource(R.drawable.ic_proxy_on);
                }
                break;
            }
        }
    }
}
