/*
 * Fieldless event type, so its class alone serves as the signal.
 */
package com.talvavia.weparty.model.bean.event;

public class UnityShowHomeEvent {

}
