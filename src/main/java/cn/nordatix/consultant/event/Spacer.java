package cn.nordatix.consultant.event;

/**
 * Has no fields, so every instance is alike; only its type distinguishes it.
 */
public class Spacer {
}
