/*
 * Callback the host activity implements to receive a status type and text.
 */
package com.security.guiyang.ui.online.study;

public interface FragmentListener {
    public void sendMessage(int type, String msg);
}
