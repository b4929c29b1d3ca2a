package cn.nordatix.consultant.event;

/**
 * Has no fields or methods; instances differ only by their type.
 */
public class Divider {
}
