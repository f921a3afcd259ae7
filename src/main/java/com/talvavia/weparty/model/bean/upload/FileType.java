/*
 * Two upload kinds: a general file or a picture.
 */
package com.talvavia.weparty.model.bean.upload;

public enum  FileType {
    File,
    Picture
}
