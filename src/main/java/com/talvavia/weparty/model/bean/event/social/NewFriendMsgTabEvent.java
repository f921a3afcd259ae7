/*
 * Fieldless event type, distinct from NewFriendMsgEvent, carrying no data.
 */
package com.talvavia.weparty.model.bean.event.social;

public class NewFriendMsgTabEvent {

}
