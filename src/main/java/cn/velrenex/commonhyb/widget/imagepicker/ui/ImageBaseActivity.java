/*
 * Gives the picker activities a check of a permission's granted state and a short toast helper.
 */
package cn.velrenex.commonhyb.widget.imagepicker.ui;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * 图片选择各页面的基类：权限判断和提示
 */
public class ImageBaseActivity extends AppCompatActivity {

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String toastText) {
        // The application context keeps the toast from holding a reference to this activity.
        Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
    }
}
