package cn.nordatix.consultant.event;

/**
 * Posted once the adviser's profile (such as the avatar) has changed; the main screen fetches it
 * again.
 */
public class UserInfoChangedEvent {
}
