/*
 * Serializable response whose list of SCourse starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetCoursesRsp implements Serializable {
	public ArrayList<SCourse> list = new ArrayList<SCourse>();
}
