package cn.nordatix.consultant.event;

/**
 * Empty class with no state; instances are told apart only by type.
 */
public class Placeholder {
}
