package KP;

import java.io.Serializable;

/**
 * Serializable record of three long fields: lUser, uDevice and uLC.
 */
public class SRComm implements Serializable {
	public long lUser;
	public long uDevice;
	public long uLC;
}
