/*
 * Tracks how a new-friend message from a Person has been handled, as the processState code: 0
 * undone, 1 followed, 2 hasIgnoed, 3 done. Each set method writes one code and each has/is method
 * tests one code. Any other value makes every check false.
 */
package com.talvavia.weparty.model.bean.social;

import com.talvavia.weparty.model.bean.user.Person;

public class NewFriendMsgDisplayModel {

    public int msg_id;

    public int processState;

    public Person person;

    public NewFriendMsgDisplayModel(int msg_id, int processState, Person person) {
        this.msg_id = msg_id;
        this.processState = processState;
        this.person = person;
    }

    public boolean hasFollowed(){
        return processState == 1;
    }

    public boolean hasIgnoed(){
        return processState == 2;
    }

    public boolean hasDone(){
        return processState == 3;
    }

    public boolean isUndone(){
        return processState == 0;
    }

    public void setFollowed(){
        processState = 1;
    }

    public void setIgnoed(){
        processState = 2;
    }

    public void setDone(){
        processState = 3;
    }



}
