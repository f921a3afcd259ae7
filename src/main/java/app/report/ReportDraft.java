/*
 * Plain holder of one target's unsent edits, restored by ReportFragment when it reopens.
 */
package app.report;

// 保存用户之前编辑状态
public final class ReportDraft {
    public String reasonText = "";
    public String descText = "";
    /**
     * Matches the counter format for an empty description against the 200 cap.
     */
    public String countText = "0/200";
    public boolean reasonValid = false;
}
