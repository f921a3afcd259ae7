/*
 * Generic subclass of HttpResult that adds no members, so only its type differs.
 */
package com.talvavia.weparty.model.bean.server;

public class HttpResultIgnore401<T> extends HttpResult<T> {

}
