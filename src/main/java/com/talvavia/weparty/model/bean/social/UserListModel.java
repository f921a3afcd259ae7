/*
 * Holds the user_list array of Person objects parsed by Gson.
 */
package com.talvavia.weparty.model.bean.social;

import com.google.gson.annotations.SerializedName;
import com.talvavia.weparty.model.bean.user.Person;

import java.util.ArrayList;
import java.util.List;

public class UserListModel {

    @SerializedName("user_list")
    public List<Person> user_list = new ArrayList<>();

    public void addAllUser(List<Person> personList) {
        // Clearing first makes this replace the list rather than append to it. A null personList
        // throws after the clear, leaving the list empty.
        user_list.clear();
        user_list.addAll(personList);
    }

    public boolean isEmpty() {
        return user_list == null || user_list.size() == 0;
    }

}
