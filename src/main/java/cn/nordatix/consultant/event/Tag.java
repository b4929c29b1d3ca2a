package cn.nordatix.consultant.event;

/**
 * Empty class with no fields; only its type carries any meaning.
 */
public class Tag {
}
