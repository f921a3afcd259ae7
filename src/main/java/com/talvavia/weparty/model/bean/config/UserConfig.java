/*
 * Gson-mapped user section of StartupConfig, with an upgrade notice, two report lists, tutorial
 * and kefu URLs and document links. Its getters replace absent nested objects and lists with empty
 * ones, but the two URL strings have no getter and can be null.
 */
package com.talvavia.weparty.model.bean.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserConfig {

    @SerializedName("app_upgrade_android")
    public AppUpgradeConfig appUpgradeConfig;

    @SerializedName("report_list")
    public List<String> reportList;

    @SerializedName("ingame_report_list")
    public List<String> reportListInGame;

    @SerializedName("tutorial_url")
    public String tutorialUrl;

    @SerializedName("kefu_url")
    public String kefuUrl;

    @SerializedName("doc_url")
    public DocUrlConfig docUrlConfig;


    // 空指针保护
    public AppUpgradeConfig getAppUpgradeConfig() {
        // When the section is absent, callers get an empty config whose force flag is false.
        return this.appUpgradeConfig == null ? new AppUpgradeConfig() : appUpgradeConfig;
    }

    public DocUrlConfig getDocUrlConfig() {
        return this.docUrlConfig == null ? new DocUrlConfig() : docUrlConfig;
    }

    public List<String> getReportList() {
        // A null list yields a fresh empty list, so adding to the returned list does not change
        // this object.
        return this.reportList == null ? new ArrayList<>() : reportList;
    }

    public List<String> getReportListInGame() {
        return this.reportListInGame == null ? new ArrayList<>() : reportListInGame;
    }
}
