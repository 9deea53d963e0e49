package io.rong.push;

/**
 * Stand-in for RongCloud's push channel types: which channel brought a notification.
 */
public enum PushType {
    RONG
}
