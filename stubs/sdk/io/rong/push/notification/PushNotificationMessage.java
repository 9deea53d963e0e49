package io.rong.push.notification;

/**
 * Stand-in for RongCloud's push notification message. The app reads none of its contents, so it
 * carries none.
 */
public class PushNotificationMessage {
}
