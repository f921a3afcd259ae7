/*
 * Callbacks the report presenter makes on its screen: show reasons, show the target's name, show a
 * toast and close.
 */
package app.report;

import java.util.List;

public interface ReportView {
     void showReasons(List<String> reasonList);

    void showTargetUser(String nickname);

     void dismiss();

     void showToast(String string);
}
