/*
 * Lists the process ids of this app's running processes whose name equals the package name
 * exactly. Processes whose name has a suffix added are left out.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {
    /**
     * Returns a raw list of Integer pids. It is empty when the system reports no running processes
     * or when none match.
     */
    public static ArrayList getProcessIdsOfApp(Context context) {
        ArrayList processIds = new ArrayList();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
            Iterator it = runningAppProcesses.iterator();
            String packageName = context.getPackageName();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                if (runningAppProcessInfo.processName.equals(packageName)) {
                    processIds.add(runningAppProcessInfo.pid);
                }
            }
        }
        return processIds;
    }
}
