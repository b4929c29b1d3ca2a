/*
 * Holds one process-wide list of path strings, shared through a static field.
 */
package cn.nordatix.consultant.upload;

import java.util.ArrayList;
import java.util.List;

public class SelectedPaths {
	public static List<String> paths = new ArrayList<String>();
}
