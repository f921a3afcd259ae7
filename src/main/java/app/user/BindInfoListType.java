/*
 * Captures the generic List<BindInfo> type so Gson can deserialize stored bind-info lists.
 */
package app.user;

import com.google.gson.reflect.TypeToken;
import com.talvavia.weparty.model.bean.user.BindInfo;

import java.util.List;

class BindInfoListType extends TypeToken<List<BindInfo>> {
    public BindInfoListType() {
    }
}
