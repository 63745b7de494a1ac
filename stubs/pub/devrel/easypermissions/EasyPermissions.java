// Stand-in for pub.devrel.easypermissions (EasyPermissions): checks and requests runtime permissions through the
// platform calls and routes the results to PermissionCallbacks and @AfterPermissionGranted methods.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
    private static final String TAG = "EasyPermissions";

    public interface PermissionCallbacks {
        /** Permissions granted. */
        void a(int requestCode, List<String> perms);

        /** Permissions denied. */
        void b(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the platform for perms; shows the rationale first when the platform says it should be shown. */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
            final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= activity.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            activity.requestPermissions(perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.requestPermissions(perms, requestCode))
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (activity instanceof PermissionCallbacks) {
                        ((PermissionCallbacks) activity).b(requestCode, Arrays.asList(perms));
                    }
                }).show();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
            Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).a(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).b(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                // An annotated method whose request code matches but which takes parameters is
                // skipped without a message in this stub, unlike EasyPermissions, which throws a
                // RuntimeException for it.
                if (ann == null || ann.value() != requestCode || method.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "runAnnotatedMethods " + method.getName(), e);
                }
            }
        }
    }
}
